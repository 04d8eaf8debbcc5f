package data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One match of a match week with the player's bet and the points it earned (-1 while NEW).
 */
public class Match {

	public enum MatchState {
		NEW, PLAYING, END
	}

	@Expose
	@SerializedName("matchID")
	private int matchID;
	@Expose
	@SerializedName("start")
	private String start;
	@Expose
	@SerializedName("teamA")
	private Team teamA;
	@Expose
	@SerializedName("teamB")
	private Team teamB;
	@Expose
	@SerializedName("result")
	private String result;
	@Expose
	@SerializedName("state")
	private MatchState state;
	@Expose
	@SerializedName("bet")
	private String bet;
	@Expose
	@SerializedName("points")
	private int points;
	@Expose
	@SerializedName("firstRoundResult")
	private String firstRoundResult;

	// Only on this device: an edited bet not sent yet, and the first match of a start time.
	private transient boolean changed;
	private transient boolean isHeader;

	public int getMatchID() {
		return matchID;
	}

	public String getStart() {
		return start;
	}

	public Team getTeamA() {
		return teamA;
	}

	public Team getTeamB() {
		return teamB;
	}

	public String getResult() {
		return result;
	}

	public MatchState getState() {
		return state;
	}

	public String getBet() {
		return bet;
	}

	public void setBet(String bet) {
		this.bet = bet;
	}

	public int getPoints() {
		return points;
	}

	public String getFirstRoundResult() {
		return firstRoundResult;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setIsHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
}
