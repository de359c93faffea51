package app.presenter;

import android.os.Looper;

import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.utils.PreferenceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A non-2xx reply reaches the presenter's error callback with its HTTP code, an unreachable
 * server with -1, both on the main thread. (Successful replies are covered by the screen tests.)
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterNetworkTest {

    /** The screen that owns the presenter here; only its lifecycle is used. */
    public static class Host extends RxAppCompatActivity {
    }

    /** Error codes by callback code; off the main thread they are recorded under -code. */
    private final Map<Integer, Integer> errors = new ConcurrentHashMap<>();

    private int fetchFencesError() {
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).create().get();
        new FencePresenter(activity, new FencePresenter.FenceCallback() {
            public void onResult(int code, Object value) { }
            public void onFenceError(int code, int errorCode, String errorMsg) {
                errors.put(Looper.myLooper() == Looper.getMainLooper() ? code : -code, errorCode);
            }
        }).fetchFences("13900000351");
        TestServer.await(() -> !errors.isEmpty());
        assertTrue(errors.toString(), errors.containsKey(1));
        return errors.remove(1);
    }

    @Test
    public void httpErrorsGiveTheirCodeAndAnUnreachableServerMinusOne() throws Exception {
        TestServer.loginAs("13900000341");
        PreferenceUtils.putString(MyApplication.getContext(), "serverUrl", TestServer.server().url() + "missing/");
        assertEquals(404, fetchFencesError());

        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PreferenceUtils.putString(MyApplication.getContext(), "serverUrl", "http://127.0.0.1:" + port + "/");
        assertEquals(-1, fetchFencesError());
    }
}
