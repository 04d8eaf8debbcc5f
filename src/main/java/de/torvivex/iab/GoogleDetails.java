/*
 * Adapts the Google store's SkuDetails to InAppDetails by handing the title, price and description
 * straight through from the wrapped object.
 */
package de.torvivex.iab;

import de.torvivex.iab.util.SkuDetails;
import de.torvivex.inapp.InAppDetails;

public class GoogleDetails implements InAppDetails {
    private final SkuDetails details;

    public GoogleDetails(SkuDetails details) {
        this.details = details;
    }

    @Override
    public String title() {
        return details.getTitle();
    }

    @Override
    public String price() {
        return details.getPrice();
    }

    @Override
    public String description() {
        return details.getDescription();
    }
}
