// Stands in for the app's API server: the pay/* methods (PayApi) and the pay host's order page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The pay/* methods, as the app's PayApi sends them: the balance, the recharge items and VIP plans
 * of data.json's wallet section, orders the server keeps, and the pay host's order page. No order
 * is ever paid here: the pay services (WeChat Pay, Alipay) are outside, so coins and VIP never
 * change by paying.
 */
final class PayMethods {

    /** The app's pay host (CustomRequestInterceptor sends it to this server). */
    static final String PAY_HOST = "https://paysdk.example/";

    private PayMethods() {
    }

    static void register(ApiServer server) {
        server.on("pay/myaccount", PayMethods::myaccount);
        server.on("pay/shop", PayMethods::shop);
        server.on("pay/getAdEntity", call -> {
            call.me();
            JsonObject ad = new JsonObject();
            ad.add("ad", wallet().getAsJsonObject("ad"));
            return ad;
        });
        server.on("pay/order", PayMethods::order);
        server.on("pay/getChargePop", PayMethods::chargePop);
        server.on("pay/getPaymentUrl", PayMethods::paymentUrl);
        server.on("pay/prePay", PayMethods::prePay);
        server.on("pay/getVipBuyNoInfo", PayMethods::vipInfo);
        server.onPayHost("pay/wxpage.php", PayMethods::payPage);
    }

    static JsonObject wallet() {
        return Data.section("wallet");
    }

    private static Object myaccount(Call call) {
        Store.Account me = call.me();
        String userid = call.text("userid");
        if (userid != null && !userid.isEmpty() && !userid.equals(me.userid)) {
            throw new Refusal(Refusal.NO_SUCH_USER, "只能查看自己的账户");
        }
        JsonObject account = new JsonObject();
        account.addProperty("gold", me.gold);
        account.addProperty("coupon_text", "0张");
        account.addProperty("target", "");
        return account;
    }

    /** The recharge items as the app's Product reads them. */
    private static Object shop(Call call) {
        call.me();
        JsonArray products = new JsonArray();
        for (JsonElement element : wallet().getAsJsonArray("recharge")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = new JsonObject();
            product.addProperty("id", item.get("id").getAsString());
            product.addProperty("icon", "");
            product.addProperty("title", item.get("title").getAsString());
            product.addProperty("subtitle", item.get("subtitle").getAsString());
            product.addProperty("price", item.get("price").getAsString());
            product.addProperty("price_text", "￥" + item.get("price").getAsString());
            product.addProperty("currency", "CNY");
            product.addProperty("pay_modes", item.get("pay_modes").getAsString());
            product.addProperty("usable", "1");
            product.addProperty("target", "");
            products.add(product);
        }
        return products;
    }

    /** A recharge item or VIP plan by id, with its price; refused when there is none. */
    static JsonObject goods(String pid) {
        for (JsonElement element : wallet().getAsJsonArray("recharge")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(pid)) {
                return element.getAsJsonObject();
            }
        }
        for (JsonElement element : wallet().getAsJsonObject("vip").getAsJsonArray("plans")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(pid)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refusal(Refusal.NO_SUCH_GOODS, "商品不存在或已下架");
    }

