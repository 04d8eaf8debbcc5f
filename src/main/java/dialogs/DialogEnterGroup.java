/*
 * Group dialog that joins an existing group. The validated name and password are sent as an
 * EnterGroupRequest, and on a response the user is refreshed and the dialog closed.
 */
package dialogs;

import data.Group;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import network.request.IResponseListener;
import network.request.n.EnterGroupRequest;
import network.response.n.EnterGroupResponse;

public class DialogEnterGroup extends DialogGroup implements IResponseListener<EnterGroupResponse>{

	@Override
	protected void initEnded() {
		btAction.setText(getActivity().getString(R.string.enter));
		
	}

	/**
	 * Passes this dialog as the response listener, so onResponse below runs when the request sent
	 * through MainActivity completes.
	 */
	@Override
	protected void onActionClicked(UserEntry entry) {
		EnterGroupRequest request = new EnterGroupRequest(entry.groupName, entry.password, this);
		((MainActivity) getActivity()).sendRequest(request);
		
	}

	/**
	 * Asks the user manager to refresh the current user so the joined group is picked up, then
	 * closes the dialog.
	 */
	@Override
	public void onResponse(EnterGroupResponse responseObject) {
		new Group(responseObject.getGroupID(), responseObject.getName(), responseObject.getGroupID() == ((MainActivity) getActivity()).getCurrentUser().getPlayerID());
		((MainActivity) getActivity()).getUserManager().updateUser();
		close();
		
	}

}
