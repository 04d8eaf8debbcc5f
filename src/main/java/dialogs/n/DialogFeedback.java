/*
 * Generic two-button confirmation dialog. Its message and both button labels come from string
 * resource IDs passed to the constructor. Cancel only dismisses; OK runs the optional listener
 * first and then dismisses.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.lorvolin.dtfussball.R;

public class DialogFeedback extends Dialog{
    private TextView tvText;
    private Button btCancel, btOk;

    public DialogFeedback(Context context, int textID, int btOkTextID, int btCancelTextID, final View.OnClickListener okClickListener) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_feedback);
        tvText = (TextView) findViewById(R.id.dialogfeedback_text);
        btCancel = (Button) findViewById(R.id.dialogfeedback_bt_cancel);
        btOk = (Button) findViewById(R.id.dialogfeedback_bt_continue);

        // These setText overloads take resource IDs, so each argument must be a valid string
        // resource.
        tvText.setText(textID);
        btCancel.setText(btCancelTextID);
        btOk.setText(btOkTextID);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and receives the OK button as its view. With a
                // null listener, OK just closes the dialog.
                if (okClickListener != null) okClickListener.onClick(v);
                dismiss();
            }
        });
    }
}
