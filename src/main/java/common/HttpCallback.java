package common;

/**
 * Callback of an HTTP request, always called on the main thread.
 * Mode 1 hands the body as a String; mode 0 hands {@code String[]{Content-Type, length}}, the length as OkHttp
 * reports it ("-1" when the response has none).
 */
public abstract class HttpCallback {

    private final int mode;

    public HttpCallback(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public abstract void onSuccess(int code, Object response);

    public abstract void onError(Exception e);
}
