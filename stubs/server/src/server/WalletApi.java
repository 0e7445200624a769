// The backend stand-in for the app's HTTP API: the members' wallets (open, balance, transactions, pay password, payment, recharge) and honey exchange, not the real server.
package server;

import com.alibaba.fastjson.JSONObject;

import static server.BackendServer.MDM;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of logic/api/finance (ActivateCard, QueryCashDetail, QueryCashList, EditPayPassword, CheckResetPayPsd,
 * ResetPayPassword, PaymentRequest, OnlineRecharge) and of PointIntegralApi, IntegralExchangeApi (which writes a
 * "honeyRecords" entry; HoneyDetailRequest is MineApi's). A wallet ("wallets") holds the balance, the owner's name and ID number and the frozen flag; the member holds
 * isCardActivate and paymentPassword (the MD5 hex the app sends), which the member JSON hands to the app;
 * "walletRecords" are the transactions. A payment takes an unpaid pay order (PaymentApi) by its TN.
 */
class WalletApi {

    /** The transaction type suffix (after "payment") of a pay order's kind; "O" is a shop order. */
    private static final java.util.Map<String, String> TRADE = new java.util.HashMap<>();

    static {
        String[] kinds = {"S", "6011", "D", "6012", "M", "6013", "W", "6031", "T", "6032", "H", "4", "J", "5", "O", "0000"};
        for (int i = 0; i < kinds.length; i += 2) {
            TRADE.put(kinds[i], kinds[i + 1]);
        }
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(MDM + "/mycard/activateMyCard", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            if (wallet(st, m) != null) {
                throw fail("409", "钱包已开通");
            }
            if (!r.need("phone").equals(m.getString("phone"))) {
                throw fail("412", "手机号与账号不符");
            }
            st.checkSmsCode(m.getString("phone"), "activateMycard", r.need("code"), true);
            JSONObject w = new JSONObject();
            w.put("memberId", m.getString("memberId"));
            w.put("name", r.need("name"));
            w.put("idNumber", r.need("cardNo"));
            w.put("amount", 0);
            w.put("isFreeze", false);
            st.list("wallets").add(w);
            m.put("isCardActivate", true);
            m.put("tradeMoney", 0);
            m.put("paymentPassword", r.need("payPassword").toLowerCase());
            return ok();
        });
        s.route(MDM + "/mycard/queryMycard", r -> {
            JSONObject w = needWallet(st, st.needMember(r.need("memberId")));
            JSONObject bean = new JSONObject();
            bean.put("amount", w.getDoubleValue("amount"));
            bean.put("name", w.getString("name"));
            bean.put("idNumber", w.getString("idNumber"));
            bean.put("isFreeze", w.getBooleanValue("isFreeze"));
            JSONObject out = ok();
            out.put("mycardBean", bean);
            return out;
        });
        s.route(MDM + "/mycard/getMyCardList", r -> {
            JSONObject w = needWallet(st, st.needMember(r.need("memberId")));
            JSONObject q = new JSONObject();
            q.put("pageNumber", r.str("pageNumber"));
            q.put("pageSize", r.str("pageSize"));
            q.put("orderBy", "dateCreated");
            q.put("orderType", "desc");
            return Store.page(st.where("walletRecords", "memberId", w.getString("memberId")), q, t -> t);
        });
        s.route(MDM + "/mycard/editPayPassword", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            needWallet(st, m);
            checkPayPassword(m, r.need("oldpayPassword"));
            m.put("paymentPassword", r.need("payPassword").toLowerCase());
            return ok();
        });
        s.route(MDM + "/mycard/checkResetPayPsd", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject w = owner(st, m, r);
            st.checkSmsCode(m.getString("phone"), "resetPayPsd", r.need("code"), true);
            w.put("resetAllowed", true);
            return ok();
        });
        s.route(MDM + "/mycard/resetPayPsd", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject w = owner(st, m, r);
            if (!w.getBooleanValue("resetAllowed")) {
                throw fail("139", "请先验证身份信息");
            }
            w.remove("resetAllowed");
            m.put("paymentPassword", r.need("payPassword").toLowerCase());
            m.put("wrongPayPasswords", 0);
            return ok();
        });
        s.route(MDM + "/mycard/payment", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject w = needWallet(st, m);
            JSONObject order = st.first("payOrders", "tn", r.need("payOrderNo"));
            if (order == null || !m.getString("memberId").equals(order.getString("memberId")) || !"unpaid".equals(order.getString("status"))) {
                throw fail("404", "订单不存在或已支付");
            }
            double amount = Double.parseDouble(r.need("amount"));
            if (Math.abs(amount - order.getDoubleValue("saleAmount")) > 0.001) {
                throw fail("412", "支付金额与订单金额不符");
            }
            if (w.getBooleanValue("isFreeze")) {
                throw fail("203", "钱包已冻结，请联系客服");
            }
            checkPayPassword(m, r.need("payPassWord"));
            if (w.getDoubleValue("amount") < amount) {
                throw fail("204", "钱包余额不足");
            }
            add(st, w, -amount, "payment" + TRADE.getOrDefault(order.getString("kind"), ""));
            order.put("status", "paid");
            order.put("payType", "qbPay");
            order.put("updateTime", Store.now());
            PaymentApi.settle(st, order);
            return ok();
        });
        s.route(MDM + "/mycard/onlineRecharge", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            needWallet(st, m);
            double fen = Double.parseDouble(r.need("total_fee"));
            if (fen <= 0 || fen > 500000) {
                throw fail("400", "充值金额须在0到5000元之间");
            }
            JSONObject o = new JSONObject();
            o.put("tn", "CZ" + st.newId());
            o.put("kind", "CZ");
            o.put("memberId", m.getString("memberId"));
            o.put("payType", r.need("payType"));
            o.put("saleAmount", fen / 100);
            o.put("status", "unpaid");
            o.put("dateCreated", Store.now());
            o.put("updateTime", o.getString("dateCreated"));
            st.list("payOrders").add(o);
            JSONObject out = ok();
            out.put("id", o.getString("tn"));
            return out;
        });
        s.route(MDM + "/integral/getPointintegral", r -> {
            JSONObject rule = st.first("integralRules", "reference", r.need("reference"));
            if (rule == null) {
                throw fail("404", "兑换规则不存在");
            }
            JSONObject out = ok();
            out.put("entity", rule);
            return out;
        });
        s.route(MDM + "/integral/integralExchange", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject w = needWallet(st, m);
            double honey = Double.parseDouble(r.need("integral"));
            double rate = st.list("integralRules").getJSONObject(0).getDoubleValue("integralpoint");
            if (honey < rate || honey % rate != 0) {
                throw fail("412", "兑换数量须为" + (int) rate + "的整数倍");
            }
            if (honey > m.getDoubleValue("integral")) {
                throw fail("412", "蜂蜜余额不足");
            }
            m.put("integral", m.getIntValue("integral") - (int) honey);
            add(st, w, honey / rate, "integralExchange");
            JSONObject h = new JSONObject();
            h.put("id", st.newId());
            h.put("memberId", m.getString("memberId"));
            h.put("point", honey);
            h.put("codes", "del");
            h.put("changeType", "2");
            h.put("changeDesc", "兑换钱包余额");
            h.put("changeTime", Store.now());
            st.list("honeyRecords").add(h);
            return ok();
        });
        // The honey balance (the member's integral), which the Mine area's stand-in serves too.
    }

    static JSONObject wallet(Store st, JSONObject member) {
        return st.first("wallets", "memberId", member.getString("memberId"));
    }

    private static JSONObject needWallet(Store st, JSONObject member) {
        JSONObject w = wallet(st, member);
        if (w == null || !member.getBooleanValue("isCardActivate")) {
            throw fail("404", "钱包未开通");
        }
        return w;
    }

    /** The wallet, when the request's name, ID number (and phone, if sent) are its owner's. */
    private static JSONObject owner(Store st, JSONObject m, Req r) {
        JSONObject w = needWallet(st, m);
        boolean phone = r.str("phone") == null || r.str("phone").equals(m.getString("phone"));
        if (!r.need("name").equals(w.getString("name")) || !r.need("cardNo").equalsIgnoreCase(w.getString("idNumber")) || !phone) {
            throw fail("139", "身份信息与钱包开通信息不符");
        }
        return w;
    }

    /** A wrong pay password answers 201; three wrong ones in a row answer 202. */
    private static void checkPayPassword(JSONObject m, String md5) {
        int wrong = m.getIntValue("wrongPayPasswords");
        if (wrong >= 3) {
            throw fail("202", "支付密码错误次数过多，请联系客服");
        }
        if (!md5.equalsIgnoreCase(m.getString("paymentPassword"))) {
            m.put("wrongPayPasswords", ++wrong);
            throw fail(wrong >= 3 ? "202" : "201", wrong >= 3 ? "支付密码错误次数过多，请联系客服" : "支付密码错误，您还可以尝试" + (3 - wrong) + "次");
        }
        m.put("wrongPayPasswords", 0);
    }

    /** Changes the balance (also the member's tradeMoney, which the member JSON shows) and writes the transaction. */
    private static void add(Store st, JSONObject w, double amount, String type) {
        w.put("amount", Math.round((w.getDoubleValue("amount") + amount) * 100) / 100.0);
        st.member(w.getString("memberId")).put("tradeMoney", w.getDoubleValue("amount"));
        JSONObject t = new JSONObject();
        t.put("id", st.newId());
        t.put("memberId", w.getString("memberId"));
        t.put("businessAmount", Math.abs(amount));
        t.put("businessType", type);
        t.put("dateCreated", Store.now());
        st.list("walletRecords").add(t);
    }
}
