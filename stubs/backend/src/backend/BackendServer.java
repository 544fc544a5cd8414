/*
 * Stand-in for the app's server, which can't be had: a small HTTPS server (JDK HttpsServer) on
 * 127.0.0.1:443 that answers every host the app names (the JVM maps them here with
 * -Djdk.net.hosts.file=stubs/backend/hosts) and keeps its data in the in-memory Store.
 * Start it in a test with BackendServer.start(), or alone with `java -cp ... backend.BackendServer`.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/** The running server: TLS set-up, request parsing and the dispatcher table of Api. */
public final class BackendServer {

    public static final int PORT = 443;

    private static BackendServer running;

    private final Store store = new Store();
    private final Map<String, Api.Handler> routes = Api.routes(store);
    private HttpsServer server;
    private ExecutorService pool;

    private BackendServer() {
    }

    /** Starts the server once (port 443, key store from -Dstub.keystore); later calls return the running one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            BackendServer s = new BackendServer();
            s.listen();
            running = s;
        }
        return running;
    }

    /** Stops the running server, if any; its data goes with it. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The in-memory data of the running server (starts it if needed). */
    public static Store store() {
        return start().store;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    private void listen() {
        try {
            String path = System.getProperty("stub.keystore", "target/stub-tls/server.p12");
            char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Listens where the hosts file (-Djdk.net.hosts.file) points the app's host names.
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), PORT), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", this::serve);
            // Started from a daemon thread, so the server's own dispatcher thread is a daemon too and
            // never keeps a test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = Req.of(ex);
            String path = req.path;
            int i = path.indexOf("/index.php/");
            if (i >= 0) {
                String route = path.substring(i + "/index.php/".length()).replaceAll("/+$", "");
                Api.Handler h = routes.get(route);
                res = h == null ? Res.json(404, Api.fail("404", "Layanan tidak ditemukan !")) : h.handle(req);
            } else {
                Store.Blob b = store.file(path);
                res = b == null ? Res.text(404, "Not found") : new Res(200, b.type, b.bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.json(500, Api.fail("500", "Kesalahan server: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    /** One request: path, the Authorization header and the query and form parameters together. */
    public static final class Req {
        public final String path;
        public final String auth;
        public final Map<String, List<String>> params = new LinkedHashMap<>();

        Req(String path, String auth) {
            this.path = path;
            this.auth = auth;
        }

        static Req of(HttpExchange ex) throws IOException {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Req r = new Req(ex.getRequestURI().getRawPath() == null ? "/"
                    : decode(ex.getRequestURI().getRawPath(), false), auth == null ? null : auth.trim());
            r.parse(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[65536];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                r.parse(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
            return r;
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** The first value of k ("" when absent). */
        public String param(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        /** The first value of k, or null when the request does not carry k at all. */
        public String opt(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** Every value of k, also sent as k[]. */
        public List<String> all(String k) {
            List<String> out = new ArrayList<>();
            for (String key : new String[] {k, k + "[]"}) {
                if (params.containsKey(key)) {
                    out.addAll(params.get(key));
                }
            }
            return out;
        }

        /** mobile_id, trimmed of the blanks around it. */
        public String mobileId() {
            return param("mobile_id").trim();
        }
    }

    /** Lenient %-decoding: a '%' not followed by two hex digits stays as it is; '+' is a space in forms. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 3;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
                i++;
            } else {
                int n = Character.charCount(s.codePointAt(i));
                byte[] b = s.substring(i, i + n).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += n;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** One answer: HTTP status, content type and body. */
    public static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(int status, JSONObject o) {
            return new Res(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res text(int status, String s) {
            return new Res(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
