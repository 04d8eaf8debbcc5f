/*
 * A billing error with a fixed message, for when no in-app manager serves the store.
 */
package de.torvivex.inapp.errors;

import de.torvivex.inapp.InAppError;

public class InAppManagerNotAvailableError extends InAppError {
    public InAppManagerNotAvailableError() {
        super("No in-app manager serves this store");
    }
}
