/*
 * Converts bets between score text and two-number arrays, and reads server start times so they can
 * be shown as localized text.
 */
package views;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bets as "goals team A:goals team B", and the server's start times ("yyyy-MM-dd HH:mm:ss") as
 * day, date and time in the device's formats.
 */
public class WMHelper {

	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Splits at ':' and trims each side, so " 2 : 1" gives {2, 1}; text without a colon, or with
	 * non-digits, throws.
	 */
	public static int[] betSplitter(String bet) {
		String[] goals = bet.split(":");
		return new int[] { Integer.parseInt(goals[0].trim()), Integer.parseInt(goals[1].trim()) };
	}

	/**
	 * Inverse of betSplitter: {2, 1} becomes "2:1", with no spaces.
	 */
	public static String betBuilder(int[] bet) {
		return bet[0] + ":" + bet[1];
	}

	public static String getDayOnly(Context context, String start) {
		Date date = parse(start);
		return (date == null) ? "" : new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
	}

	public static String getDateOnly(Context context, String start) {
		Date date = parse(start);
		return (date == null) ? "" : android.text.format.DateFormat.getDateFormat(context).format(date);
	}

	public static String getTimeOnly(Context context, String start) {
		Date date = parse(start);
		return (date == null) ? "" : android.text.format.DateFormat.getTimeFormat(context).format(date);
	}

	private static Date parse(String start) {
		try {
			// Locale.US keeps parsing of the fixed server format independent of the device
			// language. Unparseable text yields null, and the three getters then return an empty
			// string.
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(start);
		} catch (ParseException e) {
			return null;
		}
	}
}
