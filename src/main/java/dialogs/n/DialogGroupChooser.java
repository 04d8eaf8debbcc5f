/*
 * Menu dialog that offers to join a group, create a group or cancel. The context must be a
 * MainActivity. Both action buttons cast it and call enterGroup or startCreatingGroup before
 * dismissing. The create label is built from the activity's count of available group creations.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

public class DialogGroupChooser extends Dialog{

    Button btEnter, btCreate, btCancel;

    public DialogGroupChooser(final Context context) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_group_chooser);

        btCancel = (Button) findViewById(R.id.dialog_groupchoose_bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btEnter = (Button) findViewById(R.id.dialog_groupchoose_bt_enter);
        btEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).enterGroup();
                dismiss();
            }
        });

        btCreate = (Button) findViewById(R.id.dialog_groupchoose_bt_create);
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).startCreatingGroup();
                dismiss();
            }
        });

        // A positive count is appended to the current label, so "Create" with 2 creations left
        // reads "Create (2)". With 0 or less, the label stays as the layout defines it.
        if (((MainActivity)context).getAvailableGroupCreations() > 0) {
            btCreate.setText(btCreate.getText() + " (" + ((MainActivity)context).getAvailableGroupCreations() + ")");
        }
    }
}
