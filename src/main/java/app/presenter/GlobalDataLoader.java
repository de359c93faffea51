/*
 * Keeps one process-wide GlobalData of labelled entries in two shapes: content plus an open flag,
 * and name plus value. getGlobalData fills the static cache lazily, from the "globalData"
 * preference or from a built-in JSON literal. loadGlobalData sends the stored md5 to the server.
 * When the server answers with new data, it rebuilds the cache by reflection from the returned
 * button and tip lists, stores both the JSON and the new md5, and reports the result through the
 * callback. The static getter and every loader instance read and write the same cachedData and the
 * same preference keys.
 */
package app.presenter;

import android.text.TextUtils;

import app.config.AllocConfig;
import app.net.RetrofitClient;
import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.bean.globaldata.SButtonBean;
import com.tormefen.alloc.bean.globaldata.STipBean;
import com.tormefen.alloc.network.observer.StringObserver;
import com.tormefen.alloc.utils.JsonUtils;
import com.tormefen.alloc.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instances differ only in their callback, so several loaders can refresh the same shared cache,
 * and the last successful refresh wins.
 */
public class GlobalDataLoader {

    /**
     * Static and shared by every instance and by the static getter. It stays null until
     * getGlobalData first runs. After that it is only replaced, in onSuccess, and never cleared
     * back to null, so later getGlobalData calls return it without touching preferences again.
     */
    private static GlobalData cachedData;

    /**
     * Read when the response arrives, not when the request starts. A callback set with setCallback
     * while a request is in flight gets that result, and a null callback drops it.
     */
    private GlobalDataCallback callback;

    /**
     * The from value passed to loadGlobalData is handed back unchanged, so a listener can tell
     * which request produced a delivery. For any from other than 0, a null data argument means
     * nothing new was applied.
     */
    public interface GlobalDataCallback {
        // from 为 0 时，请求失败或没有新数据也会回调当前缓存的数据
        void onGlobalDataLoaded(int from, GlobalData data);
    }

    /**
     * Only stores the callback. Nothing is loaded until getGlobalData or loadGlobalData is called.
     */
    public GlobalDataLoader(GlobalDataCallback callback) {
        setCallback(callback);
    }

