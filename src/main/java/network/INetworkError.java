package network;

import network.request.Request;

public interface INetworkError {

	/**
	 * Network calls this only when an HTTP response with a status arrived.
	 */
	public void onNetworkResponseError(Request request, int responseCode, String response);
}
