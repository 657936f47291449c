// Local replacement of the app's server: its in-memory data (users, codes, stored files).
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's data, in memory: users, SMS codes by phone, uploaded files.
 */
public class Store {
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Reports and feedback as sent (POST v1/reports), photos as stored file URLs. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** The circle: posts by id, the circle's messages, the banners over the feeds (banner_img, redirect_url). */
    public final Map<Integer, Forum.Post> posts = new LinkedHashMap<>();
    public final List<Forum.CircleMsg> circleMsgs = new ArrayList<>();
    public final List<Map<String, String>> forumBanners = new ArrayList<>();
    int nextForumId = 1;
    private int nextUserId = 1001;

    public static class User {
        public final String id;
        public String cellphone;
        public String passwordHash;
        /** The IM token handed out at registration and login: the IM user id ("u" + id), then a secret. */
        public final String authKey;
        public String regId = "";
        /** Profile fields under the names the app sends and reads (username, birthday, city, ...). */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** Verification states: id_auth, edu_auth, car_auth, house_auth ("0" none, "1" reviewing, "2" passed). */
        public final Map<String, String> auth = new LinkedHashMap<>();
        /** Ids of the users this one likes, has blocked, has greeted (a chat was allowed). */
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> blacklist = new LinkedHashSet<>();
        public final Set<String> friends = new LinkedHashSet<>();

        User(String id) {
            this.id = id;
            authKey = "u" + id + ":" + UUID.randomUUID().toString().replace("-", "");
            for (String key : new String[]{"id_auth", "edu_auth", "car_auth", "house_auth"}) auth.put(key, "0");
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
            if (user.cellphone.equals(cellphone)) return user;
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