    private static String paymode(String paymode) {
        for (JsonElement element : wallet().getAsJsonArray("paymodes")) {
            if (element.getAsJsonObject().get("pay_mode").getAsString().equals(paymode)) {
                return paymode;
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "暂不支持该支付方式");
    }

    private static Store.Order newOrder(Call call, Store.Account me, String pid, String paymode) {
        JsonObject goods = goods(pid);
        String allowed = goods.has("pay_modes") ? goods.get("pay_modes").getAsString() : null;
        paymode = paymode(paymode);
        if (allowed != null && !("," + allowed + ",").contains("," + paymode + ",")) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "该商品暂不支持此支付方式");
        }
        Store.Order order = call.store.newOrder(me.userid, pid, paymode, goods.get("price").getAsString());
        ApiServer.log("order " + order.osn + " for " + me.userid + ": " + pid + " by " + paymode + ", unpaid");
        return order;
    }

    /** An order of a recharge item or VIP plan, with what the pay service's app step needs. */
    private static Object order(Call call) {
        Store.Account me = call.me();
        int amount = call.number("amount", 1);
        if (amount < 1) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: amount");
        }
        Store.Order order = newOrder(call, me, call.need("pid"), call.need("paymode"));
        JsonObject answer = new JsonObject();
        if ("alipay".equals(order.paymode)) {
            answer.addProperty("alipay_sign", alipaySign(order));
        } else {
            JsonObject args = new JsonObject();
            args.addProperty("appid", wallet().get("wx_appid").getAsString());
            args.addProperty("partnerid", "ss-merchant");
            args.addProperty("prepayid", "wx" + order.osn);
            args.addProperty("package", "Sign=WXPay");
            args.addProperty("noncestr", call.store.newToken());
            args.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            args.addProperty("sign", Protocol.md5(order.osn + args.get("noncestr").getAsString()));
            answer.add("wxpay_args", args);
        }
        return answer;
    }

    private static String alipaySign(Store.Order order) {
        String text = "out_trade_no=" + order.osn + "&total_amount=" + order.price + "&subject=" + order.pid;
        return text + "&sign=" + Protocol.md5(text);
    }

    /** The quick-recharge sheet: the recharge items and pay ways, and the balance when signed in. */
    private static Object chargePop(Call call) {
        Store.Account me = call.session();
        JsonObject wallet = wallet();
        JsonObject pop = wallet.getAsJsonObject("charge_pop");
        pop.addProperty("gold_balance", me == null ? "" : "当前余额：" + me.gold);
        pop.addProperty("gold_icon", "");
        pop.addProperty("url", PAY_HOST + "pay/wxpage.php");
        JsonArray goods = new JsonArray();
        boolean first = true;
        for (JsonElement element : wallet.getAsJsonArray("recharge")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("id", item.get("id").getAsString());
            bean.addProperty("title", item.get("title").getAsString());
            bean.addProperty("subtitle", item.get("subtitle").getAsString());
            bean.addProperty("price_text", "￥" + item.get("price").getAsString());
            bean.addProperty("icon", "");
            bean.addProperty("isSelected", first ? "1" : "0");
            bean.addProperty("pay_modes", item.get("pay_modes").getAsString());
            goods.add(bean);
            first = false;
        }
        pop.add("goods_list", goods);
        JsonArray pays = new JsonArray();
        first = true;
        for (JsonElement element : wallet.getAsJsonArray("paymodes")) {
            JsonObject pay = element.getAsJsonObject();
            pay.addProperty("pay_icon", "");
            pay.addProperty("isSelected", first ? "1" : "0");
            pays.add(pay);
            first = false;
        }
        pop.add("pay_list", pays);
        return pop;
    }

    /** Makes the order and answers the tag that starts its payment (PayAction). */
    private static Object paymentUrl(Call call) {
        Store.Account me = call.me();
        String userid = call.text("userid");
        if (userid != null && !userid.isEmpty() && !userid.equals(me.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: userid");
        }
        Store.Order order = newOrder(call, me, call.need("goods_id"), call.need("paymode"));
        JsonObject answer = new JsonObject();
        if ("alipay".equals(order.paymode)) {
            answer.addProperty("url", "ss://pay?paymode=alipay&alipay_sign=" + encode(alipaySign(order)));
        } else {
            answer.addProperty("url", "ss://pay?paymode=wxpay&url=" + encode(PAY_HOST + "pay/wxpage.php?osn=" + order.osn)
                    + "&referer=" + encode(PAY_HOST));
        }
        return answer;
    }

    /**
     * The pay host's WeChat order page: the order named by osn, or a new one for the goods pid
     * (a VIP plan's target); the app hands this page to pay/prePay.
     */
    private static Object payPage(Call call) {
        Store.Account me = call.me();
        String osn = call.text("osn");
        Store.Order order = osn != null ? call.store.order(osn) : newOrder(call, me, call.need("pid"), "wxpay");
        if (order == null || !order.userid.equals(me.userid)) {
            throw new Refusal(Refusal.NO_SUCH_ORDER, "订单不存在");
        }
        JsonObject page = new JsonObject();
        page.addProperty("osn", order.osn);
        page.addProperty("pid", order.pid);
        page.addProperty("price", order.price);
        page.addProperty("status", order.status);
        return page;
    }

    /** Reads the fetched order page and answers the address that opens the pay app. */
    private static Object prePay(Call call) {
        Store.Account me = call.me();
        String body = call.decoded("body");
        String paymode = paymode(call.need("paymode"));
        JsonObject page;
        try {
            JsonObject answer = JsonParser.parseString(body == null ? "" : body).getAsJsonObject();
            page = answer.has("data") ? answer.getAsJsonObject("data") : answer;
        } catch (RuntimeException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "支付页面无效");
        }
        Store.Order order = call.store.order(page.has("osn") ? page.get("osn").getAsString() : null);
        if (order == null || !order.userid.equals(me.userid)) {
            throw new Refusal(Refusal.NO_SUCH_ORDER, "订单不存在");
        }
        if (!"unpaid".equals(order.status)) {
            throw new Refusal(Refusal.NO_SUCH_ORDER, "订单已失效");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", "alipay".equals(paymode)
                ? "alipays://platformapi/startapp?appId=20000067&url=" + encode(PAY_HOST + "pay/wxpage.php?osn=" + order.osn)
                : "weixin://wap/pay?prepayid=wx" + order.osn + "&package=" + order.price);
        return result;
    }

    /** The VIP centre: the account's VIP state, the plans (each buys through the pay host) and the rights. */
    private static Object vipInfo(Call call) {
        Store.Account me = call.me();
        JsonObject vip = wallet().getAsJsonObject("vip");
        JsonObject user = new JsonObject();
        user.addProperty("avatar", me.avatar);
        user.addProperty("nickname", me.nickname);
        user.addProperty("is_vip", me.vip == 1 ? "1" : "0");
        JsonObject icon = new JsonObject();
        icon.addProperty("image", "");
        icon.addProperty("w", 0);
        icon.addProperty("h", 0);
        user.add("vip_icon", icon);
        user.addProperty("sub_title", vip.get(me.vip == 1 ? "sub_title_vip" : "sub_title").getAsString());
        JsonArray goods = new JsonArray();
        for (JsonElement element : vip.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject();
            JsonObject good = new JsonObject();
            good.addProperty("title", plan.get("title").getAsString());
            good.addProperty("subtitle", plan.get("subtitle").getAsString());
            good.addProperty("price", plan.get("price").getAsString());
            good.addProperty("checked", plan.has("checked") ? plan.get("checked").getAsString() : "0");
            good.addProperty("target", "ss://pay?paymode=wxpay&url="
                    + encode(PAY_HOST + "pay/wxpage.php?pid=" + plan.get("id").getAsString()) + "&referer=" + encode(PAY_HOST));
            goods.add(good);
        }
        JsonArray rights = new JsonArray();
        for (JsonElement element : vip.getAsJsonArray("rights")) {
            JsonObject right = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("icon", "");
            item.addProperty("copywriting", right.get("copywriting").getAsString());
            JsonObject open = new JsonObject();
            open.addProperty("title", right.get("title").getAsString());
            open.addProperty("describe", right.get("describe").getAsString());
            open.addProperty("extend", right.get("extend").getAsString());
            item.add("open_info", open);
            rights.add(item);
        }
        JsonObject tab = new JsonObject();
        tab.add("good_list", goods);
        tab.add("legal_right_list", rights);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject info = new JsonObject();
        info.add("userinfo", user);
        info.add("tab_list", tabs);
        return info;
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
