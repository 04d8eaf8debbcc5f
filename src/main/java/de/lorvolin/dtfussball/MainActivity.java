/*
 * Runs the app's single screen. onCreate counts the start, builds UserManager and Network, the
 * drawer, the fragment controller and the store, and asks the server for /start if a token already
 * exists. Otherwise registerGCM asks once Network has stored a token. Requests go out through
 * sendRequest, which keeps a set of pending requests that drives the progress bar, or through
 * doRequestWithoutProgress. Failures of both come back in onNetworkResponseError. The drawer
 * controller is rebuilt when tabs arrive or ads are removed, and each time it is registered again
 * with UserManager. Entering and creating a group share groupDialog and showGroup, and group
 * purchases feed the creation counter kept in Settings.
 */
package de.lorvolin.dtfussball;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import data.User;

import de.torvivex.gcm.GCMFirebase;
import de.torvivex.iab.GoogleInAppManager;
import de.torvivex.inapp.InAppError;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.ProductListener;
import de.torvivex.inapp.ProductManager;
import de.torvivex.rating.Rating;
import de.torvivex.utilslib.market.Market;

import dialogs.DialogChangeNick;
import dialogs.DialogChangePassword;
import dialogs.DialogHelper;
import dialogs.DialogLogin;
import dialogs.DialogLoginError;
import dialogs.DialogNotificationChangePassword;
import dialogs.n.DialogCreateGroup;
import dialogs.n.DialogEnterGroup;
import dialogs.n.DialogFeedback;
import dialogs.n.DialogPurchase;

import fragment.groups.FragGroupRankings;
import fragment.manager.FragmentManagerModel;
import fragment.manager.FragmentMangerController;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import navigation.NavigationDrawerConrtoller;
import navigation.NavigationDrawerListItem;
import navigation.NavigationDrawerView;

import network.INetworkError;
import network.IRequestDone;
import network.Network;
import network.request.IResponseListener;
import network.request.PutMeRequest;
import network.request.Request;
import network.request.n.CreateGroupRequest;
import network.request.n.EnterGroupRequest;
import network.request.n.StartRequest;
import network.response.n.CreateGroupResponse;
import network.response.n.EnterGroupResponse;
import network.response.n.StartResponse;

/**
 * The app's only activity: it joins the user, the network, the drawer, the screens, the store
 * and push messages, and answers the requests' errors.
 */
