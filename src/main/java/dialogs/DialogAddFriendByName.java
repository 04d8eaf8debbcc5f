/*
 * Dialog with a nickname field plus save and cancel buttons for adding a friend by name. Cancel
 * closes the dialog, and save passes the field's text to addFriend, which validates it against a
 * minimum length and the current user's own name. The friend-added listener is supplied through
 * the constructor or the setter.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

@SuppressLint("ValidFragment")
public class DialogAddFriendByName extends MyDialogFragment{
	
	Button mbtSave;
	Button mbtCancel;
	EditText metNick;

	private DialogAddFriend.IFriendAdded mFriendAdded;
	
	public void setFriendAddedListener(DialogAddFriend.IFriendAdded listener){
		Log.i("DialogAddFriendByName", "Setting up listener ");
		this.mFriendAdded = listener;
	}
	
	/**
	 * Takes the listener forwarded from DialogAddFriend; setFriendAddedListener can replace it
	 * later.
	 */
	public DialogAddFriendByName(DialogAddFriend.IFriendAdded listener) {
		this.mFriendAdded = listener;
	}
	
	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_add_friend_by_name, null);
		
		mbtSave = (Button) v.findViewById(R.id.changenick_bt_save);
		mbtCancel = (Button) v.findViewById(R.id.changenick_bt_cancel);
		metNick = (EditText) v.findViewById(R.id.changenick_et_nick);
		
		
		mbtCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		mbtSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFriend(metNick.getText().toString());
			}
		});
		
		
		metNick.requestFocus();
		addLayout(v, null);
	}
	
	/**
	 * The length check runs first, so "abc" gets error_nick_too_short even when it equals the
	 * user's own name. Any name of four or more characters that equals the current username gets
	 * error_same_nick. Both errors are shown as long toasts.
	 */
	private void addFriend(String nick){
		if(nick.length()<4){
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_nick_too_short), Toast.LENGTH_LONG).show();
		}else if(nick.equals(((MainActivity) getActivity()).getCurrentUser().getUsername())){
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_same_nick), Toast.LENGTH_LONG).show();
		}
	}

}
