/*
 * Requests one match week with a GET, either for a given player or for the caller through the "me"
 * path. The parsed GetMatchWeekResponse goes to an optional listener. The constructor used decides
 * the URL, and both share the same parsing.
 */
package network.request.n;

import com.android.volley.Request.Method;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.GetMatchWeekResponse;

public class GetMatchWeek extends Request implements IRequestWithResponse {

    private static final String MyEndpoint = "/me/matchweeks/{matchWeekID}";
    private static final String PlayerEndpoint = "/{playerID}/matchweeks/{matchWeekID}";
    private static final int HTTPMETHOD = Method.GET;

    private IResponseListener<GetMatchWeekResponse> mResponseListener;

    public GetMatchWeek(int playerID, int matchWeekID, IResponseListener<GetMatchWeekResponse> responseListener){
        // playerID 3 and matchWeekID 12 give "/3/matchweeks/12".
        super(PlayerEndpoint
                .replace("{playerID}",String.valueOf(playerID))
                .replace("{matchWeekID}",String.valueOf(matchWeekID)), HTTPMETHOD);

        this.mResponseListener = responseListener;
    }

    public GetMatchWeek(int matchWeekID, IResponseListener<GetMatchWeekResponse> responseListener){
        // With matchWeekID 12 this yields "/me/matchweeks/12".
        super(MyEndpoint.replace("{matchWeekID}",String.valueOf(matchWeekID)), HTTPMETHOD);

        this.mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String response) {
        try {
            // Only fields marked with Expose in GetMatchWeekResponse are read, and unmarked fields
            // keep their defaults.
            GetMatchWeekResponse parsed = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response, GetMatchWeekResponse.class);

            if (mResponseListener != null)
                mResponseListener.onResponse(parsed);
        } catch (JsonSyntaxException e) {
            // The parse error is printed and the listener is not called.
            e.printStackTrace();
        }
    }
}
