/*
 * Records this device's GPS position into the local database. onStartCommand creates the database
 * helper and location manager, asks for GPS fixes at most once every 60 seconds with no minimum
 * distance, and replays the last known fix at once so the tables fill without waiting for a new
 * one. Each fix goes through onLocationChanged, which appends a timestamped row to mst and swaps
 * this device's row in location, the table MarkVisit reads its position from. onDestroy stops the
 * updates.
 */
package com.sd.vaishaligroup;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Location tracking of this device while it is online: every position the GPS reports goes into
 * the local table mst (with its time) and replaces this device's row in location. An error is
 * written to Error_Mst under the page name "FirstService".
 */
public class FirstService extends Service implements LocationListener {

	/**
	 * Created in onStartCommand before updates are requested, so it exists by the time
	 * onLocationChanged runs.
	 */
	DbHelper dbHelper;
	LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dbHelper = new DbHelper(getApplicationContext());
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// The listener is registered from onStartCommand on the main thread, so fixes are
			// delivered on that thread's looper.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 0, this);
			// Replaying the cached fix gives location a row right away, or nothing if GPS has
			// never reported a fix.
			Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last != null) {
				onLocationChanged(last);
			}
		} catch (Exception e) {
			ContentValues error = new ContentValues();
			error.put("pagename", "FirstService");
			// String.valueOf turns a null message into the text "null" rather than leaving the
			// column empty.
			error.put("Error", String.valueOf(e.getMessage()));
			dbHelper.getWritableDatabase().insert("Error_Mst", null, error);
		}
		// The system recreates the service after killing it; the intent is not read, so a null one
		// on restart does no harm.
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues mst = new ContentValues();
		mst.put("Android_id", androidId);
		// Lan_id holds the longitude and Lat_id the latitude, both as decimal text.
		mst.put("Lan_id", String.valueOf(location.getLongitude()));
		mst.put("Lat_id", String.valueOf(location.getLatitude()));
		// Device-local time and default time zone.
		mst.put("Updatedttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		db.insert("mst", null, mst);
		ContentValues current = new ContentValues();
		current.put("Android_id", androidId);
		current.put("LATITUDE", String.valueOf(location.getLatitude()));
		current.put("LONGITUDE", String.valueOf(location.getLongitude()));
		// Deleting first leaves at most one location row for this device.
		db.delete("location", "Android_id=?", new String[]{androidId});
		db.insert("location", null, current);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		// Null when onStartCommand never ran.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}
}
