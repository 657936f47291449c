// Local replacement of the app's server: the account endpoints (verification codes, register, log in, own profile).
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import localserver.LocalServer.Call;
import localserver.LocalServer.Reply;

/**
 * Account endpoints: SMS codes (printed on the console), registration, login by password or by
 * code, and the caller's own profile.
 */
class Accounts {
    private static final Random RANDOM = new Random();

    static void register(LocalServer server) {
        Store store = server.store;
        // register screen: a phone that already has an account gets 2002
        server.on("POST", "v2/send-verify-codes", call -> {
            if (store.byPhone(call.param("cellphone")) != null) {
                throw Reply.fail(2002, "该手机号已注册");
            }
            return sendCode(store, call.param("cellphone"));
        });
        // login, forgotten password, new phone
        server.on("POST", "v1/send-verify-codes", call -> sendCode(store, call.param("cellphone")));
        server.on("GET", "v1/send-verify-codes", call -> {
            checkCode(store, call.param("cellphone"), call.param("code"));
            return Reply.ok(null);
        });
        server.on("POST", "v1/register-logins", call -> {
            String phone = call.param("cellphone");
            checkCode(store, phone, call.param("code"));
            if (store.byPhone(phone) != null) {
                throw Reply.fail(2002, "该手机号已注册");
            }
            Store.User user = store.newUser(phone);
            user.passwordHash = Store.hash(call.param("password_hash"));
            user.regId = call.param("reg_id");
            for (String key : new String[]{"username", "gender", "birthday", "height", "yearly_salary", "province", "city"}) {
                user.profile.put(key, call.param(key));
            }
            user.profile.put("avatar", call.param("avatar").startsWith("data:") ? call.saveFile(call.param("avatar")) : "");
            user.profile.put("avatar_status", 2);
            user.profile.put("vip", 0);
            user.profile.put("vip_expire_at", "");
            user.profile.put("wechat", "");
            store.codes.remove(phone);
            return new Reply(200, "注册成功", regInfo(store, user));
        });
        // login_type 1 = password, 2 = SMS code
        server.on("GET", "v1/register-logins", call -> {
            String phone = call.param("cellphone");
            Store.User user = store.byPhone(phone);
            if (user == null) {
                throw Reply.fail(201, "该手机号未注册");
            }
            if ("2".equals(call.param("login_type"))) {
                checkCode(store, phone, call.param("code"));
                store.codes.remove(phone);
            } else if (!Store.hash(call.param("password_hash")).equals(user.passwordHash)) {
                throw Reply.fail(201, "密码错误");
            }
            if (!call.param("reg_id").isEmpty()) {
                user.regId = call.param("reg_id");
            }
            user.appVersion = call.version;
            return new Reply(200, "登录成功", regInfo(store, user));
        });
        server.on("GET", "v1/user-infos", call -> Reply.ok(profile(call.user())));
        server.on("GET", "v2/user-infos", call -> Reply.ok(Profiles.inWords(profile(call.user()))));
    }

    private static Reply sendCode(Store store, String phone) {
        if (phone.isEmpty()) {
            throw Reply.fail(201, "手机号不能为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // Codes live only in this in-memory map. A second request replaces the phone's first code,
        // and in this file only a successful register or code login removes it.
        store.codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return new Reply(200, "验证码已发送", null);
    }

    static void checkCode(Store store, String phone, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(phone))) {
            throw Reply.fail(201, "验证码错误");
        }
    }

    /**
     * The account as the login screens read it (RegInfo); authInfo only once a verification exists;
     * is_auth_servive_open 1 while ID verification is paid for first and the user's hasn't passed.
     */
    private static Map<String, Object> regInfo(Store store, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.id);
        data.put("auth_key", user.authKey);
        data.put("cellphone", user.cellphone);
        for (String key : new String[]{"avatar", "username", "city", "birthday", "height", "vip", "vip_expire_at", "wechat"}) {
            data.put(key, user.profile.get(key));
        }
        if (user.auth.values().stream().anyMatch(state -> !"0".equals(state))) {
            data.put("authInfo", user.auth);
        }
        data.put("is_auth_servive_open", store.authServiceOpen && !"2".equals(user.auth.get("id_auth")) ? 1 : 0);
        return data;
    }

    /** The caller's stored profile as codes (MineInfo); v2 shows it in words (MyDataInfoBean). */
    static Map<String, Object> profile(Store.User user) {
        Map<String, Object> data = Profiles.withUnset(user.profile);
        data.put("user_id", user.id);
        data.put("cellphone", user.cellphone);
        if (user.auth.values().stream().anyMatch(state -> !"0".equals(state))) {
            data.put("authInfo", user.auth);
        }
        return data;
    }
}
