package de.torvivex.inapp;

public interface InAppPurchase {
    /** @return the store's own purchase, null if there is none */
    Object purchase();

    String getSKU();

    boolean verifyDeveloperPayload(String payload);
}
