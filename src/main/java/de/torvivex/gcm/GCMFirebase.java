/*
 * Passes a push registration token to a listener, tagged with the fixed VERSION number. The token
 * comes from one of two sources: the current Firebase instance token, read when resume() runs, or
 * a local broadcast with action "registration_complete" whose "gcm_registration_id" extra holds
 * the token. resume() registers the receiver and pause() unregisters it, so calls are meant to
 * alternate: resume, then pause.
 */
package de.torvivex.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

@SuppressWarnings("unused")
public class GCMFirebase {
    /**
     * Sent with every token, so the listener learns which registration scheme produced it.
     */
    private static final int VERSION = 3;
    
    private GCMListener gcmListener;
    private LocalBroadcastManager localBroadcastManager;
    private final BroadcastReceiver gcmRegisterReceiver;

    public static final String TAG = GCMFirebase.class.getName();

    public interface GCMListener {
        void onGCMRegistration(String regID, int version);
    }

    public GCMFirebase(Context ctx, final GCMListener listener) {
        this.gcmListener = listener;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(ctx);

        // The receiver uses the constructor's listener argument rather than the field, but both
        // hold the same object.
        gcmRegisterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String registrationToken = intent.getStringExtra("gcm_registration_id");
                if (listener != null && registrationToken != null) {
                    listener.onGCMRegistration(registrationToken, VERSION);
                }
            }
        };

    }

    public void resume() {
        localBroadcastManager.registerReceiver(gcmRegisterReceiver, new IntentFilter("registration_complete"));

        // A null token is skipped here; the broadcast path can still deliver one once registration
        // completes.
        String token= FirebaseInstanceId.getInstance().getToken();
        if (gcmListener != null && token != null) {
            gcmListener.onGCMRegistration(token, VERSION);
        }
    }

    public void pause() {
        localBroadcastManager.unregisterReceiver(gcmRegisterReceiver);
    }
}
