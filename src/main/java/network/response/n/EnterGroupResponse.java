package network.response.n;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.Group;

import network.response.Response;

public class EnterGroupResponse extends Response {

	/**
	 * JSON key and field name match here, unlike ownerID below.
	 */
	@SerializedName("groupID")
	@Expose
	private int groupID;
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * JSON key is ownerID while the field and its accessors are spelled ownderID.
	 */
	@SerializedName("ownerID")
	@Expose
	private int ownderID;

	public int getGroupID() {
		return groupID;
	}

	public String getName() {
		return name;
	}

	public int getOwnderID() {
		return ownderID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnderID(int ownderID) {
		this.ownderID = ownderID;
	}

	/**
	 * Builds a new Group on each call from groupID and name only; ownerID is not passed on.
	 */
	public Group getGroup() {
		Group g = new Group(groupID, name, false);
		return g;
	}

}
