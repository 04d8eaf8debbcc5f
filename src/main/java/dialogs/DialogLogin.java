/*
 * Login dialog that reads a nickname and password, checks both locally, and sends the nickname
 * with a hash of the password through the activity's network object. init builds the form inside
 * the frame from MyDialogFragment. Save calls login, which swaps the buttons for a progress bar
 * until the response listener fires and swaps them back. The hosting activity must be a
 * MainActivity, because the toasts and the network call go through a cast to it.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;
import de.lorvolin.dtfussball.Utils;

import network.request.IResponseListener;
import network.response.RegisterResponse;

@SuppressLint("ValidFragment")
public class DialogLogin extends MyDialogFragment {


    public static final String TAG = DialogLogin.class.getSimpleName();
    /**
     * These fields are package-visible so DialogLoginError can bind them to its own layout and
     * reuse login and onError unchanged.
     */
    Button mbtSave, mbtCancel;
    EditText metNick, metPW;
    ProgressBar progress;

    @Override
    public void init(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_login, null);

        mbtSave = (Button) v.findViewById(R.id.login_bt_save);
        mbtCancel = (Button) v.findViewById(R.id.login_bt_cancel);
        metNick = (EditText) v.findViewById(R.id.login_et_nick);
        metPW = (EditText) v.findViewById(R.id.login_et_pw);

        metNick.setFocusableInTouchMode(true);
        metNick.requestFocus();

        progress = (ProgressBar) v.findViewById(R.id.login_progress);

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

    /**
     * Each value needs at least 3 characters, and the nickname is checked first. So "ab" with any
     * password shows only the nickname toast and sends nothing.
     */
    protected void login(String nick, String password) {
        if (nick.length() < 3) {
            ((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_nick_too_short));
        } else {
            if (password.length() < 3) {
                ((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_pw_too_short));
                return;
            }

            // Disabling Save and hiding both buttons stops a second tap from sending another
            // request while one is pending.
            mbtSave.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            mbtSave.setVisibility(View.INVISIBLE);
            mbtCancel.setVisibility(View.INVISIBLE);

            ((MainActivity) getActivity()).getNetwork().login(nick, Utils.getHashPassword(password), new IResponseListener<RegisterResponse>() {
                @Override
                public void onResponse(RegisterResponse responseObject) {
                    mbtSave.setEnabled(true);
                    mbtCancel.setVisibility(View.VISIBLE);
                    mbtSave.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    // Success means a non-null response that carries an access token. A null
                    // response, or one with no token, shows the login error and leaves the dialog
                    // open for another try.
                    if (responseObject != null && responseObject.getAccessToken() != null) {
                        ((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.login_succes));
                        close();
                    } else {
                        ((MainActivity) getActivity()).toast(getActivity().getResources().getString(R.string.error_login));
                    }
                }
            });
        }
    }

    /**
     * Restores the idle button state. Cancel comes back only when the dialog is cancelable, so a
     * non-cancelable subclass keeps it hidden.
     */
    public void onError() {
        mbtSave.setEnabled(true);
        mbtCancel.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        mbtSave.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
}
