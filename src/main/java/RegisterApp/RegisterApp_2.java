/*
 * Registers the device with Google Cloud Messaging on a background thread, then records the
 * resulting registration id locally and on a server. doInBackground obtains the id and saves it
 * with the app version in shared preferences. onPostExecute, back on the UI thread, writes the id
 * into the usermst row matching the device's Android id and sends both ids as a JSON string to the
 * UpdateGCMRegister SOAP call. The regid field carries the id between the two phases, and a null
 * id ends the work after the first phase.
 */
package RegisterApp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.MainActivity;
import com.vg.help.DbHelper;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

public class RegisterApp_2 extends AsyncTask<Void, Void, String> {
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	
	private static final String TAG = "GCMRelated";

	GoogleCloudMessaging gcm;
	Context ctx;

	String regid = null;
	private int appVersion;

	SQLiteDatabase db;
	DbHelper dbHelper;

	String androidId;

	public RegisterApp_2(Context context, GoogleCloudMessaging gc, int ap) {
		this.ctx = context;
		gcm = gc;
		appVersion = ap;
		androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(ctx);
			}
			// register blocks on the network, which is why it runs in doInBackground; an
			// IOException skips the save and leaves regid null.
			regid = gcm.register(SENDER_ID);

			storeRegistrationId(ctx, regid);
		} catch (IOException ex) {
			Log.e(TAG, "GCM registration failed: " + ex.getMessage(), ex);
		}
		return regid;
	}

	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = context.getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		int appVersion = this.appVersion;
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		// commit writes synchronously, which is acceptable here because this method runs on the
		// background thread.
		editor.commit();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Null when registration failed, so neither the local database nor the server is touched.
		if (regid == null) {
			return;
		}
		dbHelper = new DbHelper(ctx);
		db = dbHelper.getWritableDatabase();
		ContentValues conval = new ContentValues();
		conval.put("Android_id", androidId);
		conval.put("GCM_REG_ID", regid);
		// Only changes an existing row for this Android id; if no row matches, nothing is
		// inserted.
		db.update("usermst", conval, "Android_id='" + androidId + "'", null);
		db.close();
		dbHelper.close();
		StringBuffer buffer = new StringBuffer();

		// Builds the JSON text by hand, for example {"Android_Id":"a1","Register_Id":"r9"}.
		buffer.append("{" + "\"Android_Id\"" + ":" + "\"" + androidId + "\""
				+ "," + "\"Register_Id\"" + ":" + "\"" + regid + "\"" + "}");
		SoapObject request = new SoapObject(
				CallSoap.WSDL_TARGET_NAMESPACE, "UpdateGCMRegister");
		request.addProperty("gcmid", buffer.toString());
		CallSoap.doAction(request, "UpdateGCMRegister").toString();
		Log.v(TAG,"TEST");
	}

}
