/*
 * Dialog for joining an existing group. It reuses the create-group layout with its header text
 * replaced, reads a group name and password, and passes them to an IEnterGroup callback. doAction
 * and getUserEntry follow the same path as in the create dialog. A failed check shows its message
 * as a toast from a WrongUserEntryException. A valid entry goes to the callback without the dialog
 * closing itself.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.lorvolin.dtfussball.R;

public class DialogEnterGroup extends Dialog{

    private EditText etGroupName, etGroupPassword;

    private IEnterGroup callback;

    protected Button btAction, btCancel;

    public DialogEnterGroup(Context context, IEnterGroup callback) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_create_group);
        // Only the header text changes, so the create layout's field and button IDs are reused as
        // they stand.
        TextView tvHeader = (TextView) findViewById(R.id.dialog_creategroup_tv_content);
        tvHeader.setText(getContext().getString(R.string.enter));

        btAction = (Button) findViewById(R.id.dialog_creategroup_bt_continue);
        btCancel = (Button) findViewById(R.id.dialog_creategroup_bt_cancel);

        etGroupName = (EditText) findViewById(R.id.dialog_creategroup_et_groupname);
        etGroupPassword = (EditText) findViewById(R.id.dialog_creategroup_et_password);

        this.callback = callback;


        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction();
            }
        });
    }

    /**
     * A failed check shows its message and stops; otherwise the entry is passed on, provided a
     * callback was set.
     */
    private void doAction() {
        UserEntry entry = null;
        try {
            entry = getUserEntry();
        } catch (WrongUserEntryException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (callback != null) callback.enterGroup(entry);
    }

    /**
     * Requires a non-empty name, then a non-empty password. With both empty, only the group-name
     * message appears.
     */
    private UserEntry getUserEntry() throws WrongUserEntryException {
        UserEntry entry = new UserEntry();

        String groupName = etGroupName.getText().toString();
        String password = etGroupPassword.getText().toString();

        if (groupName == null) {
            throw new WrongUserEntryException(getContext().getString(R.string.too_short_groupName));
        }
        if (groupName.length() < 1) {
            throw new WrongUserEntryException(getContext().getString(R.string.too_short_groupName));
        }
        if (password == null) {
            throw new WrongUserEntryException(getContext().getString(R.string.too_short_password));
        }
        if (password.length() < 1) {
            throw new WrongUserEntryException(getContext().getString(R.string.too_short_password));
        }

        entry.groupName = groupName;
        entry.password = password;

        return entry;
    }

    protected class WrongUserEntryException extends Exception {
        public WrongUserEntryException(String errorMessage) {
            super(errorMessage);
        }
    }

    public interface IEnterGroup {
        void enterGroup(UserEntry entry);
    }

    /**
     * Defined inside this dialog, so it is a different type from DialogCreateGroup.UserEntry even
     * though the fields match. IEnterGroup implementers receive this type.
     */
    public class UserEntry {
        public String groupName;
        public String password;
    }
}
