/*
 * Robolectric tests that drive MainActivity's track and mine tabs, and the dialogs and screens
 * they open, checking each result both in the UI and by querying TestServer over HTTP. Most tests
 * start in main(), which logs in a distinct phone, binds it to FRIEND on the server, grants
 * location and storage permissions and builds the activity with one tab chosen. tearDown then
 * takes that activity through pause, stop and destroy. Taps go through click helpers that idle the
 * main looper after performClick, and work that waits on a server reply is awaited with
 * TestServer.await before asserting. The last two tests build OptimizeSetActivity and
 * WebViewActivity directly, without main().
 */
package com.tormefen.alloc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.tormefen.alloc.R;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.dialog.PrivacyPolicyDialog;
import com.tormefen.alloc.dialog.TermDialog;
import com.tormefen.alloc.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import app.config.AllocConfig;
import utils.ClickUtils;
import stub.server.PaidOrders;

/** Jobs 6, 11 and 12: the track and mine tabs and the pages they open, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTrackPagesTest {

    /**
     * Phone number that every user logged in by main() is bound to. Tests that set its position or
     * open a session for it depend on that binding.
     */
    private static final String FRIEND = "13900001399";
    /**
     * Set only by main(). JUnit makes a new instance for each test, so this stays null in tests
     * that never call main().
     */
    private ActivityController<MainActivity> controller;
    /**
     * Phone of the current test's user, set by main(). It is compared against both the shown views
     * and the server's answers.
     */
    private String me;

    @Before
    public void setUp() {
        ClickUtils.isFastClick(View.NO_ID); // the last test's tap on the same view is not a double tap
    }

    @After
    public void tearDown() {
        // The last two tests never build a MainActivity, so there is nothing to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Logged in as phone, bound to FRIEND, on the main screen with the given tab chosen. */
    private MainActivity main(String phone, int tab) {
        me = phone;
        TestServer.loginAs(phone);
        TestServer.server().bind(phone, FRIEND);
        // Permissions are granted before setup() in the next line, so the activity already holds
        // them while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab is chosen by tapping its radio button. The click helper idles the looper
        // afterwards, so work the tap posts has run before the caller looks at the tab.
        click(controller.get(), tab);
        return controller.get();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The shown tab's views (ids such as tv_user_name occur on two tabs). */
    private static View tab(MainActivity main) {
        // Answers the root view of the first visible fragment, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // performClick runs the listener synchronously; idling the main looper then runs whatever
        // the listener posted, so the test can assert on its effects.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent is consumed, so a second call looks at the next started activity. The target
        // screen is built from this same intent, so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound only after the list's data arrives and is laid out. Waiting until a
        // holder exists at this position avoids a null itemView on the next line.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A GET on the stub server with a user's token; answers the reply text. */
    private static String get(String token, String path) throws Exception {
        // Callers pass the stored login token, or an empty token for the public avatar and page
        // fetches.
        return TestServer.call(token, "GET", path);
    }

    private JSONObject myInfo() throws Exception {
        // Reads the token saved at login and answers the "data" object of api/user/info, which is
        // the server's own record of the current user.
        return new JSONObject(get(PrefsUtils.get(RuntimeEnvironment.getApplication(), "token", ""), "api/user/info"))
                .getJSONObject("data");
    }

    @Test
    public void vipTrackTabListsTheFriendsTrackTimesAndShowsTheChosenPoint() {
        // The position is set before logging in. The marker check at the end expects exactly this
        // latitude.
        TestServer.server().setPosition(FRIEND, 39.9087, 116.3975);
        MainActivity main = main("13900001301", R.id.rb_track);
        // Payment is recorded after main() has built the activity but before the track link is
        // tapped. trackTabWithoutVipOffersThePurchase taps the same link without this call and
        // gets PayActivity instead.
        PaidOrders.markOrderPaid(TestServer.server(), me);
        View friendRow = row(main.findViewById(R.id.rv_other_track), 0);
        assertEquals(FRIEND, ((TextView) friendRow.findViewById(R.id.tv_other_phone)).getText().toString());

        click(friendRow.findViewById(R.id.tv_other_track));
        // The track-times dialog opens only after the server answers, so the test waits for it to
        // be showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tracks = ShadowDialog.getLatestDialog();
        // Choosing the first track time should switch to the location tab and place the friend on
        // the map.
        click(row(tracks.findViewById(R.id.rv_track), 0));

        assertTrue(((RadioButton) main.findViewById(R.id.rb_loc)).isChecked());
        // The first map overlay is taken as the friend's marker. Its latitude must match the
        // 39.9087 set above, within 1e-6.
        Marker point = (Marker) ((MapView) main.findViewById(R.id.map_view)).getMap().getOverlays().get(0);
        assertEquals(FRIEND, point.getTitle());
        assertEquals(39.9087, point.getPosition().latitude, 1e-6);
    }

    @Test
    public void trackTabWithoutVipOffersThePurchase() {
        MainActivity main = main("13900001302", R.id.rb_track);
        click(row(main.findViewById(R.id.rv_other_track), 0).findViewById(R.id.tv_other_track));
        // Peek is used rather than get, so the wait does not consume the intent that the assertion
        // on the next line reads.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheUserAndSavesANewNickname() throws Exception {
        View mine = tab(main("13900001303", R.id.rb_mine));
        assertEquals(me, text(mine, R.id.tv_login_phone));
        // Until the user sets a nickname, the shown name equals the phone. Waiting for it ensures
        // the profile has loaded before the name is tapped.
        TestServer.await(() -> me.equals(text(mine, R.id.tv_user_name)));
        click(mine.findViewById(R.id.tv_user_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("小明");
        // After confirming, both the tab's label and the server's nick must carry the new name,
        // and the dialog must close.
        click(dialog.findViewById(R.id.btn_confirm));
        TestServer.await(() -> "小明".equals(text(mine, R.id.tv_user_name)));

        assertFalse(dialog.isShowing());
        assertEquals("小明", myInfo().getString("nick"));
    }

    @Test
    public void emptyAndEmojiNicknamesAreRefused() throws Exception {
        click(tab(main("13900001304", R.id.rb_mine)).findViewById(R.id.tv_user_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nick = dialog.findViewById(R.id.et_nick_name);
        // A single space counts as empty input, so the first refusal is for missing content.
        nick.setText(" ");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The surrogate pair makes a character outside the Basic Multilingual Plane, which the
        // dialog refuses as an emoji.
        nick.setText("小明\uD83D\uDE00");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("内容不能包含表情", ShadowToast.getTextOfLatestToast());

        // Neither refusal closes the dialog or reaches the server, which still holds the phone as
        // the nick.
        assertTrue(dialog.isShowing());
        assertEquals(me, myInfo().getString("nick"));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndShown() throws Exception {
        MainActivity main = main("13900001305", R.id.rb_mine);
        click(main, R.id.iv_avatar);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_album));
        // AllocConfig.rootDir was fixed by the first test of this JVM: its storage is the one shared
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AllocConfig.rootDir).getParent());
        // The album is opened with startActivityForResult, so its intent is read from the
        // for-result queue. Replying with a file Uri plays the album app's part.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop app writes the square into the file the app names
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The test writes a JPEG to the path the crop intent names in EXTRA_OUTPUT, since the app
        // reads the cropped image from there.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // No result data is needed, because the image is in the file.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // The server's portrait stays default.png until the upload has landed.
        TestServer.await(() -> !myInfo().getString("portrait").equals("default.png"));

        String portrait = myInfo().getString("portrait");
        // The saved userAvatar preference follows the server's new portrait name. The image itself
        // can then be fetched without a token.
        TestServer.await(() -> portrait.equals(PrefsUtils.get(main, "userAvatar", "")));
        assertTrue(get("", "avatar/" + portrait).length() > 0);
    }

    private static File jpeg(File file) throws Exception {
        // Creates any missing parent directories. It writes a blank 600x600 bitmap at JPEG quality
        // 90 and answers the same file, so calls can be nested.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void forbidSwitchRefusesAFriendsLocate() throws Exception {
        MainActivity main = main("13900001306", R.id.rb_mine);
        // A separate session for FRIEND lets the test ask the server to locate the user from the
        // friend's side.
        String friendToken = TestServer.server().createSession(FRIEND, "alias_" + FRIEND);
        String locate = "api/location/locate?phone=" + me;
        // Before the switch is turned on, the locate request must not be refused with code 405.
        assertFalse(get(friendToken, locate).contains("\"code\":405"));

        View slider = main.findViewById(R.id.ss_forbid_loc);
        // the seed's display data hides this row (btn_disable_loc off); sized as it shows when on
        slider.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // A DOWN then UP at (2,2), inside the 120x60 bounds measured above, reaches the switch as
        // a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, 2, 0));
        }
        // Advances the looper clock 400 ms, so delayed work posted by the touch runs before the
        // test waits for the server's confirmation toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the switch is saved, the same locate request is refused with code 405.
        assertTrue(get(friendToken, locate).contains("\"code\":405"));
    }

    @Test
    public void customerServiceShowsTheServersContact() {
        MainActivity main = main("13900001307", R.id.rb_mine);
        click(main, R.id.view_mine_customer);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's hours and phone number come from the server, so the test waits for it to be
        // showing before reading them.
        assertEquals("工作日 9:00-18:00", ((TextView) dialog.findViewById(R.id.tx_customer_dialog_tip2)).getText().toString());

        click(dialog.findViewById(R.id.btn_dial));
        // Dialling starts an activity whose data is the server's number as a tel: Uri.
        assertEquals(Uri.parse("tel:18600000000"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void logoutAsksFirstThenClearsTheLoginAndOpensLogin() {
        MainActivity main = main("13900001308", R.id.rb_mine);
        click(main, R.id.view_mine_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定注销当前登录账号吗？", ((TextView) confirm.findViewById(R.id.tv_unregister_tip)).getText().toString());
        // The phone is still stored while the confirm dialog is up. Only tapping btn_unregister
        // clears the phone and token and opens LoginActivity.
        assertEquals(me, PrefsUtils.get(main, "phone", ""));

        click(confirm.findViewById(R.id.btn_unregister));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtils.get(main, "phone", ""));
        assertEquals("", PrefsUtils.get(main, "token", ""));
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        MainActivity main = main("13900001309", R.id.rb_mine);
        click(main, R.id.view_mine_payrecord);
        assertEquals(PayRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.view_mine_protocol);
        // The agreement and privacy entries open dialogs rather than screens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TermDialog);
        click(main, R.id.view_mine_privacy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);

        click(main, R.id.view_mine_tutorial);
        InstructionActivity tutorial = next(main, InstructionActivity.class);
        // The tutorial's WebView is found as the second child of activity_instruction. It loads an
        // image path on the server.
        WebView image = (WebView) ((LinearLayout) tutorial.findViewById(R.id.activity_instruction)).getChildAt(1);
        assertEquals(TestServer.server().url() + "fence_location/fence/use_course.png", shadowOf(image).getLastLoadedUrl());
        click(tutorial, R.id.iv_instruction_back);
        // The back arrow finishes the tutorial screen.
        assertTrue(tutorial.isFinishing());

        click(main, R.id.view_mine_optimize);
        OptimizeSetActivity settings = next(main, OptimizeSetActivity.class);
        assertEquals("优化设置", text(settings, R.id.tv_set_title));
        // The settings list has two rows. The next test taps both of them.
        assertEquals(2, ((RecyclerView) settings.findViewById(R.id.rv_set)).getAdapter().getItemCount());
    }

    @Test
    public void settingsListLoadsTheAgreementAndPrivacyPagesFromTheServer() throws Exception {
        // Only the login is set up here, so controller stays null and tearDown has nothing to
        // destroy.
        TestServer.loginAs("13900001310");
        OptimizeSetActivity settings = Robolectric.buildActivity(OptimizeSetActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.rv_set);
        // Each entry pairs the expected page title with the server path for row i.
        String[][] pages = {{"用户协议", "app/user_agreement/fl_aa.html"}, {"隐私政策", "app/privacy/fl_aa.html"}};
        for (int i = 0; i < pages.length; i++) {
            // For each row, the tap must open WebViewActivity with the matching title and URL. The
            // page the server returns for that path must contain the title.
            click(row(list, i));
            WebViewActivity page = next(settings, WebViewActivity.class);
            assertEquals(pages[i][0], text(page, R.id.tv_title));
            String url = shadowOf(webView(page)).getLastLoadedUrl();
            assertEquals(TestServer.server().url() + pages[i][1], url);
            assertTrue(get("", pages[i][1]).contains(pages[i][0]));
        }
    }

    private static WebView webView(WebViewActivity page) {
        // The page's WebView is looked up as the first child of ll_webview.
        return (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
    }

    @Test
    public void pageBridgeNamesTheAppAndOpensTheNamedSettings() {
        // The page is started directly with the title and url extras that the settings list
        // passes.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "用户协议").putExtra("url", TestServer.server().url() + "app/user_agreement/fl_aa.html"))
                .setup().get();
        WebView web = webView(page);
        // The page registers its JavaScript bridge under the name local_obj.
        WebViewActivity.WebAppInterface bridge = (WebViewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("local_obj");

        // The bridge takes the title from the source's <title>. It replaces the （appName）
        // placeholder with the app_name string and reloads the result with loadDataWithBaseURL.
        bridge.showSource("<head><title>协议</title></head><body><p>（appName）用户协议</p></body>");
        assertEquals("协议", text(page, R.id.tv_title));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(page.getString(R.string.app_name) + "用户协议"));

        // A followed link is taken over (returns true) and handed to an outside activity as a view
        // intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/help"));
        assertEquals("a link opens in the browser", "http://example.org/help", shadowOf(page).getNextStartedActivity().getDataString());

        // Each bridge call starts a system settings screen. The permission page is addressed to
        // this app's package.
        bridge.goToPermissionPage();
        Intent permission = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        assertEquals("package:" + page.getPackageName(), permission.getDataString());
        bridge.goToBatteryOptimazePage();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        bridge.goToAutoLauncherPage();
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        // Going back to the mine tab starts MainActivity and finishes this page.
        bridge.backToMine();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
