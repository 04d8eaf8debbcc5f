/*
 * Holds a parsed reply for entering a group, with the group id, name and owner id each tagged for
 * Gson with the JSON key it maps to.
 */
package network.response.n;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.Group;

import network.response.Response;

public class EnterGroupResponse extends Response {

	@SerializedName("groupID")
	@Expose
	private int groupID;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("ownerID")
	@Expose
	private int ownerID;

	public int getGroupID() {
		return groupID;
	}

	public String getName() {
		return name;
	}

	public int getOwnerID() {
		return ownerID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnerID(int ownerID) {
		this.ownerID = ownerID;
	}

	/**
	 * Builds a new Group from groupID and name with false as the third argument; ownerID is not
	 * passed on.
	 */
	public Group getGroup() {
		return new Group(groupID, name, false);
	}

}
