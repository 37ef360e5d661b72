/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, image
 * hosts and ad pages, not the real service: start, TLS, HTTP plumbing, control access for tests, main.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A small replacement backend for the app's web services, image hosts and ad pages, not the real
 * service. It runs on this machine (HTTPS on 127.0.0.1:443, HTTP on 127.0.0.1:80); the JVM that
 * runs the app reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts it through the
 * key file target/stub-tls.p12 given as javax.net.ssl.trustStore.
 *
 * A test calls start() (idempotent; one server per JVM: when the ports are already held by a
 * server started from another class loader, that one is reused) and reads what the server
 * received or stored with state(name), lastRequest(method), requests(method), reset().
 * main() runs it alone.
 */
public final class StubServer {

    static final String CONTROL = "/__stub/";
    private static final String PING_ANSWER = "stub-server";
    private static final int HTTPS_PORT = 443;
    private static final int HTTP_PORT = 80;
    /** The loopback address it listens on; the JVM's hosts file points the app's hosts at the same one. */
    private static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");

    private static StubServer running;
    private static boolean reused;

    private final Backend backend;
    private HttpsServer https;
    private HttpServer http;

    private StubServer(Backend backend) {
        this.backend = backend;
    }

    /** Starts the server once per JVM; later calls (from any class loader) return at once. */
    public static synchronized void start() {
        if (running != null || reused) return;
        if (ping()) {
            reused = true;
            return;
        }
        StubServer server = new StubServer(new Backend(projectDir()));
        try {
            server.bind();
            running = server;
        } catch (BindException e) {
            server.stop();
            // Another class loader of this JVM (or another process) got there first.
            if (ping()) {
                reused = true;
                return;
            }
            throw new IllegalStateException("ports 80/443 are taken by something else", e);
        } catch (Exception e) {
            server.stop();
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    /** JSON text of one stored collection (users, devices, tokens, statistics, reviews, ...). */
    public static String state(String name) {
        return control("state/" + name);
    }

    /** JSON text of the last request body the server received for a method ("null" if none). */
    public static String lastRequest(String method) {
        return control("last/" + method);
    }

    /** JSON array text of every request body received for a method, oldest first. */
    public static String requests(String method) {
        return control("requests/" + method);
    }

    /** Seeds the state again from the data file and forgets the received requests. */
    public static void reset() {
        control("reset");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Replacement server: https://127.0.0.1:" + HTTPS_PORT + "/ and http://127.0.0.1:" + HTTP_PORT + "/"
                + (reused ? " (already running)" : "") + "; data from " + projectDir());
        if (reused) return;
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- server life

    private void bind() throws Exception {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress(ADDRESS, HTTPS_PORT), 0);
        final SSLContext ctx = sslContext();
        https.setHttpsConfigurator(new HttpsConfigurator(ctx) {
            @Override
            public void configure(HttpsParameters params) {
                params.setSSLParameters(ctx.getDefaultSSLParameters());
            }
        });
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        http = HttpServer.create(new InetSocketAddress(ADDRESS, HTTP_PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        https.start();
        http.start();
    }

    private void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    /**
     * The JDK's own TLS (SunJSSE) with the PKCS12 key file. Once Robolectric has installed
     * Conscrypt as the first provider, the JDK's TLS breaks on its first server handshake unless
     * it has been initialised without Conscrypt, so the context is warmed once with Conscrypt
     * taken out and then put back at its position.
     */
    private static SSLContext sslContext() throws Exception {
        File keyFile = keyFile();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("PKCS12", "SUN");
        } catch (Exception e) {
            keyStore = KeyStore.getInstance("PKCS12");
        }
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);

        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = 0;
        if (conscrypt != null) {
            Provider[] providers = Security.getProviders();
            for (int i = 0; i < providers.length; i++)
                if (providers[i] == conscrypt) position = i + 1;
            Security.removeProvider("Conscrypt");
        }
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
        return ctx;
    }

    private static File keyFile() {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (trustStore != null && new File(trustStore).isFile()) return new File(trustStore);
        File file = new File(projectDir(), "target/stub-tls.p12");
        if (!file.isFile())
            throw new IllegalStateException("no key file " + file + " (made by the build at generate-test-resources)");
        return file;
    }

    /** The project folder: the one holding stubs/server/data.json, from basedir or user.dir upwards. */
    static File projectDir() {
        for (String start : new String[]{System.getProperty("basedir"), System.getProperty("user.dir")}) {
            if (start == null) continue;
            for (File dir = new File(start).getAbsoluteFile(); dir != null; dir = dir.getParentFile())
                if (new File(dir, "stubs/server/data.json").isFile()) return dir;
        }
        throw new IllegalStateException("stubs/server/data.json not found from " + System.getProperty("user.dir"));
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());

            if (path.startsWith(CONTROL)) {
                answerControl(ex, path.substring(CONTROL.length()));
            } else if (host.equals("images.example") || host.equals("ads.listings.example")) {
                backend.noteStatic(lastSegment(path), ex.getRequestMethod(), host, path);
                byte[] image = backend.uploadedImage(path);
                send(ex, 200, "image/png", image != null ? image : Png.placeholder(path));
            } else if (host.equals("graph.facebook.com") && path.matches("/[^/]+/picture")) {
                // The sign-in service's profile picture of an account id (the service is not rebuilt).
                backend.noteStatic("picture", ex.getRequestMethod(), host, path);
                send(ex, 200, "image/png", Png.placeholder(path));
            } else if (host.equals("ads.banners.example")) {
                backend.noteStatic(lastSegment(path), ex.getRequestMethod(), host, path + "?" + ex.getRequestURI().getRawQuery());
                send(ex, 200, "text/html; charset=utf-8", bannerPage(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase().endsWith(".xml")) {
                backend.noteStatic(lastSegment(path), ex.getRequestMethod(), host, path);
                File feed = new File(backend.dataDir(), "rss/" + lastSegment(path));
                if (feed.isFile()) send(ex, 200, "application/rss+xml; charset=utf-8", Files.readAllBytes(feed.toPath()));
                else send(ex, 404, "text/plain", "no such feed".getBytes(StandardCharsets.UTF_8));
            } else {
                Req req = new Req(lastSegment(path), ex.getRequestMethod(), host, path, query, raw,
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Authorization"));
                JsonElement answer = backend.answer(req);
                if (answer == null) {
                    send(ex, 404, "application/json; charset=utf-8", "{\"Message\":\"No such method\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonObject envelope = new JsonObject();
                    envelope.add("d", answer);
                    send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answerControl(HttpExchange ex, String what) throws IOException {
        String text;
        if (what.equals("ping")) text = PING_ANSWER;
        else if (what.equals("reset")) {
            backend.reset();
            text = "ok";
        } else if (what.startsWith("state/")) text = backend.state(what.substring(6));
        else if (what.startsWith("last/")) text = backend.lastRequest(what.substring(5));
        else if (what.startsWith("requests/")) text = backend.requests(what.substring(9));
        else {
            send(ex, 404, "text/plain", "unknown".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The ad service is not rebuilt: every ad URL gets a plain banner, an image of the zone and
     * its link, in the HTML form the banner views load.
     */
    private static String bannerPage(Map<String, String> query) {
        String zone = query.getOrDefault("ZoneID", query.getOrDefault("zoneid", "0"));
        String keywords = query.getOrDefault("keywords", "");
        return "<html><body style=\"margin:0\"><a href=\"http://www.portal-one.example/ads/zone" + zone + "\">"
                + "<img src=\"http://ads.listings.example/banners/zone" + zone + ".png\" width=\"320\" height=\"50\" border=\"0\""
                + " alt=\"Banner " + zone + (keywords.isEmpty() ? "" : " " + keywords.replace("\"", "")) + "\"/></a></body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String lastSegment(String path) {
        String p = path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return urlDecode(p.substring(p.lastIndexOf('/') + 1));
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(urlDecode(pair), "");
            else map.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- control client

    private static boolean ping() {
        try {
            return PING_ANSWER.equals(fetch("ping", 1000));
        } catch (IOException e) {
            return false;
        }
    }

    /** The control calls go over plain HTTP, so they reach the server whichever class loader started it. */
    private static String control(String what) {
        start();
        try {
            return fetch(what, 10000);
        } catch (IOException e) {
            throw new IllegalStateException("replacement server unreachable", e);
        }
    }

    private static String fetch(String what, int timeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ADDRESS + ":" + HTTP_PORT + CONTROL + what).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
