/*
 * Logs a user in, starts the push socket, and has a second user's device send a command line
 * addressed to the first user's alias. The test then checks that the message reaches EventBus
 * subscribers as an EventMessage with the type, sender phone, sender alias and text.
 */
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

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /**
     * Copy-on-write, so appends from the subscriber and reads from the polling loop need no
     * locking.
     */
    private final List<EventMessage> received = new CopyOnWriteArrayList<>();

    /**
     * MAIN_ORDERED queues delivery on the main looper, which runs only when TestServer.await idles
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessage(EventMessage message) {
        received.add(message);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from receiving events that later tests post through
        // the shared default bus.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void messageToTheUserArrivesAsEventMessage() throws Exception {
        TestServer.loginAs("13900000201");
        String alias = PrefsUtils.get(MyApplication.getContext(), "alias", "");
        SocketBootstrap.start();
        EventBus.getDefault().register(this);

        String friend = "13900000202";
        String token = TestServer.server().createSession(friend, "alias_" + friend);
        try (Socket socket = TestServer.device(friend, token, new CopyOnWriteArrayList<>())) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // The line is one JSON object ended by a newline: op cmd, the recipient alias, and a
            // message of type 0 with text.
            out.write(new JSONObject().put("op", "cmd").put("to", alias)
                    .put("msg", new JSONObject().put("type", 0).put("text", "用户已同意申请")) + "\n");
            out.flush();
            TestServer.await(() -> !received.isEmpty());
        }
        EventMessage message = received.get(0);
        assertEquals(0, message.getType());
        assertEquals(friend, message.getFrom());
        assertEquals("alias_" + friend, message.getFromAlias());
        assertEquals("用户已同意申请", message.getText());
    }
}
