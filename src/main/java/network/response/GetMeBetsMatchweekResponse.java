/*
 * Holds the matches listed under the JSON key "matches". getMatches returns that list itself, or
 * null when the key was absent.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.Match;

import java.util.ArrayList;

public class GetMeBetsMatchweekResponse extends Response {

    @Expose
    @SerializedName("matches")
    private ArrayList<Match> matches;

    public GetMeBetsMatchweekResponse() {

    }


    public ArrayList<Match> getMatches() {
        return matches;
    }


}
