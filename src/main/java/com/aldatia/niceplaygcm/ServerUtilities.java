/*
 * Sends a device's registration id to the GCM server named by CommonUtilities.SERVER_URL as a
 * form-encoded HTTP POST. register and unregister differ only in the path they append, and both go
 * through send, which builds a one-entry map for post. send turns any IOException into a log line,
 * so callers never learn of a failure. post is public and PnoteHandler calls it directly with more
 * parameters; it blocks on network I/O, so it must run off the main thread.
 */
package com.aldatia.niceplaygcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 젬서버와 통신합니다. Callers run these off the main thread.
 */
public final class ServerUtilities {

    /** Posts the id to SERVER_URL/register. */
    public static void register(Context context, String regId) {
        send(CommonUtilities.SERVER_URL + "/register", regId);
    }

    /** Posts the id to SERVER_URL/unregister. */
    public static void unregister(Context context, String regId) {
        send(CommonUtilities.SERVER_URL + "/unregister", regId);
    }

    /**
     * Failures end here as an error log, including a non-200 answer that post raises as an
     * IOException; the caller gets no signal.
     */
    private static void send(String url, String regId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        try {
            post(url, params);
        } catch (IOException e) {
            Log.e("AldaTiaGCM", "Can't post to " + url + ": " + e);
        }
    }

    /** Posts the params form-encoded; throws unless the server answers 200. */
    public static void post(String url, Map<String, String> params) throws IOException {
        // Entries are joined as key=value with '&'. Only values are URL-encoded, so keys must
        // already be form-safe: {regId: "a b"} gives regId=a+b. HashMap iteration order decides
        // the parameter order.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // getResponseCode waits for the server's answer; any status but 200, even another 2xx
            // such as 204, counts as a failure.
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // disconnect runs even when writing or the status check throws.
            conn.disconnect();
        }
    }
}
