/*
 * Holds a parsed reply for a group: its id, name, password and member list, each tagged for Gson
 * with the matching JSON key and exposed through plain getters and setters.
 */
package network.response.n;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.User;

import java.util.ArrayList;

import network.response.Response;

public class GetGroupRanksResponse extends Response {
	@SerializedName("groupID")
	@Expose
	private int groupID;
	/**
	 * Stays null when the JSON has no members key; getMembers returns this list object itself, so
	 * changes made to it alter the response.
	 */
	@SerializedName("members")
	@Expose
	private ArrayList<User> members;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("password")
	@Expose
	private String password;

	public int getGroupID() {
		return groupID;
	}

	public String getName() {
		return name;
	}

	public ArrayList<User> getMembers() {
		return members;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMembers(ArrayList<User> members) {
		this.members = members;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
