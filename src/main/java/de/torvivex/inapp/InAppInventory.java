package de.torvivex.inapp;

import java.util.Set;

/**
 * @param <T> the store's own inventory
 */
public interface InAppInventory<T> {
    T inventory();

    /** @return if the store knows that SKU */
    boolean hasSKU(String sku);

    InAppPurchase getPurchase(String sku);

    InAppDetails getDetails(String sku);

    /** @return the owned SKUs */
    Set<String> getAvailableSKUs();

    Set<String> getUnavailableSKUs();
}
