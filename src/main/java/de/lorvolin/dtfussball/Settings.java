package de.lorvolin.dtfussball;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings in the private "Prefs" preferences: which intros were shown, whether ads
 * are removed, how often the app was started and how many groups may still be created.
 */
public class Settings {
	private static final String PREFS = "Prefs";
	private static final String INTRO = "Intro_";
	private static final String NO_AD = "No_Ad";
	private static final String START_COUNT = "Start_Count";
	private static final String GROUP_CREATIONS = "Group_Creations";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean wasIntroShown(Context context, String tag) {
		return prefs(context).getBoolean(INTRO + tag, false);
	}

	public static void setIntroShown(Context context, String tag) {
		prefs(context).edit().putBoolean(INTRO + tag, true).commit();
	}

	public static boolean isNoAd(Context context) {
		return prefs(context).getBoolean(NO_AD, false);
	}

	public static void setNoAd(Context context) {
		prefs(context).edit().putBoolean(NO_AD, true).commit();
	}

	public static int getStartCount(Context context) {
		return prefs(context).getInt(START_COUNT, 0);
	}

	/**
	 * Counts one more start and returns the new count.
	 */
	public static int countStart(Context context) {
		int count = getStartCount(context) + 1;
		prefs(context).edit().putInt(START_COUNT, count).commit();
		return count;
	}

	public static int getGroupCreations(Context context) {
		return prefs(context).getInt(GROUP_CREATIONS, 0);
	}

	public static void addGroupCreations(Context context, int count) {
		prefs(context).edit().putInt(GROUP_CREATIONS, getGroupCreations(context) + count).commit();
	}
}
