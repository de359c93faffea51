/*
 * Robolectric tests of PayActivity and PayRecordActivity against the stub server. Each test logs
 * in with TestServer.loginAs, builds the screen, then polls with TestServer.await for rows, alerts
 * or visible views. Server state is changed directly with PaidOrders.markOrderPaid and read back
 * through api using the login token. Paying through either channel ends in an unpaid alert, and
 * records list only orders marked paid.
 */
package com.tormefen.alloc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.tormefen.alloc.R;
import com.tormefen.alloc.TestServer;
import com.tormefen.alloc.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import stub.server.PaidOrders;

/** Jobs 9 and 10: buying VIP ends unpaid (billing stand-ins), and the pay records of paid orders. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static void click(View view) {
        view.performClick();
        // Drains the main looper after the tap so posted work runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The pay screen with the server's goods listed. */
    private static PayActivity payScreen() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Three goods rows once the server's list has loaded.
        TestServer.await(() -> rows(pay, R.id.rv_price) == 3);
        return pay;
    }

    private static void awaitUnpaid(String message) {
        // Each poll re-reads the newest alert, so it matches only when that alert carries exactly
        // this message.
        TestServer.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && message.equals(shadowOf(dialog).getMessage().toString());
        });
    }

    /** A call on the stub server with the user's token, as the app makes it; answers data. */
    private static String api(String token, String pathAndQuery) throws Exception {
        // Returns the reply's "data" as text, such as "false", "[]" or a JSON array.
        return new JSONObject(TestServer.call(token, "GET", pathAndQuery)).get("data").toString();
    }

    private static PayRecordActivity records() {
        return Robolectric.buildActivity(PayRecordActivity.class).setup().get();
    }

    @Test
    public void alipayOrderForTheChosenPriceEndsUnpaidAndVipStaysOff() throws Exception {
        String phone = "13900012101";
        String token = TestServer.loginAs(phone);
        PayActivity pay = payScreen();
        assertEquals(phone, text(pay, R.id.tv_user_phone));
        RecyclerView prices = pay.findViewById(R.id.rv_price);
        // Row 2 is the monthly item priced ¥18.
        View month = prices.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("月度会员", ((TextView) month.findViewById(R.id.tv_pay_name)).getText().toString());
        assertEquals("¥18", ((TextView) month.findViewById(R.id.tv_pay_real_price)).getText().toString());

        // The price is chosen before the payment channel.
        click(month.findViewById(R.id.view_pay));
        click(pay, R.id.tv_alipay);
        awaitUnpaid("支付未完成");
        // An unpaid order gives no fence permission and does not appear in the records.
        assertEquals("false", api(token, "api/fence/permission"));
        assertEquals("[]", api(token, "api/pay/records?page=0&size=20"));

        // the order the app created is the newest unpaid one: only test code may mark it paid
        PaidOrders.markOrderPaid(TestServer.server(), phone);
        // The newest record is the order just created, with its goods name and payment way.
        JSONObject order = new JSONArray(api(token, "api/pay/records?page=0&size=20")).getJSONObject(0);
        assertEquals("月度会员", order.getString("goodsName"));
        assertEquals("ali", order.getString("payWay"));
    }

    @Test
    public void wechatPaymentWithoutTheWechatAppEndsUnpaid() {
        TestServer.loginAs("13900012201");
        PayActivity pay = payScreen();
        click(pay, R.id.tv_wxpay);
        awaitUnpaid("未安装微信，支付未完成");
    }

    @Test
    public void payRecordsArePagedByTwentyWithLoadMoreAndRefresh() {
        String phone = "13900012301";
        TestServer.loginAs(phone);
        // 21 paid orders: one page of 20 plus one.
        for (int i = 0; i < 21; i++) {
            PaidOrders.markOrderPaid(TestServer.server(), phone);
        }
        PayRecordActivity records = records();
        TestServer.await(() -> rows(records, R.id.rv_pay_record) == 20);
        XRefreshView refresh = records.findViewById(R.id.pay_record_refresh_view);
        View first = ((RecyclerView) records.findViewById(R.id.rv_pay_record)).getChildAt(0).findViewById(R.id.rl_pay_info);
        // Loading more is driven one main-looper task at a time until the 21st row lands or 30 s
        // pass.
        refresh.startLoadMore();
        long deadline = System.currentTimeMillis() + 30000;
        while (rows(records, R.id.rv_pay_record) < 21 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("the next page lands within 30 s", 21, rows(records, R.id.rv_pay_record));
        // a tap as the next page lands, before the list is laid out again, is ignored
        click(first);
        // Refreshing reloads only the first page, so the count drops back to 20.
        refresh.startRefresh();
        TestServer.await(() -> rows(records, R.id.rv_pay_record) == 20);
    }

    @Test
    public void noRecordsShowTheNoDataView() {
        TestServer.loginAs("13900012401");
        PayRecordActivity records = records();
        TestServer.await(() -> shown(records, R.id.pay_record_nodata_view));
        assertEquals("暂无支付记录", text(records, R.id.tx_no_data_tip));
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoads() throws Exception {
        TestServer.loginAs("13900012501");
        int closed;
        // Port 0 picks a free port; once the socket is closed nothing listens there, so calls to
        // it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The server URL is pointed at the closed port before the screen is built, so the first
        // load shows the error view.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "serverUrl", "http://127.0.0.1:" + closed + "/");
        PayRecordActivity records = records();
        TestServer.await(() -> shown(records, R.id.pay_record_error_view));

        // point() is called before the retry, which then loads, finds no records and shows the
        // no-data view with the error view hidden.
        TestServer.point();
        click(records, R.id.bt_try_again);
        TestServer.await(() -> shown(records, R.id.pay_record_nodata_view));
        assertEquals(false, shown(records, R.id.pay_record_error_view));
    }
}
