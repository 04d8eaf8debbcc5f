/*
 * Holds match weeks read from the JSON key "matchweeks" into the field matchWeeks. The getter
 * returns the stored list unchanged.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.MatchWeek;

import java.util.ArrayList;

public class GetMeBetsResponse extends Response {

    @Expose
    @SerializedName("matchweeks")
    private ArrayList<MatchWeek> matchWeeks;

    public GetMeBetsResponse() {

    }


    public ArrayList<MatchWeek> getMatchWeeks() {
        return matchWeeks;
    }


}
