/*
 * Adds no fields or methods to Response, so its parsed content is exactly what Response holds.
 */
package network.response.n;

import network.response.Response;

public class DeleteGroupResponse extends Response {

}
