package com.zalrorex.app;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final Boolean IS_DEBUG_MODE = true;
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    
    public static final String APPLICATION_ID = "com.sampleclient1.app";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.1.2";
}
