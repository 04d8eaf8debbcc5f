/*
 * Sends one HTTP POST off the UI thread and returns the response body as text. The body is a UTF-8
 * form with a single field, postData, carrying the caller's string. Any failure during encoding,
 * sending or reading is stored in error and yields null. handleResult then runs on the UI thread
 * from either onPostExecute or onCancelled and picks exactly one listener callback: cancelled,
 * response or error. An optional progress dialog spans the request.
 */
package de.dalmelor.martin.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpPostTask extends AsyncTask<Void, Void, String> {
	protected static final String debugTag = HttpPostTask.class.getName();
	private static final String TAG_REQUEST = "postData";
	
	private String urlString;
	private String data;
	protected HttpPostListener listener;
	private ProgressDialog dialog;
	
	/**
	 * Set by doInBackground on failure and read by handleResult on the UI thread; non-null means
	 * the result is treated as an error.
	 */
	protected Exception error;
	
	/**
	 * Copied from the static defaults in the constructor, so setConnectionTimeout and setSoTimeout
	 * only affect tasks created after the call.
	 */
	private int connection_timeout;
	private int so_timeout;
	
	private boolean showProgress;
	
	public static void setConnectionTimeout(int timeOut){
		CONNECTION_TIMEOUT = timeOut;
	}
	
	public static void setSoTimeout(int timeOut){
		SO_TIMEOUT = timeOut;
	}
	
	public HttpPostTask(Context ctx, String urlString, String data, HttpPostListener listener, boolean showProgress){
		this.urlString = urlString;
		this.data = data;
		this.connection_timeout = CONNECTION_TIMEOUT;
		this.so_timeout = SO_TIMEOUT;
		this.showProgress = showProgress;
		this.listener = listener;
		this.error = null;
		if (showProgress){
			this.dialog = new ProgressDialog(ctx);
			this.dialog.setMessage("Loading...");
			this.dialog.setIndeterminate(true);
		}
    }
	
	/**
	 * Static fields are initialized when the class loads, before any constructor runs, so
	 * declaring them after the constructor still gives it 15000 and 30000 ms.
	 */
	private static int CONNECTION_TIMEOUT = 15 * 1000;
	private static int SO_TIMEOUT = 30 * 1000;
	
	@Override
	protected String doInBackground(Void... entries) {	
		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpProtocolParams.setHttpElementCharset(httpParams, "UTF-8");
		HttpConnectionParams.setConnectionTimeout(httpParams, connection_timeout);
		HttpConnectionParams.setSoTimeout(httpParams, so_timeout);
		
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		
		HttpPost httpPost = new HttpPost(urlString); 
		httpPost.setParams(httpParams);
		
		// Example: data a=b&c becomes the form body postData=a%3Db%26c once URL-encoded.
		BasicNameValuePair postData = new BasicNameValuePair(TAG_REQUEST, data);

		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(postData);
		
		UrlEncodedFormEntity urlEncodedFormEntity;
		try {
			urlEncodedFormEntity = new UrlEncodedFormEntity(list, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			error = e;
			return null;
		}
		
		httpPost.setEntity(urlEncodedFormEntity);
		
		HttpResponse response;
		try {
			response = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			error = e;
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			error = e;
			return null;
		}
		
		InputStream inputStream;
		try {
			inputStream = response.getEntity().getContent();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			error = e;
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			error = e;
			return null;
		}
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		
		StringBuilder stringBuilder = new StringBuilder();
		
		
		try {
			String bufferedStrChunk = null;
			// Lines are joined without separators: a body of "ok\ndone" yields "okdone".
			while((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
			}
		} catch (IOException e) {
			e.printStackTrace();
			error = e;
			return null;
		}
		return stringBuilder.toString();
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
	protected void onCancelled(String result) {
		// AsyncTask calls onCancelled instead of onPostExecute once cancel has been requested, so
		// both paths dismiss the dialog and end in handleResult.
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		
		handleResult(result);
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		
		handleResult(result);
	}
	
	protected void handleResult(String result){
		if (listener != null){
			// Cancellation takes priority: the result and any error are ignored.
			if (isCancelled()){
				listener.onCancelled();
			} else {
				// doInBackground returns null only after setting error, so onError always gets the
				// exception that stopped the request.
				if (result != null && error == null) {
					listener.onResponseReceived(result);
				} else {
					listener.onError(error);
				}
			}
		}
	}

	/**
	 * Callbacks run on the UI thread, from handleResult.
	 */
	public static interface HttpPostListener {
		public void onResponseReceived(String result);
		public void onCancelled();
		public void onError(Exception error);
	}
}
