/*
 * Static helpers that act on an Activity's action bar when the API level is HONEYCOMB or later,
 * and below it mostly do nothing. They set the bar's background, title color, up button, title and
 * visibility, and hand out the title TextView, found by looking up the platform's action_bar_title
 * id. hasActionbar is the same API check the other methods make inline.
 */
package views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

@SuppressLint("NewApi")
public class ActionbarUndeprecateds {

	private final static String TAG = ActionbarUndeprecateds.class
			.getSimpleName();

	public static void setBackgroundColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			activity.getActionBar().setBackgroundDrawable(
					new ColorDrawable(color));
	}

	public static void setTextColor(Activity activity, int color) {
		if (ActionbarUndeprecateds.hasActionbar()) {
			// The id is resolved at run time from the system resources; getIdentifier returns 0
			// when the name is unknown, which sends control to the log line.
			int id = Resources.getSystem().getIdentifier("action_bar_title", "id",
					"android");
			if (id > 0) {
				TextView text = (TextView) activity.findViewById(id);
				if (text != null) {
					text.setTextColor(color);
					return;
				}
			}
			// Reached when the id lookup fails or no such view is in the activity's hierarchy;
			// below HONEYCOMB the method returns without logging.
			Log.e(ActionbarUndeprecateds.TAG, "Something went wrong");
		}
	}

	/**
	 * Throws NullPointerException below HONEYCOMB or when the id lookup fails, but can still
	 * return null when findViewById finds no view.
	 */
	public static TextView getTextView(Activity activity) throws NullPointerException {
		if (ActionbarUndeprecateds.hasActionbar()) {
			int id = Resources.getSystem().getIdentifier("action_bar_title", "id",
					"android");
			if (id > 0) {
				return (TextView) activity.findViewById(id);
			}
		}
		throw new NullPointerException("No Actionbar");
	}

	public static void hideActionBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Any exception from requesting the feature or hiding the bar is swallowed, leaving
			// the bar as it was.
			try {
				activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
				activity.getActionBar().hide();
			} catch (Exception e) {
			}

		}
	}

	public static void setBackButtonActionbar(Activity activity, boolean state) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			activity.getActionBar().setDisplayHomeAsUpEnabled(state);
	}

	/**
	 * Below HONEYCOMB the Activity's own title is set instead; from HONEYCOMB on, custom display
	 * is turned off and title and home display turned on before the text is set.
	 */
	public static void setTitle(Activity activity, String Title) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activity.getActionBar().setDisplayShowCustomEnabled(false);
			activity.getActionBar().setDisplayShowTitleEnabled(true);
			activity.getActionBar().setDisplayShowHomeEnabled(true);
			activity.getActionBar().setTitle(Title);
		} else
			activity.setTitle(Title);

	}

	public static boolean hasActionbar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

}
