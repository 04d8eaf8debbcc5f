/*
 * Declares an empty class with no fields, constructors or methods.
 */
package network.request;

public class RequestManager {
}
