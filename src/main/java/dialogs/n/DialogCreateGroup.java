/*
 * Plain Dialog that asks for a group name and password and hands them to an ICreateGroup callback.
 * The continue button runs doAction, which calls getUserEntry to read and check both fields. A
 * WrongUserEntryException carries a localized message that is shown as a toast, and only a valid
 * entry reaches the callback. doAction does not close the dialog itself; Cancel dismisses it.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.lorvolin.dtfussball.R;

public class DialogCreateGroup extends Dialog{

    /**
     * Inner, non-static holder for the checked values, so each instance is tied to a dialog
     * instance.
     */
    public class UserEntry {
        public String groupName;
        public String password;
    }


    private EditText etGroupName, etGroupPassword;

    /**
     * May be null, in which case a valid entry is dropped.
     */
    private ICreateGroup callback;

    protected Button btAction, btCancel;

    public DialogCreateGroup(Context context, ICreateGroup callback) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_create_group);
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

    private void doAction() {
        UserEntry entry = null;
        try {
            entry = getUserEntry();
        } catch (WrongUserEntryException e) {
            // The exception's message, already localized, becomes the toast text. Returning here
            // keeps the callback from running.
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (callback != null) callback.createGroup(entry);
    }

    /**
     * Both fields need at least one character, and the name is checked first. An empty name with
     * an empty password shows only the name message; name "A" with password "x" passes.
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

    /**
     * Checked exception used only to carry a user-facing message from getUserEntry to doAction.
     */
    protected class WrongUserEntryException extends Exception {
        public WrongUserEntryException(String errorMessage) {
            super(errorMessage);
        }
    }

    public interface ICreateGroup {
        void createGroup(UserEntry entry);
    }
}
