/*
 * Gathers a large number of independent named entries, each either a DataBean, which carries an
 * open flag, a content string and a description, or a TipBean, which carries a name and a value.
 * Every entry is a private field with its own getter and setter; the getter hands back the stored
 * instance and the setter replaces it, with no copying, checking or defaults. No accessor touches
 * any field but its own, so entries may be filled in any order, and an entry never set stays null.
 * The two nested classes are static, so they can be built and used without any GlobalData
 * instance.
 */
package com.tormefen.alloc.bean.globaldata;

/**
 * No constructor is declared, so only Java's implicit no-argument constructor exists and a new
 * instance starts with every entry null; code that reads an entry must check for null before
 * calling getContent, getOpen or getValue on it.
 */
public class GlobalData {
    /**
     * A field's type decides what its entry can hold: a DataBean offers an open flag, content and
     * description, while a TipBean offers only name and value. Changing a field between the two
     * types means changing its getter's return type and its setter's parameter type with it, or
     * every caller of the old type stops compiling.
     */
    private DataBean closest_update_time;
    private DataBean no_registry_account;

    private DataBean path_point_time;
    private DataBean map_lessen;
    private DataBean perpetual_member;
    private DataBean phone_locate;
    private DataBean present_site;

    private DataBean sport_locus;
    private DataBean user_protocol;

    private DataBean my_btn;
    private DataBean no_site_info;
    private DataBean warm_tips;
    /**
     * Declaration order carries no meaning: TipBean and DataBean fields are interleaved, and many
     * fields sit below or far from their accessors. Moving a field or an accessor does not change
     * behaviour.
     */
    private TipBean locate_info;
    private TipBean other_people_refuse_tips;
    private DataBean search_locus;
    private DataBean pay_record;

    private TipBean ali_pay;

    private DataBean refresh_site;

    private DataBean closest_update_time_none;
    private DataBean logout_btn;
    private DataBean closest_update_time_ex;
    private TipBean move_interval;
    private DataBean base_user_info;
    private DataBean contact_service;
    private DataBean search_site;
    private DataBean optimize_setting;
    private TipBean other_people_consent_tips;
    private DataBean into_leavel_control;
    private DataBean electronic_fence;
    private TipBean wx_pay;
    private DataBean fence_trigger;
    private DataBean nick_app;
    private TipBean locate_permission;
    private DataBean portrait_btn;

    /**
     * Each getter in this class returns the stored reference itself, so changing the content or
     * flag of the returned bean changes this object's entry as well. Each setter stores the
     * reference it is given without copying or checking it, so passing null clears the entry and a
     * later getter call returns null.
     */
    public DataBean getPortrait_btn() {
        return portrait_btn;
    }

    public void setPortrait_btn(DataBean portrait_btn) {
        this.portrait_btn = portrait_btn;
    }

    public TipBean getLocate_permission() {
        return locate_permission;
    }

    public void setLocate_permission(TipBean locate_permission) {
        this.locate_permission = locate_permission;
    }

    public DataBean getNick_app() {
        return nick_app;
    }

    public void setNick_app(DataBean nick_app) {
        this.nick_app = nick_app;
    }

    public TipBean getWx_pay() {
        return wx_pay;
    }

    public void setWx_pay(TipBean wx_pay) {
        this.wx_pay = wx_pay;
    }

    public DataBean getFence_trigger() {
        return fence_trigger;
    }

    public void setFence_trigger(DataBean fence_trigger) {
        this.fence_trigger = fence_trigger;
    }

    /**
     * This getter and setter compile even though electronic_fence_tabbar is declared after them,
     * because Java lets method bodies use fields declared anywhere in the class body; the same
     * holds for every field declared below its accessors here.
     */
    public DataBean getElectronic_fence_tabbar() {
        return electronic_fence_tabbar;
    }

    public void setElectronic_fence_tabbar(DataBean electronic_fence_tabbar) {
        this.electronic_fence_tabbar = electronic_fence_tabbar;
    }

    private DataBean electronic_fence_tabbar;

    public DataBean getElectronic_fence() {
        return electronic_fence;
    }

    public void setElectronic_fence(DataBean electronic_fence) {
        this.electronic_fence = electronic_fence;
    }

    /**
     * Accessor names keep the field's exact spelling, underscores included, so standard JavaBeans
     * introspection derives the property name into_leavel_control from getInto_leavel_control.
     * Renaming the field without renaming both accessors to match breaks that link while still
     * compiling.
     */
    public DataBean getInto_leavel_control() {
        return into_leavel_control;
    }

