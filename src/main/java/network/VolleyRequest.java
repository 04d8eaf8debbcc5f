/*
 * Wraps a Volley request so the listener receives the whole NetworkResponse unparsed. Callers read
 * the status code, headers and body themselves instead of getting a decoded value.
 */
package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request that hands the raw response, with status, headers and body, to its listener.
 */
public class VolleyRequest extends Request<NetworkResponse> {

	private final Response.Listener<NetworkResponse> listener;

	public VolleyRequest(int method, String url, Response.Listener<NetworkResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
		// The response passes through as its own result; the cache entry built from its headers
		// lets Volley's cache keep it.
		return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(NetworkResponse response) {
		listener.onResponse(response);
	}
}