public class MainActivity extends FragmentActivity implements INetworkError, IRequestDone,
		DialogEnterGroup.IEnterGroup, DialogCreateGroup.ICreateGroup, ProductListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * The purchase callbacks compare products with ==, so they match only when the store reports
	 * these very instances.
	 */
	private final InAppProduct productNoAds = new InAppProduct("noads", InAppProduct.Type.NONCONSUMABLE);
	/**
	 * Consumable: each completed purchase gives one more group creation through onInAppConsumable.
	 */
	private final InAppProduct productGroup = new InAppProduct("group", InAppProduct.Type.CONSUMABLE);

	private UserManager userManager;
	private Network network;
	private FragmentMangerController fragmentController;
	private NavigationDrawerConrtoller navController;
	private DrawerLayout drawerLayout;
	private ProductManager productManager;
	private GCMFirebase gcm;
	/**
	 * The count after this start is added, so it is 1 on the first launch. The reminder and the
	 * rating prompt wait until it is 2 or more.
	 */
	private int startCount;
	/** Requests sent with progress that have not been answered yet. */
	private final Set<Request> progressRequests = new HashSet<Request>();
	/** The open enter or create group dialog, closed once the server accepted it. */
	private Dialog groupDialog;
	/**
	 * Stays false until requestStart runs, so registerGCM knows whether /start still has to be
	 * sent.
	 */
	private boolean startRequested;
	/** The server's drawer tabs, kept for a rebuilt drawer. */
	private ArrayList<StartResponse.Tab> tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Counted before anything else, so every launch adds exactly one, including one that later
		// fails.
		startCount = Settings.countStart(this);

		// Built before Network and the drawer, because both are handed this user manager.
		userManager = new UserManager(this);
		network = new Network(this, getString(R.string.server_url), userManager);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The first call has no tabs yet, so only the user part of the drawer exists until the
		// /start answer calls initDrawer again.
		initDrawer();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		fragmentController = new FragmentMangerController(this, getSupportFragmentManager(), R.id.content_frame,
				FragmentManagerModel.FragmentTag.DEFAULT, null);

		productManager = new ProductManager(this,
				Arrays.<InAppManager> asList(new GoogleInAppManager(this, getString(R.string.billing_key))),
				Arrays.asList(productNoAds, productGroup), this);
		// Connects to the store; inventory, purchase and error results come back to this activity
		// as its ProductListener.
		productManager.setup();

		network.start();
		// With no token yet, startRequested stays false and registerGCM sends the request later.
		if (network.getAccessToken() != null) {
			requestStart();
		}

		if (startCount > 1) {
			// Reads the same "Prefs" file that Settings uses, but Password_Change is not one of
			// Settings' keys.
			if (!getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("Password_Change", false)) {
				DialogHelper.showDialog(new DialogNotificationChangePassword(), this, "ChangePasswordReminder");
			}
			// Final so that the click listener below can use the same Rating.
			final Rating rating = new Rating(new Market());
			if (!rating.isRated(this)) {
				new DialogFeedback(this, R.string.rate_message, R.string.rate_yes, R.string.rate_no,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rating.rate(MainActivity.this);
								rating.openMarket(MainActivity.this);
							}
						}).show();
			}
		}
	}

	/**
	 * Asks the server for its start dialog and drawer tabs, once a token exists for the dialog's url.
	 */
	private void requestStart() {
		// The flag is set before sending, so a registerGCM call that arrives before the answer
		// does not send a second start request.
		startRequested = true;
		doRequestWithoutProgress(new StartRequest(this, network.getAccessToken(), new IResponseListener<StartResponse>() {
			@Override
			public void onResponse(StartResponse response) {
				// Kept in a field, so any later initDrawer, such as the one after ads are removed,
				// shows the tabs again.
				tabs = response.getTabs();
				initDrawer();
			}
		}));
	}

	/**
	 * Builds the drawer's rows, with the server's tabs, and user data, following the user's changes.
	 */
	private void initDrawer() {
		if (navController != null) {
			// Removes the old controller from the user manager so it does not keep telling a
			// drawer that has been replaced.
			userManager.removeNotifier(navController);
		}
		navController = new NavigationDrawerConrtoller(this, userManager.getCurrentUser(),
				(NavigationDrawerView) findViewById(R.id.navigation_drawer), drawerLayout);
		userManager.addNotifier(navController);
		if (tabs != null) {
			navController.addTabs(tabs);
			// onChange is the call the user manager makes when the user changes; calling it here
			// fills the new rows at once instead of waiting for the next change.
			navController.onChange(getCurrentUser());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// gcm stays null until registerGCM, so nothing is resumed before a token exists.
		if (gcm != null) {
			gcm.resume();
		}
	}

	@Override
	protected void onPause() {
		if (gcm != null) {
			gcm.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate started: the store connection and the network.
		productManager.destroy();
		network.pause();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store's purchase flow returns through here; any other result falls through to
		// FragmentActivity, which passes it on to the fragments.
		if (!productManager.handleResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the drawer, whichever is not the case now.
		if (item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				drawerLayout.openDrawer(Gravity.START);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public User getCurrentUser() {
		return userManager.getCurrentUser();
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public Network getNetwork() {
		return network;
	}

	public int getStartCount() {
		return startCount;
	}

	/**
	 * Sends the request and shows the progress bar until it is answered.
	 */
	public void sendRequest(Request request) {
		// Added before sending, so even an answer that comes back at once finds the request in
		// onRequestDone and can hide the bar.
		progressRequests.add(request);
		findViewById(R.id.main_progress).setVisibility(View.VISIBLE);
		// The first this receives errors; the second, passed only here, is told when the request
		// is done and so clears the progress.
		network.doRequest(request, this, this);
	}

	public void doRequestWithoutProgress(Request request) {
		// With no done callback, this request never enters progressRequests and never shows or
		// hides the bar.
		network.doRequest(request, this, null);
	}

	@Override
	public void onRequestDone(Request request) {
		progressRequests.remove(request);
		// The bar hides only when the last pending progress request ends. For example, with two
		// sent, the first answer leaves it visible and the second hides it.
		if (progressRequests.isEmpty()) {
			findViewById(R.id.main_progress).setVisibility(View.GONE);
		}
	}

	@Override
	public void onNetworkResponseError(Request request, int responseCode, String response) {
		// Only codes in Network's set carry a message meant for the user, so only those are shown
		// as a toast.
		if (Network.RESPONSE_CODES_WITH_LOC_MESSAGE.contains(responseCode)) {
			toast(response);
		}
		// The dialogs waiting for an answer become usable again.
		FragmentManager fm = getSupportFragmentManager();
		// Each lookup finds nothing when that dialog is not open, so only the open dialogs get
		// onError.
		Fragment nick = fm.findFragmentByTag(DialogChangeNick.TAG);
		if (nick != null) {
			((DialogChangeNick) nick).onError();
		}
		Fragment password = fm.findFragmentByTag(DialogChangePassword.TAG);
		if (password != null) {
			((DialogChangePassword) password).onError();
		}
		Fragment login = fm.findFragmentByTag(DialogLogin.TAG);
		if (login != null) {
			((DialogLogin) login).onError();
		}
		// A 401 asks the user to log in again, unless the login dialog is already open and was
		// told above.
		if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED && login == null) {
			DialogHelper.showDialog(new DialogLoginError(), this, DialogLogin.TAG);
		}
	}

	public void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void toast(int messageID) {
		toast(getString(messageID));
	}

	public void showFragment(FragmentManagerModel.FragmentTag tag) {
		showFragment(tag, null);
	}

	public void showFragment(FragmentManagerModel.FragmentTag tag, Bundle params) {
		fragmentController.changeFragment(tag, params, true);
	}

	public void showFragment(Fragment fragment) {
		fragmentController.replaceFragment(fragment, true);
	}

	/**
	 * Shows a tab's page from the server in a web view titled with the tab's title.
	 */
	public void showWebView(NavigationDrawerListItem item) {
		WebView webView = new WebView(this);
		webView.loadUrl(item.getUrl());
		Dialog dialog = new Dialog(this);
		dialog.setTitle(item.getTitle());
		dialog.setContentView(webView);
		dialog.show();
	}

	public void enterGroup() {
		groupDialog = new DialogEnterGroup(this, this);
		groupDialog.show();
	}

	@Override
	public void enterGroup(final DialogEnterGroup.UserEntry entry) {
		// On success the group is added to the user's groups before its ranking opens, and the
		// password the user typed goes along to the ranking.
		sendRequest(new EnterGroupRequest(entry.groupName, entry.password, new IResponseListener<EnterGroupResponse>() {
			@Override
			public void onResponse(EnterGroupResponse response) {
				userManager.addGroup(response.getGroup());
				showGroup(response, entry.password);
			}
		}));
	}

	public int getAvailableGroupCreations() {
		return Settings.getGroupCreations(this);
	}

	/**
	 * Creating a group takes one creation; without one left the group product is offered.
	 */
	public void startCreatingGroup() {
		if (getAvailableGroupCreations() > 0) {
			groupDialog = new DialogCreateGroup(this, this);
			groupDialog.show();
		} else {
			new DialogPurchase(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A completed purchase comes back through onInAppConsumable, which adds one
					// creation and calls this method again.
					productManager.purchase(productGroup);
				}
			}).show();
		}
	}

	@Override
	public void createGroup(final DialogCreateGroup.UserEntry entry) {
		sendRequest(new CreateGroupRequest(entry.groupName, entry.password, new IResponseListener<CreateGroupResponse>() {
			@Override
			public void onResponse(CreateGroupResponse response) {
				userManager.addGroup(response.getGroup());
				// The creation is spent only after the server has created the group, so a failed
				// request costs nothing; for example, 1 left becomes 0.
				Settings.addGroupCreations(MainActivity.this, -1);
				showGroup(response, entry.password);
			}
		}));
	}

	/**
	 * createGroup passes its CreateGroupResponse here, so that type is an EnterGroupResponse too.
	 */
	private void showGroup(EnterGroupResponse response, String password) {
		// Closes whichever group dialog was opened last, so the ranking replaces it.
		if (groupDialog != null) {
			groupDialog.dismiss();
		}
		Bundle bundle = new Bundle();
		bundle.putInt(FragGroupRankings.TAG_GROUP_ID, response.getGroupID());
		bundle.putString(FragGroupRankings.TAG_GROUP_NAME, response.getName());
		bundle.putString(FragGroupRankings.TAG_GROUP_PASSWORD, password);
		showFragment(FragmentManagerModel.FragmentTag.GROUPRANKINGS, bundle);
	}

	public void purchaseRemoveAds() {
		productManager.purchase(productNoAds);
	}

	/**
	 * Network calls this once a token is saved: sends the push token to the server, now and whenever
	 * the activity resumes, and asks for /start if that waited for the token.
	 */
	public void registerGCM() {
		if (!startRequested) {
			requestStart();
		}
		if (gcm != null) {
			// The earlier registration is paused before it is replaced, so only the newest
			// listener is running.
			gcm.pause();
		}
		gcm = new GCMFirebase(this, new GCMFirebase.GCMListener() {
			@Override
			public void onGCMRegistration(String regID, int version) {
				// Sent without progress; it carries only the push token, and there is no response
				// listener.
				doRequestWithoutProgress(new PutMeRequest(null).setPushToken(regID));
			}
		});
		// Resumed at once because the activity is already running; onResume handles later returns.
		gcm.resume();
	}

	@Override
	public String storeID() {
		// The Google manager given to ProductManager in onCreate reports this id as its
		// marketplace.
		return GoogleInAppManager.MARKETPLACE;
	}

	@Override
	public void onInAppPremium(InAppPurchase purchase, InAppProduct product) {
		if (product == productNoAds) {
			// The flag is saved first, and then the drawer is built again with the kept tabs.
			Settings.setNoAd(this);
			initDrawer();
		}
	}

	@Override
	public void onInAppConsumable(InAppPurchase purchase, InAppProduct product) {
		if (product == productGroup) {
			// Each consumed group purchase adds one creation and reopens the creation flow, which
			// now finds the count above zero.
			Settings.addGroupCreations(this, 1);
			startCreatingGroup();
		}
	}

	@Override
	public void onInAppAvailable(Set<InAppProduct> products) {
	}

	@Override
	public void onInAppUnavailable(Set<InAppProduct> products) {
	}

	@Override
	public void onInAppError(InAppError error) {
		toast(R.string.purchase_error);
	}
}
