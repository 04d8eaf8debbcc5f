/*
 * Holds a parsed reply describing one match week: the player it concerns, its id, title, start and
 * end, two completion flags, a score and its matches. Each field is tagged for Gson with the JSON
 * key it maps to, and a key missing from the JSON leaves an int at 0, a boolean at false and an
 * object or list at null. The setters let code fill or change the same object after parsing.
 */
package network.response.n;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.Match;
import data.User;

import java.util.ArrayList;

import network.response.Response;

public class GetMatchWeekResponse extends Response {

	/**
	 * The JSON key is player while the field and its accessors are named user.
	 */
	@SerializedName("player")
	@Expose
	private User user;
	@SerializedName("matchWeekID")
	@Expose
	private int matchWeekID;
	@SerializedName("title")
	@Expose
	private String title;
	/**
	 * start and end are kept as the raw JSON strings; no date parsing happens in this class.
	 */
	@SerializedName("start")
	@Expose
	private String start;
	@SerializedName("end")
	@Expose
	private String end;
	@SerializedName("allBetsDone")
	@Expose
	private boolean allBetsDone;
	@SerializedName("allScoresDone")
	@Expose
	private boolean allScoresDone;
	/**
	 * The JSON key is current; the field is isCurrent and its getter isCurrent.
	 */
	@SerializedName("current")
	@Expose
	private boolean isCurrent;
	@SerializedName("score")
	@Expose
	private int score;
	/**
	 * Stays null when the key is absent; the getter and setter hand over the list object itself
	 * without copying it.
	 */
	@SerializedName("matches")
	@Expose
	private ArrayList<Match> matches;

	public User getUser() {
		return user;
	}

	public int getMatchWeekID() {
		return matchWeekID;
	}

	public String getTitle() {
		return title;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public boolean isAllBetsDone() {
		return allBetsDone;
	}

	public boolean isAllScoresDone() {
		return allScoresDone;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public int getScore() {
		return score;
	}

	public ArrayList<Match> getMatches() {
		return matches;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setMatchWeekID(int matchWeekID) {
		this.matchWeekID = matchWeekID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setAllBetsDone(boolean allBetsDone) {
		this.allBetsDone = allBetsDone;
	}

	public void setAllScoresDone(boolean allScoresDone) {
		this.allScoresDone = allScoresDone;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setMatches(ArrayList<Match> matches) {
		this.matches = matches;
	}

}
