// The backend stand-in for the app's HTTP API: its in-memory data, not the real server.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data of the stand-in: the JSON tree of data.json (members, communities, companies, areas, adverts,
 * activities, carts, upgrade, files, ...), changed in place by the handlers, plus "sessions" and "sms".
 * Callers hold the lock (synchronized on the store).
 */
public class Store {
    final JSONObject root;
    private final SecureRandom random = new SecureRandom();

    Store(String json) {
        root = JSON.parseObject(json);
        root.putIfAbsent("sessions", new JSONObject());
        root.putIfAbsent("sms", new JSONObject());
        root.putIfAbsent("files", new JSONObject());
    }

    /** A collection of data.json, created empty when absent. */
    public JSONArray list(String name) {
        JSONArray a = root.getJSONArray(name);
        if (a == null) {
            root.put(name, a = new JSONArray());
        }
        return a;
    }

    /** The items of a collection whose field equals value (compared as text); all of them for a null value. */
    List<JSONObject> where(String name, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject o = list(name).getJSONObject(i);
            if (value == null || String.valueOf(value).equals(o.getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    JSONObject first(String name, String field, Object value) {
        List<JSONObject> l = value == null ? new ArrayList<>() : where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    int setting(String key) {
        return root.getJSONObject("settings").getIntValue(key);
    }

    /** A new id, unique across the store. */
    String newId() {
        JSONObject s = root.getJSONObject("settings");
        s.put("seq", s.getIntValue("seq") + 1);
        return String.valueOf(s.getIntValue("seq"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject reply(String code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    static JSONObject ok() {
        return reply("success", "操作成功");
    }

    static BackendServer.Fail fail(String code, String message) {
        return new BackendServer.Fail(code, message);
    }

    static String md5(String s) {
        return md5(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- members and sessions

    JSONObject member(String id) {
        return first("members", "memberId", id);
    }

    JSONObject memberByPhone(String phone) {
        return first("members", "phone", phone);
    }

    /** The member of a request parameter; an unknown one is a business error. */
    JSONObject needMember(String id) {
        JSONObject m = member(id);
        if (m == null) {
            throw fail("404", "用户不存在");
        }
        return m;
    }

    JSONObject newSession(JSONObject member) {
        JSONObject s = new JSONObject();
        s.put("token", UUID.randomUUID().toString().replace("-", ""));
        s.put("memberId", member.getString("memberId"));
        s.put("expires", System.currentTimeMillis() + setting("sessionSeconds") * 1000L);
        root.getJSONObject("sessions").put(s.getString("token"), s);
        return s;
    }

    /** The live session of a token, or null when unknown or expired. */
    JSONObject session(String token) {
        JSONObject s = token == null ? null : root.getJSONObject("sessions").getJSONObject(token);
        return s != null && s.getLongValue("expires") > System.currentTimeMillis() ? s : null;
    }

    void endSessions(String memberId) {
        root.getJSONObject("sessions").values().removeIf(s -> memberId.equals(((JSONObject) s).getString("memberId")));
    }

    // ---- SMS codes: one per request, kept per phone and type, printed on the log

    String newSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("expires", System.currentTimeMillis() + setting("smsSeconds") * 1000L);
        root.getJSONObject("sms").put(phone + "|" + type, c);
        System.out.println("[backend] SMS code for " + phone + " (" + type + "): " + code);
        return code;
    }

    String smsCode(String phone, String type) {
        JSONObject c = root.getJSONObject("sms").getJSONObject(phone + "|" + type);
        return c == null ? null : c.getString("code");
    }

    /** Compares a code with the one sent; a used code (consume) cannot be used again. */
    void checkSmsCode(String phone, String type, String code, boolean consume) {
        JSONObject c = root.getJSONObject("sms").getJSONObject(phone + "|" + type);
        if (c == null || code == null || !code.equals(c.getString("code"))) {
            throw fail("420", "验证码错误");
        }
        if (c.getLongValue("expires") < System.currentTimeMillis()) {
            throw fail("421", "验证码已过期，请重新获取");
        }
        if (consume) {
            root.getJSONObject("sms").remove(phone + "|" + type);
        }
    }

    // ---- files

    JSONObject file(String id) {
        return id == null ? null : root.getJSONObject("files").getJSONObject(id);
    }

    byte[] fileBytes(JSONObject f) {
        return Base64.getMimeDecoder().decode(f.getString("base64"));
    }

    /** Stores a file and returns its id (which keeps the name's extension, for its type). */
    String putFile(String name, String type, byte[] data, String entityType, JSONObject member) {
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String id = newId() + ext;
        JSONObject f = new JSONObject();
        f.put("name", name);
        f.put("type", type != null ? type : ext.matches("\\.jpe?g") ? "image/jpeg" : ext.equals(".png") ? "image/png" : "application/octet-stream");
        f.put("size", data.length);
        f.put("entityType", entityType);
        f.put("memberId", member == null ? null : member.getString("memberId"));
        f.put("dateCreated", now());
        f.put("base64", Base64.getEncoder().encodeToString(data));
        root.getJSONObject("files").put(id, f);
        return id;
    }

    // ---- lists

    /**
     * A page of items for the app's QueryInfo (pageNumber from 1, pageSize, orderBy, orderType, queryMap): the
     * items whose fields equal every queryMap value, sorted, cut to the page and shown through view. Replies
     * {code, list, total, pageNumber, pageSize}.
     */
    static JSONObject page(List<JSONObject> items, JSONObject q, java.util.function.Function<JSONObject, JSONObject> view) {
        List<JSONObject> hits = new ArrayList<>();
        JSONObject filter = q.getJSONObject("queryMap");
        for (JSONObject o : items) {
            boolean match = true;
            if (filter != null) {
                for (Map.Entry<String, Object> e : filter.entrySet()) {
                    match &= e.getValue() == null || String.valueOf(e.getValue()).equals(o.getString(e.getKey()));
                }
            }
            if (match) {
                hits.add(o);
            }
        }
        String by = q.getString("orderBy");
        if (by != null) {
            Comparator<JSONObject> c = (a, b) -> compare(a.getString(by), b.getString(by));
            hits.sort("desc".equalsIgnoreCase(q.getString("orderType")) ? c.reversed() : c);
        }
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
        int number = Math.max(1, q.getIntValue("pageNumber"));
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i < Math.min(hits.size(), number * size); i++) {
            list.add(view.apply(hits.get(i)));
        }
        JSONObject out = ok();
        out.put("list", list);
        out.put("total", hits.size());
        out.put("pageNumber", number);
        out.put("pageSize", size);
        return out;
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
