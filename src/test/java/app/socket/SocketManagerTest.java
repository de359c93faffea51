package app.socket;

import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.bean.eventbus.EventMessage;
import com.tormefen.alloc.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private final List<EventMessage> received = new CopyOnWriteArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessage(EventMessage message) {
        received.add(message);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** A peer speaking the wire format: auth as the user logged in last, wait for auth_ok. */
    private static Socket peer(BufferedReader[] in) throws Exception {
        Socket socket = new Socket(new java.net.URL(TestServer.server().url()).getHost(), TestServer.server().port() + 1);
        socket.setSoTimeout(10000);
        in[0] = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        send(socket, new JSONObject().put("op", "auth").put("token", pref("token"))
                .put("phone", pref("phone")).put("alias", pref("alias")));
        assertEquals("auth_ok", new JSONObject(in[0].readLine()).getString("op"));
        return socket;
    }

    private static void send(Socket socket, JSONObject json) throws Exception {
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        out.write(json + "\n");
        out.flush();
    }

    private static String pref(String key) {
        return PrefsUtils.get(MyApplication.getContext(), key, "");
    }

    @Test
    public void messageToTheUserArrivesAsEventMessage() throws Exception {
        TestServer.point();
        TestServer.loginAs("13900000201");
        String alias = pref("alias");
        SocketBootstrap.start();
        EventBus.getDefault().register(this);

        TestServer.loginAs("13900000202");
        try (Socket socket = peer(new BufferedReader[1])) {
            send(socket, new JSONObject().put("op", "cmd").put("to", alias)
                    .put("msg", new JSONObject().put("type", 0).put("text", "用户已同意申请")));
            TestServer.await(() -> !received.isEmpty());
        }
        EventMessage message = received.get(0);
        assertEquals(0, message.getType());
        assertEquals("13900000202", message.getFrom());
        assertEquals(pref("alias"), message.getFromAlias());
        assertEquals("用户已同意申请", message.getText());
    }
}
