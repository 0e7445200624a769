// The backend stand-in for the app's HTTP API: the member's own lists (honey, favourites, coupons, service records, posts), not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.MDM;
import static server.BackendServer.PDM;
import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of HoneyDetailRequest and HoneyListRequest (the honey balance is the member's "integral", its history
 * the "honeyRecords" newest first; the favourites and their toggles are LifeApi's);
 * ChitListApi and ChargeCouponApi ("coupons" {id, couponNo, password, memberId, storeId, merchantName, bound,
 * parValue, status draft|employed|expired, endDate, description}; a code is redeemed once, by its password; the
 * grab-coupon page lists the ones no member holds);
 * GetMaintenanceList (a member's own "complaints", repairs type 2 and complaints type 1, as the property area
 * stores them); SaveStoreCommentRequest (a store's evaluation, kept with the store's comments, "goodsComments"
 * without a productId); the replies, posts and messages are NeighborApi's.
 */
class MineApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(MDM + "/pointBusinessRecord/getPointByMemberId", r -> {
            JSONObject out = ok();
            out.put("point", st.needMember(r.need("memberId")).getDoubleValue("integral"));
            return out;
        });
        s.route(MDM + "/pointBusinessRecord/getPointRecordByMemberId", r -> {
            List<JSONObject> records = st.where("honeyRecords", "memberId", r.need("memberId"));
            r.p.put("orderBy", "changeTime");
            r.p.put("orderType", "desc");
            return Store.page(records, r.p, h -> h);
        });
        s.route(PDM + "/coupon/findCouponPage", r -> {
            String memberId = st.needMember(r.need("memberId")).getString("memberId");
            List<JSONObject> usable = new ArrayList<>();
            for (JSONObject c : st.where("coupons", "memberId", memberId)) {
                boolean store = r.str("storeId") == null || r.str("storeId").equals(c.getString("storeId"));
                // status 1 or issued: the usable ones, unused and not past their end date
                boolean status = !"1".equals(r.str("status")) && !"issued".equals(r.str("status")) || "draft".equals(c.getString("status")) && c.getString("endDate").compareTo(Store.now()) >= 0;
                if (store && status) {
                    usable.add(c);
                }
            }
            r.p.put("orderBy", "endDate");
            return Store.page(usable, r.p, c -> {
                JSONObject j = c.clone();
                j.remove("password");
                j.putIfAbsent("couponTemplateName", c.getString("merchantName") + c.getIntValue("parValue") + "元代金券");
                return j;
            });
        });
        s.route(PDM + "/coupon/chargeCoupon", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject c = st.first("coupons", "couponNo", r.need("couponNo"));
            if (c == null || c.getString("memberId") != null || !r.need("password").equals(c.getString("password"))) {
                throw fail("404", "代金券号或密码输入有误");
            }
            c.put("memberId", m.getString("memberId"));
            m.put("optCounter", m.getIntValue("optCounter") + 1);
            return ok();
        });
        s.route(SUP + "/wyXqComplaint/findByPagerWyXqComplaint", r -> {
            JSONObject q = r.p.getJSONObject("queryMap");
            String memberId = st.needMember(q == null ? null : (String) q.remove("memberid")).getString("memberId");
            return Store.page(st.where("complaints", "memberId", memberId), r.p, c -> {
                JSONObject j = c.clone();
                j.put("complaintStatus", c.getIntValue("status"));
                j.put("imgPath", r.urls(c.getJSONArray("images")));
                JSONObject xq = st.first("communities", "id", c.getString("xqNo"));
                if (xq != null) {
                    JSONObject house = new JSONObject();
                    house.put("communityName", xq.getString("communityName"));
                    j.put("propCommunityhouse", house);
                }
                return j;
            });
        });
        s.route(MDM + "/memberProductComments/saveStoreComments", r -> {
            String memberId = st.needMember(r.need("userId")).getString("memberId");
            if (st.first("stores", "id", r.need("storeId")) == null) {
                throw fail("404", "商家不存在");
            }
            JSONObject c = new JSONObject();
            c.put("commentId", st.newId());
            c.put("storeId", r.need("storeId"));
            c.put("memberId", memberId);
            c.put("content", r.str("description"));
            c.put("rating", r.p.getIntValue("score"));
            for (String k : new String[]{"conformityDegree", "serviceAttitude", "deliverySpeed", "storeType", "serverId"}) {
                c.put(k, r.p.get(k));
            }
            c.put("dateCreated", Store.now());
            st.list("goodsComments").add(c);
            return ok();
        });
        s.open("/web/grabCoupon", r -> {
            // The grab-coupon page of ChitExchangeOrShareActivity (ServerConfig.grabCouponUrl): the coupons that no
            // member holds yet; its script hands the screen the share info, its link shares it (AndroidJS).
            String url = r.base + "/web/grabCoupon";
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>领券中心</h3>");
            for (JSONObject c : st.where("coupons", null, null)) {
                if (c.getString("memberId") == null) {
                    h.append("<p>").append(LifeApi.esc(c.getString("merchantName"))).append(" ").append(c.getIntValue("parValue"))
                            .append("元代金券 有效期至").append(LifeApi.esc(c.getString("endDate"))).append("</p>");
                }
            }
            h.append("<p><a href=\"javascript:AndroidJS.returnShareInfo()\">分享给好友</a></p><script>AndroidJS.setShareIntemt('领券中心', '小区商家代金券，快来领取', '")
                    .append(url).append("', '").append(url).append("');</script>");
            JSONObject out = new JSONObject();
            out.put("html", h.append("</body></html>").toString());
            return out;
        });
    }
}
