// The backend stand-in for the app's HTTP API: cart, orders, merchant coupons, evaluations, addresses and appointments, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.BackendServer.CART;
import static server.BackendServer.MDM;
import static server.BackendServer.OMS;
import static server.BackendServer.PDM;
import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of the cart APIs of logic/api/shop (adding to the cart is the goods screens'), ReceiveOrderRequest,
 * ShopPaymentTnRequest, OrderListApi, CancelOrderRequest, ConfirmReceiptRequest, IsDeleteOrderRequest,
 * MerchantChitListRequest, SaveOrderCommentRequest, the address APIs of MineLogic, StoreTypeRequest and the
 * appointment APIs.
 * <p>
 * Collections read: "carts" {id, memberId, productId, quantity}, "goods" {id, name, price, market_price, img,
 * stock, storeId, fullMoney, notFullMoney}, "stores" {id, name, phone, img, fullMoney, notFullMoney}, "coupons"
 * {couponNo, memberId, storeId, bound, parValue, status draft|employed|expired, endDate}. Kept: "orders", one
 * per merchant of a submitted order {orderNo, orderSubNo, tn, batchNum, memberNo, orderType, merchantNo,
 * statusPay, statusTotal, totalPayAmount, ..., items}; "payOrders", the TN the wallet pays; "goodsComments",
 * with the goods' own; "addresses"; "storeServices" {id, storeid, serverName, cost}; "appointments".
 */
class OrderApi {
    static final String WAIT_PAY = "0130", CANCELED = "0131", WAIT_SEND = "0120", WAIT_RECEIVE = "0170",
            WAIT_EVA = "0180", FINISHED = "0182", PAYING = "0410", PAID = "0420", PAY_CANCELLED = "0430";
    static final int MAX_ADDRESSES = 10;

    static void register(BackendServer s) {
        Store st = s.store();
        // ---- cart
        s.route(CART + "/cart/search", r -> cartReply(st, st.where("carts", "memberId", st.needMember(r.need("memberId")).getString("memberId"))));
        s.route(CART + "/cart/goAccount", r -> {
            List<JSONObject> lines = cartLines(st, r.need("memberId"), r.need("cartItemId"));
            for (JSONObject c : lines) {
                JSONObject g = st.first("goods", "id", c.getString("productId"));
                if (g == null || c.getIntValue("quantity") > g.getIntValue("stock")) {
                    throw fail("2", "部分商品库存不足，请重新选择");
                }
            }
            return cartReply(st, lines);
        });
        s.route(CART + "/cart/update", r -> {
            JSONObject c = cartLines(st, r.need("memberId"), r.need("cartItemId")).get(0);
            int count = r.p.getIntValue("count");
            JSONObject g = goods(st, c.getString("productId"));
            if (count < 1 || count > g.getIntValue("stock")) {
                throw fail("4", "商品库存不足");
            }
            c.put("quantity", count);
            JSONObject out = cartItem(st, c);
            out.putAll(ok());
            return out;
        });
        s.route(CART + "/cart/delete", r -> {
            st.list("carts").removeAll(cartLines(st, r.need("memberId"), r.need("cartItemId")));
            return ok();
        });

        // ---- orders
        s.route(OMS + "/btcoms/b2-oms-receive-order", r -> receiveOrder(st, r));
        s.route(OMS + "/btcoms/appPayment", r -> {
            syncPaid(st);
            // A new TN of its own for one unpaid order, paid from the order list.
            JSONObject o = order(st, r.member.getString("memberId"), r.need("orderNo"));
            if (!WAIT_PAY.equals(o.getString("statusTotal"))) {
                throw fail("400", "订单不是待付款状态");
            }
            detach(st, o);
            o.put("tn", "TN" + st.newId());
            o.put("aliasOrderNo", o.getString("tn"));
            payOrder(st, o.getString("tn"), o.getString("memberNo"), o.getDoubleValue("totalPayAmount"));
            o.put("payType", r.p.getString("payType"));
            JSONObject bean = new JSONObject();
            bean.put("orderNo", o.getString("orderNo"));
            bean.put("totalPayAmount", o.getDoubleValue("totalPayAmount"));
            JSONObject out = ok();
            out.put("wxOrderNo", o.getString("tn"));
            out.put("batchNum", o.getString("batchNum"));
            out.put("orderBean", new JSONArray(java.util.Collections.singletonList(bean)));
            return out;
        });
        s.route(OMS + "/oms-wd/findByOrderInfo", r -> {
            syncPaid(st);
            JSONObject q = r.p.getJSONObject("queryMap");
            String memberNo = st.needMember(q == null ? null : q.getString("memberNo")).getString("memberId");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject o : st.where("orders", "memberNo", memberNo)) {
                boolean status = blank(q.getString("statusTotal")) || q.getString("statusTotal").equals(o.getString("statusTotal"));
                boolean type = blank(q.getString("orderType")) || q.getString("orderType").equals(o.getString("orderType"));
                boolean no = blank(q.getString("orderNo")) || q.getString("orderNo").equals(o.getString("orderNo"));
                if (status && type && no && !o.getBooleanValue("deleted")) {
                    items.add(o);
                }
            }
            JSONObject page = r.p.clone();
            page.remove("queryMap");
            page.put("orderBy", "orderTimeStr");
            page.put("orderType", "desc");
            return Store.page(items, page, OrderApi::orderJson);
        });
        s.route(OMS + "/oms-retchg/b2c-oms-cancel-order", r -> {
            syncPaid(st);
            JSONObject o = st.first("orders", "orderSubNo", r.need("orderSubNo"));
            if (o == null || !o.getString("memberNo").equals(r.member.getString("memberId"))) {
                throw fail("404", "订单不存在");
            }
            if (!WAIT_PAY.equals(o.getString("statusTotal"))) {
                throw fail("400", "订单已支付，不能取消");
            }
            o.put("statusTotal", CANCELED);
            o.put("statusPay", PAY_CANCELLED);
            detach(st, o);
            JSONObject coupon = st.first("coupons", "couponNo", o.getString("voucherNo"));
            if (coupon != null) {
                coupon.put("status", "draft");
            }
            return ok();
        });
        s.route(OMS + "/oms-wd/confirmReceipt", r -> {
            JSONObject o = order(st, r.need("memberNo"), r.need("orderNo"));
            if (!WAIT_RECEIVE.equals(o.getString("statusTotal"))) {
                throw fail("400", "订单尚未发货");
            }
            o.put("statusTotal", WAIT_EVA);
            return ok();
        });
        s.route(OMS + "/oms-wd/isDelete", r -> {
            JSONObject o = order(st, r.need("memberNo"), r.need("orderNo"));
            if (!Arrays.asList(CANCELED, FINISHED).contains(o.getString("statusTotal"))) {
                throw fail("400", "订单未完成，不能删除");
            }
            o.put("deleted", true);
            return ok();
        });
        s.route(PDM + "/coupon/findCouponStore", r -> {
            String memberId = st.needMember(r.need("memberId")).getString("memberId");
            JSONArray list = new JSONArray();
            for (String storeId : r.need("storeId").split("\\|")) {
                JSONArray coupons = new JSONArray();
                for (JSONObject c : st.where("coupons", "storeId", storeId)) {
                    boolean usable = "draft".equals(c.getString("status")) && c.getString("endDate").compareTo(Store.now()) > 0;
                    if (memberId.equals(c.getString("memberId")) && (!"1".equals(r.str("status")) || usable)) {
                        coupons.add(c);
                    }
                }
                JSONObject m = st.first("stores", "id", storeId);
                JSONObject store = new JSONObject();
                store.put("storeId", storeId);
                store.put("storeName", m == null ? null : m.getString("name"));
                store.put("couponList", coupons);
                list.add(store);
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(MDM + "/memberProductComments/saveOrderProductComments", r -> {
            String memberId = st.needMember(r.need("userId")).getString("memberId");
            JSONArray comments = r.p.getJSONArray("memberProductComment");
            if (comments == null || comments.isEmpty()) {
                throw fail("400", "请填写评价");
            }
            // one order, its goods' comments in one submit
            JSONObject o = order(st, memberId, comments.getJSONObject(0).getString("orderItemId"));
            if (!WAIT_EVA.equals(o.getString("statusTotal")) && !WAIT_SEND.equals(o.getString("statusTotal"))) {
                throw fail("400", "订单不能评价");
            }
            for (int i = 0; i < comments.size(); i++) {
                JSONObject c = comments.getJSONObject(i);
                // kept with the goods' own comments (goodsComments), which the goods' evaluation list shows
                JSONObject saved = new JSONObject();
                saved.put("commentId", st.newId());
                saved.put("productId", c.getString("productId"));
                saved.put("storeId", o.getString("merchantNo"));
                saved.put("memberId", memberId);
                saved.put("orderItemId", o.getString("orderNo"));
                saved.put("content", c.getString("content"));
                saved.put("rating", c.getIntValue("rating"));
                saved.put("files", blank(c.getString("imgId")) ? new JSONArray() : new JSONArray(new ArrayList<>(Arrays.asList(c.getString("imgId").split(",")))));
                saved.put("conformityDegree", r.p.get("conformityDegree"));
                saved.put("serviceAttitude", r.p.get("serviceAttitude"));
                saved.put("deliverySpeed", r.p.get("deliverySpeed"));
                saved.put("dateCreated", Store.now());
                st.list("goodsComments").add(saved);
            }
            o.put("statusTotal", FINISHED);
            return ok();
        });

        // ---- addresses
        s.route(MDM + "/address/getAll", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : st.where("addresses", "memberId", st.needMember(r.need("memberId")).getString("memberId"))) {
                JSONObject o = a.clone();
                o.put("ssq_Address", areaName(st, a.getString("province")) + areaName(st, a.getString("city")) + areaName(st, a.getString("district")));
                o.put("shipping_Address", a.getString("addressName"));
                list.add(o);
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(MDM + "/address/saveAddress", r -> {
            String memberId = st.needMember(r.need("memberId")).getString("memberId");
            if (st.where("addresses", "memberId", memberId).size() >= MAX_ADDRESSES) {
                throw fail("400", "最多添加" + MAX_ADDRESSES + "个地址");
            }
            JSONObject a = new JSONObject();
            a.put("id", st.newId());
            a.put("memberId", memberId);
            fillAddress(st, a, r);
            st.list("addresses").add(a);
            JSONObject out = ok();
            out.put("id", a.getString("id"));
            return out;
        });
        s.route(MDM + "/address/updateAddress", r -> {
            fillAddress(st, address(st, r, r.need("id")), r);
            return ok();
        });
        s.route(MDM + "/address/deleteAddress", r -> {
            st.list("addresses").remove(address(st, r, r.need("addressId")));
            return ok();
        });
        s.route(MDM + "/address/setAddress", r -> {
            JSONObject a = address(st, r, r.need("addressId"));
            for (JSONObject other : st.where("addresses", "memberId", a.getString("memberId"))) {
                other.put("isDefault", false);
            }
            a.put("isDefault", true);
            return ok();
        });

        // ---- services and appointments
        s.route(SUP + "/propAdvert/getStoreType", r -> {
            JSONObject out = ok();
            out.put("list", st.where("storeServices", "storeid", r.need("storeId")));
            return out;
        });
        s.route(SUP + "/propAdvert/addAppointment", r -> {
            String memberId = st.needMember(r.need("userId")).getString("memberId");
            JSONObject service = st.first("storeServices", "id", r.need("serverId"));
            if (service == null || !service.getString("storeid").equals(r.str("storeid"))) {
                throw fail("404", "服务不存在");
            }
            for (String key : new String[] {"serviceTime", "address", "name", "phone"}) {
                if (blank(r.str(key))) {
                    throw fail("400", "请填写完整的预约信息");
                }
            }
            JSONObject a = new JSONObject();
            a.put("appontId", st.newId());
            a.put("appointOrder", "YY" + a.getString("appontId"));
            a.put("userId", memberId);
            a.put("storeId", service.getString("storeid"));
            a.put("serverId", service.getString("id"));
            a.put("serverName", service.getString("serverName"));
            a.put("cost", service.getString("cost"));
            a.put("severTime", r.str("serviceTime"));
            a.put("appointAddress", r.str("address"));
            a.put("appointName", r.str("name"));
            a.put("appointPhone", r.str("phone"));
            a.put("remarks", r.str("remarks"));
            a.put("status", "Order_Submit");
            a.put("orderTime", Store.now());
            st.list("appointments").add(a);
            JSONObject out = ok();
            out.put("appontId", a.getString("appontId"));
            return out;
        });
        s.route(SUP + "/propAdvert/getTmdmId", r -> {
            JSONObject q = r.p.getJSONObject("queryMap");
            String memberId = st.needMember(q == null ? null : q.getString("userId")).getString("memberId");
            JSONObject page = r.p.clone();
            page.remove("queryMap");
            page.put("orderBy", "orderTime");
            page.put("orderType", "desc");
            return Store.page(st.where("appointments", "userId", memberId), page, a -> {
                JSONObject o = a.clone();
                JSONObject m = st.first("stores", "id", a.getString("storeId"));
                o.put("storeName", m == null ? null : m.getString("name"));
                o.put("storeImg", m == null ? null : BackendServer.FILES + m.getString("img"));
                return o;
            });
        });
        s.route(SUP + "/propAdvert/updateAppointment", r -> {
            JSONObject a = st.first("appointments", "appontId", r.need("id"));
            if (a == null || !a.getString("userId").equals(r.need("userId"))) {
                throw fail("404", "预约不存在");
            }
            if (!"Order_Submit".equals(a.getString("status"))) {
                throw fail("400", "预约已受理，不能取消");
            }
            a.put("status", "Order_Cancel");
            return ok();
        });
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JSONObject goods(Store st, String id) {
        JSONObject g = st.first("goods", "id", id);
        if (g == null) {
            throw fail("1", "商品已下架");
        }
        return g;
    }

    /** Where the free-shipping threshold (fullMoney) and the fee below it (notFullMoney) are: the store's, else the goods'. */
    static JSONObject freight(JSONObject store, JSONObject goods) {
        return store != null && store.containsKey("fullMoney") ? store : goods != null && goods.containsKey("fullMoney") ? goods : null;
    }

    /** The member's cart lines of a comma-separated id list; an unknown id is an error. */
    static List<JSONObject> cartLines(Store st, String memberId, String ids) {
        List<JSONObject> lines = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject c = st.first("carts", "id", id.trim());
            if (c == null || !c.getString("memberId").equals(memberId)) {
                throw fail("404", "购物车中没有该商品");
            }
            lines.add(c);
        }
        return lines;
    }

    /** One cart line as the cart parsers read it; flag 1 = off the shelves, 3 = no stock, 4 = not enough. */
    static JSONObject cartItem(Store st, JSONObject c) {
        JSONObject g = st.first("goods", "id", c.getString("productId"));
        JSONObject m = g == null ? null : st.first("stores", "id", g.getString("storeId"));
        JSONObject o = new JSONObject();
        o.put("id", c.getString("id"));
        o.put("productId", c.getString("productId"));
        o.put("count", c.getIntValue("quantity"));
        o.put("merchantId", g == null ? c.getString("storeId") : g.getString("storeId"));
        o.put("merchantName", m == null ? null : m.getString("name"));
        o.put("productName", g == null ? "商品已下架" : g.getString("name"));
        o.put("price", g == null ? 0 : g.getDoubleValue("price"));
        o.put("marketPrice", g == null ? 0 : g.getDoubleValue("market_price"));
        o.put("productImg", g == null ? null : BackendServer.FILES + g.getString("img"));
        int stock = g == null ? 0 : g.getIntValue("stock");
        o.put("itemProduct", stock);
        if (g == null || stock < c.getIntValue("quantity")) {
            o.put("flag", g == null ? 1 : stock == 0 ? 3 : 4);
        }
        JSONObject freight = freight(m, g);
        if (freight != null) {
            o.put("fullMoney", freight.get("fullMoney"));
            o.put("notFullMoney", freight.get("notFullMoney"));
        }
        return o;
    }

    /** Cart lines grouped by merchant, in the order of first appearance. */
    static JSONObject cartReply(Store st, List<JSONObject> lines) {
        JSONArray merchants = new JSONArray();
        java.util.Map<String, JSONObject> byId = new java.util.LinkedHashMap<>();
        for (JSONObject c : lines) {
            JSONObject item = cartItem(st, c);
            JSONObject bean = byId.get(item.getString("merchantId"));
            if (bean == null) {
                bean = new JSONObject();
                bean.put("merchantId", item.getString("merchantId"));
                bean.put("merchantName", item.getString("merchantName"));
                bean.put("fullMoney", item.get("fullMoney"));
                bean.put("notFullMoney", item.get("notFullMoney"));
                bean.put("cartItemBeanList", new JSONArray());
                byId.put(item.getString("merchantId"), bean);
                merchants.add(bean);
            }
            bean.getJSONArray("cartItemBeanList").add(item);
        }
        JSONObject out = ok();
        out.put("cartMerchantBeanList", merchants);
        return out;
    }

    /**
     * Stores one order per merchant (omDTO) of the body, waiting for payment under one TN (wxOrderNo), uses
     * the coupons named, and takes ordered goods out of the member's cart.
     */
    static JSONObject receiveOrder(Store st, Req r) {
        JSONArray oms = r.p.getJSONArray("omDTO");
        if (oms == null || oms.isEmpty()) {
            throw fail("400", "订单没有商品");
        }
        String batchNum = "B" + st.newId(), tn = "TN" + st.newId();
        JSONArray beans = new JSONArray();
        double total = 0;
        List<JSONObject> made = new ArrayList<>();
        for (int i = 0; i < oms.size(); i++) {
            JSONObject om = oms.getJSONObject(i);
            String memberId = st.needMember(om.getString("memberNo")).getString("memberId");
            JSONObject merchant = st.first("stores", "id", om.getString("merchantNo"));
            if (merchant == null) {
                throw fail("404", "商家不存在");
            }
            JSONObject os = om.getJSONArray("osDTOs").getJSONObject(0);
            boolean group = "GROUP_BUY".equals(om.getString("orderType"));
            JSONArray lines = os.getJSONArray(group ? "oivDTOs" : "oiDTOs");
            if (lines == null || lines.isEmpty()) {
                throw fail("400", "订单没有商品");
            }
            if (!group && (blank(os.getString("userName")) || blank(os.getString("addressDetail")))) {
                throw fail("400", "请填写收货地址");
            }
            double goodsMoney = 0;
            JSONArray items = new JSONArray();
            for (int j = 0; j < lines.size(); j++) {
                JSONObject line = lines.getJSONObject(j);
                JSONObject g = goods(st, line.getString(group ? "productCode" : "commodityId"));
                int num = line.getIntValue("saleNum");
                if (num < 1 || num > g.getIntValue("stock")) {
                    throw fail("4", g.getString("name") + "库存不足");
                }
                g.put("stock", g.getIntValue("stock") - num);
                goodsMoney += g.getDoubleValue("price") * num;
                JSONObject item = new JSONObject();
                item.put("commodityId", g.getString("id"));
                item.put("commodityName", g.getString("name"));
                item.put("productCode", g.getString("id"));
                item.put("productName", g.getString("name"));
                item.put("unitPrice", g.getDoubleValue("price"));
                item.put("unitDeductedPrice", g.getDoubleValue("price"));
                item.put("imgPath", BackendServer.FILES + g.getString("img"));
                item.put("saleNum", num);
                if (group) {
                    item.put("orderItemVirtualNo", st.newId());
                    item.put("checkCode", String.format("%08d", Math.abs((tn + j).hashCode()) % 100000000));
                    item.put("barCode", "0");
                    item.put("startDate", Store.now().substring(0, 10));
                    item.put("validityDate", g.getString("validityDate"));
                    item.put("endDate", g.getString("validityDate"));
                }
                items.add(item);
            }
            JSONObject freight = freight(merchant, goods(st, lines.getJSONObject(0).getString(group ? "productCode" : "commodityId")));
            double fee = group || freight == null || freight.getDoubleValue("fullMoney") <= goodsMoney ? 0 : freight.getDoubleValue("notFullMoney");
            double discount = 0;
            JSONObject coupon = null;
            if (!blank(om.getString("voucherNo"))) {
                coupon = st.first("coupons", "couponNo", om.getString("voucherNo"));
                if (coupon == null || !memberId.equals(coupon.getString("memberId")) || !merchant.getString("id").equals(coupon.getString("storeId"))
                        || !"draft".equals(coupon.getString("status")) || goodsMoney < coupon.getDoubleValue("bound")) {
                    throw fail("400", "优惠券不可用");
                }
                discount = coupon.getDoubleValue("parValue");
            }
            JSONObject o = new JSONObject();
            o.put("orderNo", "D" + st.newId());
            o.put("orderSubNo", o.getString("orderNo") + "-1");
            o.put("aliasOrderNo", tn);
            o.put("tn", tn);
            o.put("batchNum", batchNum);
            o.put("memberNo", memberId);
            o.put("orderType", group ? "GROUP_BUY" : "GENERAL");
            o.put("payType", r.p.getString("payType"));
            o.put("orderTimeStr", Store.now());
            o.put("statusPay", PAYING);
            o.put("statusTotal", WAIT_PAY);
            o.put("merchantNo", merchant.getString("id"));
            o.put("merchantName", merchant.getString("name"));
            o.put("merchantPhone", merchant.getString("phone"));
            o.put("voucherNo", om.getString("voucherNo"));
            o.put("transportFee", fee);
            o.put("discountAmount", discount);
            o.put("totalPayAmount", Math.max(0, Math.round((goodsMoney + fee - discount) * 100) / 100.0));
            o.put("userName", os.getString("userName"));
            o.put("mobPhoneNum", os.getString("mobPhoneNum"));
            o.put("addressDetail", os.getString("addressDetail"));
            o.put("items", items);
            if (coupon != null) {
                coupon.put("status", "employed");
            }
            made.add(o);
            total += o.getDoubleValue("totalPayAmount");
            JSONObject bean = new JSONObject();
            bean.put("orderNo", o.getString("orderNo"));
            bean.put("totalPayAmount", o.getDoubleValue("totalPayAmount"));
            if (group) {
                JSONArray codes = new JSONArray();
                for (int j = 0; j < items.size(); j++) {
                    JSONObject code = new JSONObject();
                    code.put("itemId", items.getJSONObject(j).getString("orderItemVirtualNo"));
                    code.put("checkCode", items.getJSONObject(j).getString("checkCode"));
                    code.put("validityDate", items.getJSONObject(j).getString("validityDate"));
                    codes.add(code);
                }
                bean.put("orderGroupItem", codes);
            }
            beans.add(bean);
            // ordered goods leave the cart
            for (int j = 0; j < items.size(); j++) {
                String productId = items.getJSONObject(j).getString("commodityId");
                st.list("carts").removeIf(c -> memberId.equals(((JSONObject) c).getString("memberId")) && productId.equals(((JSONObject) c).getString("productId")));
            }
        }
        st.list("orders").addAll(made);
        payOrder(st, tn, made.get(0).getString("memberNo"), total);
        JSONObject out = ok();
        out.put("wxOrderNo", tn);
        out.put("batchNum", batchNum);
        out.put("totalPayAmount", Math.round(total * 100) / 100.0);
        out.put("orderBean", beans);
        return out;
    }

    static JSONObject order(Store st, String memberNo, String orderNo) {
        JSONObject o = st.first("orders", "orderNo", orderNo);
        if (o == null || !o.getString("memberNo").equals(memberNo) || o.getBooleanValue("deleted")) {
            throw fail("404", "订单不存在");
        }
        return o;
    }

    /** An order as OrderListApi reads it: the order, one sub-order with the address and its goods. */
    static JSONObject orderJson(JSONObject o) {
        JSONObject out = o.clone();
        out.remove("items");
        JSONObject sub = new JSONObject();
        sub.put("orderSubNo", o.getString("orderSubNo"));
        sub.put("userName", o.getString("userName"));
        sub.put("mobPhoneNum", o.getString("mobPhoneNum"));
        sub.put("addressDetail", o.getString("addressDetail"));
        sub.put("GROUP_BUY".equals(o.getString("orderType")) ? "orderItemVirtualList" : "orderItemInfoList", o.getJSONArray("items"));
        JSONArray subs = new JSONArray();
        subs.add(sub);
        out.put("orderSubInfoList", subs);
        return out;
    }

    static JSONObject address(Store st, Req r, String id) {
        JSONObject a = st.first("addresses", "id", id);
        if (a == null || !a.getString("memberId").equals(r.member.getString("memberId"))) {
            throw fail("404", "地址不存在");
        }
        return a;
    }

    /** The name of a region code (the app sends codes from the region picker), else the text itself. */
    static String areaName(Store st, String code) {
        JSONObject area = st.first("areas", "areaId", code);
        return area == null ? code : area.getString("areaName");
    }

    static void fillAddress(Store st, JSONObject a, Req r) {
        for (String key : new String[] {"consignee", "mobile", "province", "city", "district", "addressName"}) {
            if (blank(r.str(key))) {
                throw fail("400", "请填写完整的地址信息");
            }
            a.put(key, r.str(key).trim());
        }
        boolean isDefault = "1".equals(r.str("default_Address"))
                || st.where("addresses", "memberId", a.getString("memberId")).stream().noneMatch(o -> o != a && o.getBooleanValue("isDefault"));
        if (isDefault) {
            for (JSONObject other : st.where("addresses", "memberId", a.getString("memberId"))) {
                other.put("isDefault", false);
            }
        }
        a.put("isDefault", isDefault);
    }

    /**
     * The pay order of a TN, kind "O" (shop order), that the wallet payment (mdm/mycard/payment, the wallet's
     * stand-in) takes by its TN and marks paid.
     */
    static void payOrder(Store st, String tn, String memberId, double amount) {
        JSONObject p = new JSONObject();
        p.put("tn", tn);
        p.put("kind", "O");
        p.put("memberId", memberId);
        p.put("saleAmount", Math.round(amount * 100) / 100.0);
        p.put("status", "unpaid");
        p.put("dateCreated", Store.now());
        st.list("payOrders").add(p);
    }

    /** An unpaid order leaves the pay order of its TN: the amount due drops by its own, and nothing left cancels it. */
    static void detach(Store st, JSONObject o) {
        JSONObject pay = st.first("payOrders", "tn", o.getString("tn"));
        if (pay != null && "unpaid".equals(pay.getString("status"))) {
            double left = Math.round((pay.getDoubleValue("saleAmount") - o.getDoubleValue("totalPayAmount")) * 100) / 100.0;
            pay.put("saleAmount", Math.max(0, left));
            if (left <= 0) {
                pay.put("status", "cancelled");
            }
        }
    }

    /** Unpaid orders whose TN has been paid (its pay order "paid") wait for sending. */
    static void syncPaid(Store st) {
        for (JSONObject o : st.where("orders", "statusTotal", WAIT_PAY)) {
            JSONObject p = st.first("payOrders", "tn", o.getString("tn"));
            if (p != null && "paid".equals(p.getString("status"))) {
                o.put("statusPay", PAID);
                o.put("statusTotal", WAIT_SEND);
            }
        }
    }
}
