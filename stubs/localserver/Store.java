// Local replacement of the app's server: its in-memory data (users, codes, stored files).
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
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
    /** WeChat exchange requests (GET v2/see-wechats/{uid}): id (the askfor_id of the answer), user_id, to_user_id. */
    public final List<Map<String, String>> wechatAsks = new ArrayList<>();
    /** Invitations to fill in a part of the profile (POST v2/invitation-notices): user_id, invitation_user_id, type. */
    public final List<Map<String, String>> invitations = new ArrayList<>();
    private Map<String, String> areaNames;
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
        /** Who opened this one's detail page, with how many times, the latest visitor last. */
        public final Map<String, Integer> visitors = new LinkedHashMap<>();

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

    /** The name of a province or city id, from the app's own area file; "" for an unknown id. */
    public synchronized String areaName(String id) {
        if (areaNames == null) {
            areaNames = new HashMap<>();
            try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets/areaCityData.json"), StandardCharsets.UTF_8)) {
                for (JsonElement province : new Gson().fromJson(in, JsonObject.class).getAsJsonArray("data")) {
                    areaNames.put(province.getAsJsonObject().get("id").getAsString(), province.getAsJsonObject().get("name").getAsString());
                    for (JsonElement city : province.getAsJsonObject().getAsJsonArray("children")) {
                        areaNames.put(city.getAsJsonObject().get("id").getAsString(), city.getAsJsonObject().get("name").getAsString());
                    }
                }
            } catch (IOException e) {
                System.out.println("no area names: " + e);
            }
        }
        return areaNames.getOrDefault(id, "");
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