    public void setInto_leavel_control(DataBean into_leavel_control) {
        this.into_leavel_control = into_leavel_control;
    }

    public DataBean getOptimize_setting() {
        return optimize_setting;
    }

    public void setOptimize_setting(DataBean optimize_setting) {
        this.optimize_setting = optimize_setting;
    }

    public DataBean getSearch_site() {
        return search_site;
    }

    public void setSearch_site(DataBean search_site) {
        this.search_site = search_site;
    }

    public TipBean getOther_people_consent_tips() {
        return other_people_consent_tips;
    }

    public void setOther_people_consent_tips(TipBean other_people_consent_tips) {
        this.other_people_consent_tips = other_people_consent_tips;
    }

    public DataBean getBase_user_info() {
        return base_user_info;
    }

    public void setBase_user_info(DataBean base_user_info) {
        this.base_user_info = base_user_info;
    }


    public DataBean getContact_service() {
        return contact_service;
    }

    public void setContact_service(DataBean contact_service) {
        this.contact_service = contact_service;
    }


    public TipBean getMove_interval() {
        return move_interval;
    }

    public void setMove_interval(TipBean move_interval) {
        this.move_interval = move_interval;
    }

    /**
     * closest_update_time, closest_update_time_ex, closest_update_time_none and
     * closest_update_time_detail are four separate fields with no shared state; setting one leaves
     * the other three exactly as they were, so any choice between them has to be made by the
     * caller.
     */
    public DataBean getClosest_update_time_ex() {
        return closest_update_time_ex;
    }

    public void setClosest_update_time_ex(DataBean closest_update_time_ex) {
        this.closest_update_time_ex = closest_update_time_ex;
    }

    public DataBean getLogout_btn() {
        return logout_btn;
    }

    public void setLogout_btn(DataBean logout_btn) {
        this.logout_btn = logout_btn;
    }

    public DataBean getClosest_update_time_none() {
        return closest_update_time_none;
    }

    public void setClosest_update_time_none(DataBean closest_update_time_none) {
        this.closest_update_time_none = closest_update_time_none;
    }

    public DataBean getRefresh_site() {
        return refresh_site;
    }

    public void setRefresh_site(DataBean refresh_site) {
        this.refresh_site = refresh_site;
    }

    /**
     * ali_pay and wx_pay are both TipBean entries with no link between them, so either, both or
     * neither may be set.
     */
    public TipBean getAli_pay() {
        return ali_pay;
    }

    public void setAli_pay(TipBean ali_pay) {
        this.ali_pay = ali_pay;
    }

    public DataBean getPay_record() {
        return pay_record;
    }

    public void setPay_record(DataBean pay_record) {
        this.pay_record = pay_record;
    }

    public DataBean getSearch_locus() {
        return search_locus;
    }

    public void setSearch_locus(DataBean search_locus) {
        this.search_locus = search_locus;
    }


    /**
     * On a fresh GlobalData this returns null rather than an empty DataBean, so a chained call
     * such as getNo_registry_account_ex().getOpen() throws NullPointerException until the setter
     * has been called with a non-null bean.
     */
    public DataBean getNo_registry_account_ex() {
        return no_registry_account_ex;
    }

    public void setNo_registry_account_ex(DataBean no_registry_account_ex) {
        this.no_registry_account_ex = no_registry_account_ex;
    }

    private DataBean no_registry_account_ex;

    public TipBean getOther_people_refuse_tips() {
        return other_people_refuse_tips;
    }

    public void setOther_people_refuse_tips(TipBean other_people_refuse_tips) {
        this.other_people_refuse_tips = other_people_refuse_tips;
    }

    public TipBean getOther_people_locate_tips() {
        return other_people_locate_tips;
    }

    public void setOther_people_locate_tips(TipBean other_people_locate_tips) {
        this.other_people_locate_tips = other_people_locate_tips;
    }

    private TipBean other_people_locate_tips;

    public DataBean getWarm_tips() {
        return warm_tips;
    }

    public void setWarm_tips(DataBean warm_tips) {
        this.warm_tips = warm_tips;
    }

    public DataBean getNo_site_info() {
        return no_site_info;
    }

    public void setNo_site_info(DataBean no_site_info) {
        this.no_site_info = no_site_info;
    }

