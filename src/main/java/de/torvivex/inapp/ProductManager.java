/*
 * Chooses one InAppManager, the first whose handles() accepts the listener's store id, and acts as
 * its InAppListener. In that role it turns store events into ProductListener calls about the
 * configured products, which are keyed by SKU. The public calls forward to the chosen manager;
 * when none matched, they skip, log or report an error. Inventory results update product details
 * and send owned purchases through handlePurchase. There, consumables are consumed and
 * non-consumables are reported as premium; purchase results follow the same route after the
 * manager has verified their payload.
 */
package de.torvivex.inapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.torvivex.inapp.errors.InAppManagerNotAvailableError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class ProductManager implements InAppListener {
    private static final String TAG = ProductManager.class.getName();

    private String packageName;
    private InAppManager manager;
    /**
     * Maps each SKU to its product; if the constructor's list holds a SKU twice, the last product
     * wins.
     */
    private Map<String, InAppProduct> productMap = new HashMap<String, InAppProduct>();

    /**
     * InApp Setup
     *
     */
    public void setup() {
        Log.d(TAG, "SETUP");
        if (manager != null) {
            manager.setup();
        } else {
            // With no matching manager, setup reports an error, unlike inventory() and consume(),
            // which skip silently.
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    /**
     * InApp Inventory (Query for SKUs, Purchase Ownership)
     *
     */
    public void inventory() {
        Log.d(TAG, "INVENTORY");
        if (manager != null) {
            manager.inventory();
        }
    }

    /**
     * InApp Purchase
     *
     * @param product the Product to Purchase
     */
    public void purchase(InAppProduct product) {
        Log.d(TAG, "PURCHASE " + product.sku());
        if (manager != null) {
            manager.purchase(product);
        } else {
            Log.e(TAG, "inAppManager = null");
        }
    }

    /**
     * InApp Consume
     *
     * @param purchase the Purchase to consume
     */
    public void consume(InAppPurchase purchase) {
        Log.d(TAG, "CONSUME " + purchase.getSKU());
        if (manager != null) {
            manager.consume(purchase);
        }
    }

    /**
     * Handle App Results if required
     *
     * @param request  the Request Code
     * @param result   the Result
     * @param data     the Intent (Data from Market App)
     * @return 		   if result could be handled by Manager
     */
    public boolean handleResult(int request, int result, Intent data) {
        return manager != null && manager.handleResult(request, result, data);
    }

    /**
     * Destroy all Resources
     */
    public void destroy() {
        if (manager != null) {
            manager.destroy();
        }
    }

    /**
     * ProductManager Constructor
     *
     * @param ctx      the Context
     * @param managers the Suitable InAppManagers
     * @param products the Known Products
     * @param listener the Listener for Results
     */
    public ProductManager( final Context ctx,
                           final List<InAppManager> managers,
                           final List<InAppProduct> products,
                           final ProductListener listener) {
        // Kept for checking each purchase's developer payload.
        this.packageName = ctx.getPackageName();

        // List order decides: the first manager that accepts the store id is used. With no
        // managers or no listener, none is chosen.
        if (managers != null && listener != null) {
            for (InAppManager man : managers) {
                if (man.handles(listener.storeID())) {
                    manager = man;
                    break;
                }
            }
        }
        if (manager != null) {
            Log.d(TAG, "MARKET : " + manager.marketPlaceID());
            // This registration is what routes the manager's store callbacks back into this
            // object.
            manager.setInAppListener(this);
        }

        this.listener = listener;
        if (products != null) {
            for (InAppProduct product : products) {
                productMap.put(product.sku(), product);
            }
        }
    }

    @Override
    public Set<String> skus() {
        // Returns the map's live key view, so the manager queries exactly the configured SKUs.
        return productMap.keySet();
    }
    @Override
    public String storeID() {
        return listener.storeID();
    }
    @Override
    public void onSetup() {
    }

    @Override
    public void onUser(InAppUser user) {
        Log.d(TAG, "USER : " + user.id());
    }

    /**
     * For each configured SKU found in the inventory, refreshes title, price and description. If a
     * purchase exists and its payload matches, it is handled; for a consumable this calls
     * consume(), whose result arrives later in onConsumed. The listener then gets two sets, made
     * by mapping the SKU sets back to products; a SKU missing from productMap adds null.
     */
    @Override
    public void onInventory(InAppInventory inventory) {

        if (inventory != null) {
            for (String sku : productMap.keySet()) {
                if (inventory.hasSKU(sku)) {
                    Log.e(TAG, "Inventory Has SKU " + sku);
                    InAppProduct product = productMap.get(sku);

                    InAppPurchase purchase = inventory.getPurchase(sku);

                    InAppDetails details = inventory.getDetails(sku);
                    if (details != null) {
                        product.update(details.title(), details.price(), details.description());
                        Log.e(TAG, "Updating Product Details " + details.title());
                    }

                    if (purchase.purchase() != null) {
                        Log.e(TAG, "Purchase !=null");
                        if (verifyDeveloperPayload(purchase)) {
                            handlePurchase(purchase, product);
                        }
                    }
                }
            }

            if (listener != null) {
                Set<InAppProduct> available = new HashSet<InAppProduct>();
                Set<InAppProduct> unavailable = new HashSet<InAppProduct>();

                Set<String> availableSKU = inventory.getAvailableSKUs();
                for (String sku : availableSKU) {
                    available.add(productMap.get(sku));
                }
                Set<String> unAvailableSKU = inventory.getUnavailableSKUs();
                for (String sku : unAvailableSKU) {
                    unavailable.add(productMap.get(sku));
                }
                listener.onInAppAvailable(available);
                listener.onInAppUnavailable(unavailable);
            }
        }

    }

    @Override
    public void onPurchased(InAppPurchase purchase) {
        // Purchases for SKUs not in productMap are ignored; the manager has already checked the
        // payload before calling this.
        InAppProduct product = productMap.get(purchase.getSKU());
        if (product != null) {
            handlePurchase(purchase, product);
        }
    }

    /**
     * Consumables are consumed at once, and their outcome is reported from onConsumed.
     * Non-consumables go straight to onInAppPremium. Any other type does nothing, since the switch
     * has no default.
     */
    private void handlePurchase(InAppPurchase purchase, InAppProduct product) {

        Log.e(TAG, "Handling Purchase " + product.sku());

        switch (product.type()) {
            case CONSUMABLE:
                consume(purchase);
                break;
            case NONCONSUMABLE:
                Log.e(TAG, "Handling NonConsumable " + product.sku());
                if (listener != null) {
                    listener.onInAppPremium(purchase, product);
                }
                break;
        }
    }

    @Override
    public void onConsumed(InAppPurchase purchase) {
        // Unlike onPurchased, an unknown SKU still reaches the listener, with a null product.
        InAppProduct product = productMap.get(purchase.getSKU());
        if (listener != null) {
            listener.onInAppConsumable(purchase, product);
        }
    }

    @Override
    public void onError(InAppError error) {
        if (listener != null) {
            listener.onInAppError(error);
        }
    }

    @Override
    public boolean verifyDeveloperPayload(InAppPurchase purchase) {

        Log.i(TAG,"Verify Payload vs " + packageName);
        // Accepts a purchase only if its payload matches this app's package name, the value
        // GoogleInAppManager passes when it launches a purchase. A null purchase is rejected.
        return purchase != null && purchase.verifyDeveloperPayload(packageName);
    }


    private ProductListener listener;

}
