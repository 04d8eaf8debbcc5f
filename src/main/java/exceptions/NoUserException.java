/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package exceptions;

public class NoUserException extends Exception {

    public NoUserException() {
    }

    public NoUserException(String msg) {
        super(msg);
    }
}
