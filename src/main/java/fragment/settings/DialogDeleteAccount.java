package fragment.settings;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import de.lorvolin.dtfussball.R;

import dialogs.MyDialogFragment;

/**
 * The Class DialogDeleteAccount.
 */
@SuppressLint("ValidFragment")
public class DialogDeleteAccount extends MyDialogFragment implements
		View.OnClickListener {

	/** The action listener. */
	private IActionListener mIActionListener;
	
	/** The yes and no buttons. */
	private Button mbtYes, mbtNo;

	/* (non-Javadoc)
	 * @see dialogs.MyDialogFragment#init(android.view.LayoutInflater)
	 */
	@Override
	public void init(LayoutInflater inflater) {
		// Both buttons share this instance as their click listener; onClick tells them apart by
		// view id.
		View v = inflater.inflate(R.layout.dialog_register_new_account, null);

		mbtYes = (Button) v.findViewById(R.id.new_account_bt_yes);
		mbtNo = (Button) v.findViewById(R.id.new_account_bt_no);

		mbtYes.setOnClickListener(this);
		mbtNo.setOnClickListener(this);
		addLayout(v, null);
	}

	/**
	 * Sets the action listener.
	 *
	 * @param actionListener the action listener
	 * @return the dialog delete account
	 */
	public DialogDeleteAccount setActionListener(IActionListener actionListener) {
		// Returns this so the call can follow construction directly. A null listener is allowed,
		// and the buttons then only close the dialog.
		mIActionListener = actionListener;
		return this;
	}

	/**
	 * The listener interface for receiving the yes or no answer of the dialog.
	 * It is registered with setActionListener.
	 */
	public interface IActionListener {
		
		/**
		 * On yes.
		 */
		public void onYes();

		/**
		 * On no.
		 */
		public void onNo();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Either button closes the dialog after notifying the listener, whether or not one is set.
		// Clicks from any other id are ignored.
		switch (v.getId()) {
		case R.id.new_account_bt_yes:
			if (mIActionListener != null) {
				mIActionListener.onYes();
			}
			close();
			break;

		case R.id.new_account_bt_no:
			if (mIActionListener != null) {
				mIActionListener.onNo();
			}
			close();
			break;

		default:
			break;
		}
	}
}
