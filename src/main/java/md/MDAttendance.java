/*
 * Shows attendance rows from a remote JSON service for a date range and a chosen broker, and can
 * ask the same service to email that report. onCreate wires the views, loads the default start
 * date through getdate, fills namessp with the broker list, and hooks up the spinner that sets
 * party. The two date text views open pickers through addListenerOnButton and onCreateDialog, and
 * the picker callbacks write the chosen date into the shared year, month and day fields and back
 * into the views. The Go button reads both views, reformats them with DbHelper.getStringFormatted
 * and passes them to filldata, which rebuilds the list; the mail button sends the same values to
 * emailsend.
 */
package md;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDAttendance extends Activity {
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;
	/**
	 * year, month and day are shared by both pickers: each picker opens at these values and each
	 * set callback overwrites them, so after choosing a start date a first opening of the end
	 * picker starts on that date. month is zero-based, as Calendar gives it.
	 */
	private int year;
	private int month;
	private int day;
	private int day1;
	SimpleAdapter simpleAdapter;
	String startDateDisplay;
	String endDateDisplay;
	StringBuilder startDateBuilder;
	StringBuilder endDateBuilder;
	ImageView imageView1,imageView2;
	TextView estartdate,eenddate;
	Button goButton,btnsend;
	Spinner spinnerOsversions;
	ListView listView;
	/**
	 * from and start hold the raw text of the start and end views at the moment a button is
	 * pressed; party holds the selected spinner text and starts as "ALL".
	 */
	String from,start,getparty;
	String party,frDate;
	DbHelper dbHelper;
	ArrayAdapter<String> brokerAdapter;

	@Override
	public void onBackPressed() {
		// finish is called before starting the grid activity, so this screen is not left behind to
		// come back to.
		Intent intent = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdattend);
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		
		estartdate = (TextView) findViewById(R.id.startdate);
		eenddate = (TextView) findViewById(R.id.enddate);
		goButton=(Button)findViewById(R.id.Godate);
		btnsend=(Button)findViewById(R.id.btnmail);
		listView=(ListView)findViewById(R.id.listledger);
		dbHelper=new DbHelper(getApplicationContext());
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
		
		// Calendar months count from zero, hence month + 1; the result is month-day-year joined by
		// dashes, with a trailing space.
		endDateBuilder = new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year).append(" ");
		
		 // The deprecated Date constructor takes the year minus 1900, and "dd-MM-yyyy" pads day
		 // and month to two digits.
		 Date date3 = new Date(year-1900, month, day);
		Date date = new Date(year - 1900, month, day);
		Date date2 = new Date(year - 1900, month, day);
		endDateDisplay = DateFormat.format("dd-MM-yyyy", date).toString();
		 startDateDisplay = DateFormat.format("dd-MM-yyyy", date2).toString();
		// getdate sets frDate from the server, so the start view shows the server's from-date
		// while the end view shows today; frDate stays null if no row arrives.
		getdate();
		estartdate.setText(frDate);
		eenddate.setText(startDateDisplay);

		addListenerOnButton();
		estartdate.getText();
		
		btnsend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				from=estartdate.getText().toString();
				start=eenddate.getText().toString();
				
				// party goes in as party name, firm name and recipient alike, and both dates are
				// reformatted by DbHelper before the request is built.
				emailsend(party,party,dbHelper.getStringFormatted(from),dbHelper.getStringFormatted(start),party);
				
			}

			
		});
		goButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				from=estartdate.getText().toString();
				start=eenddate.getText().toString();
				
				
				filldata(dbHelper.getStringFormatted(from),dbHelper.getStringFormatted(start));
			}
		});
		
   // namessp gets "ALL" first and then each Br_Name in server order, so index 0 is always "ALL"
   // and party defaults to it; a missing BrokerList array skips the loop and leaves only "ALL".
   try {
		JSONParser jParser = new JSONParser();
		JSONObject json1 = jParser
				.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Brokerlist");
		
		namessp.add("ALL");
		try {
			JSONArray jsonArray=json1.getJSONArray("BrokerList");
			for (int i = 0 ;  i < jsonArray.length(); i++)
    		{
    			
    			JSONObject jsonObject = jsonArray.getJSONObject(i);
    			namessp.add(jsonObject.getString("Br_Name"));
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
		party=namessp.get(0);
		// brokerAdapter wraps the same list, while the spinner below gets its own adapter over
		// namessp.
		brokerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, namessp);
		 brokerAdapter.notifyDataSetChanged();
	} 	
	           catch (Exception e) {
	           	 Log.e("ERROR",e.getMessage());
	   }
		spinnerOsversions=new Spinner(this);
		ArrayAdapter<String> adapter = 
	               new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,namessp);
	           adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	           
	           // The Spinner created above is replaced by the one from the layout, so only the
	           // layout's spinner receives the adapter and listener.
	           spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
	           spinnerOsversions.setAdapter(adapter);

	           spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	           	
	               @Override
	               public void onItemSelected(AdapterView<?> parent, View view,
	                       int pos, long id) {
	                  view.setSelected(true);
	                  // getparty keeps the position as text, e.g. "0" for "ALL", and party takes
	                  // the selected name that both buttons send.
	                  int position =spinnerOsversions.getSelectedItemPosition();
	                  getparty=String.valueOf(position);
	              
	                  party=(String) spinnerOsversions.getSelectedItem();
	               }

	               @Override
	               public void onNothingSelected(AdapterView<?> parent) {

	               }

	           });
	}
	/**
	 * Fetches the FromAndTodate rows; frDate is overwritten on each row, so the last row's frdate
	 * is the one shown in the start view.
	 */
	public void getdate(){
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
        JSONParser jParser = new JSONParser();
        JSONObject json1 = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=FromAndTodate");
        try {
            JSONArray jsonArray=json1.getJSONArray("FromAndTodate");
    		for (int i = 0 ;  i < jsonArray.length(); i++)
    		
    		{
    			
    			JSONObject jsonObject = jsonArray.getJSONObject(i);
    			Map<String, String> map = new HashMap<String, String>();        			
    			 frDate=jsonObject.getString("frdate");
    			map.put("a", jsonObject.getString("frdate"));
    			map.put("a", jsonObject.getString("todate"));
    			listData.add(map);
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
	}
/**
 * fd and td arrive already reformatted. The field party is left with spaces as %20, but the
 * request undoes that and passes the name through URLEncoder, so the server sees form encoding
 * (spaces as '+').
 */
private void filldata(String fd,String td){
	List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	party=party.replace(" ", "%20");
    try
		{
	 JSONParser jParser = new JSONParser();
     // fd and td are appended without encoding.
     JSONObject jobj = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=MDAttandance&frname="+URLEncoder.encode(party.replace("%20", " "), "UTF-8")+"&fromdate="+fd+"&todate="+td);
     try {
         JSONArray jsonArray=jobj.getJSONArray("MDAttandance");
 		for (int i = 0 ;  i < jsonArray.length(); i++)
 		
 		{
 			
 			// Each row becomes a map whose keys a to d bind Attdate, BRname, Intime and Outtime to
 			// t1 to t4 in the attdata row layout.
 			JSONObject jsonObject = jsonArray.getJSONObject(i);
 			Map<String, String> map = new HashMap<String, String>();        			
 			
 			map.put("a", jsonObject.getString("Attdate"));
 			map.put("b", jsonObject.getString("BRname"));
 			map.put("c", jsonObject.getString("Intime"));
 			map.put("d", jsonObject.getString("Outtime"));
 			
 			listData.add(map);
 		}
         String[] from = { "a","b","c","d"};
         int[] to = { R.id.t1,R.id.t2,R.id.t3,R.id.t4};
         // A new adapter replaces the old one only after parsing succeeds; if the MDAttandance
         // array is missing, JSONException is caught and the previous rows stay on screen.
         simpleAdapter = new SimpleAdapter(this, listData, R.layout.attdata, from, to);
         listView.setAdapter(simpleAdapter);
     } catch (JSONException e) {
         e.printStackTrace();
     }
	   

	} 	
	   catch (Exception e) {
	   	 // A toast appears only when the exception carries a message.
	   	 if (e.getMessage() != null)
	   	 {
	   	 Log.e("ERROR",e.getMessage());
	   	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG)
	   	.show();
	   }
	   }
}private class mainproject extends AsyncTask<Void, Void, String>

{
	String Str = "";

	private SpotsDialog pDialog;

	@Override
	protected void onPreExecute()

	{
		
		// The dialog is shown on the UI thread before the background step, which dismisses it as
		// its first action.
		pDialog = new SpotsDialog(MDAttendance.this, R.style.Custom);
		pDialog.show();

	}

	@Override
	protected void onPostExecute(String result)

	{

		super.onPostExecute(result);

			if(Str.equals("Save Successfully")){
				
				Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
				finish();
				startActivity(i);
				
				overridePendingTransition(R.anim.activity_slide_in_left,
						R.anim.activity_slide_out_right);
			}
	}

	@Override
	protected String doInBackground(Void... arg0) {
		pDialog.dismiss();
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
    	party=party.replace(" ", "%20");
        try
    		{
    	 JSONParser jParser = new JSONParser();
         // Here party is sent with spaces turned into %20 but without URLEncoder, unlike filldata.
         JSONObject jobj = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=MDAttandance&frname="+party+"&fromdate="+dbHelper.getStringFormatted(from)+"&todate="+dbHelper.getStringFormatted(start));
         try {
             JSONArray jsonArray=jobj.getJSONArray("MDAttandance");
     		for (int i = 0 ;  i < jsonArray.length(); i++)
     		
     		{
     			
     			JSONObject jsonObject = jsonArray.getJSONObject(i);
     			Map<String, String> map = new HashMap<String, String>();        			
     			
     			map.put("a", jsonObject.getString("Attdate"));
     			map.put("b", jsonObject.getString("BRname"));
     			map.put("c", jsonObject.getString("Intime"));
     			map.put("d", jsonObject.getString("Outtime"));
     			
     			listData.add(map);
     		}
             String[] from = { "a","b","c","d"};
             int[] to = { R.id.t1,R.id.t2,R.id.t3,R.id.t4};
             simpleAdapter = new SimpleAdapter(MDAttendance.this, listData, R.layout.attdata, from, to);
             listView.setAdapter(simpleAdapter);
         } catch (JSONException e) {
             e.printStackTrace();
         }
    	   

    	} 	
    	   catch (Exception e) {
    	   	 if (e.getMessage() != null)
    	   	 {
    	   	 Log.e("ERROR",e.getMessage());
    	   	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG)
    	   	.show();
    	   }
    	   }
		return null;
	}
}
/**
 * Builds the attandenecemail request; a null response shows "Email not sent", and any non-null
 * JSON is reported as success without its content being checked.
 */
