/*
 * Shows a menu dialog with four rows: add a friend by name, or invite by mail, WhatsApp or any
 * share target. Each row click is routed through one onClick. The add-by-name row opens
 * DialogAddFriendByName and hands it the friend-added listener. The invite rows build an
 * ACTION_SEND intent carrying a share text built from the current user's name. Every click ends in
 * a logFB call with the chosen channel.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

@SuppressLint("ValidFragment")
public class DialogAddFriend extends MyDialogFragment implements View.OnClickListener{
	
	RelativeLayout rlAddByName;
	RelativeLayout rlInviteMail;
	RelativeLayout rlInviteWhatsapp;
	RelativeLayout rlInviteOther;
	private IFriendAdded mFriendAdded;
	/**
	 * Maps each invite channel to a short label; toString returns that label instead of the
	 * constant's name.
	 */
	private enum FacebookShareLogging{
		WHATSAPP("invite_whatsapp"),
		MAIL("invite_mail"),
		OTHER("invite_other");
		String log;
		private FacebookShareLogging(String log){
			this.log = log;
		}
		public String toString(){
			return log;
		}
	}
	/**
	 * Callback that this dialog only stores and forwards to the add-by-name dialog it opens.
	 */
	public interface IFriendAdded{
		public void onFriendAdded();
	}
	
	public void setFriendAddedListener(IFriendAdded listener){
		Log.i("DialogAddFriend", "setting up callback");
		this.mFriendAdded = listener;
	}
	
	/**
	 * Inflates the layout and registers this fragment as the click listener for all four rows, so
	 * onClick must switch on the view id.
	 */
	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_add_friend, null);
		
		rlAddByName = (RelativeLayout) v.findViewById(R.id.add_friend_ll_addfriend);
		rlInviteMail = (RelativeLayout) v.findViewById(R.id.add_friend_ll_invite_mail);
		rlInviteWhatsapp = (RelativeLayout) v.findViewById(R.id.add_friend_ll_invite_whatsapp);
		rlInviteOther = (RelativeLayout) v.findViewById(R.id.add_friend_ll_invite_other);
		
		rlAddByName.setOnClickListener(this);
		rlInviteMail.setOnClickListener(this);
		rlInviteWhatsapp.setOnClickListener(this);
		rlInviteOther.setOnClickListener(this);
		

		addLayout(v, null);
	}
	
	
	@Override
	public void onClick(View v) {
		// log stays null for the add-by-name row and for any unmatched id, and logFB is still
		// called with it.
		FacebookShareLogging log = null;
		switch(v.getId()){
		case R.id.add_friend_ll_addfriend:
			// The listener is read at click time, so setFriendAddedListener must be called before
			// the user taps this row for the nested dialog to receive it. The "ADD_FRIEND" tag
			// lets DialogHelper replace an already shown copy.
			DialogAddFriendByName dialog = new DialogAddFriendByName(mFriendAdded);
			DialogHelper.showDialog(dialog, getActivity(), "ADD_FRIEND");
			break;
		case R.id.add_friend_ll_invite_mail:
			log = FacebookShareLogging.MAIL;
			sendMail();
			break;
		case R.id.add_friend_ll_invite_whatsapp:
			log = FacebookShareLogging.WHATSAPP;
			sendWhatsapp();
			break;
		case R.id.add_friend_ll_invite_other:
			log = FacebookShareLogging.OTHER;
			sendOther();
			break;
		}
		logFB(log);
		
	}
	
	private void logFB(FacebookShareLogging log){
	}

	private void sendOther() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Send via"));	
	}

	private void sendWhatsapp() {
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text = getShareMessage();

		// setPackage limits resolution to the WhatsApp app, so a null resolveActivity result means
		// it is not installed and a toast is shown instead.
		waIntent.setPackage("com.whatsapp");
		if (waIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(waIntent, "Send Whatsapp"));
		} else {
			Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();
		}	
	}

	/**
	 * Uses the text/html type with the share subject and message, and lets the system chooser pick
	 * the mail app.
	 */
	private void sendMail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");

		intent.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
		intent.putExtra(Intent.EXTRA_TEXT, getShareMessage());

		getActivity().startActivity(Intent.createChooser(intent, "Send Email"));
		
	}
	
	
	/**
	 * Casts the host activity to MainActivity to read the current user's name, which is formatted
	 * into share_message; a fixed link is appended directly after it.
	 */
	private String getShareMessage(){
		
		
		return getActivity().getString(R.string.share_message, ((MainActivity) getActivity()).getCurrentUser().getUsername()) + "http://m.app-maker.example/2-liga-tippspiel.htm";
	}
	private String getShareSubject(){
		return getActivity().getString(R.string.share_subject);
	}
}
