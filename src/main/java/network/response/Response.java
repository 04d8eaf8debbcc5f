/*
 * Empty base type that each class shown in this package extends.
 */
package network.response;

public class Response {

}
