package com.sd.vaishaligroup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Runs each received GCM intent as JobIntentService work; onHandleWork hands it straight to
 * onHandleIntent.
 */
public class GcmIntentService extends JobIntentService {
    static final int SERVICE_JOB_ID = 50;
    public static final int PRIMARY_FOREGROUND_NOTIF_SERVICE_ID = 1001;
    public static void enqueueWork(Context context, Intent intent) {
        // Every enqueue uses job id 50, since JobIntentService expects one fixed id per service
        // class.
        enqueueWork(context, GcmIntentService.class, SERVICE_JOB_ID, intent);
    }
    public static final int NOTIFICATION_ID = 1;
    public SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    DbHelper dbHelper;
    SQLiteDatabase db;
    private static final String TAG = "GcmIntentService";

    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; any other message
             * types are ignored.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                sendNotification("Deleted messages on server: "
                        + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                // This loop represents the service doing some work.
                for (int i = 0; i < 5; i++) {
                    // Five 500 ms sleeps make roughly 2.5 s of work; an interrupt is swallowed and
                    // the loop carries on.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }

                }
                // Post notification of received message.
                sendNotification(extras.getString("message"));
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    /**
     * Saves the message as unread (MsgStatus "0"), then lists every unread row, so the count
     * always includes this new message and is at least 1.
     */
    private void sendNotification(String msg) {
        Intent intent = new Intent(this, Notificationmsg.class);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // The date is stored as text in dd-MM-yyyy form, day first.
        String datx = sdf.format(new Date());
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("DATE1", datx);
        cv.put("Message", msg);
        cv.put("MsgStatus", "0");
        db.insert("Notficationmsg_Mst", null, cv);

        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();

        Cursor c = db.rawQuery("Select * From Notficationmsg_Mst Where MsgStatus='0' ", null);
        // Unread row count used in the title, e.g. 3 unread rows give "3 New Message".
        String length=String.valueOf(c.getCount()).toString();

        int count=c.getCount();

        if(count>0) {
            if (c.moveToFirst()) {
                try {
                    do {
                        // Column index 0 is whatever column comes first in Notficationmsg_Mst, so
                        // the inbox lines depend on the table's column order.
                        String mes = c.getString(0);

                        inboxStyle.addLine(mes);
                    } while (c.moveToNext());
                } catch (Exception e) {
                }
            }
        }

        // Built on every API level; on O and later the channel notification below is the one
        // posted.
        Notification notification = new Notification.Builder(this)
                .setContentTitle(length +" New Message")
                .setContentText("Surat Diesel")
                .setSmallIcon(R.drawable.mainpic)
                .setStyle(inboxStyle)
                .setContentIntent(contentIntent)
                .setAutoCancel(true) // clear notification after click
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();

        Notification channelNotification = null;
        NotificationChannel channel = null;
        // From Android O a notification must name a channel, so "_channel_01" is created first.
        // Creating an existing channel id again does not change its importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            channel = new NotificationChannel("_channel_01", "notification", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channelNotification = new Notification.Builder(getApplicationContext(),"_channel_01")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(length +" New Message")
                    .setContentText("Surat Diesel")
                    .setStyle(inboxStyle)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true) // clear notification after click
                    .build();

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
                // Id 1001 is fixed, so each new message replaces the previous notification instead
                // of adding another.
                mNotificationManager.notify(PRIMARY_FOREGROUND_NOTIF_SERVICE_ID, channelNotification);
            }else{
                mNotificationManager.createNotificationChannel(channel);
                mNotificationManager.notify(PRIMARY_FOREGROUND_NOTIF_SERVICE_ID, notification);
            }
            // Uses NOTIFICATION_ID (1), a different id from the 1001 notification posted above.
            startForeground(NOTIFICATION_ID, new Notification.Builder(getApplicationContext(),"_channel_01").build());
        }
    }


    @Override
    protected void onHandleWork(Intent intent) {
          onHandleIntent(intent);
    }
}