    /**
     * no_site_info_ex is independent of no_site_info; setting a bean on one does not fill the
     * other, and the same DataBean instance may be passed to both, after which a change made
     * through either getter is visible through the other.
     */
    public DataBean getNo_site_info_ex() {
        return no_site_info_ex;
    }

    public void setNo_site_info_ex(DataBean no_site_info_ex) {
        this.no_site_info_ex = no_site_info_ex;
    }

    private DataBean no_site_info_ex;

    public DataBean getMy_btn() {
        return my_btn;
    }

    public void setMy_btn(DataBean my_btn) {
        this.my_btn = my_btn;
    }

    public DataBean getSport_locus() {
        return sport_locus;
    }

    public void setSport_locus(DataBean sport_locus) {
        this.sport_locus = sport_locus;
    }

    public DataBean getUser_protocol() {
        return user_protocol;
    }

    public void setUser_protocol(DataBean user_protocol) {
        this.user_protocol = user_protocol;
    }

    public TipBean getInput_success_phone() {
        return input_success_phone;
    }

    public void setInput_success_phone(TipBean input_success_phone) {
        this.input_success_phone = input_success_phone;
    }

    private TipBean input_success_phone;

    public TipBean getFence_leave() {
        return fence_leave;
    }

    public void setFence_leave(TipBean fence_leave) {
        this.fence_leave = fence_leave;
    }

    public TipBean getFence_into() {
        return fence_into;
    }

    public void setFence_into(TipBean fence_into) {
        this.fence_into = fence_into;
    }

    /**
     * fence_leave and fence_into are distinct fields, but nothing stops one TipBean from being set
     * into both; in that case setting a new value on the bean returned by getFence_leave also
     * changes what getFence_into returns.
     */
    private TipBean fence_leave;
    private TipBean fence_into;

    public DataBean getSet_fence_range() {
        return set_fence_range;
    }

    public void setSet_fence_range(DataBean set_fence_range) {
        this.set_fence_range = set_fence_range;
    }

    public DataBean getSearch_message() {
        return search_message;
    }

    public void setSearch_message(DataBean search_message) {
        this.search_message = search_message;
    }

    public TipBean getNick_info() {
        return nick_info;
    }

    public void setNick_info(TipBean nick_info) {
        this.nick_info = nick_info;
    }

    private TipBean nick_info;

    public TipBean getNick_length() {
        return nick_length;
    }

    public void setNick_length(TipBean nick_length) {
        this.nick_length = nick_length;
    }

    private TipBean nick_length;

    public TipBean getLocate_title() {
        return locate_title;
    }

    public void setLocate_title(TipBean locate_title) {
        this.locate_title = locate_title;
    }

    private TipBean locate_title;

    public DataBean getSearch_fence() {
        return search_fence;
    }

    public void setSearch_fence(DataBean search_fence) {
        this.search_fence = search_fence;
    }

    public DataBean getClosest_update_time_detail() {
        return closest_update_time_detail;
    }

    public void setClosest_update_time_detail(DataBean closest_update_time_detail) {
        this.closest_update_time_detail = closest_update_time_detail;
    }

    public DataBean getLocus_search() {
        return locus_search;
    }

    public void setLocus_search(DataBean locus_search) {
        this.locus_search = locus_search;
    }

    public TipBean getTarget_message() {
        return target_message;
    }

    public void setTarget_message(TipBean target_message) {
        this.target_message = target_message;
    }

    private DataBean search_message;

    public TipBean getNo_set_fence() {
        return no_set_fence;
    }

    public void setNo_set_fence(TipBean no_set_fence) {
        this.no_set_fence = no_set_fence;
    }

    /**
     * 未设置围栏
     */
    private TipBean no_set_fence;

    private DataBean locus_search;
    private DataBean closest_update_time_detail;
    private TipBean target_message;
    private DataBean set_fence_range;

    /**
     * dummy_fence_config, dummy_fence_record and dummy_locus are TipBean while dummy_info is a
     * DataBean, so only dummy_info carries the open flag.
     */
    public TipBean getDummy_fence_config() {
        return dummy_fence_config;
    }

    public void setDummy_fence_config(TipBean dummy_fence_config) {
        this.dummy_fence_config = dummy_fence_config;
    }

    private TipBean dummy_fence_config;

    /**
     * The accessors for these five fields are spread through the class rather than placed beside
     * them; import_target_phone and no_fence_info in particular have theirs far below.
     */
    private DataBean search_fence;
    private TipBean interval_time;
    private TipBean no_friend_please_add;
    private TipBean import_target_phone;
    private TipBean no_fence_info;

