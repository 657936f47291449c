// Local replacement of the app's server: verification (ID, degree, house, car), pay-for-verification records, invite codes.
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer.Call;
import localserver.LocalServer.Reply;

/**
 * Verification records: an ID (name and number) or a photo per auth type, stored "reviewing" until
 * changed; the ID entered for pay-for-verification; invite codes; the customer service WeChat id.
 */
class Auths {
    /** Auth types as the app numbers them, and the state each one sets. */
    private static final String[] KEYS = {null, "id_auth", "edu_auth", "house_auth", "car_auth"};

    static void register(LocalServer server) {
        Store store = server.store;
        // one verification: 2003 while nothing was sent
        server.on("GET", "v1/user-auths/{type}", call -> {
            Store.User user = call.user();
            Map<String, String> record = user.authRecords.get(type(call.path("type")));
            if (record == null) {
                throw Reply.fail(2003, "未认证");
            }
            Map<String, String> data = new LinkedHashMap<>(record);
            data.put("status", user.auth.get(KEYS[Integer.parseInt(call.path("type"))]));
            return Reply.ok(data);
        });
        // a photo for degree, house or car (or name and number for the ID) goes to review
        server.on("POST", "v1/user-auths", call -> {
            Store.User user = call.user();
            String type = type(call.param("auth_type"));
            String file = call.param("authFileBase64");
            if (!type.equals("1") && !file.startsWith("data:")) {
                throw Reply.fail(201, "请上传认证图片");
            }
            Map<String, String> record = new LinkedHashMap<>();
            record.put("username", call.param("username"));
            record.put("id_num", call.param("id_num"));
            record.put("auth_file", file.startsWith("data:") ? call.saveFile(file) : "");
            user.authRecords.put(type, record);
            user.auth.put(KEYS[Integer.parseInt(type)], "1");
            return new Reply(200, "提交成功", null);
        });
        // invite code: each code that customer service handed out verifies one user
        server.on("GET", "v1/user-auths", call -> {
            Store.User user = call.user();
            if (!store.inviteCodes.remove(call.param("code"))) {
                throw Reply.fail(201, "邀请码无效");
            }
            user.inviteCode = call.param("code");
            return new Reply(200, "邀请码认证成功", null);
        });
        server.on("GET", "v2/user-auths", call -> {
            Map<String, Integer> data = new LinkedHashMap<>();
            call.user().auth.forEach((key, state) -> data.put(key, Integer.parseInt(state)));
            return Reply.ok(data);
        });
        server.on("GET", "v2/id-auth-records", call -> {
            Map<String, String> record = call.user().authRecords.get("1");
            if (record == null) {
                return Reply.ok(null);
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("username", record.get("username"));
            data.put("id_num", record.get("id_num"));
            return Reply.ok(data);
        });
        // the ID is kept; it goes to review (210) unless verification is paid for first: then the pay page
        server.on("POST", "v2/id-auth-records", call -> {
            Store.User user = call.user();
            String name = call.param("username").trim();
            String number = call.param("id_num").trim();
            if (name.isEmpty() || !number.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw Reply.fail(201, "身份证号格式错误");
            }
            Map<String, String> record = new LinkedHashMap<>();
            record.put("username", name);
            record.put("id_num", number);
            record.put("auth_file", "");
            user.authRecords.put("1", record);
            if (store.authServiceOpen) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("url", Payments.pageUrl(call, "auth"));
                return Reply.ok(data);
            }
            user.auth.put("id_auth", "1");
            throw Reply.fail(210, "已提交审核");
        });
        server.on("GET", "v1/wx-customer-services", call -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("wx", store.serviceWechat);
            return Reply.ok(data);
        });
    }

    private static String type(String type) {
        if (!type.matches("[1-4]")) {
            throw Reply.fail(201, "认证类型错误");
        }
        return type;
    }
}
