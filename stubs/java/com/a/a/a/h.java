// Stand-in for an obfuscated HTTP request-queue library's JSON object request over HttpURLConnection (not served by any registry here).
package com.a.a.a;

import com.a.a.l;
import com.a.a.n;
import com.a.a.s;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public class h extends l<JSONObject> {
    private final int method;
    private final String url;
    private final JSONObject body;

    public h(int method, String url, JSONObject body, n.b<JSONObject> listener, n.a errorListener) {
        super(listener, errorListener);
        this.method = method;
        this.url = url;
        this.body = body;
    }

    @Override
    protected JSONObject perform() throws s {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method == 1 ? "POST" : "GET");
            conn.setRequestProperty("Accept", "application/json");
            if (method == 1 || body != null) {
                byte[] out = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(out.length);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(out);
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new s("HTTP " + status + " for " + url);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] chunk = new byte[8192];
                for (int count; (count = in.read(chunk)) != -1; ) {
                    buf.write(chunk, 0, count);
                }
            }
            return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new s(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
