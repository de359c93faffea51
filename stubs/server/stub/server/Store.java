/*
 * Stand-in for the app's backend server, which cannot be had: the state it keeps in memory.
 * Field names of the nested classes are the JSON names the app's beans read (api.md §7);
 * transient fields stay on the server.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** Friends a user may be bound with at most; agreeBind answers 201 past it, addFriend too. */
    static final int BIND_LIMIT = 5;

    private long nextId = 1;

    final Map<String, User> users = new LinkedHashMap<>();
    /** token -> [phone, alias] */
    final Map<String, String[]> sessions = new HashMap<>();
    /** phone -> [code, expiry millis] */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** phones whose code was verified and not yet used by a login */
    final Set<String> verified = new HashSet<>();
    final List<BindRequest> requests = new ArrayList<>();
    final List<Binding> bindings = new ArrayList<>();
    final Map<String, Position> positions = new HashMap<>();
    final Map<String, List<Track>> tracks = new HashMap<>();
    final List<Fence> fences = new ArrayList<>();
    final List<FenceMsg> fenceMsgs = new ArrayList<>();
    final List<Goods> goods = Seed.goods();
    final List<Order> orders = new ArrayList<>();
    final List<Place> places = Seed.places();
    final Map<String, byte[]> avatars = new HashMap<>();
    /** "b|key" -> {content, open} and "t|key" -> {name, value}, in seed order */
    final Map<String, String[]> display = new LinkedHashMap<>();
    final List<String> reports = new ArrayList<>();
    int latestVersion = 100;
    byte[] apk;
    String servicePhone = "18600000000";
    String serviceTime = "工作日 9:00-18:00";

    Store() {
        for (String[] row : Seed.DISPLAY) {
            display.put(row[0] + "|" + row[1], new String[]{row[2], row[3]});
        }
    }

    long nextId() {
        return nextId++;
    }

    User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    User register(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.u_id = nextId();
            u.phone = phone;
            u.nick = phone;
            u.created = System.currentTimeMillis();
            users.put(phone, u);
        }
        return u;
    }

    /** Registers the alias for the phone and issues a new token; older tokens of that alias end. */
    String newSession(String phone, String alias) {
        register(phone).aliases.add(alias);
        sessions.values().removeIf(s -> s[0].equals(phone) && s[1].equals(alias));
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new String[]{phone, alias});
        return token;
    }

    /** The phone an alias or phone names, or null when no user has it. */
    String phoneOf(String to) {
        if (users.containsKey(to)) {
            return to;
        }
        for (User u : users.values()) {
            if (u.aliases.contains(to)) {
                return u.phone;
            }
        }
        return null;
    }

    Binding binding(String a, String b) {
        for (Binding x : bindings) {
            if (x.has(a) && x.has(b)) {
                return x;
            }
        }
        return null;
    }

    int bindCount(String phone) {
        int n = 0;
        for (Binding x : bindings) {
            if (x.has(phone)) {
                n++;
            }
        }
        return n;
    }

    BindRequest pending(String from, String to) {
        for (BindRequest r : requests) {
            if (r.state == 0 && r.from.equals(from) && r.to.equals(to)) {
                return r;
            }
        }
        return null;
    }

    Fence fence(long id) {
        for (Fence f : fences) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    /** A paid order that has not expired (permanent ones carry locateTimes 9999). */
    boolean isMember(String phone) {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.paid && o.phone.equals(phone) && (o.locateTimes == 9999 || o.expireTime > now)) {
                return true;
            }
        }
        return false;
    }

    Order newOrder(String phone, Goods g, String payWay) {
        Order o = new Order();
        o.orderId = "FL" + System.currentTimeMillis() + nextId();
        o.phone = phone;
        o.goodsId = g.id;
        o.goodsName = g.subject;
        o.price = g.discountPrice / 100.0;
        o.payWay = payWay;
        o.created = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    Goods goodsById(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** Stores a position as the phone's latest and as a track point. */
    Position locate(String phone, double lat, double lon) {
        Position p = new Position();
        p.phone = phone;
        p.lat = lat;
        p.lon = lon;
        p.net = "";
        p.created = System.currentTimeMillis();
        Place near = nearest(lat, lon, 2000);
        p.address = near == null ? "" : near.address;
        positions.put(phone, p);
        Track t = new Track();
        t.id = nextId();
        t.uId = register(phone).u_id;
        t.lat = lat;
        t.lon = lon;
        t.net = p.net;
        t.created = p.created;
        List<Track> list = tracks.get(phone);
        if (list == null) {
            list = new ArrayList<>();
            tracks.put(phone, list);
        }
        list.add(0, t);
        return p;
    }

    Place nearest(double lat, double lon, double maxMetres) {
        Place best = null;
        double bestD = maxMetres;
        for (Place p : places) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d <= bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    /** Geocoder lookup: an exact name or address first, then one containing the query or in it. */
    Place find(String query) {
        if (query == null || query.trim().isEmpty()) {
            return null;
        }
        String q = query.trim();
        for (Place p : places) {
            if (p.name.equals(q) || p.address.equals(q)) {
                return p;
            }
        }
        for (Place p : places) {
            if (p.address.contains(q) || p.name.contains(q) || q.contains(p.address) || q.contains(p.name)) {
                return p;
            }
        }
        return null;
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static final class User {
        long u_id;
        String phone;
        String nick;
        int gender = 1;
        String portrait = "default.png";
        long created;
        transient boolean forbid;
        transient Set<String> aliases = new HashSet<>();
    }

    static final class BindRequest {
        long id;
        String from;
        String fromAlias;
        String to;
        long created;
        boolean delivered;
        /** 0 pending, 1 agreed, 2 refused, 3 closed (limit or failure) */
        int state;
    }

    static final class Binding {
        long t_id;
        String a;
        String b;
        long created;

        boolean has(String phone) {
            return a.equals(phone) || b.equals(phone);
        }

        String other(String phone) {
            return a.equals(phone) ? b : a;
        }
    }

    /** LocationData */
    static final class Position {
        String phone;
        double lat;
        double lon;
        String net;
        String address;
        long created;
    }

    /** TrackBean */
    static final class Track {
        long id;
        long uId;
        double lat;
        double lon;
        String net;
        long created;
    }

    /** FenceBean; user = owner phone, opponent = the watched phone */
    static final class Fence {
        long id;
        String user;
        String opponent;
        String name;
        String detailSite;
        double lat;
        double lon;
        long radius;
        boolean intoSwitch;
        boolean outSwitch;
        long created;
        /** the last event reported (1 enter, 2 leave), so a repeat is not recorded twice */
        transient int last;
    }

    /** FenceMsgBean */
    static final class FenceMsg {
        long id;
        long fId;
        String user;
        String opponent;
        String name;
        String detailSite;
        double lat;
        double lon;
        int type;
        long created;
        long sort;
    }

    /** GoodsData.Goods; prices in cents, extra a JSON string as PayPriceAdapter reads it */
    static final class Goods {
        int id;
        String subject;
        String description;
        long price;
        long discountPrice;
        String extra;
        transient int days;

        Goods(int id, String subject, String description, long price, long discountPrice, String tag, int color, int days) {
            this.id = id;
            this.subject = subject;
            this.description = description;
            this.price = price;
            this.discountPrice = discountPrice;
            this.extra = "{\"text\":\"" + tag + "\",\"background_color\":" + color + "}";
            this.days = days;
        }
    }

    /** PayRecordBean; price in yuan */
    static final class Order {
        String orderId;
        String goodsName;
        double price;
        String payWay;
        long created;
        long expireTime;
        int locateTimes;
        transient String phone;
        transient int goodsId;
        transient boolean paid;
    }

    static final class Place {
        String name;
        String address;
        double lat;
        double lon;

        Place(String name, String address, double lat, double lon) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }
}
