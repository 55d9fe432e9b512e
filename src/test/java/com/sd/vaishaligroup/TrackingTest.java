/*
 * Drives the broker's first home tile end to end. The tap must mark the user logged in in usermst
 * and start NewFirstService, which the test then builds itself with fine location granted and GPS
 * enabled. One simulated fix must land in both the mst and location tables, which covers the path
 * from tile to stored coordinates.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;

import com.vg.help.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online/location tracking that the broker's Attendance tile starts. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	Application app = RuntimeEnvironment.getApplication();
	DbHelper db = new DbHelper(app);

	@Test
	public void attendanceLogsInAndTheTrackingRecordsEachFix() throws Exception {
		Launch.backend("BROKER");
		Activity grid = Launch.fromLauncher();
		GridView tiles = grid.findViewById(R.id.gridView1);
		tiles.performItemClick(null, 0, 0);
		Launch.until(() -> "T".equals(db.GetVal("select Loginstatus from usermst")));
		// A one-slot array lets the lambda below assign the started intent, since a lambda can
		// only capture effectively final locals.
		Intent[] started = new Intent[1];
		Launch.until(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		assertEquals(NewFirstService.class.getName(), started[0].getComponent().getClassName());
		// Permission and GPS provider are set before the service is built and started, so both are
		// in place when it starts.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(NewFirstService.class, started[0]).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(21.17);
		fix.setLongitude(72.83);
		shadowOf(gps).simulateLocation(fix);
		Launch.until(() -> !db.GetVal("select Lat_id from mst").isEmpty());
		// mst keeps longitude in Lan_id and latitude in Lat_id, so the fix 21.17, 72.83 reads back
		// as id|72.83|21.17; location keeps latitude first.
		assertEquals(Launch.ANDROID_ID + "|72.83|21.17", db.GetVal("select Android_id||'|'||Lan_id||'|'||Lat_id from mst"));
		assertEquals("21.17|72.83", db.GetVal("select LATITUDE||'|'||LONGITUDE from location"));
	}
}
