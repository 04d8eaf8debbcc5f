/*
 * Turns connectivity-change broadcasts into Callback calls. onReceive copies the intent's extras
 * and the currently active network into fields. It then reports either lost connectivity, passing
 * the other-network info, or an established connection, passing the active network. A broadcast
 * that fits neither case produces no call.
 */
package de.dalmelor.martin.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionReceiver extends BroadcastReceiver {
	private Callback listener;
	
	private boolean noConnectivity;
	private String reason;
	private boolean isFailover;
	private NetworkInfo currentNetworkInfo;
	private NetworkInfo otherNetworkInfo;
	private String networkState;
	
	public ConnectionReceiver(Callback listener){
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to false, so broadcasts without it are treated as connected.
		noConnectivity = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
		isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

		networkState = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
		otherNetworkInfo = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
		
		if (this.listener != null){
			if (noConnectivity){
				listener.onNoConnectivity(networkState, otherNetworkInfo);
			} else if (currentNetworkInfo != null && currentNetworkInfo.isAvailable() && currentNetworkInfo.isConnected() && networkState != null){
				listener.onConnectivity(networkState, currentNetworkInfo);
			}
		}
	}

	public static interface Callback {
		public void onConnectivity(String networkState, NetworkInfo currentNetworkInfo);
		public void onNoConnectivity(String networkState, NetworkInfo otherNetworkInfo);
	}
}
