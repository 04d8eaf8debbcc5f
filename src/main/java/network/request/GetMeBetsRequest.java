/*
 * Fetches all of the user's bets with a GET to "/me/bets", parses the reply into a
 * GetMeBetsResponse and passes it to the listener, if any.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetMeBetsResponse;

public class GetMeBetsRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/me/bets";
    private IResponseListener<GetMeBetsResponse> mResponseListener;

    public GetMeBetsRequest(IResponseListener<GetMeBetsResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            Gson gson = new GsonBuilder().create();
            // Same path as GetMeBetsMatchweekRequest but with no week segment, and parsed without
            // the @Expose filter.
            GetMeBetsResponse response = gson.fromJson(jsonResponse, GetMeBetsResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {

        }
    }

}
