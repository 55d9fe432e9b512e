/*
 * Shows a web page whose host is read at run time from the first line of a remote text file.
 * onCreate sets up the WebView and starts GetNotePadFileFromServer. The task fills TextHolder on a
 * background thread, and onPostExecute then reads it on the UI thread to show either a toast or
 * the portal page.
 */
package md;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Notification extends Activity {

	WebView webview;
	URL url;
	String TextHolder ="";
	String TextHolder2 ="";
	BufferedReader bufferReader;
	String TextFileURL = "http://www.config-server.example/sdappconfig.txt";
	String blankText = "";
	TextView textView ;
	String TextHolder1 = "";
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),MdGridViewExampleActivity.class);

		// Finishing first drops this screen from the back stack, so back from the grid activity
		// does not come here again.
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.notificationweb);

		Intent intent=getIntent();
		String user=intent.getStringExtra("user");


		GetNotePadFileFromServer NotePadFile = new GetNotePadFileFromServer();

		// Fetch the server host in the background.
		NotePadFile.execute();


		// onPostExecute runs on the main thread only after onCreate returns, so webview is set
		// before the task uses it even though execute was called earlier.
		webview=(WebView)findViewById(R.id.webView1);
		webview.setWebViewClient(new WebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);

	}


	// Reads the server host from the first line of the config file.
	public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... args) {

			try {
				url = new URL(TextFileURL);
				bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));
				// An empty file makes readLine return null, so TextHolder keeps its initial empty
				// string and the toast is shown.
				if ((TextHolder2 = bufferReader.readLine()) != null )

				{
					TextHolder = TextHolder2;
				}

				bufferReader.close();
			}

			catch (MalformedURLException e)
			{
				e.printStackTrace();
				TextHolder = e.toString();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Clearing TextHolder on a connection or read failure sends onPostExecute to the
				// toast branch.
				TextHolder = blankText;
			}
			finally
			{
				if (bufferReader != null) {
					try {
						// Closing an already closed BufferedReader has no effect, so this close
						// only matters when an exception skipped the one in the try block.
						bufferReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {

			if (TextHolder.length() == 0) {
				Toast.makeText(Notification.this, "Unable to load notifications.", Toast.LENGTH_LONG).show();
			} else {
				// TextHolder is used verbatim as the host part, so a line holding host and port
				// keeps both.
				webview.loadUrl("http://"+TextHolder+"/clientportal/binduserlogindetails.aspx");
			}
			super.onPostExecute(v);
		}
	}


}
