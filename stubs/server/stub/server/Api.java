/*
 * Stand-in for the app's backend server, which cannot be had: the HTTP endpoints.
 * Paths and parameter names are those of app.net.ApiService; replies are
 * {"code","message","data"} with the codes the presenters check, or the raw JSON the
 * StringObserver callers parse. Every call but the login family, the version check and the
 * public files needs the "token" header of a session (code 401 otherwise).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers each request while holding the Store's monitor, so the handlers never interleave and may
 * read and change the shared Store (users, sessions, bindings, requests, fences, fence messages,
 * orders) without further locking. route first serves the paths that need no session (login
 * family, version, display resources, customer service, geocoder, files, pages, avatars and report
 * calls); anything else outside "api/" gives null, and an "api/" path looks up the token's session
 * to learn the caller's phone and device alias. Login takes three calls in order: sms/send stores
 * a six-digit code for five minutes, sms/verify uses it up and marks the phone verified, and login
 * uses up that mark to open a session, while relogin needs the alias already recorded for the
 * user. Apply, unbind and fence triggers also notify the other user through Push. Most JSON
 * replies are wrapped by result as code, message and data, with nulls serialised.
 */
final class Api {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private static final String HMAC_KEY = "HMAC_KEY_PLACEHOLDER";
    private static final String PHONE = "1\\d{10}";
    private static final String NO_ACCOUNT = "请让对方下载同款定位软件，绑定后即可精准定位对方。";

    private final Store st;
    private final Push push;
    private final SecureRandom random = new SecureRandom();

    Api(Store st, Push push) {
        this.st = st;
        this.push = push;
    }

    /** The reply to one request, or null for an unknown path. */
    StubServer.Reply handle(StubServer.Req q) throws Exception {
        synchronized (st) {
            return route(q);
        }
    }

    private StubServer.Reply route(StubServer.Req q) throws Exception {
        String p = q.path;
        switch (p) {
            case "api/user/sms/send": return smsSend(q);
            case "api/user/sms/verify": return smsVerify(q);
            case "api/user/login": return login(q, false);
            case "api/user/relogin": return login(q, true);
            case "api/app/version": return version(q);
            case "gateway/platform-data/app-platform-data/api/v1/app/resource": return display(q);
            case "center/api/customer/read": return customer(q);
            case "geocoding/v3": return geocode(q);
            case "app/download/ALLoc.apk":
                return st.apk == null ? null : new StubServer.Reply("application/vnd.android.package-archive", st.apk);
            case "app/privacy/fl_aa.html": return page("隐私政策", "（appName）尊重并保护您的隐私。您的位置只提供给您同意绑定的好友，您可随时开启禁止被定位或解除绑定。");
            case "app/user_agreement/fl_aa.html": return page("用户协议", "使用（appName）前请阅读本协议。只有在对方同意绑定申请后，您才能查看对方的位置、轨迹和围栏消息。");
            case "fence_location/fence/use_course.png": return new StubServer.Reply("image/png", Seed.PNG);
            default:
                break;
        }
        if (p.startsWith("avatar/")) {
            String name = p.substring("avatar/".length());
            byte[] image = st.avatars.get(name);
            if (image == null && (name.equals("default.png") || name.equals("dummy.png"))) {
                image = Seed.PNG;
            }
            return image == null ? null : new StubServer.Reply(name.endsWith(".png") ? "image/png" : "image/jpeg", image);
        }
        if (p.startsWith("report/")) {
            return report(q);
        }
        if (!p.startsWith("api/")) {
            return null;
        }
        String[] session = st.sessions.get(q.token);
        if (session == null) {
            return result(401, "登录已失效，请重新登录", null);
        }
        String me = session[0];
        String alias = session[1];
        Store.User u = st.user(me);
        switch (p) {
            case "api/user/info": return ok(GSON.toJsonTree(u));
            case "api/user/update": return updateProfile(q, u);
            case "api/user/boundBy": return boundBy(me);
            case "api/user/forbid":
                if ("POST".equals(q.method)) {
                    String f = q.s("forbid");
                    if (!f.equals("0") && !f.equals("1")) {
                        return result(400, "参数错误", null);
                    }
                    u.forbid = f.equals("1");
                    return ok("");
                }
                Store.User who = st.user(q.s("phone").isEmpty() ? me : q.s("phone"));
                return ok(who != null && who.forbid);
            case "api/bind/apply": return apply(q.s("friendId"), me, alias);
            case "api/bind/agree": return agree(q.s("phone"), me);
            case "api/msg/offline": return offline(me);
            case "api/bind/list": return bindList(u);
            case "api/bind/delete": return unbind(q.l("t_id"), me, alias);
            case "api/location/locate": return locate(q.s("phone"), me);
            case "api/location/upload":
                if (!q.s("phone").isEmpty() && !q.s("phone").equals(me)) {
                    return result(403, "只能上传自己的位置", null);
                }
                st.locate(me, q.d("lat"), q.d("lon"));
                return ok(null);
            case "api/track/permission":
            case "api/fence/permission":
                return ok(st.isMember(me));
            case "api/track/list": return tracks(q.s("phone"), me);
            case "api/fence/list": return fences(q.s("phone"), me);
            case "api/fence/add":
            case "api/fence/update":
                return saveFence(q, me, p.endsWith("update"));
            case "api/fence/delete": return deleteFence(q.l("id"), me);
            case "api/fence/mine": return myFences(me);
            case "api/fence/trigger": return trigger(q, me, alias);
            case "api/fence/messages": return fenceMessages(q, me);
            case "api/pay/goods": {
                JsonObject data = new JsonObject();
                data.add("list", GSON.toJsonTree(st.goods));
                data.addProperty("selectIndex", 0);
                return ok(data);
            }
            case "api/pay/order": return order(q.s("payType"), (int) q.l("goodsId"), me);
            case "api/pay/records": return payRecords(q.l("page"), q.l("size"), me);
            default: return null;
        }
    }

