package app.presenter;

import android.os.Looper;

import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.UserInfo;
import com.tormefen.alloc.utils.PreferenceUtils;
import com.tormefen.alloc.utils.PrefsUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.socket.SocketBootstrap;
import app.socket.SocketManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Presenter calls go to the stub server and their replies come back to the callbacks on the
 * main thread; a non-2xx reply and an unreachable server reach the error callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterNetworkTest {

    /** The screen that owns the presenters here; only its lifecycle is used. */
    public static class Host extends RxAppCompatActivity {
    }

    /** Callback results by name; each value records whether it arrived on the main thread. */
    private final Map<String, Object> results = new ConcurrentHashMap<>();
    private RxAppCompatActivity activity;

    @Before
    public void setUp() {
        TestServer.point();
        activity = Robolectric.buildActivity(Host.class).create().get();
    }

    private void put(String key, Object value) {
        boolean main = Looper.myLooper() == Looper.getMainLooper();
        results.put(main ? key : "off the main thread: " + key, value == null ? "" : value);
    }

    /** Waits for the next callback, which must be the one named. */
    private Object await(String key) {
        TestServer.await(() -> !results.isEmpty());
        assertTrue(results.toString(), results.containsKey(key));
        return results.remove(key);
    }

    private static String pref(String key) {
        return PrefsUtils.get(MyApplication.getContext(), key, "");
    }

    @Test
    public void loginBySmsCodeStoresTheToken() {
        LoginPresenter presenter = new LoginPresenter(activity, new LoginPresenter.LoginCallback() {
            public void onCodeSent() { put("sent", null); }
            public void onLogin(String version) { put("login", null); }
            public void onError5(int code, String message) { put("error", message); }
        });
        presenter.requestSmsCode("13900000301");
        await("sent");
        presenter.verifySmsCode("13900000301", TestServer.server().smsCode("13900000301"));
        await("login");
        assertEquals("13900000301", pref("phone"));
        assertTrue(!pref("token").isEmpty());
    }

    @Test
    public void fenceAddedForABoundFriendIsListedAndTheFriendIsTold() throws Exception {
        TestServer.loginAs("13900000311");
        TestServer.server().bind("13900000311", "13900000312");
        TestServer.server().markOrderPaid("13900000311");
        SocketBootstrap.start();

        FencePresenter presenter = new FencePresenter(activity, new FencePresenter.FenceCallback() {
            public void onResult(int code, Object value) { put("result" + code, value); }
            public void onError3(int code, int errorCode, String errorMsg) { put("error" + code, errorMsg); }
        });
        presenter.addFence("13900000312", 39.92, 116.41, "学校", "北京市东城区", 500, true, true);
        await("result2");
        presenter.fetchFences("13900000312");
        List<FenceBean> fences = (List<FenceBean>) await("result1");
        assertEquals(1, fences.size());

        TestServer.loginAs("13900000312");
        BufferedReader[] in = new BufferedReader[1];
        try (Socket ignored = SocketManagerTest.peer(in)) {
            JSONObject msg = new JSONObject(in[0].readLine());
            assertEquals("13900000311", msg.getString("from"));
            assertEquals(8, msg.getJSONObject("msg").getInt("type"));
        }
    }

    @Test
    public void profileUpdateIsReadBack() {
        TestServer.loginAs("13900000321");
        UserProfilePresenter presenter = new UserProfilePresenter(activity, new UserProfilePresenter.ProfileListener() {
            public void onSuccess(int type, Object data) { put("ok" + type, data); }
            public void onError(int type, String msg) { put("error" + type, msg); }
        });
        presenter.updateProfile("小明", 2);
        await("ok3");
        presenter.loadUserInfo();
        UserInfo info = (UserInfo) await("ok2");
        assertEquals("小明", info.getNick());
        assertEquals(2, info.getGender());
    }

    @Test
    public void trackPermissionIsOffWithoutAPaidOrder() {
        TestServer.loginAs("13900000331");
        new TrackPresenter(activity, new TrackPresenter.TrackListener() {
            public void onSuccess(int type, String userId, Object data) { put("ok" + type, data); }
            public void onError(int type, int code, String msg) { put("error" + type, code); }
        }).checkTrackPermission("13900000331");
        assertEquals(false, await("ok1"));
    }

    @Test
    public void nonSuccessHttpReplyReachesOnFailureWithItsCode() {
        TestServer.loginAs("13900000341");
        PreferenceUtils.putString(MyApplication.getContext(), "serverUrl", TestServer.server().url() + "missing/");
        new TrackPresenter(activity, new TrackPresenter.TrackListener() {
            public void onSuccess(int type, String userId, Object data) { put("ok" + type, data); }
            public void onError(int type, int code, String msg) { put("error" + type, code); }
        }).loadTracks("13900000342");
        assertEquals(404, await("error2"));
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PreferenceUtils.putString(MyApplication.getContext(), "serverUrl", "http://127.0.0.1:" + port + "/");
        new FencePresenter(activity, new FencePresenter.FenceCallback() {
            public void onResult(int code, Object value) { put("result" + code, value); }
            public void onError3(int code, int errorCode, String errorMsg) { put("error" + code, errorCode); }
        }).fetchFences("13900000351");
        assertEquals(-1, await("error1"));
    }
}
