// The backend stand-in for the app's HTTP API: adverts, topics, cart count, upgrade, feedback and uploads, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static server.BackendServer.CART;
import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of GetAdvertById, GetAdvertPager, QueryNeighborTopics and QueryMyTopics (and the other findByPagerActivity lists),
 * QueryShopCartCountApi, FindUpgradeApi, SaveFeedback, MultipartUploadTask and JsonUploadTask.
 */
class HomeApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(SUP + "/propAdvert/getPropAdvertId", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : adverts(st, r)) {
                list.add(advertJson(r, a));
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(SUP + "/propAdvert/getPropAdvertPager", r -> Store.page(adverts(st, r), r.p, a -> advertJson(r, a)));
        s.route(SUP + "/wyXqComplaint/findByPagerActivity", r -> {
            // Without a community in the query, the topics are those of the member's default community.
            JSONObject q = r.p.getJSONObject("queryMap");
            String xqId = q != null && q.containsKey("xqId") ? null : r.member.getString("xqId");
            // A title in the query is a keyword the title contains; memberid names the author (the member's own posts).
            String word = q == null ? null : (String) q.remove("title");
            if (q != null && q.containsKey("memberid")) {
                q.put("memberId", q.remove("memberid"));
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject a : st.where("activities", "xqId", xqId)) {
                if (word == null || String.valueOf(a.getString("title")).contains(word)) {
                    items.add(a);
                }
            }
            return Store.page(items, r.p, a -> activityJson(st, r, a));
        });
        s.route(CART + "/cart/getCount", r -> {
            int count = 0;
            for (JSONObject c : st.where("carts", "memberId", st.needMember(r.need("memberId")).getString("memberId"))) {
                count += c.getIntValue("quantity");
            }
            JSONObject out = ok();
            out.put("count", count);
            return out;
        });
        s.open(SUP + "/input/findUpgrade", r -> {
            // The newest record of the app above the installed version, if any.
            JSONObject best = null;
            int current = Integer.parseInt(r.need("dqVersioncode"));
            for (JSONObject u : st.where("upgrade", "appname", r.need("appname"))) {
                boolean source = r.str("versionSource") == null || r.str("versionSource").equals(u.getString("versionSource"));
                if (source && u.getIntValue("versioncode") > current && (best == null || u.getIntValue("versioncode") > best.getIntValue("versioncode"))) {
                    best = u;
                }
            }
            JSONObject out = ok();
            if (best != null) {
                JSONObject bean = best.clone();
                bean.remove("file");
                byte[] apk = st.fileBytes(st.file(best.getString("file")));
                bean.put("upgradeurl", r.url(best.getString("file")));
                bean.put("upgradesize", apk.length);
                bean.put("md5", Store.md5(apk));
                out.put("bean", bean);
            }
            return out;
        });
        s.route(SUP + "/input/saveFeedback", r -> {
            String content = r.need("content");
            if (content.length() > 200) {
                throw fail("400", "反馈内容不能超过200字");
            }
            JSONObject f = new JSONObject();
            f.put("id", st.newId());
            f.put("memberId", st.needMember(r.need("memberInfoid")).getString("memberId"));
            f.put("content", content);
            f.put("devicetype", r.str("devicetype"));
            f.put("versioncode", r.str("versioncode"));
            f.put("appname", r.str("appname"));
            f.put("dateCreated", Store.now());
            st.list("feedbacks").add(f);
            JSONObject out = Store.reply("success", "感谢您的反馈");
            out.put("id", f.getString("id"));
            return out;
        });
        s.route(SUP + "/upload/AppUploads", r -> {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(r.need("data"));
            } catch (IllegalArgumentException e) {
                throw fail("400", "文件数据无效");
            }
            String id = st.putFile(r.str("fileName"), null, data, r.str("entityType"), r.member);
            JSONObject out = ok();
            out.put("id", id);
            out.put("url", r.url(id));
            return out;
        });
        s.route(SUP + "/gg/uploadServlet", r -> {
            if (r.files.isEmpty()) {
                throw fail("400", "没有上传文件");
            }
            Req.Part part = r.files.get(0);
            String id = st.putFile(part.fileName, part.type, part.data, r.str("entityType"), r.member);
            JSONObject out = ok();
            out.put("filePathDisk", id);
            out.put("ggImgSrc", r.url(id));
            out.put("ggImgSrcSlt", r.url(id));
            return out;
        });
    }

    /** The adverts of a position (code) for the community and its property company, in their "sort" order. */
    private static List<JSONObject> adverts(Store st, Req r) {
        String xq = r.str("communityhouseId"), company = r.str("companyId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : st.where("adverts", "code", r.need("code"))) {
            if ((a.getString("xqId") == null || a.getString("xqId").equals(xq)) && (a.getString("companyId") == null || a.getString("companyId").equals(company))) {
                out.add(a);
            }
        }
        out.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
        return out;
    }

    private static JSONObject advertJson(Req r, JSONObject a) {
        JSONObject j = new JSONObject();
        for (String k : new String[]{"id", "name", "description", "productId", "merchantId", "operationId", "productType", "type", "linkCode"}) {
            j.put(k, a.get(k));
        }
        if (a.getString("linkFile") != null) {
            j.put("linkCode", r.url(a.getString("linkFile")));
        }
        j.put("imageAddres", r.url(a.getString("image")));
        JSONArray imgs = new JSONArray();
        JSONArray ids = a.getJSONArray("images");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject img = new JSONObject();
            img.put("imgpath", r.url(ids.getString(i)));
            imgs.add(img);
        }
        j.put("imagpath", imgs);
        return j;
    }

    private static JSONObject activityJson(Store st, Req r, JSONObject a) {
        JSONObject j = a.clone();
        j.remove("images");
        JSONObject m = st.member(a.getString("memberId"));
        JSONObject author = new JSONObject();
        if (m != null) {
            author.put("memberId", m.getString("memberId"));
            author.put("nickname", m.getString("nickName"));
            author.put("photourl", r.url(m.getString("photo")));
        }
        j.put("mbMember", author);
        j.put("createTimeStr", a.getString("dateCreated"));
        j.putIfAbsent("flowerCount", 0);
        j.putIfAbsent("commentNumber", 0);
        // A topic names its type by id; the list shows the type's name.
        JSONObject type = st.first("topicTypes", "id", a.getString("activityType"));
        if (type != null) {
            j.put("activityType", type.getString("typeName"));
        }
        j.put("imgPath", r.urls(a.getJSONArray("images")));
        return j;
    }
}
