package com.sd.vaishaligroup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

/**
 * The broker's online-status tracking: the location tracking of FirstService, run as a foreground
 * service (started with startForegroundService from Android O on).
 */
public class NewFirstService extends FirstService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("online_status", "Online status", NotificationManager.IMPORTANCE_LOW);
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			builder = new Notification.Builder(this, "online_status");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.greenonline).setContentTitle(getString(R.string.app_name)).setContentText("Online");
		startForeground(1, builder.build());
		return super.onStartCommand(intent, flags, startId);
	}
}
