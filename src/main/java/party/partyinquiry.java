/*
 * Looks up a value for this device through WebService by its Android ID, then loads a web page in
 * an embedded WebView with that value as a query parameter. If the lookup throws, a toast shows
 * the message and onCreate returns before the WebView is set up.
 */
package party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.WebService;

public class partyinquiry extends Activity {

	WebView webview;
	String broker;

	/**
	 * Finishes this screen and returns to the grid screen with a slide animation.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), PartyGridViewExampleActivity.class);
        finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registerid);

		Intent intent = getIntent();
		intent.getStringExtra("user");

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		try{
			WebService webservics = new WebService();
			broker=webservics.CheckRegStatus(android_id, "CheckRegStatus", "getbroker");
		}
		catch(Exception e){

			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			// Returning here leaves the layout without any page loaded.
			return;
		}



		webview = (WebView) findViewById(R.id.webView1);

		// With a WebViewClient set, links open inside this WebView instead of an external browser.
		webview.setWebViewClient(new WebViewClient());
		// Clearing the cache and history makes the page load fresh, with nothing to navigate back
		// to.
		webview.clearCache(true);
		webview.clearHistory();
		webview.getSettings().setJavaScriptEnabled(true);

		webview.getSettings().setDomStorageEnabled(true);

		// String.valueOf turns a null broker into "null"; spaces and ampersands are escaped by
		// hand.
		webview.loadUrl("http://www.portal-host.example/adminhome.aspx?name="+String.valueOf(broker).replace(" ","%20").replace("&","%26"));

	}

}
