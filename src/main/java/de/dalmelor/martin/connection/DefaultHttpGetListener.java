/*
 * Implements every HttpGetListener callback with an empty body, so a caller can extend it and
 * override only the callbacks it needs while ignoring the rest.
 */
package de.dalmelor.martin.connection;

public class DefaultHttpGetListener implements HttpGetListener {
	private static final String debugTag = DefaultHttpGetListener.class.getName();
	
	@Override
	public void onHTTPHostConnectException() {
	}

	@Override
	public void onSocketTimeoutException() {
	}

	@Override
	public void onConnectTimeoutException() {
	}
	
	@Override
	public void onClientProtocolException() {
	}
	
	@Override
	public void onIOException() {
	}
	
	@Override
	public void onURISyntaxException(String urlString) {
	}

	@Override
	public void onDataRetrieved(HttpGetData httpGetData) {
	}
}
