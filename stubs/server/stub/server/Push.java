/*
 * Stand-in for the app's backend server, which cannot be had: the push socket (port + 1).
 * One UTF-8 JSON object per line, as CONTRACT.md gives it:
 *   client {"op":"auth","token","phone","alias"}  -> server {"op":"auth_ok"} (or auth_fail and close)
 *   client {"op":"cmd","to":phone|alias,"msg":{"type","text"}}
 *   server {"op":"msg","from":phone,"fromAlias":alias,"msg":{"type","text"}}
 * Commands for a user with no connection wait in a queue until that user's next auth.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Push {

    private final Store st;
    private final ServerSocket serverSocket;
    private final List<Conn> conns = new ArrayList<>();
    /** phone -> frames waiting for that user's next auth */
    private final Map<String, List<String>> queue = new HashMap<>();

    Push(Store st, ServerSocket serverSocket) {
        this.st = st;
        this.serverSocket = serverSocket;
        daemon(this::acceptLoop, "stub-push-accept");
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                daemon(() -> serve(new Conn(s)), "stub-push-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Conn c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject f;
                try {
                    f = new JsonParser().parse(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                String op = f.has("op") ? f.get("op").getAsString() : "";
                synchronized (st) {
                    if ("auth".equals(op)) {
                        auth(c, f);
                    } else if (c.phone == null) {
                        c.send("{\"op\":\"auth_fail\",\"code\":401}");
                        break;
                    } else if ("cmd".equals(op) && f.has("to") && f.has("msg")) {
                        relay(c, f.get("to").getAsString(), f.getAsJsonObject("msg"));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection gone
        } finally {
            synchronized (st) {
                conns.remove(c);
            }
            c.close();
        }
    }

    private void auth(Conn c, JsonObject f) throws IOException {
        String token = f.has("token") ? f.get("token").getAsString() : "";
        String[] session = st.sessions.get(token);
        if (session == null) {
            c.send("{\"op\":\"auth_fail\",\"code\":401}");
            throw new IOException("auth failed");
        }
        c.phone = session[0];
        c.alias = session[1];
        conns.add(c);
        c.send("{\"op\":\"auth_ok\"}");
        List<String> waiting = queue.remove(c.phone);
        if (waiting != null) {
            for (String frame : waiting) {
                c.send(frame);
            }
        }
    }

    /** A command from an app: delivered to the alias or phone named, or queued for its user. */
    private void relay(Conn from, String to, JsonObject msg) {
        int type = msg.has("type") ? msg.get("type").getAsInt() : -1;
        if (type == 1) {
            // the refusal of a bind request: the request from the addressee to the sender ends
            String requester = st.phoneOf(to);
            Store.BindRequest r = requester == null ? null : st.pending(requester, from.phone);
            if (r != null) {
                r.state = 2;
            }
        }
        deliver(to, frame(from.phone, from.alias, msg));
    }

    static String frame(String from, String fromAlias, JsonObject msg) {
        JsonObject o = new JsonObject();
        o.addProperty("op", "msg");
        o.addProperty("from", from);
        o.addProperty("fromAlias", fromAlias);
        o.add("msg", msg);
        return o.toString();
    }

    /** A message the server itself sends (types 5, 10, 11) or a test sends in a user's name. */
    void push(String to, int type, String from, String fromAlias, String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("text", text);
        deliver(to, frame(from, fromAlias == null ? "" : fromAlias, msg));
    }

    boolean online(String phone) {
        for (Conn c : conns) {
            if (phone.equals(c.phone)) {
                return true;
            }
        }
        return false;
    }

    private void deliver(String to, String frame) {
        List<Conn> targets = new ArrayList<>();
        for (Conn c : conns) {
            if (to.equals(c.alias)) {
                targets.add(c);
            }
        }
        String phone = st.phoneOf(to);
        if (targets.isEmpty() && phone != null) {
            for (Conn c : conns) {
                if (phone.equals(c.phone)) {
                    targets.add(c);
                }
            }
        }
        if (targets.isEmpty()) {
            if (phone == null) {
                System.out.println("[stub server] push to unknown " + to + " dropped");
                return;
            }
            List<String> waiting = queue.get(phone);
            if (waiting == null) {
                waiting = new ArrayList<>();
                queue.put(phone, waiting);
            }
            waiting.add(frame);
            return;
        }
        for (Conn c : targets) {
            try {
                c.send(frame);
            } catch (IOException e) {
                conns.remove(c);
                c.close();
            }
        }
    }

    private static final class Conn {
        final Socket socket;
        String phone;
        String alias;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String line) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
