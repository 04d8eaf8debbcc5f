/*
 * A product known by its SKU and its type, where the type decides which ProductListener callback
 * reports it. update stores the title, price and description that the store supplies.
 */
package de.torvivex.inapp;

public class InAppProduct {
    public enum Type { CONSUMABLE, NONCONSUMABLE }

    private final String sku;
    private final Type type;
    /**
     * These three stay null until update is called.
     */
    private String title;
    private String price;
    private String description;

    public InAppProduct(String sku, Type type) {
        this.sku = sku;
        this.type = type;
    }

    public String sku() {
        return sku;
    }

    public Type type() {
        return type;
    }

    /** Takes the store's details of this product. */
    public void update(String title, String price, String description) {
        this.title = title;
        this.price = price;
        this.description = description;
    }
}
