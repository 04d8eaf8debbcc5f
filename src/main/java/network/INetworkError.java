package network;

import network.request.Request;

public interface INetworkError {

	/**
	 * responseCode is -1 and response the error's text when no HTTP response arrived.
	 */
	public void onNetworkResponseError(Request request, int responseCode, String response);
}
