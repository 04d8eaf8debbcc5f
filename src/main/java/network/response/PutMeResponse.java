/*
 * Holds the access token read from the JSON key "accessToken" and returns it through
 * getAccessToken.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutMeResponse extends Response {

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    public PutMeResponse() {

    }

    public String getAccessToken() {
        return accessToken;
    }
}
