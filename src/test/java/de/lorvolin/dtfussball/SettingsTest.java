/*
 * Exercises the settings screen and its dialogs: changing the nick and the password, registering a
 * new anonymous account and logging back in, the dialogs' input checks and the server's refusals,
 * and the password reminder on later starts. Static helpers open the settings, find a dialog
 * fragment by its tag once its view exists, fill its fields and tap a button, then wait for a
 * toast or for the dialog to close. Each step waits on the UI state, not on fixed delays. The
 * rated helper sets the rating flag first, so later launches bring up the reminder without the
 * rating dialog.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import dialogs.DialogChangeNick;
import dialogs.DialogChangePassword;
import dialogs.DialogLogin;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppRun {

	/**
	 * Fragment tag of the password reminder dialog.
	 */
	static final String REMINDER = "ChangePasswordReminder";

	static String nick(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.settings_tv_nick)).getText().toString();
	}

	/** Marks the app rated, so later starts show no rating dialog. */
	static void rated() {
		Context app = RuntimeEnvironment.getApplication();
		// Writes the flag into the package-named preferences under the rating class's key; commit
		// is synchronous, so the flag is stored before the next launch reads it.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean("de.torvivex.rating.Rating", true).commit();
	}

	static void openSettings(final MainActivity activity) {
		clickDrawer(activity, 4);
		// Drawer position 4 opens the settings; the nick view is also required to show the current
		// user's name, which can be filled in after the fragment appears.
		waitFor("the settings", () -> activity.findViewById(R.id.settings_tv_nick) != null
				&& nick(activity).equals(activity.getCurrentUser().getUsername()));
	}

	static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The root view of the open dialog fragment with this tag. */
	static View dialog(MainActivity activity, String tag) {
		// A fragment found by its tag may not have created its view yet, so both conditions must
		// hold before the view is returned.
		waitFor(tag, () -> {
			Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		});
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** Types the texts into the fields of the dialog, then taps the button. */
	static void fill(MainActivity activity, String tag, int button, Object... idsAndTexts) {
		View d = dialog(activity, tag);
		// The varargs alternate an Integer view id and a String text; an odd count or a swapped
		// pair fails with an index or cast exception.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) d.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		// Clearing the toasts first means waitForToast can only match a toast raised by this
		// click, not one from an earlier step.
		ShadowToast.reset();
		d.findViewById(button).performClick();
	}

	static void waitForToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void waitClosed(MainActivity activity, String tag) {
		waitFor(tag + " closed", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
	}

	/** The dialog's Save is usable again: no progress shown. */
	static void assertUsable(View d, int save, int progress) {
		// An enabled, visible Save with hidden progress shows the dialog has left its busy state
		// after a refused request.
		assertTrue(d.findViewById(save).isEnabled());
		assertEquals(View.VISIBLE, d.findViewById(save).getVisibility());
		assertEquals(View.GONE, d.findViewById(progress).getVisibility());
	}

	@Test
	public void settingsChangeNickAndPasswordNewAccountAndLogin() {
		MainActivity a = launch();
		openSettings(a);

		// A nick change updates the settings text and the drawer header and closes the dialog; the
		// player id is kept to recognise Zoe later.
		click(a, R.id.settings_bt_change_nick);
		fill(a, DialogChangeNick.TAG, R.id.changenick_bt_save, R.id.changenick_et_nick, "Zoe");
		waitForToast(a.getString(R.string.nick_changed));
		waitFor("the new nick", () -> nick(a).equals("Zoe"));
		assertEquals("Zoe", ((TextView) a.findViewById(R.id.drawer_name)).getText().toString());
		waitClosed(a, DialogChangeNick.TAG);
		int zoe = a.getCurrentUser().getPlayerID();

		String oldToken = token(a);
		click(a, R.id.settings_bt_change_password);
		// The second password field has a changenick id; a matching pair long enough gets a new
		// token and sets Password_Change in the 'Prefs' preferences.
		fill(a, DialogChangePassword.TAG, R.id.changepw_bt_save, R.id.changepw_et_pw1, "secret1",
				R.id.changenick_et_pw2, "secret1");
		waitForToast(a.getString(R.string.pw_changed));
		assertNotEquals(oldToken, token(a));
		assertTrue(a.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("Password_Change", false));
		waitClosed(a, DialogChangePassword.TAG);

		// a new anonymous account
		String zoeToken = token(a);
		click(a, R.id.settings_bt_register_new_account);
		// The wait needs both a new token and a different player id, and then the settings must
		// show the new account's name.
		dialog(a, "Register").findViewById(R.id.new_account_bt_yes).performClick();
		waitFor("the new account", () -> !zoeToken.equals(token(a)) && a.getCurrentUser().getPlayerID() != zoe);
		String other = a.getCurrentUser().getUsername();
		waitFor("its name", () -> nick(a).equals(other));

		// back to Zoe with the changed password
		String otherToken = token(a);
		click(a, R.id.settings_bt_login);
		// Logging in as Zoe with the changed password brings back her player id and nick under yet
		// another token.
		fill(a, DialogLogin.TAG, R.id.login_bt_save, R.id.login_et_nick, "Zoe", R.id.login_et_pw, "secret1");
		waitForToast(a.getString(R.string.login_succes));
		waitClosed(a, DialogLogin.TAG);
		waitFor("Zoe's user", () -> a.getCurrentUser().getPlayerID() == zoe && nick(a).equals("Zoe"));
		assertNotEquals(otherToken, token(a));
		// the log shows neither the password's hash nor a token
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			for (String secret : new String[] {Utils.getHashPassword("secret1"), oldToken, zoeToken, otherToken, token(a)}) {
				assertFalse(item.msg, String.valueOf(item.msg).contains(secret));
			}
		}
	}

	@Test
	public void dialogChecksAndServerRefusals() {
		MainActivity a = launch();
		String name = a.getCurrentUser().getUsername();
		String token = token(a);
		openSettings(a);

		click(a, R.id.settings_bt_change_nick);
		// Input checks first: an empty nick is too short and the current name is refused as
		// unchanged.
		fill(a, DialogChangeNick.TAG, R.id.changenick_bt_save, R.id.changenick_et_nick, "");
		waitForToast(a.getString(R.string.error_nick_too_short));
		fill(a, DialogChangeNick.TAG, R.id.changenick_bt_save, R.id.changenick_et_nick, name);
		waitForToast(a.getString(R.string.error_same_nick));
		// a taken nick: the server's message, the dialog usable again, the old name kept
		fill(a, DialogChangeNick.TAG, R.id.changenick_bt_save, R.id.changenick_et_nick, "anna");
		waitForToast("This name is already taken");
		assertUsable(dialog(a, DialogChangeNick.TAG), R.id.changenick_bt_save, R.id.changenick_progress);
		assertEquals(name, a.getCurrentUser().getUsername());
		assertEquals(name, nick(a));
		dialog(a, DialogChangeNick.TAG).findViewById(R.id.changenick_bt_cancel).performClick();
		waitClosed(a, DialogChangeNick.TAG);

		click(a, R.id.settings_bt_change_password);
		// 'abc' against 'abd' reports the mismatch, and a matching 'abc' is too short; neither
		// sets the Password_Change flag.
		fill(a, DialogChangePassword.TAG, R.id.changepw_bt_save, R.id.changepw_et_pw1, "abc",
				R.id.changenick_et_pw2, "abd");
		waitForToast(a.getString(R.string.error_pws_do_not_match));
		fill(a, DialogChangePassword.TAG, R.id.changepw_bt_save, R.id.changepw_et_pw1, "abc",
				R.id.changenick_et_pw2, "abc");
		waitForToast(a.getString(R.string.error_pw_too_short));
		assertFalse(a.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("Password_Change", false));
		dialog(a, DialogChangePassword.TAG).findViewById(R.id.changepw_bt_cancel).performClick();
		waitClosed(a, DialogChangePassword.TAG);

		click(a, R.id.settings_bt_login);
		// Login checks both lengths: 'An' is a too short nick and 'pw' a too short password.
		fill(a, DialogLogin.TAG, R.id.login_bt_save, R.id.login_et_nick, "An", R.id.login_et_pw, "password");
		waitForToast(a.getString(R.string.error_nick_too_short));
		fill(a, DialogLogin.TAG, R.id.login_bt_save, R.id.login_et_nick, "Anna", R.id.login_et_pw, "pw");
		waitForToast(a.getString(R.string.error_pw_too_short));
		// a wrong password: the server's message, the old token and user kept
		fill(a, DialogLogin.TAG, R.id.login_bt_save, R.id.login_et_nick, "Anna", R.id.login_et_pw, "wrong");
		waitForToast("Wrong username or password");
		assertUsable(dialog(a, DialogLogin.TAG), R.id.login_bt_save, R.id.login_progress);
		assertEquals(token, token(a));
		assertEquals(name, a.getCurrentUser().getUsername());
	}

	@Test
	public void laterStartRemindsOfThePasswordAndOkOpensSettings() {
		rated();
		MainActivity first = launch();
		// The first launch shows no reminder; the second shows it, and its OK closes it and opens
		// the settings.
		assertNull(first.getSupportFragmentManager().findFragmentByTag(REMINDER));
		MainActivity a = launch();
		dialog(a, REMINDER).findViewById(R.id.notification_bt_ok).performClick();
		waitClosed(a, REMINDER);
		waitFor("the settings", () -> a.findViewById(R.id.settings_tv_nick) != null);
	}

	@Test
	public void reminderCancelsAndStopsOnceAPasswordIsSet() {
		rated();
		launch();
		MainActivity a = launch();
		// Cancel closes the reminder without opening the settings; once a password is set, a
		// further launch shows no reminder.
		dialog(a, REMINDER).findViewById(R.id.notification_bt_cancel).performClick();
		waitClosed(a, REMINDER);
		assertNull(a.findViewById(R.id.settings_tv_nick));

		openSettings(a);
		click(a, R.id.settings_bt_change_password);
		fill(a, DialogChangePassword.TAG, R.id.changepw_bt_save, R.id.changepw_et_pw1, "secret1",
				R.id.changenick_et_pw2, "secret1");
		waitClosed(a, DialogChangePassword.TAG);
		MainActivity later = launch();
		assertNull(later.getSupportFragmentManager().findFragmentByTag(REMINDER));
	}
}
