/*
 * Stand-in for the app's backend server, which cannot be had: the data it starts with.
 * The display data (buttons and tips) is shared/inventory/globaldata_seed.json, converted one
 * entry per row; "{BASE}" is replaced by the server's own URL when it is served.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Seed {

    /** Rows {"b", key, open, content} for buttons and {"t", key, name, value} for tips. */
    static final String[][] DISPLAY = {
        {"b", "add_fence_btn", "true", "添加"},
        {"b", "add_friend", "true", "+ 添加好友"},
        {"b", "add_location", "true", "添加好友"},
        {"b", "base_user_info", "true", "底部用户信息"},
        {"b", "closest_update_time", "true", "最近更新时间：\\n{T}"},
        {"b", "closest_update_time_detail", "true", "最近更新时间：{T}"},
        {"b", "closest_update_time_ex", "true", "最近更新时间：\\n{T}"},
        {"b", "closest_update_time_none", "true", "最近更新时间：暂无"},
        {"b", "complete_btn", "true", "完成"},
        {"b", "contact_service", "true", "在线客服"},
        {"b", "dummy_info", "true", "{\"u_id\":1,\"portrait\":\"dummy.png\",\"nick\":\"用户昵称\",\"gender\":0,\"phone\":\"186****8866\",\"created\":\"1611826066000\",\"t_id\":0}"},
        {"b", "electronic_fence", "true", "电子围栏"},
        {"b", "electronic_fence_tabbar", "true", "围栏"},
        {"b", "fence_trigger", "true", "围栏触发时间：\\n{T}"},
        {"b", "into_leavel_control", "true", "进入、离开控制器"},
        {"b", "locus_search", "true", "运行轨迹查询"},
        {"b", "login_phone", "true", "登录手机号"},
        {"b", "logout_btn", "true", "注销/退出"},
        {"b", "map_2d_3d", "true", "2D/3D"},
        {"b", "map_lessen", "true", "地图缩放控件"},
        {"b", "my_btn", "true", "我的"},
        {"b", "nick_app", "true", "昵称"},
        {"b", "no_registry_account", "true", "请让对方下载同款定位软件，绑定后即可精准定位对方。"},
        {"b", "no_registry_account_ex", "true", "请让对方下载同款定位软件，绑定后即可精准定位对方。"},
        {"b", "no_site_info", "true", "对方软件未开启定位权限，无法获取准确位置信息。"},
        {"b", "no_site_info_ex", "true", "对方软件未开启定位权限，无法获取准确位置信息。"},
        {"b", "optimize_setting", "true", "优化设置"},
        {"b", "path_point_time", "true", "轨迹点时间：\\n{T}"},
        {"b", "pay_record", "true", "支付记录"},
        {"b", "perpetual_member", "true", "永久会员"},
        {"b", "phone_locate", "true", "手机定位"},
        {"b", "portrait_btn", "true", "头像"},
        {"b", "precise_locate", "true", "定位"},
        {"b", "present_site", "true", "当前位置"},
        {"b", "privacy_strategy", "true", "隐私政策"},
        {"b", "refresh_site", "true", "刷新位置"},
        {"b", "search_fence", "true", "查看围栏"},
        {"b", "search_locus", "true", "查看轨迹"},
        {"b", "search_message", "true", "查看消息"},
        {"b", "search_site", "true", "查找地点"},
        {"b", "set_fence_range", "true", "设置围栏范围"},
        {"b", "sport_locus", "true", "轨迹"},
        {"b", "user_protocol", "true", "用户协议"},
        {"b", "using_course", "true", "使用教程"},
        {"b", "wait_bind_alert", "true", "30"},
        {"b", "warm_tips", "true", "温馨提示弹窗"},
        {"b", "btn_disable_loc", "false", "禁止被定位"},
        {"t", "account_info", "账号：", "账号："},
        {"t", "add_fence", "添加围栏", "添加围栏"},
        {"t", "ali_pay", "支付宝", "支付宝支付"},
        {"t", "bind_arrive_limit", "绑定已达上限", "绑定已达上限"},
        {"t", "bind_fail", "绑定失败", "绑定失败"},
        {"t", "bind_user_first", "请先绑定用户", "请先添加好友"},
        {"t", "confirm_delete_fence", "确定要删除该围栏吗？", "确定要删除该围栏吗？"},
        {"t", "confirm_logout_account", "确定注销当前登录账号吗？", "确定注销当前登录账号吗？"},
        {"t", "conform_delete_phone", "确定删除绑定该手机号吗？", "确定删除绑定该手机号吗？"},
        {"t", "default_map_status", "刚进入应用地图默认状态", "1"},
        {"t", "dummy_fence_config", "假人围栏配置", "{\"created\":1611891025000,\"detailSite\":\"北京市东城区东安门大街68号\",\"id\":26,\"intoSwitch\":true,\"lat\":39.921731,\"lon\":116.414033,\"name\":\"王府世纪\",\"opponent\":\"1\",\"outSwitch\":true,\"radius\":500,\"user\":\"0\"}"},
        {"t", "dummy_fence_record", "假人围栏记录", "[{\"created\":1611894625000,\"detailSite\":\"北京市东城区东安门大街68号\",\"fId\":26,\"id\":18,\"lat\":39.9227,\"lon\":116.414029,\"name\":\"王府世纪\",\"opponent\":\"1\",\"type\":1,\"user\":\"0\"},{\"created\":1611891025000,\"detailSite\":\"北京市东城区东安门大街68号\",\"fId\":26,\"id\":16,\"lat\":39.921707,\"lon\":116.413526,\"name\":\"王府世纪\",\"opponent\":\"1\",\"type\":1,\"user\":\"0\"}]"},
        {"t", "dummy_locus", "假人轨迹", "[{\"id\":0,\"uId\":0,\"lon\":116.41384,\"lat\":39.919352,\"net\":\"4G\",\"created\":\"1611891025000\"},{\"id\":0,\"uId\":0,\"lon\":116.417532,\"lat\":39.921724,\"net\":\"4G\",\"created\":\"1611889225000\"},{\"id\":0,\"uId\":0,\"lon\":116.420245,\"lat\":39.921807,\"net\":\"4G\",\"created\":\"1611887605000\"}]"},
        {"t", "fence_into", "进入该区域提醒我", "1"},
        {"t", "fence_leave", "离开该区域提醒我", "1"},
        {"t", "fence_name", "围栏名称", "围栏名称"},
        {"t", "fence_nick_length", "围栏名字的最大长度", "16"},
        {"t", "fence_scope", "围栏范围", "100;2000;100;500"},
        {"t", "import_target_phone", "输入对方手机号码", "输入对方手机号码，发送添加申请，等待对方同意后，您可查询对方位置状态。"},
        {"t", "input_success_phone", "请输入正确的手机号码", "请输入正确的手机号码"},
        {"t", "interval_time", "位置上传时间间隔", "180"},
        {"t", "locate_info", "定位", "定位"},
        {"t", "locate_permission", "定位权限许可", "将定位权限设置为始终允许\\n手动关闭应用“自动管理”\\n打开“允许后台活动”\\n请勿开启省电模式"},
        {"t", "locate_title", "定位", "定位"},
        {"t", "member_center", "会员中心", "会员中心"},
        {"t", "member_privilege", "优享会员 享受4大特权", "优享会员 享受4大特权"},
        {"t", "move_interval", "位置上传距离间隔", "50"},
        {"t", "nick_info", "昵称：", "昵称："},
        {"t", "nick_length", "昵称的最大长度", "16"},
        {"t", "no_fence_info", "当前用户暂无围栏消息", "当前用户暂无围栏消息"},
        {"t", "no_friend_please_add", "尚无绑定好友，请先添加再设置", "尚无绑定好友，请先添加再设置"},
        {"t", "no_pay_record", "暂无购买记录", "暂无支付记录"},
        {"t", "no_set_fence", "尚未设置围栏", "尚未设置围栏"},
        {"t", "oppnent_not_response", "对方未响应，请重新申请定位", "对方未响应，请重新申请定位"},
        {"t", "other_people_consent_tips", "{P}同意您的手机号码定位申请", "{P}同意您的手机号码定位申请"},
        {"t", "other_people_locate_tips", "{P}申请定位您的位置", "{P}申请定位您的位置"},
        {"t", "other_people_refuse_tips", "{P}不同意你的手机号码定位申请，请你死了这条心吧。", "{P}不同意你的手机号码定位申请，请你死了这条心吧。"},
        {"t", "target_message", "{U}的消息", "{U}的消息"},
        {"t", "this_user_no_site", "当前用户暂无轨迹记录", "当前用户暂无轨迹记录"},
        {"t", "use_course_url", "使用教程图片的URL", "{BASE}fence_location/fence/use_course.png"},
        {"t", "wait_success", "正在等待对方同意，请稍后", "正在等待对方同意，请稍后"},
        {"t", "wx_pay", "微信支付", "微信支付"},
        {"t", "tip_disable_loc", "对方已开启禁止被定位。", "对方已开启禁止被定位。"},
    };

    /** A one-pixel PNG, served for the default avatars and the tutorial image. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The memberships on sale: prices in cents; days 0 = permanent. */
    static List<Store.Goods> goods() {
        List<Store.Goods> list = new ArrayList<>();
        list.add(new Store.Goods(1, "永久会员", "一次购买，永久使用全部特权", 19800, 9800, "推荐", 1, 0));
        list.add(new Store.Goods(2, "年度会员", "365天内使用全部特权", 12800, 6800, "", 0, 365));
        list.add(new Store.Goods(3, "月度会员", "30天内使用全部特权", 3000, 1800, "", 0, 30));
        return list;
    }

    /** Places the geocoder knows from the start; fences and positions with an address add more. */
    static List<Store.Place> places() {
        List<Store.Place> list = new ArrayList<>();
        list.add(new Store.Place("王府世纪", "北京市东城区东安门大街68号", 39.921731, 116.414033));
        list.add(new Store.Place("天安门", "北京市东城区长安街", 39.908692, 116.397477));
        list.add(new Store.Place("人民广场", "上海市黄浦区人民大道", 31.232915, 121.475164));
        return list;
    }

    private Seed() {
    }
}
