/*
 * Holds the users listed under the JSON key "rankings". getRankings returns that list, or null
 * when the key was absent.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.User;

import java.util.ArrayList;

public class GetRanksResponse extends Response {

    @Expose
    @SerializedName("rankings")
    private ArrayList<User> rankings;

    public GetRanksResponse() {

    }

    public ArrayList<User> getRankings() {
        return rankings;
    }
}
