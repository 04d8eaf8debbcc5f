/*
 * Confirmation dialog shown before a purchase. Continue calls the supplied listener and then
 * dismisses; Cancel only dismisses.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import de.lorvolin.dtfussball.R;

public class DialogPurchase extends Dialog{

    Button btContinue, btCancel;

    public DialogPurchase(final Context context, final View.OnClickListener clickListener) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_start_purchase);

        btCancel = (Button) findViewById(R.id.dialog_purchase_bt_cancel);
        btContinue = (Button) findViewById(R.id.dialog_purchase_bt_continue);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so callers must always pass one. It
                // receives the Continue button as its view.
                clickListener.onClick(v);
                dismiss();
            }
        });
    }
}
