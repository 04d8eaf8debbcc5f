/*
 * Holds one group the user belongs to, as Gson reads it from the server's JSON: its numeric id,
 * its name, and whether the user owns it.
 */
package data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A private group of players.
 */
public class Group {
	@Expose
	@SerializedName("groupID")
	private int groupID;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("owner")
	private boolean owner;

	public Group(int groupID, String name, boolean owner) {
		this.groupID = groupID;
		this.name = name;
		this.owner = owner;
	}

	public int getGroupID() {
		return groupID;
	}

	public String getName() {
		return name;
	}
}
