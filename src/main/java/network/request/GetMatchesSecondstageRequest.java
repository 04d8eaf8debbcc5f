/*
 * Fetches second-stage matches with a GET to "/matches/secondstage". The reply is parsed by Gson
 * into a GetMatchesSecondstageResponse and delivered to the constructor's listener.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetMatchesSecondstageResponse;

public class GetMatchesSecondstageRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/matches/secondstage";
    private IResponseListener<GetMatchesSecondstageResponse> mResponseListener;

    public GetMatchesSecondstageRequest(IResponseListener<GetMatchesSecondstageResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            Gson gson = new GsonBuilder().create();
            // If the text is not valid JSON for this class, JsonSyntaxException skips the listener
            // call and the empty catch ends the method.
            GetMatchesSecondstageResponse response = gson.fromJson(jsonResponse, GetMatchesSecondstageResponse.class);
            // With a null listener, parsing still runs and the result is discarded.
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {

        }
    }

}
