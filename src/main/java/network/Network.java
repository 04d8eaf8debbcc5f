package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import data.IUserAware;
import data.User;

import de.lorvolin.dtfussball.MainActivity;

import exceptions.NoUserException;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import network.request.IRequestQueueStarter;
import network.request.IRequestWithResponse;
import network.request.IResponseListener;
import network.request.LoginRequest;
import network.request.PutMeRequest;
import network.request.RegisterRequest;
import network.request.Request;
import network.response.PutMeResponse;
import network.response.RegisterResponse;

/**
 * This Class handles starting and stopping the Communication.
 * Other Classes send their Requests with
 * public void doRequest(Request request, INetworkError error, IRequestDone requestDoneListener)
 * Requests are queued until started() has been called.
 *
 */
public class Network implements IRequestQueueStarter, IAccessTokenAware {

	// pending Requests, sent once the Network is started with the listeners they were queued with
	private Queue<Request> queue;
	private Map<Request, INetworkError> queuedErrorCallbacks = new HashMap<Request, INetworkError>();
	private Map<Request, IRequestDone> queuedDoneListeners = new HashMap<Request, IRequestDone>();
	
	//Volley: Library for communicating with a rest Server
	private RequestQueue volleyRequestQueue;

	private String mUrlBase;
	
	private boolean started = false;
	
	private Context context;

	public static final ArrayList<Integer> RESPONSE_CODES_WITH_LOC_MESSAGE = new ArrayList<Integer>(){{
		add(HttpURLConnection.HTTP_BAD_REQUEST);
		add(HttpURLConnection.HTTP_FORBIDDEN);
	}};

	
	private static final String TAG = Network.class.getSimpleName();

	
	// Set Up UserAware and Context
	private IUserAware userManagerAware;
	private NetworkHeader header;
	
	/**
	 * Separate from the "Prefs" file used for Password_Change; preference file names are
	 * case-sensitive.
	 */
	private static final String PREFERENCES = "PREFS";

	private static final String PREF_ACCESS_TOKEN = "ACCES_TOKEN";

	public Network(Context context, String urlBase, IUserAware userManagerAware){
		this.context = context;
		volleyRequestQueue = Volley.newRequestQueue(context);
		mUrlBase = urlBase;
		this.userManagerAware = userManagerAware;
		
		header = new NetworkHeader(context);
		
		// Null until a token is stored; the header then carries no X-Access-Token.
		header.setAccessToken(getAccessToken());
		queue = new LinkedList<Request>();
	}
	
