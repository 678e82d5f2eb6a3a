// Stand-in for the app's API server: the user-info and wallet endpoints.
package apistub;

import com.google.gson.JsonObject;
import com.nw.entity.pay.AliPayResp;
import com.nw.entity.pay.WxPayResp;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.entity.wallet.BankListResp;
import com.nw.entity.wallet.UserRecordResp;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * User info (user/my_info, read by the Me tab, wallet, poster, community, IM) and the wallet
 * (jobs 34-37): balance, recharge orders, personal bank cards, withdrawal and the statement.
 * The balance is the user record's "money" (text, two decimals); every change of it adds a row to
 * "account_records" {user_id, change_amount, change_reason, change_type 1 in / 2 out, create_at}.
 * Personal cards are "bank_cards" {user_id, user_name, bank_card, bank_name, publish_time};
 * recharge orders "recharges" {user_id, amount, method, out_trade_no, state 0
 * unpaid, crt_at} stay unpaid, as no pay notification comes from the pay stand-ins.
 */
public class WalletApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("user/my_info", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            UserInfoDetailsResp r = new UserInfoDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = info(store, u);
            return r;
        });

        s.on("bank/bank_list", req -> {
            if (req.user() == null) {
                return ApiServer.fail("用户不存在");
            }
            BankListResp r = new BankListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            for (JsonObject card : store.where("bank_cards", "user_id", req.param("userId"))) {
                r.data.add(ApiServer.GSON.fromJson(card, BankListResp.DataBean.class));
            }
            return r;
        });

        s.on("bank/bank_add", req -> {
            JsonObject u = store.find("users", "id", req.param("bank.user_id"));
            String name = req.param("bank.user_name");
            String number = req.param("bank.bank_card");
            String bank = req.param("bank.bank_name");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (empty(name) || empty(bank)) {
                return ApiServer.fail("请完善银行卡信息");
            }
            if (number == null || !number.matches("\\d{12,19}")) {
                return ApiServer.fail("请输入正确的银行卡号");
            }
            for (JsonObject card : store.where("bank_cards", "user_id", u.get("id").getAsString())) {
                if (number.equals(card.get("bank_card").getAsString())) {
                    return ApiServer.fail("该银行卡已添加");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("user_id", u.get("id").getAsInt());
            card.addProperty("user_name", name);
            card.addProperty("bank_card", number);
            card.addProperty("bank_name", bank);
            card.addProperty("publish_time", now());
            store.insert("bank_cards", card);
            return ApiServer.ok("添加成功", null);
        });

        s.on("bank/bank_delete", req -> {
            JsonObject card = store.find("bank_cards", "id", req.param("bank.id"));
            if (card == null || !card.get("user_id").getAsString().equals(req.param("bank.user_id"))) {
                return ApiServer.fail("银行卡不存在");
            }
            store.table("bank_cards").remove(card);
            return ApiServer.ok("删除成功", null);
        });

        s.on("bank/apply_withdraw", req -> {
            JsonObject u = req.user();
            JsonObject card = store.find("bank_cards", "id", req.param("bankId"));
            BigDecimal amount = amount(req.param("money"));
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (card == null || !card.get("user_id").getAsString().equals(u.get("id").getAsString())) {
                return ApiServer.fail("请选择银行卡");
            }
            if (amount == null) {
                return ApiServer.fail("请输入正确的金额");
            }
            if (amount.compareTo(balance(u)) > 0) {
                return ApiServer.fail("余额不足");
            }
            String number = card.get("bank_card").getAsString();
            change(store, u, amount.negate(), "提现到" + card.get("bank_name").getAsString() + "(" + number.substring(number.length() - 4) + ")");
            return ApiServer.ok("提现申请已提交", null);
        });

        s.on("bank/account_details", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            String start = req.param("startTime");
            String end = req.param("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("account_records", "user_id", u.get("id").getAsString())) {
                String at = row.get("create_at").getAsString();
                if ((start == null || at.compareTo(start) >= 0) && (end == null || at.compareTo(end) <= 0)) {
                    rows.add(0, row);
                }
            }
            UserRecordResp r = new UserRecordResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, UserRecordResp.DataBean.class);
            return r;
        });

        s.on("recharge/apply", req -> {
            JsonObject u = req.user();
            BigDecimal amount = amount(req.param("amount"));
            String method = req.param("method");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (amount == null) {
                return ApiServer.fail("请输入正确的金额");
            }
            if (!"1".equals(method) && !"2".equals(method)) {
                return ApiServer.fail("不支持的支付方式");
            }
            JsonObject order = new JsonObject();
            order.addProperty("user_id", u.get("id").getAsInt());
            order.addProperty("amount", amount.toPlainString());
            order.addProperty("method", method);
            order.addProperty("out_trade_no", "CZ" + System.currentTimeMillis() + u.get("id").getAsString());
            order.addProperty("state", 0);
            order.addProperty("crt_at", now());
            store.insert("recharges", order);
            String tradeNo = order.get("out_trade_no").getAsString();
            if ("2".equals(method)) {
                return wxPay(tradeNo);
            }
            return aliPay(tradeNo, amount.toPlainString(), "余额充值");
        });
    }

    /** The answer that starts a WeChat payment of the given trade (the SDK's PayReq fields). */
    static WxPayResp wxPay(String tradeNo) {
        WxPayResp r = new WxPayResp();
        r.success = true;
        r.msg = "下单成功";
        r.data = new WxPayResp.DataBean();
        r.data.wxPay = new WxPayResp.DataBean.WxPayBean();
        // The app id and merchant id are fixed strings here, whereas a WeChat Pay answer carries
        // the app id and merchant number registered for the merchant.
        r.data.wxPay.appid = "YOUR_WX_APP_ID";
        r.data.wxPay.partnerid = "1900000109";
        // The prepay id is built locally from the trade number. WeChat Pay gives a prepay id only
        // from its unified-order call, so this one names no order that WeChat knows.
        r.data.wxPay.prepayid = "wx" + tradeNo;
        r.data.wxPay.noncestr = UUID.randomUUID().toString().replace("-", "");
        r.data.wxPay.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        r.data.wxPay.packageX = "Sign=WXPay";
        // The sign is only the hex hashCode of prepay id plus nonce. WeChat Pay expects a
        // signature over all the PayReq fields, made with the merchant's API key, and this value
        // is not one.
        r.data.wxPay.sign = Integer.toHexString((r.data.wxPay.prepayid + r.data.wxPay.noncestr).hashCode());
        return r;
    }

    /** The answer that starts an Alipay payment of the given trade (the order string PayTask takes). */
    static AliPayResp aliPay(String tradeNo, String amount, String subject) {
        AliPayResp r = new AliPayResp();
        r.success = true;
        r.msg = "下单成功";
        r.data = new AliPayResp.DataBean();
        r.data.zfbPay = new AliPayResp.DataBean.ZfbPayBean();
        r.data.zfbPay.success = true;
        r.data.zfbPay.outTradeNo = tradeNo;
        r.data.zfbPay.totalAmount = amount;
        // This order string is unsigned and puts out_trade_no, total_amount and subject at the top
        // level. An Alipay app-pay order string instead carries app_id and a biz_content holding
        // those fields, and is signed with the merchant's private key.
        r.data.zfbPay.body = "method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + subject;
        return r;
    }

    /**
     * The user's info as user/my_info answers it: shop from the shops table, order counts by the
     * orders' state (0 unpaid, 1 to ship, 2 to receive, 3 to evaluate), level from points.
     */
    static UserInfoDetailsResp.DataBean info(Store store, JsonObject u) {
        UserInfoDetailsResp.DataBean d = ApiServer.GSON.fromJson(u, UserInfoDetailsResp.DataBean.class);
        String id = u.get("id").getAsString();
        d.head_img = d.img;
        d.money = balance(u).toPlainString();
        List<JsonObject> shops = store.where("shops", "user_id", id);
        JsonObject shop = shops.isEmpty() ? null : shops.get(shops.size() - 1);
        d.shop_id = shop == null ? "" : shop.get("id").getAsString();
        d.shop_state = shop == null ? 0 : shop.get("state").getAsInt();
        d.orders = new UserInfoDetailsResp.DataBean.OrdersBean();
        for (JsonObject o : store.where("orders", "user_id", id)) {
            int state = o.get("state").getAsInt();
            d.orders.unpaid += state == 0 ? 1 : 0;
            d.orders.beDelivered += state == 1 ? 1 : 0;
            d.orders.beReceived += state == 2 ? 1 : 0;
            d.orders.beEvaluated += state == 3 ? 1 : 0;
        }
        d.level = new UserInfoDetailsResp.DataBean.LevelBean();
        for (JsonObject level : store.table("levels")) {
            if (level.get("points").getAsInt() <= d.points) {
                d.level.min = ApiServer.GSON.fromJson(level, UserInfoDetailsResp.DataBean.LevelBean.MinBean.class);
            } else if (d.level.max == null) {
                d.level.max = ApiServer.GSON.fromJson(level, UserInfoDetailsResp.DataBean.LevelBean.MaxBean.class);
            }
        }
        if (d.level.max == null) {
            d.level.max = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(d.level.min), UserInfoDetailsResp.DataBean.LevelBean.MaxBean.class);
        }
        return d;
    }

    static BigDecimal balance(JsonObject u) {
        return new BigDecimal(u.has("money") ? u.get("money").getAsString() : "0").setScale(2);
    }

    /**
     * Adds delta (negative: out) to the user's balance and records it in the statement. For every
     * balance change (recharge paid, balance pay, refund, withdrawal).
     */
    public static void change(Store store, JsonObject u, BigDecimal delta, String reason) {
        u.addProperty("money", balance(u).add(delta).toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("user_id", u.get("id").getAsInt());
        row.addProperty("change_amount", delta.abs().setScale(2).toPlainString());
        row.addProperty("change_reason", reason);
        row.addProperty("change_type", delta.signum() < 0 ? 2 : 1);
        row.addProperty("create_at", now());
        store.insert("account_records", row);
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String text) {
        if (text == null || !text.trim().matches("\\d+(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal a = new BigDecimal(text.trim());
        return a.signum() > 0 ? a.setScale(2) : null;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
