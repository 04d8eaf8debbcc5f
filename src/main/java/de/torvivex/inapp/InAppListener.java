/*
 * The callbacks an InAppManager uses to ask for the SKUs and the store id, and to report setup,
 * user, inventory, purchases, consumptions and errors.
 */
package de.torvivex.inapp;

import java.util.Set;

public interface InAppListener {
    Set<String> skus();

    String storeID();

    void onSetup();

    void onUser(InAppUser user);

    void onInventory(InAppInventory<?> inventory);

    void onPurchased(InAppPurchase purchase);

    void onConsumed(InAppPurchase purchase);

    void onError(InAppError error);

    boolean verifyDeveloperPayload(InAppPurchase purchase);
}
