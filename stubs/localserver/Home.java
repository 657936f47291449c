// Local replacement of the app's server: the home screen's endpoints (home list, recommends, chat checks, user centre, completeness, version check).
package localserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Call;
import localserver.LocalServer.Reply;

/**
 * The home list over the stored users with the filters of the filter screen, the banner and the
 * recommend strip, whether the caller may greet a user (v2/friends) or ask for their WeChat
 * (v2/judge-wms), the counts of the Mine tab, the profile completeness and the version check.
 */
class Home {
    static final int PAGE_SIZE = 10;
    /** Greetings and WeChat requests a day: without VIP, with VIP. */
    static final int FREE_GREETINGS = 3, VIP_GREETINGS = 30, VIP_WECHAT_REQUESTS = 10;
    /** Ids below this are the system accounts of the IM (notices). */
    static final int SYSTEM_USER_MAX = 10010;
    private static final String[] SALARIES = {"", "10W以下", "10W-20W", "20W-30W", "30W-50W", "50W-100W", "100W以上"};
    private static final String[] ZODIACS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] ZODIAC_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    static void register(LocalServer server) {
        Store store = server.store;
        server.on("GET", "v2/home-view-lists", call -> homeList(store, call));
        server.on("GET", "v2/recommends", call -> {
            Store.User me = call.user();
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (user.recommended && otherGender(me, user) && !me.blacklist.containsKey(user.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", user.id);
                    row.put("username", text(user, "username"));
                    row.put("age", age(user) + "岁");
                    row.put("height", text(user, "height") + "cm");
                    row.put("avatar", text(user, "avatar"));
                    row.put("city", Store.place(user.profile, ""));
                    recommended.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", store.banners);
            data.put("recommend_list", recommended);
            data.put("recommend_pay_url", Payments.pageUrl(call, "recommend"));
            data.put("is_recommend", me.recommended ? 1 : 0);
            return Reply.ok(data);
        });
        // greeting: users who greeted before (either way) chat freely; others need the ID check and a greeting left today
        server.on("POST", "v2/friends", call -> {
            Store.User me = call.user();
            Store.User other = store.users.get(call.param("friend_id"));
            if (other == null || other == me) {
                throw Reply.fail(201, "用户不存在");
            }
            if (other.blacklist.containsKey(me.id)) {
                throw Reply.fail(2006, "对方已将你拉黑");
            }
            if (!me.friends.contains(other.id) && !other.friends.contains(me.id)) {
                if (!"2".equals(me.auth.get("id_auth"))) {
                    throw Reply.fail(2003, "认证后才能和对方打招呼");
                }
                boolean vip = num(me, "vip") > 0;
                if (!use(me, "greeting", vip ? VIP_GREETINGS : FREE_GREETINGS)) {
                    throw vip ? Reply.fail(2002, "当日的打招呼次数已达上限") : Reply.fail(2004, "开通会员后可畅聊");
                }
                me.friends.add(other.id);
            }
            return Reply.ok(null);
        });
        // asking for a WeChat swap: the caller needs their own WeChat, an approved avatar and VIP
        server.on("GET", "v2/judge-wms/{uid}", call -> {
            Store.User me = call.user();
            Store.User other = store.users.get(call.path("uid"));
            if (other == null || other == me) {
                throw Reply.fail(201, "用户不存在");
            }
            if (text(me, "wechat").isEmpty()) {
                throw Reply.fail(2005, "请先填写您的微信号");
            }
            int avatar = num(me, "avatar_status");
            if (avatar == 0 || avatar == 3) {
                throw Reply.fail(2007, "请先上传本人清晰的头像");
            }
            if (num(me, "vip") == 0) {
                throw Reply.fail(2008, "开通会员后可交换微信");
            }
            if (me.wechatRequests.contains(other.id)) {
                throw Reply.fail(209, "已尝试交换微信，请稍后再试");
            }
            if (text(other, "wechat").isEmpty()) {
                throw Reply.fail(2006, "对方未填写微信联系方式");
            }
            if (!use(me, "wechat", VIP_WECHAT_REQUESTS)) {
                throw Reply.fail(2009, "今日交换微信次数已达上限");
            }
            me.wechatRequests.add(other.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wechat", text(other, "wechat"));
            return Reply.ok(data);
        });
        server.on("GET", "v2/user-centers", call -> Reply.ok(centre(store, call.user())));
        server.on("GET", "v2/user-centers/{type}", call -> {
            Store.User me = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_has_photos", filled(me.profile.get("photos")));
            boolean complete = true;
            for (String key : new String[]{"marital_status", "edu_status", "house_status", "car_status", "census_register", "industry", "introduce"}) {
                complete &= !text(me, key).isEmpty();
            }
            data.put("is_completion", complete ? 1 : 0);
            data.put("is_love_standard", filled(me.profile.get("loveStandard")));
            data.put("is_tag", filled(me.tags));
            return Reply.ok(data);
        });
        // whether the caller may chat: ID verification passed
        server.on("GET", "v2/user-auths/1", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("system_user_max", SYSTEM_USER_MAX);
            data.put("id_auth", "2".equals(call.user().auth.get("id_auth")) ? 1 : 0);
            return Reply.ok(data);
        });
        // the update check names the user alone; their app's version is the one its requests last reported
        server.on("GET", "v1/version-controls", call -> {
            Store.User user = store.users.get(call.param("uid"));
            String version = store.release.getOrDefault("version", "");
            boolean newer = user != null && compareVersions(version, user.appVersion) > 0;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_force_update", newer ? store.release.getOrDefault("force", "2") : "4");
            data.put("version", version);
            data.put("url", store.release.getOrDefault("url", ""));
            data.put("update_info", store.release.getOrDefault("update_info", ""));
            return Reply.ok(data);
        });
    }

    /** The users of the other gender that pass the filters, newest first, one page; the caller's likes marked. */
    private static Reply homeList(Store store, Call call) {
        Store.User me = call.user();
        int[] age = range(call.param("age_range")), height = range(call.param("height_range"));
        String[] address = call.param("address").split("/");
        int salary = toInt(call.param("yearly_salary_range")), marry = toInt(call.param("marry_status"));
        int edu = toInt(call.param("edu_status")), house = toInt(call.param("house_status")), car = toInt(call.param("car_status"));
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (!otherGender(me, user) || me.blacklist.containsKey(user.id)) {
                continue;
            }
            if (age != null && (age(user) < age[0] || age(user) > age[1])) {
                continue;
            }
            if (height != null && (num(user, "height") < height[0] || num(user, "height") > height[1])) {
                continue;
            }
            if (!address[0].isEmpty() && !address[0].equals(text(user, "province"))) {
                continue;
            }
            if (address.length > 1 && !address[1].equals(text(user, "city"))) {
                continue;
            }
            // filter indices: salary k = over the k-th step (profile codes 1-based, 1 = under 10W), house/car 1 = bought (profile 2)
            if (salary > 0 && num(user, "yearly_salary") < salary + 1) {
                continue;
            }
            if (marry > 0 && num(user, "marital_status") != marry) {
                continue;
            }
            if (edu > 0 && num(user, "edu_status") < edu) {
                continue;
            }
            if (house > 0 && num(user, "house_status") != house + 1) {
                continue;
            }
            if (car > 0 && num(user, "car_status") != car + 1) {
                continue;
            }
            found.add(0, user);
        }
        return Reply.page(found, call.param("page"), PAGE_SIZE, user -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", Integer.parseInt(user.id));
            row.put("nickname", text(user, "username"));
            row.put("avatar", text(user, "avatar"));
            row.put("age", String.valueOf(age(user)));
            row.put("height", text(user, "height"));
            row.put("zodiac", zodiac(text(user, "birthday")));
            int code = num(user, "yearly_salary");
            row.put("yearly_salary", code > 0 && code < SALARIES.length ? SALARIES[code] : "");
            row.put("address", Store.place(user.profile, ""));
            row.put("vip", num(user, "vip"));
            row.put("introduce", text(user, "introduce"));
            row.put("is_like", me.likes.contains(user.id) ? 1 : 0);
            row.put("authInfo", user.auth);
            return row;
        });
    }

    /** The Mine tab's counts: visits and likes both ways, the unread ones those not yet seen in their lists. */
    private static Map<String, Object> centre(Store store, Store.User me) {
        int seeOther = 0, likeMe = 0;
        for (Store.User user : store.users.values()) {
            if (user.visitors.containsKey(me.id)) {
                seeOther++;
            }
            if (user.likes.contains(me.id)) {
                likeMe++;
            }
        }
        int seeMe = me.visitors.size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", me.id);
        for (String key : new String[]{"username", "avatar", "avatar_status"}) {
            data.put(key, text(me, key));
        }
        data.put("vip", num(me, "vip"));
        // vip_expire_at in milliseconds, as the Mine tab reads it; the VIP centre reads the day
        String expire = text(me, "vip_expire_at");
        data.put("vip_expire_date", expire.matches("\\d+") ? Instant.ofEpochMilli(Long.parseLong(expire)).atZone(ZoneId.systemDefault()).toLocalDate().toString() : expire);
        data.put("authInfo", me.auth);
        data.put("see_other_num", seeOther);
        data.put("see_me_num", seeMe);
        data.put("like_num", me.likes.size());
        data.put("like_me_num", likeMe);
        data.put("see_me_num_unread", Math.max(0, seeMe - me.seenVisitors));
        data.put("like_me_num_unread", Math.max(0, likeMe - me.seenLikers));
        return data;
    }

    /** The app looks for the other gender (the Mine tab: "我正在寻找…的女性" / "…的男性"). */
    private static boolean otherGender(Store.User me, Store.User user) {
        return !text(user, "gender").equals(text(me, "gender"));
    }

    /** Counts one use of a limited action today; false once the day's limit is reached. */
    private static boolean use(Store.User user, String action, int limit) {
        String key = action + " " + LocalDate.now();
        int used = user.dailyUses.getOrDefault(key, 0);
        if (used >= limit) {
            return false;
        }
        user.dailyUses.put(key, used + 1);
        return true;
    }

    /** A profile value as text, "" when missing (other groups add fields under the names the app sends). */
    static String text(Store.User user, String key) {
        Object value = user.profile.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    static int num(Store.User user, String key) {
        return toInt(text(user, key));
    }

    private static int toInt(String text) {
        try {
            return (int) Double.parseDouble(text.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 1 when a profile value is there and not empty. */
    private static int filled(Object value) {
        boolean empty = value == null || "".equals(value) || value instanceof Collection && ((Collection<?>) value).isEmpty()
                || value instanceof Map && ((Map<?, ?>) value).isEmpty();
        return empty ? 0 : 1;
    }

    /** "a/b" (cm or not) as {a, b}; null when unset. */
    private static int[] range(String text) {
        String[] ends = text.split("/");
        return ends.length == 2 ? new int[]{toInt(ends[0]), toInt(ends[1])} : null;
    }

    static int age(Store.User user) {
        try {
            return Period.between(LocalDate.parse(text(user, "birthday")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String zodiac(String birthday) {
        try {
            LocalDate day = LocalDate.parse(birthday);
            int month = day.getMonthValue();
            return ZODIACS[day.getDayOfMonth() < ZODIAC_STARTS[month - 1] ? month - 1 : month % 12];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = toInt(i < x.length ? x[i] : "0") - toInt(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
