/*
 * Robolectric tests of app start and SMS-code login. launch() resolves the launcher activity
 * through the package manager, and each test checks which screen is started next, what PrefsUtils
 * holds and what TestServer records. setUp resets the static ReloginPresenter.state to 0 before
 * each test, because it outlives a single test and secondStartRelogsInAndOpensMain waits for it to
 * reach 2. Checks that depend on a server reply wait with TestServer.await. The refusal tests
 * expect a toast and no next screen.
 */
package com.tormefen.alloc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormefen.alloc.R;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.presenter.ReloginPresenter;

/** Jobs 1 and 2: the app starts from the manifest's launcher and logs in by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.point();
        ReloginPresenter.state = 0;
    }

    /** Starts the launcher activity the manifest names. */
    private Activity launch() throws Exception {
        // The launch intent names the manifest's launcher. The class is loaded by that name and
        // built with the same intent, so the test follows whatever the manifest declares.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Answers null when nothing was started. The refusal tests assert exactly that.
        return next == null ? null : next.getComponent().getClassName();
    }

    private String pref(String key) {
        return PrefsUtils.get(context, key, "");
    }

    @Test
    public void firstStartOpensTheLoginScreen() throws Exception {
        Activity splash = launch();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // MyApplication stored the manifest's channel code
        assertEquals("baidu", context.getSharedPreferences("App_code", Context.MODE_PRIVATE).getString("App_code", null));
    }

    @Test
    public void loginWithTheSentCodeStoresTheLoginAndOpensMain() {
        String phone = "13900000901";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tb_get_code);
        Button getCode = login.findViewById(R.id.tb_get_code);
        // The request counts as sent only when the server holds a code for the phone and the
        // button is disabled while it counts down.
        TestServer.await(() -> TestServer.server().smsCode(phone) != null && !getCode.isEnabled());
        String shown = getCode.getText().toString();
        // The label is a number followed by s. After the clock is advanced 2 s it must differ,
        // which shows the countdown ticks.
        assertTrue(shown, shown.matches("\\d+s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, getCode.getText().toString());

        type(login, R.id.et_code, TestServer.server().smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        click(login, R.id.btn_login);
        // Login finishes only after the server's reply, so the wait comes before the screen, prefs
        // and online checks.
        TestServer.await(login::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertEquals(phone, pref("phone"));
        assertFalse(pref("alias").isEmpty());
        assertFalse(pref("token").isEmpty());
        TestServer.await(() -> TestServer.server().online(phone));
    }

    @Test
    public void secondStartRelogsInAndOpensMain() throws Exception {
        // loginAs leaves a stored token. A relogin on start must replace it with a new one.
        TestServer.loginAs("13900000902");
        String token = pref("token");
        Activity splash = launch();
        TestServer.await(() -> ReloginPresenter.state == 2);
        assertNotEquals(token, pref("token"));

        // MainActivity is started after a delay, so the clock is advanced 1 s once relogin has
        // reached state 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void untickedAgreementIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13900000903");
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServerMessage() {
        String phone = "13900000904";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tb_get_code);
        TestServer.await(() -> TestServer.server().smsCode(phone) != null);
        // Chooses whichever of two fixed codes differs from the one the server sent, so the code
        // is always wrong.
        String wrong = TestServer.server().smsCode(phone).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        click(login, R.id.btn_login);
        TestServer.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        // The server's message is shown as a toast, and the login screen neither finishes nor
        // starts another.
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }
}
