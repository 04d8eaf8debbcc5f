/*
 * Adapts an IabHelper billing session to the InAppManager interface. setup() starts the helper;
 * once it reports success, the listener receives a fixed user and onSetup, and then an inventory
 * query runs. Inventory, purchase and consume each start one asynchronous helper call, guarded by
 * the shared action flag. The matching callback clears the flag, wraps the result in
 * GoogleInventory or GooglePurchase and forwards it to the listener, after reportError has turned
 * any failure into a GoogleError. destroy() disposes the helper, and from then on reportError
 * treats every result as an error.
 */
package de.torvivex.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.torvivex.iab.util.IabHelper;
import de.torvivex.iab.util.IabResult;
import de.torvivex.iab.util.Inventory;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppListener;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.InAppUser;
import de.torvivex.inapp.errors.GoogleError;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GoogleInAppManager implements InAppManager {

    public static final String MARKETPLACE = "com.android.vending";
    private IabHelper helper;
    private InAppListener listener;
    private Context ctx;
    private static final String TAG = GoogleInAppManager.class.getName();
    private GoogleInventory recentInventory;
    /**
     * True while one helper request is outstanding; it stays true until that request's callback
     * resets it.
     */
    private boolean action;
    /**
     * Set only after a successful setup callback. purchase() therefore refuses to run before
     * billing is ready, and repeated setup() calls do not restart the helper.
     */
    private boolean setup;



    public GoogleInAppManager(Context ctx, String baseKey) {
        this.helper = new IabHelper(ctx,baseKey);
        this.ctx = ctx;
        action = false;
        setup = false;

    }

    @Override
    public void setInAppListener(InAppListener inAppListener) {
        this.listener = inAppListener;
    }

    @Override
    public String marketPlaceID() {
        return MARKETPLACE;
    }

    private IabHelper.OnIabSetupFinishedListener setupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!reportError(result)) {
                setup = true;

                setupFinished();
            }
        }
    };

    private IabHelper.QueryInventoryFinishedListener inventoryFinishedListener= new IabHelper.QueryInventoryFinishedListener(){

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // The flag is cleared before the result is checked, so a failed query still lets the
            // next request start.
            action = false;
            if (inv != null &&!reportError(result)) {
                recentInventory = new GoogleInventory(inv);
                if (listener != null) {
                    listener.onInventory(recentInventory);
                }
            }
        }
    };

    private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            action = false;
            if (!reportError(result) && info != null) {
                GooglePurchase pur = new GooglePurchase(info);

                // A purchase whose payload the listener rejects is dropped with no onPurchased and
                // no error.
                if (listener != null && listener.verifyDeveloperPayload(pur)) {
                    listener.onPurchased(pur);
                }

            }
        }
    };

    private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            action = false;
            if (purchase != null && !reportError(result)) {
                GooglePurchase pur = new GooglePurchase(purchase);

                if (listener != null && listener.verifyDeveloperPayload(pur)) {
                    listener.onConsumed(pur);
                }
            }
        }
    };

    /**
     * Returns true when the result failed or the helper has been disposed, and then reports a
     * GoogleError built from the result's code and message. Returns false on success, with no
     * listener call.
     */
    private boolean reportError(IabResult result) {
        boolean error = false;
        if (!result.isSuccess() || helper == null) {
            error = true;
            if (listener != null) {
                listener.onError(new GoogleError(result.getResponse(), result.getMessage()));
            }
        }
        return error;
    }

    @Override
    public void destroy() {
        Log.e(TAG, "DESTROY");
        if (helper!=null) {
            helper.dispose();
        }
        helper = null;
        ctx = null;
        listener = null;

    }

    @Override
    public boolean handleResult(int request, int result, Intent data) {
        return helper != null && helper.handleActivityResult(request, result, data);
    }

    /**
     * Reports the fixed user id "0" and then setup completion, and always follows with an
     * inventory query.
     */
    private void setupFinished() {
        if (listener != null) {
            listener.onUser(new InAppUser("0"));
            listener.onSetup();
        }
        queryInventoryIntern();
    }

    @Override
    public boolean handles(String installerPackageName) {
        return installerPackageName != null && installerPackageName.equals(marketPlaceID());
    }

    @Override
    public void setup() {
        Log.e(TAG, "SETUP");
        // Once setup has succeeded, a repeat call replays the completion callbacks and queries
        // again without restarting the helper.
        if (!setup) {
            helper.startSetup(setupFinishedListener);
        } else {
            setupFinished();
        }

    }

    private void queryInventoryIntern() {
        Log.i(TAG, "queryInventoryIntern");

        // While a request is outstanding, no second query starts; the last inventory, if there is
        // one, is re-sent instead, so the caller may get stale data or nothing at all.
        if (!action) {
            action = true;
            // The listener's SKU set is copied into a new list before it is handed to the helper.
            List<String> skus = new ArrayList<String>(listener.skus());
            helper.queryInventoryAsync(true, skus, inventoryFinishedListener);
        } else {
            if (recentInventory != null && listener != null) {
                listener.onInventory(recentInventory);
            }
        }
    }

    @Override
    public void inventory() {
        Log.e(TAG, "INVENTORY");

        queryInventoryIntern();
    }

    /**
     * Request code under which the purchase flow's activity result is expected back through
     * handleResult.
     */
    private static final int RC_REQUEST = 10001;

    @Override
    public void purchase(InAppProduct product) {

        Log.e(TAG, "PURCHASE " + product.sku());

        if (!setup) {
            reportError(new IabResult(-1000, "IabHelper not set up."));
        } else {
            if (!action) {
                action = true;
                // The cast needs ctx to be an Activity, or it throws ClassCastException. The
                // package name passed last is the value that ProductManager.verifyDeveloperPayload
                // checks purchases against.
                helper.launchPurchaseFlow((Activity) ctx, product.sku(), RC_REQUEST, purchaseFinishedListener, ctx.getPackageName());
            } else {
                reportError(new IabResult(-1000, "Already running action."));
            }
        }

    }

    @Override
    public void consume(InAppPurchase purchase) {
        Log.e(TAG, "CONSUME " + purchase.getSKU());

        // Unlike purchase(), a consume requested while busy is ignored without any error, and no
        // setup check is made.
        if (!action) {
            action = true;
            helper.consumeAsync(((GooglePurchase)purchase).purchase(), consumeFinishedListener);
        }
    }

}
