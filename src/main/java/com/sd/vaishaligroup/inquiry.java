/*
 * Activity that looks up the name registered for this device's Android ID on the web service, then
 * shows an admin web page for that name in a WebView. LoadData posts all of its work to the UI
 * thread. Back returns to GridViewExampleActivity.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URLEncoder;

import com.pelsanor.gridviewexample.GridViewExampleActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class inquiry extends Activity {

	WebView webview;
	String broker;

	@Override
	public void onBackPressed() {
		Intent main = new Intent(getApplicationContext(),
				GridViewExampleActivity.class);
		finish();
		startActivity(main);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerid);
		new LoadData().execute();

	}

	private class LoadData extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {

		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {
				public void run() {
					String username = getIntent().getStringExtra("user");

					String androidId = Settings.Secure.getString(
							getContentResolver(),
							Settings.Secure.ANDROID_ID);

					try {
						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=GetRegDetail&andid="
										+ androidId);

						JSONArray reglist = null;
						try {
							reglist = json.getJSONArray("andreg");
							// With several rows, the last row's name wins. With none, broker stays
							// null, URLEncoder.encode then throws, and the outer catch shows the
							// error.
							for (int i = 0; i < reglist.length(); i++) {
								JSONObject c = reglist.getJSONObject(i);

								broker = c.getString("name");

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									e.getMessage(), Toast.LENGTH_LONG).show();
							// Leaves the WebView unloaded when the response cannot be read.
							return;
						}

						webview = (WebView) findViewById(R.id.webView1);
						// A WebViewClient keeps link navigation inside this WebView. Cache and
						// history are cleared before each load, and JavaScript and DOM storage are
						// on.
						webview.setWebViewClient(new WebViewClient());
						webview.clearCache(true);
						webview.clearHistory();
						webview.getSettings().setJavaScriptEnabled(true);
						webview.getSettings().setDomStorageEnabled(true);
						// The name is form-encoded as UTF-8: "A & B" becomes "A+%26+B".
						webview.loadUrl("http://www.portal.example/adminhome.aspx?name="
								+ URLEncoder.encode(broker, "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), e.getMessage(),
								Toast.LENGTH_LONG).show();
					}

				}
			});
			return null;

		}

	}

}
