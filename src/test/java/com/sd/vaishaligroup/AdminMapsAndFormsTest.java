/*
 * Drives the admin and manager home-screen tiles end to end under Robolectric. Most tests register
 * canned JSON or SOAP replies by request type on the backend that Launch.backend returns, open a
 * tile from the launcher grid, and work the screen through the helpers pick, select, row and tap.
 * They then assert the recorded request parameters and what the screen or map shows. The map tests
 * read markers and polylines off the map held by the screen's map fragment. The item-upload tests
 * install the nested Gallery provider under the media-store authority so the app's image query
 * returns chosen file paths. A reply must be registered before the action that requests it, and
 * re-registering a key changes later replies.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import md.mdpartyform;
import md.mdpartyform1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInServer;

/** The admin's home jobs: maps, reports, approval, register page, drivers, item upload, cheques. */
@RunWith(RobolectricTestRunner.class)
public class AdminMapsAndFormsTest {

	/**
	 * Two-broker list reply shared by several screens; the query assertions show which broker a
	 * spinner position picked on each screen.
	 */
	static final String BROKERS = "{\"BrokerList\":[{\"Br_Name\":\"RAMESH\",\"Br_Code\":\"B1\"},{\"Br_Name\":\"SURESH\",\"Br_Code\":\"B2\"}]}";

