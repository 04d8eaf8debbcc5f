/*
 * Sends a DELETE for one player's membership in one group and passes the parsed
 * DeleteGroupResponse to an optional listener.
 */
package network.request.n;

import com.android.volley.Request.Method;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.DeleteGroupResponse;

public class DeleteGroupRequest extends Request implements IRequestWithResponse {

    private static final String URLSUFFIX = "/groups/{groupID}/memberships/{playerID}";
    private static final int HTTPMETHOD = Method.DELETE;

    private IResponseListener <DeleteGroupResponse> mResponseListener;

    public DeleteGroupRequest(int groupID, int playerID, IResponseListener <DeleteGroupResponse> responseListener) {
        // Both placeholders are filled with the decimal ids, so groupID 7 and playerID 42 give
        // "/groups/7/memberships/42".
        super(URLSUFFIX.replace("{groupID}", groupID + "").replace("{playerID}", playerID + ""), HTTPMETHOD);

        this.mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String response) {
        try {
            // Malformed JSON lands in the empty catch, so the listener only hears about replies
            // that parse. A null listener just skips delivery.
            DeleteGroupResponse parsed = new GsonBuilder().create().fromJson(response, DeleteGroupResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(parsed);
        } catch (JsonSyntaxException e) {

        }
    }
}
