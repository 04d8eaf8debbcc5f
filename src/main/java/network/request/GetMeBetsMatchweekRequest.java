/*
 * Fetches the user's bets for one match week with a GET and passes the parsed
 * GetMeBetsMatchweekResponse to the listener.
 */
package network.request;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import network.response.GetMeBetsMatchweekResponse;

public class GetMeBetsMatchweekRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.GET;
    private static final String URLSUFFIX = "/me/bets";
    private IResponseListener<GetMeBetsMatchweekResponse> mResponseListener;

    public GetMeBetsMatchweekRequest(int matchWeek, IResponseListener<GetMeBetsMatchweekResponse> responseListener) {
        // The week number is appended as a path segment: week 3 gives "/me/bets/3".
        super(URLSUFFIX+"/"+matchWeek, HTTPMETHOD);
        mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            // Unlike the other parsers here, this one fills only fields marked @Expose in the
            // response class; unmarked fields keep their defaults.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            GetMeBetsMatchweekResponse response = gson.fromJson(jsonResponse, GetMeBetsMatchweekResponse.class);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException e) {

        }
    }

}
