/*
 * Runs the fence screens end to end against the test server under Robolectric. Each test logs a
 * user in, binds a friend, and for VIP marks a paid order. It then drives the main screen's fence
 * tab, the fence list, the map-based fence editor and the message list, and checks what the server
 * stored through direct API calls. The friend's side is a push-socket device that collects lines,
 * or a presenter reporting transitions. The fields keep the current test's users, token, socket
 * and main screen so that tearDown can close them.
 */
package com.tormefen.alloc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.tormefen.alloc.R;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.utils.JsonUtils;
import com.tormefen.alloc.utils.PreferenceUtils;
import com.tormefen.alloc.view.SlideSwitch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.presenter.FriendBindPresenter;
import app.socket.SocketBootstrap;
import util.DateUtils;
import stub.server.PaidOrders;

/** Jobs 7 and 8: a VIP user's fences on a bound friend, and the friend's enter/leave messages. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    private String me;
    private String friend;
    private String token;
    /**
     * Opened by friendDevice and closed in tearDown; stays null when a test never opens the push
     * socket.
     */
    private Socket friendSocket;
    /**
     * Set by fenceTabRow; when it is present, tearDown takes it through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() throws Exception {
        if (friendSocket != null) {
            friendSocket.close();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The main screen's fence tab, once it lists the given phone; answers that phone's row. */
    private View fenceTabRow(String phone) {
        // Both location permissions are granted before setup, so the main screen starts as if the
        // user had allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_fence);
        RecyclerView friends = list(main.get(), R.id.rv_fence_friend);
        // The friend list arrives from the server after the tab opens, so the test waits until the
        // first row is laid out and shows the wanted phone.
        TestServer.await(() -> friends.findViewHolderForAdapterPosition(0) != null
                && phone.equals(((TextView) row(friends, 0, R.id.tv_friend_phone)).getText().toString()));
        return friends.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The messages screen, started for a result by the fence tab's message button. */
    private FenceMsgActivity messagesFrom(View friendRow) {
        friendRow.findViewById(R.id.tv_friend_msg).performClick();
        // The message button starts the messages screen for a result, so its intent is taken and
        // built into a real activity by hand.
        TestServer.await(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        assertEquals(FenceMsgActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FenceMsgActivity.class, intent).setup().get();
    }

    /** Logs me in, bound to the friend; VIP through a paid order only test code can mark. */
    private void users(String mine, String his, boolean vip) {
        me = mine;
        friend = his;
        token = TestServer.loginAs(me);
        // Binding the two users on the server is what lists the friend in my fence tab.
        TestServer.server().bind(me, friend);
        if (vip) {
            // Only a paid order marked here makes me VIP; without it, adding a fence opens the
            // purchase screen.
            PaidOrders.markOrderPaid(TestServer.server(), me);
        }
    }

    /** The screen as FenceFragment opens it for the friend. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The friend is passed under userInfo as a BindPhoneBean parsed from JSON with the
        // friend's phone and t_id 1.
        intent.putExtra("userInfo", JsonUtils.fromJson("{\"phone\":\"" + friend + "\",\"t_id\":1}", BindPhoneBean.class));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each started screen is taken once, and
        // the class check fails if another screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void tap(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share downTime 0 and the current uptime, which makes a quick tap at the
            // given view coordinates.
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Advancing 400 ms of main-looper time runs the delayed work that the tap posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView holds view holders only for laid-out positions, so the row is scrolled to
        // and laid out first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A call on the stub server with the given user's token, as the app makes it; answers data. */
    private static String api(String token, String method, String pathAndQuery) throws Exception {
        JSONObject reply = new JSONObject(TestServer.call(token, method, pathAndQuery));
        // Any reply whose code is not 200 fails the test, with the whole reply as the message; a
        // null data field gives an empty string.
        assertEquals(reply.toString(), 200, reply.getInt("code"));
        return reply.isNull("data") ? "" : reply.get("data").toString();
    }

    private JSONArray serverFences() throws Exception {
        return new JSONArray(api(token, "GET", "api/fence/list?phone=" + friend));
    }

    private long addFenceOnServer(String name) throws Exception {
        // Creates a fence on the friend at a fixed point with a 500 m radius and both switches on;
        // the returned data is the new fence's id.
        return Long.parseLong(api(token, "POST", "api/fence/add?phone=" + friend
                + "&lat=39.92&lon=116.41&name=" + name + "&detailSite=x&radius=500&intoSwitch=true&outSwitch=true"));
    }

    /** The friend's device on the push socket; collects what reaches it. */
    private List<String> friendDevice() throws Exception {
        List<String> lines = new CopyOnWriteArrayList<>();
        // A separate server session for the friend authorises this socket apart from my login.
        friendSocket = TestServer.device(friend, TestServer.server().createSession(friend, "alias_" + friend), lines);
        return lines;
    }

    @Test
    public void addedFenceIsSavedAndTheFriendIsTold() throws Exception {
        users("13900011101", "13900011102", true);
        List<String> told = friendDevice();
        SocketBootstrap.start();
        fenceTabRow(friend).findViewById(R.id.tv_friend_fence).performClick();
        FenceListActivity fences = next(main.get(), FenceListActivity.class);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("尚未设置围栏"));

        click(fences, R.id.tv_right);
        // Peeked rather than taken, so the same intent can later feed receiveResult and next can
        // still consume it.
        TestServer.await(() -> shadowOf(fences).peekNextStartedActivity() != null);
        Intent request = shadowOf(fences).peekNextStartedActivity();
        FenceSetActivity set = next(fences, FenceSetActivity.class);
        MapView map = set.findViewById(R.id.fence_map_view);
        TestServer.await(() -> !text(set, R.id.tv_fence_address).isEmpty());
        String firstPlace = text(set, R.id.tv_fence_address);
        // The first address and map centre are kept to check that searching that address brings
        // the map back there.
        LatLng firstCentre = map.getMap().getMapStatus().target;

        // move the centre by a tap on the map, then search the first place again
        tap(map, 5, 5);
        // The tap near the map's corner moves the centre, which must change the resolved address.
        TestServer.await(() -> !text(set, R.id.tv_fence_address).equals(firstPlace));
        EditText search = set.findViewById(R.id.et_search_content);
        search.setText(firstPlace);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> text(set, R.id.tv_fence_address).equals(firstPlace));
        assertEquals(firstCentre, map.getMap().getMapStatus().target);

        click(set, R.id.iv_edit_fence_name);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_nick_name)).setText("学校");
        nameDialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("学校", text(set, R.id.et_fence_name));

        click(set, R.id.iv_add);
        click(set, R.id.iv_add);
        click(set, R.id.iv_minus);
        // From the default 500 m, two steps up and one down give 500 + 100 + 100 - 100 = 600, so
        // each step is 100 m.
        assertEquals("600米", text(set, R.id.tv_fence_radius));
        tap(set.findViewById(R.id.ss_exit), 2, 2);
        // The tap turns the leave switch off while enter stays on, as the saved fence confirms
        // below.
        assertFalse(((SlideSwitch) set.findViewById(R.id.ss_exit)).getState());

        click(set, R.id.tv_right);
        TestServer.await(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        JSONObject saved = serverFences().getJSONObject(0);
        assertEquals("学校", saved.getString("name"));
        assertEquals(600, saved.getInt("radius"));
        assertEquals(firstPlace, saved.getString("detailSite"));
        assertTrue(saved.getBoolean("intoSwitch"));
        assertFalse(saved.getBoolean("outSwitch"));
        // The friend is told through a push line carrying type 8 on the socket opened earlier.
        TestServer.await(() -> told.toString().contains("\"type\":8"));

        // Robolectric does not pass results between activities, so the editor's result is handed
        // to the list by hand, which then reloads to one fence.
        shadowOf(fences).receiveResult(request, Activity.RESULT_OK, null);
        TestServer.await(() -> list(fences, R.id.rv_fence_list).getAdapter().getItemCount() == 1);
    }

    @Test
    public void fenceIsEditedAndDeletedAfterTheConfirm() throws Exception {
        users("13900011201", "13900011202", true);
        addFenceOnServer("home");
        FenceListActivity fences = open(FenceListActivity.class);
        RecyclerView rows = list(fences, R.id.rv_fence_list);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);

        row(rows, 0, R.id.rl_fence).performClick();
        TestServer.await(() -> shadowOf(fences).peekNextStartedActivity() != null);
        FenceSetActivity set = next(fences, FenceSetActivity.class);
        assertEquals("home", text(set, R.id.et_fence_name));
        assertEquals("500米", text(set, R.id.tv_fence_radius));
        click(set, R.id.iv_add);
        click(set, R.id.tv_right);
        TestServer.await(set::isFinishing);
        assertEquals(600, serverFences().getJSONObject(0).getInt("radius"));

        row(rows, 0, R.id.tv_fence_delete).performClick();
        idle();
        // Delete asks first: the server keeps the fence until the dialog's positive button is
        // pressed.
        assertEquals(1, serverFences().length());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, serverFences().length());
    }

    @Test
    public void enterAndLeaveReachTheWatcherNewestFirst() throws Exception {
        users("13900011301", "13900011302", true);
        long fence = addFenceOnServer("park");
        // The watcher's token reads the friend's messages from the server while the app is logged
        // in as the friend.
        String watcher = token;
        // The friend's app reports the transitions as MainActivity's geofence receiver does.
        TestServer.loginAs(friend);
        BaseActivity device = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FriendBindPresenter reporter = new FriendBindPresenter(device, null);
        // Each beat is awaited on the server before the next, so the two messages are stored in
        // order; the assertions below show beat 1 as entering and beat 2 as leaving.
        for (int beat = 1; beat <= 2; beat++) {
            reporter.triggerFence(fence, 116.41, 39.92, 500, beat);
            // Copied into a local so the lambda captures an effectively final value.
            int count = beat;
            TestServer.await(() -> new JSONArray(api(watcher, "GET", "api/fence/messages?phone=" + friend + "&type=0&sort=0")).length() == count);
        }

        TestServer.loginAs(me);
        FenceMsgActivity messages = messagesFrom(fenceTabRow(friend));
        RecyclerView rows = list(messages, R.id.rv_fence_msg);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        // Newest first: the leave from beat 2 heads the list and the enter from beat 1 follows it.
        assertEquals("离开围栏：park", ((TextView) row(rows, 0, R.id.tv_fence_msg_text)).getText().toString());
        assertEquals("进入围栏：park", ((TextView) row(rows, 1, R.id.tv_fence_msg_text)).getText().toString());

        // the chosen message goes back to the main screen, which shows it on the map
        row(rows, 0, R.id.rl_fence_msg).performClick();
        idle();
        ShadowActivity shownBy = shadowOf(main.get());
        // The main screen's pending request is answered with the messages screen's own result code
        // and intent, which puts a marker titled with the friend's phone on the map.
        shownBy.receiveResult(shownBy.getNextStartedActivityForResult().intent, shadowOf(messages).getResultCode(),
                shadowOf(messages).getResultIntent());
        Marker shown = (Marker) ((MapView) main.get().findViewById(R.id.map_view)).getMap().getOverlays().get(0);
        assertEquals(friend, shown.getTitle());
    }

    @Test
    public void theExampleFriendShowsTheSampleFenceAndMessages() {
        TestServer.loginAs("13900011901");
        // This user binds nobody, yet the tab lists the example friend under a masked phone.
        View example = fenceTabRow("186****8866");
        FenceMsgActivity messages = messagesFrom(example);
        RecyclerView rows = list(messages, R.id.rv_fence_msg);
        // There is no wait here: the two sample messages are present as soon as the screen is set
        // up.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("围栏触发时间：\n" + DateUtils.format(1611894625000L),
                ((TextView) row(rows, 0, R.id.tv_fence_msg_time)).getText().toString());

        example.findViewById(R.id.tv_friend_fence).performClick();
        FenceListActivity fences = next(main.get(), FenceListActivity.class);
        assertEquals("王府世纪", ((TextView) row(list(fences, R.id.rv_fence_list), 0, R.id.tv_fence_name)).getText().toString());
    }

    @Test
    public void messagesLoadMoreAfterTheLastSort() throws Exception {
        users("13900011401", "13900011402", true);
        long fence = addFenceOnServer("gym");
        String friendToken = TestServer.server().createSession(friend, "alias_" + friend);
        // Twenty-one triggers alternate between beat 1 and beat 2; i = 0 gives beat 1, so the
        // oldest message is an enter.
        for (int i = 0; i < 21; i++) {
            api(friendToken, "POST", "api/fence/trigger?fId=" + fence + "&lat=39.92&lon=116.41&radius=500&beat=" + (i % 2 + 1));
        }
        FenceMsgActivity messages = open(FenceMsgActivity.class);
        RecyclerView rows = list(messages, R.id.rv_fence_msg);
        // The first page holds 20 rows, one short of the 21 stored.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 20);

        XRefreshView refresh = messages.findViewById(R.id.fence_msg_refresh_view);
        refresh.startLoadMore();
        // Loading more brings the last row, index 20, which is the oldest trigger and reads as
        // entering.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals("进入围栏：gym", ((TextView) row(rows, 20, R.id.tv_fence_msg_text)).getText().toString());
        refresh.startLoadMore();
        // A second load finds nothing more, so the view reports that loading is complete and the
        // count stays at 21.
        TestServer.await(refresh::hasLoadCompleted);
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    @Test
    public void withoutVipAddingOpensThePurchaseScreen() {
        users("13900011501", "13900011502", false);
        FenceListActivity fences = open(FenceListActivity.class);
        click(fences, R.id.tv_right);
        TestServer.await(() -> shadowOf(fences).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(fences).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radiusStaysWithinItsBounds() {
        users("13900011601", "13900011602", true);
        FenceSetActivity set = open(FenceSetActivity.class);
        for (int i = 0; i < 6; i++) {
            // Six steps down from 500 would reach 500 - 600 = -100, yet the radius stops at 100 m.
            click(set, R.id.iv_minus);
        }
        assertEquals("100米", text(set, R.id.tv_fence_radius));
        for (int i = 0; i < 20; i++) {
            // Twenty steps up from 100 would reach 2100, yet the radius stops at 2000 m.
            click(set, R.id.iv_add);
        }
        assertEquals("2000米", text(set, R.id.tv_fence_radius));
    }

    @Test
    public void emptyFenceNameIsRefused() throws Exception {
        users("13900011701", "13900011702", true);
        FenceSetActivity set = open(FenceSetActivity.class);
        click(set, R.id.tv_right);
        // Saving with no name shows this toast, keeps the editor open and sends nothing to the
        // server.
        assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        assertEquals(0, serverFences().length());
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoads() throws Exception {
        users("13900011801", "13900011802", true);
        addFenceOnServer("shop");
        // The list load fails against loopback port 1, so the error view must appear.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "serverUrl", "http://127.0.0.1:1/");
        FenceListActivity fences = open(FenceListActivity.class);
        View error = fences.findViewById(R.id.fence_error_view);
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);

        // Pointing back at the test server lets the retry button load the one fence and hide the
        // error view.
        TestServer.point();
        click(fences, R.id.bt_try_again);
        TestServer.await(() -> list(fences, R.id.rv_fence_list).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }
}
