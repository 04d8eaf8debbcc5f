/*
 * Callback run after a sent request finishes, whether it succeeded or failed.
 */
package network;

import network.request.Request;

public interface IRequestDone {
	/**
	 * Runs after the response is parsed or the error callback returns.
	 */
	public void onRequestDone(Request request);
}
