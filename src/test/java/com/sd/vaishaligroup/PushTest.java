/*
 * Starts the app as a broker, then delivers two GCM pushes one after the other. Each broadcast
 * must leave a pending job for GcmIntentService, and the test then calls the service's
 * onHandleWork with the same intent itself. Afterwards it checks the two stored Notficationmsg_Mst
 * rows and the single notification that sums up both messages, including that tapping it opens
 * Notificationmsg.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A GCM push: GcmBroadcastReceiver enqueues it, GcmIntentService stores it and posts the notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachPushIsStoredUnreadAndTheNotificationOpensTheNotifications() throws Exception {
		Launch.backend("BROKER");
		Launch.fromLauncher();
		JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		for (String message : new String[] { "Payment due", "New scheme" }) {
			Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("message", message);
			// Cancelling every job first means the pending job checked next can only have come
			// from this broadcast.
			jobs.cancelAll();
			app.sendBroadcast(push);
			// Idling the main looper delivers the broadcast to the receiver before the job is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(GcmIntentService.class.getName(), jobs.getPendingJob(GcmIntentService.SERVICE_JOB_ID).getService().getClassName());
			Robolectric.buildService(GcmIntentService.class).create().get().onHandleWork(push);
		}
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		// group_concat joins both rows in arrival order, each with MsgStatus 0 and today's date in
		// dd-MM-yyyy, for example "Payment due|0|<today>".
		assertEquals("Payment due|0|" + today + ",New scheme|0|" + today,
				new DbHelper(app).GetVal("select group_concat(Message||'|'||MsgStatus||'|'||DATE1) from Notficationmsg_Mst"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(manager).getNotification(GcmIntentService.PRIMARY_FOREGROUND_NOTIF_SERVICE_ID);
		// Both pushes post under the same id, so the second notification counts both messages in
		// its title and lists both lines.
		assertEquals("2 New Message", posted.extras.getString(Notification.EXTRA_TITLE));
		assertArrayEquals(new CharSequence[] { "Payment due", "New scheme" }, posted.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
		// FLAG_AUTO_CANCEL makes the notification disappear once it is tapped.
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Notificationmsg.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
