// The backend stand-in for the app's HTTP API: member accounts, sessions and SMS codes, not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.BackendServer.MDM;
import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of logic/api/user (LoginRequest, RegisterRequest, SendPhoneSmsApi, SendBusinessSmsApi, SendSmsApi,
 * SmsCheckApi, ResetPasswordRequest, UpdatePasswordApi, RefreshSessionApi, GetMemberApi, UpdateMemberRequest,
 * LogoutRequest). Passwords are the MD5 hex the app sends.
 */
class AccountApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.open(MDM + "/member/login", r -> login(st, r));
        s.open(MDM + "/member/register", r -> register(st, r));
        s.open(MDM + "/member/sendMsgByPhone", r -> sendCode(st, r, r.need("mobilePhone"), r.need("businessType")));
        s.open(SUP + "/sms/sendSms", r -> sendCode(st, r, r.need("mobile"), r.need("smsType")));
        s.open(SUP + "/sms/sendSmsCheck", r -> {
            st.checkSmsCode(r.need("mobile"), r.need("smsType"), r.need("code"), false);
            return ok();
        });
        s.open(MDM + "/member/resetnewPassword", r -> {
            JSONObject m = st.memberByPhone(r.need("phone"));
            if (m == null) {
                throw fail("404", "该手机号未注册");
            }
            st.checkSmsCode(r.need("phone"), "mobliephone", r.need("code"), true);
            m.put("password", r.need("newPassword").toLowerCase());
            m.put("wrongPasswords", 0);
            st.endSessions(m.getString("memberId"));
            return ok();
        });
        s.route(MDM + "/member/updatePassword", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            if (!r.need("oldPassword").equalsIgnoreCase(m.getString("password"))) {
                throw fail("412", "原密码错误");
            }
            m.put("password", r.need("newPassword").toLowerCase());
            return ok();
        });
        s.open(MDM + "/member/refreshsession", r -> {
            JSONObject old = st.session(r.need("xsessionid"));
            String id = r.need("memberId");
            if (old == null || !id.equals(old.getString("memberId")) || !r.need("key").equalsIgnoreCase(Store.md5(id + old.getString("token") + "sessionkey"))) {
                throw fail("403", "会话无效，请重新登录");
            }
            st.root.getJSONObject("sessions").remove(old.getString("token"));
            JSONObject out = ok();
            out.put("memberId", id);
            putSession(out, st.newSession(st.member(id)));
            return out;
        });
        s.route(MDM + "/member/getMember", r -> {
            JSONObject out = ok();
            out.put("member", memberJson(st, r, st.needMember(r.need("memberId")), null));
            return out;
        });
        s.route(SUP + "/wyXqComplaint/updateMemberBase", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            String fileId = r.str("fileId") == null ? null : r.str("fileId").split("[,;\\s]+")[0];
            if (fileId != null && st.file(fileId) == null) {
                throw fail("404", "头像图片不存在，请重新上传");
            }
            if (r.p.containsKey("nickName")) {
                m.put("nickName", r.str("nickName"));
            }
            if (r.p.containsKey("realName")) {
                m.put("realName", r.str("realName"));
            }
            if (fileId != null) {
                m.put("photo", fileId);
            }
            return ok();
        });
        s.open("/auth/logout", r -> {
            if (r.session != null) {
                st.root.getJSONObject("sessions").remove(r.session.getString("token"));
            }
            return ok();
        });
    }

    /**
     * loginType "mobilePhone" (YGS) answers the business codes 211 unknown account, 212 wrong password, 216 wrong
     * password settings.maxPasswordTries times in a row, 214 frozen, 215 disabled; "albeza" (YFB) answers 301,
     * 302, 304, 305 for the same, and 303 (success with a message) on a member's first YFB login.
     */
    private static JSONObject login(Store st, Req r) {
        boolean yfb = "albeza".equals(r.str("loginType"));
        JSONObject m = st.memberByPhone(r.need("accountName"));
        if (m == null) {
            throw fail(yfb ? "301" : "211", "账号不存在，请先注册");
        }
        if (!r.need("password").equalsIgnoreCase(m.getString("password"))) {
            int wrong = m.getIntValue("wrongPasswords") + 1;
            int max = st.setting("maxPasswordTries");
            m.put("wrongPasswords", wrong);
            if (wrong >= max) {
                throw fail(yfb ? "302" : "216", "密码已连续输错" + wrong + "次，是否找回密码？");
            }
            throw fail(yfb ? "302" : "212", "密码错误，您还可以尝试" + (max - wrong) + "次");
        }
        if ("frozen".equals(m.getString("status"))) {
            throw fail(yfb ? "304" : "214", "您的账号已被冻结，请联系物业或客服处理");
        }
        if ("disabled".equals(m.getString("status"))) {
            throw fail(yfb ? "305" : "215", "您的账号已被停用");
        }
        m.put("wrongPasswords", 0);
        JSONObject out = Store.reply("success", "登录成功");
        if (yfb && !m.getBooleanValue("yfbLinked")) {
            m.put("yfbLinked", true);
            out = Store.reply("303", "您的移付宝账号已关联义工社账号" + m.getString("phone"));
        }
        out.put("member", memberJson(st, r, m, st.newSession(m)));
        return out;
    }

    private static JSONObject register(Store st, Req r) {
        String phone = phone(r.need("accountName"));
        if (st.memberByPhone(phone) != null) {
            throw fail("409", "该手机号已注册");
        }
        String recom = r.str("recomPhone");
        if (recom != null && st.memberByPhone(recom) == null) {
            throw fail("404", "推荐人手机号未注册");
        }
        String password = r.need("password");
        st.checkSmsCode(phone, "register", r.need("verCode"), true);
        JSONObject m = new JSONObject();
        m.put("memberId", st.newId());
        m.put("phone", phone);
        m.put("accountName", phone);
        m.put("password", password.toLowerCase());
        m.put("nickName", "用户" + phone.substring(phone.length() - 4));
        m.put("status", "normal");
        m.put("recomPhone", recom);
        m.put("registerType", r.str("registerType"));
        m.put("channel", r.str("channel"));
        m.put("integral", 0);
        m.put("tradeMoney", 0);
        m.put("houses", new JSONArray());
        m.put("dateCreated", Store.now());
        st.list("members").add(m);
        return Store.reply("success", "注册成功");
    }

    /** A code for registering needs a new phone; for finding a password (and any member's business) a known one. */
    private static JSONObject sendCode(Store st, Req r, String phone, String type) {
        boolean known = st.memberByPhone(phone(phone)) != null;
        if (r.str("memberId") != null) {
            st.needMember(r.str("memberId"));
        }
        if ("register".equals(type) && known) {
            throw fail("409", "该手机号已注册");
        }
        if ("mobliephone".equals(type) && !known) {
            throw fail("404", "该手机号未注册");
        }
        st.newSmsCode(phone, type);
        return Store.reply("success", "验证码已发送");
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("400", "手机号码格式不正确");
        }
        return phone;
    }

    private static void putSession(JSONObject out, JSONObject session) {
        long seconds = (session.getLongValue("expires") - System.currentTimeMillis()) / 1000;
        out.put("xsessionid", session.getString("token"));
        out.put("xsessionExpireTime", seconds);
        out.put("xsessionExpireDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(session.getLongValue("expires"))));
    }

    /** The "member" object LoginRequest, GetMemberApi and SetDefaultNeighborhoodRequest read. */
    static JSONObject memberJson(Store st, Req r, JSONObject m, JSONObject session) {
        JSONObject j = new JSONObject();
        j.put("memberId", m.getString("memberId"));
        j.put("accountName", m.getString("accountName"));
        j.put("phone", m.getString("phone"));
        j.put("nickName", m.getString("nickName"));
        j.put("paymentPassword", m.getString("paymentPassword"));
        j.put("isCardActivate", m.getBooleanValue("isCardActivate"));
        j.put("optCounter", m.getIntValue("optCounter"));
        j.put("photoUrl", r.url(m.getString("photo")));
        JSONObject profile = new JSONObject();
        profile.put("realName", m.getString("realName"));
        j.put("memberProfileBean", profile);
        JSONObject vip = new JSONObject();
        vip.put("integral", m.getIntValue("integral"));
        vip.put("tradeMenoy", m.getDoubleValue("tradeMoney"));
        j.put("memberVipcardBean", vip);
        if (session != null) {
            putSession(j, session);
        }
        JSONObject c = st.first("communities", "id", m.getString("xqId"));
        if (c != null) {
            JSONObject house = CommunityApi.house(m, c.getString("id"));
            j.put("xqId", c.getString("id"));
            j.put("xqName", c.getString("communityName"));
            j.put("xqAdress", c.getString("communityAddress"));
            j.put("xqPhone", c.getString("tel"));
            j.put("wyId", c.getString("companyId"));
            if (house != null) {
                j.put("bindingId", house.getString("id"));
                JSONObject binding = house.clone();
                binding.remove("xqId");
                j.put("mbHouseBinding", binding);
            }
            j.put("propCommunityhouse", CommunityApi.communityJson(st, r, c));
        }
        return j;
    }
}
