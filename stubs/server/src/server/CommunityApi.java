// The backend stand-in for the app's HTTP API: communities, a member's houses and areas, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.MDM;
import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of PlatformCommunityListApi, LocationXqRequest, SaveHouse, SetDefaultNeighborhoodRequest,
 * SaveMemberCommunityHouse, MyCommunityListApi, GetCityCommunityList and AreaListApi. A member's communities are
 * its "houses" ({id, xqId, isBinding, isCheckPass, floor/unit/room...}); "xqId" on the member is its default.
 * Communities a member adds itself are stored with isCustomized "Y" and stay out of the platform lists.
 */
class CommunityApi {
    private static final String[] PERMISSIONS = {"complaints", "repair", "parkingFees", "pass", "propertyConst", "ifPropertyPay", "opinion"};

    static void register(BackendServer s) {
        Store st = s.store();
        s.open(SUP + "/wyXqComplaint/listAllCommunity", r -> {
            JSONArray hot = new JSONArray();
            JSONArray all = new JSONArray();
            // In the order of their initials ("sorts"), as the app's letter bar expects.
            List<JSONObject> communities = st.where("communities", "isCustomized", "N");
            communities.sort(java.util.Comparator.comparing(c -> String.valueOf(c.getString("sorts"))));
            for (JSONObject c : communities) {
                JSONObject j = new JSONObject();
                for (String k : new String[]{"id", "communityName", "communityAddress", "cooperation", "sorts"}) {
                    j.put(k, c.get(k));
                }
                all.add(j);
                if ("Y".equals(c.getString("hot"))) {
                    hot.add(j);
                }
            }
            JSONObject out = ok();
            out.put("hotpropMemberCommunityBeanList", hot);
            out.put("propMemberCommunityBeanList", all);
            return out;
        });
        s.open(SUP + "/wyXqComplaint/propNearestDistance", r -> {
            double lng = Double.parseDouble(r.need("longitude")), lat = Double.parseDouble(r.need("latitude"));
            JSONObject best = null;
            double bestKm = st.setting("nearestMaxKm");
            for (JSONObject c : st.where("communities", "isCustomized", "N")) {
                double km = km(lat, lng, c.getDoubleValue("latitude"), c.getDoubleValue("longitudu"));
                if (km <= bestKm) {
                    best = c;
                    bestKm = km;
                }
            }
            if (best == null) {
                throw fail("404", "附近暂无开通的小区");
            }
            JSONObject out = ok();
            for (String k : new String[]{"id", "communityName", "communityAddress", "cooperation"}) {
                out.put(k, best.get(k));
            }
            out.put("distance", Math.round(bestKm * 1000));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/saveHouse", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject c = needCommunity(st, r.need("xqNo"));
            JSONObject out = ok();
            out.put("id", addHouse(st, m, c).getString("id"));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/changexq", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            if (house(m, needCommunity(st, r.need("xqId")).getString("id")) == null) {
                throw fail("404", "请先添加该小区");
            }
            m.put("xqId", r.need("xqId"));
            JSONObject out = ok();
            out.put("member", AccountApi.memberJson(st, r, m, null));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/saveMemberCommunityhouse", r -> addCustom(st, r));
        s.route(SUP + "/wyXqComplaint/findByPagerMbHouseBinding", r -> {
            JSONObject q = r.p;
            JSONObject m = st.needMember(q.getJSONObject("queryMap") == null ? null : (String) q.getJSONObject("queryMap").remove("memberId"));
            List<JSONObject> houses = new ArrayList<>();
            for (int i = 0; i < m.getJSONArray("houses").size(); i++) {
                houses.add(m.getJSONArray("houses").getJSONObject(i));
            }
            return Store.page(houses, q, h -> {
                JSONObject j = h.clone();
                j.remove("xqId");
                j.put("propCommunityhouse", communityJson(st, r, st.first("communities", "id", h.getString("xqId"))));
                return j;
            });
        });
        s.route(SUP + "/wyXqComplaint/findByXq", r -> Store.page(st.list("communities").toJavaList(JSONObject.class), r.p, c -> communityJson(st, r, c)));
        s.route(MDM + "/address/findAddressList", r -> {
            JSONArray list = new JSONArray();
            list.addAll(st.where("areas", "parentId", r.need("areaId")));
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
    }

    /** The house of a member in a community, or null. */
    static JSONObject house(JSONObject m, String xqId) {
        JSONArray houses = m.getJSONArray("houses");
        for (int i = 0; houses != null && i < houses.size(); i++) {
            if (xqId.equals(houses.getJSONObject(i).getString("xqId"))) {
                return houses.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject addHouse(Store st, JSONObject m, JSONObject c) {
        JSONObject h = house(m, c.getString("id"));
        if (h == null) {
            h = new JSONObject();
            h.put("id", st.newId());
            h.put("xqId", c.getString("id"));
            h.put("isBinding", "N");
            h.put("isCheckPass", 0);
            if (m.getJSONArray("houses") == null) {
                m.put("houses", new JSONArray());
            }
            m.getJSONArray("houses").add(h);
        }
        return h;
    }

    static JSONObject needCommunity(Store st, String id) {
        JSONObject c = st.first("communities", "id", id);
        if (c == null) {
            throw fail("404", "小区不存在");
        }
        return c;
    }

    /**
     * A name already known in the city adds that community (code 1002, which the app counts as saved);
     * otherwise a customized community is stored with the photos sent, added to the member, and offered as
     * default (flagMessage / flagcommunityName).
     */
    private static JSONObject addCustom(Store st, Req r) {
        JSONObject m = st.needMember(r.need("memberId"));
        String name = r.need("name");
        String cityId = r.need("cityId");
        for (JSONObject c : st.where("communities", "cityId", cityId)) {
            if (name.equals(c.getString("communityName"))) {
                addHouse(st, m, c);
                throw fail("1002", "小区“" + name + "”已存在，已添加到您的小区");
            }
        }
        JSONObject c = new JSONObject();
        c.put("id", st.newId());
        c.put("communityName", name);
        c.put("provinceId", r.str("provinceId"));
        c.put("cityId", cityId);
        c.put("communityAddress", areaName(st, r.str("provinceId")) + areaName(st, cityId));
        c.put("remark", r.str("remark"));
        JSONArray images = new JSONArray();
        for (String id : r.str("fileId") == null ? new String[0] : r.str("fileId").split("[,;\\s]+")) {
            if (st.file(id) == null) {
                throw fail("404", "图片不存在，请重新上传");
            }
            images.add(id);
        }
        c.put("images", images);
        c.put("isCustomized", "Y");
        c.put("cooperation", "N");
        c.put("hot", "N");
        c.put("sorts", "#");
        c.put("createdBy", m.getString("memberId"));
        c.put("dateCreated", Store.now());
        st.list("communities").add(c);
        addHouse(st, m, c);
        JSONObject out = Store.reply("success", "小区已提交");
        for (String k : new String[]{"id", "cityId", "communityName", "communityAddress"}) {
            out.put(k, c.get(k));
        }
        for (String k : PERMISSIONS) {
            out.put(k, false);
        }
        out.put("flagMessage", "小区“" + name + "”已提交审核，是否设为您的默认小区？");
        out.put("flagcommunityName", "设为默认小区");
        return out;
    }

    private static String areaName(Store st, String areaId) {
        JSONObject a = st.first("areas", "areaId", areaId);
        return a == null ? "" : a.getString("areaName");
    }

    /** The community object the member, my-community and city-list parsers read ("propCommunityhouse"). */
    static JSONObject communityJson(Store st, Req r, JSONObject c) {
        JSONObject j = new JSONObject();
        for (String k : new String[]{"id", "cityId", "areaid", "communityName", "communityAddress", "longitudu", "latitude", "cooperation", "isCustomized"}) {
            j.put(k, c.get(k));
        }
        for (String k : PERMISSIONS) {
            j.put(k, c.getString(k) == null ? "N" : c.getString(k));
        }
        j.put("comapyanyId", c.getString("companyId"));
        j.put("communityTel", c.getString("tel"));
        j.put("imgPath", r.urls(c.getJSONArray("images")));
        JSONObject city = new JSONObject(), area = new JSONObject();
        city.put("areaname", areaName(st, c.getString("cityId")));
        area.put("areaname", areaName(st, c.getString("areaid")));
        j.put("propCity", city);
        j.put("propArea", area);
        JSONObject company = st.first("companies", "id", c.getString("companyId"));
        if (company != null) {
            j.put("propCompany", company);
        }
        return j;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