    /**
     * Lazy initialiser for the shared cache. It does work only while cachedData is null, so the
     * preference migration and default parsing below run at most until the first successful parse.
     * After that, the cached object is returned as is.
     */
    public static GlobalData getGlobalData() {
        if (cachedData == null) {
            String dataString;
            // The default for a missing marker is "", so a fresh install takes this branch once.
            // It then writes "2", which sends every later cold start to the else branch.
            if (!"2".equals(PreferenceUtils.getString(MyApplication.getContext(), "globalButtonsVersion", ""))) {
                // Clearing the stored JSON means anything saved under an older marker is never
                // parsed again. The next cold start, if no refresh has run, finds an empty string
                // at the else branch and falls back to the built-in defaults there.
                PreferenceUtils.putString(MyApplication.getContext(), "globalData", "");
                PreferenceUtils.putString(MyApplication.getContext(), "globalButtonsVersion", "2");
                // Resetting md5 to "1", the same default loadGlobalData reads, makes the next
                // request carry that value instead of a hash of the data just discarded.
                PreferenceUtils.putString(MyApplication.getContext(), "md5", "1");

                // Built-in defaults, written in the same two entry shapes that applyButtons and
                // applyTips produce. The tutorial image entry is concatenated with
                // AllocConfig.getServerUrl() when this line runs, so it reflects that value at the
                // time of the first call. This branch parses the literal without storing it.
                dataString = "{\"account_info\": {\"name\": \"账号：\",\"value\": \"账号：\"},\n" +
                    "\"add_fence\": {\"name\": \"添加围栏\",\"value\": \"添加围栏\"},\n" +
                    "\"add_fence_btn\": {\"content\": \"添加\",\"open\": true},\n" +
                    "\"add_friend\": {\"content\": \"+ 添加好友\",\"open\": true},\n" +
                    "\"add_location\": {\"content\": \"添加好友\",\"open\": true},\n" +
                    "\"ali_pay\": {\"name\": \"支付宝\",\"value\": \"支付宝支付\"},\n" +
                    "\"base_user_info\": {\"content\": \"底部用户信息\",\"open\": true},\n" +
                    "\"bind_arrive_limit\": {\"name\": \"绑定已达上限\",\"value\": \"绑定已达上限\"},\n" +
                    "\"bind_fail\": {\"name\": \"绑定失败\",\"value\": \"绑定失败\"},\n" +
                    "\"bind_user_first\": {\"name\": \"请先绑定用户\",\"value\": \"请先添加好友\"},\n" +
                    "\"closest_update_time\": {\"content\": \"最近更新时间：\\\\n{T}\",\"open\": true},\n" +
                    "\"closest_update_time_detail\": {\"content\": \"最近更新时间：{T}\",\"open\": true},\n" +
                    "\"closest_update_time_ex\": {\"content\": \"最近更新时间：\\\\n{T}\",\"open\": true},\n" +
                    "\"closest_update_time_none\": {\"content\": \"最近更新时间：暂无\",\"open\": true},\n" +
                    "\"complete_btn\": {\"content\": \"完成\",\"open\": true},\n" +
                    "\"confirm_delete_fence\": {\"name\": \"确定要删除该围栏吗？\",\"value\": \"确定要删除该围栏吗？\"},\n" +
                    "\"confirm_logout_account\": {\"name\": \"确定注销当前登录账号吗？\",\"value\": \"确定注销当前登录账号吗？\"},\n" +
                    "\"conform_delete_phone\": {\"name\": \"确定删除绑定该手机号吗？\",\"value\": \"确定删除绑定该手机号吗？\"},\n" +
                    "\"contact_service\": {\"content\": \"在线客服\",\"open\": true},\n" +
                    "\"default_map_status\": {\"name\": \"刚进入应用地图默认状态\",\"value\": \"1\"},\n" +
                    "\"dummy_fence_config\": {\"name\": \"假人围栏配置\",\"value\": \"{\\\"created\\\":1611891025000,\\\"detailSite\\\":\\\"北京市东城区东安门大街68号\\\",\\\"id\\\":26,\\\"intoSwitch\\\":true,\\\"lat\\\":39.921731,\\\"lon\\\":116.414033,\\\"name\\\":\\\"王府世纪\\\",\\\"opponent\\\":\\\"1\\\",\\\"outSwitch\\\":true,\\\"radius\\\":500,\\\"user\\\":\\\"0\\\"}\"},\n" +
                    "\"dummy_fence_record\": {\"name\": \"假人围栏记录\",\"value\": \"[{\\\"created\\\":1611894625000,\\\"detailSite\\\":\\\"北京市东城区东安门大街68号\\\",\\\"fId\\\":26,\\\"id\\\":18,\\\"lat\\\":39.9227,\\\"lon\\\":116.414029,\\\"name\\\":\\\"王府世纪\\\",\\\"opponent\\\":\\\"1\\\",\\\"type\\\":1,\\\"user\\\":\\\"0\\\"},{\\\"created\\\":1611891025000,\\\"detailSite\\\":\\\"北京市东城区东安门大街68号\\\",\\\"fId\\\":26,\\\"id\\\":16,\\\"lat\\\":39.921707,\\\"lon\\\":116.413526,\\\"name\\\":\\\"王府世纪\\\",\\\"opponent\\\":\\\"1\\\",\\\"type\\\":1,\\\"user\\\":\\\"0\\\"}]\"},\n" +
                    "\"dummy_info\": {\"content\": \"{\\\"u_id\\\":1,\\\"portrait\\\":\\\"dummy.png\\\",\\\"nick\\\":\\\"用户昵称\\\",\\\"gender\\\":0,\\\"phone\\\":\\\"186****8866\\\",\\\"created\\\":\\\"1611826066000\\\",\\\"t_id\\\":0}\",\"open\": true},\n" +
                    "\"dummy_locus\": {\"name\": \"假人轨迹\",\"value\": \"[{\\\"id\\\":0,\\\"uId\\\":0,\\\"lon\\\":116.41384,\\\"lat\\\":39.919352,\\\"net\\\":\\\"4G\\\",\\\"created\\\":\\\"1611891025000\\\"},{\\\"id\\\":0,\\\"uId\\\":0,\\\"lon\\\":116.417532,\\\"lat\\\":39.921724,\\\"net\\\":\\\"4G\\\",\\\"created\\\":\\\"1611889225000\\\"},{\\\"id\\\":0,\\\"uId\\\":0,\\\"lon\\\":116.420245,\\\"lat\\\":39.921807,\\\"net\\\":\\\"4G\\\",\\\"created\\\":\\\"1611887605000\\\"}]\"},\n" +
                    "\"electronic_fence\": {\"content\": \"电子围栏\",\"open\": true},\n" +
                    "\"electronic_fence_tabbar\": {\"content\": \"围栏\",\"open\": true},\n" +
                    "\"fence_into\": {\"name\": \"进入该区域提醒我\",\"value\": \"1\"},\n" +
                    "\"fence_leave\": {\"name\": \"离开该区域提醒我\",\"value\": \"1\"},\n" +
                    "\"fence_name\": {\"name\": \"围栏名称\",\"value\": \"围栏名称\"},\n" +
                    "\"fence_nick_length\": {\"name\": \"围栏名字的最大长度\",\"value\": \"16\"},\n" +
                    "\"fence_scope\": {\"name\": \"围栏范围\",\"value\": \"100;2000;100;500\"},\n" +
                    "\"fence_trigger\": {\"content\": \"围栏触发时间：\\\\n{T}\",\"open\": true},\n" +
                    "\"import_target_phone\": {\"name\": \"输入对方手机号码\",\"value\": \"输入对方手机号码，发送添加申请，等待对方同意后，您可查询对方位置状态。\"},\n" +
                    "\"input_success_phone\": {\"name\": \"请输入正确的手机号码\",\"value\": \"请输入正确的手机号码\"},\n" +
                    "\"interval_time\": {\"name\": \"位置上传时间间隔\",\"value\": \"180\"},\n" +
                    "\"into_leavel_control\": {\"content\": \"进入、离开控制器\",\"open\": true},\n" +
                    "\"locate_info\": {\"name\": \"定位\",\"value\": \"定位\"},\n" +
                    "\"locate_permission\": {\"name\": \"定位权限许可\",\"value\": \"将定位权限设置为始终允许\\\\n手动关闭应用“自动管理”\\\\n打开“允许后台活动”\\\\n请勿开启省电模式\"},\n" +
                    "\"locate_title\": {\"name\": \"定位\",\"value\": \"定位\"},\n" +
                    "\"locus_search\": {\"content\": \"运行轨迹查询\",\"open\": true},\n" +
                    "\"login_phone\": {\"content\": \"登录手机号\",\"open\": true},\n" +
                    "\"logout_btn\": {\"content\": \"注销/退出\",\"open\": true},\n" +
                    "\"map_2d_3d\": {\"content\": \"2D/3D\",\"open\": true},\n" +
                    "\"map_lessen\": {\"content\": \"地图缩放控件\",\"open\": true},\n" +
                    "\"member_center\": {\"name\": \"会员中心\",\"value\": \"会员中心\"},\n" +
                    "\"member_privilege\": {\"name\": \"优享会员 享受4大特权\",\"value\": \"优享会员 享受4大特权\"},\n" +
                    "\"move_interval\": {\"name\": \"位置上传距离间隔\",\"value\": \"50\"},\n" +
                    "\"my_btn\": {\"content\": \"我的\",\"open\": true},\n" +
                    "\"nick_app\": {\"content\": \"昵称\",\"open\": true},\n" +
                    "\"nick_info\": {\"name\": \"昵称：\",\"value\": \"昵称：\"},\n" +
                    "\"nick_length\": {\"name\": \"昵称的最大长度\",\"value\": \"16\"},\n" +
                    "\"no_fence_info\": {\"name\": \"当前用户暂无围栏消息\",\"value\": \"当前用户暂无围栏消息\"},\n" +
                    "\"no_friend_please_add\": {\"name\": \"尚无绑定好友，请先添加再设置\",\"value\": \"尚无绑定好友，请先添加再设置\"},\n" +
                    "\"no_pay_record\": {\"name\": \"暂无购买记录\",\"value\": \"暂无支付记录\"},\n" +
                    "\"no_registry_account\": {\"content\": \"请让对方下载同款定位软件，绑定后即可精准定位对方。\",\"open\": true},\n" +
                    "\"no_registry_account_ex\": {\"content\": \"请让对方下载同款定位软件，绑定后即可精准定位对方。\",\"open\": true},\n" +
                    "\"no_set_fence\": {\"name\": \"尚未设置围栏\",\"value\": \"尚未设置围栏\"},\n" +
                    "\"no_site_info\": {\"content\": \"对方软件未开启定位权限，无法获取准确位置信息。\",\"open\": true},\n" +
                    "\"no_site_info_ex\": {\"content\": \"对方软件未开启定位权限，无法获取准确位置信息。\",\"open\": true},\n" +
                    "\"oppnent_not_response\": {\"name\": \"对方未响应，请重新申请定位\",\"value\": \"对方未响应，请重新申请定位\"},\n" +
                    "\"optimize_setting\": {\"content\": \"优化设置\",\"open\": true},\n" +
                    "\"other_people_consent_tips\": {\"name\": \"{P}同意您的手机号码定位申请\",\"value\": \"{P}同意您的手机号码定位申请\"},\n" +
                    "\"other_people_locate_tips\": {\"name\": \"{P}申请定位您的位置\",\"value\": \"{P}申请定位您的位置\"},\n" +
                    "\"other_people_refuse_tips\": {\"name\": \"{P}不同意你的手机号码定位申请，请你死了这条心吧。\",\"value\": \"{P}不同意你的手机号码定位申请，请你死了这条心吧。\"},\n" +
                    "\"path_point_time\": {\"content\": \"轨迹点时间：\\\\n{T}\",\"open\": true},\n" +
                    "\"pay_record\": {\"content\": \"支付记录\",\"open\": true},\n" +
                    "\"perpetual_member\": {\"content\": \"永久会员\",\"open\": true},\n" +
                    "\"phone_locate\": {\"content\": \"手机定位\",\"open\": true},\n" +
                    "\"portrait_btn\": {\"content\": \"头像\",\"open\": true},\n" +
                    "\"precise_locate\": {\"content\": \"定位\",\"open\": true},\n" +
                    "\"present_site\": {\"content\": \"当前位置\",\"open\": true},\n" +
                    "\"privacy_strategy\": {\"content\": \"隐私政策\",\"open\": true},\n" +
                    "\"refresh_site\": {\"content\": \"刷新位置\",\"open\": true},\n" +
                    "\"search_fence\": {\"content\": \"查看围栏\",\"open\": true},\n" +
                    "\"search_locus\": {\"content\": \"查看轨迹\",\"open\": true},\n" +
                    "\"search_message\": {\"content\": \"查看消息\",\"open\": true},\n" +
                    "\"search_site\": {\"content\": \"查找地点\",\"open\": true},\n" +
                    "\"set_fence_range\": {\"content\": \"设置围栏范围\",\"open\": true},\n" +
                    "\"sport_locus\": {\"content\": \"轨迹\",\"open\": true},\n" +
                    "\"target_message\": {\"name\": \"{U}的消息\",\"value\": \"{U}的消息\"},\n" +
                    "\"this_user_no_site\": {\"name\": \"当前用户暂无轨迹记录\",\"value\": \"当前用户暂无轨迹记录\"},\n" +
                    "\"use_course_url\": {\"name\": \"使用教程图片的URL\",\"value\": \"" + AllocConfig.getServerUrl() + "fence_location/fence/use_course.png\"},\n" +
                    "\"user_protocol\": {\"content\": \"用户协议\",\"open\": true},\n" +
                    "\"using_course\": {\"content\": \"使用教程\",\"open\": true},\n" +
                    "\"wait_bind_alert\": {\"content\": \"30\",\"open\": true},\n" +
                    "\"wait_success\": {\"name\": \"正在等待对方同意，请稍后\",\"value\": \"正在等待对方同意，请稍后\"},\n" +
                    "\"warm_tips\": {\"content\": \"温馨提示弹窗\",\"open\": true},\n" +
                    "\"wx_pay\": {\"name\": \"微信支付\",\"value\": \"微信支付\"},\n" +
                    "\"btn_disable_loc\": {\"content\": \"禁止被定位\",\"open\": false},\n" +
                    "\"tip_disable_loc\": {\"name\": \"对方已开启禁止被定位。\",\"value\": \"对方已开启禁止被定位。\"}" +
                    "}";

            } else {
                // Under the current marker, the stored JSON is normally the one onSuccess saved
                // after the last successful refresh.
                dataString = PreferenceUtils.getString(MyApplication.getContext(), "globalData", "");
                // An empty value here means either a migration that cleared the store with no
                // refresh since, or a store that was never written. In both cases the built-in
                // defaults below are used instead.
                if (TextUtils.isEmpty(dataString)) {
                    dataString = "{\"account_info\": {\"name\": \"账号：\",\"value\": \"账号：\"},\n" +
                        "\"add_fence\": {\"name\": \"添加围栏\",\"value\": \"添加围栏\"},\n" +
                        "\"add_fence_btn\": {\"content\": \"添加\",\"open\": true},\n" +
                        "\"add_friend\": {\"content\": \"+ 添加好友\",\"open\": true},\n" +
                        "\"add_location\": {\"content\": \"添加好友\",\"open\": true},\n" +
                        "\"ali_pay\": {\"name\": \"支付宝\",\"value\": \"支付宝支付\"},\n" +
                        "\"base_user_info\": {\"content\": \"底部用户信息\",\"open\": true},\n" +
                        "\"bind_arrive_limit\": {\"name\": \"绑定已达上限\",\"value\": \"绑定已达上限\"},\n" +
                        "\"bind_fail\": {\"name\": \"绑定失败\",\"value\": \"绑定失败\"},\n" +
                        "\"bind_user_first\": {\"name\": \"请先绑定用户\",\"value\": \"请先添加好友\"},\n" +
                        "\"closest_update_time\": {\"content\": \"最近更新时间：\\\\n{T}\",\"open\": true},\n" +
                        "\"closest_update_time_detail\": {\"content\": \"最近更新时间：{T}\",\"open\": true},\n" +
                        "\"closest_update_time_ex\": {\"content\": \"最近更新时间：\\\\n{T}\",\"open\": true},\n" +
                        "\"closest_update_time_none\": {\"content\": \"最近更新时间：暂无\",\"open\": true},\n" +
                        "\"complete_btn\": {\"content\": \"完成\",\"open\": true},\n" +
                        "\"confirm_delete_fence\": {\"name\": \"确定要删除该围栏吗？\",\"value\": \"确定要删除该围栏吗？\"},\n" +
                        "\"confirm_logout_account\": {\"name\": \"确定注销当前登录账号吗？\",\"value\": \"确定注销当前登录账号吗？\"},\n" +
                        "\"conform_delete_phone\": {\"name\": \"确定删除绑定该手机号吗？\",\"value\": \"确定删除绑定该手机号吗？\"},\n" +
                        "\"contact_service\": {\"content\": \"在线客服\",\"open\": true},\n" +
                        "\"default_map_status\": {\"name\": \"刚进入应用地图默认状态\",\"value\": \"1\"},\n" +
                        "\"dummy_fence_config\": {\"name\": \"假人围栏配置\",\"value\": \"{\\\"created\\\":1611891025000,\\\"detailSite\\\":\\\"北京市东城区东安门大街68号\\\",\\\"id\\\":26,\\\"intoSwitch\\\":true,\\\"lat\\\":39.921731,\\\"lon\\\":116.414033,\\\"name\\\":\\\"王府世纪\\\",\\\"opponent\\\":\\\"1\\\",\\\"outSwitch\\\":true,\\\"radius\\\":500,\\\"user\\\":\\\"0\\\"}\"},\n" +
                        "\"dummy_fence_record\": {\"name\": \"假人围栏记录\",\"value\": \"[{\\\"created\\\":1611894625000,\\\"detailSite\\\":\\\"北京市东城区东安门大街68号\\\",\\\"fId\\\":26,\\\"id\\\":18,\\\"lat\\\":39.9227,\\\"lon\\\":116.414029,\\\"name\\\":\\\"王府世纪\\\",\\\"opponent\\\":\\\"1\\\",\\\"type\\\":1,\\\"user\\\":\\\"0\\\"},{\\\"created\\\":1611891025000,\\\"detailSite\\\":\\\"北京市东城区东安门大街68号\\\",\\\"fId\\\":26,\\\"id\\\":16,\\\"lat\\\":39.921707,\\\"lon\\\":116.413526,\\\"name\\\":\\\"王府世纪\\\",\\\"opponent\\\":\\\"1\\\",\\\"type\\\":1,\\\"user\\\":\\\"0\\\"}]\"},\n" +
                        "\"dummy_info\": {\"content\": \"{\\\"u_id\\\":1,\\\"portrait\\\":\\\"dummy.png\\\",\\\"nick\\\":\\\"用户昵称\\\",\\\"gender\\\":0,\\\"phone\\\":\\\"186****8866\\\",\\\"created\\\":\\\"1611826066000\\\",\\\"t_id\\\":0}\",\"open\": true},\n" +
                        "\"dummy_locus\": {\"name\": \"假人轨迹\",\"value\": \"[{\\\"id\\\":0,\\\"uId\\\":0,\\\"lon\\\":116.41384,\\\"lat\\\":39.919352,\\\"net\\\":\\\"4G\\\",\\\"created\\\":\\\"1611891025000\\\"},{\\\"id\\\":0,\\\"uId\\\":0,\\\"lon\\\":116.417532,\\\"lat\\\":39.921724,\\\"net\\\":\\\"4G\\\",\\\"created\\\":\\\"1611889225000\\\"},{\\\"id\\\":0,\\\"uId\\\":0,\\\"lon\\\":116.420245,\\\"lat\\\":39.921807,\\\"net\\\":\\\"4G\\\",\\\"created\\\":\\\"1611887605000\\\"}]\"},\n" +
                        "\"electronic_fence\": {\"content\": \"电子围栏\",\"open\": true},\n" +
                        "\"electronic_fence_tabbar\": {\"content\": \"围栏\",\"open\": true},\n" +
                        "\"fence_into\": {\"name\": \"进入该区域提醒我\",\"value\": \"1\"},\n" +
                        "\"fence_leave\": {\"name\": \"离开该区域提醒我\",\"value\": \"1\"},\n" +
                        "\"fence_name\": {\"name\": \"围栏名称\",\"value\": \"围栏名称\"},\n" +
                        "\"fence_nick_length\": {\"name\": \"围栏名字的最大长度\",\"value\": \"16\"},\n" +
                        "\"fence_scope\": {\"name\": \"围栏范围\",\"value\": \"100;2000;100;500\"},\n" +
                        "\"fence_trigger\": {\"content\": \"围栏触发时间：\\\\n{T}\",\"open\": true},\n" +
                        "\"import_target_phone\": {\"name\": \"输入对方手机号码\",\"value\": \"输入对方手机号码，发送添加申请，等待对方同意后，您可查询对方位置状态。\"},\n" +
                        "\"input_success_phone\": {\"name\": \"请输入正确的手机号码\",\"value\": \"请输入正确的手机号码\"},\n" +
                        "\"interval_time\": {\"name\": \"位置上传时间间隔\",\"value\": \"180\"},\n" +
                        "\"into_leavel_control\": {\"content\": \"进入、离开控制器\",\"open\": true},\n" +
                        "\"locate_info\": {\"name\": \"定位\",\"value\": \"定位\"},\n" +
                        "\"locate_permission\": {\"name\": \"定位权限许可\",\"value\": \"将定位权限设置为始终允许\\\\n手动关闭应用“自动管理”\\\\n打开“允许后台活动”\\\\n请勿开启省电模式\"},\n" +
                        "\"locate_title\": {\"name\": \"定位\",\"value\": \"定位\"},\n" +
                        "\"locus_search\": {\"content\": \"运行轨迹查询\",\"open\": true},\n" +
                        "\"login_phone\": {\"content\": \"登录手机号\",\"open\": true},\n" +
                        "\"logout_btn\": {\"content\": \"注销/退出\",\"open\": true},\n" +
                        "\"map_2d_3d\": {\"content\": \"2D/3D\",\"open\": true},\n" +
                        "\"map_lessen\": {\"content\": \"地图缩放控件\",\"open\": true},\n" +
                        "\"member_center\": {\"name\": \"会员中心\",\"value\": \"会员中心\"},\n" +
                        "\"member_privilege\": {\"name\": \"优享会员 享受4大特权\",\"value\": \"优享会员 享受4大特权\"},\n" +
                        "\"move_interval\": {\"name\": \"位置上传距离间隔\",\"value\": \"50\"},\n" +
                        "\"my_btn\": {\"content\": \"我的\",\"open\": true},\n" +
                        "\"nick_app\": {\"content\": \"昵称\",\"open\": true},\n" +
                        "\"nick_info\": {\"name\": \"昵称：\",\"value\": \"昵称：\"},\n" +
                        "\"nick_length\": {\"name\": \"昵称的最大长度\",\"value\": \"16\"},\n" +
                        "\"no_fence_info\": {\"name\": \"当前用户暂无围栏消息\",\"value\": \"当前用户暂无围栏消息\"},\n" +
                        "\"no_friend_please_add\": {\"name\": \"尚无绑定好友，请先添加再设置\",\"value\": \"尚无绑定好友，请先添加再设置\"},\n" +
                        "\"no_pay_record\": {\"name\": \"暂无购买记录\",\"value\": \"暂无支付记录\"},\n" +
                        "\"no_registry_account\": {\"content\": \"请让对方下载同款定位软件，绑定后即可精准定位对方。\",\"open\": true},\n" +
                        "\"no_registry_account_ex\": {\"content\": \"请让对方下载同款定位软件，绑定后即可精准定位对方。\",\"open\": true},\n" +
                        "\"no_set_fence\": {\"name\": \"尚未设置围栏\",\"value\": \"尚未设置围栏\"},\n" +
                        "\"no_site_info\": {\"content\": \"对方软件未开启定位权限，无法获取准确位置信息。\",\"open\": true},\n" +
                        "\"no_site_info_ex\": {\"content\": \"对方软件未开启定位权限，无法获取准确位置信息。\",\"open\": true},\n" +
                        "\"oppnent_not_response\": {\"name\": \"对方未响应，请重新申请定位\",\"value\": \"对方未响应，请重新申请定位\"},\n" +
                        "\"optimize_setting\": {\"content\": \"优化设置\",\"open\": true},\n" +
                        "\"other_people_consent_tips\": {\"name\": \"{P}同意您的手机号码定位申请\",\"value\": \"{P}同意您的手机号码定位申请\"},\n" +
                        "\"other_people_locate_tips\": {\"name\": \"{P}申请定位您的位置\",\"value\": \"{P}申请定位您的位置\"},\n" +
                        "\"other_people_refuse_tips\": {\"name\": \"{P}不同意你的手机号码定位申请，请你死了这条心吧。\",\"value\": \"{P}不同意你的手机号码定位申请，请你死了这条心吧。\"},\n" +
                        "\"path_point_time\": {\"content\": \"轨迹点时间：\\\\n{T}\",\"open\": true},\n" +
                        "\"pay_record\": {\"content\": \"支付记录\",\"open\": true},\n" +
                        "\"perpetual_member\": {\"content\": \"永久会员\",\"open\": true},\n" +
                        "\"phone_locate\": {\"content\": \"手机定位\",\"open\": true},\n" +
                        "\"portrait_btn\": {\"content\": \"头像\",\"open\": true},\n" +
                        "\"precise_locate\": {\"content\": \"定位\",\"open\": true},\n" +
                        "\"present_site\": {\"content\": \"当前位置\",\"open\": true},\n" +
                        "\"privacy_strategy\": {\"content\": \"隐私政策\",\"open\": true},\n" +
                        "\"refresh_site\": {\"content\": \"刷新位置\",\"open\": true},\n" +
                        "\"search_fence\": {\"content\": \"查看围栏\",\"open\": true},\n" +
                        "\"search_locus\": {\"content\": \"查看轨迹\",\"open\": true},\n" +
                        "\"search_message\": {\"content\": \"查看消息\",\"open\": true},\n" +
                        "\"search_site\": {\"content\": \"查找地点\",\"open\": true},\n" +
                        "\"set_fence_range\": {\"content\": \"设置围栏范围\",\"open\": true},\n" +
                        "\"sport_locus\": {\"content\": \"轨迹\",\"open\": true},\n" +
                        "\"target_message\": {\"name\": \"{U}的消息\",\"value\": \"{U}的消息\"},\n" +
                        "\"this_user_no_site\": {\"name\": \"当前用户暂无轨迹记录\",\"value\": \"当前用户暂无轨迹记录\"},\n" +
                        "\"use_course_url\": {\"name\": \"使用教程图片的URL\",\"value\": \"" + AllocConfig.getServerUrl() + "fence_location/fence/use_course.png\"},\n" +
                        "\"user_protocol\": {\"content\": \"用户协议\",\"open\": true},\n" +
                        "\"using_course\": {\"content\": \"使用教程\",\"open\": true},\n" +
                        "\"wait_bind_alert\": {\"content\": \"30\",\"open\": true},\n" +
                        "\"wait_success\": {\"name\": \"正在等待对方同意，请稍后\",\"value\": \"正在等待对方同意，请稍后\"},\n" +
                        "\"warm_tips\": {\"content\": \"温馨提示弹窗\",\"open\": true},\n" +
                        "\"wx_pay\": {\"name\": \"微信支付\",\"value\": \"微信支付\"},\n" +
                        "\"btn_disable_loc\": {\"content\": \"禁止被定位\",\"open\": false},\n" +
                        "\"tip_disable_loc\": {\"name\": \"对方已开启禁止被定位。\",\"value\": \"对方已开启禁止被定位。\"}" +
                        "}";
                }
            }

            // Both branches meet here, so whichever string was chosen becomes the shared cache.
            // Because cachedData is assigned only on this path, a later call with a non-null cache
            // skips all of the branching above.
            cachedData = JsonUtils.fromJson(dataString, GlobalData.class);
        }
        return cachedData;
    }

