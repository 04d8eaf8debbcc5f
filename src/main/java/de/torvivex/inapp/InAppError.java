package de.torvivex.inapp;

/**
 * A billing failure; getMessage() says what went wrong.
 */
public abstract class InAppError extends Exception {
    protected InAppError(String message) {
        super(message);
    }
}