	/*
	 * Creates new AccesToken if not exists
	 */
	public void start() {
		volleyRequestQueue.start();
		// Without a token the device registers at once, bypassing the queue. The context must be a
		// MainActivity, which serves as error callback.
		if(getAccessToken() == null){
			RegisterRequest request = new RegisterRequest(this, this, userManagerAware);
			sendRequest(request, (MainActivity) context, null);
		}else{
			try {
				userManagerAware.loadUser();
				userManagerAware.updateUser();
				// Reached only if loadUser and updateUser do not throw. Otherwise started stays
				// false and queued requests stay pending.
				started();
			} catch (NoUserException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Always sends a new RegisterRequest, whether or not a token is stored.
	 */
	public void register(){
		log("Registering new Account");
		RegisterRequest request = new RegisterRequest(this, this, userManagerAware);
		sendRequest(request, (MainActivity) context, null);
	}

	//Pauses all running Requests
	public void pause(){
		volleyRequestQueue.stop();
	}


	@Override
	public void started() {
		this.started = true;
		// Refresh the token before draining, so queued requests go out with it.
		header.setAccessToken(getAccessToken());
		//Send all Pending Requests 
		while(!queue.isEmpty()){
			Request request = queue.poll();
			sendRequest(request, queuedErrorCallbacks.remove(request), queuedDoneListeners.remove(request));
		}
	}


	/*
	 * Takes a Request and an Implementation of INetworkError
	 * to handle Errors
	 */
	public void doRequest(Request request, INetworkError error, IRequestDone requestDoneListener ){
		// A LoginRequest is refused here and only logged; login() sends it directly.
		if(request instanceof LoginRequest){
			Log.e(TAG, "Please use login()");
		}else{
			log("RequestQueue new Reqeust");

			queue.offer(request);
			if(this.started){
				//Send all Pending Requests 
				while(!queue.isEmpty()){
					// Once started the queue holds only this request.
					sendRequest(queue.poll(), error, requestDoneListener);
				}
			}else{
				queuedErrorCallbacks.put(request, error);
				queuedDoneListeners.put(request, requestDoneListener);
			}
		}
	}


	
	
	
	/*
	 * Logs the User in
	 * Use getAccessToken() after return of responseListener
	 */
	public void login(String username, String hashedPassword, final IResponseListener<RegisterResponse> responseListener){
		LoginRequest loginRequest = new LoginRequest(username, hashedPassword, new IResponseListener<RegisterResponse>() {

			@Override
			public void onResponse(RegisterResponse response) {
				// An empty body gives a null response.
				if(response == null || response.getAccessToken() == null){
					Log.e(TAG, "No Accestoken delivered by Server");
				}else{
					saveAccessToken(response.getAccessToken());
					((MainActivity) context).getUserManager().setCurrentUser(new User(0, username),true);
					context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putBoolean("Password_Change", true).commit();
					// The caller's listener runs after the token and user are stored, before
					// updateUser.
					if(responseListener != null){
						responseListener.onResponse(response);
					}
					((MainActivity) context).getUserManager().updateUser();
				}

			}
		});		
		sendRequest(loginRequest, (MainActivity)context, null);
	}

	public void changePassword(String hashedPassword, IResponseListener<PutMeResponse> responseListener){
		PutMeRequest request = new PutMeRequest(new IResponseListener<PutMeResponse>() {
			
			@Override
			public void onResponse(PutMeResponse responseObject) {
				// An empty body gives a null response, which the caller does not get.
				if(responseObject == null){
					return;
				}
				String accessToken = responseObject.getAccessToken();
				// Only a non-null token replaces the stored one. The caller is notified either
				// way.
				if(accessToken != null){
					context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putBoolean("Password_Change", true).commit();
					Network.this.setAccessToken(accessToken);
					header.setAccessToken(accessToken);
				}
				if(responseListener != null){
					responseListener.onResponse(responseObject);
				}
			}
		}).setPassword(hashedPassword);
		sendRequest(request, (MainActivity)context,null);
	
	}
	


	/**
	 * Sends straight to Volley without checking started. Both the success and the error path end
	 * with requestDoneListener, so it fires once per request.
	 */
	protected void sendRequest( final Request request, final INetworkError errorCallback, final IRequestDone requestDoneListener){	

		log(request.toJson());
		//This Listener handles a successful response
		Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse networkResponse) {
				log("Response: "+ networkResponse);
				log("Response Headers: "+ networkResponse.headers);
				log("Response Content: "+ new String(networkResponse.data));

				String sheader = "";

				// loop all over the HashMap Map<String, String> map
				Iterator<Map.Entry<String, String>> it = header.getParams().entrySet().iterator();
				while ( it.hasNext()) {
					Map.Entry<String, String> pairs = it.next();
					// the access token is not written to the log
					String value = "X-Access-Token".equals(pairs.getKey()) ? "***" : pairs.getValue();
					sheader += "-H \""+ pairs.getKey() + ": " + value + "\" ";
					it.remove(); // avoids a ConcurrentModificationException
				}
				// Logged at error level even on success; the token is masked.
				Log.e("NetworkError responseLi", "curl -X "+ request.getHttpMethod() + " "+ sheader+" --data \""+hideSecrets(request.toJson()) +" \" "+mUrlBase+request.getUrlSuffix() );

				// A decoding failure here is ignored, since the result is only logged.
				try {
					String parsed = new String(networkResponse.data,
							HttpHeaderParser.parseCharset(networkResponse.headers));
					
					log(parsed);
				} catch (UnsupportedEncodingException e) {
				}
				
				
				// Only bodies whose Content-Type starts with application/json are passed to
				// processResponse.
				if(networkResponse.headers.containsKey("Content-Type") && networkResponse.headers.get("Content-Type").indexOf("application/json")==0){
					//Parse response as a json
					String theJson;

					try {
						theJson = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
					} catch (UnsupportedEncodingException e) {
						// Falls back to the platform default charset.
						theJson = new String(networkResponse.data);
					}

					// An IllegalStateException from processResponse is only logged; the done
					// listener still runs.
					try{
						//Set so this Objects has all its Attributes set
						if(request instanceof IRequestWithResponse){
							((IRequestWithResponse)request).processResponse(theJson);
						}
					}catch(IllegalStateException e){
						Log.e("ERROR","ERROR READING JSON");
						e.printStackTrace();
					}

				}

				if(requestDoneListener != null){ 
					requestDoneListener.onRequestDone(request);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				try{
					Log.e("ERROR", error.getMessage()+"");
					Log.e("NewtorkError ", "Try to Debug with the following command:" );
					String sheader = "";

					// loop all over the HashMap Map<String, String> map
					Iterator<Map.Entry<String, String>> it = header.getParams().entrySet().iterator();
					while ( it.hasNext()) {
						Map.Entry<String, String> pairs = it.next();
						sheader += "-H \""+ pairs.getKey() + ": " + pairs.getValue() + "\" ";
						it.remove(); // avoids a ConcurrentModificationException
					}

					if(errorCallback != null){
						// error.networkResponse is null when no HTTP response arrived, e.g. on a
						// timeout; the callback then gets -1 and the error.
						if(error.networkResponse == null){
							errorCallback.onNetworkResponseError(request, -1, error.toString());
						}else{
							errorCallback.onNetworkResponseError(request, error.networkResponse.statusCode, new String(error.networkResponse.data));
						}
					}
		
				}catch( NullPointerException e){
					// a network response without data
				}
				
				if(requestDoneListener != null){
					requestDoneListener.onRequestDone(request);
				}

			}
		};

		// Build the Volley Request for the provided URL.
		VolleyRequest networkRequest =  new VolleyRequest(request.getHttpMethod(), mUrlBase+request.getUrlSuffix(), responseListener, 
				errorListener){

					@Override
					public String getBodyContentType() {
						return "application/json; charset=" + getParamsEncoding();
					}

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						// The token is reread from preferences on every call.
						if(header.getParams().size() == 0){
							header= new NetworkHeader(context);
						}
						header.setAccessToken(getAccessToken());
						return header.getParams();
					}

					@Override
					public byte[] getBody() throws AuthFailureError {
						byte[] bytesToSendUTF8 ;
						try {
							String json = request.toJson();
							// Bodies shorter than 3 characters, e.g. "" or "{}", are sent as "{}".
							if(json.length() < 3){ 
								bytesToSendUTF8 = "{}".getBytes();
							}else{
								bytesToSendUTF8 = json.getBytes(getParamsEncoding());
							}
						} catch (UnsupportedEncodingException e) {
							Log.e(TAG, "getBody(): request has no json");
							e.printStackTrace();
							// An encoding failure sends an empty body.
							bytesToSendUTF8 = new byte[0];
						}
						return bytesToSendUTF8;
					}
		};
		// 10s timeout, 10 retries, each retry doubling the timeout. A policy counts the retries of
		// its request, so every request gets its own.
		networkRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		log("Starting Request");

		try {
			log("URL: "+ networkRequest.getUrl());
			// the access token is not written to the log
			Map<String, String> loggedHeaders = new HashMap<String, String>(networkRequest.getHeaders());
			if(loggedHeaders.containsKey("X-Access-Token")){
				loggedHeaders.put("X-Access-Token", "***");
			}
			log("Header: "+ loggedHeaders.toString());
			log("Body :" + new String(networkRequest.getBody()));
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}


		// Add the request to the RequestQueue.
		volleyRequestQueue.add(networkRequest);
	}



	protected void log(String message) {
		// Every line goes through hideSecrets, so no JSON logged here shows a token or password.
		Log.i("NetworkClass", hideSecrets(message));
	}

	/**
	 * Masks the access token and passwords in a JSON text, so the log shows neither.
	 */
	private static String hideSecrets(String json) {
		return json.replaceAll("\"(accessToken|password)\"\\s*:\\s*\"([^\"\\\\]|\\\\.)*\"", "\"$1\":\"***\"");
	}
	

	@Override
	public String getAccessToken(){
		// Null when the context is restricted or no token is stored.
		String accessToken = null;
		if(getContext()==null){
			log("Context is null getAccesToken");
		}else{
			accessToken = getContext().getSharedPreferences(PREFERENCES,
					Context.MODE_PRIVATE).getString(PREF_ACCESS_TOKEN, null);
		}
		
		return accessToken;
	}
	
	/**
	 * Unlike saveAccessToken, this has no context check and no registerGCM call.
	 */
	public void setAccessToken(String token){
		getContext().getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE).edit().putString(PREF_ACCESS_TOKEN, token).commit();
		this.header.setAccessToken(token);
	}

	@Override
	public void saveAccessToken(String accessToken) {
		// A null token is only logged and still written; putString with null removes the key.
		if(accessToken == null){
			Log.e(TAG, "Acces token is null");
		}
		if(getContext()==null){
			log("Context is null saveAccessToken");
		}else{
			getContext().getSharedPreferences(PREFERENCES,
					Context.MODE_PRIVATE).edit().putString(PREF_ACCESS_TOKEN, accessToken).commit();
			if(header != null){
				this.header.setAccessToken(accessToken);
			}
			// The token is already saved; a failing GCM registration is ignored.
			try{
				((MainActivity)getContext()).registerGCM();
			}catch(Exception e){
			}

		}
	}

	private Context getContext(){ 
		// A restricted context counts as absent, so callers must handle null.
		return this.context.isRestricted() ? null : this.context;
	}

	
	
}
