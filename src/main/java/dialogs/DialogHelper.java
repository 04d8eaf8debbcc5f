package dialogs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class DialogHelper {

	/**
	 * Shows the specified DialogFragment. Replaces it if it is already showed
	 * 
	 * @param dialog
	 * @param context
	 * @param strDialogTag
	 */
	public static void showDialog(Object dialog, Context context,
			String strDialogTag) {
		// Any exception is swallowed and nothing is shown. This includes a context that is not a
		// FragmentActivity or a dialog that is not a MyDialogFragment.
		try {
			FragmentTransaction ft = ((FragmentActivity) context)
					.getSupportFragmentManager().beginTransaction();
			Fragment prev = ((FragmentActivity) context)
					.getSupportFragmentManager().findFragmentByTag(strDialogTag);
			// A dialog already shown under the same tag is dismissed and removed in this
			// transaction, so at most one stays per tag.
			if (prev != null) {
				try {
					((MyDialogFragment) prev).dismiss();
					ft.remove(prev);
				} catch (Exception e) {
				}
			}
			// Placing the transaction on the back stack lets Back pop it and close the dialog.
			ft.addToBackStack(null);

			((MyDialogFragment) dialog).show(ft, strDialogTag);
			((FragmentActivity) context).getSupportFragmentManager().executePendingTransactions();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the specified DialogFragment. Replaces it if it is already showed
	 * 
	 * @param dialog
	 * @param context
	 * @param strDialogTag
	 */
	public static void showDialogAndDismissAll(Object dialog, Context context,
			String strDialogTag) {
		try {
			// All of the showing is done by showDialog, with the same tag rules.
			showDialog(dialog, context, strDialogTag);
		} catch (Exception e) {
		}
	}
}
