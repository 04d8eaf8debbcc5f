/*
 * Information dialog filled from server data in StartResponse.MyDialog and shown with an access
 * token. The constructor applies the optional title, content and button labels. Without an OK
 * label, the continue button is hidden and Cancel is centered. Continue calls startAction, which
 * inserts the token into the data's URL and opens it in a viewer, and then dismisses.
 */
package dialogs.n;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lorvolin.dtfussball.R;

import network.response.n.StartResponse;

public class DialogStart extends Dialog {
    /**
     * Placeholder in the URL that startAction replaces with the access token.
     */
    private static final String URLACCESS = "%accessToken%";
    private StartResponse.MyDialog dialogData;
    private String accessToken;
    private Button btCancel, btContinue;
    private TextView tvContent, tvTitle;

    public DialogStart(Context context, StartResponse.MyDialog dialogData, String accessToken) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_start_info);
        this.dialogData = dialogData;
        this.accessToken = accessToken;

        btCancel = (Button) findViewById(R.id.dstart_bt_cancel);
        btContinue = (Button) findViewById(R.id.dstart_bt_continue);
        tvContent =  (TextView) findViewById(R.id.dstart_tv_content);
        tvTitle =  (TextView) findViewById(R.id.dstart_tv_title);

        // A null field keeps the label defined by the layout.
        if (dialogData.getCancelButton() != null) btCancel.setText(dialogData.getCancelButton());
        if (dialogData.getOkButton() != null) btContinue.setText(dialogData.getOkButton());
        else  {
            // With no OK label only Cancel remains, so a CENTER_HORIZONTAL rule moves it to the
            // middle.
            btContinue.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btCancel.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btCancel.setLayoutParams(params);
        }

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction();
                dismiss();
            }
        });

        if (dialogData.getContent() != null) tvContent.setText(dialogData.getContent());
        // A missing title makes the view INVISIBLE, which keeps its space in the layout.
        if (dialogData.getTitle() != null) tvTitle.setText(dialogData.getTitle());
        else tvTitle.setVisibility(View.INVISIBLE);
    }

    private void startAction() {
        if (dialogData.getUrl() != null) {
            String url = dialogData.getUrl();
            if (url.contains(URLACCESS)) url = url.replace(URLACCESS, accessToken);
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            // A failure to start the viewer, such as no app handling the URI, is printed, and the
            // dialog is still dismissed afterwards.
            try{
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getContext().startActivity(i);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
