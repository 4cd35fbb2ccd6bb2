/*
 * Holds the app's settings as static fields. Most are compile-time constants, a few are plain
 * static fields that other code can reassign, and HOST and HOME_URL are volatile so that updates
 * made on another thread become visible to every reader. Loading the class assigns the default
 * home URL and starts a background thread that downloads a JSON document and, on success,
 * overwrites HOST and HOME_URL. Nothing waits for that thread, so code reading these two fields
 * early gets the defaults and may see the fetched values on a later read.
 */
package com.zalrorex.app;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Configuration settings.
 */
public class Config {
    // License Settings:
    public final static String PURCHASECODE = "xxxxxx-xxxxxx-xxxxxx-xxxxxx-xxxxxx";

    // General Settings:
    public static volatile String HOME_URL;
    public final static int MAX_TEXT_ZOOM = 0;
    public final static int COOKIE_SYNC_TIME = 5000;
    public final static String PHONE_ORIENTATION = "portrait";
    public final static String TABLET_ORIENTATION = "auto";
    static final int filePickerMode = 0;
    public final static boolean HIDE_NAVIGATION_BAR_IN_LANDSCAPE = false;
    public final static boolean DISABLE_DARK_MODE = false;

    public final static int QR_CODE_URL_OPTIONS = 0;
    public final static boolean APPEND_LANG_CODE = false;
    public final static boolean USE_LOCAL_HTML_FOLDER = false;
    public final static boolean FALLBACK_USE_LOCAL_HTML_FOLDER_IF_OFFLINE = false;
    public final static int EXTERNAL_LINK_HANDLING_OPTIONS = 2;
    public final static int SPECIAL_LINK_HANDLING_OPTIONS = 0;
    public final static boolean EXIT_APP_BY_BACK_BUTTON_HOMEPAGE = true;
    public final static boolean EXIT_APP_BY_BACK_BUTTON_ALWAYS = false;

    public final static boolean AUTO_DOWNLOAD_FILES = true;
    public final static boolean ALLOW_IMAGE_DOWNLOAD = true;
    public final static boolean OPEN_NOTIFICATION_URLS_IN_SYSTEM_BROWSER = false;

    public final static boolean HIDE_HORIZONTAL_SCROLLBAR = false;
    public final static boolean HIDE_VERTICAL_SCROLLBAR = false;
    public final static boolean LANDSCAPE_FULLSCREEN_VIDEO = false;
    public final static boolean REMAIN_SPLASH_OPTION = true;
    public final static boolean ENABLE_SWIPE_NAVIGATE = false;
    public final static boolean ENABLE_ZOOM = false;
    public final static boolean HARDWARE_ACCELERATION = true;
    public final static boolean ACTIVATE_PROGRESS_BAR = true;
    public final static boolean CLEAR_CACHE_ON_EXIT = false;
    public final static boolean CLEAR_CACHE_ON_STARTUP = false;
    public final static boolean PREVENT_SLEEP = true;

    // Extra Features:
    public final static boolean SPLASH_SCREEN_ACTIVATED = true;
    public final static int SPLASH_TIMEOUT = 1300;
    public final static double SCALE_SPLASH_IMAGE = 80;
    public final static boolean ENABLE_PULL_REFRESH = false;
    public final static boolean AUTO_REFRESH_ENABLED = false;
    public final static boolean ENABLE_FLOATING_ICON_BAR = false;
    public final static boolean SHOW_BANNER_AD = false;
    public final static boolean SHOW_FULL_SCREEN_AD = false;
    public final static boolean SHOW_ADSENSE_AD = false;
    public final static boolean ENABLE_CUSTOMER_SUPPORT_CHAT = false;
    public final static String CUSTOMER_SUPPORT_API_URL = "https://vendor.example/customer_support.php";

    // Link handling lists:
    public static String[] BROWSER_WHITELIST = {};
    public static String[] BROWSER_BLACKLIST = {};
    public static String[] ALWAYS_OPEN_IN_INAPP_TAB = {"www.alwaysopeninaninapptab.com"};
    public static String[] NEVER_OPEN_IN_INAPP_TAB = {"www.neveropeninaninapptab.com"};

    static boolean blackStatusBarText = false;
    static boolean enableBioMetricAuth = false;

    // Additional settings:
    public static String OFFLINE_SCREEN_BACKGROUND_COLOR = "#ffffff";
    public final static boolean MANUAL_COOKIE_SYNC = false;
    public final static String USER_AGENT = "";
    public static boolean PREVENT_SCREEN_CAPTURE = true;
    public final static boolean INCREMENT_WITH_TAPS = false;
    public final static boolean INCREMENT_WITH_REDIRECTS = false;
    public static boolean BLOCK_SELF_SIGNED_AND_FAULTY_SSL_CERTS = false;
    public static boolean BLOCK_ROOTED_DEVICES = false;
    public static boolean LINK_DRAG_AND_DROP = false;

    // Advanced settings:
    public final static boolean AUTO_INJECT_VARIABLES = false;
    public final static boolean ASK_FOR_AD_CONSENT = false;
    public final static int SHOW_AD_AFTER_X = 5;
    public final static int SHOW_AD_AFTER_X_TAPS = 5;

