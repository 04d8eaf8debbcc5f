/*
 * Dialog with two password fields for changing the user's password. Save checks that both entries
 * match and have a minimum length, then locks the buttons behind a progress bar and sends the new
 * password through the user manager. After the request is sent, the soft keyboard is hidden. On a
 * response, the callback restores the buttons, toasts success and closes the dialog. onError
 * restores the form without closing it.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import network.request.IResponseListener;
import network.response.PutMeResponse;

@SuppressLint("ValidFragment")
public class DialogChangePassword extends MyDialogFragment{
	
	Button mbtSave;
	Button mbtCancel;
	ProgressBar progress;
	EditText metPW1;
	EditText metPW2;
	public static final String TAG = DialogChangePassword.class.getSimpleName();

	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_change_pw, null);
		
		mbtSave = (Button) v.findViewById(R.id.changepw_bt_save);
		mbtCancel = (Button) v.findViewById(R.id.changepw_bt_cancel);
		metPW1 = (EditText) v.findViewById(R.id.changepw_et_pw1);
		metPW2 = (EditText) v.findViewById(R.id.changenick_et_pw2);
		metPW1.setFocusableInTouchMode(true);
		metPW1.requestFocus();
		progress = (ProgressBar) v.findViewById(R.id.changepw_progress);
		
		mbtCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				close();
			}
		});
		
		mbtSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changePW(metPW1.getText().toString(), metPW2.getText().toString());
			}

		});
		
		
		addLayout(v, null);
	}
	
	/**
	 * The match check comes first: "abcd" and "abce" give error_pws_do_not_match, while "abc" and
	 * "abc" pass that check and then fail the four-character minimum with error_pw_too_short. Only
	 * pw is sent, since it equals pw2 at that point.
	 */
	private void changePW(String pw, String pw2){
		if(!pw.equals(pw2)){
			((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_pws_do_not_match));
		} else if(pw.length()<4){
			((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_pw_too_short));
		}else{
			
			// Hides both buttons and disables save while the request runs, so no duplicate request
			// or cancel can start.
			mbtSave.setEnabled(false);
			progress.setVisibility(View.VISIBLE);
			mbtSave.setVisibility(View.INVISIBLE);
			mbtCancel.setVisibility(View.INVISIBLE);
			
			((MainActivity) getActivity()).getUserManager().changePassword(
				pw, 
				new IResponseListener<PutMeResponse>() {
					
					// Unlike the nickname dialog, this callback is not wrapped in a try, so it
					// depends on the fragment still being attached when the response arrives.
					@Override
					public void onResponse(PutMeResponse responseObject) {
						mbtSave.setEnabled(true);
						mbtCancel.setVisibility(View.VISIBLE);
						mbtSave.setVisibility(View.VISIBLE);
						progress.setVisibility(View.GONE);
						((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.pw_changed));
						close();
					}
			});
			// Hides the keyboard using the second field's window token. Any failure, such as a
			// missing activity, is caught and ignored so it cannot interrupt the save flow.
			try{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(metPW2.getWindowToken(), 0);
			} catch(Exception e){}
		}
	}

	/**
	 * Puts the buttons back and hides the progress bar while keeping the dialog open for another
	 * attempt.
	 */
	public void onError() {
		mbtSave.setEnabled(true);
		mbtCancel.setVisibility(View.VISIBLE);
		mbtSave.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

}
