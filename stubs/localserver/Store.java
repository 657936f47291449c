// Local replacement of the app's server: its in-memory data (users, codes, stored files).
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's data, in memory: users, SMS codes by phone, uploaded files, IM messages.
 */
public class Store {
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Reports and feedback as sent (POST v1/reports), photos as stored file URLs. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Invite codes that customer service has handed out (GET v1/user-auths?code=); each is taken once. */
    public final Set<String> inviteCodes = new LinkedHashSet<>();
    /** The customer service WeChat id that the invite screen shows (v1/wx-customer-services). */
    public String serviceWechat = "yujian_kefu";
    /** Whether ID verification is paid for first: v2/id-auth-records then hands out the pay page. */
    public boolean authServiceOpen;
    /** Orders made by v2/android-pays; the server never marks one paid. */
    public final List<Order> orders = new ArrayList<>();
    /** WeChat exchange requests (GET v2/see-wechats/{uid}): id (the askfor_id of the answer), user_id, to_user_id. */
    public final List<Map<String, String>> wechatAsks = new ArrayList<>();
    /** Invitations to fill in a part of the profile (POST v2/invitation-notices): user_id, invitation_user_id, type. */
    public final List<Map<String, String>> invitations = new ArrayList<>();
    /** The home banner: banner_img and redirect_url of each picture. */
    public final List<Map<String, String>> banners = new ArrayList<>();
    /** The newest app release that the version check offers: version, url, update_info, force ("1" forced, "2" optional). */
    public final Map<String, String> release = new LinkedHashMap<>();
    /** Area names by code (areaName). */
    private static Map<String, String> areas;
    /** The circle: posts by id, the circle's messages, the banners over the feeds (banner_img, redirect_url). */
    public final Map<Integer, Forum.Post> posts = new LinkedHashMap<>();
    public final List<Forum.CircleMsg> circleMsgs = new ArrayList<>();
    public final List<Map<String, String>> forumBanners = new ArrayList<>();
    int nextForumId = 1;
    /** IM messages in the order sent (Messages); a message's seq is its place in this list + 1. */
    public final List<ImMessage> imMessages = new ArrayList<>();
    /** IM connections by id, each naming its user; only the user's newest one (User.imConnection) is live. */
    public final Map<String, String> imConnections = new ConcurrentHashMap<>();
    /** Ids up to 10010 belong to the system accounts (u10000 the matchmaker, u10001 visits, u10002 circle messages, ...). */
    private int nextUserId = 10011;

    public static class User {
        public final String id;
        public String cellphone;
        public String passwordHash;
        /** The IM token handed out at registration and login: the IM user id ("u" + id), then a secret. */
        public final String authKey;
        public String regId = "";
        /** The id of this user's live IM connection; a newer connect kicks the one before. */
        public String imConnection;
        /** Profile fields under the names the app sends and reads (username, birthday, city, ...). */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** Verification states: id_auth, edu_auth, car_auth, house_auth ("0" none, "1" reviewing, "2" passed). */
        public final Map<String, String> auth = new LinkedHashMap<>();
        /** Ids of the users this one likes, has greeted (a chat was allowed). */
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> friends = new LinkedHashSet<>();
        /** The users this one has blocked, by id, with when (as the blacklist shows it). */
        public final Map<String, String> blacklist = new LinkedHashMap<>();
        /** Users this one marked unfit (不合适), by id, with the reason given. */
        public final Map<String, String> unfit = new LinkedHashMap<>();
        /** Privacy switches (v2/user-configs): is_display_income, is_change_auth, is_display_marray; 1 = on. */
        public final Map<String, Integer> configs = new LinkedHashMap<>();
        /** When the account was made, as the lists show it. */
        public final String createdAt = now();
        /** Verification records by auth type (1 ID, 2 degree, 3 house, 4 car): username, id_num, auth_file. */
        public final Map<String, Map<String, String>> authRecords = new LinkedHashMap<>();
        /** The invite code this user was verified with, "" if none. */
        public String inviteCode = "";
        /** Who opened this one's detail page, with how many times, the latest visitor last. */
        public final Map<String, Integer> visitors = new LinkedHashMap<>();
        /** Chosen tags by tag group, as sent ("a&b" under the group's key). */
        public final Map<String, String> tags = new LinkedHashMap<>();
        /** The once-only profile fields (height, census_register, marital_status) already changed once. */
        public final Set<String> changedOnce = new LinkedHashSet<>();
        /** Ids of the users whom this one has asked to swap WeChat with in a chat. */
        public final Set<String> wechatRequests = new LinkedHashSet<>();
        /** How many of the visitors and likers this one has seen in their lists (the rest count as unread). */
        public int seenVisitors, seenLikers;
        /** Uses of the limited actions by "action day" (greetings and WeChat requests a day). */
        public final Map<String, Integer> dailyUses = new HashMap<>();
        /** Has a place in the recommend strip of the home tab (bought through the recommend pay page). */
        public boolean recommended;
        /** The app version its requests last reported. */
        public String appVersion;

