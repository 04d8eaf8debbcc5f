/*
 * Launches the main activity on a fixed 360x640dp xhdpi screen with native graphics. It prints the
 * title, each drawer entry's name, every match week row and the total line to standard output. It
 * then draws the decor view into an ARGB bitmap and writes it as a PNG file. Nothing is asserted,
 * so the test fails only when an exception is thrown, such as a missing view or an unwritable
 * output path.
 */
package de.lorvolin.dtfussball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import navigation.NavigationDrawerListItem;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the stand-in server, MainActivity's first screen printed, and a PNG of
 * the window in target/launch.png. Run alone with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppRun {

	@Test
	public void start() throws IOException {
		MainActivity activity = launch();
		System.out.println("Title: " + activity.getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.drawer_listView);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			System.out.println("Drawer: " + ((NavigationDrawerListItem) drawer.getAdapter().getItem(i)).getName());
		}
		// count and text are inherited helpers taking the list id, the row position and the view
		// id inside the row; each printed row joins day, date and status with bars.
		for (int i = 0; i < count(activity, R.id.matchweeks_lv); i++) {
			System.out.println("Row: " + text(activity, R.id.matchweeks_lv, i, R.id.matchweeks_tv_gameday) + " | "
					+ text(activity, R.id.matchweeks_lv, i, R.id.matchweeks_tv_date) + " | "
					+ text(activity, R.id.matchweeks_lv, i, R.id.matchweeks_iv_status));
		}
		System.out.println(((TextView) activity.findViewById(R.id.matchweeks_tv_sum)).getText());
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the window must already be measured
		// after launch(); a width or height of zero makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory. Try-with-resources closes the
		// stream even if compress throws, and PNG is lossless, so the quality of 100 has no
		// effect.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window: target/launch.png");
	}
}
