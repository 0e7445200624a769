// The backend stand-in for the app's HTTP API: flea-market goods, house posts and comments, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of SaveFleaMarketGoodsRequest and SaveRentHouseRequest (saveWyXqActivity, stored in "activities", which
 * HomeApi's findByPagerActivity lists), DeleteFleaMarketGoodsRequest, and the comments of GetCommentList,
 * SaveCommentApi and DeleteComment (stored in "comments").
 */
class MarketApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(SUP + "/wyXqComplaint/saveWyXqActivity", r -> {
            JSONObject m = st.needMember(r.need("memberid"));
            JSONObject a = new JSONObject();
            a.put("id", st.newId());
            a.put("memberId", m.getString("memberId"));
            a.put("xqId", r.need("xqNo"));
            a.put("title", r.need("title"));
            for (String k : new String[]{"wyNo", "type", "activityType", "status", "fleaMarketType", "transactionType", "phone", "price", "activityContent"}) {
                a.put(k, r.str(k));
            }
            a.put("cityid", r.str("cityId"));
            a.put("version", "YGS");
            a.put("flowerCount", 0);
            a.put("commentNumber", 0);
            JSONArray images = new JSONArray();
            for (String id : r.str("fileId") == null ? new String[0] : r.str("fileId").split(",")) {
                if (st.file(id) == null) {
                    throw fail("404", "图片不存在");
                }
                images.add(id);
            }
            a.put("images", images);
            a.put("dateCreated", Store.now());
            a.put("dateUpdated", a.getString("dateCreated"));
            a.put("createDateStr", a.getString("dateCreated").substring(0, 10));
            st.list("activities").add(a);
            JSONObject out = ok();
            out.put("id", a.getString("id"));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/delUniversal", r -> {
            JSONObject a = st.first("activities", "id", r.need("id"));
            if (a == null || !a.getString("memberId").equals(r.need("memberid"))) {
                throw fail("404", "信息不存在");
            }
            st.list("activities").remove(a);
            return ok();
        });
        s.route(SUP + "/wyXqComplaint/findByPagerComment", r -> {
            // The comments of one item (complaintId), or, without one, those a member wrote (memberId or memberid).
            JSONObject q = r.p.getJSONObject("queryMap");
            q = q == null ? new JSONObject() : q;
            String member = q.getString(q.containsKey("memberId") ? "memberId" : "memberid");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject c : st.list("comments").toJavaList(JSONObject.class)) {
                boolean match = q.getString("complaintId") != null ? q.getString("complaintId").equals(c.getString("complaintId")) : member == null || member.equals(c.getString("memberId"));
                for (String k : new String[]{"complaintType", "status"}) {
                    match &= q.getString(k) == null || q.getString(k).equals(c.getString(k));
                }
                if (match) {
                    items.add(c);
                }
            }
            JSONObject page = r.p.clone();
            page.remove("queryMap");
            JSONObject out = Store.page(items, page, c -> commentJson(st, r, c));
            out.put("totalCount", out.get("total"));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/saveMbWxComment", r -> {
            String content = r.need("content");
            if (content.length() > 200) {
                throw fail("400", "评论不能超过200字");
            }
            JSONObject c = new JSONObject();
            c.put("id", st.newId());
            c.put("memberId", st.needMember(r.need("memberId")).getString("memberId"));
            c.put("complaintId", r.need("complaintId"));
            c.put("complaintType", r.need("complaintType"));
            c.put("content", content);
            c.put("status", "0");
            c.put("dateCreated", Store.now());
            c.put("dateUpdated", c.getString("dateCreated"));
            st.list("comments").add(c);
            JSONObject a = st.first("activities", "id", c.getString("complaintId"));
            if (a != null) {
                a.put("commentNumber", a.getIntValue("commentNumber") + 1);
            }
            JSONObject out = ok();
            out.put("id", c.getString("id"));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/delComment", r -> {
            JSONObject c = st.first("comments", "id", r.need("id"));
            if (c == null || !c.getString("memberId").equals(r.member.getString("memberId"))) {
                throw fail("404", "评论不存在");
            }
            st.list("comments").remove(c);
            return ok();
        });
    }

    private static JSONObject commentJson(Store st, Req r, JSONObject c) {
        JSONObject j = c.clone();
        j.put("dateCreateStr", c.getString("dateCreated"));
        JSONObject m = st.member(c.getString("memberId"));
        JSONObject author = new JSONObject();
        if (m != null) {
            author.put("memberId", m.getString("memberId"));
            author.put("nickname", m.getString("nickName"));
            author.put("photourl", r.url(m.getString("photo")));
        }
        j.put("mbMember", author);
        return j;
    }
}
