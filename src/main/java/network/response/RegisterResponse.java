package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token is read from the "accessToken" key.
 */
public class RegisterResponse extends Response {

    @Expose
    @SerializedName("accessToken")
    private String accessTokenToken;

    public RegisterResponse() {

    }

    public String getAccessToken() {
        return accessTokenToken;
    }

    /**
     * This writes the same field that getAccessToken returns.
     */
    public void setDeviceToken(String deviceToken) {
        this.accessTokenToken = deviceToken;
    }
}
