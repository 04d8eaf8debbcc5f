/*
 * Wraps an IabHelper Inventory for the InAppInventory interface, wrapping each lookup in a
 * GoogleDetails or a GooglePurchase. The available set is built from getAllOwnedSkus, and the
 * unavailable set is always empty.
 */
package de.torvivex.iab;

import de.torvivex.iab.util.Inventory;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppDetails;
import de.torvivex.inapp.InAppInventory;
import de.torvivex.inapp.InAppPurchase;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class GoogleInventory implements InAppInventory<Inventory> {

    private Inventory inv;

    public GoogleInventory(Inventory inv) {
        this.inv = inv;
    }

    @Override
    public Inventory inventory() {
        return inv;
    }

    @Override
    public boolean hasSKU(String sku) {
        return inventory().hasDetails(sku);
    }

    /**
     * Always returns a wrapper, even when the inventory holds no purchase for the SKU, so
     * ProductManager tests purchase() on the wrapper rather than the wrapper itself.
     */
    @Override
    public InAppPurchase getPurchase(String sku) {
        Purchase purchase = inventory().getPurchase(sku);
        return new GooglePurchase(purchase);
    }

    @Override
    public InAppDetails getDetails(String sku) {
        return new GoogleDetails(inventory().getSkuDetails(sku));
    }

    /**
     * Returns a fresh set, so callers may change it without touching the inventory.
     */
    @Override
    public Set<String> getAvailableSKUs() {
        return new HashSet<String>(inventory().getAllOwnedSkus());
    }

    @Override
    public Set<String> getUnavailableSKUs() {
        return new HashSet<String>();
    }
}
