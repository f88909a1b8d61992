/*
 * Stand-in for the app's backend (the PHP pages on the app's thirty host names, the Retrofit API
 * on api.example, the version files ver.xml, OpenInstall's API on openinstall.io and the images
 * those pages hand out). The real backend can't be had; this plain stand-in answers each act with
 * the fields that the app's callers read, computed from the request and from the in-memory state
 * in BackendState. Payment by Weixin or Alipay always stays unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The backend stand-in: an HttpsServer on 127.0.0.1:443 (certificate from the keystore named by
 * the system property stub.keystore) and an HttpServer on 127.0.0.1:80. Every request goes to
 * {@link BackendActs#answer}, which dispatches on the page name and the act.
 */
public final class BackendStandIn implements HttpHandler {

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static final BackendState STATE = new BackendState();

    /** Starts both listeners once; later calls do nothing while they run. */
    public static synchronized void start() throws Exception {
        if (https != null) {
            return;
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        String store = System.getProperty("stub.keystore", "target/stubs.jks");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(local, 443), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer h;
        try {
            h = HttpServer.create(new InetSocketAddress(local, 80), 50);
        } catch (IOException e) {
            s.stop(0);
            throw e;
        }
        BackendStandIn handler = new BackendStandIn();
        s.createContext("/", handler);
        h.createContext("/", handler);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(pool);
        h.setExecutor(pool);
        s.start();
        h.start();
        https = s;
        http = h;
        log("listening on 127.0.0.1:443 (TLS) and 127.0.0.1:80");
    }

    /** Stops both listeners; the state stays as it is. */
    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            pool.shutdownNow();
            https = null;
            http = null;
        }
    }

    /** The members, codes, orders and posts that the stand-in keeps; tests set paid members here. */
    public static BackendState state() {
        return STATE;
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = read(ex.getRequestBody());
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ctype.startsWith("multipart/form-data")) {
                multipart(raw, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""), p);
                json(String.valueOf(p.remove("param")), p);
            } else {
                String t = new String(raw, StandardCharsets.UTF_8).trim();
                if (!json(t, p)) {
                    form(t, p);
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            log(ex.getRequestMethod() + " " + host + path + " " + (ctype.startsWith("multipart") ? p.keySet() : p));
            Object out = BackendActs.answer(STATE, host, path, p);
            byte[] bytes;
            String type;
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                type = path.endsWith(".gif") ? "image/gif" : "image/png";
            } else {
                String s = String.valueOf(out);
                bytes = s.getBytes(StandardCharsets.UTF_8);
                type = out instanceof JsonElement ? "application/json; charset=utf-8"
                        : s.startsWith("<?xml") ? "text/xml; charset=utf-8" : "text/html; charset=utf-8";
                if (out instanceof JsonElement) {
                    log("-> " + (s.length() > 300 ? s.substring(0, 300) + "..." : s));
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            bo.write(b, 0, n);
        }
        return bo.toByteArray();
    }

    /** Puts the fields of a JSON object body into p; false if the text is no JSON object. */
    private static boolean json(String t, Map<String, String> p) {
        if (!t.startsWith("{")) {
            return false;
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(t).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return true;
    }

    /**
     * Puts the parts of a multipart body into p by name; a file part's bytes are kept as an
     * ISO-8859-1 string, so they come back unchanged with getBytes(ISO_8859_1).
     */
    private static void multipart(byte[] raw, String boundary, Map<String, String> p) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            boolean file = part.substring(0, head).contains("filename=");
            p.put(key, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /* ---- small JSON helpers for BackendActs ---- */

    /** An object from key, value pairs; values are JsonElements, numbers, booleans or strings. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], j(kv[i + 1]));
        }
        return o;
    }

    /** An array of the given values. */
    static JsonArray a(Object... vs) {
        JsonArray a = new JsonArray();
        for (Object v : vs) {
            a.add(j(v));
        }
        return a;
    }

    static JsonElement j(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return v == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(v));
    }
}
