package network.response.n;

/**
 * The server answers a new group with the same fields as an entered one.
 */
public class CreateGroupResponse extends EnterGroupResponse {

}
