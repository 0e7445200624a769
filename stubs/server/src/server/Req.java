// The backend stand-in for the app's HTTP API: one parsed request, not the real server.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one request, whichever way the app sent them: GET query, x-www-form-urlencoded body, JSON
 * body (its top-level keys), or multipart form (fields, and files in {@link #files}).
 */
class Req {
    /** One uploaded file part. */
    static class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    final JSONObject p = new JSONObject();
    final List<Part> files = new ArrayList<>();
    private HttpExchange ex;
    /** http://host:port as the client reached us, for absolute file URLs. */
    String base;
    JSONObject session;
    JSONObject member;

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        r.form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data")) {
            r.multipart(body, "--" + ct.substring(ct.indexOf("boundary=") + 9).trim());
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.p.putAll(JSON.parseObject(text));
            } else if (text.startsWith("[")) {
                r.p.put("items", JSON.parseArray(text));
            } else {
                r.form(text);
            }
        }
        return r;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The parameter as text, or null when absent or empty. */
    String str(String key) {
        String v = p.getString(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** The parameter as text; a missing one is a business error. */
    String need(String key) {
        String v = str(key);
        if (v == null) {
            throw new BackendServer.Fail("400", "缺少参数" + key);
        }
        return v;
    }

    /** The absolute URL of a stored file. */
    String url(String fileId) {
        return fileId == null ? null : base + BackendServer.FILES + fileId;
    }

    /** The absolute URLs of stored files (none for null). */
    JSONArray urls(JSONArray fileIds) {
        JSONArray out = new JSONArray();
        for (int i = 0; fileIds != null && i < fileIds.size(); i++) {
            out.add(url(fileIds.getString(i)));
        }
        return out;
    }

    private void form(String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits the body on the boundary; field values come URL-encoded from the app, so they are decoded. */
    private void multipart(byte[] body, String delimiter) throws IOException {
        byte[] d = delimiter.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, d, 0);
        while (at >= 0) {
            int start = at + d.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, d, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                Part part = new Part();
                part.name = name;
                part.fileName = URLDecoder.decode(fileName, "UTF-8");
                int t = head.toLowerCase().indexOf("content-type:");
                part.type = t < 0 ? "application/octet-stream" : head.substring(t + 13).split("\r\n")[0].trim();
                part.data = content;
                files.add(part);
            } else if (name != null) {
                p.put(name, URLDecoder.decode(new String(content, StandardCharsets.UTF_8), "UTF-8"));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
