/*
 * Holds the access token that Gson reads from the JSON key "accessToken" into a private field.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends Response {

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    public LoginResponse() {

    }
}