        User(String id) {
            this.id = id;
            authKey = "u" + id + ":" + UUID.randomUUID().toString().replace("-", "");
            for (String key : new String[]{"id_auth", "edu_auth", "car_auth", "house_auth"}) {
                auth.put(key, "0");
            }
            for (String key : new String[]{"is_display_income", "is_change_auth", "is_display_marray"}) {
                configs.put(key, 0);
            }
        }
    }

    /** An order: what is bought (r_type, sort_id), the channel (1 Alipay, 2 WeChat), the price in yuan. */
    public static class Order {
        public final String id;
        public final String userId;
        public final String rType;
        public final String sortId;
        public final String channel;
        public final int price;
        public final long createdAt = System.currentTimeMillis();
        public boolean paid;

        public Order(String id, String userId, String rType, String sortId, String channel, int price) {
            this.id = id;
            this.userId = userId;
            this.rType = rType;
            this.sortId = sortId;
            this.channel = channel;
            this.price = price;
        }
    }

    /** One IM message: sender and receiver as IM ids ("u" + id), conversation type name, message type and its body (JSON). */
    public static class ImMessage {
        public final int seq;
        public final String from;
        public final String to;
        public final String type;
        public final String objectName;
        public final String content;
        public final long time = System.currentTimeMillis();
        /** Read by the receiver (POST im/read). */
        public boolean read;

        ImMessage(int seq, String from, String to, String type, String objectName, String content) {
            this.seq = seq;
            this.from = from;
            this.to = to;
            this.type = type;
            this.objectName = objectName;
            this.content = content;
        }
    }

    static class StoredFile {
        final String mime;
        final byte[] bytes;

        StoredFile(String mime, byte[] bytes) {
            this.mime = mime;
            this.bytes = bytes;
        }
    }

    public User newUser(String cellphone) {
        User user = new User(String.valueOf(nextUserId++));
        user.cellphone = cellphone;
        users.put(user.id, user);
        return user;
    }

    public User byPhone(String cellphone) {
        for (User user : users.values()) {
            if (user.cellphone.equals(cellphone)) {
                return user;
            }
        }
        return null;
    }

    /** Stores a data URI (data:<mime>;base64,<data>) and returns its id. */
    String saveFile(String dataUri) {
        int comma = dataUri.indexOf(',');
        String mime = dataUri.substring(5, dataUri.indexOf(';'));
        String id = String.valueOf(files.size() + 1);
        files.put(id, new StoredFile(mime, Base64.getMimeDecoder().decode(dataUri.substring(comma + 1))));
        return id;
    }

    /** The name of a province or city code, from the app's own area list; "" when unknown. */
    public static synchronized String areaName(String code) {
        if (areas == null) {
            areas = new HashMap<>();
            try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets/areaCityData.json"))) {
                for (JsonElement province : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data")) {
                    areas.put(province.getAsJsonObject().get("id").getAsString(), province.getAsJsonObject().get("name").getAsString());
                    for (JsonElement city : province.getAsJsonObject().getAsJsonArray("children")) {
                        areas.put(city.getAsJsonObject().get("id").getAsString(), city.getAsJsonObject().get("name").getAsString());
                    }
                }
            } catch (IOException e) {
                System.out.println("no area list: " + e);
            }
        }
        return areas.getOrDefault(code, "");
    }

    /** The name of the city code of a profile or love standard, else of its province code, else none. */
    public static String place(Map<String, ?> codes, String none) {
        String name = areaName(String.valueOf(codes.get("city")));
        if (name.isEmpty()) {
            name = areaName(String.valueOf(codes.get("province")));
        }
        return name.isEmpty() ? none : name;
    }

    /** The time now as the app's lists show times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
