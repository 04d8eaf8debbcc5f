/*
 * Turns a push message's data map into a notification. The title falls back to the app name, and
 * the text comes from the "message" entry. Tapping the notification opens MainActivity, gets the
 * same data and closes the notification.
 */
package de.lorvolin.dtfussball;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import de.torvivex.gcm.GCMFirebaseMessagingService;

import java.util.Map;

/**
 * Shows a push message as a notification that opens the app with the message's data as extras.
 */
public class AppMessagingService extends GCMFirebaseMessagingService {
	private static final String CHANNEL = "messages";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void showNotification(Map<String, String> data) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Channels exist only from Android O on. Creating the channel again with the same id on
		// each message does not make a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		String title = data.get("title");
		Notification notification = new NotificationCompat.Builder(this, CHANNEL)
				.setSmallIcon(R.drawable.icon_matchdays)
				.setContentTitle(title != null ? title : getString(R.string.app_name))
				.setContentText(data.get("message"))
				.setAutoCancel(true)
				.setContentIntent(getPendingIntent(this, MainActivity.class, data, NOTIFICATION_ID))
				.build();
		// The fixed id makes each new message replace the one still on screen instead of stacking.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