	/** Taps a date field and sets its picker to the day (month 1-12). */
	static void pick(View field, int year, int month, int day) {
		// The click opens the date dialog, which is then taken as the latest shown dialog; a field
		// that opens nothing would fail the cast below.
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so pick(field, 2024, 5, 6) calls
		// updateDate(2024, 4, 6), which is 6 May 2024.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any work the date listener posted, such as a list refetch, before the caller
		// asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Selects a spinner row as a tap would; the listener runs after the next layout. */
	static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Letting the main looper run for 100 ms lets the posted selection callback fire; without
		// it the screen would still hold the old choice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static GoogleMap map(Activity screen) {
		// Reads the map field held by the fragment with id map; it throws if the layout has no
		// such fragment.
		return ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).map;
	}

	static List<String> titles(GoogleMap map) {
		List<String> titles = new ArrayList<String>();
		for (Marker m : map.markers) {
			titles.add(m.title + "@" + m.position.latitude + "," + m.position.longitude);
		}
		return titles;
	}

	@Test
	public void markVisitReportMapsTheChosenFrsVisitsOfTheDay() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("Brokerlist", BROKERS);
		// Two visits whose positions become the route's first and last points below.
		server.json("MarkvisitLocList", "{\"MarkvisitLocList\":[{\"V_LatId\":\"21.17\",\"V_Lanid\":\"72.83\",\"V_visitno\":\"V1\",\"partyname\":\"ANAND\",\"VTIME\":\"10:05\"},"
				+ "{\"V_LatId\":\"21.2\",\"V_Lanid\":\"72.9\",\"V_visitno\":\"V2\",\"partyname\":\"BHARAT\",\"VTIME\":\"11:40\"}]}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "Display Mark Visit Report");
		pick(screen.findViewById(R.id.selectdate), 2024, 5, 6);
		select(screen.findViewById(R.id.spinner1), 2);
		screen.findViewById(R.id.okbtn).performClick();
		GoogleMap map = map(screen);
		// Four markers are expected: one per visit plus a Start Point on the first visit and an
		// End Point on the last.
		Launch.until(() -> map.markers.size() == 4);
		// This screen sends the date as dd/MM/yyyy, whereas the driver and FR screens send
		// yyyy-MM-dd.
		assertEquals("06/05/2024|SURESH", server.jsonRequests("MarkvisitLocList").get(0).query.get("vdate") + "|" + server.jsonRequests("MarkvisitLocList").get(0).query.get("frname"));
		// Visit markers are titled by visit number, and the start and end markers reuse the first
		// and last visit coordinates.
		assertEquals(List.of("V1@21.17,72.83", "V2@21.2,72.9", "Start Point@21.17,72.83", "End Point@21.2,72.9"), titles(map));
		assertEquals("ANAND10:05", map.markers.get(0).snippet);
		// The single route line has one point per visit, two here.
		assertEquals(2, map.polylines.get(0).points.size());
		assertTrue(Launch.texts(screen.getWindow().getDecorView()).containsAll(List.of("06/05/2024", "SURESH")));
	}

	@Test
	public void driverLocationMapsTheChosenDriversDeliveriesOfTheDay() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("Driverlistdate", "{\"Driverlist\":[{\"Drv_Name\":\"MOHAN\",\"Drv_Code\":\"D1\"},{\"Drv_Name\":\"SOHAN\",\"Drv_Code\":\"D2\"}]}");
		server.json("driverlocation", "{\"driverlocation\":[{\"latitude\":\"21.17\",\"longitude\":\"72.83\",\"DeliverTo\":\"ANAND\",\"DELTIME\":\"10:05\"},"
				+ "{\"latitude\":\"21.2\",\"longitude\":\"72.9\",\"DeliverTo\":\"BHARAT\",\"DELTIME\":\"11:40\"}]}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "DriverLocation");
		pick(screen.findViewById(R.id.selectdate), 2024, 5, 6);
		// Index 1 is checked because the driver list is fetched once on opening and again after
		// the date is picked, now with that date.
		assertEquals("2024-05-06", server.jsonRequests("Driverlistdate").get(1).query.get("dr_date"));
		select(screen.findViewById(R.id.spinner1), 1);
		screen.findViewById(R.id.okbtn).performClick();
		// Spinner position 1 gave the second driver's code here, so on this screen position 0 is a
		// driver row.
		assertEquals("D2|2024-05-06", server.jsonRequests("driverlocation").get(0).query.get("drvcode") + "|" + server.jsonRequests("driverlocation").get(0).query.get("drdate"));
		GoogleMap map = map(screen);
		assertEquals(List.of("ANAND@21.17,72.83", "BHARAT@21.2,72.9", "Start Point@21.17,72.83", "End Point@21.2,72.9"), titles(map));
		assertEquals("11:40", map.markers.get(1).snippet);
		assertEquals(2, map.polylines.get(0).points.size());
		// The screen shows the date as dd-MM-yyyy while it sends yyyy-MM-dd.
		assertTrue(Launch.texts(screen.getWindow().getDecorView()).containsAll(List.of("06-05-2024", "SOHAN")));
	}

	@Test
	public void frLocationMapsEveryFrThenTheChosenFrsRouteOfTheDay() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("frlocation", "{\"frlocation\":[{\"Lat_id\":\"21.1\",\"Lan_id\":\"72.1\",\"name\":\"RAMESH\"},{\"Lat_id\":\"22.2\",\"Lan_id\":\"73.2\",\"name\":\"SURESH\"}]}");
		server.json("FRlistdate", "{\"frlistmap\":[{\"name\":\"RAMESH\"},{\"name\":\"SURESH\"}]}");
		server.json("frmap", "{\"frmap\":[{\"Lat_id\":\"21.17\",\"Lan_id\":\"72.83\",\"name\":\"ANAND\"},{\"Lat_id\":\"21.2\",\"Lan_id\":\"72.9\",\"name\":\"BHARAT\"}]}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "FR Location");
		GoogleMap map = map(screen);
		// Before any date or FR is chosen, the map holds one marker per entry of the all-FR
		// location reply.
		Launch.until(() -> map.markers.size() == 2);
		assertEquals(List.of("RAMESH@21.1,72.1", "SURESH@22.2,73.2"), titles(map));
		pick(screen.findViewById(R.id.selectdate), 2024, 5, 6);
		select(screen.findViewById(R.id.spinner1), 2);
		screen.findViewById(R.id.okbtn).performClick();
		// The FR is sent by name, not code, together with the ISO date.
		assertEquals("SURESH|2024-05-06", server.jsonRequests("frmap").get(0).query.get("name") + "|" + server.jsonRequests("frmap").get(0).query.get("dt"));
		assertEquals("2024-05-06", server.jsonRequests("FRlistdate").get(1).query.get("dr_date"));
		// The opening markers are gone: only the chosen route's two stops and its start and end
		// markers remain.
		assertEquals(List.of("ANAND@21.17,72.83", "BHARAT@21.2,72.9", "Start Point@21.17,72.83", "End Point@21.2,72.9"), titles(map));
		assertEquals(2, map.polylines.get(0).points.size());
	}
	@Test
	public void attendanceReportListsTheBrokersDaysAndMailsIt() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("FromAndTodate", "{\"FromAndTodate\":[{\"frdate\":\"01-04-2024\",\"todate\":\"31-03-2025\"}]}");
		server.json("Brokerlist", BROKERS);
		server.json("MDAttandance", "{\"MDAttandance\":[{\"Attdate\":\"02-05-2024\",\"BRname\":\"SURESH\",\"Intime\":\"09:30\",\"Outtime\":\"18:10\"},"
				+ "{\"Attdate\":\"03-05-2024\",\"BRname\":\"SURESH\",\"Intime\":\"09:45\",\"Outtime\":\"18:20\"}]}");
		server.json("attandenecemail", "{}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "Attendance Report");
		pick(screen.findViewById(R.id.enddate), 2024, 5, 6);
		select(screen.findViewById(R.id.ochangecmpmd), 2);
		screen.findViewById(R.id.Godate).performClick();
		// fromdate comes from the financial year's start reply, converted from 01-04-2024 to
		// 2024-04-01; todate is the picked end date.
		assertEquals("{Ftype=MDAttandance, frname=SURESH, fromdate=2024-04-01, todate=2024-05-06}", server.jsonRequests("MDAttandance").get(0).query.toString());
		assertTrue(Launch.texts(screen.findViewById(R.id.listledger)).equals(List.of("02-05-2024", "SURESH", "09:30", "18:10", "03-05-2024", "SURESH", "09:45", "18:20")));
		screen.findViewById(R.id.btnmail).performClick();
		// The mail request repeats the report's parameters and adds pname and toemail, both filled
		// with the broker's name.
		assertEquals("{Ftype=attandenecemail, frname=SURESH, fromdate=2024-04-01, todate=2024-05-06, pname=SURESH, toemail=SURESH}", server.jsonRequests("attandenecemail").get(0).query.toString());
		// The toast text is matched exactly as the app spells it.
		assertEquals("Email send Sucessfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerShowsTheLoginDetailsPageOfTheConfiguredHost() throws Exception {
		Launch.backend("ADMIN");
		Activity screen = Launch.tile(Launch.fromLauncher(), "Register");
		WebView page = screen.findViewById(R.id.webView1);
		// The page loads asynchronously, so the test waits until the WebView has recorded a loaded
		// URL.
		Launch.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals("http://127.0.0.1/partnerapp/binduserlogindetails.aspx", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void frRequestsListTheChosenCompanyAndBrokersRequests() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("Brokerlist", BROKERS);
		server.json("Cmplist", "{\"Cmplist\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"CASTROL\"}]}");
		server.json("GetFrreqDetail", "{\"GetFrreqDetail\":[{\"req_partno\":\"P-11\",\"Req_Msg\":\"URGENT\",\"Req_Date\":\"02-05-2024\",\"Req_qty\":\"4\"},"
				+ "{\"req_partno\":\"P-12\",\"Req_Msg\":\"NEXT WEEK\",\"Req_Date\":\"03-05-2024\",\"Req_qty\":\"9\"}]}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "FR Request");
		select(screen.findViewById(R.id.ochangecmpmd), 2);
		select(screen.findViewById(R.id.ochangecmpmd1), 1);
		screen.findViewById(R.id.Godate1).performClick();
		// On this screen broker position 2 gave the first broker and company position 1 the second
		// company.
		assertEquals("{Ftype=GetFrreqDetail, frname=RAMESH, brand=CASTROL}", server.jsonRequests("GetFrreqDetail").get(0).query.toString());
		List<String> rows = Launch.texts(screen.findViewById(R.id.listView_alphabets1));
		assertTrue(rows.toString(), rows.containsAll(List.of("P-11", "URGENT", "02-05-2024", "4", "P-12", "NEXT WEEK", "9")));
	}

	@Test
	public void managersChequeDetailsListTheChosenCompanyAndBrokersCheques() throws Exception {
		StandInServer server = Launch.backend("MANAGER");
		server.json("FromAndTodate", "{\"FromAndTodate\":[{\"frdate\":\"01-04-2024\",\"todate\":\"31-03-2025\"}]}");
		server.json("Brokerlist", BROKERS);
		server.json("Cmplist", "{\"Cmplist\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"CASTROL\"}]}");
		server.json("Partychequedetails", "{\"Partychequedetails\":[{\"partyname\":\"ANAND\",\"chq_url\":\"http://img.example/c1.jpg\",\"chq_date\":\"02-05-2024\"},"
				+ "{\"partyname\":\"BHARAT\",\"chq_url\":\"http://img.example/c2.jpg\",\"chq_date\":\"03-05-2024\"}]}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "Cheque Details");
		pick(screen.findViewById(R.id.enddate), 2024, 5, 6);
		select(screen.findViewById(R.id.ochangecmpmd), 1);
		select(screen.findViewById(R.id.ochangecmpmd1), 1);
		screen.findViewById(R.id.Godate).performClick();
		// The manager role reaches this screen too; partyname is sent empty when no party is
		// entered.
		assertEquals("{Ftype=Partychequedetails, brand=AGIP, frname=SURESH, fromdate=2024-04-01, todate=2024-05-06, partyname=}", server.jsonRequests("Partychequedetails").get(0).query.toString());
		List<String> rows = Launch.texts(screen.findViewById(R.id.listparty));
		assertTrue(rows.toString(), rows.containsAll(List.of("ANAND", "02-05-2024", "BHARAT", "03-05-2024")));
		screen.onBackPressed();
		// Back leads to the manager grid rather than finishing to the launcher.
		assertTrue(Launch.next() instanceof ManagergridExampleActivity);
	}
	/** The admin's approval list (two pending parties), the GST states and the first party's stored details. */
	static StandInServer approvals() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		// Single quotes are swapped for double quotes so the JSON can be written without escaping.
		server.json("approvepartylist", "{'approvepartylist':[{'p_name':'ANAND','p_code':'P1','P_Locat':'SURAT'},{'p_name':'BHARAT','p_code':'P2','P_Locat':'UDHNA'}]}".replace('\'', '"'));
		server.json("Gststatedetails", "{'Gststatedetails':[{'statename':'GOA','statecode':'1'},{'statename':'GUJARAT','statecode':'24'}]}".replace('\'', '"'));
		// Every image field is empty, P_gststate is the state spinner position 2, and p_weekofday
		// and P_Locat are the values the edit form must send back.
		server.json("ApprovePartyDetails", ("{'ApprovePartyDetails':[{'P_Name':'ANAND','P_OContact':'VIJAY','P_OAdd1':'12 MG ROAD','P_OAdd2':'STATION ST',"
				+ "'P_OAdd3':'ADAJAN','P_OCity':'SURAT','P_Panno':'ABCDE1234F','P_Gstno':'24ABCDE1234F1Z5','P_FAdd1':'4 RING ROAD','P_FAdd2':'GIDC',"
				+ "'P_FAdd3':'UDHNA','P_FCity':'SURAT','P_crday':'30','p_crlimit':'50000','P_Apr':'1','P_GrName':'TAX INVOICE','P_CompWhatsapp':'9000000001',"
				+ "'P_Email':'anand@example.com','P_OwnImg':'','P_CompImg':'','P_CompImg1':'','P_CompImg2':'','P_GstImg':'','P_PancardImg':'',"
				+ "'P_SecuritychqImg':'','P_regtype':'1','P_comtype':'2','P_gststate':'2','p_weekofday':'Thursday','P_Locat':'SURAT'}]}").replace('\'', '"'));
		return server;
	}

	static View row(ListView list, int position, int id) {
		// Builds a fresh row view with no convert view, so clicks reach only listeners the adapter
		// attaches inside getView.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void approveDetailsApprovesTheTickedPartyDeletesOneAndItsDetailsFormSavesTheStoredDayAndLocation() throws Exception {
		StandInServer server = approvals();
		server.soap("Saveapproveddata", "Save Successfully");
		server.soap("deleteapproveparty", "Delete Successfully");
		server.soap("mdeditpartydetils", "Save Successfully");
		Activity screen = Launch.tile(Launch.fromLauncher(), "Approve details");
		ListView rows = screen.findViewById(R.id.listView1);
		assertEquals("New", server.jsonRequests("approvepartylist").get(0).query.get("partype"));
		assertTrue(Launch.texts(rows).containsAll(List.of("ANAND", "BHARAT")));
		row(rows, 1, R.id.checkBox1).performClick();
		screen.findViewById(R.id.approve).performClick();
		// Only the ticked second row is sent, as a JSON array of code, name and location.
		assertEquals("[{\"P_Code\":\"P2\",\"P_Name\":\"BHARAT\",\"P_Locate\":\"UDHNA\"}]", server.soapCalls("Saveapproveddata").get(0).soapParams.get("name"));
		// Approving reloads the list, giving a second list request.
		assertEquals(2, server.jsonRequests("approvepartylist").size());
		row(rows, 1, R.id.imageView2).performClick();
		// The delete icon sends the row's party code and reloads the list, a third request.
		Launch.until(() -> server.jsonRequests("approvepartylist").size() == 3);
		assertEquals("P2", server.soapCalls("deleteapproveparty").get(0).soapParams.get("Aprrovepcode"));
		screen.findViewById(R.id.approve).performClick();
		// Approving again sends an empty array, so the reload cleared the earlier tick.
		assertEquals("[]", server.soapCalls("Saveapproveddata").get(1).soapParams.get("name"));
		row(rows, 0, R.id.imageView1).performClick();
		Activity form = Launch.next();
		assertTrue(form instanceof mdpartyform);
		assertEquals("P1", server.jsonRequests("ApprovePartyDetails").get(0).query.get("apcode"));
		// GUJARAT is shown because stored state position 2 selects the second reply entry, so
		// position 0 of that spinner is not a state.
		assertTrue(Launch.texts(form.getWindow().getDecorView()).containsAll(List.of("ANAND", "VIJAY", "12 MG ROAD", "ABCDE1234F", "50000", "GUJARAT")));
		// Lets the form's spinner selections settle before saving; otherwise the saved state could
		// be read before selection.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		form.findViewById(R.id.okbutton).performClick();
		Launch.until(() -> !server.soapCalls("mdeditpartydetils").isEmpty());
		JSONObject saved = new JSONObject(server.soapCalls("mdeditpartydetils").get(0).soapParams.get("partyjson"));
		// The form sends back the stored weekday and location unchanged, and the state as its code
		// 24 rather than its position.
		assertEquals("Thursday|SURAT|ANAND|24", saved.getString("p_weekofday") + "|" + saved.getString("P_Locat") + "|" + saved.getString("P_Name") + "|" + saved.getString("P_gststate"));
		assertTrue(Launch.next() instanceof MdGridViewExampleActivity);
	}

	@Test
	public void aBrokersApprovalFormSavesWithTheChequePhotoPickedFromTheGallery() throws Exception {
		StandInServer server = approvals();
		server.soap("mdeditpartydetils", "Save Successfully");
		Activity grid = Launch.fromLauncher();
		// The stored role BROKER makes the same edit icon open mdpartyform1 instead of
		// mdpartyform.
		grid.getSharedPreferences("vaishaligrp", 0).edit().putString("per", "BROKER").commit();
		ListView rows = Launch.tile(grid, "Approve details").findViewById(R.id.listView1);
		row(rows, 0, R.id.imageView1).performClick();
		Activity form = Launch.next();
		assertTrue(form instanceof mdpartyform1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		form.findViewById(R.id.okbutton).performClick();
		// This form refuses to save without a security-cheque photo.
		assertEquals("Attach Cheque photo.", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.secuiritycheque).performClick();
		// The first item of the source chooser starts an activity for a result, which the next
		// line answers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File photo = Launch.jpeg(new File(form.getCacheDir(), "cheque.jpg"));
		// The result carries a file Uri to a JPEG in the cache directory, as an image picker would
		// return.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		form.findViewById(R.id.okbutton).performClick();
		Launch.until(() -> !server.soapCalls("mdeditpartydetils").isEmpty());
		assertEquals("P1", server.soapCalls("mdeditpartydetils").get(0).soapParams.get("pcode"));
	}

	/** The device's gallery: MediaStore's image rows, as its media provider would answer. */
	public static class Gallery extends ContentProvider {
		/**
		 * Paths returned by query; itemUpload fills this on the instance Robolectric registers.
		 */
		List<String> paths = new ArrayList<String>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the Uri, projection, selection and order: every query gets one DATA column with
		 * a row per path, and an empty list gives an empty cursor.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			for (String path : paths) {
				rows.addRow(new Object[] { path });
			}
			return rows;
		}

		/** The media scan of the camera's output file answers with the file's own Uri (a device gives a content Uri to it). */
		public Bundle call(String method, String path, Bundle extras) {
			// The second argument of call is the provider's arg string; it is returned unchanged
			// as a file Uri under EXTRA_STREAM.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void newDriverSavesTheDriverWithItsPhotoAndTheDriverListDeletesOne() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.file("/OMS/api/photo", "{\"Result\":\"Success\"}");
		server.soap("insertdriverdetails", "Save Successfully");
		server.json("Driverlist", "{'Driverlist':[{'Drv_Name':'MOHAN','Drv_Mobile':'9000000011','Drv_Code':'D1'},{'Drv_Name':'SOHAN','Drv_Mobile':'9000000012','Drv_Code':'D2'}]}".replace('\'', '"'));
		server.soap("deleteDriverdtl", "Delete Successfully");
		// New Driver is a tab activity: the First tab holds the form and the Second tab, labelled
		// DRIVER DETAILS, the driver list.
		TabHost tabs = ((TabActivity) Launch.tile(Launch.fromLauncher(), "New Driver")).getTabHost();
		assertEquals("DRIVER DETAILS", shadowOf(shadowOf(tabs).getSpecByTag("Second")).getIndicatorLabel());
		// Tab content is started straight from its intent so the test holds the form activity
		// itself.
		Activity form = Launch.start(shadowOf(shadowOf(tabs).getSpecByTag("First")).getContentAsIntent());
		((EditText) form.findViewById(R.id.pnameed)).setText("RAJU");
		((EditText) form.findViewById(R.id.owner)).setText("5 PARK ST");
		((EditText) form.findViewById(R.id.address)).setText("9000000013");
		((EditText) form.findViewById(R.id.street)).setText("GJ05-2020");
		form.findViewById(R.id.ownerphoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.clickpic).performClick();
		// A cancelled camera result leaves the form with no owner photo.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
		ShadowDialog.getLatestDialog().cancel();
		form.findViewById(R.id.okbutton).performClick();
		// With no photo the form shows a toast and sends nothing.
		assertEquals("Attach owner photo.", ShadowToast.getTextOfLatestToast());
		assertTrue(server.soapCalls("insertdriverdetails").isEmpty());
		form.findViewById(R.id.ownerphoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.clickpic).performClick();
		Launch.camera(form);
		// The dialog's button text turning to Ok shows the photo was taken and processed.
		Launch.until(() -> ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.clickpic)).getText().toString().equals("Ok"));
		form.findViewById(R.id.okbutton).performClick();
		Launch.until(() -> !server.soapCalls("insertdriverdetails").isEmpty());
		JSONObject saved = new JSONObject(server.soapCalls("insertdriverdetails").get(0).soapParams.get("driver"));
		// Field ids do not match their keys: owner holds the address, address the mobile, and
		// street the licence number.
		assertEquals("RAJU|5 PARK ST|9000000013|GJ05-2020", saved.getString("Drv_Name") + "|" + saved.getString("Drv_address") + "|" + saved.getString("Drv_Mobile") + "|" + saved.getString("Drv_Licno"));
		// The stored photo path is built from the driver's name plus a suffix, hence the prefix
		// check.
		assertTrue(saved.getString("Drv_photo"), saved.getString("Drv_photo").startsWith("http://photos.example/OMS/Images/PHOTO-DriverPhotoRAJU-"));
		// The photo bytes go by a separate HTTP request before the SOAP insert.
		assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/OMS/api/photo") && r.body.length > 0));
		Activity list = Launch.start(shadowOf(shadowOf(tabs).getSpecByTag("Second")).getContentAsIntent());
		ListView drivers = list.findViewById(R.id.recdrv);
		assertTrue(Launch.texts(drivers).containsAll(List.of("MOHAN", "9000000011", "D1", "SOHAN", "9000000012", "D2")));
		row(drivers, 1, R.id.imageView2).performClick();
		// Deleting the second driver sends its code and reloads the list, a second list request.
		Launch.until(() -> server.jsonRequests("Driverlist").size() == 2);
		assertEquals("D2", server.soapCalls("deleteDriverdtl").get(0).soapParams.get("drvcode"));
	}

	/** Item Upload from the admin grid, with the gallery's images, the brand and the item chosen. */
	static Activity itemUpload(StandInServer server, String... gallery) throws Exception {
		server.json("Cmplist", "{\"Cmplist\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"CASTROL\"}]}");
		server.json("Itemlist", "{'PartyList':[{'I_CODE':'AG-1','i_Name1':'GEAR OIL'},{'I_CODE':'CS-7','i_Name1':'ENGINE OIL'}]}".replace('\'', '"'));
		server.json("GetItemCode", "{'PartyList':[{'I_CODE':'CS-7','i_Name1':'ENGINE OIL','I_Rqty':'5','MRP':'450'}]}".replace('\'', '"'));
		server.soap("Itemmultiimagesave", "Save Successfully");
		Application app = RuntimeEnvironment.getApplication();
		// The stored getadmin value is sent as the upload's username.
		app.getSharedPreferences("vaishaligrp", 0).edit().putString("getadmin", "DEMOADMIN").commit();
		// Granted so the screen can read the gallery files without a permission prompt.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// setupContentProvider returns the created provider, so its path list can be filled before
		// the screen queries it.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY).paths.addAll(List.of(gallery));
		TabHost tabs = ((TabActivity) Launch.tile(Launch.fromLauncher(), "Item Upload")).getTabHost();
		Activity screen = Launch.start(shadowOf(shadowOf(tabs).getSpecByTag("First")).getContentAsIntent());
		// Company position 1 gives the second company, so position 0 is not a company.
		select(screen.findViewById(R.id.ochangecmpmd1), 1);
		screen.findViewById(R.id.order).performClick();
		ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listparty);
		// Picks the second item of the dialog list, which requests that item's code, name,
		// quantity and MRP.
		items.performItemClick(null, 1, 1);
		screen.findViewById(R.id.galleryImageUpload).performClick();
		((EditText) screen.findViewById(R.id.des)).setText("FRONT AND BACK");
		return screen;
	}

	static void tap(RecyclerView grid, int position) {
		// Idling first lets the RecyclerView lay out; findViewHolderForAdapterPosition returns
		// null for a position not yet bound.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		grid.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	@Test
	public void itemUploadSendsACameraPhotoOfTheChosenItemWithAnEmptyGallery() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		Activity screen = itemUpload(server);
		// The item list is requested with an empty name filter and the chosen brand as sftype.
		assertEquals("{Ftype=Itemlist, i_Name1=, sftype=CASTROL}", server.jsonRequests("Itemlist").get(0).query.toString());
		assertEquals("{Ftype=GetItemCode, i_Name1=CS-7, i_cmname=CASTROL}", server.jsonRequests("GetItemCode").get(0).query.toString());
		assertTrue(Launch.texts(screen.getWindow().getDecorView()).containsAll(List.of("CS-7", "ENGINE OIL", "450")));
		// Position 0 of the grid starts the camera; the gallery images follow from position 1.
		tap(screen.findViewById(R.id.camera_gallery_recycler_view), 0);
		Launch.camera(screen);
		screen.findViewById(R.id.ok).performClick();
		Launch.until(() -> !server.soapCalls("Itemmultiimagesave").isEmpty());
		List<File> uploaded = StandIn.ftpUploads("PhotoUpload/ITEMPARTSIMG");
		assertEquals(1, uploaded.size());
		JSONObject saved = new JSONArray(server.soapCalls("Itemmultiimagesave").get(0).soapParams.get("name1")).getJSONObject(0);
		// The stored image path is the FTP upload folder plus the name of the one uploaded file.
		assertEquals("ftp://127.0.0.1:8553/PhotoUpload/ITEMPARTSIMG/" + uploaded.get(0).getName(), saved.getString("imagepath"));
		assertEquals("CS-7|CASTROL|DEMOADMIN|FRONT AND BACK|450|" + Launch.ANDROID_ID, saved.getString("partno") + "|" + saved.getString("brand") + "|"
				+ saved.getString("username") + "|" + saved.getString("description") + "|" + saved.getString("mrp") + "|" + saved.getString("androidid"));
		assertTrue(Launch.next() instanceof MdGridViewExampleActivity);
	}
	@Test
	public void twoImagesOfOneSaveReachFtpAndTheServerUnderTwoNames() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		// The gallery files live in public DCIM storage, as the query's DATA paths point there.
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		File front = Launch.jpeg(new File(dcim, "front.jpg"));
		long size = front.length();
		Activity screen = itemUpload(server, front.getPath(), Launch.jpeg(new File(dcim, "back.jpg")).getPath());
		// Registered after itemUpload's success reply, so the first save is refused.
		server.soap("Itemmultiimagesave", "Not saved");
		RecyclerView grid = screen.findViewById(R.id.camera_gallery_recycler_view);
		// Positions 1 and 2 are the two gallery images, in the order of the provider's paths.
		tap(grid, 1);
		tap(grid, 2);
		screen.findViewById(R.id.ok).performClick();
		Launch.until(() -> !server.soapCalls("Itemmultiimagesave").isEmpty());
		assertEquals(2, StandIn.ftpUploads("PhotoUpload/ITEMPARTSIMG").size());
		JSONArray saved = new JSONArray(server.soapCalls("Itemmultiimagesave").get(0).soapParams.get("name1"));
		assertEquals(2, saved.length());
		// The two images get different stored paths, so neither upload overwrote the other.
		assertTrue(saved.toString(), !saved.getJSONObject(0).getString("imagepath").equals(saved.getJSONObject(1).getString("imagepath")));
		// the gallery's photo stays as it was, and a save the server refused sends the two images once more, not four
		assertEquals(size, front.length());
		// Now the reply is success; the retry must still carry only the two images selected
		// before.
		server.soap("Itemmultiimagesave", "Save Successfully");
		screen.findViewById(R.id.ok).performClick();
		Launch.until(() -> server.soapCalls("Itemmultiimagesave").size() == 2);
		assertEquals(2, new JSONArray(server.soapCalls("Itemmultiimagesave").get(1).soapParams.get("name1")).length());
	}
}
