/*
 * Loads all matches with a GET to "/matches", parses the JSON reply into a GetMatchesResponse and,
 * if a listener was supplied, passes it on.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetMatchesResponse;

public class GetMatchesRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/matches";
    private IResponseListener<GetMatchesResponse> mResponseListener;

    public GetMatchesRequest(IResponseListener<GetMatchesResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            Gson gson = new GsonBuilder().create();
            // A JsonSyntaxException from malformed input is caught with no action, so the listener
            // hears nothing for that reply.
            GetMatchesResponse response = gson.fromJson(jsonResponse, GetMatchesResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {

        }
    }

}
