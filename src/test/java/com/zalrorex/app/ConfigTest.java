/*
 * Checks that Config, loaded afresh with the config.url property pointing at a local HTTP server,
 * takes HOST and HOME_URL from the served JSON once its "config-fetch" thread ends, and keeps its
 * defaults when the fetch or parsing fails. serve starts a server answering /config.json and
 * returns its URL, load initializes Config against that URL and reads both fields, and tearDown
 * clears the property and stops the server.
 */
package com.zalrorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * Config's static block runs once per class loader, so each case loads Config afresh.
 */
public class ConfigTest {
    private HttpServer server;
    /**
     * Milliseconds the latest load spent in Config's class initialization alone, measured before
     * the fetch thread is joined.
     */
    private long initMillis;

    @After
    public void tearDown() {
        System.clearProperty("config.url");
        if (server != null) {
            server.stop(0);
        }
    }

    private String serve(String body) throws Exception {
        return serve(body, 0);
    }

    private String serve(String body, long delayMillis) throws Exception {
        // Port 0 lets the system pick a free port, read back when building the returned URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.json", exchange -> {
            try {
                // The delay holds back the response, so a Config that waited on its fetch during
                // initialization would show in initMillis.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
    }

    /** Loads Config in a new class loader with config.url set, waits for its fetch, and returns {HOST, HOME_URL}. */
    private String[] load(String url) throws Exception {
        System.setProperty("config.url", url);
        URL[] classpath = {
                Config.class.getProtectionDomain().getCodeSource().getLocation(),
                JSONObject.class.getProtectionDomain().getCodeSource().getLocation()
        };
        // With the platform loader as parent, this loader defines Config itself and its static
        // block runs again; JSONObject's location is listed because the platform loader cannot
        // supply it.
        try (URLClassLoader loader = new URLClassLoader(classpath, ClassLoader.getPlatformClassLoader())) {
            long start = System.nanoTime();
            Class<?> config = Class.forName("com.zalrorex.app.Config", true, loader);
            initMillis = (System.nanoTime() - start) / 1_000_000;
            // Joining each thread named config-fetch makes the fields read below reflect the
            // fetch's outcome.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("config-fetch")) {
                    thread.join();
                }
            }
            return new String[] {
                    (String) config.getField("HOST").get(null),
                    (String) config.getField("HOME_URL").get(null)
            };
        }
    }

    @Test
    public void servedConfigSetsHostAndHomeUrlWithoutHoldingUpTheFirstCaller() throws Exception {
        String url = serve("{\"host\": \"served.example\",\n \"home_url\": \"https://served.example/home\"}", 1000);
        String[] loaded = load(url);
        // The server delays 1000 ms, so initialization under 1000 ms shows it did not wait for the
        // response.
        assertTrue("Config's first use waited " + initMillis + " ms for the fetch", initMillis < 1000);
        assertEquals("served.example", loaded[0]);
        assertEquals("https://served.example/home", loaded[1]);
    }

    @Test
    public void failedFetchKeepsDefaults() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port with no listener, so the fetch's
        // connection fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String[] loaded = load("http://127.0.0.1:" + port + "/config.json");
        assertEquals("default.com", loaded[0]);
        assertEquals("https://app.sampleclient.example", loaded[1]);

        // Here the server answers, but the body cannot be parsed as JSON.
        loaded = load(serve("not json"));
        assertEquals("default.com", loaded[0]);
        assertEquals("https://app.sampleclient.example", loaded[1]);
    }

    @Test
    public void missingHomeUrlKeepsHostReadBeforeIt() throws Exception {
        String[] loaded = load(serve("{\"host\": \"served.example\"}"));
        assertEquals("served.example", loaded[0]);
        assertEquals("https://app.sampleclient.example", loaded[1]);
    }
}
