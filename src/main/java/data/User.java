/*
 * Models the signed-in player and turns it to and from JSON with a plain Gson. A Gson built this
 * way writes and reads every non-transient field, so the @Expose marks make no difference to these
 * two methods.
 */
package data;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A player as the server sends it; stored as JSON by the UserManager.
 */
public class User {
	@Expose
	@SerializedName("playerID")
	private int playerID;
	@Expose
	@SerializedName("username")
	private String username;
	@Expose
	@SerializedName("points")
	private int points;
	@Expose
	@SerializedName("rank")
	private int rank;
	/**
	 * Starts as an empty list, so a User made with the constructor has a list to add groups to.
	 */
	@Expose
	@SerializedName("groups")
	private ArrayList<Group> groups = new ArrayList<Group>();
	@Expose
	@SerializedName("hasSetPassword")
	private boolean hasSetPassword;

	public User(int playerID, String username) {
		this.playerID = playerID;
		this.username = username;
	}

	/**
	 * Reads JSON that toJson wrote or that the server sent. Gson gives back null when the input is
	 * null.
	 */
	public static User fromJson(String json) {
		return new GsonBuilder().create().fromJson(json, User.class);
	}

	public String toJson() {
		return new GsonBuilder().create().toJson(this);
	}

	public int getPlayerID() {
		return playerID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getPoints() {
		return points;
	}

	public int getRank() {
		return rank;
	}

	public ArrayList<Group> getGroups() {
		return groups;
	}

	public boolean hasSetPassword() {
		return hasSetPassword;
	}
}
