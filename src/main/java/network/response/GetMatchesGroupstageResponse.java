/*
 * Holds the list of group stages that Gson reads from the JSON key "groupStage". The getter
 * returns null if the key was absent.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.GroupStage;

import java.util.ArrayList;

public class GetMatchesGroupstageResponse extends Response {

    @Expose
    @SerializedName("groupStage")
    private  ArrayList<GroupStage> groupStage;


    public GetMatchesGroupstageResponse()
    {

    }


    public ArrayList<GroupStage> getGroupStage()
    {
        return groupStage;
    }

}
