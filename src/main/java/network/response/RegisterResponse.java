/*
 * Holds the access token from the JSON key "accessToken". Besides the getter, a setter lets code
 * replace the stored token after parsing.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends Response {

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    public RegisterResponse() {

    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
