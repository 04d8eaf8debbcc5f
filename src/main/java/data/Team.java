/*
 * Carries one team as Gson fills it from JSON keys of the same names. FragTable prints its rank,
 * name and points, and the two colour strings are kept exactly as sent.
 */
package data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A team with its league rank, points and jersey colours.
 */
public class Team {
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("rank")
	private int rank;
	@Expose
	@SerializedName("points")
	private int points;
	@Expose
	@SerializedName("color1")
	private String color1;
	@Expose
	@SerializedName("color2")
	private String color2;

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	public int getPoints() {
		return points;
	}

	public String getColor1() {
		return color1;
	}

	public String getColor2() {
		return color2;
	}
}