    public TipBean getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(TipBean interval_time) {
        this.interval_time = interval_time;
    }

    public TipBean getNo_friend_please_add() {
        return no_friend_please_add;
    }

    public void setNo_friend_please_add(TipBean no_friend_please_add) {
        this.no_friend_please_add = no_friend_please_add;
    }

    public TipBean getLocate_info() {
        return locate_info;
    }

    public void setLocate_info(TipBean locate_info) {
        this.locate_info = locate_info;
    }

    public DataBean getClosest_update_time() {
        return closest_update_time;
    }

    public void setClosest_update_time(DataBean closest_update_time) {
        this.closest_update_time = closest_update_time;
    }

    public DataBean getNo_registry_account() {
        return no_registry_account;
    }

    public void setNo_registry_account(DataBean no_registry_account) {
        this.no_registry_account = no_registry_account;
    }

    public DataBean getPath_point_time() {
        return path_point_time;
    }

    public void setPath_point_time(DataBean path_point_time) {
        this.path_point_time = path_point_time;
    }

    public DataBean getMap_lessen() {
        return map_lessen;
    }

    public void setMap_lessen(DataBean map_lessen) {
        this.map_lessen = map_lessen;
    }

    public DataBean getPerpetual_member() {
        return perpetual_member;
    }

    public void setPerpetual_member(DataBean perpetual_member) {
        this.perpetual_member = perpetual_member;
    }

    public DataBean getPhone_locate() {
        return phone_locate;
    }

    public void setPhone_locate(DataBean phone_locate) {
        this.phone_locate = phone_locate;
    }

    public DataBean getPresent_site() {
        return present_site;
    }

    public void setPresent_site(DataBean present_site) {
        this.present_site = present_site;
    }

    public DataBean getUsing_course() {
        return using_course;
    }

    public void setUsing_course(DataBean using_course) {
        this.using_course = using_course;
    }

    public DataBean getWait_bind_alert() {
        return wait_bind_alert;
    }

    public void setWait_bind_alert(DataBean wait_bind_alert) {
        this.wait_bind_alert = wait_bind_alert;
    }

    private DataBean using_course;
    private DataBean wait_bind_alert;

    /**
     * btn_disable_loc is a DataBean and tip_disable_loc, just below, is a TipBean; they share no
     * state, so keeping the two consistent is left to whoever sets them.
     */
    public DataBean getBtn_disable_loc() {
        return btn_disable_loc;
    }

    public void setBtn_disable_loc(DataBean btn_disable_loc) {
        this.btn_disable_loc = btn_disable_loc;
    }

    private DataBean btn_disable_loc;
    private TipBean tip_disable_loc;

    public TipBean getTip_disable_loc() {
        return tip_disable_loc;
    }

    public void setTip_disable_loc(TipBean tip_disable_loc) {
        this.tip_disable_loc = tip_disable_loc;
    }

    public TipBean getUse_course_url() {
        return use_course_url;
    }

    public void setUse_course_url(TipBean use_course_url) {
        this.use_course_url = use_course_url;
    }

    private TipBean use_course_url;


    /**
     * import_target_phone is declared with four other TipBean fields far above; only its accessors
     * are here.
     */
    public TipBean getImport_target_phone() {
        return import_target_phone;
    }

    public void setImport_target_phone(TipBean import_target_phone) {
        this.import_target_phone = import_target_phone;
    }


    public TipBean getThis_user_no_site() {
        return this_user_no_site;
    }

    public void setThis_user_no_site(TipBean this_user_no_site) {
        this.this_user_no_site = this_user_no_site;
    }

    private TipBean this_user_no_site;


    /**
     * The accessor names repeat the field's spelling oppnent_not_response exactly, so a caller
     * must use that spelling too.
     */
    public TipBean getOppnent_not_response() {
        return oppnent_not_response;
    }

    public void setOppnent_not_response(TipBean oppnent_not_response) {
        this.oppnent_not_response = oppnent_not_response;
    }

    private TipBean oppnent_not_response;

    /**
     * bind_fail and bind_arrive_limit are both TipBean entries declared just above their
     * accessors; each can be set or cleared on its own.
     */
    private TipBean bind_fail;
    private TipBean bind_arrive_limit;

    public TipBean getBind_fail() {
        return bind_fail;
    }

    public void setBind_fail(TipBean bind_fail) {
        this.bind_fail = bind_fail;
    }

