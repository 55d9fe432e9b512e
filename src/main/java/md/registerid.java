/*
 * Reads a server host from the first line of a remote text file in a background task, then loads
 * that host's login-details page in a WebView with JavaScript and DOM storage on. onCreate also
 * opens a writable database through DbHelper and reads the "user" extra. The back button returns
 * to the grid screen.
 */
package md;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class registerid extends Activity {
	WebView webview;
	String TextFileURL = "http://www.appconfig.example/appconfig.txt";
	/**
	 * Written in doInBackground and read in onPostExecute; while empty, no page is loaded.
	 */
	String TextHolder = "";
	String TextHolder2 = "";

	BufferedReader bufferReader;
	URL url;

	DbHelper dbHelper;
	SQLiteDatabase database;

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerid);

		dbHelper = new DbHelper(getApplicationContext());
		database = dbHelper.getWritableDatabase();

		Intent i = getIntent();
		String message = i.getStringExtra("user");
		GetNotePadFileFromServer g = new GetNotePadFileFromServer();
		// onPostExecute runs on the main thread only after onCreate returns, so webview is set by
		// the time it is used.
		g.execute();
		webview = (WebView) findViewById(R.id.webView1);
		// A plain WebViewClient keeps link navigation inside this WebView and does not hand it to
		// a browser.
		webview.setWebViewClient(new WebViewClient());

		webview.getSettings().setJavaScriptEnabled(true);

		webview.getSettings().setDomStorageEnabled(true);

	}

	public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				url = new URL(TextFileURL);

				bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

				// only the first line holds the server host
				TextHolder2 = bufferReader.readLine();
				// An empty file makes readLine return null, and TextHolder keeps its previous
				// value, "" at first.
				if (TextHolder2 != null) {
					TextHolder = TextHolder2;
				}

				bufferReader.close();

			} catch (MalformedURLException e) {
				e.printStackTrace();
				TextHolder = e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				// A read failure clears the host, so onPostExecute loads nothing.
				TextHolder = "";
			} finally {
				// Runs after the close in the try as well; closing an already-closed
				// BufferedReader has no effect.
				if (bufferReader != null) {
					try {
						bufferReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (TextHolder.length() > 0) {
				webview.loadUrl("http://" + TextHolder + "/partnerapp/binduserlogindetails.aspx");
			}

			super.onPostExecute(result);
		}
	}

}
