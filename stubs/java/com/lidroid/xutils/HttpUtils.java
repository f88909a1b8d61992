// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sends a request with
// java.net.HttpURLConnection. Own code, written from the app's callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends a request off the main thread and tells its callback on the main thread.
 */
public class HttpUtils {

    private static final int TIMEOUT = 15000;
    private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Sends params to url with method. callBack hears onStart, then onSuccess with the response
     * body, or onFailure when the request fails or the server answers with an error status.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // send returns nothing here, while xUtils 2's send returns an HttpHandler that can cancel
        // the request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        // Each call starts a thread of its own, whereas xUtils 2 runs its requests on a shared
        // thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (Exception e) {
                    final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    final HttpException error = new HttpException(msg, e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, msg);
                        }
                    });
                }
            }
        }, "HttpUtils").start();
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method.name());
            String contentType = params == null ? null : params.getContentType();
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    params.writeBody(out);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new IOException(code + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            String charset = "UTF-8";
            Matcher matcher = CHARSET.matcher(String.valueOf(connection.getContentType()));
            if (matcher.find()) {
                charset = matcher.group(1).replace("\"", "");
            }
            return bytes.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
