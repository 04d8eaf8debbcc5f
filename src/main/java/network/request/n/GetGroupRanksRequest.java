/*
 * Fetches one group's data with a GET and hands the parsed GetGroupRanksResponse to an optional
 * listener.
 */
package network.request.n;

import com.android.volley.Request.Method;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.GetGroupRanksResponse;

public class GetGroupRanksRequest extends Request implements IRequestWithResponse {

    private static final String URLSUFFIX = "/groups/";
    private static final int HTTPMETHOD = Method.GET;

    private IResponseListener<GetGroupRanksResponse> mResponseListener;

    public GetGroupRanksRequest(int groupID, IResponseListener<GetGroupRanksResponse> responseListener) {
        // The id is appended right after the trailing slash, so groupID 5 gives "/groups/5".
        super(URLSUFFIX + groupID, HTTPMETHOD);

        this.mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String response) {
        try {
            // A default Gson fills all matching fields. On malformed JSON the catch swallows the
            // error and the listener is skipped.
            GetGroupRanksResponse parsed = new GsonBuilder().create().fromJson(response, GetGroupRanksResponse.class);

            if (mResponseListener != null)
                mResponseListener.onResponse(parsed);
        } catch (JsonSyntaxException e) {

        }
    }
}
