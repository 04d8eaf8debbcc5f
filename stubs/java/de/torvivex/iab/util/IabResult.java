/*
 * Stand-in for the in-app billing helper library's IabResult: a response code (0 = success) and
 * a message.
 */
package de.torvivex.iab.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
