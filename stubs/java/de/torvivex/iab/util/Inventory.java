/*
 * Stand-in for the in-app billing helper library's Inventory: it owns nothing and holds the
 * details IabHelper put in.
 */
package de.torvivex.iab.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> details = new HashMap<>();

    public boolean hasDetails(String sku) {
        return details.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return null;
    }

    public List<String> getAllOwnedSkus() {
        return new ArrayList<>();
    }
}
