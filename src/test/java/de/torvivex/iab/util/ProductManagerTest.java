package de.torvivex.iab.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import de.torvivex.iab.GoogleInAppManager;
import de.torvivex.inapp.InAppError;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.ProductListener;
import de.torvivex.inapp.ProductManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {
	/**
	 * The listener and the consume override both write here, so one list shows how consumptions
	 * and callbacks interleave.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final InAppProduct noAds = new InAppProduct("noads", InAppProduct.Type.NONCONSUMABLE);
	private final InAppProduct group = new InAppProduct("group", InAppProduct.Type.CONSUMABLE);
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The store's manager, noting each consumption. */
	private final GoogleInAppManager store = new GoogleInAppManager(activity, "") {
		@Override
		public void consume(InAppPurchase purchase) {
			// The entry is recorded before calling through, so it lands ahead of whatever the
			// consumption triggers.
			calls.add("consume " + purchase.getSKU());
			super.consume(purchase);
		}
	};

	@After
	public void unpaid() {
		PaidStore.off();
	}

	/**
	 * Only the listener's storeID varies between tests: either the Google manager's MARKETPLACE or
	 * a store for which no manager is given.
	 */
	private ProductManager manager(final String storeID) {
		ProductManager manager = new ProductManager(activity, Arrays.<InAppManager> asList(store),
				Arrays.asList(noAds, group), new ProductListener() {
					@Override
					public String storeID() {
						return storeID;
					}

					@Override
					public void onInAppError(InAppError error) {
						calls.add(error.getClass().getSimpleName());
					}

					// Availability callbacks are not recorded, so setup adds nothing to the list
					// unless it reports an error.
					@Override
					public void onInAppAvailable(Set<InAppProduct> products) {
					}

					@Override
					public void onInAppUnavailable(Set<InAppProduct> products) {
					}

					@Override
					public void onInAppPremium(InAppPurchase purchase, InAppProduct product) {
						calls.add("premium " + product.sku());
					}

					@Override
					public void onInAppConsumable(InAppPurchase purchase, InAppProduct product) {
						calls.add("consumable " + product.sku());
					}
				});
		manager.setup();
		return manager;
	}

	@Test
	public void anotherStoreHasNoManager() {
		manager("another.store");
		// Setup reports the missing manager as exactly one error and makes no other recorded
		// callback.
		assertEquals(Arrays.asList("InAppManagerNotAvailableError"), calls);
	}

	@Test
	public void consumableIsConsumedBeforeItIsHandedOnAndPremiumIsNot() {
		ProductManager manager = manager(GoogleInAppManager.MARKETPLACE);
		// This is turned on after setup, so only the two purchases below are answered as paid.
		PaidStore.on();
		manager.purchase(group);
		manager.purchase(noAds);
		// The consumable is consumed before the listener hears of it, while the non-consumable is
		// never consumed.
		assertEquals(Arrays.asList("consume group", "consumable group", "premium noads"), calls);
	}

	@Test
	public void purchaseWithAForeignPayloadIsIgnored() {
		ProductManager manager = manager(GoogleInAppManager.MARKETPLACE);
		// This answers with a payload other than the one the app sent.
		IabHelper.answerer = (sku, payload) -> new Purchase(sku, "another.app");
		manager.purchase(noAds);
		// The purchase reaches neither the product callbacks nor the error callback.
		assertEquals(new ArrayList<String>(), calls);
	}
}
