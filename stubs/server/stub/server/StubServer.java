/*
 * Stand-in for the app's backend server, which cannot be had. Not part of the app: it runs on
 * its own (main, port as the first argument, loopback only) or inside the tests on a free port.
 * HTTP on port(), the push socket on port() + 1, all state in memory. SMS codes are random and
 * printed to the log; VIP comes only from an order marked paid, which only test code may do
 * (src/test, stub.server.PaidOrders).
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** How many friends one user may be bound with (agreeBind answers 201 beyond it). */
    public static final int BIND_LIMIT = Store.BIND_LIMIT;

    /** Package access for the tests' PaidOrders. */
    final Store st = new Store();
    private final HttpServer http;
    private final Push push;
    private final Api api;

    private StubServer(HttpServer http, ServerSocket pushSocket) {
        this.http = http;
        this.push = new Push(st, pushSocket);
        this.api = new Api(st, push);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port whose successor is free too). */
    public static StubServer start(int port) {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int attempt = 0; ; attempt++) {
            ServerSocket pushSocket = null;
            try {
                pushSocket = new ServerSocket(port == 0 ? 0 : port + 1, 50, loopback);
                int httpPort = port == 0 ? pushSocket.getLocalPort() - 1 : port;
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
                return new StubServer(http, pushSocket);
            } catch (IOException e) {
                close(pushSocket);
                if (port != 0 || attempt > 20) {
                    throw new IllegalStateException("stub server cannot listen on " + port, e);
                }
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- for tests -------------------------------------------------------------------------

    /** The last SMS code sent to the phone, or null. */
    public String smsCode(String phone) {
        synchronized (st) {
            String[] sent = st.smsCodes.get(phone);
            return sent == null ? null : sent[0];
        }
    }

    /** Registers the phone as SMS-verified with this device alias and returns a session token. */
    public String createSession(String phone, String alias) {
        synchronized (st) {
            return st.newSession(phone, alias);
        }
    }

    /** Binds two registered users at once, as if one asked and the other agreed; returns t_id. */
    public long bind(String phone, String friend) {
        synchronized (st) {
            Store.Binding b = st.binding(phone, friend);
            if (b == null) {
                b = new Store.Binding();
                b.t_id = st.nextId();
                b.a = st.register(phone).phone;
                b.b = st.register(friend).phone;
                b.created = System.currentTimeMillis();
                st.bindings.add(b);
            }
            return b.t_id;
        }
    }

    /** Sends a socket message in the name of fromPhone to a phone or alias (queued when offline). */
    public void send(String fromPhone, String to, int type, String text) {
        synchronized (st) {
            push.push(to, type, fromPhone, "", text);
        }
    }

    /** Whether the phone has an authenticated socket connection. */
    public boolean online(String phone) {
        synchronized (st) {
            return push.online(phone);
        }
    }

    /** Stores a position (latest and a track point), its address taken from the nearest known place within 2 km. */
    public void setPosition(String phone, double lat, double lon) {
        synchronized (st) {
            st.locate(phone, lat, lon);
        }
    }

    public void setForbidden(String phone, boolean forbidden) {
        synchronized (st) {
            st.register(phone).forbid = forbidden;
        }
    }

    /** Newer version served at app/download/ALLoc.apk (the app is version 100). */
    public void setLatestVersion(int versionCode, byte[] apk) {
        synchronized (st) {
            st.latestVersion = versionCode;
            st.apk = apk;
        }
    }

    /** Changes one display entry (a button's content or a tip's value), so its md5 changes. */
    public void setDisplay(String key, String text) {
        synchronized (st) {
            String[] v = st.display.get("b|" + key);
            v = v == null ? st.display.get("t|" + key) : v;
            if (v == null) {
                throw new IllegalArgumentException("no display key " + key);
            }
            v[1] = text;
        }
    }

    /** The report calls received, each "<Service>/<method> <JSON body>". */
    public List<String> reports() {
        synchronized (st) {
            return new ArrayList<>(st.reports);
        }
    }

    // ---- HTTP plumbing -----------------------------------------------------------------------

    static final class Req {
        final String method;
        final String path;
        final String token;
        /** the server's URL as the client reached it, ending with "/" */
        final String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String body = "";

        Req(String method, String path, String token, String base) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.base = base;
        }

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        long l(String key) {
            try {
                return (long) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean b(String key) {
            return s(key).equals("true") || s(key).equals("1");
        }
    }

    static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            Req q = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("token"),
                    host == null ? url() : "http://" + host + "/");
            form(ex.getRequestURI().getRawQuery(), q);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) {
                    multipart(body, m.group(1), q);
                }
            } else {
                q.body = new String(body, StandardCharsets.UTF_8);
                if (type.contains("x-www-form-urlencoded")) {
                    form(q.body, q);
                } else if (q.body.trim().startsWith("{")) {
                    json(q.body, q);
                }
            }
            Reply reply = api.handle(q);
            if (reply == null) {
                reply = new Reply("text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                send(ex, 404, reply);
            } else {
                send(ex, 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new Reply("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange ex, int status, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String raw, Req q) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** JSON object members as text: numbers as written, so the signature input matches the app's. */
    private static void json(String raw, Req q) {
        try {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(raw).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) {
                    q.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } catch (RuntimeException ignored) {
            // not a JSON object: no parameters from the body
        }
    }

    /** multipart/form-data: text parts become parameters, file parts files. */
    private static void multipart(byte[] body, String boundary, Req q) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher m = name.matcher(head);
            if (m.find()) {
                if (head.contains("filename=")) {
                    q.files.put(m.group(1), content);
                } else {
                    q.params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void close(ServerSocket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
            // nothing to release
        }
    }

    /** Runs the server on its own: port from args[0] (default 8080), loopback only. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub server] " + server.url() + " (push socket on port " + (server.port() + 1)
                + "); SMS codes are printed here");
        Thread.currentThread().join();
    }
}