    public void loadGlobalData(final int from) {
        // Uses "1" when no md5 was ever stored, the same value the migration writes.
        final String md5 = PreferenceUtils.getString(MyApplication.getContext(), "md5", "1");

        // The request carries only the product key and the md5 of the data the client already has.
        // The server's "data" field is what tells this code whether anything changed.
        Map<String, Object> param = new HashMap<>();
        param.put("productId", AllocConfig.getAppKey());
        param.put("md5", md5);
        // The full URL is the configured server base plus a fixed resource path. The call is
        // subscribed on IoScheduler and its result is delivered on MainThreadScheduler, so
        // onSuccess and onFailure run on the latter.
        RetrofitClient.getInstance().getApi().getDisplayData(AllocConfig.getServerUrl() + "gateway/platform-data/app-platform-data/api/v1/app/resource", param)
            .subscribeOn(IoScheduler.getInstance())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new StringObserver("显隐数据"){
                // Decides between applying new data and keeping the current cache. The updated
                // flag is set only after the cache has been rebuilt and both preferences have been
                // written.
                @Override
                public void onSuccess(String responseData) {
                    boolean updated = false;
                    // Loading the current data first means cachedData is never null below. If the
                    // response is rejected, unchanged or unparsable, the from == 0 delivery still
                    // returns the existing cache or the defaults.
                    cachedData = GlobalDataLoader.getGlobalData();
                    try {
                        JSONObject json = new JSONObject(responseData);
                        // Android's org.json getString coerces numbers, so both {"code":200} and
                        // {"code":"200"} pass. A missing "code" key throws JSONException, which
                        // lands in the catch with updated still false.
                        if ("200".equals(json.getString("code"))) {
                            // A JSON null in "data" comes back from getString as the text "null".
                            // That skips the rebuild, so the stored md5 and the cache both stay as
                            // they were.
                            if (!"null".equals(json.getString("data"))) {
                                // If any of the three keys below is missing, getJSONObject or
                                // getString throws before the cache is touched, leaving the old
                                // data in place.
                                JSONObject data = json.getJSONObject("data");
                                // Calling getString on the array values returns their JSON text,
                                // which is then handed to JsonUtils for typed parsing.
                                String md5New = data.getString("md5");
                                String buttons = data.getString("buttons"); // 按钮
                                String tips = data.getString("tips"); // 提示

                                // Both lists are parsed before the cache is replaced, so a list
                                // that fails to parse leaves the old cache in place.
                                List<SButtonBean> buttonBeanList = JsonUtils.fromJsonList(buttons, SButtonBean.class);
                                List<STipBean> tipBeanList = JsonUtils.fromJsonList(tips, STipBean.class);

                                // The fresh object starts empty, not from a copy of the old cache.
                                // Any GlobalData field not named in either list therefore keeps
                                // the value a new GlobalData starts with.
                                cachedData = new GlobalData();

                                // Both apply methods write into cachedData, so it must already
                                // hold the fresh object. Buttons are applied first, and a tip
                                // entry naming the same field then overwrites the button's value.
                                applyButtons(buttonBeanList);
                                applyTips(tipBeanList);

                                // The new md5 is stored only after both lists were applied. The
                                // next request then sends this hash, so the server can answer with
                                // "null" data until its content changes.
                                PreferenceUtils.putString(MyApplication.getContext(), "md5", md5New);
                                // Saving the rebuilt object lets the next cold start read it at
                                // the else branch of getGlobalData instead of the built-in
                                // defaults.
                                PreferenceUtils.putString(MyApplication.getContext(), "globalData", JsonUtils.toJson(cachedData));
                                updated = true;
                            }
                        }
                    } catch (Exception exp) {
                        // Any JSON or parsing failure ends up here. The cache may already be the
                        // fresh object if the failure came after the replacement, but md5 and the
                        // stored JSON are unchanged unless both writes finished.
                        exp.printStackTrace();
                    }

                    // Example: a response with "data": null and from == 1 delivers null, while the
                    // same response with from == 0 delivers the cache loaded at the top of this
                    // method.
                    GlobalData globalData = null;
                    if (updated || from == 0) {
                        globalData = cachedData;
                    }

                    // With no callback the result is dropped, but the cache and the preferences
                    // have already been updated above.
                    if (callback != null) {
                        callback.onGlobalDataLoaded(from, globalData);
                    }
                }

                // A failed request never touches the cache or the preferences. Only the from == 0
                // case reads data, through getGlobalData, which fills the cache from the
                // preferences or the defaults if it is still null.
                @Override
                public void onFailure(int code, String message) {
                    if (callback != null) {
                        if (from == 0) {
                            callback.onGlobalDataLoaded(from, getGlobalData());
                        } else {
                            callback.onGlobalDataLoaded(from, null);
                        }
                    }
                }
            });
    }

    /**
     * Copies each server button onto the GlobalData field whose name equals getBkey(). Each entry
     * becomes a new DataBean carrying its content and open flag. An empty or null list leaves the
     * fresh cache unchanged.
     */
    private void applyButtons(List<SButtonBean> buttons) {
        if (buttons != null && buttons.size() > 0) {
            for (SButtonBean sButtonBean : buttons) {
                try {
                    // getDeclaredField searches only fields declared directly on GlobalData. A key
                    // with no matching field throws NoSuchFieldException, and a null key throws
                    // NullPointerException; either way the catch skips just that entry.
                    Field field = cachedData.getClass().getDeclaredField(sButtonBean.getBkey());
                    // A new DataBean for every entry, so no two fields share one instance.
                    GlobalData.DataBean dataBean = new GlobalData.DataBean();
                    dataBean.setContent(sButtonBean.getBvalue());
                    dataBean.setOpen(sButtonBean.getBopen());

                    // Lets private fields of GlobalData be written. Without this step Field.set
                    // would throw IllegalAccessException for them, and every such entry would be
                    // skipped.
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    // If the field's declared type cannot hold a DataBean, Field.set throws
                    // IllegalArgumentException and this entry is left unset.
                    field.set(cachedData, dataBean);
                } catch (Exception e) {
                    // Caught per entry, so one bad key does not stop the remaining buttons from
                    // being applied.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same reflective copy as applyButtons, but for tips. Each entry found by getTkey() becomes a
     * TipBean holding its name and value. It runs after applyButtons, so it wins when a tip and a
     * button name the same field.
     */
    private void applyTips(List<STipBean> tips) {
        if (tips != null && tips.size() > 0) {
            for (STipBean tipBean : tips) {
                try {
                    // Unknown or null keys fail here and are skipped, just as in applyButtons.
                    Field field = cachedData.getClass().getDeclaredField(tipBean.getTkey());
                    GlobalData.TipBean dataBean = new GlobalData.TipBean();
                    dataBean.setName(tipBean.getTname());
                    dataBean.setValue(tipBean.getTvalue());

                    // Required for private fields, as in applyButtons.
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    // A field whose declared type cannot hold a TipBean makes this throw, and the
                    // entry is skipped.
                    field.set(cachedData, dataBean);
                } catch (Exception exp) {
                    // The loop continues with the next tip, so the applied tips are all entries
                    // that passed field lookup and assignment.
                    exp.printStackTrace();
                }
            }
        }
    }

    /**
     * Can be called at any time. Only the callback present when a response is delivered receives
     * it.
     */
    public void setCallback(GlobalDataCallback callback) {
        this.callback = callback;
    }
}
