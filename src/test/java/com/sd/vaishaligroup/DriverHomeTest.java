/*
 * Starts the app from the launcher for a DRIVER or BROKER device, taps the home grid's tiles, and
 * checks each screen's rows and the query or SOAP parameters it sent to the StandIn server. The
 * helpers build the shared steps: driver() seeds the driver code and date range, rows() waits for
 * background loads, details() follows a row into Details, clusterPayment() opens the tabbed
 * payment screen and cheque() fills the payment dialog. The two payment tests save a cheque, one
 * with a camera photo sent over FTP and to the photo endpoint and one without, and then check the
 * saved JSON fields.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.pelsanor.gridviewexample.GridViewExampleActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInServer;

/** The driver's home grid: its tiles' jobs from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DriverHomeTest {

	/**
	 * This is one slip with two item lines for the same party. details() checks for 6.0 and 4.0,
	 * which match the sums of DISP_QTY (4 + 2) and I_YARN5 (1.5 + 2.5).
	 */
	static final String SLIP = "{\"slipfulldeatils\":["
			+ "{\"P_Name\":\"SHREE AUTO\",\"P_Code\":\"P01\",\"P_OAdd1\":\"RING ROAD\",\"T_CODE\":\"A77\",\"DISP_DT\":\"02-12-2026\",\"Br_Name\":\"RAMESH\","
			+ "\"P_MOBILE\":\"9111111111\",\"P_Other2\":\"\",\"BM_NAME\":\"AGIP\",\"BR_ADD1\":\"SURAT\",\"I_CODE\":\"I1\",\"I_NAME1\":\"OIL 1L\","
			+ "\"I_HSN\":\"2710\",\"MRP\":\"300\",\"DISP_QTY\":\"4\",\"I_YARN5\":\"1.5\"},"
			+ "{\"P_Name\":\"SHREE AUTO\",\"P_Code\":\"P01\",\"P_OAdd1\":\"RING ROAD\",\"T_CODE\":\"A77\",\"DISP_DT\":\"02-12-2026\",\"Br_Name\":\"RAMESH\","
			+ "\"P_MOBILE\":\"9111111111\",\"P_Other2\":\"\",\"BM_NAME\":\"AGIP\",\"BR_ADD1\":\"SURAT\",\"I_CODE\":\"I2\",\"I_NAME1\":\"OIL 5L\","
			+ "\"I_HSN\":\"2710\",\"MRP\":\"1400\",\"DISP_QTY\":\"2\",\"I_YARN5\":\"2.5\"}]}";

	/**
	 * The test's application context, used for preferences and for building intents.
	 */
	Context app = RuntimeEnvironment.getApplication();

	/** The driver's start, with the driver code register stores. */
	static StandInServer driver() throws Exception {
		// backend loads the DRIVER data and sets the device id. drvcode is written with commit, so
		// it is stored before any screen reads it, and it comes back as dr_code and pname in the
		// queries.
		StandInServer server = Launch.backend("DRIVER");
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit()
				.putString("drvcode", "DRV7").commit();
		// FromAndTodate supplies the start of the range. The screens send it reformatted year
		// first, as the tests below assert.
		server.json("FromAndTodate", "{\"FromAndTodate\":[{\"frdate\":\"01-12-2026\",\"todate\":\"16-12-2026\"}]}");
		// The reply is registered once here, so details() works in any test that calls driver().
		server.json("slipfulldeatils", SLIP);
		return server;
	}

	/**
	 * Gives today's date in the year-first form the screens send, so the assertions hold on
	 * whatever day the test runs.
	 */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
	}

	/** Waits for the list to be filled, then returns its texts. */
	static List<String> rows(ListView list, int count) {
		// Requires the expected count and not just an adapter, so an empty or half-filled list is
		// not read.
		Launch.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return Launch.texts(list);
	}

	/** Taps a row and checks that Details shows the slip it fetched. */
	static Activity details(StandInServer server, ListView list, int row, String slip) {
		list.performItemClick(null, row, row);
		Activity details = Launch.next();
		assertTrue(details instanceof Details);
		// Only the first slipfulldeatils request is checked, so each test can open Details only
		// once.
		assertEquals(slip, server.jsonRequests("slipfulldeatils").get(0).query.get("slipno"));
		List<String> shown = Launch.texts(details.getWindow().getDecorView());
		// Checks a subset of the shown texts: the party, T_CODE, both item names and the two
		// totals. The failure message lists everything that was shown.
		assertTrue(shown.toString(), shown.containsAll(List.of("SHREE AUTO", "A77", "OIL 1L", "OIL 5L", "6.0", "4.0")));
		return details;
	}

	@Test
	public void loadPackingSlipListsTheDriversSummaryAndSlipsAndOpensOne() throws Exception {
		StandInServer server = driver();
		server.json("PendingDeliverySummary", "{\"PendingDeliverySummary\":[{\"total\":\"12\",\"pending\":\"5\",\"disp_dt\":\"01-12-2026\",\"drvname\":\"MOHAN\"},"
				+ "{\"total\":\"8\",\"pending\":\"2\",\"disp_dt\":\"02-12-2026\",\"drvname\":\"MOHAN\"}]}");
		server.json("Packslipdetails", "{\"Packslipdetails\":[{\"PACK_SLIP_ID\":\"PS101\",\"P_NAME\":\"KAMAL MOTORS\",\"DISP_DT\":\"01-12-2026\",\"DISP_TOT_QTY\":\"10\"},"
				+ "{\"PACK_SLIP_ID\":\"PS102\",\"P_NAME\":\"SHREE AUTO\",\"DISP_DT\":\"02-12-2026\",\"DISP_TOT_QTY\":\"6\"}]}");
		Activity grid = Launch.fromLauncher();
		// camera and location are asked in one request: a second one sent while it is pending is cancelled
		assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
				List.of(shadowOf(grid).getLastRequestedPermission().requestedPermissions));
		Activity screen = Launch.tile(grid, "Load Packing Slip");
		assertTrue(screen instanceof Dereportclass);
		ListView slips = screen.findViewById(R.id.drslips);
		// Each slip row contributes four texts in order: slip id, date, party and total quantity.
		assertEquals(List.of("PS101", "01-12-2026", "KAMAL MOTORS", "10", "PS102", "02-12-2026", "SHREE AUTO", "6"), rows(slips, 2));
		assertEquals(List.of("12", "5", "01-12-2026", "MOHAN", "8", "2", "02-12-2026", "MOHAN"), rows(screen.findViewById(R.id.drsummary), 2));
		// The summary is requested with the drvcode that driver() stored.
		assertEquals("DRV7", server.jsonRequests("PendingDeliverySummary").get(0).query.get("dr_code"));
		StandInServer.Request request = server.jsonRequests("Packslipdetails").get(0);
		// The range start from FromAndTodate is sent as todate and today is sent as fromdate.
		// These two asserts pin that mapping.
		assertEquals("2026-12-01", request.query.get("todate"));
		assertEquals(today(), request.query.get("fromdate"));
		// Row 1 is the second slip, so Details must request that slip's id.
		details(server, slips, 1, "PS102");
	}

	@Test
	public void loadPackingReportListsTheDriversSignedSlipsAndOpensOne() throws Exception {
		StandInServer server = driver();
		// The second signature URL contains a space. The last assertion expects it percent-encoded
		// as %20 in the sign extra that is passed to Details.
		server.json("Slipsign", "{\"Slipsign\":[{\"DeliverTo\":\"KAMAL MOTORS\",\"Party_signurl\":\"http://127.0.0.1/sign/PS101.jpg\",\"Deliverydate\":\"03-12-2026\",\"Slip_id\":\"PS101\",\"Cus_pic_url\":\"http://127.0.0.1/cus/PS101.jpg\"},"
				+ "{\"DeliverTo\":\"SHREE AUTO\",\"Party_signurl\":\"http://127.0.0.1/sign/PS 102.jpg\",\"Deliverydate\":\"04-12-2026\",\"Slip_id\":\"PS102\",\"Cus_pic_url\":\"http://127.0.0.1/cus/PS102.jpg\"}]}");
		Activity screen = Launch.tile(Launch.fromLauncher(), "Load Packing Report");
		assertTrue(screen instanceof Slipsignreport);
		TextView start = screen.findViewById(R.id.startdate);
		// The start date field is filled from FromAndTodate in the background. Go is tapped only
		// after that, so the request carries the date.
		Launch.until(() -> start.getText().toString().equals("01-12-2026"));
		screen.findViewById(R.id.Godate).performClick();
		ListView slips = screen.findViewById(R.id.listparty);
		List<String> shown = rows(slips, 2);
		assertTrue(shown.toString(), shown.containsAll(List.of("KAMAL MOTORS", "03-12-2026", "SHREE AUTO", "04-12-2026")));
		StandInServer.Request request = server.jsonRequests("Slipsign").get(0);
		// The Slipsign query names the role and the driver code taken from preferences.
		assertEquals("DRIVER", request.query.get("type"));
		assertEquals("DRV7", request.query.get("pname"));
		assertEquals("2026-12-01", request.query.get("todate"));
		assertEquals(today(), request.query.get("fromdate"));
		Activity details = details(server, slips, 1, "PS102");
		assertEquals("http://127.0.0.1/sign/PS%20102.jpg", details.getIntent().getStringExtra("sign"));
	}

	/** Opens Cluster Payment from the grid: BrokerMain's tabs, the cs tab started as its own screen, its list loaded. */
	static cs clusterPayment(StandInServer server, Activity grid, String... tabs) {
		// Row 0 belongs to party P01 and row 1 to P02. The tests choose the row so they can check
		// that the saved C_pcode follows the tapped row.
		server.json("ClusterPaymentWeekly", "{\"ClusterPaymentWeekly\":["
				+ "{\"SAL_AMOUNT\":\"50000\",\"PAIDAMT\":\"20000\",\"BALANCE\":\"30000\",\"PARTYNAME\":\"KAMAL MOTORS\",\"FRNAME\":\"RAMESH\",\"PARTYCODE\":\"P01\",\"FRCODE\":\"BR01\"},"
				+ "{\"SAL_AMOUNT\":\"8000\",\"PAIDAMT\":\"0\",\"BALANCE\":\"8000\",\"PARTYNAME\":\"SHREE AUTO\",\"FRNAME\":\"RAMESH\",\"PARTYCODE\":\"P02\",\"FRCODE\":\"BR01\"}]}");
		server.soap("insertclusterpayment", "Save Successfully");
		Activity main = Launch.tile(grid, "Cluster Payment");
		// Cluster Payment opens BrokerMain. Its tab specs are read here instead of being shown,
		// because each tab's content is an intent.
		TabHost host = ((BrokerMain) main).getTabHost();
		List<String> contents = new ArrayList<String>();
		// Collects the activity class behind each First and Second tab that exists. A role with
		// only one tab yields one name, and the tabs varargs must match it.
		for (String tag : new String[] { "First", "Second" }) {
			if (shadowOf(host).getSpecByTag(tag) != null) {
				contents.add(shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName());
			}
		}
		assertEquals(List.of(tabs), contents);
		// The First tab's intent is started as a standalone activity, which builds and resumes the
		// cs screen directly.
		cs screen = (cs) Launch.start(shadowOf(shadowOf(host).getSpecByTag("First")).getContentAsIntent());
		List<String> shown = rows(screen.findViewById(R.id.recclu), 2);
		assertTrue(shown.toString(), shown.containsAll(List.of("KAMAL MOTORS", "30000", "SHREE AUTO", "8000")));
		return screen;
	}

	/** Taps a payment row and fills its dialog as a cheque; returns the dialog. */
	static AlertDialog cheque(cs screen, int row) {
		ListView list = screen.findViewById(R.id.recclu);
		// Builds a real row view and passes it to the click, the same way Launch.tap does.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The row tap shows the payment dialog, which is the latest dialog created.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// the mode spinner selects CHEQUE once laid out, and clears the fields as it does
		Launch.until(() -> "CHEQUE".equals(screen.and_sno));
		((EditText) dialog.findViewById(R.id.CHEQUE)).setText("123456");
		((EditText) dialog.findViewById(R.id.BANK)).setText("SBI");
		((EditText) dialog.findViewById(R.id.amount)).setText("8000");
		((EditText) dialog.findViewById(R.id.remark)).setText("week 50");
		// The dialog is returned unsaved, so each test decides whether to add a photo before it
		// taps save.
		return dialog;
	}

	@Test
	public void brokersClusterPaymentSavesAChequeWithItsPhotoAndReportsThePayments() throws Exception {
		// The BROKER data routes the launcher to the broker grid. getbrcode is the code that both
		// payment requests send as frcode.
		StandInServer server = Launch.backend("BROKER");
		app.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit().putString("getbrcode", "BR01").commit();
		server.json("Clusterpaydtlreport", "{\"Clusterpaydtlreport\":["
				+ "{\"PARTYNAME\":\"KAMAL MOTORS\",\"CHQ_COLLECT_DT\":\"01-12-2026\",\"CHQ_DATE\":\"05-12-2026\",\"CHQ_AMOUNT\":\"20000\",\"FRNAME\":\"RAMESH\","
				+ "\"CHEQUENO\":\"654321\",\"BANK_NAME\":\"HDFC\",\"REMARKS\":\"\",\"REFNO\":\"CHEQUE\",\"CLEAR\":\"0\",\"CANCEL\":\"0\"},"
				+ "{\"PARTYNAME\":\"SHREE AUTO\",\"CHQ_COLLECT_DT\":\"02-12-2026\",\"CHQ_DATE\":\"02-12-2026\",\"CHQ_AMOUNT\":\"5000\",\"FRNAME\":\"RAMESH\","
				+ "\"CHEQUENO\":\"\",\"BANK_NAME\":\"\",\"REMARKS\":\"\",\"REFNO\":\"CASH\",\"CLEAR\":\"0\",\"CANCEL\":\"0\"}]}");
		// The photo endpoint answers every upload with a Result of Success.
		server.file("/OMS/api/photo", "{\"Result\":\"Success\"}");
		// A broker's BrokerMain has two tabs: the payment list and the image upload report.
		cs screen = clusterPayment(server, Launch.fromLauncher(), cs.class.getName(), BrokerImageUploadReport.class.getName());
		assertEquals("BR01", server.jsonRequests("ClusterPaymentWeekly").get(0).query.get("frcode"));

		// The report screen is started on its own, as its tab would start it. Tapping Go loads
		// Clusterpaydtlreport for today only, as the joined fdate and todate values below show.
		Activity report = Launch.start(new Intent(app, BrokerImageUploadReport.class));
		report.findViewById(R.id.Godate).performClick();
		List<String> reported = rows(report.findViewById(R.id.ordernotlist), 2);
		assertTrue(reported.toString(), reported.containsAll(List.of("KAMAL MOTORS", "654321", "HDFC", "SHREE AUTO", "5000")));
		StandInServer.Request asked = server.jsonRequests("Clusterpaydtlreport").get(0);
		// Joining the three query values into one string puts all of them in a single failure
		// message.
		assertEquals("BR01|" + today() + "|" + today(), asked.query.get("frcode") + "|" + asked.query.get("fdate") + "|" + asked.query.get("todate"));

		// Row 1 is party P02, which must appear as C_pcode in the saved payment.
		AlertDialog dialog = cheque(screen, 1);
		dialog.findViewById(R.id.photo_upload).performClick();
		// Item 1 of the photo chooser leads to the dialog that holds the clickpic button.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Dialog take = ShadowDialog.getLatestDialog();
		// The first press of clickpic starts the camera. Launch.camera writes a JPEG to the
		// camera's output file and returns RESULT_OK, after which the same button reads Ok and
		// confirms the photo.
		take.findViewById(R.id.clickpic).performClick();
		Launch.camera(screen);
		Button ok = take.findViewById(R.id.clickpic);
		Launch.until(() -> ok.getText().toString().equals("Ok"));
		ok.performClick();
		dialog.findViewById(R.id.button_save).performClick();
		// Saving runs in the background, so the test waits for the single insertclusterpayment
		// call before it checks the uploads.
		Launch.until(() -> server.soapCalls("insertclusterpayment").size() == 1);

		// Exactly one file reached the FTP folder, and the photo request's multipart body names
		// that same file.
		List<File> sent = StandIn.ftpUploads("PhotoUpload/ClusterpaymentImg");
		assertEquals(1, sent.size());
		List<StandInServer.Request> photos = server.jsonRequests("photo");
		assertEquals(1, photos.size());
		assertTrue(photos.get(0).bodyText().contains("filename=\"" + sent.get(0).getName() + "\""));
		JSONObject payment = new JSONObject(server.soapCalls("insertclusterpayment").get(0).soapParams.get("paymentdtl"));
		// The saved JSON carries the party, the broker code and the fields typed in cheque().
		// C_chqImage is the image base path followed by the uploaded file's name.
		assertEquals("P02|BR01|123456|CHEQUE|SBI|8000|week 50|http://photos.example/OMS/Images/" + sent.get(0).getName(),
				payment.getString("C_pcode") + "|" + payment.getString("C_frcode") + "|" + payment.getString("C_Chequeno") + "|"
				+ payment.getString("C_RefNo") + "|" + payment.getString("C_bankName") + "|" + payment.getString("C_cheqAmt") + "|"
				+ payment.getString("C_Remark") + "|" + payment.getString("C_chqImage"));
		// After saving, a broker is returned to the broker grid.
		assertTrue(Launch.next() instanceof GridViewExampleActivity);
	}

	@Test
	public void driversClusterPaymentSavesAChequeWithoutAPhoto() throws Exception {
		StandInServer server = driver();
		// A driver's BrokerMain has only the payment tab.
		cs screen = clusterPayment(server, Launch.fromLauncher(), cs.class.getName());
		// Row 0 is party P01, and save is tapped without choosing a photo.
		cheque(screen, 0).findViewById(R.id.button_save).performClick();
		Launch.until(() -> server.soapCalls("insertclusterpayment").size() == 1);
		JSONObject payment = new JSONObject(server.soapCalls("insertclusterpayment").get(0).soapParams.get("paymentdtl"));
		// Without a photo, C_chqImage is empty and no photo request is sent.
		assertEquals("P01|123456|", payment.getString("C_pcode") + "|" + payment.getString("C_Chequeno") + "|" + payment.getString("C_chqImage"));
		assertTrue(server.jsonRequests("photo").isEmpty());
		// After saving, a driver is returned to the driver grid instead of the broker grid.
		assertTrue(Launch.next() instanceof DrGridViewExampleActivity);
	}
}
