/*
 * Runs requests on one shared OkHttpClient and delivers the results through HttpCallback on the
 * main thread. A caller sets url, plus headers and params if needed, then calls build() and
 * enqueue(). enqueue takes the method and URL from newRequest, which PostRequest overrides, and
 * adds the headers. A URL or header that OkHttp rejects becomes onError instead of an exception.
 * The callback's mode decides whether the response's header pair or its body text is passed on.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import common.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** An asynchronous GET over OkHttp; the result reaches the callback on the main thread. */
public class HttpRequest {

    /**
     * One client serves every request, so connections and threads are pooled instead of being
     * created per call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads, so every result is posted through this handler to the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    /**
     * Returns this unchanged, so build().enqueue(cb) behaves the same as enqueue(cb).
     */
    public HttpRequest build() {
        return this;
    }

    public void enqueue(HttpCallback callback) {
        Request request;
        try {
            Request.Builder builder = newRequest();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            request = builder.build();
        } catch (RuntimeException e) {
            MAIN.post(() -> callback.onError(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                // try-with-resources closes the response after reading in both modes, which
                // returns the connection to the pool.
                try (Response r = response) {
                    if (callback.getMode() == 0) {
                        // Only headers are read here; the body is closed without being consumed.
                        result = new String[]{r.header("Content-Type", ""), String.valueOf(r.body().contentLength())};
                    } else {
                        result = r.body().string();
                    }
                } catch (IOException e) {
                    // A failure while reading the body is reported through onError, and onSuccess
                    // is skipped.
                    MAIN.post(() -> callback.onError(e));
                    return;
                }
                // The status code is still readable after close because it comes from the response
                // line, not the body.
                int code = response.code();
                MAIN.post(() -> callback.onSuccess(code, result));
            }
        });
    }

    /** GET of {@link #url} with {@link #params} as query; throws IllegalArgumentException for an unusable URL. */
    protected Request.Builder newRequest() {
        HttpUrl parsed = HttpUrl.get(url);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            parsed = urlBuilder.build();
        }
        // The builder's default method is GET; enqueue adds the headers before calling build.
        return new Request.Builder().url(parsed);
    }
}
