// The backend stand-in for the app's HTTP API: the member's own lists (honey, favourites, coupons), not the real server.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static server.BackendServer.MDM;
import static server.Store.ok;

/**
 * Paths of HoneyDetailRequest and HoneyListRequest (the honey balance is the member's "integral", its history
 * the "honeyRecords" newest first).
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
            List<JSONObject> records = st.where("honeyRecords", "memberId", st.needMember(r.need("memberId")).getString("memberId"));
            r.p.put("orderBy", "changeTime");
            r.p.put("orderType", "desc");
            return Store.page(records, r.p, h -> h);
        });
    }
}
