package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import de.torvivex.iab.util.PaidStore;

import navigation.NavigationDrawerListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppRun {

	/**
	 * The answerer is a static field, so it has to be cleared after each test, or a paid test
	 * would leave later tests' purchases answering as paid.
	 */
	@After
	public void unpaid() {
		PaidStore.off();
	}

	@Test
	public void removeAdsIsRefusedWhileUnpaid() {
		MainActivity activity = launch();
		// With no answerer, the billing helper answers this purchase with a failure result and no
		// Purchase.
		clickDrawer(activity, 7);
		assertEquals(activity.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
		assertFalse(Settings.isNoAd(activity));
	}

	@Test
	public void paidRemoveAdsDropsTheAdItemsFromTheDrawer() {
		MainActivity activity = launch();
		// This is set after launch and read only when a purchase flow starts, so the click below
		// comes back paid, with the payload the app itself passed.
		PaidStore.on();
		clickDrawer(activity, 7);
		ListView drawer = (ListView) activity.findViewById(R.id.drawer_listView);
		assertTrue(Settings.isNoAd(activity));
		// 0 to 5 and "More games" of the navigationItems, and the server's tab
		assertEquals(8, drawer.getAdapter().getCount());
		// Position 6 now holds array entry 8, so entries 6 and 7 have dropped out and every later
		// item has moved up.
		assertEquals(activity.getResources().getStringArray(R.array.navigationItems)[8],
				((NavigationDrawerListItem) drawer.getAdapter().getItem(6)).getName());
		// the tab, now at position 7, opens its page
		clickDrawer(activity, 7);
		// The expected title is the heading of the test game server's news page.
		assertEquals("League news", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}
}
