/*
 * Adds the store's numeric response code, in parentheses, to the error message.
 */
package de.torvivex.inapp.errors;

import de.torvivex.inapp.InAppError;

public class GoogleError extends InAppError {
    public GoogleError(int response, String message) {
        super(message + " (response " + response + ")");
    }
}
