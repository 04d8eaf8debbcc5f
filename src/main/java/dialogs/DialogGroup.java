/*
 * Base dialog with a group name field, a group password field, and action and cancel buttons. init
 * inflates the layout, wires the buttons and calls the subclass's initEnded before adding the
 * layout. The action button runs getUserEntry validation, which either shows a short toast with
 * the error text or hands a filled UserEntry to the subclass's onActionClicked. Subclasses only
 * set the button label and decide what the action does.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.lorvolin.dtfussball.R;

@SuppressLint("ValidFragment")
public abstract class DialogGroup extends MyDialogFragment{
	
	private View mRoot;
	protected Button btAction;
	protected Button btCancel;
	private EditText etGroupName;
	private EditText etGroupPassword;

	@Override
	public void init(LayoutInflater inflater) {
		mRoot = inflater.inflate(R.layout.dialog_group, null);
		btAction = (Button) mRoot.findViewById(R.id.dialog_group_bt_action);
		btCancel = (Button) mRoot.findViewById(R.id.dialog_group_bt_cancel);
		
		btAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doAction();
				
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		etGroupName = (EditText) mRoot.findViewById(R.id.dialog_group_et_groupname);
		etGroupPassword = (EditText) mRoot.findViewById(R.id.dialog_group_et_grouppass);
		// Runs after btAction and btCancel are assigned, so subclasses can safely set the label or
		// cancelable flag on them here.
		initEnded();
		addLayout(mRoot, null);
	}
	
	/**
	 * A validation failure toasts the exception's message and returns, so onActionClicked only
	 * ever receives an entry whose name and password are both non-empty.
	 */
	private void doAction(){
		UserEntry entry;
		try {
			entry = getUserEntry();
		} catch (WrongUserEntryException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		onActionClicked(entry);
	}
	protected abstract void onActionClicked(UserEntry entry);
	
	/**
	 * Reads both fields at click time. The returned entry holds exactly the field text, with no
	 * trimming, so a name made only of spaces still passes.
	 */
	private UserEntry getUserEntry() throws WrongUserEntryException{
		UserEntry entry = new UserEntry();
		String groupName = etGroupName.getText().toString();
		String password = etGroupPassword.getText().toString();
		// An empty group name is rejected with the too_short_groupName message, then an empty password.
		if (groupName == null) throw new WrongUserEntryException(getActivity().getString(R.string.too_short_groupName));
		else if (groupName.length() < 1) throw new WrongUserEntryException(getActivity().getString(R.string.too_short_groupName));
		else if (password == null) throw new WrongUserEntryException(getActivity().getString(R.string.too_short_password));
		else if (password.length() < 1) throw new WrongUserEntryException(getActivity().getString(R.string.too_short_password));
		
		entry.groupName = groupName;
		entry.password = password;
		return entry;
	}
	
	/**
	 * Carries the already localised message that doAction shows in the toast.
	 */
	protected class WrongUserEntryException extends Exception{
		public WrongUserEntryException(String errorMessage) {
			super(errorMessage);
		}
	}
	/**
	 * Plain holder for the validated values, filled only by getUserEntry.
	 */
	protected class UserEntry{
		public String groupName;
		public String password;
		
		
	}
	
	protected abstract void initEnded();

}
