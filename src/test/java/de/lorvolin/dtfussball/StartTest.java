/*
 * Checks the app's start. A first launch registers a user with a token and shows the drawer and
 * four match weeks. A later launch keeps the token and the user and counts starts. The
 * Accept-Language header follows the default locale with or without a country. Empty replies to
 * the register and start requests change nothing.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import network.NetworkHeader;
import network.request.RegisterRequest;
import network.request.n.StartRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

	@Test
	public void firstStartRegistersAndShowsOwnMatchWeeks() {
		MainActivity activity = launch();
		String name = activity.getCurrentUser().getUsername();
		assertNotNull(token(activity));
		assertEquals(name, ((TextView) activity.findViewById(R.id.drawer_name)).getText().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.drawer_listView);
		// the nine navigationItems and the server's tab
		assertEquals(10, drawer.getAdapter().getCount());
		assertEquals(4, count(activity, R.id.matchweeks_lv));
		assertEquals(activity.getString(R.string.gamedays), activity.getTitle().toString());
	}

	@Test
	public void startsInALocaleWithoutCountryAndNamesTheLanguage() {
		Locale locale = Locale.getDefault();
		try {
			// The default locale is process wide, so the finally block restores it for later
			// tests; de with AT gives the tag de-AT, while a locale without a country gives only
			// its language.
			Locale.setDefault(new Locale("de", "AT"));
			assertEquals("de-AT", new NetworkHeader(RuntimeEnvironment.getApplication()).getParams().get("Accept-Language"));
			Locale.setDefault(new Locale("es"));
			launch();
			assertEquals("es", new NetworkHeader(RuntimeEnvironment.getApplication()).getParams().get("Accept-Language"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void repliesWithoutTokenOrContentChangeNothing() {
		MainActivity a = launch();
		String token = token(a);
		// An empty reply and an empty object go straight into processResponse; neither may replace
		// the token.
		new RegisterRequest(a.getNetwork(), a.getNetwork(), a.getUserManager()).processResponse("");
		new RegisterRequest(a.getNetwork(), a.getNetwork(), a.getUserManager()).processResponse("{}");
		assertEquals(token, token(a));
		// An empty start reply must not call the listener, which would fail the test.
		new StartRequest(a, token, response -> fail()).processResponse("");
	}

	@Test
	public void laterStartKeepsTokenAndUser() {
		MainActivity first = launch();
		String token = token(first);
		String name = first.getCurrentUser().getUsername();
		MainActivity second = launch();
		assertEquals(token, token(second));
		assertEquals(name, second.getCurrentUser().getUsername());
		// The start count persists across launches, so the second launch reads 2.
		assertEquals(2, second.getStartCount());
	}
}
