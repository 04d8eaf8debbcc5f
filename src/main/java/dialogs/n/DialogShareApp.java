/*
 * Dialog that only shows the add-friend layout in the full-height style, with no listeners
 * attached.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;

import de.lorvolin.dtfussball.R;

public class DialogShareApp extends Dialog{

    public DialogShareApp(Context context) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_add_friend);
    }
}
