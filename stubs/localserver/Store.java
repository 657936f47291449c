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
 * The server's data, in memory: users, SMS codes by phone, uploaded files, IM messages.
 */
public class Store {
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Reports and feedback as sent (POST v1/reports), photos as stored file URLs. */
    public final List<Map<String, String>> reports = new ArrayList<>();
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
