/*
 * Wraps a Google Purchase as an InAppPurchase and exposes its SKU and the raw object. A payload is
 * accepted only when it is not null and equals the purchase's developer payload.
 */
package de.torvivex.iab;

import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppPurchase;

public class GooglePurchase implements InAppPurchase {
    private final Purchase purchase;

    public GooglePurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public Purchase purchase() {
        return purchase;
    }

    @Override
    public String getSKU() {
        return purchase.getSku();
    }

    /** The purchase flow is started with the package name as payload. */
    @Override
    public boolean verifyDeveloperPayload(String payload) {
        return payload != null && payload.equals(purchase.getDeveloperPayload());
    }
}
