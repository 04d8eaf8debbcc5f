/*
 * Builds a DELETE for a player's membership in a group, so groupID 7 and playerID 42 give
 * "/groups/7/memberships/42". No reply is parsed.
 */
package network.request.n;

import com.android.volley.Request.Method;

import network.request.Request;

public class LeaveGroupRequest extends Request {

    private static final String URLSUFFIX = "/groups/{groupID}/memberships/{playerID}";
    private static final int HTTPMETHOD = Method.DELETE;

    public LeaveGroupRequest(int groupID, int playerID) {
        super(URLSUFFIX.replace("{groupID}", String.valueOf(groupID)).replace("{playerID}", String.valueOf(playerID)), HTTPMETHOD);
    }
}
