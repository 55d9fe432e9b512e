/*
 * Starts NewFirstService whenever this receiver fires. It uses startForegroundService on Android O
 * and newer, where the service must then call startForeground promptly, and plain startService
 * before that.
 */
package com.sd.vaishaligroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The alarm's target: starts the broker's online-status tracking again.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, NewFirstService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}
	}
}
