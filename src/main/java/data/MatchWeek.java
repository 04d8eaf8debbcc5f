package data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.lorvolin.dtfussball.R;

/**
 * A match week in a player's list of match weeks, with the points the player scored in it.
 */
public class MatchWeek {

	/**
	 * The status icon of a week: scored, all bets placed, or bets still missing.
	 */
	public enum IconState {
		SCORED(R.drawable.icon_points_green), BETS_DONE(R.drawable.icon_points_gold), BETS_MISSING(
				R.drawable.icon_points_grey);

		private int resID;

		private IconState(int resID) {
			this.resID = resID;
		}

		public int getResID() {
			return resID;
		}
	}

	@Expose
	@SerializedName("matchWeekID")
	private int matchWeekID;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("start")
	private String start;
	@Expose
	@SerializedName("end")
	private String end;
	@Expose
	@SerializedName("allBetsDone")
	private boolean allBetsDone;
	@Expose
	@SerializedName("allScoresDone")
	private boolean allScoresDone;
	@Expose
	@SerializedName("current")
	private boolean current;
	@Expose
	@SerializedName("score")
	private int score;

	public int getMatchWeekID() {
		return matchWeekID;
	}

	public String getTitle() {
		return title;
	}

	public String getStart() {
		return start;
	}

	public boolean isAllScoresDone() {
		return allScoresDone;
	}

	public boolean isCurrent() {
		return current;
	}

	public int getScore() {
		return score;
	}

	public IconState getIconState() {
		if (allScoresDone) {
			return IconState.SCORED;
		}
		return allBetsDone ? IconState.BETS_DONE : IconState.BETS_MISSING;
	}
}
