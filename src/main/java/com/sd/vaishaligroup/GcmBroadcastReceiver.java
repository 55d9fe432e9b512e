package com.sd.vaishaligroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives each GCM message (com.google.android.c2dm.intent.RECEIVE) and hands it to
 * GcmIntentService as JobIntentService work. JobIntentService keeps the device awake while the
 * work runs, so this receiver takes no wake lock of its own (androidx.legacy's
 * WakefulBroadcastReceiver is not on the classpath).
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GcmIntentService.enqueueWork(context, intent);
	}

	/**
	 * Called by GcmIntentService when it has finished with intent. No wake lock is held for it here,
	 * so there is nothing to release and this returns false, as WakefulBroadcastReceiver does for an
	 * intent without one.
	 */
	public static boolean completeWakefulIntent(Intent intent) {
		return false;
	}
}
