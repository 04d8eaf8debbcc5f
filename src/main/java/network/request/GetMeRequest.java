/*
 * Loads the current user's profile with a GET to "/me" and hands it to the listener, parsed
 * straight into a User.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import data.User;

public class GetMeRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/me";
    /**
     * Public, so callers may replace or clear the listener after construction.
     */
    public IResponseListener<User> onResponseListener;

    public GetMeRequest(IResponseListener<User> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        onResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        Gson gson = new GsonBuilder().create();
        // There is no try/catch here, so a JsonSyntaxException propagates to whoever calls
        // processResponse.
        User user = gson.fromJson(jsonResponse, User.class);
        if (onResponseListener != null) {
            onResponseListener.onResponse(user);
        }
    }


}
