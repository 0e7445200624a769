// The backend stand-in for the app's HTTP API: media templates, terminals, charge rules and advert orders, not the real server.
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static server.BackendServer.SUP;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of logic/api/media: MediaTemplateListRequest, GetMediaThumbnailUrl (draws the texts on the template
 * image), TerminalListRequest, GetMediaRuleList, MediaOrderRequest, GetTnForMedia, GetMediaOrderList and
 * CancelMediaOrder. An order ("mediaOrders") is placed with an unpaid pay order ("payOrders", kind "GG") whose
 * number (TN) the wallet payment takes; the order reads "pay_success" once that pay order is paid.
 */
class MediaApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(SUP + "/gg/listMb", r -> Store.page(st.list("mediaTemplates").toJavaList(JSONObject.class), r.p, t -> {
            JSONObject j = t.clone();
            j.put("templateImgSrc", r.url(t.getString("templateImgSrc")));
            j.put("templateImgSrcSlt", r.url(t.getString("templateImgSrcSlt")));
            return j;
        }));
        s.route(SUP + "/gg/uploadGg", r -> {
            JSONObject t = st.first("mediaTemplates", "id", r.need("templateConfigId"));
            if (t == null || !"template".equals(r.need("ytOrTemplate"))) {
                throw fail("404", "模板不存在");
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(st.fileBytes(st.file(t.getString("templateImgSrc")))));
            Graphics2D g = image.createGraphics();
            g.setColor(Color.BLACK);
            int[] xy = numbers(t.getString("templateText1Xy"));
            for (int i = 1; i <= 3; i++) {
                String text = r.str("ggText" + i);
                if (text == null) {
                    continue;
                }
                if (t.getString("templateText" + i) == null || text.length() > t.getIntValue("templateText" + i + "Fontcount")) {
                    throw fail("400", "第" + i + "行文字超出模板长度");
                }
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, t.getIntValue("templateText" + i + "Fontsize")));
                g.drawString(text, xy[0], xy[1] + (i - 1) * t.getIntValue("templateText" + i + "Fontsize") * 2);
            }
            g.dispose();
            String id = st.putFile("gg.png", "image/png", png(image), "MEDIA", st.needMember(r.need("memberId")));
            BufferedImage small = new BufferedImage(image.getWidth() / 4, image.getHeight() / 4, BufferedImage.TYPE_INT_RGB);
            small.createGraphics().drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
            String thumb = st.putFile("gg-slt.png", "image/png", png(small), "MEDIA", r.member);
            JSONObject out = ok();
            out.put("filePathDisk", id);
            out.put("ggImgSrc", r.url(id));
            out.put("ggImgSrcSlt", r.url(thumb));
            return out;
        });
        s.route(SUP + "/gg/listZd", r -> {
            List<JSONObject> items = terminals(st, r.str("xqNo"), r.str("wyNo"));
            JSONObject out = Store.page(items, r.p, t -> t);
            if (items.isEmpty()) {
                out.put("keyword", "该小区暂未开通媒体终端");
            }
            return out;
        });
        s.route(SUP + "/gg/listRegular", r -> {
            List<JSONObject> rules = new ArrayList<>();
            for (JSONObject t : terminals(st, r.str("xqNo"), r.str("wyNo"))) {
                if (r.str("terminalNo") == null || r.str("terminalNo").equals(t.getString("terminalNo"))) {
                    rules.addAll(st.where("mediaRules", "terminalNo", t.getString("terminalNo")));
                }
            }
            return Store.page(rules, r.p, u -> u);
        });
        s.route(SUP + "/gg/order", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject rule = st.first("mediaRules", "id", r.need("chargeConfigId"));
            if (rule == null) {
                throw fail("404", "收费规则不存在");
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            int days;
            try {
                days = (int) Math.ceil((f.parse(r.need("ggServiceDateEnd")).getTime() - f.parse(r.need("ggServiceDateStart")).getTime()) / 86400000.0);
            } catch (ParseException e) {
                throw fail("400", "投放日期无效");
            }
            if (days <= 0) {
                throw fail("400", "结束日期须晚于开始日期");
            }
            JSONObject o = new JSONObject();
            o.put("id", st.newId());
            o.put("orderNo", "GG" + Store.now().replaceAll("\\D", "") + o.getString("id"));
            o.put("memberId", m.getString("memberId"));
            for (String k : new String[]{"ytOrTemplate", "templateConfigId", "ggImgSrcBefore", "ggImgSrc", "ggImgSrcSlt", "ggServiceDateStart",
                    "ggServiceDateEnd", "ggTitle", "linkmanName", "linkmanPhone", "remarkUser", "tradeType", "payType", "ggText1", "xqNo", "wyNo"}) {
                o.put(k, r.str(k));
            }
            o.put("chargeConfigId", rule.getString("id"));
            o.put("chargeConfigName", rule.getString("serviceRegularName"));
            o.put("terminalNo", rule.getString("terminalNo"));
            o.put("payAmount", Math.round(days * rule.getDoubleValue("totalAmount") * 100) / 100.0);
            o.put("status", "place_success");
            o.put("dateCreated", Store.now());
            o.put("dateUpdated", o.getString("dateCreated"));
            o.put("tn", "GG" + o.getString("id"));
            st.list("mediaOrders").add(o);
            JSONObject pay = new JSONObject();
            pay.put("tn", o.getString("tn"));
            pay.put("kind", "GG");
            pay.put("memberId", m.getString("memberId"));
            pay.put("payType", o.getString("payType"));
            pay.put("saleAmount", o.getDoubleValue("payAmount"));
            pay.put("status", "unpaid");
            pay.put("dateCreated", o.getString("dateCreated"));
            pay.put("updateTime", o.getString("dateCreated"));
            st.list("payOrders").add(pay);
            JSONObject out = ok();
            out.put("orderIdPay", o.getString("tn"));
            out.put("id", o.getString("id"));
            return out;
        });
        s.route(SUP + "/gg/updateTradeType", r -> {
            JSONObject o = unpaid(st, r, r.need("id"));
            o.put("payType", r.need("payType"));
            st.first("payOrders", "tn", o.getString("tn")).put("payType", o.getString("payType"));
            JSONObject out = ok();
            out.put("orderIdPay", o.getString("tn"));
            out.put("payType", o.getString("payType"));
            return out;
        });
        s.route(SUP + "/gg/listOrderGg", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject o : st.where("mediaOrders", "memberId", st.needMember(r.need("memberId")).getString("memberId"))) {
                if (r.str("id") == null || r.str("id").equals(o.getString("id"))) {
                    items.add(status(st, o));
                }
            }
            JSONObject q = r.p.clone();
            q.put("orderBy", "dateCreated");
            q.put("orderType", "desc");
            return Store.page(items, q, o -> {
                JSONObject j = o.clone();
                j.remove("tn");
                for (String k : new String[]{"ggImgSrc", "ggImgSrcSlt"}) {
                    if (j.getString(k) != null && !j.getString(k).startsWith("http")) {
                        j.put(k, r.url(j.getString(k)));
                    }
                }
                return j;
            });
        });
        s.route(SUP + "/gg/cancelOrderGg", r -> {
            JSONObject o = unpaid(st, r, r.need("id"));
            o.put("status", "canceled_use");
            o.put("dateUpdated", Store.now());
            st.first("payOrders", "tn", o.getString("tn")).put("status", "cancelled");
            return ok();
        });
    }

    /** The media terminals of a community (and its property company, when given). */
    private static List<JSONObject> terminals(Store st, String xqNo, String wyNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : st.where("mediaTerminals", "xqNo", xqNo == null ? "" : xqNo)) {
            if (wyNo == null || wyNo.equals(t.getString("wyNo"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** An order still waiting to be paid is "pay_success" once the wallet has paid its pay order. */
    private static JSONObject status(Store st, JSONObject o) {
        JSONObject pay = st.first("payOrders", "tn", o.getString("tn"));
        if ("place_success".equals(o.getString("status")) && pay != null && "paid".equals(pay.getString("status"))) {
            o.put("status", "pay_success");
            o.put("payType", pay.getString("payType"));
            o.put("dateUpdated", pay.getString("updateTime"));
        }
        return o;
    }

    /** The session member's order of that id that is still waiting to be paid. */
    private static JSONObject unpaid(Store st, Req r, String id) {
        JSONObject o = st.first("mediaOrders", "id", id);
        if (o == null || !o.getString("memberId").equals(r.member.getString("memberId"))) {
            throw fail("404", "订单不存在");
        }
        if (!"place_success".equals(status(st, o).getString("status"))) {
            throw fail("409", "订单已支付或已取消");
        }
        return o;
    }

    private static int[] numbers(String xy) {
        String[] parts = String.valueOf(xy).replaceAll("[^0-9,]", "").split(",");
        return parts.length >= 2 ? new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])} : new int[]{0, 40};
    }

    private static byte[] png(BufferedImage image) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
