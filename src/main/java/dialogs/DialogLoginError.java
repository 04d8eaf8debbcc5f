/*
 * Variant of the login dialog built from another layout that the user cannot dismiss: it is not
 * cancelable and its Cancel button is hidden. It rebinds the inherited fields and reuses
 * DialogLogin's login and onError.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import de.lorvolin.dtfussball.R;

@SuppressLint("ValidFragment")
public class DialogLoginError extends DialogLogin {

    @Override
    public void init(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_login_error, null);

        // The same field names as in DialogLogin are assigned, because the inherited login and
        // onError act on these fields.
        mbtSave = (Button) v.findViewById(R.id.login_bt_save);
        mbtCancel = (Button) v.findViewById(R.id.login_bt_cancel);
        metNick = (EditText) v.findViewById(R.id.login_et_nick);
        metPW = (EditText) v.findViewById(R.id.login_et_pw);
        progress = (ProgressBar) v.findViewById(R.id.login_progress);

        // Back presses and outside taps no longer dismiss the dialog. onError reads isCancelable,
        // so it keeps Cancel hidden.
        setCancelable(false);

        mbtCancel.setVisibility(View.GONE);
        mbtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        mbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(metNick.getText().toString(), metPW.getText().toString());
            }
        });


        addLayout(v, null);
    }
}
