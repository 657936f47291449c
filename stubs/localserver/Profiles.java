// Local replacement of the app's server: editing the own profile (nickname and avatar, base info, love standard, tags, photos).
package localserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Reply;

/**
 * The own profile's writes, stored in User.profile under the names the app sends (codes as sent,
 * the love standard under "loveStandard", photos under "photos"), the tags, and the own profile as
 * the v1 readers take it (codes, "0" or "" when unset) and as the v2 edit screens show it (words).
 */
class Profiles {
    private static final String[] PROFILE_FIELDS = {"introduce", "house_status", "car_status", "edu_status", "birthday",
            "wechat", "marital_status", "census_register", "height", "yearly_salary", "province", "city", "industry"};
    private static final String[] LOVE_FIELDS = {"age_range", "height_range", "province", "city", "yearly_salary_range",
            "marital_status", "hope_marry_time", "census_register", "edu_status", "house_status", "car_status"};
    /** Fields that may be changed once after they were first filled. */
    private static final List<String> ONCE = Arrays.asList("height", "census_register", "marital_status");
    /** Words of the profile's codes (the code is the index), as the base-info pickers list them. */
    private static final Map<String, String[]> WORDS = new HashMap<>();
    /** Words of the love standard's codes, as the love-standard pickers list them. */
    private static final Map<String, String[]> LOVE_WORDS = new HashMap<>();
    /** Tag groups: key, label, then its tags. */
    private static final String[][] TAGS = {
            {"character", "个性", "温柔", "开朗", "幽默", "稳重", "善良", "独立", "细心"},
            {"hobby", "爱好", "旅行", "美食", "电影", "音乐", "运动", "阅读", "摄影"},
            {"life", "生活", "早睡早起", "爱干净", "会做饭", "喜欢宠物", "不抽烟", "不喝酒"}};

    static {
        WORDS.put("yearly_salary", new String[]{"", "10W以下", "10W-20W", "20W-30W", "30W-50W", "50W-100W", "100W以上"});
        WORDS.put("marital_status", new String[]{"", "未婚", "离异"});
        WORDS.put("edu_status", new String[]{"", "高中", "专科", "本科", "硕士研究生", "博士研究生"});
        WORDS.put("house_status", new String[]{"", "未购房", "已购房"});
        WORDS.put("car_status", new String[]{"", "未买车", "已买车"});
        LOVE_WORDS.put("yearly_salary_range", new String[]{"不限", "10w以上", "20w以上", "30w以上", "50w以上", "100w以上"});
        LOVE_WORDS.put("marital_status", new String[]{"不限", "未婚", "离异"});
        LOVE_WORDS.put("hope_marry_time", new String[]{"视情况而定", "一年内", "两年内", "三年内"});
        LOVE_WORDS.put("edu_status", new String[]{"不限", "高中及以下", "中专", "大专", "大学本科", "硕士", "博士"});
        LOVE_WORDS.put("house_status", new String[]{"不限", "", "已购房"});
        LOVE_WORDS.put("car_status", new String[]{"不限", "", "已购车"});
    }