    public TipBean getBind_arrive_limit() {
        return bind_arrive_limit;
    }

    public void setBind_arrive_limit(TipBean bind_arrive_limit) {
        this.bind_arrive_limit = bind_arrive_limit;
    }


    public DataBean getComplete_btn() {
        return complete_btn;
    }

    public void setComplete_btn(DataBean complete_btn) {
        this.complete_btn = complete_btn;
    }

    private DataBean complete_btn;

    public DataBean getDummy_info() {
        return dummy_info;
    }

    public void setDummy_info(DataBean dummy_info) {
        this.dummy_info = dummy_info;
    }

    private DataBean dummy_info;

    public TipBean getDummy_fence_record() {
        return dummy_fence_record;
    }

    public void setDummy_fence_record(TipBean dummy_fence_record) {
        this.dummy_fence_record = dummy_fence_record;
    }

    private TipBean dummy_fence_record;

    public TipBean getDummy_locus() {
        return dummy_locus;
    }

    public void setDummy_locus(TipBean dummy_locus) {
        this.dummy_locus = dummy_locus;
    }

    private TipBean dummy_locus;

    /**
     * account_info's getter and setter are placed much later, after those of bind_user_first, not
     * beside this declaration.
     */
    private TipBean account_info;

    public DataBean getAdd_location() {
        return add_location;
    }

    public void setAdd_location(DataBean add_location) {
        this.add_location = add_location;
    }

    private DataBean add_location;
    private DataBean add_friend;

    public DataBean getAdd_fence_btn() {
        return add_fence_btn;
    }

    public void setAdd_fence_btn(DataBean add_fence_btn) {
        this.add_fence_btn = add_fence_btn;
    }

    private DataBean add_fence_btn;

    public TipBean getNo_pay_record() {
        return no_pay_record;
    }

    public void setNo_pay_record(TipBean no_pay_record) {
        this.no_pay_record = no_pay_record;
    }

    private TipBean no_pay_record;

    public TipBean getFence_scope() {
        return fence_scope;
    }

    public void setFence_scope(TipBean fence_scope) {
        this.fence_scope = fence_scope;
    }

    private TipBean fence_scope;
    private TipBean member_center;
    private TipBean member_privilege;

    public TipBean getMember_center() {
        return member_center;
    }

    public void setMember_center(TipBean member_center) {
        this.member_center = member_center;
    }

    public TipBean getMember_privilege() {
        return member_privilege;
    }

    public void setMember_privilege(TipBean member_privilege) {
        this.member_privilege = member_privilege;
    }

    public TipBean getFence_name() {
        return fence_name;
    }

    public void setFence_name(TipBean fence_name) {
        this.fence_name = fence_name;
    }

    private TipBean fence_name;


    /**
     * conform_delete_phone and confirm_delete_fence are spelled differently, and each accessor
     * name follows its own field, so getConform_delete_phone and getConfirm_delete_fence are both
     * correct as written.
     */
    public TipBean getConform_delete_phone() {
        return conform_delete_phone;
    }

    public void setConform_delete_phone(TipBean conform_delete_phone) {
        this.conform_delete_phone = conform_delete_phone;
    }

    private TipBean conform_delete_phone;

    public DataBean getAdd_friend() {
        return add_friend;
    }

    public void setAdd_friend(DataBean add_friend) {
        this.add_friend = add_friend;
    }

    /**
     * wait_success's getter comes right after these declarations, but its setter is placed after
     * the accessors of login_phone and no_fence_info; look members up by name rather than position
     * when editing them.
     */
    private DataBean login_phone;
    private TipBean wait_success;

    public TipBean getWait_success() {
        return wait_success;
    }

    public DataBean getLogin_phone() {
        return login_phone;
    }

    public void setLogin_phone(DataBean login_phone) {
        this.login_phone = login_phone;
    }

    public TipBean getNo_fence_info() {
        return no_fence_info;
    }

    public void setNo_fence_info(TipBean no_fence_info) {
        this.no_fence_info = no_fence_info;
    }

    public void setWait_success(TipBean wait_success) {
        this.wait_success = wait_success;
    }

    public TipBean getConfirm_delete_fence() {
        return confirm_delete_fence;
    }

    public void setConfirm_delete_fence(TipBean confirm_delete_fence) {
        this.confirm_delete_fence = confirm_delete_fence;
    }

    private TipBean confirm_delete_fence;

