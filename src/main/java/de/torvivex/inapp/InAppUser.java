/*
 * Holds the store's id for the signed-in store user.
 */
package de.torvivex.inapp;

public class InAppUser {
    private final String id;

    public InAppUser(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
