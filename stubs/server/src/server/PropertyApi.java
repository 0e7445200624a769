// The backend stand-in for the app's HTTP API: home binding, notices, repairs, complaints and suggestions, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of BuildingListRequest, SendSmsCodeRequest, BindHouseUser, NoticeListApi, GetComplainTypeList and
 * SubmitComplaintRequest (comments, suggestions as SaveActivityRequest and PhoneLocationApi's number lookup are
 * NeighborApi's and PaymentApi's). A community's "buildings" hold "units" that hold "rooms"; "roomOwners" are the
 * property office's records of the owners' phones per room. Binding with an SMS code sent to a recorded phone is
 * bound at once; otherwise the binding waits for the office's review.
 */
class PropertyApi {
    private static final String SMS_TYPE = "BinDingUser";

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(SUP + "/wyXqComplaint/findHouseInfoByXqId", r -> {
            JSONObject c = CommunityApi.needCommunity(st, r.need("xqId"));
            String type = r.need("type");
            JSONArray nodes = "1".equals(type) ? c.getJSONArray("buildings") : children(c, r.need("parentId"));
            JSONArray list = new JSONArray();
            for (int i = 0; nodes != null && i < nodes.size(); i++) {
                list.add(houseJson(st, nodes.getJSONObject(i), r.str("parentId")));
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(SUP + "/sms/sendSmsCells", r -> {
            String mobile = r.need("mobile");
            List<String> phones = ownerPhones(st, r.need("roomId"));
            if (!mobile.matches("1\\d{10}")) {
                throw fail("400", "手机号码格式不正确");
            }
            if (!phones.isEmpty() && !phones.contains(mobile)) {
                throw fail("403", "手机号码与业主预留号码不符");
            }
            st.newSmsCode(mobile, r.need("smsType"));
            return Store.reply("success", "验证码已发送");
        });
        s.route(SUP + "/wyXqComplaint/newSaveMbHouseBinding", r -> bind(st, r));
        s.route(SUP + "/wyXqComplaint/findByPagerNotice", r -> Store.page(st.list("notices").toJavaList(JSONObject.class), r.p, n -> {
            JSONObject j = n.clone();
            j.put("createTimeStr", n.getString("dateCreated"));
            j.put("imgPath", r.urls(n.getJSONArray("images")));
            return j;
        }));
        s.route(SUP + "/wyXqComplaint/getWqXqComplaitType", r -> {
            List<JSONObject> types = st.where("complaintTypes", "type", r.need("type"));
            types.sort((a, b) -> a.getIntValue("rank") - b.getIntValue("rank"));
            JSONObject out = ok();
            out.put("list", types);
            return out;
        });
        s.route(SUP + "/wyXqComplaint/saveWyXqComplaint", r -> complain(st, r));
    }

    /** The member id of a request, which must be the signed-in member's own. */
    private static String own(Req r, String memberId) {
        if (!r.member.getString("memberId").equals(memberId)) {
            throw fail("403", "无权操作");
        }
        return memberId;
    }

    /** The units of a building or the rooms of a unit of the community, by the parent's id. */
    private static JSONArray children(JSONObject c, String parentId) {
        for (JSONObject b : nodes(c.getJSONArray("buildings"))) {
            if (parentId.equals(b.getString("id"))) {
                return b.getJSONArray("units");
            }
            for (JSONObject u : nodes(b.getJSONArray("units"))) {
                if (parentId.equals(u.getString("id"))) {
                    return u.getJSONArray("rooms");
                }
            }
        }
        throw fail("404", "楼栋或单元不存在");
    }

    private static List<JSONObject> nodes(JSONArray a) {
        return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
    }

    /** The path [building, unit, room] of a room of the community, or null. */
    private static JSONObject[] roomPath(JSONObject c, String roomId) {
        for (JSONObject b : nodes(c.getJSONArray("buildings"))) {
            for (JSONObject u : nodes(b.getJSONArray("units"))) {
                for (JSONObject room : nodes(u.getJSONArray("rooms"))) {
                    if (room.getString("id").equals(roomId)) {
                        return new JSONObject[]{b, u, room};
                    }
                }
            }
        }
        return null;
    }

    /** A building, unit or room row; a room carries its owners' recorded phones without the last four digits. */
    private static JSONObject houseJson(Store st, JSONObject node, String parentId) {
        JSONObject j = new JSONObject();
        j.put("id", node.getString("id"));
        j.put("pId", parentId);
        j.put("houseName", node.getString("name"));
        if (!node.containsKey("units")) {
            j.put("room", node.getString("name"));
            j.put("roomId", node.getString("id"));
            List<String> masked = new ArrayList<>();
            for (String p : ownerPhones(st, node.getString("id"))) {
                masked.add(p.substring(0, p.length() - 4));
            }
            j.put("phone", masked.isEmpty() ? null : String.join(",", masked));
        }
        return j;
    }

    private static List<String> ownerPhones(Store st, String roomId) {
        List<String> phones = new ArrayList<>();
        for (JSONObject o : st.where("roomOwners", "roomId", roomId)) {
            phones.add(o.getString("phone"));
        }
        return phones;
    }

    /**
     * Binds the member to a room. A code sent to one of the room's recorded owner phones binds at once (check
     * passed); without one (tenants and relatives of a recorded room, or a room without records) the binding
     * waits for the office's review.
     */
    private static JSONObject bind(Store st, Req r) {
        JSONObject m = st.needMember(own(r, r.need("memberId")));
        JSONObject c = CommunityApi.needCommunity(st, r.need("xqNo"));
        JSONObject[] path = roomPath(c, r.need("roomId"));
        if (path == null) {
            throw fail("404", "房间不存在");
        }
        String identity = r.need("identity");
        if (!identity.matches("[123]")) {
            throw fail("400", "与业主关系错误");
        }
        String phone = r.need("userPhone");
        List<String> phones = ownerPhones(st, path[2].getString("id"));
        if (!phones.isEmpty() && !phones.contains(phone)) {
            throw fail("403", "手机号码与业主预留号码不符");
        }
        boolean verified = false;
        if (r.str("code") != null) {
            st.checkSmsCode(phone, SMS_TYPE, r.str("code"), true);
            verified = !phones.isEmpty();
        } else if ("1".equals(identity) || phones.isEmpty()) {
            throw fail("400", "请输入验证码");
        }
        JSONObject h = CommunityApi.house(m, c.getString("id"));
        if (h == null) {
            h = new JSONObject();
            h.put("id", st.newId());
            h.put("xqId", c.getString("id"));
            if (m.getJSONArray("houses") == null) {
                m.put("houses", new JSONArray());
            }
            m.getJSONArray("houses").add(h);
        }
        h.put("floorNumber", path[0].getString("number"));
        h.put("unitNumber", path[1].getString("number"));
        h.put("roomNumber", path[2].getString("number"));
        h.put("floorName", path[0].getString("name"));
        h.put("unitName", path[1].getString("name"));
        h.put("roomName", path[2].getString("name"));
        h.put("roomId", path[2].getString("id"));
        h.put("identity", identity);
        h.put("userName", r.str("userName"));
        h.put("userPhone", phone);
        h.put("isBinding", verified ? "Y" : "N");
        h.put("isCheckPass", verified ? 2 : 1);
        JSONObject out = Store.reply("success", verified ? "绑定成功" : "已提交，等待物业审核");
        out.put("id", h.getString("id"));
        return out;
    }

    /** A repair (type 2) or complaint (type 1) of a member bound to the community, which must offer it. */
    private static JSONObject complain(Store st, Req r) {
        JSONObject m = st.needMember(own(r, r.need("memberid")));
        JSONObject c = CommunityApi.needCommunity(st, r.need("xqNo"));
        String type = r.need("type");
        JSONObject h = CommunityApi.house(m, c.getString("id"));
        if (h == null || !"Y".equals(h.getString("isBinding"))) {
            throw fail("403", "请先绑定该小区");
        }
        if (!"Y".equals(c.getString("1".equals(type) ? "complaints" : "repair"))) {
            throw fail("403", "该小区暂未开通此服务");
        }
        JSONObject t = st.first("complaintTypes", "id", r.need("complaintType"));
        if (t == null || !type.equals(t.getString("type"))) {
            throw fail("400", "类型错误");
        }
        JSONObject o = new JSONObject();
        o.put("id", st.newId());
        o.put("memberId", m.getString("memberId"));
        o.put("xqNo", c.getString("id"));
        o.put("wyNo", c.getString("companyId"));
        o.put("type", type);
        o.put("complaintType", t.getString("id"));
        o.put("complaintContent", r.need("complaintContent"));
        o.put("contactPerson", r.need("contactPerson"));
        o.put("contactPhone", r.need("contactPhone"));
        o.put("contactAddress", r.str("contactAddress"));
        o.put("source", r.str("source"));
        o.put("images", files(st, r.str("fileId")));
        o.put("status", "0");
        o.put("dateCreated", Store.now());
        st.list("complaints").add(o);
        JSONObject out = Store.reply("success", "提交成功");
        out.put("id", o.getString("id"));
        return out;
    }

    /** The stored files of a comma list of ids; an unknown one is a business error. */
    private static JSONArray files(Store st, String ids) {
        JSONArray images = new JSONArray();
        for (String id : ids == null ? new String[0] : ids.split("[,;\\s]+")) {
            if (st.file(id) == null) {
                throw fail("404", "图片不存在，请重新上传");
            }
            images.add(id);
        }
        return images;
    }
}
