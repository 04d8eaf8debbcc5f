/*
 * Robolectric tests that drive the group features of MainActivity against the game server: listing
 * and leaving groups, entering with a name and password, creating a group after a purchase, and
 * reading a group's rankings and share messages. Private helpers idle the main looper after each
 * UI action and fetch the latest dialog or the fragment in the content frame. They chain drawer
 * taps, menu actions and dialog input into steps such as entering a group. Several tests launch a
 * second activity and rely on the server keeping memberships across launches within one test.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.torvivex.iab.util.PaidStore;

import dialogs.n.DialogCreateGroup;
import dialogs.n.DialogEnterGroup;
import dialogs.n.DialogGroupChooser;
import dialogs.n.DialogPurchase;
import dialogs.n.DialogShareGroup;

import fragment.groups.FragGroupList;
import fragment.groups.FragGroupRankings;
import fragment.matchweeks.FragMatchweeks;
import fragment.settings.FragmentSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppRun {

	@After
	public void unpaid() {
		// Called after every test, undoing any PaidStore.on that a test made.
		PaidStore.off();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment shown(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static Dialog dialog() {
		// ShadowDialog gives the most recently shown dialog, so each helper acts on whatever
		// dialog the previous step opened.
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/** Drawer item 1: the groups. */
	private static void groups(MainActivity a) {
		clickDrawer(a, 1);
		idle();
		assertTrue(shown(a) instanceof FragGroupList);
	}

	private static void menu(MainActivity a, int id) {
		// Invalidating the menu and idling rebuilds the options menu for the fragment now shown,
		// so the item exists before it is triggered. The assertion fails if no handler took the
		// item.
		a.invalidateOptionsMenu();
		idle();
		assertTrue(shadowOf(a).getOptionsMenu().performIdentifierAction(id, 0));
		idle();
	}

	/** Types into the open enter or create dialog and presses its continue button. */
	private static void type(String name, String password) {
		// Both the enter dialog and the create dialog are filled through the same creategroup view
		// ids.
		Dialog d = dialog();
		((TextView) d.findViewById(R.id.dialog_creategroup_et_groupname)).setText(name);
		((TextView) d.findViewById(R.id.dialog_creategroup_et_password)).setText(password);
		click(d, R.id.dialog_creategroup_bt_continue);
	}

	/** From the groups list: options menu -> chooser -> Enter -> the group's name and password. */
	private static void enter(MainActivity a, String name, String password) {
		menu(a, R.id.action_group);
		click(dialog(), R.id.dialog_groupchoose_bt_enter);
		assertTrue(dialog() instanceof DialogEnterGroup);
		type(name, password);
	}

	private static void waitForRanks(MainActivity a, String name, int members) {
		// The rankings count as shown once their fragment is in front and its list holds the given
		// number of member rows, for example 3 for Stammtisch.
		waitFor("the group's rankings", () -> shown(a) instanceof FragGroupRankings && count(a, R.id.ranklist_list) == members);
		assertEquals(a.getString(R.string.title_rankings) + ": " + name, a.getTitle().toString());
	}

	@Test
	public void groupListShowsGroupsAndLeavesOne() {
		MainActivity a = launch();
		groups(a);
		// With no groups, the empty note is visible and the chooser dialog opens on its own.
		assertEquals(View.VISIBLE, a.findViewById(R.id.grouplist_tv_nodata).getVisibility());
		assertTrue(dialog() instanceof DialogGroupChooser && dialog().isShowing());
		click(dialog(), R.id.dialog_groupchoose_bt_cancel);
		enter(a, "Stammtisch", "1234");
		waitForRanks(a, "Stammtisch", 3);

		groups(a);
		assertEquals(View.GONE, a.findViewById(R.id.grouplist_tv_nodata).getVisibility());
		assertEquals("Stammtisch", text(a, R.id.grouplist_list, 0, R.id.grouplist_name));
		ListView list = (ListView) a.findViewById(R.id.grouplist_list);
		// Tapping the group's row opens its rankings again.
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitForRanks(a, "Stammtisch", 3);

		groups(a);
		list = (ListView) a.findViewById(R.id.grouplist_list);
		Object before = a.getCurrentUser();
		// The long press opens a context menu, shown as an AlertDialog, whose first entry leaves
		// the group.
		assertTrue(list.showContextMenuForChild(list.getChildAt(0)));
		idle();
		ListView menu = ((AlertDialog) dialog()).getListView();
		assertEquals("Leave group", menu.getAdapter().getItem(0).toString());
		menu.performItemClick(null, 0, 0);
		// The list empties before the refreshed user arrives, so the two are awaited separately.
		waitFor("the group left", () -> count(a, R.id.grouplist_list) == 0);
		// the refreshed user comes from the server: the membership is gone there too
		waitFor("the refreshed user", () -> a.getCurrentUser() != before && a.getCurrentUser().getGroups().isEmpty());
		assertEquals(0, count(a, R.id.grouplist_list));
		assertEquals(View.VISIBLE, a.findViewById(R.id.grouplist_tv_nodata).getVisibility());

		// After leaving, the options menu still leads to the settings.
		menu(a, R.id.action_settings);
		assertTrue(shown(a) instanceof FragmentSettings);

		// on a later start the user leaves the group and goes back before the answer comes
		enterStammtisch();
		MainActivity b = launch();
		groups(b);
		list = (ListView) b.findViewById(R.id.grouplist_list);
		assertTrue(list.showContextMenuForChild(list.getChildAt(0)));
		idle();
		((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
		// Back shows the match weeks at once; the answer to the leave request must still update
		// the user after the group list is gone.
		b.onBackPressed();
		assertTrue(shown(b) instanceof FragMatchweeks);
		waitFor("the refreshed user", () -> b.getCurrentUser().getGroups().isEmpty());
	}

	/** The dialog refused the entry with this toast before any request was sent. */
	private static void refused(MainActivity a, Dialog d, int message) {
		// The toast and the hidden main progress show that the input check failed locally, while
		// the dialog stays open for another try.
		assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.main_progress).getVisibility());
		assertTrue(d.isShowing());
	}

	/** Launches the app, opens the groups and enters Stammtisch from the chooser shown there. */
	private MainActivity enterStammtisch() {
		MainActivity a = launch();
		groups(a);
		// The chooser opens by itself because the list is empty, so no menu step is needed here.
		click(dialog(), R.id.dialog_groupchoose_bt_enter);
		assertTrue(dialog() instanceof DialogEnterGroup);
		type("Stammtisch", "1234");
		waitForRanks(a, "Stammtisch", 3);
		return a;
	}

	@Test
	public void enterRefusesEmptyFieldsAndWrongPasswordAndAddsAGroupOnce() {
		MainActivity a = launch();
		groups(a);
		click(dialog(), R.id.dialog_groupchoose_bt_enter);
		Dialog d = dialog();
		// An empty name, and then an empty password, are each refused locally; only the wrong
		// password reaches the server, whose message arrives as a toast.
		type("", "1234");
		refused(a, d, R.string.too_short_groupName);
		type("Stammtisch", "");
		refused(a, d, R.string.too_short_password);
		type("Stammtisch", "4321");
		waitFor("the server's refusal", () -> "Wrong group name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
		assertTrue(a.getCurrentUser().getGroups().isEmpty());

		type("Stammtisch", "1234");
		waitForRanks(a, "Stammtisch", 3);
		assertFalse(d.isShowing());
		// The entered group, id 1, is now the user's only group; entering it again below must not
		// add a second copy.
		assertEquals(1, a.getCurrentUser().getGroups().get(0).getGroupID());
		groups(a);
		enter(a, "Stammtisch", "1234");
		waitForRanks(a, "Stammtisch", 3);
		assertEquals(1, a.getCurrentUser().getGroups().size());
	}

	@Test
	public void createGroupNeedsAPurchasedCreation() {
		MainActivity a = launch();
		groups(a);
		Button create = (Button) dialog().findViewById(R.id.dialog_groupchoose_bt_create);
		// With no creations left, the button shows the plain label without a count.
		assertEquals(a.getString(R.string.create_group), create.getText().toString());
		click(dialog(), R.id.dialog_groupchoose_bt_create);
		assertTrue(dialog() instanceof DialogPurchase);
		// Continuing the purchase with PaidStore off gives purchase_error and no creation.
		click(dialog(), R.id.dialog_purchase_bt_continue);
		assertEquals(a.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.getAvailableGroupCreations());

		PaidStore.on();
		menu(a, R.id.action_group);
		click(dialog(), R.id.dialog_groupchoose_bt_create);
		// With PaidStore on, the purchase grants one creation and opens the create dialog
		// directly.
		click(dialog(), R.id.dialog_purchase_bt_continue);
		assertTrue(dialog() instanceof DialogCreateGroup && dialog().isShowing());
		assertEquals(1, a.getAvailableGroupCreations());
		// A one-character password is accepted. The rankings then hold a single row, the creator,
		// and the creation is spent.
		type("Kegelclub", "9");
		waitForRanks(a, "Kegelclub", 1);
		assertEquals(0, a.getAvailableGroupCreations());
		assertEquals("Kegelclub", a.getCurrentUser().getGroups().get(0).getName());
	}

	@Test
	public void chooserCountsCreationsAndTakenNameIsRefused() {
		PaidStore.on();
		MainActivity a = launch();
		groups(a);
		click(dialog(), R.id.dialog_groupchoose_bt_create);
		click(dialog(), R.id.dialog_purchase_bt_continue);
		// Cancelling the create dialog keeps the bought creation, which the chooser then counts in
		// its label.
		click(dialog(), R.id.dialog_creategroup_bt_cancel);
		menu(a, R.id.action_group);
		Button create = (Button) dialog().findViewById(R.id.dialog_groupchoose_bt_create);
		assertEquals(a.getString(R.string.create_group) + " (1)", create.getText().toString());
		// With a creation available, the create button skips the purchase dialog.
		click(dialog(), R.id.dialog_groupchoose_bt_create);
		Dialog d = dialog();
		assertTrue(d instanceof DialogCreateGroup);
		type("", "9");
		refused(a, d, R.string.too_short_groupName);
		type("Kegelclub", "");
		refused(a, d, R.string.too_short_password);
		// The server refuses a taken name; the dialog stays open and the creation is not spent.
		type("Stammtisch", "9");
		waitFor("the server's refusal", () -> "This group name is already taken".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
		assertEquals(1, a.getAvailableGroupCreations());
	}

	@Test
	public void groupRankingsRankMembersAndShareNameAndPassword() {
		enterStammtisch();
		// a later start: the group comes with the user, its rankings are opened from the list
		MainActivity a = launch();
		waitFor("the user's group", () -> a.getCurrentUser().getGroups().size() == 1);
		groups(a);
		ListView list = (ListView) a.findViewById(R.id.grouplist_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitForRanks(a, "Stammtisch", 3);
		// Rows are ordered by points: the rank text is "1. ", the points read "14 pts" and then
		// "12 pts", and the current user is in the third row.
		assertEquals("1. ", text(a, R.id.ranklist_list, 0, R.id.ranklist_tv_rank));
		assertEquals("Ben", text(a, R.id.ranklist_list, 0, R.id.ranklist_tv_name));
		assertEquals("14 pts", text(a, R.id.ranklist_list, 0, R.id.ranklist_tv_points));
		assertEquals("12 pts", text(a, R.id.ranklist_list, 1, R.id.ranklist_tv_points));
		assertEquals(a.getCurrentUser().getUsername(), text(a, R.id.ranklist_list, 2, R.id.ranklist_tv_name));

		menu(a, R.id.action_share_group);
		Dialog share = dialog();
		assertTrue(share instanceof DialogShareGroup);
		// Each share must carry the group's name and password, formatted into share_message_group.
		String message = a.getString(R.string.share_message_group, "Stammtisch", "1234");
		int[] rows = {R.id.choosegroup_ll_invite_mail, R.id.choosegroup_ll_invite_whatsapp, R.id.choosegroup_ll_invite_other};
		String[] packages = {null, "com.whatsapp", null};
		ResolveInfo whatsapp = new ResolveInfo();
		whatsapp.activityInfo = new ActivityInfo();
		whatsapp.activityInfo.packageName = "com.whatsapp";
		// Registering an activity for a plain-text send to this package lets that package resolve
		// in the test's package manager.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), whatsapp);
		// Each row starts a chooser around an ACTION_SEND. Its package is set only for the second
		// row, and its text begins with the share message.
		for (int i = 0; i < rows.length; i++) {
			click(share, rows[i]);
			Intent chooser = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(packages[i], send.getPackage());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(message));
		}

		list = (ListView) a.findViewById(R.id.ranklist_list);
		// Tapping the second-ranked member opens that member's match weeks, four of them, with the
		// member's name in the title.
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor("Anna's match weeks", () -> shown(a) instanceof FragMatchweeks && count(a, R.id.matchweeks_lv) == 4);
		assertEquals(a.getString(R.string.gamedays) + " Anna", a.getTitle().toString());
	}
}
