/*
 * An immutable pair of a media URL and a message; VideoParser fills both with the link it found.
 */
package parser;

public class ParseResult {
    private final String url;
    private final String message;

    public ParseResult(String url, String message) {
        this.url = url;
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
