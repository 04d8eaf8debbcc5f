package network.request;

import android.util.Log;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import data.IUserAware;
import data.User;

import network.IAccessTokenAware;
import network.response.RegisterResponse;

/**
 * No listener is involved. The response's token and user are saved, and then the queue starter is
 * notified, unless the response carries no token.
 */
public class RegisterRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.POST;
    private static final String URLSUFFIX = "/register";
    private IAccessTokenAware accessTokenAware;
    private IRequestQueueStarter requestQueueStarter;
    private IUserAware userAware;


    public RegisterRequest(IRequestQueueStarter requestQueueStarter, IAccessTokenAware accessTokenAware, IUserAware userAware) {
        super(URLSUFFIX, HTTPMETHOD);
        this.accessTokenAware = accessTokenAware;
        this.requestQueueStarter = requestQueueStarter;
        this.userAware = userAware;

    }

    @Override
    public void processResponse(String jsonResponse) {
        Log.i("Register Response", "received");
        Gson gson = new GsonBuilder().create();
        RegisterResponse response = gson.fromJson(jsonResponse, RegisterResponse.class);
        // An empty body gives no response and no user.
        String accessToken = response == null ? null : response.getAccessToken();
        // The same body is parsed a second time as a User. The user is saved only when it carries
        // a username.
        User user = new GsonBuilder().create().fromJson(jsonResponse, User.class);
        if (user != null && user.getUsername() != null) {
            userAware.saveUser(user);
        }

        // A missing or one-character token is logged and neither saved nor used to start the queue.
        if (accessToken == null || accessToken.length() < 2) {
            Log.e("Register", "Unable to register, accesstoken = " + accessToken);
            return;
        }

        if (accessTokenAware != null)
            accessTokenAware.saveAccessToken(accessToken);

        // This runs after the token is saved, so whatever started() triggers can read it.
        if (requestQueueStarter != null)
            requestQueueStarter.started();

    }
}
