/*
 * Holds the users listed under the JSON key "friends". Gson fills the field through the
 * no-argument constructor, and getFriends returns it.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.User;

import java.util.ArrayList;

public class GetMeFriendsResponse extends Response{

    @Expose
    @SerializedName(value = "friends")
    private ArrayList<User> friends;

    public GetMeFriendsResponse()
    {

    }

    public ArrayList<User> getFriends()
    {
        return this.friends;
    }
}
