package views;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import fr.castorflex.android.smoothprogressbar.ColorsShape;

/** A class full of static util methods for SmoothProgressBar. **/
public final class SmoothProgressBarUtils {

	/**
	 * No instances; static use only.
	 */
	private SmoothProgressBarUtils() {
	}

	/** Generate drawable with color. **/

	public static Drawable generateDrawableWithColors(int[] colors,
			float strokeWidth) {
		// Null or empty colors give null, so callers must handle a missing drawable.
		if (null == colors || colors.length == 0) {
			return null;
		}
		return new ShapeDrawable(new ColorsShape(strokeWidth, colors));
	}

}
