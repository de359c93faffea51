package app.socket;

import android.util.Log;

import com.google.gson.Gson;
import com.tormefen.alloc.bean.eventbus.EventMessage;
import com.tormefen.alloc.bean.socket.Cmd;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送长连接：TCP，每行一个 UTF-8 JSON 对象。连上后先用 phone/alias/token 认证，
 * 断开后自动重连（退出登录后不再连）；收到的消息以 EventMessage 发到 EventBus，没人监听时先留着。
 */
public class SocketManager {

    private static final String TAG = "SocketManager";
    /** 断线后重连的间隔 */
    private static final long RETRY_MS = 3000;

    private static volatile SocketManager instance;

    private final Gson gson = new Gson();
    /** Writes happen here, never on the caller's (main) thread. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /** Commands waiting for the next successful auth. */
    private final List<String> pending = new ArrayList<>();
    /** Messages that came while nobody listened on EventBus; postHeld() posts them. */
    private final List<EventMessage> held = new ArrayList<>();

    private String host;
    private int port;
    private String authLine;
    private Thread reader;
    private Socket socket;
    private Writer writer;
    private boolean authed;

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Connects (or reconnects) with the given login; a connection made with an older login is
     * closed and made again.
     */
    public synchronized void connect(String host, int port, String phone, String alias, String token) {
        JSONObject auth = new JSONObject();
        try {
            auth.put("op", "auth").put("token", token).put("phone", phone).put("alias", alias);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.host = host;
        this.port = port;
        this.authLine = auth.toString();
        closeSocket();
        if (reader == null) {
            reader = new Thread(this::run, TAG);
            reader.setDaemon(true);
            reader.start();
        }
        notifyAll();
    }

    /**
     * Logout: closes the connection; nothing reconnects until the next connect().
     */
    public synchronized void disconnect() {
        authLine = null;
        closeSocket();
    }

    /**
     * Posts the messages that came before anyone listened (MainActivity calls it once registered).
     */
    public synchronized void postHeld() {
        for (EventMessage msg : held) {
            EventBus.getDefault().post(msg);
        }
        held.clear();
    }

    /**
     * Sends the command once authenticated; until then it waits in the queue.
     */
    public synchronized void sendCmd(Cmd cmd) {
        String line = gson.toJson(cmd);
        if (authed) {
            write(writer, line);
        } else {
            pending.add(line);
        }
    }

    private void run() {
        while (true) {
            Socket s = new Socket();
            String auth;
            InetSocketAddress address;
            synchronized (this) {
                while (authLine == null) {
                    try {
                        // logged out: wait for the next connect()
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                auth = authLine;
                address = new InetSocketAddress(host, port);
                socket = s;
            }
            try {
                s.connect(address, 10000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                synchronized (this) {
                    writer = out;
                }
                write(out, auth);
                String line;
                while ((line = in.readLine()) != null) {
                    onLine(out, line);
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "connection lost", e);
            }
            synchronized (this) {
                authed = false;
                writer = null;
                closeSocket();
                try {
                    // connect() wakes this up at once with the new login
                    if (auth.equals(authLine)) {
                        wait(RETRY_MS);
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void onLine(Writer out, String line) throws JSONException {
        JSONObject json = new JSONObject(line);
        String op = json.optString("op");
        if ("auth_ok".equals(op)) {
            synchronized (this) {
                authed = true;
                for (String cmd : pending) {
                    write(out, cmd);
                }
                pending.clear();
            }
        } else if ("msg".equals(op)) {
            JSONObject msg = json.getJSONObject("msg");
            post(new EventMessage(msg.optInt("type"), json.optString("from"),
                    json.optString("fromAlias"), msg.optString("text")));
        }
    }

    /** Held until someone listens, e.g. messages kept for the user and handed over during the splash. */
    private synchronized void post(EventMessage msg) {
        if (EventBus.getDefault().hasSubscriberForEvent(EventMessage.class)) {
            EventBus.getDefault().post(msg);
        } else {
            held.add(msg);
        }
    }

    private void write(Writer out, String line) {
        sender.execute(() -> {
            try {
                out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                Log.w(TAG, "send failed", e);
            }
        });
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed", e);
            }
        }
    }
}
