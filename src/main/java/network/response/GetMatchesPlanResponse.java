/*
 * Holds the match weeks read from the JSON key "matchweeks". The no-argument constructor lets Gson
 * create the object, and the list stays null if the key is missing.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.MatchWeek;

import java.util.ArrayList;

public class GetMatchesPlanResponse extends Response {

    @Expose
    @SerializedName("matchweeks")
    private ArrayList<MatchWeek> matchweeks;

    public GetMatchesPlanResponse() {

    }

    public ArrayList<MatchWeek> getMatchweeks() {
        return matchweeks;
    }

}
