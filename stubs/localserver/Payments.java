// Local replacement of the app's server: VIP plans, orders (never paid here), bills, and the pay pages it hands out.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Call;
import localserver.LocalServer.Reply;

/**
 * The VIP plans, orders for what the app sells (sign_data: base64 JSON of r_type, sort_id,
 * channel_type), the bills (paid VIP orders) and the web pages whose buttons call the app's pay
 * bridge. An order stays unpaid: no payment provider can confirm one here.
 */
class Payments {
    private static final int PAGE_SIZE = 10;
    private static final String[] PLAN_NAMES = {"月会员", "季度会员", "年会员"};
    private static final int[] PLAN_MONTHS = {1, 3, 12};
    /** What each plan gives: the features of the plans before it and its own. */
    private static final String[][] FEATURES = {
            {"VIP标识", "凸显VIP尊贵身份"}, {"VIP畅聊", "心仪对象随意聊"}, {"交换微信", "交换联系方式不怕失联"},
            {"无限心动", "可对所有感兴趣的Ta表示喜欢"}, {"高级搜索", "定制化找到符合你要求的对象"},
            {"查看来访的Ta", "可查看所有停留你主页的用户"}, {"查看对你心动的Ta", "可查看所有对你感兴趣的用户"}};
    private static final int[] PLAN_FEATURES = {3, 5, 7};

    static void register(LocalServer server) {
        Store store = server.store;
        server.on("GET", "v2/vip-times", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vip_desc", "开通会员，享受专属特权");
            for (int plan = 0; plan < 3; plan++) {
                List<Map<String, String>> features = new ArrayList<>();
                for (int i = 0; i < PLAN_FEATURES[plan]; i++) {
                    Map<String, String> feature = new LinkedHashMap<>();
                    feature.put("title", FEATURES[i][0]);
                    feature.put("des", FEATURES[i][1]);
                    features.add(feature);
                }
                data.put("vip" + (plan + 1), features);
            }
            return Reply.ok(data);
        });
        server.on("POST", "v2/android-pays", call -> {
            Store.User user = call.user();
            JsonObject order = new Gson().fromJson(new String(Base64.getDecoder().decode(call.param("sign_data")),
                    StandardCharsets.UTF_8), JsonObject.class);
            String rType = order.get("r_type").getAsString();
            String sortId = order.get("sort_id").getAsString();
            String channel = order.get("channel_type").getAsString();
            int price = price(rType, sortId);
            if (price == 0 || !channel.matches("[12]")) {
                throw Reply.fail(201, "商品不存在");
            }
            Store.Order made = new Store.Order(String.valueOf(store.orders.size() + 1), user.id, rType, sortId, channel, price);
            store.orders.add(made);
            if (channel.equals("1")) {
                // Alipay's app payment takes a signed order string (app_id, method, biz_content,
                // sign and more), while this one carries only the order number, amount and subject
                // at top level and no signature, so Alipay cannot start a payment from it.
                return Reply.ok("out_trade_no=" + made.id + "&total_amount=" + price + "&subject=" + rType + "-" + sortId);
            }
            Map<String, String> data = new LinkedHashMap<>();
            // WeChat Pay's app SDK needs an app ID and merchant ID registered with WeChat, a
            // prepay_id that WeChat issued, a timestamp and a sign. Here both IDs are the fixed
            // "local", the prepay_id is built from the order number, and no timestamp or sign is
            // sent, so WeChat Pay cannot open this order.
            data.put("appid", "local");
            data.put("mch_id", "local");
            data.put("prepay_id", "prepay" + made.id);
            data.put("nonce_str", Store.hash(made.id).substring(0, 16));
            return Reply.ok(data);
        });
        // bills: the caller's paid VIP orders, newest first
        server.on("GET", "v2/user-vip-stocks", call -> {
            Store.User user = call.user();
            List<Map<String, String>> bills = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Store.Order order : store.orders) {
                if (!order.paid || !order.userId.equals(user.id) || !order.rType.equals("2")) {
                    continue;
                }
                int plan = plan(order.sortId);
                Calendar expiry = Calendar.getInstance();
                expiry.setTimeInMillis(order.createdAt);
                expiry.add(Calendar.MONTH, PLAN_MONTHS[plan]);
                Map<String, String> bill = new LinkedHashMap<>();
                bill.put("vip", PLAN_NAMES[plan]);
                bill.put("price", order.price + "元");
                bill.put("created_at", format.format(order.createdAt));
                bill.put("expire_time", format.format(expiry.getTime()));
                bills.add(0, bill);
            }
            return Reply.page(bills, call.param("page"), PAGE_SIZE);
        });
        // the buttons call the bridge that the app's web screens add as window.android
        server.on("GET", "pay-pages/{kind}", call -> {
            StringBuilder buttons = new StringBuilder();
            String title;
            switch (call.path("kind")) {
                case "auth":
                    title = "实名认证";
                    buttons.append(button("androidAuthApplyPay", String.valueOf(price("1", "10")), "支付认证费 ¥" + price("1", "10")));
                    break;
                case "recommend":
                    title = "首页推荐";
                    for (String sort : new String[]{"1", "2"}) {
                        buttons.append(button("androidRecommendPay", sort, "推荐 ¥" + price("3", sort)));
                    }
                    break;
                case "hongniang":
                    title = "红娘服务";
                    for (String sort : new String[]{"1", "2"}) {
                        buttons.append(button("androidHongniangPay", sort, "红娘 ¥" + price("4", sort)));
                    }
                    break;
                default:
                    throw Reply.fail(404, "页面不存在");
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + buttons + "</body></html>";
            return Reply.file(new Store.StoredFile("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        });
    }

    /** The address of a pay page on this server. */
    static String pageUrl(Call call, String kind) {
        return "http://" + call.host + "/pay-pages/" + kind;
    }

    private static String button(String method, String argument, String label) {
        return "<p><button onclick=\"window.android." + method + "('" + argument + "')\">" + label + "</button></p>";
    }

    /** Price in yuan: 1 ID verification, 2 VIP by months, 3 home recommendation, 4 matchmaker; 0 if not sold. */
    private static int price(String rType, String sortId) {
        switch (rType + ":" + sortId) {
            case "1:10": return 10;
            case "2:1": return 78;
            case "2:3": return 198;
            case "2:12": return 488;
            case "3:1": return 588;
            case "3:2": return 1198;
            case "4:1": return 188;
            case "4:2": return 488;
            default: return 0;
        }
    }

    private static int plan(String months) {
        return months.equals("1") ? 0 : months.equals("3") ? 1 : 2;
    }
}
