/*
 * Builds a POST to "/groups" that carries a group name and password. The server's JSON reply is
 * parsed into a CreateGroupResponse and handed to an optional listener. The constructor passes the
 * fixed suffix and method to the Request base class and stores the fields.
 */
package network.request.n;

import com.android.volley.Request.Method;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.CreateGroupResponse;

public class CreateGroupRequest extends Request implements IRequestWithResponse {

    private static final String URLSUFFIX = "/groups";
    private static final int HTTPMETHOD = Method.POST;

    /**
     * Gson's Expose and SerializedName marks give these two fields the JSON keys "name" and
     * "password".
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("password")
    private String password;

    private IResponseListener<CreateGroupResponse> mResponseListener;

    public CreateGroupRequest(String name, String password, IResponseListener<CreateGroupResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);

        this.name = name;
        this.password = password;

        this.mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String response) {
        try {
            // A plain Gson instance ignores Expose marks, so every matching field of
            // CreateGroupResponse can be filled. Malformed JSON jumps to the catch, and the
            // listener is not called.
            CreateGroupResponse parsed = new GsonBuilder().create().fromJson(response, CreateGroupResponse.class);

            if (mResponseListener != null)
                mResponseListener.onResponse(parsed);
        } catch (JsonSyntaxException e) {

        }
    }
}
