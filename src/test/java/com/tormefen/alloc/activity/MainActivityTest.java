/*
 * Robolectric tests drive MainActivity against the stub server reached through TestServer. Each
 * test first seeds server state such as bindings, positions, sessions, queued pushes or the latest
 * version, then logs in, starts the socket and builds the activity, in that order. Other users are
 * played by a second session whose push socket collects incoming lines (otherDevice) and by HTTP
 * calls made with that user's token (api). Asynchronous results are polled with TestServer.await,
 * and each tap drains the main looper. The controller and the other device's socket are the shared
 * state that tearDown releases, and tests that change server-wide settings put them back in
 * finally.
 */
package com.tormefen.alloc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.tormefen.alloc.R;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.dialog.AddFriendDialog;
import com.tormefen.alloc.dialog.BindWaitDialog;
import com.tormefen.alloc.fragment.FenceFragment;
import com.tormefen.alloc.fragment.LocFragment;
import com.tormefen.alloc.fragment.MineFragment;
import com.tormefen.alloc.fragment.TrackFragment;
import com.tormefen.alloc.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AllocConfig;
import app.socket.SocketBootstrap;
import stub.server.PaidOrders;
import stub.server.StubServer;

/** Jobs 3, 4, 5 and 13: the main screen's tabs, friends on the map, binding, version update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by main() or directly by a test; stays null in tests that only build UpdateAppActivity,
     * which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The other user's push socket, opened by otherDevice and closed in tearDown; null when a test
     * plays no other device.
     */
    private Socket device;

    @After
    public void tearDown() throws Exception {
        // Runs queued main-looper tasks before the lifecycle is wound down.
        idle();
        if (controller != null) {
            // Reverses setup(), which took the activity through create, start and resume.
            controller.pause().stop().destroy();
        }
        if (device != null) {
            device.close();
        }
    }

    /** The app logged in as phone (socket up), on the main screen. */
    private MainActivity main(String phone) {
        // Login comes before the socket start, and the await holds until the stub server lists
        // this phone as online, so pushes sent once main() returns find a connected socket.
        TestServer.loginAs(phone);
        // Granted before the activity is built, since the map and fence tests feed it simulated
        // locations.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SocketBootstrap.start();
        TestServer.await(() -> TestServer.server().online(phone));
        // setup() takes the activity through create, start, resume and visible, so the returned
        // activity is fully up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including work posted by clicks and by
        // callbacks that were handed to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as the user makes it (ButterKnife's debounce is released by the looper). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Fragment shown(MainActivity main) {
        // Answers the first visible fragment in the manager's list, or null when none is visible,
        // which makes the callers' instanceof checks fail.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static RecyclerView phones(MainActivity main) {
        return main.findViewById(R.id.rv_bind_phone);
    }

    /** Another user's device: a session and a push socket collecting what reaches it. */
    private List<String> otherDevice(String phone, String token) throws Exception {
        // Copy-on-write because the socket's reader appends lines while await predicates on the
        // test thread call toString on the list.
        List<String> lines = new CopyOnWriteArrayList<>();
        // Only one other device per test: the socket is kept in the field so tearDown can close
        // it.
        device = TestServer.device(phone, token, lines);
        return lines;
    }

    /** A call on the stub server as another user's app makes it; answers the reply's JSON. */
    private static JSONObject api(String token, String method, String pathAndQuery) throws Exception {
        // The whole reply is parsed as JSON; callers read its "code" or "data".
        return new JSONObject(TestServer.call(token, method, pathAndQuery));
    }

    private static AddFriendDialog addFriendDialog(MainActivity main, String phone) {
        // Opens the add-friend dialog, types the phone and confirms. The dialog is returned so
        // callers can retype or check it is still showing; the cast fails if the latest dialog is
        // of another type.
        click(main.findViewById(R.id.view_add_friend));
        AddFriendDialog dialog = (AddFriendDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_friend_phone)).setText(phone);
        click(dialog.findViewById(R.id.btn_confirm));
        return dialog;
    }

    @Test
    public void tabsSwitchAndDisplayDataIsLoadedAndCached() {
        // The display label is changed before login so the activity loads it; finally restores the
        // default so later tests see it.
        TestServer.server().setDisplay("my_btn", "个人中心");
        try {
            MainActivity main = main("13700020001");
            assertTrue(shown(main) instanceof LocFragment);
            TextView mine = main.findViewById(R.id.rb_mine);
            // The label arrives asynchronously; once it shows, it must also be cached in
            // preferences under "globalData".
            TestServer.await(() -> mine.getText().toString().equals("个人中心"));
            assertTrue(PreferenceUtils.getString(main, "globalData").contains("个人中心"));

            // tabs and pages are parallel arrays: tapping tabs[i] must show an instance of
            // pages[i]. The walk ends on rb_loc, checking that the map page comes back.
            int[] tabs = {R.id.rb_track, R.id.rb_fence, R.id.rb_mine, R.id.rb_loc};
            Class<?>[] pages = {TrackFragment.class, FenceFragment.class, MineFragment.class, LocFragment.class};
            for (int i = 0; i < tabs.length; i++) {
                click(main.findViewById(tabs[i]));
                assertTrue(pages[i].isInstance(shown(main)));
            }
        } finally {
            TestServer.server().setDisplay("my_btn", "我的");
        }
    }

    @Test
    public void mapTabListsTheFriendAndLocatingShowsItsStoredPosition() {
        // The binding and the friend's position exist before login, so the first bind-list load
        // holds exactly one friend.
        TestServer.server().bind("13700020101", "13700020102");
        TestServer.server().setPosition("13700020102", 39.9087, 116.3975);
        MainActivity main = main("13700020101");
        TestServer.await(() -> phones(main).getAdapter().getItemCount() == 1);
        // A count of 1 does not mean the row is laid out yet, so the test also waits for its view
        // holder before tapping into it.
        TestServer.await(() -> phones(main).findViewHolderForAdapterPosition(0) != null);

        click(phones(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_other_track));
        BaiduMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        // Locating yields two overlays; the marker at index 1 carries the address as its title,
        // which must contain the latitude text.
        TestServer.await(() -> map.getOverlays().size() == 2);
        assertEquals(new LatLng(39.9087, 116.3975), map.getMapStatus().target);
        String address = ((Marker) map.getOverlays().get(1)).getTitle();
        assertTrue(address, address.contains("39.9087"));
        // The account line is compared after its label prefix is stripped, so it must name the
        // friend.
        assertEquals("13700020102", ((TextView) main.findViewById(R.id.tv_user_account)).getText().toString().replace("账号：", ""));
    }

    @Test
    public void locatingAFriendWhoForbidsItIsReported() {
        TestServer.server().bind("13700020201", "13700020202");
        TestServer.server().setPosition("13700020202", 39.9, 116.4);
        // The friend has a stored position but forbids being located, so the tip dialog appears
        // and nothing is drawn on the map.
        TestServer.server().setForbidden("13700020202", true);
        MainActivity main = main("13700020201");
        ((EditText) main.findViewById(R.id.et_loc_phone)).setText("13700020202");
        click(main.findViewById(R.id.btn_loc));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_loc_tip);
        assertEquals("对方已开启禁止被定位。", tip.getText().toString());
        List<Overlay> overlays = ((MapView) main.findViewById(R.id.map_view)).getMap().getOverlays();
        assertTrue(overlays.isEmpty());
    }

    @Test
    public void requestArrivesOverTheSocketAndAcceptingBindsBoth() throws Exception {
        String asker = "13700020301";
        String askerToken = TestServer.server().createSession(asker, "alias_" + asker);
        List<String> askerDevice = otherDevice(asker, askerToken);
        MainActivity main = main("13700020302");

        assertEquals(202, api(askerToken, "POST", "api/bind/apply?friendId=13700020302").getInt("code"));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asker + "申请定位您的位置", shadowOf(request).getMessage().toString());
        // Positive accepts the request; the awaits below poll for its effects.
        request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestServer.await(() -> phones(main).getAdapter().getItemCount() == 1);
        // A type 0 push is the acceptance, as the friend-accepting test sends it; types 1 and 3
        // below are the refusal and the limit.
        TestServer.await(() -> askerDevice.toString().contains("\"type\":0"));
        // The asker's own bind list now holds me, so the binding exists on both sides.
        assertTrue(api(askerToken, "GET", "api/bind/list").toString().contains("13700020302"));
    }

    @Test
    public void refusalClosesTheWaitAndIsShown() throws Exception {
        String friend = "13700020402";
        String friendToken = TestServer.server().createSession(friend, "alias_" + friend);
        // The friend's socket keeps the friend online; its lines are not checked.
        otherDevice(friend, friendToken);
        MainActivity main = main("13700020401");

        addFriendDialog(main, friend);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof BindWaitDialog);
        Dialog wait = ShadowDialog.getLatestDialog();
        // Pushes a type 1 message from the friend to me, as the friend's refusal would arrive.
        TestServer.server().send(friend, "13700020401", 1, "用户已拒绝申请");

        TestServer.await(() -> !wait.isShowing());
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(friend + "不同意你的手机号码定位申请，请你死了这条心吧。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal leaves no binding on the server.
        assertFalse(api(friendToken, "GET", "api/bind/list").toString().contains("13700020401"));
    }

    @Test
    public void theFriendAcceptingClosesTheWaitAndListsTheFriend() throws Exception {
        String friend = "13700021302";
        String friendToken = TestServer.server().createSession(friend, "alias_" + friend);
        MainActivity main = main("13700021301");

        addFriendDialog(main, friend);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof BindWaitDialog);
        Dialog wait = ShadowDialog.getLatestDialog();
        // the friend's app accepts and answers over the socket
        assertEquals(200, api(friendToken, "POST", "api/bind/agree?phone=13700021301").getInt("code"));
        TestServer.server().send(friend, "13700021301", 0, "用户已同意申请");
        // Both conditions in one await: the wait dialog is gone and the list has the friend.
        TestServer.await(() -> !wait.isShowing() && phones(main).getAdapter().getItemCount() == 1);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBindLimitRefusesBothAskingAndAccepting() throws Exception {
        String me = "13700020501";
        // Fills my bindings up to the server's limit; with i = 0 the friend is 13700020510.
        for (int i = 0; i < StubServer.BIND_LIMIT; i++) {
            TestServer.server().bind(me, "1370002051" + i);
        }
        // The target has a session, so only the limit can refuse the request below.
        TestServer.server().createSession("13700020599", "alias_13700020599");
        String asker = "13700020598";
        String askerToken = TestServer.server().createSession(asker, "alias_" + asker);
        List<String> askerDevice = otherDevice(asker, askerToken);
        MainActivity main = main(me);

        addFriendDialog(main, "13700020599");
        TestServer.await(() -> "绑定已达上限".equals(ShadowToast.getTextOfLatestToast()));
        // At the limit no wait dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindWaitDialog);

        // Cleared so the second await cannot be met by the toast from the first half.
        ShadowToast.reset();
        assertEquals(202, api(askerToken, "POST", "api/bind/apply?friendId=" + me).getInt("code"));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        TestServer.await(() -> "绑定已达上限".equals(ShadowToast.getTextOfLatestToast()));
        // The asker is told with a type 3 push rather than an acceptance.
        TestServer.await(() -> askerDevice.toString().contains("\"type\":3"));
    }

    @Test
    public void aRequestQueuedWhileOfflineIsShownAtStartAndRefusingTellsTheAsker() throws Exception {
        String asker = "13700021001";
        String me = "13700021002";
        String askerToken = TestServer.server().createSession(asker, "alias_" + asker);
        TestServer.server().createSession(me, "alias_" + me);
        assertEquals(203, api(askerToken, "POST", "api/bind/apply?friendId=" + me).getInt("code"));
        List<String> askerDevice = otherDevice(asker, askerToken);
        main(me);

        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asker + "申请定位您的位置", shadowOf(request).getMessage().toString());
        // Negative refuses; the asker gets a type 1 push and no binding is made.
        click(request.getButton(AlertDialog.BUTTON_NEGATIVE));
        TestServer.await(() -> askerDevice.toString().contains("\"type\":1"));
        assertFalse(api(askerToken, "GET", "api/bind/list").toString().contains(me));
    }

    @Test
    public void unbindingFromTheMapCardRemovesTheFriendOnBothSides() throws Exception {
        String me = "13700021101";
        String friend = "13700021102";
        TestServer.server().bind(me, friend);
        String friendToken = TestServer.server().createSession(friend, "alias_" + friend);
        MainActivity main = main(me);
        TestServer.await(() -> phones(main).findViewHolderForAdapterPosition(0) != null);
        // Tapping the row's track view puts the friend on the user card; a long press on the card
        // opens an unbind dialog titled with the friend's phone.
        click(phones(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_other_track));

        main.findViewById(R.id.view_user_info).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(friend, shadowOf(confirm).getTitle().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming empties my list and the friend's server-side list.
        TestServer.await(() -> phones(main).getAdapter().getItemCount() == 0);
        assertFalse(api(friendToken, "GET", "api/bind/list").toString().contains(me));
        // the card is back on my own, with nothing left to unbind
        assertEquals("账号：" + me, ((TextView) main.findViewById(R.id.tv_user_account)).getText().toString());
        // performLongClick returns false when no listener consumed the press, so the card on my
        // own account offers no unbind.
        assertFalse(main.findViewById(R.id.view_user_info).performLongClick());
    }

    @Test
    public void theTrackTabOpensOnTheListAlreadyLoaded() {
        TestServer.server().bind("13700021501", "13700021502");
        TestServer.server().bind("13700021501", "13700021503");
        MainActivity main = main("13700021501");
        // Both friends are loaded on the map tab first.
        TestServer.await(() -> phones(main).getAdapter().getItemCount() == 2);
        click(main.findViewById(R.id.rb_track));
        // The checks follow the tap without an await, so the track tab must show the two rows
        // already loaded.
        assertEquals(View.GONE, main.findViewById(R.id.view_track_no_data).getVisibility());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_other_track)).getAdapter().getItemCount());
    }

    @Test
    public void loggingOutClosesTheSocketSoARequestWaitsForTheNextLogin() throws Exception {
        String me = "13700021601";
        String askerToken = TestServer.server().createSession("13700021602", "alias_13700021602");
        MainActivity main = main(me);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.view_mine_logout));
        // Logging out goes through the mine tab and the confirming button in its dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_unregister));
        TestServer.await(() -> !TestServer.server().online(me));
        // Once the server sees me offline, a request to me is queued (203) instead of pushed.
        assertEquals(203, api(askerToken, "POST", "api/bind/apply?friendId=" + me).getInt("code"));
    }

    @Test
    public void aMessageKeptWhileTheAppWasClosedIsShownOnceTheMainScreenListens() throws Exception {
        String me = "13700021701";
        TestServer.server().createSession(me, "alias_" + me);
        TestServer.server().send("13700021702", me, 10, "{\"name\":\"school\",\"type\":1}");
        TestServer.loginAs(me);
        SocketBootstrap.start();
        TestServer.await(() -> TestServer.server().online(me));
        Thread.sleep(500); // the server hands it over at sign-in, before the main screen is up
        // Built by hand rather than through main(), so the sleep can fall between sign-in and the
        // screen coming up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Payload type 1 is shown as entering the fence; type 2 is shown as leaving, as
        // aTriggeredFenceOfMineIsShown checks.
        assertEquals("进入围栏：school", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backToSelfShowsMyPositionAndReportsItToMyFriends() throws Exception {
        String me = "13700021201";
        String friend = "13700021202";
        TestServer.server().bind(me, friend);
        String friendToken = TestServer.server().createSession(friend, "alias_" + friend);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Simulated before the activity is built, so a fix is available when the back-to-self view
        // is tapped.
        shadowOf(locations).simulateLocation(at(31.2304, 121.4737));
        MainActivity main = main(me);

        click(main.findViewById(R.id.view_back_self));
        assertEquals(new LatLng(31.2304, 121.4737), ((MapView) main.findViewById(R.id.map_view)).getMap().getMapStatus().target);
        String locate = "api/location/locate?phone=" + me;
        // The report reaches the server asynchronously, so the friend's locate call is polled
        // until it answers 200; the latitude is then compared within 1e-9.
        TestServer.await(() -> api(friendToken, "GET", locate).getInt("code") == 200);
        assertEquals(31.2304, api(friendToken, "GET", locate).getJSONObject("data").getDouble("lat"), 1e-9);
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedInTheDialog() {
        MainActivity main = main("13700020601");
        // An empty phone is refused first, then a seven-digit one, and the dialog stays open after
        // both.
        AddFriendDialog dialog = addFriendDialog(main, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_friend_phone)).setText("1370002");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    private static Location at(double lat, double lon) {
        // A GPS fix stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void enteringAFenceSetOnMeReachesTheWatcher() throws Exception {
        String watcher = "13700020801";
        String me = "13700020802";
        TestServer.server().bind(watcher, me);
        // The watcher gets a paid order before adding a fence on me.
        PaidOrders.markOrderPaid(TestServer.server(), watcher);
        String watcherToken = TestServer.server().createSession(watcher, "alias_" + watcher);
        // A 500 m fence on me at 39.92, 116.41 that reports both entering and leaving.
        assertEquals(200, api(watcherToken, "POST", "api/fence/add?phone=" + me + "&lat=39.92&lon=116.41"
                + "&name=park&detailSite=x&radius=500&intoSwitch=true&outSwitch=true").getInt("code"));
        List<String> watcherDevice = otherDevice(watcher, watcherToken);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The start point is 0.12 degrees of latitude south of the centre, about 13 km, well
        // outside the radius.
        shadowOf(locations).simulateLocation(at(39.80, 116.41));
        MainActivity main = main(me);
        // Waits until the activity has loaded the one fence into its geofence client.
        TestServer.await(() -> main.geoFenceClient.getAllGeoFence().size() == 1);

        // The new point is about 110 m north and 85 m east of the centre (0.001 degree each way at
        // about 40 degrees north), roughly 140 m, inside 500 m.
        shadowOf(locations).simulateLocation(at(39.921, 116.411));
        TestServer.await(() -> watcherDevice.toString().contains("\"type\":10"));
        String told = watcherDevice.toString();
        // being outside at the start is no leave; only the entry is reported
        assertEquals(told, told.indexOf("\"type\":10"), told.lastIndexOf("\"type\":10"));
        // The fence payload is a JSON string nested in the pushed line, so its "type":1 shows with
        // escaped quotes.
        assertTrue(told, told.contains("\\\"type\\\":1"));
    }

    @Test
    public void aTriggeredFenceOfMineIsShown() {
        MainActivity main = main("13700020901");
        // Sent after the screen is up, so the push arrives live.
        TestServer.server().send("13700020902", "13700020901", 10, "{\"name\":\"school\",\"type\":2}");
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("离开围栏：school", shadowOf(alert).getMessage().toString());
        // Confirming the alert switches to the fence tab.
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shown(main) instanceof FenceFragment);
    }

    @Test
    public void newerVersionPromptsAndTheApkIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "new version of the app".getBytes(StandardCharsets.UTF_8);
        // Version 101 with these bytes makes the app find an update; finally sets it back to 100
        // with no APK.
        TestServer.server().setLatestVersion(101, apk);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(AllocConfig.downloadDir, "ALLoc.apk");
        // AllocConfig's folders were fixed when it loaded, perhaps in an earlier test's storage
        ShadowEnvironment.setExternalStorageDirectory(new File(AllocConfig.rootDir, "../../../..").toPath().normalize());
        // Deleted first so the byte comparison below proves this download wrote the file.
        file.delete();
        try {
            MainActivity main = main("13700020701");
            TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());
            click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
            // Robolectric records the started intent rather than launching it, so the update
            // screen is built from that intent below.
            Intent update = shadowOf(main).getNextStartedActivity();
            assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());

            UpdateAppActivity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
            // peek waits without consuming; getNextStartedActivity then takes the install intent.
            TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
            Intent install = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent carries the APK MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            TestServer.server().setLatestVersion(100, null);
        }
    }

    @Test
    public void aFailedDownloadIsShownAndCanBeRetried() {
        // The server is still at version 100 with no APK, so this first download fails.
        TestServer.point();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent update = new Intent(RuntimeEnvironment.getApplication(), UpdateAppActivity.class)
                .putExtra("url", TestServer.server().url() + "app/download/ALLoc.apk");
        UpdateAppActivity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        Button action = screen.findViewById(R.id.btn_update);
        // The button is enabled again once the download has ended.
        TestServer.await(action::isEnabled);
        assertEquals("重新下载", action.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_update_progress)).getText().toString().startsWith("下载失败"));
        // A failed download starts no install.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the server now has the APK: the retry downloads it and asks to install it
        TestServer.server().setLatestVersion(101, "apk".getBytes(StandardCharsets.UTF_8));
        // Same storage setting as the update test, so the retried file lands under downloadDir.
        ShadowEnvironment.setExternalStorageDirectory(new File(AllocConfig.rootDir, "../../../..").toPath().normalize());
        try {
            click(action);
            TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        } finally {
            TestServer.server().setLatestVersion(100, null);
        }
    }
}