    // ---- login family -------------------------------------------------------------------

    private StubServer.Reply smsSend(StubServer.Req q) throws Exception {
        String phone = q.s("phone");
        if (!phone.matches(PHONE)) {
            return result(400, "请输入正确的手机号码", null);
        }
        if (!sha1SignOk(q, phone)) {
            return result(403, "签名错误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        st.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return ok("");
    }

    private StubServer.Reply smsVerify(StubServer.Req q) throws Exception {
        if (!hmacOk(q)) {
            return result(403, "签名错误", null);
        }
        String phone = q.s("phone");
        String[] sent = st.smsCodes.get(phone);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(q.s("smsCode"))) {
            return result(410, "验证码错误或已过期", null);
        }
        sent[1] = "0"; // used once
        st.verified.add(phone);
        return ok("");
    }

    /** login needs a verified code for the phone; relogin a device (alias) that logged in before. */
    private StubServer.Reply login(StubServer.Req q, boolean again) throws Exception {
        if (!hmacOk(q)) {
            return result(403, "签名错误", null);
        }
        String phone = q.s("phone");
        String alias = q.s("alias");
        if (alias.isEmpty()) {
            return result(400, "参数错误", null);
        }
        if (again) {
            Store.User u = st.user(phone);
            if (u == null) {
                return result(404, "用户不存在", null);
            }
            if (!u.aliases.contains(alias)) {
                return result(403, "设备未登录，请重新登录", null);
            }
        } else if (!st.verified.remove(phone)) {
            return result(403, "请先获取并校验验证码", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", st.newSession(phone, alias));
        data.addProperty("portrait_url", q.base + "avatar/");
        data.addProperty("phone", phone);
        data.addProperty("u_id", st.user(phone).u_id);
        return ok(data);
    }

    /** RandomUtil.sign(tx, appId, ext[, phone]): SHA-1 hex of salt + appId + ext + phone + tx. */
    private static boolean sha1SignOk(StubServer.Req q, String phone) throws Exception {
        String sign = hex(MessageDigest.getInstance("SHA-1").digest(
                (SIGN_SALT + q.s("appId") + q.s("ext") + phone + q.s("tx")).getBytes(StandardCharsets.UTF_8)));
        return sign.equalsIgnoreCase(q.s("sign"));
    }

    /** RandomUtil.sign(map): Base64 HMAC-SHA256 over the sorted key + value pairs but "sign". */
    private static boolean hmacOk(StubServer.Req q) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(q.params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        return sign.equals(q.s("sign").replaceAll("\\s", ""));
    }

    // ---- public data ----------------------------------------------------------------------

    private StubServer.Reply version(StubServer.Req q) {
        if ("FL_AA".equals(q.s("tag")) && st.apk != null && st.latestVersion > q.l("version")) {
            return result(201, "发现新版本", q.base + "app/download/ALLoc.apk");
        }
        return ok("");
    }

    /** Display data: null data when the client's md5 is current, else all buttons and tips. */
    private StubServer.Reply display(StubServer.Req q) throws Exception {
        JsonArray buttons = new JsonArray();
        JsonArray tips = new JsonArray();
        for (Map.Entry<String, String[]> e : st.display.entrySet()) {
            String[] kind = e.getKey().split("\\|", 2);
            String[] v = e.getValue();
            JsonObject o = new JsonObject();
            if (kind[0].equals("b")) {
                o.addProperty("bkey", kind[1]);
                o.addProperty("bvalue", v[1].replace("{BASE}", q.base));
                o.addProperty("bopen", Boolean.parseBoolean(v[0]));
                buttons.add(o);
            } else {
                o.addProperty("tkey", kind[1]);
                o.addProperty("tname", v[0]);
                o.addProperty("tvalue", v[1].replace("{BASE}", q.base));
                tips.add(o);
            }
        }
        String md5 = hex(MessageDigest.getInstance("MD5").digest(
                (buttons.toString() + tips.toString()).getBytes(StandardCharsets.UTF_8)));
        if (md5.equals(q.s("md5"))) {
            return result(200, "ok", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("md5", md5);
        data.add("buttons", buttons);
        data.add("tips", tips);
        return result(200, "ok", data);
    }

    /** Customer service as CustomerDialog reads it; the sign as RandomUtil.sign(tx, appId, ext). */
    private StubServer.Reply customer(StubServer.Req q) throws Exception {
        if (!sha1SignOk(q, "")) {
            return result(403, "签名错误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", st.servicePhone);
        data.addProperty("time", st.serviceTime);
        return result(200, "ok", data);
    }

    /** Baidu web geocoder format, answered from the places the server knows. */
    private StubServer.Reply geocode(StubServer.Req q) {
        Store.Place place = st.find(q.s("address"));
        JsonObject o = new JsonObject();
        if (place == null) {
            o.addProperty("status", 1);
            o.addProperty("msg", "无相关结果");
        } else {
            JsonObject location = new JsonObject();
            location.addProperty("lng", place.lon);
            location.addProperty("lat", place.lat);
            JsonObject r = new JsonObject();
            r.add("location", location);
            r.addProperty("precise", 1);
            r.addProperty("confidence", 80);
            r.addProperty("level", "门址");
            o.addProperty("status", 0);
            o.add("result", r);
        }
        return new StubServer.Reply("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Reply page(String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>（appName）"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new StubServer.Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The Alipay report RPC: {"appKey","args"} stored; logCollect wants a Base64 log. */
    private StubServer.Reply report(StubServer.Req q) {
        String call = q.path.substring("report/".length());
        st.reports.add(call + " " + q.body);
        JsonElement arg = null;
        try {
            JsonArray args = new JsonParser().parse(q.body).getAsJsonObject().getAsJsonArray("args");
            arg = args != null && args.size() > 0 ? args.get(0) : null;
        } catch (RuntimeException e) {
            // no usable arguments
        }
        JsonObject o = new JsonObject();
        if (call.equals("BugTrackMessageService/logCollect")) {
            boolean success = false;
            try {
                success = arg != null && Base64.getMimeDecoder().decode(arg.getAsString()).length > 0;
            } catch (RuntimeException e) {
                // not Base64
            }
            o.addProperty("success", success);
        } else if (call.equals("DataReportService/reportData")) {
            boolean success = arg != null && arg.isJsonObject();
            o.addProperty("success", success);
            o.addProperty("resultCode", success ? "SUCCESS" : "INVALID_REQUEST");
        } else {
            return null;
        }
        return new StubServer.Reply("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- profile --------------------------------------------------------------------------

    private StubServer.Reply updateProfile(StubServer.Req q, Store.User u) {
        String nick = q.params.get("nick");
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.codePointCount(0, nick.length()) > 16) {
                return result(400, "昵称不能为空，且不能超过16个字", null);
            }
            u.nick = nick;
        }
        if (!q.s("gender").isEmpty()) {
            u.gender = (int) q.l("gender");
        }
        byte[] portrait = q.files.get("portrait");
        if (portrait != null) {
            u.portrait = u.u_id + "_" + System.currentTimeMillis() + ".jpg";
            st.avatars.put(u.portrait, portrait);
            return ok(u.portrait);
        }
        return ok("");
    }

    private StubServer.Reply boundBy(String me) {
        StringBuilder sb = new StringBuilder();
        for (Store.Binding b : st.bindings) {
            if (b.has(me)) {
                sb.append(sb.length() > 0 ? "\n" : "").append(b.other(me));
            }
        }
        return ok(sb.toString());
    }

    // ---- binding --------------------------------------------------------------------------

    private StubServer.Reply apply(String friend, String me, String alias) {
        if (!friend.matches(PHONE) || friend.equals(me)) {
            return result(400, "请输入正确的手机号码", null);
        }
        if (st.user(friend) == null) {
            return result(404, NO_ACCOUNT, null);
        }
        if (st.binding(me, friend) != null) {
            return result(409, "已绑定该手机号", null);
        }
        if (st.pending(me, friend) != null) {
            return result(409, "已发送申请，请等待对方同意", null);
        }
        if (st.bindCount(me) >= Store.BIND_LIMIT) {
            return result(201, "绑定已达上限", null);
        }
        Store.BindRequest r = new Store.BindRequest();
        r.id = st.nextId();
        r.from = me;
        r.fromAlias = alias;
        r.to = friend;
        r.created = System.currentTimeMillis();
        st.requests.add(r);
        if (push.online(friend)) {
            r.delivered = true;
            push.push(friend, 5, me, alias, "");
            return result(202, "申请已发送", friend);
        }
        return result(203, "对方不在线，上线后将收到申请", friend);
    }

    /** The target (me) accepts the pending request of phone; 201 when either side is full. */
    private StubServer.Reply agree(String phone, String me) {
        Store.BindRequest r = st.pending(phone, me);
        if (r == null) {
            return result(404, "申请不存在或已处理", null);
        }
        if (st.binding(phone, me) == null) {
            if (st.bindCount(phone) >= Store.BIND_LIMIT || st.bindCount(me) >= Store.BIND_LIMIT) {
                r.state = 3;
                return result(201, "绑定已达上限", null);
            }
            Store.Binding b = new Store.Binding();
            b.t_id = st.nextId();
            b.a = phone;
            b.b = me;
            b.created = System.currentTimeMillis();
            st.bindings.add(b);
        }
        r.state = 1;
        Store.BindRequest reverse = st.pending(me, phone);
        if (reverse != null) {
            reverse.state = 1;
        }
        return ok(null);
    }

    /** Pending requests to me not yet shown, newest first; the first (the one shown) is consumed. */
    private StubServer.Reply offline(String me) {
        JsonArray list = new JsonArray();
        Store.BindRequest first = null;
        for (int i = st.requests.size() - 1; i >= 0; i--) {
            Store.BindRequest r = st.requests.get(i);
            if (r.state == 0 && !r.delivered && r.to.equals(me)) {
                JsonObject o = new JsonObject();
                o.addProperty("ufrom", r.from);
                o.addProperty("messageId", r.fromAlias);
                o.addProperty("id", r.id);
                o.addProperty("created", r.created);
                list.add(o);
                first = first == null ? r : first;
            }
        }
        if (first != null) {
            first.delivered = true;
        }
        return ok(list);
    }

    private StubServer.Reply bindList(Store.User u) {
        JsonArray list = new JsonArray();
        for (int i = st.bindings.size() - 1; i >= 0; i--) {
            Store.Binding b = st.bindings.get(i);
            if (b.has(u.phone)) {
                JsonObject o = GSON.toJsonTree(st.user(b.other(u.phone))).getAsJsonObject();
                o.addProperty("t_id", b.t_id);
                o.addProperty("created", b.created);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("newest_update", GSON.toJsonTree(u));
        data.add("list", list);
        return ok(data);
    }

    private StubServer.Reply unbind(long tId, String me, String alias) {
        for (Store.Binding b : st.bindings) {
            if (b.t_id == tId && b.has(me)) {
                String other = b.other(me);
                st.bindings.remove(b);
                st.fences.removeIf(f -> (f.user.equals(me) && f.opponent.equals(other))
                        || (f.user.equals(other) && f.opponent.equals(me)));
                push.push(other, 11, me, alias, String.valueOf(tId));
                return ok("");
            }
        }
        return result(404, "绑定不存在", null);
    }

    // ---- location, tracks, fences ------------------------------------------------------------

    /** null when me may see phone's whereabouts (itself, or a bound friend who allows it). */
    private StubServer.Reply refuseWatch(String phone, String me, boolean checkForbid) {
        if (phone.equals(me)) {
            return null;
        }
        Store.User target = st.user(phone);
        if (target == null) {
            return result(404, NO_ACCOUNT, null);
        }
        if (st.binding(me, phone) == null) {
            return result(403, "请先绑定该手机号", null);
        }
        if (checkForbid && target.forbid) {
            return result(405, "对方已开启禁止被定位。", null);
        }
        return null;
    }

    private StubServer.Reply refuseNonMember(String me) {
        return st.isMember(me) ? null : result(402, "请先开通会员", null);
    }

    private StubServer.Reply locate(String phone, String me) {
        StubServer.Reply refused = refuseWatch(phone, me, true);
        if (refused != null) {
            return refused;
        }
        Store.Position position = st.positions.get(phone);
        if (position == null) {
            return result(204, "对方软件未开启定位权限，无法获取准确位置信息。", null);
        }
        return ok(GSON.toJsonTree(position));
    }

    private StubServer.Reply tracks(String phone, String me) {
        StubServer.Reply refused = refuseWatch(phone, me, true);
        if (refused == null) {
            refused = refuseNonMember(me);
        }
        if (refused != null) {
            return refused;
        }
        List<Store.Track> list = st.tracks.get(phone);
        list = list == null ? new ArrayList<Store.Track>() : list.subList(0, Math.min(200, list.size()));
        return ok(GSON.toJsonTree(list));
    }

    private StubServer.Reply fences(String phone, String me) {
        StubServer.Reply refused = refuseWatch(phone, me, false);
        if (refused == null) {
            refused = refuseNonMember(me);
        }
        if (refused != null) {
            return refused;
        }
        List<Store.Fence> list = new ArrayList<>();
        for (Store.Fence f : st.fences) {
            if (f.user.equals(me) && f.opponent.equals(phone)) {
                list.add(0, f);
            }
        }
        return ok(GSON.toJsonTree(list));
    }

    private StubServer.Reply saveFence(StubServer.Req q, String me, boolean update) {
        Store.Fence f;
        if (update) {
            f = st.fence(q.l("id"));
            if (f == null) {
                return result(404, "围栏不存在", null);
            }
            if (!f.user.equals(me)) {
                return result(403, "不能修改他人的围栏", null);
            }
        } else {
            String phone = q.s("phone");
            StubServer.Reply refused = phone.equals(me) ? result(400, "不能给自己设置围栏", null) : refuseWatch(phone, me, false);
            if (refused != null) {
                return refused;
            }
            f = new Store.Fence();
            f.user = me;
            f.opponent = phone;
        }
        StubServer.Reply refused = refuseNonMember(me);
        if (refused != null) {
            return refused;
        }
        String name = q.s("name");
        long radius = q.l("radius");
        if (name.isEmpty() || name.length() > 16 || radius < 100 || radius > 2000) {
            return result(400, "围栏名称1-16个字，范围100-2000米", null);
        }
        f.name = name;
        f.detailSite = q.s("detailSite");
        f.lat = q.d("lat");
        f.lon = q.d("lon");
        f.radius = radius;
        f.intoSwitch = q.b("intoSwitch");
        f.outSwitch = q.b("outSwitch");
        f.last = 0;
        if (!update) {
            f.id = st.nextId();
            f.created = System.currentTimeMillis();
            st.fences.add(f);
        }
        if (!f.detailSite.isEmpty()) {
            st.places.add(new Store.Place(name, f.detailSite, f.lat, f.lon));
        }
        return ok(String.valueOf(f.id));
    }

    private StubServer.Reply deleteFence(long id, String me) {
        Store.Fence f = st.fence(id);
        if (f == null) {
            return result(404, "围栏不存在", null);
        }
        if (!f.user.equals(me)) {
            return result(403, "不能删除他人的围栏", null);
        }
        st.fences.remove(f);
        return ok("");
    }

    /** Fences others set on me, while they are still bound with me. */
    private StubServer.Reply myFences(String me) {
        List<Store.Fence> list = new ArrayList<>();
        for (Store.Fence f : st.fences) {
            if (f.opponent.equals(me) && st.binding(f.user, me) != null) {
                list.add(0, f);
            }
        }
        return ok(GSON.toJsonTree(list));
    }

    /**
     * The watched user's app reports a fence transition: 4011 when the fence is gone (the app drops
     * its geofence), 4022 when it is not a fence on this user or the binding has ended. beat 1 is
     * enter and 2 leave; any other beat is worked out from the distance to the centre.
     */
    private StubServer.Reply trigger(StubServer.Req q, String me, String alias) {
        Store.Fence f = st.fence(q.l("fId"));
        if (f == null) {
            return result(4011, "围栏不存在", null);
        }
        if (!f.opponent.equals(me) || st.binding(f.user, me) == null) {
            return result(4022, "无权触发该围栏", null);
        }
        double lat = q.d("lat");
        double lon = q.d("lon");
        long beat = q.l("beat");
        int type = beat == 1 || beat == 2 ? (int) beat : Store.distance(lat, lon, f.lat, f.lon) <= f.radius ? 1 : 2;
        if (type == f.last) {
            return ok("");
        }
        f.last = type;
        if (type == 1 ? !f.intoSwitch : !f.outSwitch) {
            return ok("");
        }
        Store.FenceMsg m = new Store.FenceMsg();
        m.id = st.nextId();
        m.sort = m.id;
        m.fId = f.id;
        m.user = f.user;
        m.opponent = me;
        m.name = f.name;
        m.detailSite = f.detailSite;
        m.lat = lat;
        m.lon = lon;
        m.type = type;
        m.created = System.currentTimeMillis();
        st.fenceMsgs.add(m);
        push.push(f.user, 10, me, alias, GSON.toJson(m));
        return ok("");
    }

    /** 20 a page, newest first; sort > 0 continues below that cursor; type 1/2 filters. */
    private StubServer.Reply fenceMessages(StubServer.Req q, String me) {
        StubServer.Reply refused = refuseNonMember(me);
        if (refused != null) {
            return refused;
        }
        String phone = q.s("phone");
        long type = q.l("type");
        long sort = q.l("sort");
        List<Store.FenceMsg> list = new ArrayList<>();
        for (int i = st.fenceMsgs.size() - 1; i >= 0 && list.size() < 20; i--) {
            Store.FenceMsg m = st.fenceMsgs.get(i);
            if (m.user.equals(me) && m.opponent.equals(phone) && (sort <= 0 || m.sort < sort)
                    && (type != 1 && type != 2 || m.type == type)) {
                list.add(m);
            }
        }
        return ok(GSON.toJsonTree(list));
    }

    // ---- purchase ---------------------------------------------------------------------------

    /** Records an unpaid order and answers what the pay SDK is handed; only a test marks it paid. */
    private StubServer.Reply order(String payType, int goodsId, String me) throws Exception {
        if (!payType.equals("ali") && !payType.equals("wx")) {
            return result(400, "不支持的支付方式", null);
        }
        Store.Goods g = st.goodsById(goodsId);
        if (g == null) {
            return result(404, "商品不存在", null);
        }
        Store.Order o = st.newOrder(me, g, payType);
        String amount = String.format("%.2f", o.price);
        String seconds = String.valueOf(o.created / 1000);
        if (payType.equals("ali")) {
            String biz = "{\"out_trade_no\":\"" + o.orderId + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + g.subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            return ok("app_id=YOUR_APP_ID&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + seconds + "&version=1.0");
        }
        Map<String, String> wx = new LinkedHashMap<>();
        wx.put("appid", "YOUR_WX_APP_ID");
        wx.put("partnerid", "YOUR_WX_PARTNER_ID");
        wx.put("prepayid", "wx" + o.orderId);
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", Long.toHexString(random.nextLong()));
        wx.put("timestamp", seconds);
        wx.put("sign", hex(MessageDigest.getInstance("SHA-1").digest(wx.toString().getBytes(StandardCharsets.UTF_8))));
        wx.put("orderId", o.orderId);
        return ok(GSON.toJsonTree(wx));
    }

    /** Paid orders, newest first; page counts from 0. */
    private StubServer.Reply payRecords(long page, long size, String me) {
        size = size <= 0 ? 20 : size;
        List<Store.Order> paid = new ArrayList<>();
        for (Store.Order o : st.orders) {
            if (o.paid && o.phone.equals(me)) {
                paid.add(0, o);
            }
        }
        int from = (int) Math.min(paid.size(), Math.max(0, page) * size);
        int to = (int) Math.min(paid.size(), from + size);
        return ok(GSON.toJsonTree(paid.subList(from, to)));
    }

    // ---- replies ----------------------------------------------------------------------------

    private static StubServer.Reply ok(Object data) {
        return result(200, "ok", data);
    }

    static StubServer.Reply result(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new StubServer.Reply("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
