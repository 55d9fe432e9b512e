/*
 * Shows one conversation between the stored sender and the stored company, loaded from the local
 * chatmst table, and sends new messages through a SOAP call. onCreate reads the preferences and
 * starts LoadData, whose loadmaindata loads the history through mainfunction, wires the delete and
 * send buttons and then registers a receiver for BroadcastService's action. Each broadcast runs
 * updateUI, which appends rows still marked read='True' and sets them to "False"; the service,
 * updateUI and mainfunction thus share that value as an unseen marker. memberList backs the
 * adapter: every loader appends to it and InsertData adds sent messages.
 */
package com.briratia.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.briratia.MemberList;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.R;
import com.briratia.help.Database_Helper;
import com.briratia.help.MemberHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class BroadcastTest extends Activity {
    private Intent intent;
    Database_Helper dbHelper;
    SQLiteDatabase db;
    ArrayList<MemberHelp> memberList = new ArrayList<MemberHelp>();
    String lastDate = "";
    TextView title;
    EditText Message;
    Button send;
    String loginstStatus;
    ImageView login;
    ImageButton delchat;
    TextView Tlastseen;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String group;
    /**
     * The other party; used as receiver of sent messages and in every conversation query.
     */
    String company;
    String sender;
    String android_id;
    ChatListAdapter boxAdapter;
    ListView listView;
    @Override
    public void onBackPressed(){
        // Starts MemberList explicitly in place of the default back handling and plays the
        // slide-right animation.
        Intent i = new Intent(getApplicationContext(), MemberList.class);
        finish();
        startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messaging);
        dbHelper=new Database_Helper(getApplicationContext());
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        intent=new Intent(BroadcastTest.this,BroadcastService.class);

        Message=(EditText) findViewById(R.id.edtmsg);
        send=(Button) findViewById(R.id.rlSender);
        title=(TextView) findViewById(R.id.txttitle);

        login=(ImageView) findViewById(R.id.imgLogin);
        delchat=(ImageButton) findViewById(R.id.imgdelchat);
        Tlastseen=(TextView) findViewById(R.id.txtlastseen);

        // Reads the same "briratia" preferences file as BroadcastService, so both use the same
        // sender.
        sharedPref=getSharedPreferences("briratia",Context.MODE_PRIVATE);
        group=sharedPref.getString("group","");
        company=sharedPref.getString("company","");
        sender=sharedPref.getString("sender","");
        Toast.makeText(getApplicationContext(), company, Toast.LENGTH_LONG).show();
        title.setText(company);
        listView= (ListView) findViewById(R.id.lvchatSumm);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setItemsCanFocus(false);

        // Runs after the views and preferences are set up; LoadData hands the work straight back
        // to the UI thread.
        new LoadData().execute();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver at the end of loadmaindata.
        unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A receiver registered without a handler already gets onReceive on the main thread,
            // and runOnUiThread then runs updateUI at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI(intent);
                }
            });
        }
    };

    // Loads unseen messages of this conversation and marks them as seen
    private void updateUI(Intent intent) {
        String flagtrue="0";
        try{
            db=dbHelper.getReadableDatabase();

            // A row matches when company and sender each appear as sender or receiver; read='True'
            // limits this to rows the service marked unseen.
            Cursor cursor=db.rawQuery("select distinct * from chatmst where (sender=? or receiver=? ) and (sender=? or receiver=?) AND read='True' order by chat_id,date_time",
                    new String[]{company, company, sender, sender});

            cursor.moveToFirst();

            while(!cursor.isAfterLast())
            {

                // select * is read by position, so ChatMst's columns must stay in the order
                // chat_id, date_time, message, read, groups, loginstatus, sender, receiver, as the
                // service inserts them.
                String chat_id1=String.valueOf(cursor.getInt(0));
                String datetime=cursor.getString(1);
                String message=cursor.getString(2);
                String read=cursor.getString(3);
                String groups=cursor.getString(4);
                String loginst=cursor.getString(5);
                // An empty loginstatus throws here and ends the loop at the catch below; rows not
                // yet reached keep read='True' and come back on the next broadcast.
                int loginstatus=loginst.charAt(0);
                String sender1=cursor.getString(6);
                String receiver=cursor.getString(7);

                MemberHelp newDepartment = new MemberHelp(chat_id1, datetime, message, read,groups,(char)loginstatus,sender1,receiver);
                memberList.add(newDepartment);

                ContentValues values=new ContentValues();
                values.put("read","False");
                // Setting read to "False" keeps the next broadcast from appending this row again;
                // chat_id comes from getInt, so the where clause holds only digits.
                db.update("chatmst",values,"chat_id="+chat_id1,null);
                flagtrue="1";
                cursor.moveToNext();
            }
            cursor.close();

        }catch(Exception e){
            Log.e("Error",e.getMessage());
        }
        // boxAdapter normally exists already from mainfunction, so only the else branch runs, and
        // it refreshes the list only when a row was added.
        if(boxAdapter==null) {
            boxAdapter = new ChatListAdapter(BroadcastTest.this, memberList);
            listView.smoothScrollToPosition(boxAdapter.getCount() - 1);
            listView.setSelection(boxAdapter.getCount() - 1);
            listView.setAdapter(boxAdapter);
        }
        else{
            if(flagtrue.equals("1"))
            {
                boxAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Only installs the click listener; loadmaindata calls it once, and each click starts a new
     * InsertData because an AsyncTask instance can execute only once.
     */
    public void send()
    {
            send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    new InsertData().execute();


                }catch(Exception e){
                    Log.e("Error",e.getMessage());
                }
            }
        });

    }
    private class LoadData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Posts loadmaindata straight back to the UI thread, so the database reads and view
            // wiring all run there rather than in the background.
            runOnUiThread(new Runnable() {

                public void run() {
                    loadmaindata();

                }
            });
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
    /**
     * Loads the whole conversation, whatever its read flag, and marks the unseen rows as seen so
     * the next broadcast does not add them again.
     */
    private void mainfunction()
    {
        String flagtrue="0";
        try{
              db=dbHelper.getReadableDatabase();

            // Same conversation filter as updateUI without the read condition, so own rows and
            // already seen rows load too.
            Cursor cursor=db.rawQuery("select distinct * from chatmst where (sender=? or receiver=? ) and (sender=? or receiver=?) order by chat_id,date_time",
                    new String[]{company, company, sender, sender});

            cursor.moveToFirst();

            while(!cursor.isAfterLast())
            {

                String chat_id1=String.valueOf(cursor.getInt(0));
                String datetime=cursor.getString(1);
                String message=cursor.getString(2);
                String read=cursor.getString(3);
                String groups=cursor.getString(4);
                String loginst=cursor.getString(5);
                int loginstatus=loginst.charAt(0);
                String sender1=cursor.getString(6);
                String receiver=cursor.getString(7);

                MemberHelp newDepartment = new MemberHelp(chat_id1, datetime, message, read,groups,(char)loginstatus,sender1,receiver);
                memberList.add(newDepartment);
                // Only unseen rows are updated, with chat_id bound as an argument.
                if(read.equals("True")) {
                    ContentValues values=new ContentValues();
                    values.put("read","False");
                    db.update("chatmst",values,"chat_id=?",new String[]{chat_id1});
                }
                // Set for every row read, not only unseen ones.
                flagtrue="1";
                cursor.moveToNext();
            }
            cursor.close();

        }catch(Exception e){
            Log.e("Error",e.getMessage());
        }
        // On the first load the adapter is attached and the list jumps to its last row.
        if(boxAdapter==null) {
            boxAdapter = new ChatListAdapter(BroadcastTest.this, memberList);
            listView.setAdapter(boxAdapter);
            listView.smoothScrollToPosition(boxAdapter.getCount() - 1);
            listView.setSelection(boxAdapter.getCount() - 1);
        }
        else{
            if(flagtrue.equals("1"))
            {
                boxAdapter.notifyDataSetChanged();
            }
        }
    }
    private void loadmaindata()
    {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        try{
            db=dbHelper.getReadableDatabase();
            // The database opened here is closed at once; mainfunction opens it again through the
            // helper.
            db.close();
            mainfunction();

        }catch(Exception e){
            // Errors inside mainfunction are logged there, so this toast covers failures before it
            // runs.
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
        delchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BroadcastTest.this,R.style.MyAlertDialogStyle);
                builder.setTitle("Confirmation?").setMessage("Do you want to delete chat history?");

                builder.setIcon(android.R.drawable.ic_menu_delete)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Deletes the rows of this conversation from chatmst, using the
                                // db field last opened by mainfunction, and clears the list on
                                // screen.
                                db.delete("chatmst","(sender=? or receiver=?) and (sender=? or receiver=?)",
                                        new String[]{company, company, sender, sender});
                                memberList.clear();
                                boxAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        send();
        // Receives the broadcast BroadcastService sends after storing new incoming rows.
        registerReceiver(broadcastReceiver, new IntentFilter(BroadcastService.BROADCAST_ACTION));
    }
    /**
     * Renders memberList rows; each row view holds both a sent and a received bubble, and getView
     * shows one of them.
     */
    private class ChatListAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<MemberHelp> objects;
        String pos;
        ChatListAdapter(Context context, ArrayList<MemberHelp> products) {
            ctx = context;
            objects = products;
            lInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // кол-во элементов
        @Override
        public int getCount() {
            return objects.size();
        }

        // элемент по позиции
        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        // id по позиции
        @Override
        public long getItemId(int position) {
            return position;
        }

        // пункт списка
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // используем созданные, но не используемые view
            View view = convertView;
            if (view == null) {
                view = lInflater.inflate(R.layout.membertitle, parent, false);
            }
            TextView txtRmsg=(TextView)view.findViewById(R.id.txtRmsg);
            TextView txtSmsg=(TextView)view.findViewById(R.id.txtSmsg);
            TextView txtRName=(TextView)view.findViewById(R.id.txtRName);
            TextView txtSName=(TextView)view.findViewById(R.id.txtSName);
            TextView txtSTime=(TextView)view.findViewById(R.id.txtSTime);
            TextView txtRtime=(TextView)view.findViewById(R.id.txtRtime);
            TextView txtDate=(TextView)view.findViewById(R.id.txtDate);
            ImageView imgread=(ImageView)view.findViewById(R.id.imgread);
            RelativeLayout rlSnder=(RelativeLayout)view.findViewById(R.id.rlSnder);
            RelativeLayout rlRceiver=(RelativeLayout)view.findViewById(R.id.rlRceiver);
            // ListView.getItemAtPosition goes through getItem, giving the same object as
            // objects.get(position).
            MemberHelp p =(MemberHelp)((AdapterView<?>)parent).getItemAtPosition(position);
            // Show the date header only where the day changes
            if(position==0 || !p.get_datetime().substring(0,10).equals(objects.get(position-1).get_datetime().substring(0,10)))
            {
                lastDate=p.get_datetime().substring(0,10);
                txtDate.setText(lastDate);
                txtDate.setVisibility(view.VISIBLE);
            }
            else {
                txtDate.setText("");
                txtDate.setVisibility(view.INVISIBLE);
            }
            // In InsertData's pattern, characters 11 to 15 hold HH:mm after a ten-character date
            // and a space; a date_time shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            String time=p.get_datetime().substring(11,16);

                // Both bubbles get their visibility set on every call because convertView may come
                // from a row of the other kind.
                if (p.get_sender().equals(sender)) {
                    rlRceiver.setVisibility(view.INVISIBLE);
                    txtSName.setText("ME");
                    txtSmsg.setText(p.get_message());
                    txtSTime.setText(time);
                    if(p.get_read().equals("1")) {
                        imgread.setImageResource(R.drawable.read);
                    }
                    else {
                        imgread.setImageResource(R.drawable.sent);
                    }
                    rlSnder.setVisibility(view.VISIBLE);
                } else {
                    rlSnder.setVisibility(view.INVISIBLE);
                    txtRName.setText(p.get_sender());
                    txtRmsg.setText(p.get_message());
                    txtRtime.setText(time);
                    rlRceiver.setVisibility(view.VISIBLE);
                }

            return view;
        }

    }


    /**
     * doInBackground is empty, so all the work, including the SOAP call and the insert, runs in
     * onPostExecute on the UI thread.
     */
    private class InsertData extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try
            {
                SimpleDateFormat formatter= new SimpleDateFormat("yyyy-dd-MM HH:mm:ss");
                Date MyDate = new Date();
                // The same string goes to the server, the local row and the list item, so all
                // three show the same time.
                String newDateString = formatter.format(MyDate);

                // The whole message travels as one JSON string in the SOAP property "name".
                JSONObject bf=new JSONObject();
                bf.put("date_time", newDateString);
                bf.put("msg", Message.getText().toString());
                bf.put("groups", group);
                bf.put("sender", sender);
                bf.put("receiver", company);

                SoapObject supp=new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,"sendmsg");
                supp.addProperty("name",bf.toString());
                Object obj=CallSoap.doAction(supp,"sendmsg");
                String flag=obj.toString();
                Toast.makeText(getApplicationContext(),flag,Toast.LENGTH_LONG).show();
                // Only a "Save Successfully" reply stores the row locally, adds it to the list
                // with chat_id "0" and clears the input. On any other reply the text stays in
                // the box.
                if(flag.equals("Save Successfully"))
                {
                    db=dbHelper.getWritableDatabase();
                    ContentValues values=new ContentValues();
                    // The stored read value "T" matches neither updateUI's read='True' filter nor
                    // mainfunction's "True" check, so this row is never treated as unseen.
                    values.put("chat_id","0");
                    values.put("date_time",newDateString);
                    values.put("message",Message.getText().toString());
                    values.put("read","T");
                    values.put("groups",group);
                    values.put("loginstatus","T");
                    values.put("sender",sender);
                    values.put("receiver",company);
                    db.insert("ChatMst",null,values);
                    MemberHelp newDepartment = new MemberHelp("0", newDateString, Message.getText().toString(), "False",group,'T',sender,company);
                    memberList.add(newDepartment);
                    // mainfunction creates boxAdapter before loadmaindata installs the send
                    // listener, so it exists by the time a click gets here.
                    boxAdapter.notifyDataSetChanged();
                    Message.setText("");
                    Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_LONG).show();
                }
                Log.e("msg",flag);

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }
    }
}
