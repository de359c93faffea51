package com.tormefen.alloc.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.presenter.GlobalDataLoader;
import util.DateUtils;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.FenceMsgBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each adapter shows two items from server-shaped JSON and reports a tap on the second. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTapTest {

    private static final String PHONES = "[{\"t_id\":1,\"phone\":\"13800000001\",\"nick\":\"甲\"},"
            + "{\"t_id\":2,\"phone\":\"13800000002\",\"nick\":\"乙\"}]";

    private final List<Object> tapped = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the adapter in a laid-out list and returns the row at position. */
    private View row(RecyclerView.Adapter adapter, int position) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps and lets the click debouncer re-enable itself. */
    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fenceAdapterShowsFenceAndReportsDelete() {
        FenceAdapter adapter = new FenceAdapter(activity);
        adapter.setFences(JsonUtils.fromJsonList("[{\"id\":1,\"name\":\"家\",\"detailSite\":\"东城区\",\"lat\":39.9,"
                + "\"lon\":116.4,\"radius\":300,\"intoSwitch\":true,\"outSwitch\":false},{\"id\":2,\"name\":\"公司\","
                + "\"detailSite\":\"海淀区\",\"lat\":39.98,\"lon\":116.3,\"radius\":500,\"intoSwitch\":false,"
                + "\"outSwitch\":true}]", FenceBean.class));
        adapter.setListener(new FenceAdapter.OnFenceClickListener() {
            @Override public void onItemClick(FenceBean fenceBean) { tapped.add("item"); }
            @Override public void onDeleteClick(FenceBean fenceBean) { tapped.add(fenceBean.getId()); }
        });
        View row = row(adapter, 1);
        assertEquals("公司", text(row, R.id.tv_fence_name));
        assertEquals("范围：500米", text(row, R.id.tv_fence_radius));
        assertEquals("离开提醒：开", text(row, R.id.tv_fence_out));
        tap(row, R.id.tv_fence_delete);
        assertEquals(2L, tapped.get(0));
    }

    @Test
    public void fenceFriendAdapterReportsMessageTap() {
        GlobalData globalData = GlobalDataLoader.getGlobalData();
        FenceFriendAdapter adapter = new FenceFriendAdapter(activity, globalData);
        adapter.setBeans(JsonUtils.fromJsonList(PHONES, BindPhoneBean.class));
        adapter.setListener(new FenceFriendAdapter.OnFriendClickListener() {
            @Override public void onItemClick(BindPhoneBean bpb) { tapped.add("fences"); }
            @Override public void onMessageClick(BindPhoneBean bpb) { tapped.add(bpb.getPhone()); }
        });
        View row = row(adapter, 1);
        assertEquals("乙", text(row, R.id.tv_friend_nick));
        assertEquals(globalData.getSearch_message().getContent(), text(row, R.id.tv_friend_msg));
        tap(row, R.id.tv_friend_msg);
        assertEquals("13800000002", tapped.get(0));
    }

    @Test
    public void fenceMsgAdapterShowsAlertAndReportsTap() {
        FenceMsgAdapter adapter = new FenceMsgAdapter(activity,
                GlobalDataLoader.getGlobalData());
        adapter.setMessages(JsonUtils.fromJsonList("[{\"sort\":9,\"type\":1,\"name\":\"家\",\"created\":1611894625000},"
                + "{\"sort\":8,\"type\":2,\"name\":\"公司\",\"created\":1611891025000}]", FenceMsgBean.class));
        adapter.setListener(msg -> tapped.add(msg.getSort()));
        View row = row(adapter, 1);
        assertEquals("离开围栏：公司", text(row, R.id.tv_fence_msg_text));
        assertEquals("围栏触发时间：\n" + DateUtils.format(1611891025000L), text(row, R.id.tv_fence_msg_time));
        tap(row, R.id.rl_fence_msg);
        assertEquals(8L, tapped.get(0));
    }

    @Test
    public void otherPhoneAdapterReportsTrackTap() {
        OtherPhoneAdapter adapter = new OtherPhoneAdapter(activity,
                GlobalDataLoader.getGlobalData(), JsonUtils.fromJsonList(PHONES, BindPhoneBean.class));
        adapter.setListener(bpb -> tapped.add(bpb.getT_id()));
        View row = row(adapter, 1);
        assertEquals("13800000002", text(row, R.id.tv_other_phone));
        tap(row, R.id.tv_other_track);
        assertEquals(2L, tapped.get(0));
    }
}
