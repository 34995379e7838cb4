package json;

import com.google.gson.Gson;

/** The one shared Gson. */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
