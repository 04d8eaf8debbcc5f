/*
 * Runs an HTTP GET off the UI thread, reads the response body line by line into HttpGetData and
 * hands it to an HttpGetListener. Failures go to the listener's per-exception callbacks, posted
 * through a Handler created in the constructor, so the task must be constructed on the thread that
 * should receive them. An optional progress dialog is shown in onPreExecute and dismissed on
 * completion or cancellation, and dismissing it cancels the task. Timeouts are static, shared by
 * all tasks, and read when each request starts.
 */
package de.dalmelor.martin.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpGetTask extends AsyncTask<Void, Void, HttpGetData>{
	private static final String debugTag = HttpGetTask.class.getName();
	private static boolean status = true;

	private Handler handler;
	
	private String urlString;
	private HttpGetListener listener;
	private boolean showProgress;
	private ProgressDialog dialog;

	/**
	 * Milliseconds: 15 * 1000 is a 15 s connect timeout and 30 * 1000 a 30 s read timeout.
	 */
	private static int CONNECTION_TIMEOUT = 15 * 1000;
	private static int SO_TIMEOUT = 30 * 1000;
	
	/**
	 * Affects every task whose doInBackground starts afterwards, since the value is read there
	 * rather than copied at construction.
	 */
	public static void setConnectionTimeout(int timeOut){
		CONNECTION_TIMEOUT = timeOut;
	}
	
	public static void setSoTimeout(int timeOut){
		SO_TIMEOUT = timeOut;
	}
	
	public static void setConnectionStatus(boolean enabled){
		HttpGetTask.status = enabled;
	}
	
	public HttpGetTask(Context ctx, String urlString, HttpGetListener listener, boolean showProgress){
		this.urlString = urlString;
		this.listener = listener;
		this.showProgress = showProgress;
		// Binds to the constructing thread's Looper; the failure callbacks below run on that
		// thread.
		this.handler = new Handler();
		if (showProgress){
			this.dialog = new ProgressDialog(ctx);
			this.dialog.setMessage("Loading...");
			this.dialog.setIndeterminate(true);
			this.dialog.setCancelable(true);
			this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Runs whenever the dialog goes away, whether the user backs out or
					// onPostExecute dismisses it; after completion cancel has no effect.
					if (!isCancelled()){
						HttpGetTask.this.cancel(true);
					}
				}
			});
		}
	}
	
	public HttpGetListener getListener(){
		return this.listener;
	}

	@Override
	protected HttpGetData doInBackground(Void... entries) {
		URI uri = null;
		try {
			uri = new URI(urlString);
		} catch (URISyntaxException e){
			e.printStackTrace();
			// Unlike the network failures, this callback is called directly on the background
			// thread, not through the handler.
			if (listener != null){
				listener.onURISyntaxException(urlString);
			}
			return null;
		}

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpGet method = new HttpGet(uri);
		
		ArrayList<String> result = new ArrayList<String>();
		try {
			HttpResponse response = httpClient.execute(method);
			// readLine strips line terminators, so each list entry is one line of the body without
			// its newline.
			BufferedReader inputreader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line;
			while ((line = inputreader.readLine()) != null){
				result.add(line);
			}
			inputreader.close();
		} catch (HttpHostConnectException hhce){
			hhce.printStackTrace();
			if (listener != null){
				handler.post(new Runnable(){
					@Override
					public void run() {
						listener.onHTTPHostConnectException();
					}
				});
			}
			return null;
		} catch (SocketTimeoutException ste){
			ste.printStackTrace();
			if (listener != null){
				handler.post(new Runnable(){
					@Override
					public void run() {
						listener.onSocketTimeoutException();
					}
				});
			}
			return null;
		} catch (ConnectTimeoutException cte){
			cte.printStackTrace();
			if (listener != null){
				handler.post(new Runnable(){
					@Override
					public void run() {
						listener.onConnectTimeoutException();
					}
				});
			}
			return null;
		} catch (ClientProtocolException cpe){
			cpe.printStackTrace();
			if (listener != null){
				handler.post(new Runnable(){
					@Override
					public void run() {
						listener.onClientProtocolException();
					}
				});
			}
			return null;
		} catch (IOException ioe){
			ioe.printStackTrace();
			if (listener != null){
				handler.post(new Runnable(){
					@Override
					public void run() {
						listener.onIOException();
					}
				});
			}
			return null;
		}

		return new HttpGetData(result);
	}
	
	@Override
    protected void onPreExecute() {
        if (showProgress && dialog != null){
			if (!dialog.isShowing()){
        		dialog.show();
			}
        }
    }
	
	@Override
	protected void onCancelled(HttpGetData httpGetData) {
		if (showProgress && dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(HttpGetData httpGetData) {
		if (showProgress && dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}

		// A null result means a failure already reported through the handler, so only successful
		// fetches reach onDataRetrieved.
		if (listener != null && httpGetData != null){
			listener.onDataRetrieved(httpGetData);
		}
	}
}
