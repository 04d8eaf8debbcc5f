package de.torvivex.inapp;

import android.content.Intent;

/**
 * A store's billing, driven by ProductManager; it answers through the InAppListener.
 */
public interface InAppManager {
    void setInAppListener(InAppListener listener);

    String marketPlaceID();

    /** @return if this manager serves the store with that installer package name */
    boolean handles(String installerPackageName);

    void setup();

    void inventory();

    void purchase(InAppProduct product);

    void consume(InAppPurchase purchase);

    boolean handleResult(int request, int result, Intent data);

    void destroy();
}
