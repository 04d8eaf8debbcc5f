/*
 * Base class for the fragment-hosted dialogs. It gives them a title-less Holo light style with a
 * transparent window background and inflates a shared frame layout. Each subclass fills the frame
 * by implementing init and calling addLayout. It also forwards dismissal to an optional listener
 * and offers close(), which dismisses only while visible.
 */
package dialogs;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lorvolin.dtfussball.R;

public abstract class MyDialogFragment extends DialogFragment {
	TextView _tvHeader;

	
	private LinearLayout _llInsert;
	private View _root;

	// DIALOG DISMISS
	public static interface onMyDismissListener {
		public void dismiss();
	}

	/**
	 * Optional callback fired from onDismiss; when it is null, nothing is notified.
	 */
	onMyDismissListener _dismiss = null;

	public void setOnDismissListener(onMyDismissListener listener) {
		_dismiss = listener;
	}

	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Exceptions thrown by the listener are swallowed, so the dismissal itself is unaffected.
		try {
			if (_dismiss != null)
				_dismiss.dismiss();
		} catch (Exception e) {
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A transparent window background lets the frame layout show instead of the default dialog
		// panel.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		
		
		View v = inflater.inflate(R.layout.frag_my_dialog, container, false);

		// _llInsert must be set before init runs, because subclasses call addLayout from init and
		// addLayout adds into it.
		_llInsert = (LinearLayout) v.findViewById(R.id.dialog_innerLayout);
		

		init(inflater);

		return v;
	}
	


	/**
	 * Fuegt ein Layout in das Dialoglayout ein
	 * 
	 * @param layout
	 * @param layoutparam
	 */
	public void addLayout(View layout, LinearLayout.LayoutParams layoutparam) {
		// A null layout is ignored; null params use LinearLayout's default layout parameters.
		if (layout != null) {
			if (layoutparam == null)
				_llInsert.addView(layout);
			else
				_llInsert.addView(layout, layoutparam);

		}
	}
	
	public abstract void init(LayoutInflater inflater);

	public void close() {
		// Skips dismiss when the fragment is not visible, so a repeated close, or a close before
		// showing, does nothing.
		if (isVisible())
			dismiss();
	}

	

	public TextView getHeader() {
		return _tvHeader;
	}


}
