package network.request.n;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import dialogs.n.DialogStart;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.StartResponse;

/**
 * Fetches "/start". When the reply carries dialog data, it shows a DialogStart before handing the
 * reply on.
 */
public class StartRequest extends Request implements IRequestWithResponse {

    private static final String URLSUFFIX = "/start";
    private static final int HTTPMETHOD = 0;

    private IResponseListener<StartResponse> mResponseListsner;
    private Context context;
    /**
     * Kept only to pass to DialogStart.
     */
    private String acsessToken;

    public StartRequest(Context context, String accessToken, IResponseListener<StartResponse> responseListsner) {
        super(URLSUFFIX, HTTPMETHOD);

        this.context = context;
        this.acsessToken = accessToken;
        this.mResponseListsner = responseListsner;
    }

    @Override
    public void processResponse(String response) {
        // A null or empty body is ignored and the listener is not called.
        if (response != null) {
            try {
                StartResponse respone = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response, StartResponse.class);
                if (respone == null)
                    return;

                // The dialog is shown before the listener runs, so context must be able to show a
                // dialog at this point.
                if (respone.getDialog() != null)
                    buildDialog(respone.getDialog());
                if (mResponseListsner != null)
                    mResponseListsner.onResponse(respone);
            } catch (JsonSyntaxException e) {

            }
        }
    }

    /**
     * Builds the dialog and shows it right away with the stored context and token.
     */
    private void buildDialog(StartResponse.MyDialog dialogData) {
        DialogStart dialog = new DialogStart(context, dialogData, acsessToken);
        dialog.show();
    }
}
