/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package exceptions;

public class NoContextException extends Exception {
    public NoContextException() {
    }

    public NoContextException(String msg) {
        super(msg);
    }
}
