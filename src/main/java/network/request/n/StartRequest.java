/*
 * Fetches start data with a GET and parses it into a StartResponse. When the reply includes dialog
 * data, a DialogStart is shown, and then the result goes to an optional listener. The context and
 * access token are kept only so that dialog can be built.
 */
package network.request.n;

import android.content.Context;

import com.android.volley.Request.Method;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import dialogs.n.DialogStart;

import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.Request;
import network.response.n.StartResponse;

public class StartRequest extends Request implements IRequestWithResponse {

    private static final String URLSUFFIX = "/start";
    private static final int HTTPMETHOD = Method.GET;

    private IResponseListener<StartResponse> mResponseListener;
    /**
     * Held until the reply arrives, then passed with accessToken to the dialog constructor.
     */
    private Context context;
    private String accessToken;

    public StartRequest(Context context, String accessToken, IResponseListener<StartResponse> responseListener) {
        super(URLSUFFIX, HTTPMETHOD);

        this.context = context;
        this.accessToken = accessToken;
        this.mResponseListener = responseListener;
    }

    @Override
    public void processResponse(String response) {
        // A null or empty body is ignored and the listener is not called.
        if (response != null) {
            try {
                StartResponse parsed = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response, StartResponse.class);
                // A null parse result stops here, before any dialog or listener call.
                if (parsed == null)
                    return;

                // The dialog is built and shown before the listener runs.
                if (parsed.getDialog() != null)
                    buildDialog(parsed.getDialog());
                if (mResponseListener != null)
                    mResponseListener.onResponse(parsed);
            } catch (JsonSyntaxException e) {

            }
        }
    }

    /**
     * Creates the dialog from the stored context and token and shows it at once.
     */
    private void buildDialog(StartResponse.MyDialog dialogData) {
        DialogStart dialog = new DialogStart(context, dialogData, accessToken);
        dialog.show();
    }
}
