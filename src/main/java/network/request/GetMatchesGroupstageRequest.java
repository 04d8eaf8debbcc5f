/*
 * Fetches group-stage matches with a GET to "/matches/groupstage". The JSON reply is parsed into a
 * GetMatchesGroupstageResponse and passed to the listener given at construction.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetMatchesGroupstageResponse;

public class GetMatchesGroupstageRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/matches/groupstage";
    private IResponseListener<GetMatchesGroupstageResponse> mResponseListener;

    public GetMatchesGroupstageRequest(IResponseListener<GetMatchesGroupstageResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            Gson gson = new GsonBuilder().create();
            // Malformed JSON throws JsonSyntaxException, which the empty catch below absorbs, so
            // the listener is not called for that reply.
            GetMatchesGroupstageResponse response = gson.fromJson(jsonResponse, GetMatchesGroupstageResponse.class);
            // A null listener is allowed; the parsed result is then dropped.
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {

        }
    }

}
