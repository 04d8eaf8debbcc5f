/*
 * Stand-in for the in-app billing helper library's Purchase. Nothing in the app makes one; only a
 * test's IabHelper.answerer does.
 */
package de.torvivex.iab.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
