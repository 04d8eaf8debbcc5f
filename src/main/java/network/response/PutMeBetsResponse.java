/*
 * Carries a match ID given to its constructor. The field has no Gson Expose or SerializedName
 * marks.
 */
package network.response;

public class PutMeBetsResponse extends Response {

    private int matchID;

    public PutMeBetsResponse(int matchID) {
        this.matchID = matchID;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }
}
