/*
 * Places a bet on one match with a PUT. The bet text is an @Expose field keyed "bet", and the
 * match ID goes into the path.
 */
package network.request;

import android.util.Log;

import com.android.volley.Request.Method;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import network.response.PutMeBetsResponse;

public class PutMeBetsRequest extends Request implements IRequestWithResponse {

    private static final int HTTPMETHOD = Method.PUT;
    private static final String URLSUFFIX = "/me/bets/";


    @Expose
    @SerializedName("bet")
    private String bet;

    private int matchID;
    private IResponseListener<PutMeBetsResponse> mResponseListener;


    public PutMeBetsRequest(int matchID, String bet, IResponseListener<PutMeBetsResponse> responseListener) {
        // The path is the suffix plus the ID: match 42 gives "/me/bets/42".
        super(URLSUFFIX+matchID, HTTPMETHOD);
        Log.i("PutMeRequest", "My bet is "+bet);
        this.bet = bet;
        this.matchID = matchID;
        this.mResponseListener = responseListener;

    }

    public String getBet() {
        return bet;
    }

    /**
     * Changes only the bet field. The path was fixed with the match ID in the constructor, so a
     * different match needs a new request.
     */
    public void setBet(String bet) {
        this.bet = bet;
    }

    @Override
    public void processResponse(String jsonResponse) {
        try {
            // The response body is not parsed; the listener only gets the match ID.
            PutMeBetsResponse response = new PutMeBetsResponse(matchID);
            if (mResponseListener != null)
                mResponseListener.onResponse(response);

        } catch (JsonSyntaxException error) {
        }
    }

}
