/*
 * Group dialog that creates a new group. It sets the action button label and makes the dialog
 * non-cancelable, then handles the create response by refreshing the user and closing.
 */
package dialogs;

import android.util.Log;

import data.Group;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import network.request.IResponseListener;
import network.response.n.CreateGroupResponse;

public class DialogCreateGroup extends DialogGroup implements IResponseListener<CreateGroupResponse>{

	private static final String TAG = DialogCreateGroup.class.getSimpleName();
	/**
	 * setCancelable(false) stops the back key and outside taps from dismissing the dialog, so only
	 * the cancel button or a response closes it.
	 */
	@Override
	protected void initEnded() {
		setCancelable(false);
		btAction.setText(getActivity().getString(R.string.create_group));
	}

	@Override
	protected void onActionClicked(UserEntry entry) {
	}

	/**
	 * After a response, asks the user manager to refresh the user, then closes the dialog and logs
	 * a message.
	 */
	@Override
	public void onResponse(CreateGroupResponse responseObject) {
		new Group(responseObject.getGroupID(), responseObject.getName(), responseObject.getGroupID() == ((MainActivity) getActivity()).getCurrentUser().getPlayerID());
		((MainActivity) getActivity()).getUserManager().updateUser();
		close();
		Log.e(TAG, "Group created, you should move to Group Rankings");
	}

}
