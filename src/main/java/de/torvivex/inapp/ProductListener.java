package de.torvivex.inapp;

import java.util.Set;

/**
 * What ProductManager reports to the app.
 */
public interface ProductListener {
    /** @return the installer package name of the store to use */
    String storeID();

    void onInAppError(InAppError error);

    /** Owned products, after each inventory. */
    void onInAppAvailable(Set<InAppProduct> products);

    void onInAppUnavailable(Set<InAppProduct> products);

    /** A NONCONSUMABLE product is owned. */
    void onInAppPremium(InAppPurchase purchase, InAppProduct product);

    /** A CONSUMABLE product was bought and consumed. */
    void onInAppConsumable(InAppPurchase purchase, InAppProduct product);
}
