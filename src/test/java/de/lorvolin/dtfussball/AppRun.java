package de.lorvolin.dtfussball;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import gameserver.GameServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against a fresh stand-in game server on the port of the server_url resource.
 */
public abstract class AppRun {
	protected GameServer server;

	@Before
	public void startServer() {
		server = new GameServer(Paths.get("stubs/server/gameserver/league.json"));
		server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts MainActivity and waits until the own match weeks are shown. */
	protected MainActivity launch() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the match weeks", () -> activity.getCurrentUser() != null && count(activity, R.id.matchweeks_lv) > 0);
		return activity;
	}

	/** Runs the main looper until the condition holds, while Volley works on its threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static int count(MainActivity activity, int listID) {
		View list = activity.findViewById(listID);
		return (list == null || ((ListView) list).getAdapter() == null) ? 0 : ((ListView) list).getAdapter().getCount();
	}

	/** The text of the view with this id in the row at position, laid out by the list's adapter. */
	protected static String text(MainActivity activity, int listID, int position, int textID) {
		ListView list = (ListView) activity.findViewById(listID);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textID)).getText().toString();
	}

	/** Taps the drawer's row at this position. */
	protected static void clickDrawer(MainActivity activity, int position) {
		((ListView) activity.findViewById(R.id.drawer_listView)).performItemClick(null, position, position);
	}

	/** The access token the app stored. */
	protected static String token(Context context) {
		return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("ACCES_TOKEN", null);
	}
}
