/*
 * Shows a drawable resource, looked up by id through the context, in an image view.
 */
package views;

import android.content.Context;
import android.widget.ImageView;

public class ViewHelper {

	public static void setImageSource(Context context, ImageView view, int drawableID) {
		view.setImageDrawable(context.getResources().getDrawable(drawableID));
	}
}
