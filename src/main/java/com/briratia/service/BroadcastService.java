/*
 * Runs a polling loop that fetches chat messages for the stored sender from a JSON endpoint and
 * stores each one in the local ChatMst table. It reports incoming messages as read through a SOAP
 * call, then raises a notification and a broadcast when any arrived. onStartCommand schedules
 * sendUpdatesToUI on the handler. Each tick re-reads the preferences and starts a worker thread
 * that checks connectivity and calls getData; the polling flag keeps at most one such worker
 * running. The dbHelper, intent and sender fields are shared between the onCreate thread, the
 * handler's thread and those workers.
 */
package com.briratia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.example.briratia.MemberList;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.ConnectionDetector;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.briratia.help.Database_Helper;
import com.briratia.help.MemberHelp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class BroadcastService extends Service {

    /**
     * Bound to the looper of the thread that constructs the service; the polling runnable and the
     * toasts posted from worker threads both run there.
     */
    private final Handler handler = new Handler();
    /**
     * Set when a tick claims the poll and cleared in the worker's finally block, or at once if
     * starting the thread throws.
     */
    private final AtomicBoolean polling = new AtomicBoolean(false);
    /**
     * Carries BROADCAST_ACTION; it is sent after a poll that stored at least one incoming message.
     */
    Intent intent;
    int counter = 0;
    /**
     * BroadcastTest registers its receiver for this exact action string, so the two must stay
     * identical.
     */
    public static final String BROADCAST_ACTION = "com.briratia.service.DisplayLoggingInfo";
    ArrayList<MemberHelp> memberList = new ArrayList<MemberHelp>();
    Database_Helper dbHelper;
    SQLiteDatabase db;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Reset to "0" by every getpreferen call and passed to getData.
     */
    String group;
    /**
     * Empty when the preference is missing; used as the query parameter and to tell incoming rows
     * from the user's own.
     */
    String sender;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database helper, preferences and broadcast intent are set on this worker thread, not
        // on the thread that calls onCreate. The sender is read again on each tick.
        new Thread(){
            @Override
            public void run() {
                try{
                    initcon();
                    getpreferen();
                    intent=new Intent(BroadcastService.BROADCAST_ACTION);
                }catch (Exception e){
                    Log.e("ERROR",e.getMessage());
                }

            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing pending callbacks first means repeated start requests do not stack several
        // polling loops; the first tick comes 5000 ms later.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 5000);
        // 1 is START_STICKY, so the system may recreate the service after killing it and call this
        // again with a null intent.
        return 1;
    }

    @Override
    public void onDestroy() {
        // Stops future ticks only; a worker thread already inside getData still runs to its end.
        handler.removeCallbacks(sendUpdatesToUI);
        super.onDestroy();
    }
    public void initcon()
    {
        // getData dereferences dbHelper, so this has to have run on the onCreate worker thread
        // before the first poll reaches it.
        dbHelper=new Database_Helper(getApplicationContext());
    }
    public void getpreferen()
    {
        // Same private "briratia" file that BroadcastTest and MemberList use.
        sharedPref=getSharedPreferences("briratia",MODE_PRIVATE);
        editor=sharedPref.edit();
        group="0";
        sender=sharedPref.getString("sender","");
    }
    // Polls for new messages every second
    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            // The handler posts to the thread that created it, so the network work is pushed onto
            // a fresh thread unless the previous poll is still running.
            DisplayLoggingInfo();
            // Rescheduled as soon as the worker is started, not when it finishes, so a poll slower
            // than a second makes the following ticks return at the compareAndSet guard.
            handler.postDelayed(this, 1000);
        }
    };

    private void DisplayLoggingInfo() {
        // Skips this tick while the previous poll is still running.
        if (!polling.compareAndSet(false, true)) {
            return;
        }
        // The sender is read on every tick, since MemberList stores it after this service starts.
        getpreferen();
        try{
            new Thread(){
                @Override
                public void run() {
                    try{
                        ConnectionDetector con=new ConnectionDetector(getApplicationContext());
                        Boolean internet=con.isConnectingToInternet();
                        // Without a connection the tick ends without touching the database, and
                        // the finally still releases the flag.
                        if(internet==true)
                        {
                            getData(group);
                        }
                    }catch (Exception e){
                        Log.e("ERROR",e.getMessage());
                    }finally {
                        polling.set(false);
                    }

                }
            }.start();

        }
        catch (Exception e)
        {
            polling.set(false);
            Log.e("ERROR",e.getMessage());
        }
    }

    /**
     * Fetches the GetChatMessage array for the current sender and inserts each row with a
     * non-empty chat_id and sender into ChatMst; rows from someone else also get a SOAP read
     * update and are counted. A JSONException only ends the loop, so rows already inserted stay;
     * other failures reach the outer catch and are shown as a toast through the handler.
     */
    private void getData(String groups) throws ParseException {
        try{
            db=dbHelper.getReadableDatabase();
            memberList.clear();

            String FTYPE="GetChatMessage";


            JSONParser jParser=new JSONParser();
            JSONObject json=jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype="+FTYPE+"&sender="+sender);
            if(json!=null)
            {
                try {
                    JSONArray arraycontroller = json.getJSONArray("GetChatMessage");


                    int num=0;
                    for (int i=0; i < arraycontroller.length(); i++)
                    {
                        JSONObject jobj = arraycontroller.getJSONObject(i);
                        // getString throws JSONException when a key is absent, which ends the
                        // whole batch rather than skipping just that row.
                        if(!jobj.getString("chat_id").toString().isEmpty() && !jobj.getString("chat_id").equals(""))
                        {
                            if(!jobj.getString("sender").toString().isEmpty())
                            {
                                String chat_id=jobj.getString("chat_id");
                                String datetime=jobj.getString("date_time");
                                String msg=jobj.getString("msg");
                                String read_text="";
                                // Rows from other users are stored with read "True", which
                                // BroadcastTest treats as unseen and later flips to "False"; the
                                // user's own rows keep the server's read_text.
                                if(!jobj.getString("sender").equals(sender))
                                {
                                    read_text="True";
                                }
                                else {
                                    read_text=jobj.getString("read_text");
                                }
                                String groups1=jobj.getString("groups");
                                String loginstatus=jobj.getString("loginstatus");
                                String sender1=jobj.getString("sender");
                                String receiver=jobj.getString("receiver");

                                db=dbHelper.getWritableDatabase();
                                ContentValues values=new ContentValues();
                                values.put("chat_id",chat_id);
                                values.put("date_time",datetime);
                                values.put("message",msg);
                                values.put("read",read_text);
                                values.put("groups",groups1);
                                values.put("loginstatus",loginstatus);
                                values.put("sender",sender1);
                                values.put("receiver",receiver);
                                // insert returns -1 instead of throwing when the row violates a
                                // table constraint, so such rows are dropped silently.
                                db.insert("ChatMst",null,values);

                                if(!sender1.equals(sender)) {
                                    SoapObject supp = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "UpdateMessageReadStatus");
                                    supp.addProperty("name", chat_id);
                                    // Each incoming row costs one blocking SOAP call on this
                                    // worker thread; the toast for an unexpected reply is posted
                                    // to the handler because a Toast needs a looper thread.
                                    Object obj = CallSoap.doAction(supp, "UpdateMessageReadStatus");
                                    final String flag = obj.toString();
                                    if (!flag.equals("Save Successfully")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                                if(!sender1.equals(sender)) {
                                    num++;
                                }
                            }}}

                    // Example: three rows from others and two of the user's own give num 3 and the
                    // text "3 New Messages"; a batch of only own rows raises nothing.
                    if(num>0) {
                        Notify("Talk2FR",num+" New Messages");
                        // Reaches BroadcastTest's receiver, which then queries the rows still
                        // marked read='True'.
                        sendBroadcast(intent);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        }
        catch (final Exception e)
        {
            Log.e("ERROR",e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    /**
     * Uses the fixed id 9999, so each new batch replaces the previous notification instead of
     * adding another; tapping it opens MemberList and dismisses it.
     */
    private void Notify(String title1,String text) {

        NotificationManager mNotificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MemberList.class),0);
        // From Android O a notification must name a channel, as in GcmIntentService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so
            // repeating this for each batch keeps whatever the user set.
            mNotificationManager.createNotificationChannel(new NotificationChannel("_channel_01", "notification", NotificationManager.IMPORTANCE_LOW));
        }
        // NotificationCompat ignores the channel id below Android O.
        Notification notification = new NotificationCompat.Builder(this, "_channel_01")
                .setSmallIcon(R.drawable.iconsmall)
                .setTicker("New Message")
                .setContentTitle(title1)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        mNotificationManager.notify(9999, notification);
    }
}
