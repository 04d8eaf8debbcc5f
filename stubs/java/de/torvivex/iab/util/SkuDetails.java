/*
 * Stand-in for the in-app billing helper library's SkuDetails. With no store catalogue, the title
 * is the SKU and price and description are unknown (empty).
 */
package de.torvivex.iab.util;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getPrice() {
        return "";
    }

    public String getDescription() {
        return "";
    }
}
