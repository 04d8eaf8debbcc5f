/*
 * Robolectric tests for failure paths against the game server: a stored token the server no longer
 * knows, a request queued on a Network whose server is unreachable, and a password change refused
 * for a bad token. Each test checks that the app recovers, either through a non-cancelable login
 * dialog or by handing an error code to the request's listeners and leaving the dialog usable.
 */
package de.lorvolin.dtfussball;

import static de.lorvolin.dtfussball.SettingsTest.assertUsable;
import static de.lorvolin.dtfussball.SettingsTest.click;
import static de.lorvolin.dtfussball.SettingsTest.dialog;
import static de.lorvolin.dtfussball.SettingsTest.fill;
import static de.lorvolin.dtfussball.SettingsTest.openSettings;
import static de.lorvolin.dtfussball.SettingsTest.rated;
import static de.lorvolin.dtfussball.SettingsTest.waitClosed;
import static de.lorvolin.dtfussball.SettingsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;

import gameserver.GameServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.Network;
import network.request.Request;
import network.request.n.GetMatchWeeks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dialogs.DialogChangePassword;
import dialogs.DialogLogin;
import dialogs.DialogLoginError;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest extends AppRun {

	@Test
	public void startWithATokenTheServerDoesNotKnowAsksForALogin() throws InterruptedException {
		rated();
		// The first launch logs in and stores a token that the restarted server will not
		// recognise.
		MainActivity first = launch();
		String token = token(first);
		// a fresh server knows no token
		server.stop();
		// The new server reuses the configured port, so the second activity reaches it without any
		// change of url.
		server = new GameServer(Paths.get("stubs/server/gameserver/league.json"));
		server.start(Uri.parse(first.getString(R.string.server_url)).getPort());
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the refused /me and match weeks: one login dialog, its Cancel kept hidden on the second refusal
		waitFor("the login", () -> a.getSupportFragmentManager().findFragmentByTag(DialogLogin.TAG) != null
				&& a.findViewById(R.id.main_progress).getVisibility() == View.GONE);
		// Gives the second refused call time to arrive before the test checks that the single
		// login dialog can't be cancelled.
		Thread.sleep(300);
		DialogFragment login = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(DialogLogin.TAG);
		assertTrue(login instanceof DialogLoginError);
		assertFalse(login.isCancelable());
		assertEquals(View.GONE, dialog(a, DialogLogin.TAG).findViewById(R.id.login_bt_cancel).getVisibility());

		// Logging in again must close the dialog and replace the stored token.
		fill(a, DialogLogin.TAG, R.id.login_bt_save, R.id.login_et_nick, "Anna", R.id.login_et_pw, "password");
		waitForToast(a.getString(R.string.login_succes));
		waitClosed(a, DialogLogin.TAG);
		waitFor("Anna's user", () -> a.getCurrentUser().getPlayerID() == 1 && "Anna".equals(a.getCurrentUser().getUsername()));
		assertNotEquals(token, token(a));
	}

	@Test
	public void requestQueuedBeforeTheStartKeepsItsListenersAndLearnsOfAMissingServer() {
		MainActivity a = launch();
		List<Integer> codes = new ArrayList<Integer>();
		List<Request> done = new ArrayList<Request>();
		// no server answers on port 1
		Network network = new Network(a, "http://127.0.0.1:1", a.getUserManager());
		// doRequest is called before start, so the request waits in the queue. Once the network
		// starts, the unreachable host must reach both the response listener, with code -1, and
		// the done listener, each exactly once.
		network.doRequest(new GetMatchWeeks(null), (request, code, response) -> codes.add(code), done::add);
		network.start();
		waitFor("the failed request", () -> done.size() == 1);
		assertEquals(Arrays.asList(-1), codes);
	}

	@Test
	public void refusedPasswordChangeMakesTheDialogUsableAgain() {
		MainActivity a = launch();
		openSettings(a);
		click(a, R.id.settings_bt_change_password);
		// The token is replaced after the dialog opens and before save, so only the change request
		// is refused.
		a.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("ACCES_TOKEN", "unknown").commit();
		fill(a, DialogChangePassword.TAG, R.id.changepw_bt_save, R.id.changepw_et_pw1, "secret1",
				R.id.changenick_et_pw2, "secret1");
		waitFor("the login", () -> a.getSupportFragmentManager().findFragmentByTag(DialogLogin.TAG) instanceof DialogLoginError);
		assertUsable(dialog(a, DialogChangePassword.TAG), R.id.changepw_bt_save, R.id.changepw_progress);
		// The flag is read from the Prefs preferences and must stay false after the refusal.
		assertFalse(a.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("Password_Change", false));
	}
}
