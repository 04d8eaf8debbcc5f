/*
 * Updates the current user's profile with a PUT to "/me". Body fields are set through the
 * constructors or through chainable setters that each return this, and all are @Expose under their
 * JSON keys. pushService has no setter and holds "fcm". The reply is parsed into a PutMeResponse
 * for the listener.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import network.response.PutMeResponse;

public class PutMeRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.PUT;
    private static final String URLSUFFIX = "/me";

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("pushToken")
    private String pushToken;

    @Expose
    @SerializedName("pushService")
    private String pushService = "fcm";

    private IResponseListener<PutMeResponse> mResponseListener;


    /**
     * Sets pushService to "fcm" again after the field initializer; all other body fields start
     * null.
     */
    public PutMeRequest(IResponseListener<PutMeResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        this.mResponseListener = responseListener;
        this.pushService = "fcm";
    }

    /**
     * Delegates to the one-argument constructor first, so the listener and pushService are set
     * before username.
     */
    public PutMeRequest(IResponseListener<PutMeResponse> responseListener, String username) {
        this(responseListener);
        this.username = username;
    }

    /**
     * For example, new PutMeRequest(l).setFirstName("A").setPushToken(t) leaves username, lastName
     * and password null.
     */
    public PutMeRequest setUserName(String username) {
        this.username = username;
        return this;
    }

    public PutMeRequest setFirstName(String firstname) {
        this.firstName = firstname;
        return this;
    }

    public PutMeRequest setLastName(String lastname) {
        this.lastName = lastname;
        return this;
    }

    /**
     * Stores the value as given; no hashing is done here.
     */
    public PutMeRequest setPassword(String hashedPassword) {
        this.password = hashedPassword;
        return this;
    }

    public PutMeRequest setPushToken(String pushtoken) {
        this.pushToken = pushtoken;
        return this;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {

            Gson gson = new GsonBuilder().create();
            // Malformed JSON is caught without action and the listener is not called.
            PutMeResponse response = gson.fromJson(jsonResponse, PutMeResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException error) {
        }
    }

}
