/*
 * Holds the second stage as a map from string keys to lists of matches. Gson reads it from the
 * JSON object under "secondStage" into a HashMap.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.Match;

import java.util.ArrayList;
import java.util.HashMap;

public class GetMatchesSecondstageResponse extends Response {

    @Expose
    @SerializedName("secondStage")
    private HashMap<String, ArrayList<Match>> secondstage;

    public GetMatchesSecondstageResponse() {

    }

    /**
     * Returns the secondStage map.
     */
    public HashMap<String, ArrayList<Match>> getSecondStage() {
        return secondstage;
    }
}
