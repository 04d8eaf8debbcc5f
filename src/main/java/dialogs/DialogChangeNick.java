/*
 * Dialog that lets the user change their nickname. Save validates the text, hides both buttons
 * behind a progress bar and passes the new name to the user manager with a callback. On a
 * response, the callback restores the buttons, toasts success, asks the user manager to refresh
 * the user and closes the dialog. onError puts the form back into its editable state without
 * closing it.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import network.request.IResponseListener;
import network.response.PutMeResponse;

@SuppressLint("ValidFragment")
public class DialogChangeNick extends MyDialogFragment{
	
	Button mbtSave;
	Button mbtCancel;
	EditText metNick;
	ProgressBar progress;
	public static final String TAG = DialogChangeNick.class.getSimpleName();
	
	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_change_nick, null);
		
		mbtSave = (Button) v.findViewById(R.id.changenick_bt_save);
		mbtCancel = (Button) v.findViewById(R.id.changenick_bt_cancel);
		metNick = (EditText) v.findViewById(R.id.changenick_et_nick);
		// Makes the field focusable by touch before requesting focus, so the cursor starts in the
		// nickname field.
		metNick.setFocusableInTouchMode(true);
		metNick.requestFocus();
		progress = (ProgressBar) v.findViewById(R.id.changenick_progress);
		
		mbtCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				close();
			}
		});
		
		mbtSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeNick(metNick.getText().toString());
			}
		});
		
		
		addLayout(v, null);
	}
	
	/**
	 * Only an empty string counts as too short here, unlike the four-character minimum in
	 * DialogAddFriendByName. A name equal to the current username is rejected before any request
	 * is sent.
	 */
	private void changeNick(String nick){
		if(nick.length()<1){
			((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_nick_too_short));
		}else if(nick.equals(((MainActivity) getActivity()).getCurrentUser().getUsername())){
			((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_same_nick));
		}else{
			
			// Disabling and hiding the buttons while the request is pending stops a second save or
			// a cancel until a response or onError restores them.
			mbtSave.setEnabled(false);
			progress.setVisibility(View.VISIBLE);
			mbtSave.setVisibility(View.INVISIBLE);
			mbtCancel.setVisibility(View.INVISIBLE);
				
			((MainActivity) getActivity()).getUserManager().changeNick(
			nick, 
			new IResponseListener<PutMeResponse>() {
					
				@Override
				public void onResponse(PutMeResponse responseObject) {
					// Any exception thrown while updating the views or the activity is caught and
					// dropped, for example once the fragment is detached and getActivity() returns
					// null.
					try{
					mbtSave.setEnabled(true);
					mbtCancel.setVisibility(View.VISIBLE);
					mbtSave.setVisibility(View.VISIBLE);
					progress.setVisibility(View.GONE);
					
					((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.nick_changed));
					((MainActivity) getActivity()).getUserManager().updateUser();
					
					close();
					}catch(Exception e){
						
					}
				}
			});

		}
	}
	

	/**
	 * Restores the same view state as the success path but leaves the dialog open, so the user can
	 * edit the name and retry.
	 */
	public void onError() {
		mbtSave.setEnabled(true);
		mbtSave.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		mbtCancel.setVisibility(View.VISIBLE);
	}

}
