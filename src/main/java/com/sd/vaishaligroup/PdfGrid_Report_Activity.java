package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One aging bucket of the broker's outstanding, opened over the broker grid when a bucket of its
 * first-start summary dialog is tapped (pref "report" = 15/30/45/60/90/">90"). Shows the bucket's
 * amount and the total pending from Ftype=FRAGINGOUTSTANDING&frcode=<getbrcode>, and gets the
 * broker's outstanding report PDF (APPREPORT/OutstandingRpt with frcode=<getbrcode>) through
 * Pdf_report.DownloadFile. No report PDF is cut by bucket, so the PDF is the whole outstanding.
 */
public class PdfGrid_Report_Activity extends Activity {
	// pref "report" values, the matching FRAGINGOUTSTANDING fields and their labels
	static final String[] REPORTS = {"15", "30", "45", "60", "90", ">90"};
	static final String[] FIELDS = {"0-15Days", "16-30Days", "31-45Days", "46-60Days", "61-90Days", ">@90Days"};
	static final String[] LABELS = {"0-15 Days", "16-30 Days", "31-45 Days", "46-60 Days", "61-90 Days", "Above 90 Days"};

	TextView title, amount, pending;
	Button pdf;
	SharedPreferences sharedPref;
	String brcode, field, TextHolder, time;

	@Override
	public void onBackPressed() {
		// the grid is still under this screen
		finish();
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdfgrid_report_activity);
		title = (TextView) findViewById(R.id.agetitle);
		amount = (TextView) findViewById(R.id.ageamount);
		pending = (TextView) findViewById(R.id.agepending);
		pdf = (Button) findViewById(R.id.agepdf);

		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		brcode = sharedPref.getString("getbrcode", "").replace(" ", "%20");
		String report = sharedPref.getString("report", "");
		for (int i = 0; i < REPORTS.length; i++) {
			if (REPORTS[i].equals(report)) {
				field = FIELDS[i];
				title.setText(LABELS[i]);
			}
		}
		TextHolder = new DbHelper(getApplicationContext()).GetVal("select ftplink from ftp");
		time = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

		pdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Pdf_report.DownloadFile(PdfGrid_Report_Activity.this).execute("http://" + TextHolder
						+ "/APPREPORT/OutstandingRpt/Viewoutstanding?pcode=&frcode=" + brcode + "&todate=" + time,
						"Outstanding" + brcode.replace("/", "a") + ".pdf");
			}
		});

		new loadfunction().execute();
	}

	/** Reads the bucket's amount and the total pending for the broker. */
	private class loadfunction extends AsyncTask<Void, Void, String> {
		String bucket = "", total = "";

		@Override
		protected String doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
					+ "/GetPartyList.aspx?Ftype=FRAGINGOUTSTANDING&frcode=" + brcode);
			try {
				JSONArray jsonArray = json.getJSONArray("FRAGINGOUTSTANDING");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject dataobj = jsonArray.getJSONObject(i);
					total = dataobj.getString("Pending");
					bucket = dataobj.getString(field);
				}
			} catch (JSONException e) {
				return e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(PdfGrid_Report_Activity.this, error, Toast.LENGTH_SHORT).show();
			}
			amount.setText(bucket);
			pending.setText(total);
		}
	}
}