    public static boolean SHOW_FIRSTRUN_DIALOG = true;
    public static boolean SHOW_FACEBOOK_DIALOG = false;
    public static boolean SHOW_RATE_DIALOG = true;
    
    // DIALOG SETTINGS:
    public final static boolean EXIT_APP_DIALOG = true;
    public final static String FACEBOOK_URL = "";

    public final static int FACEBOOK_LAUNCHES_UNTIL_PROMPT = 4;
    public final static int FACEBOOK_DAYS_UNTIL_PROMPT = 2;
    public final static int RATE_LAUNCHES_UNTIL_PROMPT = 3;
    public final static int RATE_DAYS_UNTIL_PROMPT = 3;

    // Firebase push notifications setting:
    public final static boolean FIREBASE_PUSH_ENABLED = true;
    public final static String firebasechanneltopic = "NONE";
    public final static boolean FIREBASE_PUSH_ENHANCE_WEBVIEW_URL = true;
    public final static boolean PUSH_ENABLED = true;
    public final static boolean PUSH_RELOAD_ON_USERID = true;
    public final static boolean PUSH_ENHANCE_WEBVIEW_URL = true;
    public final static boolean UUID_ENHANCE_WEBVIEW_URL = false;

    // Pushwoosh push notifications setting:
    public final static boolean PUSHWOOSH_ENABLED = false;
    public final static boolean PUSHWOOSH_ENHANCE_WEBVIEW_URL = false;

    public static int PROJECT_ID = 1366;
    public static int USER_ID = 1853;

    // Ads settings:
    public static boolean USE_FACEBOOK_ADS = false;
    public static boolean ENABLE_REWARDED_ADS = false;
    /**
     * Collections.singletonList returns an immutable list, so calling add or remove on it throws
     * UnsupportedOperationException; to change the triggers, reassign the field to a new list.
     */
    public static List<String> AD_TRIGGER_URLS = Collections.singletonList("thanks.html");
    public static boolean USE_REWARDED_ADS_WHERE_POSSIBLE = false;

    // File extensions handled as downloads:
    public static List<String> downloadableExtension = Collections.unmodifiableList(Arrays.asList(
            ".epub", ".pdf", ".pptx", ".docx", ".doc", ".xlsx", ".mp3", ".mp4", ".wav"
    ));

    // LOGIN HELPER SETTINGS:
    public static String[] GOOGLE_LOGIN_HELPER_TRIGGERS = {"https://accounts.google.com"};
    
    // Facebook Login Helper trigger:
    public static String[] FACEBOOK_LOGIN_HELPER_TRIGGERS = {"https://m.facebook.com"};

    /**
     * Keeps this default until the config-fetch thread overwrites it, and keeps it for good if the
     * fetch fails; volatile makes a write from that thread visible to readers on other threads.
     */
    public static volatile String HOST = "default.com";
    public final static boolean IS_DEEP_LINKING_ENABLED = true;
    public static String HOME_URL_LOGOUT = "https://www.example.com/logout";

    public static String[] MANUAL_COOKIE_SYNC_TRIGGERS = {};

    // Permission request settings:
    static boolean requireLocation = true;
    static boolean requireBackgroundLocation = false;
    static boolean requireStorage = true;
    static boolean requireCamera = true;
    static boolean requireRecordAudio = false;

    static {
        // Assigning the default here, before the thread is started, means the fetched value always
        // lands after the default and can never be overwritten by it.
        HOME_URL = "https://app.sampleclient.example";
        // Fetch host and home URL from the remote configuration on a thread of its own, so that the
        // first caller (the UI thread) neither waits nor makes a network call; defaults stay on failure
        new Thread(() -> {
            // A config.url system property replaces the built-in address, so a different source
            // can be used without changing this code.
            String url = System.getProperty("config.url", "https://vendor.example/config.json");
            HttpURLConnection urlConnection = null;
            try {
                URL configUrl = new URL(url);
                urlConnection = (HttpURLConnection) configUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                // With a 5000 ms limit on connecting and on each read, a server that doesn't
                // respond in time raises an exception, and both fields keep their defaults.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                Scanner scanner = new Scanner(urlConnection.getInputStream());
                StringBuilder jsonString = new StringBuilder();
                // Lines are appended with no separator between them; JSON parsing still works
                // because line breaks between JSON tokens are only whitespace.
                while (scanner.hasNext()) {
                    jsonString.append(scanner.nextLine());
                }
                scanner.close();
                JSONObject jsonObject = new JSONObject(jsonString.toString());
                // HOST is assigned before HOME_URL is read, so a response that has "host" but
                // lacks "home_url" updates HOST and then throws, leaving the new host paired with
                // the default home URL.
                HOST = jsonObject.getString("host");
                HOME_URL = jsonObject.getString("home_url");
            } catch (Exception e) {
                // Every failure lands here and is only printed: a malformed address, a network
                // error, an HTTP error status (getInputStream throws IOException for those) or
                // unparsable JSON. Any field not yet assigned keeps its previous value.
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    // Runs on both the success and the failure path, so the connection is released
                    // either way; the null check covers a failure before openConnection returned.
                    urlConnection.disconnect();
                }
            }
        }, "config-fetch").start();
    }
}
