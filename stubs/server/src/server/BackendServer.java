// The backend stand-in for the app's HTTP API (run by the README command and by the tests), not the real server.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A loopback HTTP server answering the paths of the app's API classes (ServerConfig prefix + getUrl()) from an
 * in-memory {@link Store} seeded from stubs/server/data.json. Each path is a small handler registered by
 * AccountApi, CommunityApi and HomeApi; a handler returns the JSON its API's parser reads, or throws
 * {@link Fail} for a business error ({"code": ..., "message": ...}). Paths not registered as open need a live
 * session token in x-session-id, else HTTP 401.
 */
public class BackendServer {
    public static final String SUP = "/sup-rs", MDM = "/mdm-rs", PDM = "/pdm-rs", OMS = "/oms-rs", CART = "/cart-rs";
    /** Stored files (uploads, seeded images, the upgrade APK) are served under this path. */
    public static final String FILES = SUP + "/files/";

    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** A business error reply: HTTP 200 with a code other than "success" and a message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        CommunityApi.register(this);
        HomeApi.register(this);
        PropertyApi.register(this);
        NeighborApi.register(this);
        PaymentApi.register(this);
        WalletApi.register(this);
        LifeApi.register(this);
        OrderApi.register(this);
        MineApi.register(this);
        MediaApi.register(this);
    }

    public static BackendServer start(int port) {
        return start(port, dataFile());
    }

    public static BackendServer start(int port, Path data) {
        try {
            BackendServer s = new BackendServer(new Store(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
            System.out.println("[backend] listening on http://127.0.0.1:" + s.port() + " with " + data);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Paths.get(args[1]) : dataFile());
    }

    /** -Dbackend.data, else stubs/server/data.json under the working directory or its parents. */
    static Path dataFile() {
        String p = System.getProperty("backend.data");
        if (p != null) {
            return Paths.get(p);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/server/data.json");
            if (Files.exists(f)) {
                return f;
            }
        }
        return Paths.get("stubs/server/data.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live store, so tests can read what the server stored. */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to phone for type (as printed on the log), or null. */
    public String smsCode(String phone, String type) {
        synchronized (store) {
            return store.smsCode(phone, type);
        }
    }

    /** Ends every session: the next request with an old token gets HTTP 401. */
    public void expireSessions() {
        synchronized (store) {
            store.root.getJSONObject("sessions").clear();
        }
    }

    /** A path that needs a session token. */
    void route(String path, Handler h) {
        open(path, h);
        open.put(path, false);
    }

    /** A path answered with or without a session token. */
    void open(String path, Handler h) {
        if (routes.put(path, h) != null) {
            throw new IllegalStateException("path served twice: " + path);
        }
        open.put(path, true);
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            System.out.println("[backend] " + ex.getRequestMethod() + " " + path);
            if (path.startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, Store.reply("404", "no such path: " + path));
                return;
            }
            Req r = Req.parse(ex);
            int status = 200;
            JSONObject out;
            synchronized (store) {
                r.session = store.session(r.header("x-session-id"));
                r.member = r.session == null ? null : store.member(r.session.getString("memberId"));
                if (!open.get(path) && r.member == null) {
                    status = 401;
                    out = Store.reply("401", "登录已失效，请重新登录");
                } else {
                    try {
                        out = h.handle(r);
                    } catch (Fail f) {
                        out = Store.reply(f.code, f.getMessage());
                    }
                }
            }
            send(ex, status, out);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, Store.reply("500", String.valueOf(e)));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            JSONObject f = store.file(java.net.URLDecoder.decode(id, "UTF-8"));
            data = f == null ? null : store.fileBytes(f);
            type = f == null ? null : f.getString("type");
        }
        if (data == null) {
            send(ex, 404, Store.reply("404", "no such file: " + id));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static void send(HttpExchange ex, int status, JSONObject body) throws IOException {
        // A handler's reply {"html": ...} is a web page the app shows in a WebView.
        boolean page = body.get("html") instanceof String && body.size() == 1;
        byte[] bytes = (page ? body.getString("html") : JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
