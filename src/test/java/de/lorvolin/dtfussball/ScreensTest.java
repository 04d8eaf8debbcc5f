/*
 * Opens screens from the navigation drawer and the start dialog and checks what they show: the
 * group table, the info text, the start dialog's link and the server's tab in a web view. Drawer
 * positions are fixed indexes, so reordering the drawer entries changes which screen each test
 * reaches.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import dialogs.n.DialogStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppRun {

	@Test
	public void tableShowsEachGroupStageInRankOrder() {
		final MainActivity activity = launch();
		clickDrawer(activity, 3);
		waitFor("the table", () -> count(activity, R.id.table_lv) > 0);
		ListView table = (ListView) activity.findViewById(R.id.table_lv);
		// Ten entries: group A's header at index 0 and its four teams at 1 to 4, then group B's
		// header at 5 and its teams after it.
		assertEquals(10, table.getAdapter().getCount());
		assertEquals("Group A", table.getAdapter().getItem(0));
		// Each team row is one preformatted string of rank, name, three spaces and points, so only
		// the prefix is compared.
		assertTrue(table.getAdapter().getItem(1).toString().startsWith("1. FC Nordhafen   10 "));
		assertTrue(table.getAdapter().getItem(4).toString().startsWith("4. TSV Altstadt   2 "));
		assertEquals("Group B", table.getAdapter().getItem(5));
		assertEquals(activity.getString(R.string.table_title), activity.getTitle().toString());
	}

	@Test
	public void infoShowsTheRules() {
		final MainActivity activity = launch();
		clickDrawer(activity, 5);
		waitFor("the info", () -> activity.findViewById(R.id.info_tv) != null);
		assertEquals(activity.getString(R.string.info_text),
				((TextView) activity.findViewById(R.id.info_tv)).getText().toString());
	}

	@Test
	public void startDialogOpensItsUrlWithTheToken() {
		MainActivity activity = launch();
		Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogStart).findFirst().get();
		assertEquals("Welcome", ((TextView) dialog.findViewById(R.id.dstart_tv_title)).getText().toString());
		dialog.findViewById(R.id.dstart_bt_continue).performClick();
		// The token is read after the click; the started VIEW intent's URL must end with it as a
		// query parameter.
		String token = token(activity);
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("/news?token=" + token));
	}

	@Test
	public void serverTabOpensItsPageInAWebView() {
		MainActivity activity = launch();
		clickDrawer(activity, 9);
		// Position 9 is the server's tab; it opens a dialog whose content's first child is the
		// WebView loading the news page.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		assertTrue(shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl().endsWith("/news"));
		assertEquals("League news", shadowOf(dialog).getTitle());
	}
}
