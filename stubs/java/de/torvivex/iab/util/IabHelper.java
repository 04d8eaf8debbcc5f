/*
 * Stand-in for the in-app billing helper library (IabHelper and its util classes). There is no
 * store: setup succeeds, the inventory owns nothing (with details for the asked SKUs), a purchase
 * answers unpaid (a failure result and no Purchase), consume succeeds. Answers come at once, on
 * the calling thread.
 */
package de.torvivex.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.function.BiFunction;

public class IabHelper {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    /**
     * Test seam: null in the app, so purchases answer unpaid. Only a test in this package sets it:
     * it answers (sku, developer payload) with the Purchase to hand back as paid.
     */
    static BiFunction<String, String, Purchase> answerer;

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        Inventory inv = new Inventory();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                inv.details.put(sku, new SkuDetails(sku));
            }
        }
        listener.onQueryInventoryFinished(new IabResult(OK, "Inventory refresh successful."), inv);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase purchase = answerer == null ? null : answerer.apply(sku, extraData);
        listener.onIabPurchaseFinished(purchase == null
                ? new IabResult(BILLING_UNAVAILABLE, "Billing unavailable, " + sku + " not bought")
                : new IabResult(OK, "Success"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(OK, "Consumed " + purchase.getSku()));
    }

    /** A purchase flow answers at once, so none is ever pending here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing is bound, so there is nothing to release. */
    public void dispose() {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
