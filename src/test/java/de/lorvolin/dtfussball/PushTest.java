/*
 * Checks the push side of the app. After launch, the token from FirebaseInstanceId is expected to
 * reach the inherited server under the user's name. A data message handled by AppMessagingService
 * should post a notification whose content intent opens MainActivity with the message text as an
 * extra.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppRun {

	@Test
	public void registrationSendsThePushToken() {
		final MainActivity activity = launch();
		final String name = activity.getCurrentUser().getUsername();
		// The token arrives asynchronously, so the test waits until one is stored for this name
		// before comparing.
		waitFor("the push token", () -> server.pushToken(name) != null);
		assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushToken(name));
	}

	@Test
	public void messageShowsANotificationOpeningTheApp() {
		AppMessagingService service = Robolectric.setupService(AppMessagingService.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "server");
		bundle.putString("title", "Matchday 3");
		bundle.putString("message", "Place your bets");
		// The message is built from a Bundle of data keys and passed straight to the service, so
		// no Firebase delivery takes part.
		service.onMessageReceived(new RemoteMessage(bundle));

		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// get(0) takes the first notification posted, which must be this message's one.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Matchday 3", shadowOf(notification).getContentTitle());
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Place your bets", intent.getStringExtra("message"));
	}
}
