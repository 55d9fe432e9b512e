/*
 * onCreate reads the broker's name and code and the report host, fixes today's date and year, asks
 * for storage permission, wires the two buttons, and starts loadfunction to fill the party
 * spinner. names and codes are parallel lists, both indexed by the spinner position. Each button
 * builds a report URL for the chosen party's code and hands it to DownloadFile. DownloadFile saves
 * the PDF to external storage and offers it with ACTION_SEND.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The broker's "PDF REPORT" screen (GridViewExampleActivity, pref dashboard=PDF): the broker picks
 * one of his parties (Ftype=Partylist for pref brname) and gets that party's outstanding report
 * (APPREPORT/OutstandingRpt) or this year's ledger (APPREPORT/LedgerRpt, frcode = pref getbrcode)
 * as a PDF from the report host, which is then offered for sharing.
 */
public class Pdf_report extends Activity {
	Spinner partyspinner;
	Button outstanding, ledger;
	SharedPreferences sharedPref;
	String brname, brcode, TextHolder, time, year;
	/**
	 * Display names, in the same order as codes.
	 */
	ArrayList<String> names = new ArrayList<String>();
	/**
	 * Party codes, where index i belongs to names[i]. The buttons look a code up by spinner
	 * position.
	 */
	ArrayList<String> codes = new ArrayList<String>();

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_report);
		partyspinner = (Spinner) findViewById(R.id.pdfparty);
		outstanding = (Button) findViewById(R.id.pdfoutstanding);
		ledger = (Button) findViewById(R.id.pdfledger);

		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		brname = sharedPref.getString("brname", "");
		brcode = sharedPref.getString("getbrcode", "");
		// the report host: first line of the config file, stored by MainActivity
		TextHolder = new DbHelper(getApplicationContext()).GetVal("select ftplink from ftp");

		// Read once, so the dates stay as they were when the screen opened.
		Calendar calander = Calendar.getInstance();
		// Used as todate for the outstanding report.
		time = new SimpleDateFormat("yyyy-MM-dd").format(calander.getTime());
		// Only the four-digit year is sent as the ledger's fdate.
		year = String.valueOf(calander.get(Calendar.YEAR));

		// The request is asynchronous. onCreate does not wait for the answer, and the buttons can
		// be pressed before it comes.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

		outstanding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedItemPosition is -1 while the spinner has no parties.
				if (partyspinner.getSelectedItemPosition() < 0) {
					Toast.makeText(getApplicationContext(), "Select a party", Toast.LENGTH_SHORT).show();
					return;
				}
				// Works only because names and codes were filled in step.
				String pcode = codes.get(partyspinner.getSelectedItemPosition());
				// The party code goes into the URL unescaped, and frcode is left empty for the
				// outstanding report.
				new DownloadFile(Pdf_report.this).execute("http://" + TextHolder
						+ "/APPREPORT/OutstandingRpt/Viewoutstanding?pcode=" + pcode + "&frcode=&todate=" + time,
						"Outstanding" + pcode.replace("/", "a") + ".pdf");
			}
		});
		ledger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (partyspinner.getSelectedItemPosition() < 0) {
					Toast.makeText(getApplicationContext(), "Select a party", Toast.LENGTH_SHORT).show();
					return;
				}
				// The same index lookup as the outstanding button.
				String pcode = codes.get(partyspinner.getSelectedItemPosition());
				// fdate is the year and todate is left empty, as the ledger screens send them
				new DownloadFile(Pdf_report.this).execute("http://" + TextHolder
						+ "/APPREPORT/LedgerRpt/Viewledger?frcode=" + brcode.replace(" ", "%20") + "&pcode=" + pcode
						+ "&fdate=" + year + "&todate=", "Ledger" + pcode.replace("/", "a") + ".pdf");
			}
		});

		// The spinner stays empty until this finishes, and until then the buttons only show
		// "Select a party".
		new loadfunction().execute();
	}

	/** Fills the party spinner with the broker's parties. */
	private class loadfunction extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			// Same escaping of spaces and ampersands as the other party lists.
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Partylist"
					+ "&sd=&party=&party1=&party2=&brname=" + brname.replace(" ", "%20").replace("&", "%26")
					+ "&radioselection=&dash=");
			try {
				JSONArray jArray = json.getJSONArray("PartyList");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					names.add(json_data.getString("p_Name").trim());
					// Name and code are added together so the two lists keep the same length and
					// order.
					codes.add(json_data.getString("p_code").trim());
				}
			} catch (JSONException e) {
				// The error goes to onPostExecute, which still shows any parties read before the
				// failure.
				return e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(Pdf_report.this, error, Toast.LENGTH_SHORT).show();
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Pdf_report.this,
					android.R.layout.simple_spinner_item, names);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			partyspinner.setAdapter(adapter);
		}
	}

	/**
	 * Downloads a report PDF (url, file name) into SD_VAISHALI_GROUP_PDF with FileDownloader and
	 * then offers it with ACTION_SEND. Also used by PdfGrid_Report_Activity.
	 */
	public static class DownloadFile extends AsyncTask<String, Void, File> {
		/**
		 * Used for the toasts and to start the share intent.
		 */
		private Activity activity;

		public DownloadFile(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(activity, "Downloading report...", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected File doInBackground(String... strings) {
			// A fixed folder at the root of external storage, shared by every report.
			File folder = new File(Environment.getExternalStorageDirectory().toString(), "SD_VAISHALI_GROUP_PDF");
			// mkdir just returns false when the folder already exists, so reruns carry on.
			folder.mkdir();
			File pdfFile = new File(folder, strings[1]);
			// Removing the old copy makes the length check in onPostExecute reflect only this
			// download.
			pdfFile.delete();
			// Whether the download worked is judged later from the file's length alone.
			FileDownloader.downloadFile(strings[0], pdfFile);
			return pdfFile;
		}

		@Override
		protected void onPostExecute(File pdfFile) {
			// A missing file also has length 0, so both cases show "Report not available".
			if (pdfFile.length() == 0) {
				Toast.makeText(activity, "Report not available", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent pdfIntent = new Intent(Intent.ACTION_SEND);
			pdfIntent.setType("application/pdf");
			pdfIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
			// Starts the send intent directly, so the system picks or asks for a receiving app.
			activity.startActivity(pdfIntent);
		}
	}
}
