import com.zalrorex.app.BuildConfig;
import com.zalrorex.app.Config;

/**
 * Prints the settings Config loaded and the build info.
 */
public class Example {
    public static void main(String[] args) throws InterruptedException {
        // Config fetches the remote configuration on its own thread: its first use sees the defaults
        System.out.println("host at first use: " + Config.HOST);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("config-fetch")) {
                thread.join();
            }
        }
        System.out.println("host: " + Config.HOST);
        System.out.println("home_url: " + Config.HOME_URL);
        System.out.println("application_id: " + BuildConfig.APPLICATION_ID);
        System.out.println("version_name: " + BuildConfig.VERSION_NAME);
        System.out.println("debug: " + BuildConfig.DEBUG);
    }
}
