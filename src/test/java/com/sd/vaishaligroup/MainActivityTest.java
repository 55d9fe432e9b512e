/*
 * Drives MainActivity's start against a StandInServer set up for one role per test, and checks
 * where the launch ends: that role's grid activity with its tile count, register for a blank
 * registration, or accessdenided for a refused status. Each test also reads back what the start
 * stored, through DbHelper queries on usermst, web and ftp and through the "vaishaligrp"
 * preferences. It checks what the start asked for through the recorded JSON requests and SOAP
 * calls. The store-version tests change the page served at /store/apps/details to show when the
 * update dialog appears.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.widget.GridView;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.vg.help.DbHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** MainActivity's start: the config file, the registration lookup and the route of each role. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * GetRegDetail reply whose single andreg row has every field blank and count "0"; serving it
	 * sends the start to register, and RegisterTest.unknownDevice reuses it for the same purpose.
	 */
	static final String UNKNOWN = "{\"andreg\":[{\"status\":\"\",\"count\":\"0\",\"person\":\"\",\"name\":\"\",\"email_id\":\"\","
			+ "\"Andversion\":\"\",\"mobileno\":\"\",\"password\":\"\",\"GCM_REG_ID\":\"\"}]}";

	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Queries the tables the start fills, so assertions can check the usermst, web and ftp rows
	 * directly.
	 */
	DbHelper db = new DbHelper(app);

	/**
	 * Counts tiles through the grid's adapter rather than its drawn children, so the figure covers
	 * every tile whether or not it has been laid out.
	 */
	static int tiles(Activity grid) {
		return ((GridView) grid.findViewById(R.id.gridView1)).getAdapter().getCount();
	}

	@Test
	public void aSecondStartUpdatesTheRegistrationRow() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		// Between the two starts the GetRegDetail reply changes the mobile number from 9000000000
		// to 9111111111, so the second start sees different registration data.
		server.json("GetRegDetail", server.json.get("GetRegDetail").replace("9000000000", "9111111111"));
		Launch.fromLauncher();
		// A count of 1 together with the new number shows the second start rewrote the existing
		// usermst row instead of adding another.
		assertEquals(1, db.GetCode("select count(*) from usermst"));
		assertEquals("9111111111", db.GetVal("select Mobileno from usermst"));
	}

	@Test
	public void brokerStoresTheUrlsAndRegistrationAndReachesItsGridWithTheSummaryDialog() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof GridViewExampleActivity);
		assertEquals(21, tiles(home));
		assertEquals("http://127.0.0.1/WebService1/Service.asmx", db.GetVal("select sever from web"));
		assertEquals("http://127.0.0.1/WebService1", db.GetVal("select link from web"));
		assertEquals("127.0.0.1", db.GetVal("select ftplink from ftp"));
		// The registration lookup identifies the device by sending its ANDROID_ID as the andid
		// query parameter.
		assertEquals(Launch.ANDROID_ID, server.jsonRequests("GetRegDetail").get(0).query.get("andid"));
		// Joining Person, Frname, Mobileno and Loginstatus with '|' checks the device's whole
		// stored row in one assertion.
		assertEquals("BROKER|DEMOBROKER|9000000000|F", DatabaseUtils.stringForQuery(db.getReadableDatabase(),
				"select Person||'|'||Frname||'|'||Mobileno||'|'||Loginstatus from usermst where Android_id=?", new String[] { Launch.ANDROID_ID }));
		SharedPreferences prefs = app.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		assertEquals("BROKER", prefs.getString("per", ""));
		assertEquals("demo@example.com", prefs.getString("email_id", ""));
		// the getbroker lookup and the GCM registration reach the server
		assertEquals("getbroker", server.soapCalls("CheckRegStatus").get(0).soapParams.get("type"));
		assertEquals("DEMOBROKER", prefs.getString("brname", ""));
		assertTrue(server.soapCalls("UpdateGCMRegister").get(0).soapParams.get("gcmid").contains(Launch.ANDROID_ID));
		// Collects every text in the latest dialog's view tree; printing the list on failure shows
		// what the summary dialog drew instead.
		List<String> dialog = Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(dialog.toString(), dialog.containsAll(List.of("₹100000", "₹25000", "25.00%", "90000", "20000", "AGIP", "₹50000")));
	}

	@Test
	public void adminReachesItsGridAndStartsTracking() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof MdGridViewExampleActivity);
		assertEquals(22, tiles(home));
		assertEquals(1, server.soapCalls("UpdateGCMRegister").size());
		// FirstService must be the next service the application started, which shows the admin
		// start begins tracking.
		assertEquals(FirstService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void managerReachesItsGridWithTheUpdateDialogOfANewerStoreVersion() throws Exception {
		// With the store page reporting 8.5 the manager sees the update dialog, while the driver
		// test serves 8.10 and gets none.
		Launch.backend("MANAGER").file("/store/apps/details", "<div itemprop=\"softwareVersion\"> 8.5 </div>");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof ManagergridExampleActivity);
		assertEquals(15, tiles(home));
		List<String> dialog = Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(dialog.toString(), dialog.contains(app.getString(R.string.update_message)));
	}

	@Test
	public void driverReachesItsGridWithNoUpdateDialogOfAnOlderStoreVersion() throws Exception {
		Launch.backend("DRIVER").file("/store/apps/details", "<div itemprop=\"softwareVersion\"> 8.10 </div>");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof DrGridViewExampleActivity);
		assertEquals(3, tiles(home));
		// No dialog of any kind: the 8.10 store page raises no update prompt and the driver start
		// shows nothing else.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void partyReachesItsGridWithTheUpdateDialogOfANewerStoreVersion() throws Exception {
		Launch.backend("PARTY").file("/store/apps/details", "<div itemprop=\"softwareVersion\"> 8.5 </div>");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof PartyGridViewExampleActivity);
		assertEquals(6, tiles(home));
		assertTrue(Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.update_message)));
	}

	@Test
	public void officeReachesItsGridAfterTheStoreCheck() throws Exception {
		StandInServer server = Launch.backend("OFFICE");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof OfficegridExampleActivity);
		assertEquals(6, tiles(home));
		// The office start still fetches the store page, yet shows no dialog for the default page
		// content.
		assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/store/apps/details")));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anUnknownDeviceGoesToRegister() throws Exception {
		Launch.backend("BROKER").json("GetRegDetail", UNKNOWN);
		assertTrue(Launch.fromLauncher() instanceof register);
	}

	@Test
	public void aRefusedDeviceGoesToAccessDenied() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		// Only the status field changes from True to False, and that is enough to route the start
		// to accessdenided.
		server.json("GetRegDetail", server.json.get("GetRegDetail").replace("\"status\":\"True\"", "\"status\":\"False\""));
		assertTrue(Launch.fromLauncher() instanceof accessdenided);
	}
}
