package data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One group of the league table, its teams in rank order.
 */
public class GroupStage {
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("teams")
	private ArrayList<Team> teams;

	public String getName() {
		return name;
	}

	public ArrayList<Team> getTeams() {
		return teams;
	}
}
