/*
 * Empty response type that extends Response and adds no fields or methods.
 */
package network.response;

public class DeleteMeFriendResponse extends Response{
}