    public TipBean getAdd_fence() {
        return add_fence;
    }

    public void setAdd_fence(TipBean add_fence) {
        this.add_fence = add_fence;
    }

    private TipBean add_fence;
    private TipBean bind_user_first;

    public TipBean getBind_user_first() {
        return bind_user_first;
    }

    public void setBind_user_first(TipBean bind_user_first) {
        this.bind_user_first = bind_user_first;
    }


    public TipBean getAccount_info() {
        return account_info;
    }

    public void setAccount_info(TipBean account_info) {
        this.account_info = account_info;
    }

    /**
     * Of these six entries, map_2d_3d, precise_locate and privacy_strategy are DataBean and so
     * carry the open flag, while confirm_logout_account, default_map_status and fence_nick_length
     * are TipBean and carry only name and value.
     */
    private TipBean confirm_logout_account;
    private TipBean default_map_status;
    private TipBean fence_nick_length;
    private DataBean map_2d_3d;
    private DataBean precise_locate;
    private DataBean privacy_strategy;

    public TipBean getConfirm_logout_account() {
        return confirm_logout_account;
    }

    public void setConfirm_logout_account(TipBean confirm_logout_account) {
        this.confirm_logout_account = confirm_logout_account;
    }

    public TipBean getDefault_map_status() {
        return default_map_status;
    }

    public void setDefault_map_status(TipBean default_map_status) {
        this.default_map_status = default_map_status;
    }

    public TipBean getFence_nick_length() {
        return fence_nick_length;
    }

    public void setFence_nick_length(TipBean fence_nick_length) {
        this.fence_nick_length = fence_nick_length;
    }

    public DataBean getMap_2d_3d() {
        return map_2d_3d;
    }

    public void setMap_2d_3d(DataBean map_2d_3d) {
        this.map_2d_3d = map_2d_3d;
    }

    public DataBean getPrecise_locate() {
        return precise_locate;
    }

    public void setPrecise_locate(DataBean precise_locate) {
        this.precise_locate = precise_locate;
    }

    public DataBean getPrivacy_strategy() {
        return privacy_strategy;
    }

    public void setPrivacy_strategy(DataBean privacy_strategy) {
        this.privacy_strategy = privacy_strategy;
    }

    /**
     * Being a static nested class, it is created as new GlobalData.TipBean(...) with no enclosing
     * GlobalData and holds no reference to one; both of its fields are plain Strings that start
     * null unless a constructor sets them.
     */
    public static class TipBean {
        private String value;
        private String name;

        /**
         * Declaring the other two constructors removes Java's implicit no-argument one, so this
         * empty constructor is what keeps new TipBean() available; it leaves both name and value
         * null.
         */
        public TipBean(){

        }

        /**
         * Sets value only and leaves name null: new TipBean("x") gives getValue() "x" and
         * getName() null.
         */
        public TipBean(String value) {
            this.value = value;
        }

        /**
         * Takes name first and value second, the reverse of the field declarations: new
         * TipBean("a", "b") gives getName() "a" and getValue() "b". Both parameters are String, so
         * swapped arguments at a call site still compile and silently exchange the two.
         */
        public TipBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Also a static nested class, created as new GlobalData.DataBean(...) without a GlobalData
     * instance; its description field is written only by setDescription, since neither constructor
     * touches it.
     */
    public static class DataBean {
        private String description;
        /**
         * open is a boxed Boolean initialised to false, so a DataBean from either constructor
         * starts with a non-null flag. Only setOpen(null) can make getOpen() return null, and
         * unboxing that result, as in if (bean.getOpen()), then throws NullPointerException.
         */
        private Boolean open=false;
        private String content;

        /**
         * Needed because the two-argument constructor below removes the implicit one; leaves open
         * at its false initialiser and content and description null.
         */
        public DataBean(){
        }

        /**
         * The primitive boolean parameter is autoboxed into open, so this path can never store
         * null. new DataBean(true, "x") gives getOpen() true, getContent() "x" and
         * getDescription() null.
         */
        public DataBean(boolean open, String content) {
            this.open = open;
            this.content = content;
        }

        public Boolean getOpen() {
            return open;
        }

        /**
         * Unlike the constructor, this accepts a null Boolean and stores it as is, which replaces
         * the false default with null.
         */
        public void setOpen(Boolean open) {
            this.open = open;
        }

        public String getContent() {
            return content;
        }

        /**
         * Stores the string as given; null or empty content is not replaced by any default.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
