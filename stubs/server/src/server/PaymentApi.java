// The backend stand-in for the app's HTTP API: bills (utilities, property, parking, phone, traffic fines), their pay orders and payment records, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of logic/api/payment (BillDetailRequest, SdmCompanyListApi, SdmBillPaymentApi, PropertyBillApi,
 * PropertyFeePaymentTask, ParkBillRequest, ParkBillPaymentTask, PhoneBillPaymentTask, the Ticket* tasks,
 * EngineIdentifierRequest, TicketPayTnRequest, PaymentStaticListApi) and of PhoneLocationApi. Each save path
 * stores an unpaid pay order ("payOrders") whose number (TN) it answers; a wallet payment of that TN (WalletApi)
 * settles it: the bills are marked paid and the order becomes a payment record.
 */
class PaymentApi {

    /** Record-list keys of PaymentStaticListApi by utility type. */
    private static final Map<String, String> SDM_KIND = new LinkedHashMap<>();

    static {
        SDM_KIND.put("6011", "S");
        SDM_KIND.put("6012", "D");
        SDM_KIND.put("6013", "M");
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(SUP + "/bizincr1/listSdmUnit", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject u : st.where("sdmUnits", "sdmType", r.need("sdmType"))) {
                if (r.str("areaCity") == null || r.str("areaCity").equals(u.getString("cityId"))) {
                    JSONObject j = new JSONObject();
                    j.put("BizIncrSdmTestid", u.getString("id"));
                    j.put("BizIncrSdmTestname", u.getString("name"));
                    list.add(j);
                }
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(SUP + "/bizincr1/listSdmQuery", r -> {
            JSONObject a = sdmAccount(st, r.need("sdmType"), r.need("consNo"));
            JSONObject bean = new JSONObject();
            bean.put("sdmName", a.getString("name"));
            bean.put("address", a.getString("address"));
            bean.put("sdmRemarks", a.getString("remarks"));
            bean.put("prepaIdFlag", a.getString("prepaid"));
            bean.put("sdmMoney", a.getDoubleValue("owed"));
            bean.put("prepayBal", a.getDoubleValue("prepayBal"));
            bean.put("contNo", a.getString("contNo"));
            bean.put("contentNo", a.getString("contentNo"));
            JSONObject out = ok();
            out.put("bean", bean);
            return out;
        });
        s.route(SUP + "/bizincr1/saveSdm", r -> {
            JSONObject a = sdmAccount(st, r.need("sdmType"), r.need("userNumber"));
            double amount = yuan(r.p, "payAmount");
            if (!"1".equals(a.getString("prepaid")) && (a.getDoubleValue("owed") <= 0 || amount != a.getDoubleValue("owed"))) {
                throw fail("412", a.getDoubleValue("owed") <= 0 ? "该户号暂无欠费" : "缴费金额与欠费金额不符");
            }
            JSONObject rec = record(st, r, SDM_KIND.get(a.getString("sdmType")), amount);
            rec.put("account", a.getString("consNo"));
            rec.put("userNumber", a.getString("consNo"));
            rec.put("chargeUnit", r.str("chargeUnit"));
            rec.put("customerName", a.getString("name"));
            rec.put("userAddress", a.getString("address"));
            rec.put("preapidFlag", a.getString("prepaid"));
            return tn(rec);
        });
        s.route(SUP + "/bizincr1/listWTJY", r -> {
            JSONArray wt = new JSONArray();
            for (JSONObject b : propertyBills(st, r.p)) {
                if (!"paid".equals(b.getString("status"))) {
                    wt.add(b);
                }
            }
            JSONObject out = ok();
            out.put("wt", wt);
            return out;
        });
        s.route(SUP + "/bizincr1/saveWT", r -> {
            JSONArray items = r.p.getJSONArray("items");
            if (items == null || items.isEmpty()) {
                throw fail("400", "请选择要缴纳的账单");
            }
            double amount = 0;
            JSONArray ids = new JSONArray();
            JSONObject bill = null;
            for (int i = 0; i < items.size(); i++) {
                bill = st.first("propertyBills", "id", items.getJSONObject(i).getString("infoId"));
                if (bill == null || "paid".equals(bill.getString("status"))) {
                    throw fail("412", "账单不存在或已缴纳");
                }
                amount += bill.getDoubleValue("saleAmount");
                ids.add(bill.getString("id"));
            }
            JSONObject rec = record(st, items.getJSONObject(0), r, "W", Math.round(amount * 100) / 100.0);
            rec.put("bills", ids);
            rec.put("consumeCycle", ids.size() == 1 ? bill.getString("consumeCycle") : ids.size() + "个月");
            rec.put("chargeUnit", bill.getString("chargeUnit"));
            rec.put("address", bill.getString("address"));
            return tn(rec);
        });
        s.route(SUP + "/bizincr1/listWTCar", r -> {
            JSONObject car = car(st, r.need("xqNo"), r.need("licenseNumber"));
            JSONObject map = new JSONObject();
            map.put("parkingType", car.getString("parkingType"));
            map.put("id", car.getString("id"));
            map.put("monthlyFee", car.getDoubleValue("monthlyFee"));
            JSONObject out = ok();
            out.put("map", map);
            return out;
        });
        s.route(SUP + "/bizincr1/saveCar", r -> {
            JSONObject car = car(st, r.need("xqNo"), r.need("licenseNumber"));
            int months = Integer.parseInt(r.need("mouths"));
            double amount = yuan(r.p, "total_fee");
            if (months < 1 || amount != months * car.getDoubleValue("monthlyFee")) {
                throw fail("412", "缴费金额与月租不符");
            }
            JSONObject rec = record(st, r, "T", amount);
            rec.put("car", car.getString("id"));
            rec.put("licenseNumber", car.getString("licenseNumber"));
            rec.put("parkingType", car.getString("parkingType"));
            rec.put("payMonths", months);
            JSONObject c = st.first("communities", "id", car.getString("xqId"));
            rec.put("address", c == null ? null : c.getString("communityName"));
            return tn(rec);
        });
        s.open("/mobile/get", r -> {
            JSONObject seg = phoneSegment(st, r.need("phone"));
            JSONObject out = new JSONObject();
            if (seg == null) {
                out.put("error_code", 201102);
                out.put("reason", "错误的手机号码");
                out.put("message", "错误的手机号码");
                return out;
            }
            out.put("error_code", 0);
            out.put("reason", "Return Successd!");
            JSONObject result = seg.clone();
            result.remove("prefix");
            out.put("result", result);
            return out;
        });
        s.route(SUP + "/bizincr/saveMobileChar", r -> {
            String phone = r.need("usernumber");
            if (phoneSegment(st, phone) == null) {
                throw fail("412", "不支持该号码充值");
            }
            JSONObject rec = record(st, r, "H", yuan(r.p, "total_fee"));
            rec.put("usernumber", phone);
            rec.put("payAmount", rec.getDoubleValue("saleAmount"));
            return tn(rec);
        });
        s.route(SUP + "/input/findSS", r -> {
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject c : st.where("trafficCities", null, null)) {
                if (!seen.contains(c.getString("province"))) {
                    seen.add(c.getString("province"));
                    JSONObject j = new JSONObject();
                    j.put("province", c.getString("province"));
                    list.add(j);
                }
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(SUP + "/input/findJtfk", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : st.where("trafficCities", "province", r.need("province"))) {
                JSONObject j = new JSONObject();
                j.put("city", c.getString("city"));
                list.add(j);
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(SUP + "/input/defaultCity", r -> {
            JSONObject c = st.first("trafficCities", "cityId", r.str("cityId"));
            JSONObject out = ok();
            out.put("province", c == null ? null : c.getString("province"));
            out.put("city", c == null ? null : c.getString("city"));
            return out;
        });
        s.route(SUP + "/input/jtfkInput", r -> {
            JSONObject c = trafficCity(st, r.need("province"), r.need("city"));
            if (c == null) {
                throw fail("404", "该城市暂不支持违章查询");
            }
            JSONObject out = ok();
            out.put("carCodeLen", c.getString("carCodeLen"));
            out.put("carEngineLen", c.getString("carEngineLen"));
            return out;
        });
        s.route(SUP + "/bizincr/listjtfkFromThird", r -> {
            String number = r.need("carnumber");
            JSONObject v = st.first("vehicles", "carnumber", number);
            JSONObject c = trafficCity(st, number.substring(0, 1), number.substring(0, 2));
            if (v == null || c == null) {
                throw fail("404", "未查询到该车辆信息，请核对车牌号");
            }
            checkTail(v.getString("vin"), r.str("carcode"), c.getString("carCodeLen"), "车辆识别码");
            checkTail(v.getString("engine"), r.str("cardrivenumber"), c.getString("carEngineLen"), "发动机号");
            JSONArray list = new JSONArray();
            for (JSONObject f : st.where("fines", "carnumber", number)) {
                if (!"paid".equals(f.getString("status"))) {
                    list.add(f);
                }
            }
            JSONObject out = Store.reply("success", list.isEmpty() ? "恭喜，暂无违章记录" : "查询成功");
            out.put("list", list);
            return out;
        });
        s.route(SUP + "/bizincr/save", r -> {
            JSONArray items = r.p.getJSONArray("items");
            if (items == null || items.isEmpty()) {
                throw fail("400", "请选择要缴纳的违章");
            }
            double amount = 0;
            double poundage = 0;
            JSONArray ids = new JSONArray();
            JSONObject fine = null;
            for (int i = 0; i < items.size(); i++) {
                JSONObject it = items.getJSONObject(i);
                fine = st.first("fines", "SecondaryUniqueCode", it.getString("secondaryuniquecode"));
                if (fine == null || "paid".equals(fine.getString("status")) || !"1".equals(fine.getString("CanProcess"))) {
                    throw fail("412", "违章记录不存在、已缴纳或不能在线缴纳");
                }
                amount += fine.getDoubleValue("count");
                poundage += fine.getDoubleValue("Poundage");
                ids.add(fine.getString("SecondaryUniqueCode"));
            }
            JSONObject rec = record(st, items.getJSONObject(0), r, "J", amount + poundage);
            rec.put("fines", ids);
            rec.put("count", amount);
            rec.put("money", amount + poundage);
            rec.put("poundage", poundage);
            rec.put("carnumber", fine.getString("carnumber"));
            rec.put("name", st.first("vehicles", "carnumber", fine.getString("carnumber")).getString("owner"));
            return tn(rec);
        });
        s.route(SUP + "/bizincr1/findCount", r -> {
            // One entry per month, newest first, holding that month's paid orders by type key.
            JSONObject m = st.needMember(r.need("memberId"));
            Map<String, JSONObject> months = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (JSONObject o : st.where("payOrders", "memberId", m.getString("memberId"))) {
                if ("paid".equals(o.getString("status")) && !"CZ".equals(o.getString("kind"))) {
                    JSONObject month = months.computeIfAbsent(o.getString("updateTime").substring(0, 7), k -> new JSONObject());
                    JSONArray l = month.getJSONArray(o.getString("kind"));
                    if (l == null) {
                        month.put(o.getString("kind"), l = new JSONArray());
                    }
                    l.add(o);
                }
            }
            JSONObject out = ok();
            out.put("listObj", new JSONArray(new ArrayList<>(months.values())));
            return out;
        });
    }

    /** Marks what a paid order paid for as paid (called by WalletApi once the money is taken). */
    static void settle(Store st, JSONObject order) {
        String kind = order.getString("kind");
        if (SDM_KIND.containsValue(kind)) {
            JSONObject a = st.first("sdmAccounts", "consNo", order.getString("account"));
            double paid = order.getDoubleValue("saleAmount");
            a.put("prepayBal", Math.round((a.getDoubleValue("prepayBal") + paid - a.getDoubleValue("owed")) * 100) / 100.0);
            a.put("owed", 0);
        } else if ("W".equals(kind) || "J".equals(kind)) {
            JSONArray ids = order.getJSONArray("W".equals(kind) ? "bills" : "fines");
            for (int i = 0; i < ids.size(); i++) {
                st.first("W".equals(kind) ? "propertyBills" : "fines", "W".equals(kind) ? "id" : "SecondaryUniqueCode", ids.getString(i)).put("status", "paid");
            }
        } else if ("T".equals(kind)) {
            JSONObject car = st.first("parkCars", "id", order.getString("car"));
            car.put("paidMonths", car.getIntValue("paidMonths") + order.getIntValue("payMonths"));
        }
        order.put("statusCN", "缴费成功");
    }

    private static JSONObject sdmAccount(Store st, String type, String consNo) {
        for (JSONObject a : st.where("sdmAccounts", "consNo", consNo)) {
            if (type.equals(a.getString("sdmType"))) {
                return a;
            }
        }
        throw fail("404", "未查询到该户号的账单，请核对户号");
    }

    /** The property bills of the house a query names (community, building, unit and room numbers). */
    private static List<JSONObject> propertyBills(Store st, JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : st.where("propertyBills", "xqId", q.getString("xqNo"))) {
            if (b.getString("buildNo").equals(q.getString("buildNo")) && b.getString("unitNo").equals(q.getString("unitNo"))
                    && b.getString("houseNo").equals(q.getString("houseNo"))) {
                out.add(b);
            }
        }
        return out;
    }

    private static JSONObject car(Store st, String xqId, String plate) {
        for (JSONObject c : st.where("parkCars", "licenseNumber", plate)) {
            if (xqId.equals(c.getString("xqId"))) {
                return c;
            }
        }
        throw fail("404", "未查询到该车辆在本小区的停车信息");
    }

    /** The seeded number segment of a phone number (longest prefix first), or null. */
    private static JSONObject phoneSegment(Store st, String phone) {
        for (int n = Math.min(phone.length(), 7); n >= 3; n--) {
            JSONObject seg = st.first("phoneSegments", "prefix", phone.substring(0, n));
            if (seg != null && phone.matches("1\\d{10}")) {
                return seg;
            }
        }
        return null;
    }

    private static JSONObject trafficCity(Store st, String province, String provinceAndCity) {
        for (JSONObject c : st.where("trafficCities", "province", province)) {
            if (provinceAndCity.equals(province) || provinceAndCity.equals(province + c.getString("city"))) {
                return c;
            }
        }
        return null;
    }

    /** A required tail ("99" = the whole number, "0" or empty = not asked) must match the stored number. */
    private static void checkTail(String stored, String given, String len, String what) {
        if (len == null || "0".equals(len) || len.isEmpty()) {
            return;
        }
        String want = "99".equals(len) ? stored : stored.substring(stored.length() - Integer.parseInt(len));
        if (!want.equalsIgnoreCase(given)) {
            throw fail("412", what + "不正确");
        }
    }

    /** An amount in yuan: WeChat and HB amounts come in fen. */
    private static double yuan(JSONObject p, String key) {
        double v = p.getDoubleValue(key);
        String type = p.getString("payType");
        return "wxPay".equals(type) || "hbPay".equals(type) ? v / 100 : v;
    }

    private static JSONObject record(Store st, Req r, String kind, double amount) {
        return record(st, r.p, r, kind, amount);
    }

    /** A new unpaid pay order of the request's member (memberInfoPid in fields) for amount yuan. */
    private static JSONObject record(Store st, JSONObject fields, Req r, String kind, double amount) {
        String memberId = fields == null ? null : fields.getString("memberInfoPid");
        if (memberId == null || !memberId.equals(r.member.getString("memberId"))) {
            throw fail("403", "用户信息不符");
        }
        if (amount <= 0) {
            throw fail("400", "支付金额不能为0");
        }
        JSONObject o = new JSONObject();
        o.put("tn", "TN" + st.newId());
        o.put("orderId", o.getString("tn"));
        o.put("kind", kind);
        o.put("memberId", memberId);
        o.put("payType", fields.getString("payType"));
        o.put("saleAmount", amount);
        o.put("status", "unpaid");
        o.put("statusCN", "待支付");
        o.put("dateCreated", Store.now());
        o.put("createTime", o.getString("dateCreated"));
        o.put("updateTime", o.getString("dateCreated"));
        st.list("payOrders").add(o);
        return o;
    }

    private static JSONObject tn(JSONObject order) {
        JSONObject out = ok();
        out.put("thirdBizIncrOrderId", order.getString("tn"));
        return out;
    }
}