    static void register(LocalServer server) {
        Store store = server.store;
        server.on("POST", "v1/change-users", call -> {
            Store.User user = call.user();
            if (!call.param("username").isEmpty()) {
                user.profile.put("username", call.param("username"));
            }
            // a new avatar is under review (avatar_status 1)
            if (call.param("avatarBase64").startsWith("data:")) {
                user.profile.put("avatar", call.saveFile(call.param("avatarBase64")));
                user.profile.put("avatar_status", 1);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("username", user.profile.get("username"));
            data.put("avatar", user.profile.get("avatar"));
            return new Reply(200, "修改成功", data);
        });
        LocalServer.Handler profile = call -> {
            Store.User user = call.user();
            List<String> changed = new ArrayList<>();
            for (String key : ONCE) {
                String old = String.valueOf(user.profile.getOrDefault(key, ""));
                if (!call.has(key) || old.isEmpty() || old.equals("0") || old.equals(call.param(key))) {
                    continue;
                }
                if (user.changedOnce.contains(key)) {
                    throw Reply.fail(201, "该资料已无法修改");
                }
                changed.add(key);
            }
            user.changedOnce.addAll(changed);
            for (String key : PROFILE_FIELDS) {
                if (call.has(key)) {
                    user.profile.put(key, call.param(key));
                }
            }
            return new Reply(200, "修改成功", null);
        };
        server.on("POST", "v1/change-user-profiles", profile);
        server.on("POST", "v2/change-user-profiles", profile);
        LocalServer.Handler loveStandard = call -> {
            Map<String, Object> love = map(call.user().profile, "loveStandard");
            for (String key : LOVE_FIELDS) {
                if (call.has(key)) {
                    love.put(key, call.param(key));
                }
            }
            return new Reply(200, "修改成功", null);
        };
        server.on("POST", "v1/change-user-love-standards", loveStandard);
        server.on("POST", "v2/change-user-love-standards", loveStandard);
        server.on("GET", "v2/update-infos", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : ONCE) {
                data.put(key + "_is_updated", call.user().changedOnce.contains(key) ? 1 : 0);
            }
            return Reply.ok(data);
        });
        // photos come as data URIs joined by "&" and are kept as files on this server
        server.on("POST", "v1/change-user-photos", call -> {
            List<Map<String, String>> photos = photos(call.user());
            for (String dataUri : call.param("attachBase64String").split("&")) {
                String url = call.saveFile(dataUri);
                Map<String, String> photo = new LinkedHashMap<>();
                photo.put("id", url.substring(url.lastIndexOf('/') + 1));
                photo.put("photo_path", url);
                photos.add(photo);
            }
            return new Reply(200, "上传成功", null);
        });
        server.on("DELETE", "v1/change-user-photos/{id}", call -> {
            if (!photos(call.user()).removeIf(photo -> photo.get("id").equals(call.path("id")))) {
                throw Reply.fail(201, "照片不存在");
            }
            return new Reply(200, "删除成功", null);
        });
        server.on("GET", "v2/user-tags/{uid}", call -> {
            Store.User user = Relations.target(store, call.path("uid"));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String[] tags : TAGS) {
                List<String> chosen = Arrays.asList(user.tags.getOrDefault(tags[0], "").split("&"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 2; i < tags.length; i++) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("title", tags[i]);
                    tag.put("is_select", chosen.contains(tags[i]) ? 1 : 0);
                    list.add(tag);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("key", tags[0]);
                group.put("label", tags[1]);
                group.put("image", "");
                group.put("list", list);
                groups.add(group);
            }
            return Reply.ok(groups);
        });
        // the editor sends every group that has a choice ("a&b" under the group's key): the rest are emptied
        server.on("POST", "v2/user-tags", call -> {
            Store.User user = call.user();
            user.tags.clear();
            for (String[] tags : TAGS) {
                if (call.has(tags[0])) {
                    user.tags.put(tags[0], call.param(tags[0]));
                }
            }
            return new Reply(200, "保存成功", null);
        });
    }

    /** The stored profile with the unset fields as the v1 readers expect them: "" for text, "0" for codes. */
    static Map<String, Object> withUnset(Map<String, Object> profile) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : PROFILE_FIELDS) {
            data.put(key, WORDS.containsKey(key) || key.equals("census_register") ? "0" : "");
        }
        data.put("photos", new ArrayList<>());
        data.putAll(profile);
        if (profile.containsKey("loveStandard")) {
            Map<String, Object> love = new LinkedHashMap<>();
            for (String key : LOVE_FIELDS) {
                love.put(key, key.equals("age_range") || key.equals("height_range") ? "" : "0");
            }
            love.putAll(map(profile, "loveStandard"));
            data.put("loveStandard", love);
        }
        return data;
    }

    /** The own profile as the edit screens show it (MyDataInfoBean): the codes of withUnset turned into words. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> inWords(Map<String, Object> codes) {
        Map<String, Object> data = new LinkedHashMap<>(codes);
        WORDS.forEach((key, words) -> data.put(key, words[Integer.parseInt(String.valueOf(codes.get(key)))]));
        data.put("census_register", Store.areaName(String.valueOf(codes.get("census_register"))));
        data.put("address", Store.place(codes, ""));
        Map<String, Object> love = (Map<String, Object>) codes.get("loveStandard");
        Map<String, Object> loveWords = new LinkedHashMap<>();
        // the base-info editor reads the love standard even before one is set
        data.put("loveStandard", loveWords);
        if (love == null) {
            return data;
        }
        loveWords.putAll(love);
        LOVE_WORDS.forEach((key, words) -> loveWords.put(key, words[Integer.parseInt(String.valueOf(love.get(key)))]));
        loveWords.put("age_range", range(love.get("age_range"), "17", "71", "岁"));
        loveWords.put("height_range", range(love.get("height_range"), "139", "211", "cm"));
        loveWords.put("address", Store.place(love, "不限"));
        String census = Store.areaName(String.valueOf(love.get("census_register")));
        loveWords.put("census_register", census.isEmpty() ? "不限" : census);
        return data;
    }

    /** "a&b" as the love-standard editor shows it: lowest and highest stand for no bound. */
    private static String range(Object code, String lowest, String highest, String unit) {
        String[] ends = String.valueOf(code).split("&");
        if (ends.length < 2) {
            return "";
        }
        if (ends[0].equals(lowest)) {
            return ends[1].equals(highest) ? "不限" : ends[1] + unit + "以下";
        }
        return ends[1].equals(highest) ? ends[0] + unit + "以上" : ends[0] + unit + "~" + ends[1] + unit;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> profile, String key) {
        return (Map<String, Object>) profile.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> photos(Store.User user) {
        return (List<Map<String, String>>) user.profile.computeIfAbsent("photos", key -> new ArrayList<Map<String, String>>());
    }
}
