/*
 * Holds a parsed reply with a player and a list of match weeks; the player key maps to the user
 * field and the all lower case matchweeks key to matchWeeks.
 */
package network.response.n;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.MatchWeek;
import data.User;

import java.util.ArrayList;

import network.response.Response;

public class GetMatchWeeksResponse extends Response {

	@SerializedName("player")
	@Expose
	private User user;
	@SerializedName("matchweeks")
	@Expose
	private ArrayList<MatchWeek> matchWeeks;

	public User getUser() {
		return user;
	}

	public ArrayList<MatchWeek> getMatchWeeks() {
		return matchWeeks;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setMatchWeeks(ArrayList<MatchWeek> matchWeeks) {
		this.matchWeeks = matchWeeks;
	}

}
