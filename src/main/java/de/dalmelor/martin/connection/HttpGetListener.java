package de.dalmelor.martin.connection;

/**
 * Callbacks of an HttpGetTask: the lines read, or the kind of failure.
 */
public interface HttpGetListener {
	public void onHTTPHostConnectException();
	public void onSocketTimeoutException();
	public void onConnectTimeoutException();
	public void onClientProtocolException();
	public void onIOException();
	public void onURISyntaxException(String urlString);
	public void onDataRetrieved(HttpGetData httpGetData);
}
