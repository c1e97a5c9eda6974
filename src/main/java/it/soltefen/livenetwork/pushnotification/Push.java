package it.soltefen.livenetwork.pushnotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import it.soltefen.livenetwork.R;

/**
 * Asks the device's push service for a registration; the answer comes to the app as a broadcast.
 */
public class Push {
    public Push(Context context) {
        Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
        registrationIntent.setPackage("com.google.android.gsf");
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        registrationIntent.putExtra("sender", context.getString(R.string.gcm_sender_id));
        context.startService(registrationIntent);
    }
}
