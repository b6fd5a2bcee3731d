/* Stand-in backend (see StandInBackend): one parsed request — query/form fields, JSON body, uploaded file, cookie. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    String method, path, cookie, host;
    final Map<String, String> q = new LinkedHashMap<>();
    JSONObject body = new JSONObject();
    byte[] file;
    JSONObject user;

    /** A field from the query string / form, else from the JSON body; null when absent. */
    String s(String k) {
        String v = q.get(k);
        if (v == null && body.containsKey(k)) v = body.getString(k);
        return v == null ? null : v.trim();
    }

    String s(String k, String def) {
        String v = s(k);
        return v == null || v.isEmpty() ? def : v;
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(s(k, "").trim());
        } catch (Exception e) {
            return def;
        }
    }

    double d(String k, double def) {
        try {
            return Double.parseDouble(s(k, "").trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The app-token value out of the Cookie header (the app sends back the whole Set-Cookie value). */
    String token() {
        int at = cookie == null ? -1 : cookie.indexOf("app-token=");
        if (at < 0) return null;
        String t = cookie.substring(at + 10);
        int end = t.indexOf(';');
        return (end < 0 ? t : t.substring(0, end)).trim();
    }

    static void parseMultipart(byte[] body, String contentType, Req r) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            else r.q.putIfAbsent(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
