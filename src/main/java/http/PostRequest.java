/*
 * Turns HttpRequest into a form POST: params become the form body instead of the query, while
 * headers, sending and callbacks stay with HttpRequest.enqueue.
 */
package http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** A POST of {@link #params} as a form. */
public class PostRequest extends HttpRequest {

    @Override
    protected Request.Builder newRequest() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        // With no params the body is an empty form, and it is still sent as a POST.
        return new Request.Builder().url(HttpUrl.get(url)).post(form.build());
    }
}
