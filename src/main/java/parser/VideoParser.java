/*
 * Fetches a page and takes the first http or https link ending in .m3u8 or .mp4 from its text. The
 * caller sets url, userAgent, both timeouts and callback, then calls start. The result reaches
 * callback on the activity's UI thread: onSuccess with the link, or onFailed for a bad URL, a
 * network error or no match. Each start builds its own client with the given timeouts.
 */
package parser;

import android.app.Activity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.ConfigReader;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoParser {
    private static final Pattern MEDIA_LINK = Pattern.compile(
            "https?://[^\\s\"'<>\\\\]+?\\.(?:m3u8|mp4)(?:\\?[^\\s\"'<>\\\\]*)?", Pattern.CASE_INSENSITIVE);

    public static VideoParser instance;
    public static String userAgent;
    public int connectTimeout;
    public int readTimeout;
    public Callback callback;
    public ConfigReader reader;
    public String url;
    private final Activity activity;

    public VideoParser(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // The local copy keeps this request bound to the callback set at start, even if the field
        // changes later.
        Callback callback = this.callback;
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, and this is
            // answered with onFailed.
            request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        } catch (IllegalArgumentException e) {
            activity.runOnUiThread(callback::onFailed);
            return;
        }
        // Timeouts are in milliseconds; OkHttp treats 0 as no timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(callback::onFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String link = null;
                try (Response r = response) {
                    // JSON-escaped slashes (\/) are turned back into / so that links inside JSON
                    // strings match.
                    Matcher matcher = MEDIA_LINK.matcher(r.body().string().replace("\\/", "/"));
                    if (matcher.find()) {
                        link = matcher.group();
                    }
                } catch (IOException e) {
                    // A read failure leaves link null, so the request ends in onFailed.
                    e.printStackTrace();
                }
                ParseResult result = link == null ? null : new ParseResult(link, link);
                activity.runOnUiThread(() -> {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed();
                    }
                });
            }
        });
    }

    public interface Callback {
        void onSuccess(ParseResult result);

        void onFailed();
    }
}
