/*
 * Notice dialog with two buttons. OK closes it and then asks the hosting MainActivity to show the
 * settings fragment; Cancel only closes it. The content goes into the MyDialogFragment frame
 * through addLayout.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import fragment.manager.FragmentManagerModel;

@SuppressLint("ValidFragment")
public class DialogNotificationChangePassword extends MyDialogFragment {

	private Button btOk;
	private Button btCancel;

	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_notification_change_pw, null);
		btOk = (Button) v.findViewById(R.id.notification_bt_ok);
		// The cast requires the host to be a MainActivity; with any other activity the click
		// throws a ClassCastException.
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				((MainActivity)getActivity()).showFragment(FragmentManagerModel.FragmentTag.SETTINGS);
			}
		});

		btCancel = (Button) v.findViewById(R.id.notification_bt_cancel);
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		addLayout(v, null);
	}

}
