/*
 * The store's display text for one product: title, price and description.
 */
package de.torvivex.inapp;

public interface InAppDetails {
    String title();

    String price();

    String description();
}