public void emailsend(String pname,String frname,String fd,String td,String toemail){
	// Spaces and '&' are encoded here, in toemail too.
	String pnamee=pname.replace(" ", "%20").replace("&", "%26");
	String frnamee=frname.replace(" ", "%20").replace("&", "%26");
    try
		{
	 JSONParser jParser = new JSONParser();
     JSONObject jres = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=attandenecemail&frname="+frnamee+"&fromdate="+fd+"&todate="+td+"&pname="+pnamee+"&toemail="+toemail.replace(" ", "%20").replace("&", "%26"));
     if (jres == null) {
    	 Toast.makeText(getApplicationContext(), "Email not sent", Toast.LENGTH_LONG)
    	 .show();
    	 return;
     }
	 Toast.makeText(getApplicationContext(), "Email send Sucessfully", Toast.LENGTH_LONG)
     	.show();

	} 	
	   catch (Exception e) {
	   	 
	   	 if (e.getMessage() != null)
	   	 {
	   	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG)
	   	.show();
	   }
	   }
}
	public void addListenerOnButton() {
		// Tapping a date view opens its picker through showDialog, which calls onCreateDialog only
		// the first time for each id and reuses that dialog afterwards, so a picker reopens at the
		// date last picked in it.
		estartdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		eenddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID2);
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// open the start date picker at the stored date
			System.out.println("onCreateDialog  : " + id);
			// Both ids set cur to 1 and open at the shared year, month and day.
			cur = 1;
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
			
			
		case DATE_DIALOG_ID2:
			// open the end date picker at the stored date
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datepickDateSetListener, year, month,
					day);
		
		}
		// Any other id gets no dialog.
		return null;
	}

	int cur = 0;
	ArrayList<String> namessp = new ArrayList<String>();
	
	// the callback received when the user sets the end date in the dialog
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The chosen end date overwrites the shared fields, so a start picker created after
			// this opens on the end date.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// endDateBuilder is rebuilt in the same month-day-year form as in onCreate.
			endDateBuilder = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");

			
			Date date = new Date(year - 1900, month, day);
			// Only the end view's text is read later by the buttons; endDateDisplay just mirrors
			// it.
			endDateDisplay = DateFormat.format("dd-MM-yyyy", date).toString();
			eenddate.setText(endDateDisplay);

		}
	};

	// the callback received when the user "sets" the start date in the dialog
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The start date also overwrites the shared fields, so a later first opening of the
			// end picker starts on it.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// startDateBuilder is only ever set here, so it stays null until a start date is
			// picked.
			startDateBuilder = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");

			Date date = new Date(year - 1900, month, day);
			startDateDisplay = DateFormat.format("dd-MM-yyyy", date).toString();
			// Replacing the server's from-date in the start view changes what the Go and mail
			// buttons send next.
			estartdate.setText(startDateDisplay);
		
		}
	};
	
	
}
