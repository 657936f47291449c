// Local replacement of the app's server: account settings (password reset and change, new phone, deleting the account), privacy switches, the blacklist and the unfit list.
package localserver;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Reply;

/** The settings screens' endpoints: what the caller changes about their own account and whom they keep away. */
class Settings {
    private static final int PAGE_SIZE = 10;

    static void register(LocalServer server) {
        Store store = server.store;
        // forgotten password: nobody is logged in, the SMS code proves the phone
        server.on("POST", "v1/forget-passwords", call -> {
            String phone = call.param("cellphone");
            Store.User user = store.byPhone(phone);
            if (user == null) {
                throw Reply.fail(201, "该手机号未注册");
            }
            Accounts.checkCode(store, phone, call.param("code"));
            store.codes.remove(phone);
            user.passwordHash = Store.hash(call.param("password_hash"));
            return new Reply(200, "密码重置成功", null);
        });
        server.on("POST", "v1/modify-passwords", call -> {
            Store.User user = call.user();
            if (!Store.hash(call.param("password_hash")).equals(user.passwordHash)) {
                throw Reply.fail(201, "原密码错误");
            }
            user.passwordHash = Store.hash(call.param("new_password_hash"));
            return new Reply(200, "密码修改成功", null);
        });
        // the code was sent to the new phone
        server.on("POST", "v1/change-cellphones", call -> {
            Store.User user = call.user();
            String phone = call.param("cellphone");
            Accounts.checkCode(store, phone, call.param("code"));
            if (store.byPhone(phone) != null) {
                throw Reply.fail(2002, "该手机号已注册");
            }
            store.codes.remove(phone);
            user.cellphone = phone;
            return new Reply(200, "手机号修改成功", null);
        });
        // the account and every mark others made on it go; the app takes 4004 as done
        server.on("POST", "v1/delete-accounts", call -> {
            String id = call.user().id;
            store.users.remove(id);
            for (Store.User other : store.users.values()) {
                other.likes.remove(id);
                other.blacklist.remove(id);
                other.friends.remove(id);
                other.unfit.remove(id);
            }
            return new Reply(4004, "账号已注销", null);
        });
        server.on("GET", "v2/user-configs", call -> Reply.ok(call.user().configs));
        server.on("POST", "v2/user-configs", call -> {
            Store.User user = call.user();
            if (!user.configs.containsKey(call.param("config_key"))) {
                throw Reply.fail(201, "没有这项设置");
            }
            user.configs.put(call.param("config_key"), Integer.parseInt(call.param("config_value")));
            return new Reply(200, "设置成功", null);
        });
        // newest first
        server.on("GET", "v1/user-blacklists", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Store.User user = call.user();
            for (String id : user.blacklist.keySet()) {
                Store.User other = store.users.get(id);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("user_id", other.id);
                info.put("avatar", other.profile.get("avatar"));
                info.put("nickname", other.profile.get("username"));
                info.put("created_at", user.blacklist.get(id));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userInfo", info);
                rows.add(0, row);
            }
            return Reply.page(rows, call.param("page"), PAGE_SIZE);
        });
        // a mark's id is the marked user's id, so the chat (by user) and the list (by row) undo it alike
        server.on("GET", "v2/user-inappropriates", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : call.user().unfit.keySet()) {
                Store.User other = store.users.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Integer.parseInt(other.id));
                row.put("dislike_id", other.id);
                row.put("nickname", other.profile.get("username"));
                String birthday = String.valueOf(other.profile.get("birthday"));
                row.put("age", birthday.matches("\\d{4}-\\d{2}-\\d{2}") ? Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() : "");
                row.put("address", Store.areaName(String.valueOf(other.profile.get("city"))));
                row.put("height", other.profile.get("height") + "cm");
                row.put("avatar", other.profile.get("avatar"));
                rows.add(0, row);
            }
            return Reply.page(rows, call.param("page"), PAGE_SIZE);
        });
        server.on("POST", "v2/user-inappropriates", call -> {
            Store.User user = call.user();
            Store.User other = store.users.get(call.param("dislike_id"));
            if (other == null || other == user) {
                throw Reply.fail(201, "用户不存在");
            }
            user.unfit.put(other.id, call.param("reason"));
            return new Reply(200, "添加成功", null);
        });
        server.on("DELETE", "v2/user-inappropriates/{id}", call -> {
            if (call.user().unfit.remove(call.path("id")) == null) {
                throw Reply.fail(201, "记录不存在");
            }
            return new Reply(200, "移除成功", null);
        });
    }
}
