/*
 * Robolectric tests for the admin home grid. Each test queues JSON, SOAP and file replies on the
 * test server, opens one tile with Launch.tile, drives that screen's widgets, and asserts both the
 * query it sent and the texts it shows. grid() queues the lists every md screen loads first, so it
 * runs after backend() and before a tile is opened. The helpers read back the last request of an
 * Ftype, find list rows by their text, wait for queued AsyncTasks, and catch the share intent a
 * screen fires after writing a downloaded PDF to external storage. The last test checks that
 * saving stays disabled while any row dispatches more than its pending quantity.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;


import md.Ageing;
import md.MDAgingbill;
import md.Mdpickslipallocat;
import md.Mdslipsignreport;
import md.collectionre;
import md.mdbill;
import md.mdledger;
import md.mdoverdue;
import md.mdpendingorder;
import md.mdwelcome;
import md.salescollectionreport;
import md.salescoletab;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInServer;

/** The admin's home (MdGridViewExampleActivity): each tile's job, then the packing slip's check of each row's pending quantity. */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeTest {

	/**
	 * Taken from the clock when the class loads, so the year and date expectations follow the day
	 * the tests run.
	 */
	static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * The first of April of this year, which the screens send as their default start date in
	 * several tests below.
	 */
	static final String START = YEAR + "-04-01";
	static final String DATES = "{\"FromAndTodate\":[{\"frdate\":\"01-04-" + YEAR + "\",\"todate\":\"31-03-" + YEAR + "\"}]}";
	static final String TYPES = "{\"Gettypelist\":[{\"Type\":\"RETAIL\"},{\"Type\":\"WHOLESALE\"}]}";
	static final String BROKERS = "{\"BrokerList\":[{\"Br_Name\":\"RAMESH\"},{\"Br_Name\":\"SURESH\"}]}";
	/**
	 * The row with an empty p_Name lets the ledger test check that such a party is left out of the
	 * list.
	 */
	static final String PARTIES = "{\"mdwelcomelist\":[{\"p_Name\":\"ANIL\",\"p_code\":\"P01\"},{\"p_Name\":\"\",\"p_code\":\"P00\"},"
			+ "{\"p_Name\":\"BHARAT\",\"p_code\":\"P02\"}]}";

	/** The admin's (or the manager's) grid, with the lists the md screens share handed to the stand-in. */
	static Activity grid(StandInServer server) {
		// Brokerdetails supplies the FR code that the ledger PDF request later sends as frcode.
		server.json("FromAndTodate", DATES).json("Typelist", TYPES).json("Brokerlist", BROKERS)
				.json("Brokerdetails", "{\"Brokerdetails\":[{\"BR_CODE\":\"B07\"}]}").json("mdwelcomelist", PARTIES);
		return Launch.fromLauncher();
	}

	/** Runs the main looper for a moment (layout, spinner selections, posted work). */
	static void idle() {
		// Advances the looper's clock by 100 ms of simulated time, not real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Waits until the AsyncTasks started so far have run. */
	static void tasksDone() {
		idle();
		boolean[] done = new boolean[1];
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
		// task queued before it. The idle before lets posted starts be queued; the idle after
		// delivers their onPostExecute.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
		Launch.until(() -> done[0]);
		idle();
	}

	/** The query of the last request of an Ftype. */
	static Map<String, String> query(StandInServer server, String ftype) {
		List<StandInServer.Request> found = server.jsonRequests(ftype);
		// A screen can send the same Ftype more than once, and the tests check the latest request.
		return found.get(found.size() - 1).query;
	}

	/** The query values of the last request of an Ftype, joined by "|". */
	static String asked(StandInServer server, String ftype, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			// A key absent from the query appends "null", and an empty value appends nothing.
			sb.append(i == 0 ? "" : "|").append(query(server, ftype).get(keys[i]));
		}
		return sb.toString();
	}

	/** The position of the list row showing this text. */
	static int index(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through the adapter, so rows not laid out on screen are found too.
			if (Launch.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text + " in " + Launch.texts(list));
	}

	/** A view of the list row showing this text, its buttons bound to that row. */
	static View row(ListView list, String text) {
		return list.getAdapter().getView(index(list, text), null, list);
	}

	static void tapRow(ListView list, String text) {
		int i = index(list, text);
		// With a null view, performItemClick still calls the list's OnItemClickListener for
		// position i.
		list.performItemClick(null, i, i);
	}

	static List<String> shown(Activity activity) {
		return Launch.texts(activity.getWindow().getDecorView());
	}

	static void assertShows(List<String> shown, String... texts) {
		assertTrue(shown.toString(), shown.containsAll(List.of(texts)));
	}

	/** The next ACTION_SEND the app starts, after its delayed share. */
	static Uri shared() {
		Intent[] share = new Intent[1];
		// Started activities that are not ACTION_SEND are taken off the queue and skipped.
		Launch.until(() -> (share[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& Intent.ACTION_SEND.equals(share[0].getAction()));
		return share[0].getParcelableExtra(Intent.EXTRA_STREAM);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	static Map<String, String> download(StandInServer server, String path) {
		// Takes the first request for that path, so each test downloads a given PDF path once
		// before checking it.
		return server.requests().stream().filter(r -> r.path.equals(path)).findFirst().get().query;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ledgerListsTheBrokersPartiesAndSharesTheLedgerPdf() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("FRLedger", "{\"FRLedger\":[{\"P_Code\":\"P02\",\"date\":\"02-04-2026\",\"led_account\":\"SALE\",\"Led_ChqNo\":\"\",\"led_vouno\":\"V1\","
				+ "\"Debit\":\"1234567.89\",\"Credit\":\"0\",\"led_amount\":\"1234567.89\",\"led_Billno\":\"B1\",\"BRAND\":\"AGIP\"},"
				+ "{\"P_Code\":\"P02\",\"date\":\"09-04-2026\",\"led_account\":\"BANK\",\"Led_ChqNo\":\"123\",\"led_vouno\":\"V2\","
				+ "\"Debit\":\"0\",\"Credit\":\"400\",\"led_amount\":\"-400\",\"led_Billno\":\"\",\"BRAND\":\"AGIP\"}]}");
		server.file("/APPREPORT/LedgerRpt/Viewledger", "%PDF ledger");
		Activity welcome = Launch.tile(grid(server), "Ledger");
		assertTrue(welcome instanceof mdwelcome);
		welcome.findViewById(R.id.Godate).performClick();
		// With nothing changed, the first broker and the first type are sent.
		assertEquals("RAMESH|RETAIL", asked(server, "mdwelcomelist", "party", "radioselection"));
		ListView parties = welcome.findViewById(R.id.listparty);
		// Each party row shows its name and code, and the party with an empty name is not listed.
		assertEquals(List.of("ANIL", "P01", "BHARAT", "P02"), Launch.texts(parties));
		tapRow(parties, "BHARAT");
		Activity ledger = Launch.next();
		assertTrue(ledger instanceof mdledger);
		assertEquals("BHARAT|RETAIL|" + YEAR + "|RAMESH", asked(server, "FRLedger", "andid", "locat", "fdt", "brname"));
		// Running balance: 1234567.89 debit less 400 credit gives 1234167.89; the credit shows as
		// 400.0.
		assertShows(shown(ledger), "BHARAT", "SALE", "BANK", "1234567.89", "1234167.89", "400.0");
		// Lets the ledger's loads finish before the share button is pressed.
		tasksDone();
		ledger.findViewById(R.id.bb).performClick();
		tasksDone();
		assertTrue(shared().getPath().endsWith("MDLEDGER/.pdf"));
		assertEquals("%PDF ledger", read(new File(Environment.getExternalStorageDirectory(), "MDLEDGER/.pdf")));
		Map<String, String> pdf = download(server, "/APPREPORT/LedgerRpt/Viewledger");
		// frcode comes from Brokerdetails, pcode from the tapped party, and fdate is this year.
		assertEquals("B07|P02|" + YEAR, pdf.get("frcode") + "|" + pdf.get("pcode") + "|" + pdf.get("fdate"));
	}

	@Test
	public void billOutstandingListsThePartysBillsAndSharesABillAndTheOutstandingPdf() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("FRBill", "{\"FRBill\":[{\"P_Code\":\"P01\",\"date\":\"01-05-2026\",\"Ftype\":\"SALE\",\"SAL_ACCOUNT\":\"AGIP\",\"sal_code\":\"SB/101\","
				+ "\"sal_netamt\":\"5000\",\"datediff\":\"30\",\"sal_paidamt\":\"1000\",\"pending\":\"4000\",\"BRAND\":\"AGIP\"},"
				+ "{\"P_Code\":\"P01\",\"date\":\"08-05-2026\",\"Ftype\":\"SALE\",\"SAL_ACCOUNT\":\"AGIP\",\"sal_code\":\"SB/102\","
				+ "\"sal_netamt\":\"2500\",\"datediff\":\"23\",\"sal_paidamt\":\"0\",\"pending\":\"2500\",\"BRAND\":\"AGIP\"}]}");
		server.file("/APPREPORT/salebill/viewbill", "%PDF bill").file("/APPREPORT/OutstandingRpt/Viewoutstanding", "%PDF outstanding");
		Activity welcome = Launch.tile(grid(server), "Bill Outstanding");
		// The broker spinner on this screen starts at ALL, and that value is sent as party.
		assertEquals("ALL", ((Spinner) welcome.findViewById(R.id.ochangecmpmd1)).getSelectedItem());
		welcome.findViewById(R.id.Godate1).performClick();
		assertEquals("ALL|RETAIL", asked(server, "mdwelcomelist", "party", "radioselection"));
		tapRow(welcome.findViewById(R.id.listparty), "ANIL");
		Activity bill = Launch.next();
		assertTrue(bill instanceof mdbill);
		assertEquals("ANIL|PENDING|ALL", asked(server, "FRBill", "andid", "billlocat", "brname"));
		// Each bill shows its pending amount, and the total is 4000 plus 2500, or 6500.0.
		assertShows(shown(bill), "ANIL", "SB/101", "4000.0", "SB/102", "6500.0");
		tasksDone();
		ListView bills = bill.findViewById(R.id.listledger);
		row(bills, "SB/102").findViewById(R.id.t10).performClick();
		tasksDone();
		// The bill number's slash becomes "a" in the file name, so SB/102 is saved as SBa102.pdf.
		assertTrue(shared().getPath().endsWith("SD_VAISHALI_GROUP_mdwht/SBa102.pdf"));
		Map<String, String> pdf = download(server, "/APPREPORT/salebill/viewbill");
		assertEquals("SB/102|SALE", pdf.get("billno") + "|" + pdf.get("ftype"));
		assertEquals("%PDF bill", read(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_mdwht/SBa102.pdf")));
		bill.findViewById(R.id.shared).performClick();
		tasksDone();
		assertTrue(shared().getPath().endsWith("SD_VAISHALI_GROUP_MDBILL/P01.pdf"));
		pdf = download(server, "/APPREPORT/OutstandingRpt/Viewoutstanding");
		// The outstanding PDF is asked for by party code and today's date.
		assertEquals("P01|" + TODAY, pdf.get("pcode") + "|" + pdf.get("todate"));
		assertEquals("%PDF outstanding", read(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_MDBILL/P01.pdf")));
	}

	@Test
	public void salesCollectionTabsShowCollectionAndSalesPerBroker() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("MDCollection", "{\"MDCollection\":[{\"Br_Name\":\"RAMESH\",\"Opening\":\"-1000\",\"TotalCollection\":\"400\",\"Closing\":\"-600\"},"
				+ "{\"Br_Name\":\"SURESH\",\"Opening\":\"2000\",\"TotalCollection\":\"500\",\"Closing\":\"1500\"}]}");
		server.json("MDSales", "{\"MDSales\":[{\"Br_Name\":\"RAMESH\",\"sal_netamt\":\"-7000\"},{\"Br_Name\":\"SURESH\",\"sal_netamt\":\"3000.5\"}]}");
		Activity tabs = Launch.tile(grid(server), "Sales/Colletion");
		assertTrue(tabs instanceof salescoletab);
		android.widget.TabHost host = ((TabActivity) tabs).getTabHost();
		assertEquals("Collection", shadowOf(shadowOf(host).getSpecByTag("First")).getIndicatorLabel());
		Activity collection = Launch.start(shadowOf(shadowOf(host).getSpecByTag("First")).getContentAsIntent());
		assertTrue(collection instanceof collectionre);
		collection.findViewById(R.id.Godate).performClick();
		// The type goes as party, today as ns, START as nse, and brand is BROKER by default.
		assertEquals("RETAIL|" + TODAY + "|" + START + "|BROKER", asked(server, "MDCollection", "party", "ns", "nse", "brand"));
		// Amounts show without their sign, and the totals add those values: openings 1000 + 2000 =
		// 3000.0, collections 400 + 500 = 900.0, closings 600 + 1500 = 2100.0.
		assertShows(shown(collection), "RAMESH", "1000.0", "600.0", "SURESH", "1500.0", "3000.0", "900.0", "2100.0");
		assertEquals("Sales", shadowOf(shadowOf(host).getSpecByTag("Second")).getIndicatorLabel());
		Activity sales = Launch.start(shadowOf(shadowOf(host).getSpecByTag("Second")).getContentAsIntent());
		assertTrue(sales instanceof salescollectionreport);
		((Spinner) sales.findViewById(R.id.ocollection1)).setSelection(1);
		idle();
		sales.findViewById(R.id.Godate).performClick();
		assertEquals("RETAIL|" + TODAY + "|" + START + "|BRAND", asked(server, "MDSales", "party", "ns", "nse", "brand"));
		// -7000 shows as 7000.0, and the total is 7000 + 3000.5 = 10000.5.
		assertShows(shown(sales), "RAMESH", "7000.0", "SURESH", "3000.5", "10000.5");
	}

	@Test
	public void overdueListsTheBrokersOverduePartiesByDays() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("MDBrokerlist", "{\"MDBrokerList\":[{\"br_name\":\"RAMESH\"},{\"br_name\":\"SURESH\"}]}");
		server.json("MDOverdue", "{\"MDOverdue\":[{\"p_name\":\"ANIL\",\"OverByCrDays\":\"12000\",\"OverByCrLimit\":\"0\",\"rmk\":\"CALL\"},"
				+ "{\"p_name\":\"BHARAT\",\"OverByCrDays\":\"3000\",\"OverByCrLimit\":\"500\",\"rmk\":\"\"}]}");
		Activity overdue = Launch.tile(grid(server), "Overdue Outstanding");
		assertTrue(overdue instanceof mdoverdue);
		Spinner types = overdue.findViewById(R.id.frspinner1);
		// The type list must load before the broker is chosen and Go is pressed.
		Launch.until(() -> types.getAdapter() != null);
		((Spinner) overdue.findViewById(R.id.frspinner)).setSelection(1);
		idle();
		// radio1 makes the request group the overdue amounts by DAYS.
		overdue.findViewById(R.id.radio1).performClick();
		overdue.findViewById(R.id.Godate1).performClick();
		assertEquals("SURESH|RETAIL|DAYS", asked(server, "MDOverdue", "andid", "firm", "group"));
		assertShows(shown(overdue), "Party Name", "ANIL", "12000", "CALL", "BHARAT", "3000", "500");
	}

	@Test
	public void complaintsAreClosedAndAnsweredWithASolutionPhoto() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		String complaint = "{\"C_DATE\":\"01-06-2026\",\"C_TIME\":\"10:00\",\"C_CODE\":\"%s\",\"Frname\":\"RAMESH\",\"C_REFNO\":\"R%s\",\"C_CMPTYPE\":\"PUMP\","
				+ "\"partyname\":\"%s\",\"S_SOLUTION\":\"\",\"S_SOLVEBY\":\"\",\"C_ASSIGNTO\":\"MOHAN\",\"C_DESCRIPTION\":\"%s\",\"C_STATUS\":\"PENDING\","
				+ "\"C_IMAGE\":\"http://www.appserver.example/OMS/Images/c.jpg\",\"S_ImgPath\":\"\",\"C_FRCODE\":\"B07\"}";
		server.json("CompList", "{\"CompList\":[" + String.format(complaint, "C01", "1", "ANIL", "Leaking") + ","
				+ String.format(complaint, "C02", "2", "BHARAT", "Noisy") + "]}");
		server.soap("CloseComplaints", "Save Successfully").soap("AddSolution", "Save Successfully");
		// The photo API's reply, answered for the solution photo's upload.
		server.file("/OMS/api/photo", "{\"Result\":\"Success\"}");
		Activity complaints = Launch.tile(grid(server), "Complaint Solution");
		// radio2 lists the pending complaints for this user's code.
		complaints.findViewById(R.id.radio2).performClick();
		assertEquals("PENDING|ADMIN", asked(server, "CompList", "compstatus", "frcode"));
		ListView list = complaints.findViewById(R.id.complainList);
		assertShows(Launch.texts(list), "ANIL", "Leaking", "BHARAT", "Noisy", "MOHAN");
		// close BHARAT's complaint
		row(list, "BHARAT").findViewById(R.id.cancleButton).performClick();
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the close call; the closed complaint's row is then gone from the list.
		tasksDone();
		assertEquals("C02", server.soapCalls("CloseComplaints").get(0).soapParams.get("compcode"));
		assertFalse(Launch.texts(list).contains("BHARAT"));
		// answer ANIL's with a solution and its photo
		row(list, "ANIL").findViewById(R.id.edit_alertBox).performClick();
		AlertDialog solution = (AlertDialog) dialog();
		// The upload button opens a second dialog, and its clickpic starts the camera, which
		// Launch.camera answers with an image.
		solution.findViewById(R.id.sol_photo_upload).performClick();
		dialog().findViewById(R.id.clickpic).performClick();
		Launch.camera(complaints);
		tasksDone();
		((EditText) solution.findViewById(R.id.solution)).setText("New seal");
		((EditText) solution.findViewById(R.id.solby)).setText("MOHAN");
		solution.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tasksDone();
		// The photo name joins "solutionPhoto-", today's date and the complaint code, for example
		// C01.
		String photo = "solutionPhoto-" + TODAY + "_C01.jpg";
		assertEquals(photo, StandIn.ftpUploads("PhotoUpload/ComplainSolImg").get(0).getName());
		// The same file must also go to the photo API as a multipart part with that filename.
		assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/OMS/api/photo") && r.bodyText().contains("filename=\"" + photo + "\"")));
		JSONObject saved = new JSONObject(server.soapCalls("AddSolution").get(0).soapParams.get("solutiondtl"));
		// S_ImgPath is the folder of the complaint's C_IMAGE URL followed by the photo name.
		assertEquals("C01|New seal|MOHAN|http://www.appserver.example/OMS/Images/" + photo, saved.getString("S_compcode") + "|"
				+ saved.getString("S_solution") + "|" + saved.getString("S_Solveby") + "|" + saved.getString("S_ImgPath"));
		// After saving, the screen returns to the admin grid.
		assertTrue(Launch.next() instanceof MdGridViewExampleActivity);
	}

	/**
	 * Each row has a code, a name and a pending quantity ("Panding"), with TSM_Mtr 10 and stock
	 * 50.
	 */
	static final String PICK_ROW = "{\"I_Code\":\"%s\",\"I_NAME1\":\"%s\",\"TSM_Mtr\":\"10\",\"Pack\":\"BOX\",\"Panding\":\"%s\",\"stk\":\"50\"}";

	/** Add Packing Slip after the scan of pick slip PK55, whose rows are handed in. */
	static PackingSlip_Admin packingSlip(StandInServer server, String... rows) {
		server.json("ordernotoParty", "{\"ordernotoParty\":[{\"p_name\":\"ANIL\"},{\"p_name\":\"BHARAT\"}]}");
		server.json("ordernotopickdata", "{\"ordernotopickdata\":[" + String.join(",", rows) + "]}");
		PackingSlip_Admin slip = (PackingSlip_Admin) Launch.tile(grid(server), "Add Packing Slip");
		// Granted before the tap, so the scan button starts the scanner at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		slip.findViewById(R.id.qr_scan).performClick();
		Intent scan = shadowOf(slip).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// Answers the scan with slip PK55, which the screen then uses for both lookups.
		shadowOf(slip).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PK55").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
		idle();
		return slip;
	}

	/** Types a dispatch qty into a row of the slip. */
	static void dispatch(PackingSlip_Admin slip, int row, String qty) {
		// findViewHolderForAdapterPosition finds only rows already laid out; both slips in these
		// tests have two rows.
		RecyclerView rows = slip.findViewById(R.id.packingListView);
		((EditText) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.pk_dispqty)).setText(qty);
	}

	@Test
	public void addPackingSlipLoadsTheScannedSlipAndSavesIt() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.soap("SavePackslip", "Save Successfully");
		PackingSlip_Admin slip = packingSlip(server, String.format(PICK_ROW, "I01", "PUMP", "10"), String.format(PICK_ROW, "I02", "SEAL", "5"));
		assertEquals("PK55|PK55", asked(server, "ordernotoParty", "pickslipno") + "|" + asked(server, "ordernotopickdata", "pickslipno"));
		assertShows(shown(slip), "PK55", "ANIL", "I01", "PUMP", "I02", "SEAL");
		dispatch(slip, 0, "4");
		dispatch(slip, 1, "5");
		// The total dispatch is 4 + 5 = 9.
		assertEquals("9", ((TextView) slip.findViewById(R.id.txgmtr)).getText().toString());
		// Enabled because 4 ≤ 10 and 5 ≤ 5, so a dispatch equal to the pending quantity is
		// allowed.
		assertTrue(slip.findViewById(R.id.pssave).isEnabled());
		slip.findViewById(R.id.driver_radio).performClick();
		slip.findViewById(R.id.amco).performClick();
		((EditText) slip.findViewById(R.id.edpsno)).setText("PS-9");
		slip.findViewById(R.id.pssave).performClick();
		Map<String, String> sent = server.soapCalls("SavePackslip").get(0).soapParams;
		JSONObject main = new JSONObject(sent.get("maindtl"));
		assertEquals("PK55|9|Driver|AMCO|PS-9|YES|" + TODAY, main.getString("T_CODE") + "|" + main.getString("TotDispQty") + "|" + main.getString("PK_Deliverytype")
				+ "|" + main.getString("strradio") + "|" + main.getString("PK_PSNo") + "|" + main.getString("validtype") + "|" + main.getString("DISP_DT"));
		JSONArray lines = new JSONArray(sent.get("subdtl"));
		// Quantities are sent as decimals, so the typed 4 goes out as 4.0.
		assertEquals("I01 4.0 I02 5.0", lines.getJSONObject(0).getString("icode") + " " + lines.getJSONObject(0).getString("txtqty") + " "
				+ lines.getJSONObject(1).getString("icode") + " " + lines.getJSONObject(1).getString("txtqty"));
		// After a save the slip's rows are cleared.
		assertEquals(0, ((RecyclerView) slip.findViewById(R.id.packingListView)).getAdapter().getItemCount());
	}

	@Test
	public void pickSlipAllocationAllocatesTheTickedSlipsToTwoDrivers() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("Driverlist", "{\"Driverlist\":[{\"Drv_Name\":\"RAJU\",\"Drv_Code\":\"D1\"},{\"Drv_Name\":\"VIJAY\",\"Drv_Code\":\"D2\"}]}");
		server.json("Packslipdetails", "{\"Packslipdetails\":[{\"PACK_SLIP_ID\":\"PS1\",\"P_NAME\":\"ANIL\",\"DISP_DT\":\"02-06-2026\",\"DISP_TOT_QTY\":\"9\"},"
				+ "{\"PACK_SLIP_ID\":\"PS2\",\"P_NAME\":\"BHARAT\",\"DISP_DT\":\"03-06-2026\",\"DISP_TOT_QTY\":\"4\"}]}");
		server.soap("Slipallocation", "Save Successfully");
		Activity allocation = Launch.tile(grid(server), "Pick Slip Allocation");
		assertTrue(allocation instanceof Mdpickslipallocat);
		((Spinner) allocation.findViewById(R.id.ochangecmpmd2)).setSelection(1);
		idle();
		((EditText) allocation.findViewById(R.id.searchItemBar)).setText("BHARAT");
		allocation.findViewById(R.id.Godate).performClick();
		// todate carries START and fromdate carries today.
		assertEquals(START + "|" + TODAY, asked(server, "Packslipdetails", "todate", "fromdate"));
		ListView slips = allocation.findViewById(R.id.listledger);
		assertShows(Launch.texts(slips), "PS1", "ANIL", "9", "PS2", "BHARAT", "4");
		row(slips, "PS2").findViewById(R.id.orderca).performClick();
		allocation.findViewById(R.id.cnbt1).performClick();
		AlertDialog confirm = (AlertDialog) dialog();
		// The confirmation shows the count of ticked slips, 1, and the slip's id.
		assertShows(Launch.texts(confirm.getWindow().getDecorView()), "1", "PS2");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Drv_Code holds both driver codes joined by a comma, for the one ticked slip.
		assertEquals("[{\"Drv_Code\":\"D1,D2\",\"PACK_SLIP_ID\":\"PS2\"}]", server.soapCalls("Slipallocation").get(0).soapParams.get("slip"));
		// The slip list is fetched again after the allocation.
		assertEquals(2, server.jsonRequests("Packslipdetails").size());
	}

	@Test
	public void loadPackingReportListsSignedSlipsAndOpensTheirDetails() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("Slipsign", "{\"Slipsign\":[{\"DeliverTo\":\"ANIL\",\"Party_signurl\":\"http://www.images.example/OMS/Images/s1.jpg\",\"Deliverydate\":\"02-06-2026\","
				+ "\"Slip_id\":\"PS1\",\"Cus_pic_url\":\"http://www.images.example/OMS/Images/c1.jpg\"},"
				+ "{\"DeliverTo\":\"BHARAT\",\"Party_signurl\":\"http://www.images.example/OMS/Images/s2.jpg\",\"Deliverydate\":\"03-06-2026\","
				+ "\"Slip_id\":\"PS2\",\"Cus_pic_url\":\"http://www.images.example/OMS/Images/c2.jpg\"}]}");
		String item = "{\"P_Name\":\"BHARAT\",\"P_Code\":\"P02\",\"P_OAdd1\":\"MAIN ROAD\",\"T_CODE\":\"T9\",\"DISP_DT\":\"03-06-2026\",\"Br_Name\":\"RAMESH\","
				+ "\"P_MOBILE\":\"9000000001\",\"P_Other2\":\"\",\"BM_NAME\":\"AGIP\",\"BR_ADD1\":\"DEPOT\",\"I_CODE\":\"%s\",\"I_NAME1\":\"%s\",\"I_HSN\":\"8413\","
				+ "\"MRP\":\"100\",\"DISP_QTY\":\"%s\",\"I_YARN5\":\"1\"}";
		server.json("slipfulldeatils", "{\"slipfulldeatils\":[" + String.format(item, "I01", "PUMP", "2") + "," + String.format(item, "I02", "SEAL", "3") + "]}");
		Activity report = Launch.tile(grid(server), "Load Packing Report");
		assertTrue(report instanceof Mdslipsignreport);
		report.findViewById(R.id.Godate).performClick();
		// type is sent empty, then START, today and ALL for pname.
		assertEquals("|" + START + "|" + TODAY + "|ALL", asked(server, "Slipsign", "type", "todate", "fromdate", "pname"));
		ListView slips = report.findViewById(R.id.listparty);
		assertShows(Launch.texts(slips), "ANIL", "02-06-2026", "BHARAT", "03-06-2026");
		tapRow(slips, "BHARAT");
		Activity details = Launch.next();
		assertTrue(details instanceof Details);
		// The tapped slip's signature URL is passed to Details as the extra "sign".
		assertEquals("http://www.images.example/OMS/Images/s2.jpg", details.getIntent().getStringExtra("sign"));
		assertEquals("PS2", asked(server, "slipfulldeatils", "slipno"));
		// The quantity total is 2 + 3 = 5.0.
		assertShows(shown(details), "BHARAT", "MAIN ROAD", "T9", "I01", "PUMP", "I02", "SEAL", "5.0");
	}

	@Test
	public void agingOpensThePartysAgingBill() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("Aging", "{\"MDAging\":[{\"SAL_ACCOUNT\":\"AGIP\",\"sal_netamt\":\"5000\",\"sal_paidamt\":\"1000\",\"pending\":\"4000\",\"15_Days\":\"4000\","
				+ "\"16_30Days\":\"0\",\"31_45Days\":\"0\",\"46_60Days\":\"0\",\"61_90Days\":\"0\",\"above90Days\":\"0\"},"
				+ "{\"SAL_ACCOUNT\":\"CASTROL\",\"sal_netamt\":\"2500.4\",\"sal_paidamt\":\"0\",\"pending\":\"2500.4\",\"15_Days\":\"0\",\"16_30Days\":\"0\","
				+ "\"31_45Days\":\"0\",\"46_60Days\":\"0\",\"61_90Days\":\"0\",\"above90Days\":\"2500.4\"}]}");
		Activity ageing = Launch.tile(grid(server), "Aging");
		assertTrue(ageing instanceof Ageing);
		((Spinner) ageing.findViewById(R.id.ochangecmpmd1)).setSelection(1);
		idle();
		ageing.findViewById(R.id.Godate).performClick();
		assertEquals("SURESH|RETAIL", asked(server, "mdwelcomelist", "party", "radioselection"));
		tapRow(ageing.findViewById(R.id.listledger), "BHARAT");
		Activity bill = Launch.next();
		assertTrue(bill instanceof MDAgingbill);
		// The party code goes as brand, the type as firm and the chosen broker as startdate.
		assertEquals("P02|RETAIL|SURESH", asked(server, "Aging", "brand", "firm", "startdate"));
		assertShows(shown(bill), "BHARAT", "AGIP", "4000", "CASTROL", "2500.4", "6500");
	}

	@Test
	public void pendingCancelListsTheBrokersPendingOrdersAndCancelsTheTickedOne() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		server.json("SelectedBrokerbrand", "{\"SelectedBrokerbrand\":[{\"brand\":\"AGIP\"},{\"brand\":\"CASTROL\"}]}");
		String order = "{\"T_Code\":\"%s\",\"T_Date\":\"01-06-2026\",\"P_Name\":\"%s\",\"I_CODE\":\"%s\",\"I_Name\":\"PUMP\",\"Ordqty\":\"10\",\"PndQty\":\"4\","
				+ "\"Struser\":\"RAMESH\",\"dt\":\"01-06-2026\"}";
		server.json("pendingorder", "{\"pendingorder\":[" + String.format(order, "T1", "ANIL", "I01") + "," + String.format(order, "T2", "BHARAT", "I02") + "]}");
		server.soap("cancleorder", "Save Successfully");
		Activity pending = Launch.tile(grid(server), "Pending/Cancel");
		assertTrue(pending instanceof mdpendingorder);
		// a search typed before any list has loaded
		((EditText) pending.findViewById(R.id.inputordernotpick)).setText("B");
		((EditText) pending.findViewById(R.id.inputordernotpick)).setText("");
		pending.findViewById(R.id.Godate1).performClick();
		// The logged-in broker is sent as brand.
		assertEquals("RAMESH", asked(server, "SelectedBrokerbrand", "brand"));
		((Spinner) pending.findViewById(R.id.ochangecmpmd1)).setSelection(1);
		idle();
		pending.findViewById(R.id.Godate).performClick();
		// The type sent is Admin, and brand is the second brand picked above.
		assertEquals("RAMESH|" + START + "|" + TODAY + "|Admin|CASTROL", asked(server, "pendingorder", "fbrname", "date1", "date2", "type", "brand"));
		ListView orders = pending.findViewById(R.id.canclelistview);
		assertShows(Launch.texts(orders), "T1", "ANIL", "T2", "BHARAT", "PUMP", "4");
		pending.findViewById(R.id.cnbt1).performClick();
		// With nothing ticked, cancelling only shows a toast and sends no request.
		assertEquals("Please select atleast one", ShadowToast.getTextOfLatestToast());
		assertTrue(server.soapCalls("cancleorder").isEmpty());
		row(orders, "BHARAT").findViewById(R.id.orderca).performClick();
		pending.findViewById(R.id.cnbt1).performClick();
		assertEquals("[{\"tsm_code\":\"T2\",\"tsm_karname\":\"I02\",\"brname\":\"DEMOADMIN\"}]",
				server.soapCalls("cancleorder").get(0).soapParams.get("canclename"));
		// The pending list is fetched again after the cancel.
		assertEquals(2, server.jsonRequests("pendingorder").size());
	}

	@Test
	public void aRowOverItsPendingKeepsSaveDisabledWhateverTheRowsAfterIt() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		PackingSlip_Admin slip = packingSlip(server, String.format(PICK_ROW, "I01", "PUMP", "3"), String.format(PICK_ROW, "I02", "SEAL", "2"));
		// Row 0 dispatches 5 against a pending quantity of 3.
		dispatch(slip, 0, "5");
		dispatch(slip, 1, "1");
		// Save stays off even though row 1's dispatch of 1 ≤ 2 is valid, because row 0 still
		// dispatches 5 against 3.
		assertFalse(slip.findViewById(R.id.pssave).isEnabled());
		dispatch(slip, 0, "3");
		// Lowering row 0 to 3, its pending quantity, enables save again.
		assertTrue(slip.findViewById(R.id.pssave).isEnabled());
	}
}
