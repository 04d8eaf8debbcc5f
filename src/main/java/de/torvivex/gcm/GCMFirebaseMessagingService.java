/*
 * Base service for incoming Firebase messages. Each received message's data map goes to the
 * subclass's showNotification, which decides how to display it. getPendingIntent helps build the
 * tap action by copying that map into an activity intent.
 */
package de.torvivex.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

@SuppressWarnings("unused")
public abstract class GCMFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = GCMFirebaseMessagingService.class.getName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "RemoteMessage From : " + remoteMessage.getFrom());
        showNotification(remoteMessage.getData());
    }

    public abstract void showNotification(Map<String, String> data);

    /**
     * Copies each data entry into a string extra. The flags bring an existing instance of the
     * activity forward and clear whatever sits above it, instead of stacking a new one. The id is
     * the request code: with FLAG_UPDATE_CURRENT, a second call with the same id replaces the
     * extras of the earlier pending intent, while different ids keep them separate.
     */
    public PendingIntent getPendingIntent(Context ctx,
                                           Class<?> clazz,
                                           Map<String, String> data,
                                           int id) {
        Intent bringToFront = new Intent(ctx, clazz);
        for (String s : data.keySet()) {
            bringToFront.putExtra(s, data.get(s));
            Log.d(TAG, "Key/Value : " + s + "/" + data.get(s));
        }
        bringToFront.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return PendingIntent.getActivity(this, id, bringToFront, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
