/*
 * Requests the match plan with a GET to "/matches" and hands the parsed GetMatchesPlanResponse to
 * the listener passed in at construction.
 */
package network.request;

import android.util.Log;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetMatchesPlanResponse;

public class GetMatchesPlanRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    /**
     * Same path as GetMatchesRequest; only the class the reply is parsed into differs.
     */
    private static final String URLSUFFIX = "/matches";
    private IResponseListener<GetMatchesPlanResponse> mResponseListener;

    public GetMatchesPlanRequest(IResponseListener<GetMatchesPlanResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {

        try {
            Gson gson = new GsonBuilder().create();
            GetMatchesPlanResponse response = gson.fromJson(jsonResponse, GetMatchesPlanResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {
            // On malformed JSON the error is logged under this class's simple name and the stack
            // trace is printed; the listener is not called.
            Log.e(GetMatchesPlanRequest.class.getSimpleName(), "ERROR PARSING JSON");
            e.printStackTrace();
        }
    }

}
