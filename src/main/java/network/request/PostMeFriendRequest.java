/*
 * Adds a friend with a POST to "/me/friends", identified by either player ID or username depending
 * on which constructor is used. Both fields are @Expose, and the JSON reply is parsed into a
 * PostMeFriendResponse for the listener.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import network.response.PostMeFriendResponse;

public class PostMeFriendRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.POST;
    private static final String URLSUFFIX = "/me/friends";
    private IResponseListener<PostMeFriendResponse> mResponseListener;

    /**
     * An int, so it can never be null; for username-based requests it holds 0.
     */
    @Expose
    @SerializedName("playerID")
    private int playerID;

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * Sets only playerID; username stays null.
     */
    public PostMeFriendRequest(int playerID, IResponseListener<PostMeFriendResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        this.playerID = playerID;
        this.mResponseListener = responseListener;
    }

    /**
     * Sets only username; playerID keeps the int default 0.
     */
    public PostMeFriendRequest(String username, IResponseListener<PostMeFriendResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        this.mResponseListener = responseListener;
        this.username = username;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {

            Gson gson = new GsonBuilder().create();
            // Malformed JSON is caught without action and the listener is skipped.
            PostMeFriendResponse response = gson.fromJson(jsonResponse, PostMeFriendResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException error) {
        }
    }

}
