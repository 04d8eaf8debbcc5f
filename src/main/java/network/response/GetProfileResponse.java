/*
 * Holds one player's profile as read by Gson: id, rank, friends rank, friend flag, names,
 * username, points and picture. Each value sits under the JSON key of its field name. Getters
 * return the stored values, and setters replace them on this object only.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileResponse extends Response {

    /**
     * Stays 0 when the key is missing, and so does points below.
     */
    @Expose
    @SerializedName(value = "playerID")
    private int playerID;
    /**
     * Both ranks are kept as strings, not numbers, and are returned unchanged.
     */
    @Expose
    @SerializedName(value = "rank")
    private String rank;
    @Expose
    @SerializedName(value = "friendsRank")
    private String friendsRank;
    /**
     * The initializer makes false the value when the JSON has no isFriend key, because Gson builds
     * the object through the no-argument constructor first.
     */
    @Expose
    @SerializedName(value = "isFriend")
    private boolean isFriend = false;
    @Expose
    @SerializedName(value = "firstName")
    private String firstName;
    @Expose
    @SerializedName(value = "lastName")
    private String lastName;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "points")
    private int points;
    @Expose
    @SerializedName(value = "picture")
    private String picture;

    public GetProfileResponse() {

    }

    public int getPlayerID() {
        return playerID;
    }

    public String getRank() {
        return rank;
    }

    public String getFriendsRank() {
        return friendsRank;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public int getPoints() {
        return points;
    }

    public String getPicture() {
        return picture;
    }

    public void setPlayerID(int playerID) {
        this.playerID = playerID;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setFriendsRank(String friendsRank) {
        this.friendsRank = friendsRank;
    }

    /**
     * The setter is named setFriend while the getter is isFriend, and both work on the isFriend
     * field.
     */
    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
