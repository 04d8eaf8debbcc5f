/*
 * Logs a user in with a POST to "/login". The username and hashed password are held in @Expose
 * fields, and the reply is parsed into a RegisterResponse for the listener.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import network.response.RegisterResponse;

public class LoginRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.POST;
    private static final String URLSUFFIX = "/login";

    @Expose
    @SerializedName("username")
    private String userName;

    /**
     * Holds whatever the caller passes as hashedPW; no hashing happens in this class.
     */
    @Expose
    @SerializedName("password")
    private String password;

    public IResponseListener<RegisterResponse> onResponseListener;

    public LoginRequest(String username, String hashedPW, IResponseListener<RegisterResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        userName = username;
        password = hashedPW;
        onResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        Gson gson = new GsonBuilder().create();
        // The parse is unguarded: malformed JSON throws JsonSyntaxException to the caller instead
        // of skipping the listener.
        RegisterResponse response = gson.fromJson(jsonResponse, RegisterResponse.class);
        if (onResponseListener != null) {
            onResponseListener.onResponse(response);
        }
    }


}
