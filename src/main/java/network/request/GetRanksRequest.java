/*
 * Fetches rankings with a GET to "/rankings", parses the JSON reply into a GetRanksResponse and
 * delivers it to the listener set at construction.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetRanksResponse;

public class GetRanksRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/rankings";
    private IResponseListener<GetRanksResponse> mResponseListener;

    public GetRanksRequest(IResponseListener<GetRanksResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            Gson gson = new GsonBuilder().create();
            // Malformed JSON raises JsonSyntaxException, which the empty catch absorbs, so the
            // listener receives no call. An empty string parses to null, and that null is
            // delivered.
            GetRanksResponse response = gson.fromJson(jsonResponse, GetRanksResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {

        }
    }

}
