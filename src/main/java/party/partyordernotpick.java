/*
 * Lists the party's orders that have not been picked, loaded as JSON in onCreate with the party
 * code from shared preferences, and filters them as text is typed in the search box. A broker name
 * is first fetched through WebService.CheckRegStatus for the device's Android ID. Speech input
 * feeds the same box: onClick starts recognition and onActivityResult writes the first result
 * there, which the watcher then applies as a filter.
 */
package party;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class partyordernotpick extends Activity {
	SimpleAdapter sm1;
	String brname;
	/**
	 * Links the recognition result back to onActivityResult.
	 */
	private static final int REQUEST_CODE = 100;
	SharedPreferences sharedPref;
	String pcode;
	SharedPreferences.Editor editor;
	EditText et;
	LinearLayout tableRr2;
	ListView lv;
	  @Override
		public void onBackPressed() {
			Intent act = new Intent(getApplicationContext(),PartyGridViewExampleActivity.class);
			finish();
			this.startActivity(act);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}	 
   @Override
	 public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.notorderpic);
	    tableRr2=(LinearLayout)findViewById(R.id.tb1);
		tableRr2.setVisibility(android.view.View.GONE);
	    lv=(ListView)findViewById(R.id.ordernotlist);
	    et=(EditText)findViewById(R.id.inputordernotpick);
	    sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// Empty when no party code has been stored.
		pcode = sharedPref.getString("partycode", "");
		String andid = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String gr = "getbroker";
		try {
			WebService ws = new WebService();
			// On failure a toast shows the message and brname stays null.
			brname=	ws.CheckRegStatus(andid,"CheckRegStatus",gr);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
		   List<Map<String, String>> ordertable = new ArrayList<Map<String, String>>();
		     try {
 				if (brname != null) brname.replace(" ", "%20").replace("&", "%26");
				JSONParser jParser1 = new JSONParser();
					String URL="";
					// The brname parameter carries the party code, not the broker name.
					URL = jParser1.shorturl+"/GetPartyList.aspx?Ftype=PartyOrderNotPick&brname="+pcode;
					JSONObject json1 = jParser1.getJSONFromUrl(URL);
					JSONArray ja=null;
					// A missing array throws here and the catch leaves the list without an
					// adapter.
					ja = json1.getJSONArray("PartyOrderNotPick");
					for (int i = 0; i < ja.length(); ++i) {
					 	JSONObject jo = ja.getJSONObject(i);
					 	Map<String, String> datanum1 = new HashMap<String, String>();
					 	datanum1.put("a", jo.getString("T_CODE"));
					 	datanum1.put("b", jo.getString("date"));
					 	datanum1.put("c", jo.getString("P_NAME"));
					 	datanum1.put("d", jo.getString("BR_NAME"));
					 	datanum1.put("e", jo.getString("T_MTR"));
					 	datanum1.put("f", jo.getString("Blockmsg"));
					 	ordertable.add(datanum1);
					}
					 String[] from = {"a","b","c","d","e","f"};
				 	    // Keys a to f map in order to order1 to order6.
				 	    int[] to = {R.id.order1,R.id.order2,R.id.order3,R.id.order4,R.id.order5,R.id.order6};
					sm1= new SimpleAdapter(this, ordertable, R.layout.neworder,from, to);
					lv.setAdapter(sm1);
					}
	  catch (Exception e) {
			// String.valueOf keeps a null message loggable as "null".
			Log.e("ERROR", String.valueOf(e.getMessage()));
		    Toast.makeText(getApplicationContext(),
				 e.getMessage(),
			     Toast.LENGTH_LONG).show();
		}
		et.addTextChangedListener(new TextWatcher() 
        {
	 		    public void afterTextChanged(Editable s) 
	 		    {
	 		    }
	 		    public void beforeTextChanged(CharSequence s, int start,int count,int after)
	 		    {				
	 		    }
	 		    public void onTextChanged(CharSequence s, int start,int before, int count)
	 		    {
	 		   	// sm1 stays null if loading failed; SimpleAdapter's filter keeps rows where a
	 		   	// mapped value, or a word in it, starts with the text, ignoring case.
	 		   	if (sm1 != null) sm1.getFilter().filter(s);
	 		    }
	 		  }); 
}

	/**
	 * Starts speech recognition; if no activity handles it the exception is swallowed and nothing
	 * happens.
	 */
	public void onClick(View v) {
		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(i, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE)

		 if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// The first result is the recognizer's best match; setting it fires onTextChanged,
				// which filters the list.
				et.setText(result.get(0));
			}
	}	 
}
