/*
 * Requests the list of match weeks with a GET, for a given player or for the caller, and passes
 * the parsed GetMatchWeeksResponse to an optional listener.
 */
package network.request.n;

import com.android.volley.Request.Method;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.GetMatchWeeksResponse;

public class GetMatchWeeks extends Request implements IRequestWithResponse {

    private static final String PlayerEndpoint = "/{playerID}/matchweeks";
    private static final String MyEndpoint = "/me/matchweeks";
    private static final int HTTPMETHOD = Method.GET;

    private IResponseListener<GetMatchWeeksResponse> mResponseListener;

    public GetMatchWeeks(int playerID, IResponseListener<GetMatchWeeksResponse> responseListener){
        // playerID 3 gives "/3/matchweeks".
        super(PlayerEndpoint.replace("{playerID}",String.valueOf(playerID)), HTTPMETHOD);

        this.mResponseListener = responseListener;
    }

    public GetMatchWeeks(IResponseListener<GetMatchWeeksResponse> responseListener){
        // Uses the fixed "/me/matchweeks" path, so no id is needed.
        super(MyEndpoint, HTTPMETHOD);

        this.mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String response) {
        try {
            // Gson reads only Expose-marked fields here. Malformed JSON is caught silently and the
            // listener is not called.
            GetMatchWeeksResponse parsed = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response, GetMatchWeeksResponse.class);

            if (mResponseListener != null)
                mResponseListener.onResponse(parsed);
        } catch (JsonSyntaxException e) {

        }
    }
}
