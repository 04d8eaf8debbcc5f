/*
 * Drives the launched main activity through the match week screens: the list of weeks, one week's
 * expandable list of matches with the bet row under an expanded match, the rankings with another
 * player's weeks, and the activity's progress indicator. Small static helpers find laid-out rows,
 * tap list items, wait for lists to fill and read texts and drawable resource ids, so each test
 * reads as user taps followed by assertions. The tests rely on the fixed data the app shows after
 * launch(), such as four match weeks, the match SV Bergtal against Eintracht Westfeld and a player
 * named Anna.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;

import fragment.matchweek.FragMatchWeek;

import network.request.GetRanksRequest;
import network.response.n.GetMatchWeekResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Match weeks, a match week and its bets, rankings, and MainActivity's progress. */
@RunWith(RobolectricTestRunner.class)
public class MatchWeeksTest extends AppRun {

	/**
	 * Walks the view tree depth first and ORs together whether any node is a ShowcaseView that is
	 * showing; the loop guard stops at views that are not groups, so a leaf adds only its own
	 * check.
	 */
	private static boolean showcaseShown(View view) {
		boolean shown = view instanceof ShowcaseView && ((ShowcaseView) view).isShowing();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			shown |= showcaseShown(((ViewGroup) view).getChildAt(i));
		}
		return shown;
	}

	private static View row(ListView list, int position) {
		// getChildAt counts only laid-out rows, so the adapter position is shifted by the first
		// visible position; a position off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static ListView tap(MainActivity activity, int listID, int position) {
		ListView list = (ListView) activity.findViewById(listID);
		// The position is also passed as the item id, and the row must be laid out, or the view
		// handed to the click listener is null.
		list.performItemClick(row(list, position), position, position);
		return list;
	}

	/** Taps the week at this position of the shown match weeks and waits for its matches. */
	private static ExpandableListView openWeek(MainActivity activity, int position) {
		tap(activity, R.id.matchweeks_lv, position);
		// The week's list replaces the week overview asynchronously, so the wait needs the
		// expandable list to exist and to have at least one laid-out row before row() can be used
		// on it.
		waitFor("the match week", () -> activity.findViewById(R.id.matchweek_explist) != null
				&& ((ListView) activity.findViewById(R.id.matchweek_explist)).getChildCount() > 0);
		return (ExpandableListView) activity.findViewById(R.id.matchweek_explist);
	}

	/** Taps the first match and waits until its bet row is laid out below it. */
	private static void expandFirst(MainActivity activity) {
		// Tapping group 0 expands it, which puts its child, the bet row, at list position 1 right
		// below the match.
		ListView week = tap(activity, R.id.matchweek_explist, 0);
		waitFor("the bet row", () -> row(week, 1).findViewById(R.id.matchweek_bt_send) != null);
	}

	/** Taps one side's goals in the bet row below the first match, letting the list redraw after each tap. */
	private static void tapGoals(ListView week, int sideID, int times) {
		for (int i = 0; i < times; i++) {
			// The row is fetched again on each pass instead of being held, and the main looper is
			// idled so work posted by the click runs before the next tap.
			row(week, 1).findViewById(sideID).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(View row, int id) {
		// Robolectric's shadow records which resource the drawable was created from, so icons are
		// compared by their R.drawable id.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void ownMatchWeeksShowStateScoreAndIntroAndOpenAWeek() {
		MainActivity activity = launch();
		assertTrue(showcaseShown(activity.getWindow().getDecorView()));
		assertTrue(Settings.wasIntroShown(activity, "FragMatchweeks"));
		assertEquals("Total points: 0", ((TextView) activity.findViewById(R.id.matchweeks_tv_sum)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.matchweeks_lv);
		// Per the expected texts, the first three rows are a finished, a current and a coming
		// week: the first two show points, the coming one shows '-'.
		View done = list.getChildAt(0), current = list.getChildAt(1), coming = list.getChildAt(2);
		assertEquals("Matchday 1", text(done, R.id.matchweeks_tv_gameday));
		assertEquals("12/4/26", text(done, R.id.matchweeks_tv_date));
		assertEquals("0", text(done, R.id.matchweeks_iv_status));
		assertEquals("0", text(current, R.id.matchweeks_iv_status));
		assertEquals("-", text(coming, R.id.matchweeks_iv_status));
		assertEquals(R.drawable.icon_points_green, icon(done, R.id.matchweeks_iv_points));
		assertEquals(R.drawable.icon_points_grey, icon(current, R.id.matchweeks_iv_points));
		// The casts assume the row backgrounds are ColorDrawables: white for the finished week,
		// light grey 0xFFE0E0E0 for the current one.
		assertEquals(Color.WHITE, ((ColorDrawable) done.getBackground()).getColor());
		assertEquals(0xFFE0E0E0, ((ColorDrawable) current.getBackground()).getColor());

		// Position 1 opens the current week; its title, teams and date header are read from the
		// first group row.
		ExpandableListView week = openWeek(activity, 1);
		assertEquals("Matchday 2", activity.getTitle().toString());
		assertEquals("SV Bergtal - Eintracht Westfeld", text(row(week, 0), R.id.matchweek_tv_teams));
		assertEquals("Wednesday 12/16/26", text(row(week, 0), R.id.matchweek_tv_header_date));
		assertEquals("8:30 PM", text(row(week, 0), R.id.matchweek_tv_header_time));
	}

	@Test
	public void betIsSentWithProgressAndShownAgainOnReload() {
		MainActivity activity = launch();
		// Position 2 is the coming week, where bets are still possible.
		ExpandableListView week = openWeek(activity, 2);
		assertTrue(showcaseShown(activity.getWindow().getDecorView()));
		expandFirst(activity);
		// the second intro step follows the first expand
		assertTrue(Settings.wasIntroShown(activity, "FragMatchWeek"));
		// From no bet, the first tap on either side sets 0:0, and the second raises the away side,
		// giving 0:1.
		tapGoals(week, R.id.matchweek_tv_bet_teamb, 2);
		View bet = row(week, 1);
		assertEquals("Your bet: 0:1", text(row(week, 0), R.id.matchweek_tv_yourbet));
		bet.findViewById(R.id.matchweek_bt_send).performClick();
		// Right after the click both the activity's progress and the row's own spinner are
		// visible; the wait then lets the request finish until the activity's progress is gone.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_progress).getVisibility());
		assertEquals(View.VISIBLE, bet.findViewById(R.id.matchweek_pb_send).getVisibility());
		waitFor("the answer", () -> activity.findViewById(R.id.main_progress).getVisibility() == View.GONE);
		assertEquals(View.GONE, bet.findViewById(R.id.matchweek_pb_send).getVisibility());

		// Back returns to the week overview; after waiting for its four rows, reopening the same
		// week checks that the reloaded week shows the sent bet with a gold points icon.
		activity.onBackPressed();
		waitFor("the match weeks", () -> count(activity, R.id.matchweeks_lv) == 4);
		ExpandableListView again = openWeek(activity, 2);
		assertEquals("Your bet: 0:1", text(row(again, 0), R.id.matchweek_tv_yourbet));
		assertEquals(R.drawable.icon_points_gold, icon(row(again, 0), R.id.matchweek_iv_points));
	}

	@Test
	public void betCounterStartsAtNilNilAndWrapsAfterNine() {
		MainActivity activity = launch();
		// Position 3 is a week without a bet: the bet row shows '-' and the send button stays
		// invisible until a bet exists.
		ExpandableListView week = openWeek(activity, 3);
		expandFirst(activity);
		assertEquals("-", text(row(week, 1), R.id.matchweek_tv_bet_teama));
		assertEquals(View.INVISIBLE, row(week, 1).findViewById(R.id.matchweek_bt_send).getVisibility());
		tapGoals(week, R.id.matchweek_tv_bet_teama, 1);
		assertEquals("Your bet: 0:0", text(row(week, 0), R.id.matchweek_tv_yourbet));
		assertEquals(View.VISIBLE, row(week, 1).findViewById(R.id.matchweek_bt_send).getVisibility());
		// One tap gave 0, nine more give 9, and the eleventh wraps back to 0, so the bet reads 0:0
		// again, never 10:0.
		tapGoals(week, R.id.matchweek_tv_bet_teama, 9);
		assertEquals("9", text(row(week, 1), R.id.matchweek_tv_bet_teama));
		tapGoals(week, R.id.matchweek_tv_bet_teama, 1);
		assertEquals("Your bet: 0:0", text(row(week, 0), R.id.matchweek_tv_yourbet));
	}

	@Test
	public void startedMatchRefusesBetsAndShowsJerseys() {
		MainActivity activity = launch();
		// In the week at position 1 the first match has started, so tapping a side's goals only
		// raises a toast and leaves '-'.
		ExpandableListView week = openWeek(activity, 1);
		expandFirst(activity);
		View bet = row(week, 1);
		bet.findViewById(R.id.matchweek_tv_bet_teama).performClick();
		assertEquals(activity.getString(R.string.no_bet_possible), ShadowToast.getTextOfLatestToast());
		assertEquals("-", text(bet, R.id.matchweek_tv_bet_teama));
		// Tapping a team's jersey toasts its name and table rank.
		bet.findViewById(R.id.matchweek_ll_trikot_teama).performClick();
		assertEquals("SV Bergtal, rank 2", ShadowToast.getTextOfLatestToast());
		// Eintracht Westfeld's jersey: red left, black right
		View jersey = bet.findViewById(R.id.matchweek_tr_teamB);
		// The jersey colours are private fields read by reflection, so renaming them in the jersey
		// view class breaks these lines.
		assertEquals(0xFFDC2626, (int) ReflectionHelpers.getField(jersey, "leftColor"));
		assertEquals(Color.BLACK, (int) ReflectionHelpers.getField(jersey, "rightColor"));
	}

	/** Matches of one start share a date row; the points icon follows state and points. */
	@Test
	public void dateRowsOnNewStartsAndPointIcons() {
		MainActivity activity = launch();
		ExpandableListView week = openWeek(activity, 0);
		// Builds a week in single-quoted JSON, which Gson's lenient parsing accepts, with two
		// matches each at 10:00, 12:00 and 14:00; each row is state, bet and points.
		String team = "{'name':'T','rank':1,'color1':'#ffffff','color2':'#000000'}";
		String[][] matches = { { "10:00", "END", "null", "0" }, { "10:00", "END", "'1:0'", "2" }, { "12:00", "END", "'1:0'", "3" },
				{ "12:00", "PLAYING", "'1:0'", "4" }, { "14:00", "NEW", "null", "-1" }, { "14:00", "NEW", "'1:0'", "-1" } };
		StringBuilder json = new StringBuilder("{'title':'W','score':9,'matches':[");
		for (String[] m : matches) {
			// Each match object ends with a comma; the trailing one is later replaced by the
			// closing ']}'.
			json.append("{'start':'2027-01-15 ").append(m[0]).append(":00','teamA':").append(team).append(",'teamB':").append(team)
					.append(",'state':'").append(m[1]).append("','bet':").append(m[2]).append(",'points':").append(m[3]).append("},");
		}
		FragMatchWeek fragment = (FragMatchWeek) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Calling the fragment's onResponse directly skips the network, so the rows show only this
		// data.
		fragment.onResponse(new Gson().fromJson(json.replace(json.length() - 1, json.length(), "]}").toString(), GetMatchWeekResponse.class));
		waitFor("the rows", () -> week.getExpandableListAdapter().getGroupCount() == 6);
		// Expected per match: finished with 0, 2 and 3 points gives red, purple and blue; playing
		// with 4 gives green; new without a bet gives grey and '?', and new with a bet gives gold
		// and '-'.
		int[] icons = { R.drawable.icon_points_red, R.drawable.icon_points_purple, R.drawable.icon_points_blue,
				R.drawable.icon_points_green, R.drawable.icon_points_grey, R.drawable.icon_points_gold };
		String[] points = { "0", "2", "3", "4", "?", "-" };
		for (int i = 0; i < 6; i++) {
			// A null convertView makes the adapter build each group view anew, so all six can be
			// checked even if not all are laid out in the list.
			View row = week.getExpandableListAdapter().getGroupView(i, false, null, week);
			// Only the first match of each start time shows the date header, which falls on the
			// even indexes here.
			assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.matchweek_ll_header).getVisibility());
			assertEquals(icons[i], icon(row, R.id.matchweek_iv_points));
			assertEquals(points[i], text(row, R.id.matchweek_tv_status));
		}
		assertEquals("W", activity.getTitle().toString());
	}

	@Test
	public void rankingsOpenAPlayersWeeksAndAWeekReadOnly() {
		MainActivity activity = launch();
		// Drawer position 2 opens the rankings; row 1 is expected to be Anna, ranked second with
		// 12 points.
		tap(activity, R.id.drawer_listView, 2);
		waitFor("the rankings", () -> count(activity, R.id.ranklist_list) == 4);
		assertEquals(activity.getString(R.string.title_rankings), activity.getTitle().toString());
		assertEquals("2. ", text(activity, R.id.ranklist_list, 1, R.id.ranklist_tv_rank));
		assertEquals("Anna", text(activity, R.id.ranklist_list, 1, R.id.ranklist_tv_name));
		assertEquals("12 pts", text(activity, R.id.ranklist_list, 1, R.id.ranklist_tv_points));

		// Tapping a ranking row opens that player's match weeks, titled with her name and showing
		// her total.
		tap(activity, R.id.ranklist_list, 1);
		waitFor("Anna's match weeks", () -> count(activity, R.id.matchweeks_lv) == 4);
		assertEquals("Match days Anna", activity.getTitle().toString());
		assertEquals("Total points: 12", ((TextView) activity.findViewById(R.id.matchweeks_tv_sum)).getText().toString());
		ListView weeks = (ListView) activity.findViewById(R.id.matchweeks_lv);
		assertEquals(R.drawable.icon_points_gold, icon(weeks.getChildAt(1), R.id.matchweeks_iv_points));

		ExpandableListView week = openWeek(activity, 1);
		assertEquals("Your bet: 1:0", text(row(week, 0), R.id.matchweek_tv_yourbet));
		// With nothing expanded, list position 2 is the second match's group row, not a bet row.
		assertEquals("Your bet: none", text(row(week, 2), R.id.matchweek_tv_yourbet));
		assertEquals(R.drawable.icon_points_green, icon(row(week, 1), R.id.matchweek_iv_points));
		// In another player's week a tap does not expand the match, so her bets stay read only.
		tap(activity, R.id.matchweek_explist, 0);
		assertFalse(week.isGroupExpanded(0));
	}

	@Test
	public void requestWithoutProgressKeepsTheProgressHidden() {
		MainActivity activity = launch();
		// A one-element array lets the lambda set a flag, since captured locals must be
		// effectively final.
		final boolean[] answered = new boolean[1];
		activity.doRequestWithoutProgress(new GetRanksRequest(response -> answered[0] = true));
		// The progress is checked right after sending and again after the answer, and must be
		// hidden at both points.
		assertEquals(View.GONE, activity.findViewById(R.id.main_progress).getVisibility());
		waitFor("the rankings", () -> answered[0]);
		assertEquals(View.GONE, activity.findViewById(R.id.main_progress).getVisibility());
	}
}
