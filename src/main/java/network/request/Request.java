package network.request;

import com.google.gson.GsonBuilder;

/**
 * A call to the game server: the url suffix after the server's base url, the Volley method
 * (com.android.volley.Request.Method) and, as body, the subclass's @Expose fields as JSON.
 */
public class Request {

    private String urlSuffix;
    private int httpMethod;

    public Request(String urlSuffix, int httpMethod) {
        this.urlSuffix = urlSuffix;
        this.httpMethod = httpMethod;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public int getHttpMethod() {
        return httpMethod;
    }

    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
