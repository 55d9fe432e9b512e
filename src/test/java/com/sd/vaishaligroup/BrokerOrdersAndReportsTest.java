/*
 * Robolectric tests of broker flows: each starts as a broker with branch code BR01, opens a tile
 * of the grid and drives the screen it opens. They check the requests the server recorded, the
 * PDFs saved to external storage and shared, local database values and sent mail. broker()
 * prepares the role and branch code. parties() seeds the year, company, type and party lists used
 * by the party index. party() opens a tile and then a party. shared() waits for the share intent.
 * complaint() fills the complaint form for the second party.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import jakarta.mail.internet.MimeMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInServer;

/** The broker's orders and reports, each from the broker's start through its grid tile. */
@RunWith(RobolectricTestRunner.class)
public class BrokerOrdersAndReportsTest {

	/**
	 * Each test's own Robolectric application; it also serves as the Context for DbHelper.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/** The broker's start with register's getbrcode on the device. */
	static StandInServer broker() throws Exception {
		// getbrcode is stored right after the backend is chosen and before any screen starts, so
		// every branch request in these tests carries BR01.
		StandInServer server = Launch.backend("BROKER");
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit()
				.putString("getbrcode", "BR01").commit();
		return server;
	}

	/** Waits for the share chooser the app starts (permission requests passed over). */
	static void shared() {
		// A one-element array, because the lambda cannot assign to a local variable.
		Intent[] started = new Intent[1];
		Launch.until(() -> {
			// Discards started intents that are not sends, such as permission requests, until a
			// send is found or the queue is empty.
			do {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			} while (started[0] != null && !Intent.ACTION_SEND.equals(started[0].getAction()));
			// True only when a send intent was found; the intents skipped here are consumed and
			// cannot be read again.
			return started[0] != null;
		});
	}

	/** IndexBar's start data: the year, two companies, two types and two parties, the first with "&" in its name. */
	static void parties(StandInServer server) {
		// Two financial years; the requests in later tests start at 2026-04-01, the second year's
		// start date.
		server.json("FromAndTodate", "{\"FromAndTodate\":[{\"frdate\":\"01-04-2025\",\"todate\":\"31-03-2026\"},"
				+ "{\"frdate\":\"01-04-2026\",\"todate\":\"31-03-2027\"}]}");
		server.json("Default.aspx", "{\"andreg\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"BOSCH\"}]}");
		server.json("Typelist", "{\"Gettypelist\":[{\"Type\":\"LOCAL\"},{\"Type\":\"OUTSTATION\"}]}");
		// The "&" in the first party's name checks that it reaches the server unchanged and is
		// encoded in file names.
		server.json("Partylist", "{\"PartyList\":[{\"p_Name\":\"SHAH & SONS\",\"p_code\":\"P01\",\"P_LicNo\":\"\",\"p_view\":\"\"},"
				+ "{\"p_Name\":\"MEHTA\",\"p_code\":\"P02\",\"P_LicNo\":\"\",\"p_view\":\"\"}]}");
	}

	/** Taps the grid's tile that opens IndexBar, then its party in this row; returns the screen that opens. */
	static Activity party(String tile, int row) {
		// Opens the tile from a new launcher start, so each call to party() begins at the grid.
		Activity index = Launch.tile(Launch.fromLauncher(), tile);
		ListView list = index.findViewById(R.id.listView_main);
		// Waits for both seeded parties; row must be 0 or 1.
		Launch.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, row, row);
		// Returns the screen that the party tap started.
		return Launch.next();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Tile 0 is a toggle on usermst.Loginstatus: the first tap sets "T" and the second sets "F"
	 * with a logout toast.
	 */
	@Test
	public void attendanceTappedAgainLogsOut() throws Exception {
		broker();
		GridView tiles = Launch.fromLauncher().findViewById(R.id.gridView1);
		DbHelper db = new DbHelper(app);
		tiles.performItemClick(null, 0, 0);
		assertEquals("T", db.GetVal("select Loginstatus from usermst"));
		tiles.performItemClick(null, 0, 0);
		assertEquals("F", db.GetVal("select Loginstatus from usermst"));
		assertEquals("Logout Success...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void agingBucketOfTheSummaryOpensItsAmountAndTheOutstandingPdf() throws Exception {
		StandInServer server = broker();
		// Two rows: the second carries the amounts shown, so the 31-45 bucket shows 15000 and the
		// pending value shows 90000.
		server.json("FRAGINGOUTSTANDING", "{\"FRAGINGOUTSTANDING\":[{\"Pending\":\"1\",\"0-15Days\":\"1\",\"16-30Days\":\"1\","
				+ "\"31-45Days\":\"1\",\"46-60Days\":\"1\",\"61-90Days\":\"1\",\">@90Days\":\"1\"},{\"Pending\":\"90000\",\"0-15Days\":\"10000\","
				+ "\"16-30Days\":\"20000\",\"31-45Days\":\"15000\",\"46-60Days\":\"16000\",\"61-90Days\":\"9000\",\">@90Days\":\"20000\"}]}");
		server.file("/APPREPORT/OutstandingRpt/Viewoutstanding", "%PDF-1.4 outstanding");
		Launch.fromLauncher();
		// The aging summary dialog is already up after the launcher start; tapping its 31-45 day
		// view opens that bucket.
		ShadowDialog.getLatestDialog().findViewById(R.id.lin_31).performClick();
		Activity bucket = Launch.next();
		Launch.until(() -> text(bucket, R.id.ageamount).length() > 0);
		assertEquals(List.of("31-45 Days", "15000", "90000"), List.of(text(bucket, R.id.agetitle), text(bucket, R.id.ageamount),
				text(bucket, R.id.agepending)));
		// The second FRAGINGOUTSTANDING request, from the bucket screen, carries BR01 as frcode.
		assertEquals("BR01", server.jsonRequests("FRAGINGOUTSTANDING").get(1).query.get("frcode"));
		bucket.findViewById(R.id.agepdf).performClick();
		shared();
		// The saved PDF is named "Outstanding" followed by the branch code, so BR01 gives
		// OutstandingBR01.pdf.
		File pdf = new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_PDF/OutstandingBR01.pdf");
		assertEquals("%PDF-1.4 outstanding", Files.readString(pdf.toPath()));
		assertEquals("BR01", server.jsonRequests("Viewoutstanding").get(0).query.get("frcode"));
	}

	@Test
	public void orderFormSendsTheCartOfTheChosenPartyWhoseAmpersandReachesTheServer() throws Exception {
		StandInServer server = broker();
		parties(server);
		server.json("Partydetail", "{\"PartyList\":[{\"p_code\":\"P01\",\"p_crlimit\":\"50000\",\"p_brcode\":\"B1\",\"P_CrDay\":\"30\",\"p_amt\":\"1200\"}]}");
		server.json("selectedpartybrandlist", "{\"selectedpartybrandlist\":[{\"brand\":\"AGIP\",\"BM_FORMAT\":\"0\"},{\"brand\":\"BOSCH\",\"BM_FORMAT\":\"1\"}]}");
		server.json("Itemlist", "{\"PartyList\":[{\"i_Name1\":\"FILTER\"},{\"i_Name1\":\"PUMP\"}]}");
		server.soap("CheckRegStatus?name=FILTER", "I001").soap("CheckRegStatus?name=PUMP", "I002");
		server.soap("CheckRegStatus?type=getautonumber", "100").soap("SaveOrderRecord", "Save Successfully");
		// Row 0 is "SHAH & SONS"; the brand request must carry the name with its ampersand intact.
		Activity order = party("Order Form", 0);
		assertEquals("SHAH & SONS", server.jsonRequests("selectedpartybrandlist").get(0).query.get("partyname"));
		ListView cart = order.findViewById(R.id.listorder);
		// Submitting with an empty cart sends no save.
		order.findViewById(R.id.submitorder).performClick();
		assertTrue(server.soapCalls("SaveOrderRecord").isEmpty());
		// Round 0 adds FILTER with quantity 3, and round 1 adds PUMP with quantity 2.
		for (int i = 0; i < 2; i++) {
			Launch.until(() -> order.findViewById(R.id.agipcmplist).isShown());
			order.findViewById(R.id.agipcmplist).performClick();
			((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, i, i);
			((EditText) order.findViewById(R.id.addquantity)).setText(String.valueOf(3 - i));
			order.findViewById(R.id.addtocartnew).performClick();
		}
		assertTrue(Launch.texts(cart).containsAll(List.of("I001", "FILTER", "3", "I002", "PUMP", "2")));
		// a quantity past the whole numbers is refused, and the total stays the cart's
		order.findViewById(R.id.agipcmplist).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, 0, 0);
		((EditText) order.findViewById(R.id.addquantity)).setText("99999999999");
		// 99999999999 is larger than the int maximum of 2147483647, so the add is refused and the
		// cart keeps 2 rows.
		order.findViewById(R.id.addtocartnew).performClick();
		assertEquals(2, cart.getAdapter().getCount());
		// Credit limit, balance and credit days come from Partydetail; the total quantity is 3 + 2
		// = 5.
		assertEquals(List.of("50000", "1200", "30", "5"), List.of(text(order, R.id.displaynew), text(order, R.id.balancenew),
				text(order, R.id.crdays), text(order, R.id.finaltotalquantity)));
		order.findViewById(R.id.submitorder).performClick();
		Map<String, String> sent = server.soapCalls("SaveOrderRecord").get(0).soapParams;
		// The header carries A101 as the order number after the server's number 100, the party
		// code P01, total 5 and the branch B1.
		assertTrue(sent.get("name"), sent.get("name").matches(".*\"t_code\":\"A101\".*\"t_pcode\":\"P01\",\"T_Mtr\":\"5\".*\"t_busy\":\"B1\",\"br_name\":\"AGIP\".*"));
		assertTrue(sent.get("name1"), sent.get("name1").matches("\\[\\{.*\"TSM_KarName\":\"FILTER\",\"Tsm_Mtr\":\"3\".*\\},\\{.*\"TSM_KarName\":\"PUMP\",\"Tsm_Mtr\":\"2\".*\\}\\]"));
		// A successful save empties the cart.
		assertEquals(0, cart.getAdapter().getCount());
		// a number the server gives that is not a number saves no order under the last one's number
		server.soap("CheckRegStatus?type=getautonumber", "NONE");
		order.findViewById(R.id.agipcmplist).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, 0, 0);
		((EditText) order.findViewById(R.id.addquantity)).setText("1");
		order.findViewById(R.id.addtocartnew).performClick();
		order.findViewById(R.id.submitorder).performClick();
		assertEquals(1, server.soapCalls("SaveOrderRecord").size());
	}

	@Test
	public void ledgerAndBillsOfTheChosenPartyAreSentToTheEndDateAndSharedAsPdf() throws Exception {
		StandInServer server = broker();
		parties(server);
		server.json("GetPartyfrList", "{\"GetPartyfrList\":[{\"frname\":\"SURAT\"},{\"frname\":\"VAPI\"}]}");
		server.json("FRLedger", "{\"FRLedger\":[{\"P_Code\":\"P02\",\"date\":\"02-04-2026\",\"led_account\":\"SALES\",\"Led_ChqNo\":\"\","
				+ "\"led_vouno\":\"V1\",\"Debit\":\"1234567.89\",\"Credit\":\"0\",\"led_amount\":\"1234567.89\",\"led_Billno\":\"B1\",\"BRAND\":\"AGIP\"},"
				+ "{\"P_Code\":\"P02\",\"date\":\"09-04-2026\",\"led_account\":\"BANK\",\"Led_ChqNo\":\"C7\",\"led_vouno\":\"V2\","
				+ "\"Debit\":\"0\",\"Credit\":\"200\",\"led_amount\":\"-200\",\"led_Billno\":\"\",\"BRAND\":\"AGIP\"}]}");
		server.json("FRBill", "{\"FRBill\":[{\"P_Code\":\"P02\",\"date\":\"02-04-2026\",\"Ftype\":\"SALE\",\"SAL_ACCOUNT\":\"MEHTA\",\"sal_code\":\"S/11\","
				+ "\"sal_netamt\":\"500\",\"datediff\":\"20\",\"sal_paidamt\":\"100\",\"pending\":\"400\",\"BRAND\":\"AGIP\"},{\"P_Code\":\"P02\","
				+ "\"date\":\"05-04-2026\",\"Ftype\":\"SALE\",\"SAL_ACCOUNT\":\"MEHTA\",\"sal_code\":\"S/12\",\"sal_netamt\":\"300\","
				+ "\"datediff\":\"17\",\"sal_paidamt\":\"0\",\"pending\":\"300\",\"BRAND\":\"AGIP\"}]}");
		server.file("/APPREPORT/LedgerRpt/Viewledger", "%PDF ledger").file("/APPREPORT/salebill/viewbill", "%PDF bill");
		FragmentActivity ledger = (FragmentActivity) party("Ledger/Bill", 0);
		// Today's date in yyyy-MM-dd is the end date the ledger and its PDF use.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Frledgerfragment led = (Frledgerfragment) ledger.getSupportFragmentManager().findFragmentById(R.id.brokerledger_container);
		// Waits until the fragment has its party list and stored text before Go is tapped.
		Launch.until(() -> led.getrvalue != null && !led.TextHolder.isEmpty());
		ledger.findViewById(R.id.Godate1).performClick();
		// Query values 1 to 5 are party, type, the current year, today and the first listed
		// branch.
		assertEquals(List.of("SHAH & SONS", "LOCAL", today.substring(0, 4), today, "SURAT"), List.copyOf(server.jsonRequests("FRLedger").get(0).query.values()).subList(1, 6));
		// Closing balance 1234567.89 - 200 = 1234367.89 appears among the rows.
		assertTrue(Launch.texts(ledger.findViewById(R.id.listledger)).containsAll(List.of("SALES", "1234567.89", "BANK", "200", "1234367.89")));
		// The credit total is shown as a double, "200.0", while the debit keeps the form it
		// arrived in.
		assertEquals(List.of("1234567.89", "200.0", "1234367.89"), List.of(text(ledger, R.id.totaldb), text(ledger, R.id.totalcr), text(ledger, R.id.total)));
		ledger.findViewById(R.id.bb).performClick();
		shared();
		assertEquals(today, server.jsonRequests("Viewledger").get(0).query.get("todate"));
		// The file name is the party code plus the URL-encoded name: "SHAH & SONS" becomes
		// SHAH%20%26%20SONS.
		assertEquals("%PDF ledger", Files.readString(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_LEDGER/P01SHAH%20%26%20SONS.pdf").toPath()));

		// The bill button swaps the container's fragment to Frbillfragment in the same activity.
		ledger.findViewById(R.id.brokerledger_bill).performClick();
		Launch.until(() -> ledger.getSupportFragmentManager().findFragmentById(R.id.brokerledger_container) instanceof Frbillfragment);
		Frbillfragment bill = (Frbillfragment) ledger.getSupportFragmentManager().findFragmentById(R.id.brokerledger_container);
		Launch.until(() -> bill.getrvalue != null && !bill.TextHolder.isEmpty());
		((RadioButton) ledger.findViewById(R.id.radio2)).setChecked(true);
		// Choosing the second radio button sends PENDING as the bill filter.
		assertEquals(List.of("SHAH & SONS", "PENDING", "SURAT"), List.copyOf(server.jsonRequests("FRBill").get(0).query.values()).subList(1, 4));
		// Every branch-list request, from either fragment, is for the same chosen party.
		assertEquals(Set.of("SHAH & SONS"), server.jsonRequests("GetPartyfrList").stream().map(r -> r.query.get("partyname")).collect(Collectors.toSet()));
		ListView bills = ledger.findViewById(R.id.listledger1);
		// "700.0" is the running pending total: 400 for S/11 plus 300 for S/12.
		assertTrue(Launch.texts(bills).containsAll(List.of("S/11", "400.0", "S/12", "700.0")));
		bills.getAdapter().getView(1, null, bills).findViewById(R.id.t10).performClick();
		shared();
		assertEquals("S/12", server.jsonRequests("viewbill").get(0).query.get("billno"));
		// Bill S/12 is saved as Sa12.pdf, so the slash never becomes a path separator.
		assertEquals("%PDF bill", Files.readString(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP/Sa12.pdf").toPath()));
	}

	@Test
	public void overdueListsThePartiesInTheChosenOrder() throws Exception {
		StandInServer server = broker();
		server.json("FROverdue", "{\"FROverdue\":[{\"p_name\":\"SHAH\",\"OverByCrDays\":\"12\",\"OverByCrLimit\":\"0\",\"rmk\":\"CALL\"},"
				+ "{\"p_name\":\"MEHTA\",\"OverByCrDays\":\"0\",\"OverByCrLimit\":\"5000\",\"rmk\":\"\"}]}");
		Activity overdue = Launch.tile(Launch.fromLauncher(), "Overdue Outstanding");
		((RadioButton) overdue.findViewById(R.id.radio2)).setChecked(true);
		overdue.findViewById(R.id.Godate1).performClick();
		// The second radio button sends LIMIT as the order; the device id comes before it.
		assertEquals(List.of(Launch.ANDROID_ID, "LIMIT"), List.copyOf(server.jsonRequests("FROverdue").get(0).query.values()).subList(1, 3));
		// The list's texts begin with the four header labels, then each row; the empty remark adds
		// no text.
		assertEquals(List.of("Party Name", "OverByCrDays", "OverByCrLimit", "Remark", "SHAH", "12", "0", "CALL", "MEHTA", "0", "5000"),
				Launch.texts(overdue.findViewById(R.id.overduelist)));
	}

	@Test
	public void notPickedListsTheBrokersOrdersAndDeletesOne() throws Exception {
		StandInServer server = broker();
		server.json("SelectedBrokerbrand", "{\"SelectedBrokerbrand\":[{\"brand\":\"AGIP\"},{\"brand\":\"BOSCH\"}]}");
		String first = "{\"T_CODE\":\"A101\",\"T_MTR\":\"5\",\"fdate\":\"01-12-2026\",\"P_NAME\":\"SHAH\",\"BR_NAME\":\"DEMOBROKER\",\"Blockmsg\":\"\"}";
		server.json("frordernotpick", "{\"frordernotpick\":[" + first + ",{\"T_CODE\":\"B7\",\"T_MTR\":\"2\",\"fdate\":\"02-12-2026\","
				+ "\"P_NAME\":\"MEHTA\",\"BR_NAME\":\"DEMOBROKER\",\"Blockmsg\":\"BLOCKED\"}]}");
		server.soap("deletenotpickorder", "Delete Successfully");
		// The tile opens the not-picked screen; the brand request is sent with the broker name.
		ordernotpick screen = (ordernotpick) Launch.tile(Launch.fromLauncher(), "Not Picked");
		assertEquals("DEMOBROKER", server.jsonRequests("SelectedBrokerbrand").get(0).query.get("brand"));
		Launch.until(() -> screen.getrvalue != null);
		screen.findViewById(R.id.Godate1).performClick();
		assertEquals(List.of("DEMOBROKER", "ALL"), List.copyOf(server.jsonRequests("frordernotpick").get(0).query.values()).subList(1, 3));
		ListView list = screen.findViewById(R.id.ordernotlist);
		assertEquals(List.of("A101", "01-12-2026", "SHAH", "DEMOBROKER", "5", "B7", "02-12-2026", "MEHTA", "DEMOBROKER", "2", "BLOCKED"), Launch.texts(list));
		// The reply is replaced before the delete, so the reload after it returns only A101.
		server.json("frordernotpick", "{\"frordernotpick\":[" + first + "]}");
		list.getAdapter().getView(1, null, list).findViewById(R.id.delet).performClick();
		// A second frordernotpick request shows the delete triggered a reload.
		Launch.until(() -> server.jsonRequests("frordernotpick").size() == 2);
		// Deleting row 1 sends its order number, B7.
		assertEquals("B7", server.soapCalls("deletenotpickorder").get(0).soapParams.get("orderno"));
		Launch.until(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void pendingOrdersAreListedCancelledAndSharedAsPdf() throws Exception {
		StandInServer server = broker();
		parties(server);
		server.json("SelectedBrokerbrand", "{\"SelectedBrokerbrand\":[{\"brand\":\"AGIP\"},{\"brand\":\"BOSCH\"}]}");
		server.json("pendingorder", "{\"pendingorder\":[{\"T_Code\":\"A101\",\"T_Date\":\"01-12-2026\",\"P_Name\":\"SHAH\",\"I_CODE\":\"I001\","
				+ "\"I_Name\":\"FILTER\",\"Ordqty\":\"3\",\"PndQty\":\"3\",\"Struser\":\"DEMOBROKER\",\"dt\":\"15\"},{\"T_Code\":\"A102\","
				+ "\"T_Date\":\"02-12-2026\",\"P_Name\":\"MEHTA\",\"I_CODE\":\"I002\",\"I_Name\":\"PUMP\",\"Ordqty\":\"2\",\"PndQty\":\"1\","
				+ "\"Struser\":\"DEMOBROKER\",\"dt\":\"14\"}]}");
		server.soap("cancleorder", "Save Successfully").file("/APPREPORT/CancelPendingOrder/ViewCancelpendorder", "%PDF pending");
		pendingorder screen = (pendingorder) Launch.tile(Launch.fromLauncher(), "Pending/Cancel");
		// One pendingorder request is made at start and a second one follows, so the test waits
		// for both.
		Launch.until(() -> server.jsonRequests("pendingorder").size() == 2 && !screen.TextHolder.isEmpty());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The second request: broker name, the second year's start 2026-04-01, today, the role
		// label and the first brand.
		assertEquals(List.of("DEMOBROKER", "2026-04-01", today, "Broker", "AGIP"), List.copyOf(server.jsonRequests("pendingorder").get(1).query.values()).subList(1, 6));
		ListView list = screen.findViewById(R.id.canclelistview);
		assertTrue(Launch.texts(list).containsAll(List.of("A101", "SHAH", "FILTER", "A102", "MEHTA", "PUMP")));
		// Row 0 is ticked, row 1 is ticked, then row 0 is unticked, so only A102 is cancelled.
		CheckBox first = list.getAdapter().getView(0, null, list).findViewById(R.id.orderca);
		first.performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.orderca).performClick();
		first.performClick();
		screen.findViewById(R.id.cnbt1).performClick();
		assertEquals("[{\"tsm_code\":\"A102\",\"tsm_karname\":\"I002\",\"brname\":\"DEMOBROKER\"}]",
				server.soapCalls("cancleorder").get(0).soapParams.get("canclename"));
		// A third pendingorder request shows the cancel reloaded the list.
		assertEquals(3, server.jsonRequests("pendingorder").size());
		((Spinner) screen.findViewById(R.id.partylist)).setSelection(2);
		// Spinner position 2 sets the party code to P02, which the PDF request then sends.
		Launch.until(() -> "P02".equals(screen.statecode));
		screen.findViewById(R.id.Pending1).performClick();
		shared();
		assertEquals("P02", server.jsonRequests("ViewCancelpendorder").get(0).query.get("pcode"));
		assertEquals("%PDF pending", Files.readString(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_pending/P02.pdf").toPath()));
	}

	@Test
	public void reportTabsListTheBooksOfTheChosenPartyAndGoReloadsThemForThePickedDates() throws Exception {
		StandInServer server = broker();
		parties(server);
		String rows = "[{\"date\":\"03-04-2026\",\"led_account\":\"HDFC\",\"led_chqno\":\"C1\",\"led_vouno\":\"V1\",\"debit\":\"700\","
				+ "\"credit\":\"0\",\"led_type\":\"SALE\",\"led_amount\":\"700\"},{\"date\":\"04-04-2026\",\"led_account\":\"CASH\","
				+ "\"led_chqno\":\"C2\",\"led_vouno\":\"V2\",\"debit\":\"0\",\"credit\":\"90\",\"led_type\":\"RETURN\",\"led_amount\":\"90\"}]";
		// Pairs each tab tag with its endpoint and reply key; all three books get the same two
		// rows.
		String[][] tabs = { { "First", "bankbook" }, { "Second", "cashbook" }, { "Three", "Salesbook" } };
		for (String[] tab : tabs) {
			server.json(tab[1], "{\"" + tab[1] + "\":" + rows + "}");
		}
		// Row 1 opens the report tabs for MEHTA.
		TabActivity reports = (TabActivity) party("Report", 1);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (String[] tab : tabs) {
			Activity book = Launch.start(shadowOf(shadowOf(reports.getTabHost()).getSpecByTag(tab[0])).getContentAsIntent());
			// The first request of each book sends broker, 2026-04-01, today, the party and ALL.
			assertEquals(List.of("DEMOBROKER", "2026-04-01", today, "MEHTA", "ALL"), List.copyOf(server.jsonRequests(tab[1]).get(0).query.values()).subList(1, 6));
			assertTrue(Launch.texts(book.findViewById(R.id.listledger)).containsAll(List.of("HDFC", "V1", "700", "CASH", "V2", "90")));
			((EditText) book.findViewById(R.id.startdate)).setText("05-06-2026");
			((EditText) book.findViewById(R.id.enddate)).setText("20-06-2026");
			book.findViewById(R.id.Godate).performClick();
			assertEquals(tab[1], List.of("2026-06-05", "2026-06-20"), List.copyOf(server.jsonRequests(tab[1]).get(1).query.values()).subList(2, 4));
		}
	}

	@Test
	public void loadPackingReportListsTheSignedSlipsAndOpensOnesDetails() throws Exception {
		StandInServer server = broker();
		parties(server);
		server.json("registerpartyname", "{\"registerpartyname\":[{\"name\":\"OLD\"},{\"name\":\"DEMOBROKER\"}]}");
		server.json("Slipsign", "{\"Slipsign\":[{\"DeliverTo\":\"SHAH\",\"Party_signurl\":\"http://images.example/OMS/Images/s1.jpg\","
				+ "\"Deliverydate\":\"10-12-2026\",\"Slip_id\":\"PS1\",\"Cus_pic_url\":\"http://images.example/OMS/Images/c1.jpg\"},"
				+ "{\"DeliverTo\":\"MEHTA\",\"Party_signurl\":\"http://images.example/OMS/Images/s 2.jpg\",\"Deliverydate\":\"11-12-2026\","
				+ "\"Slip_id\":\"PS2\",\"Cus_pic_url\":\"http://images.example/OMS/Images/c2.jpg\"}]}");
		String line = "\"P_Name\":\"MEHTA\",\"P_Code\":\"P02\",\"P_OAdd1\":\"RING ROAD\",\"T_CODE\":\"A101\",\"DISP_DT\":\"11-12-2026\","
				+ "\"Br_Name\":\"DEMOBROKER\",\"P_MOBILE\":\"9000000001\",\"P_Other2\":\"\",\"BM_NAME\":\"AGIP\",\"BR_ADD1\":\"SURAT\"";
		server.json("slipfulldeatils", "{\"slipfulldeatils\":[{" + line + ",\"I_CODE\":\"I001\",\"I_NAME1\":\"FILTER\",\"I_HSN\":\"8421\","
				+ "\"MRP\":\"250\",\"DISP_QTY\":\"3\",\"I_YARN5\":\"1.5\"},{" + line + ",\"I_CODE\":\"I002\",\"I_NAME1\":\"PUMP\","
				+ "\"I_HSN\":\"8413\",\"MRP\":\"900\",\"DISP_QTY\":\"2\",\"I_YARN5\":\"2\"}]}");
		Activity slips = Launch.tile(Launch.fromLauncher(), "Load Packing Report");
		slips.findViewById(R.id.Godate).performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The slip request sends the role, the second year's start, today and the registered name
		// DEMOBROKER.
		assertEquals(List.of("BROKER", "2026-04-01", today, "DEMOBROKER"), List.copyOf(server.jsonRequests("Slipsign").get(0).query.values()).subList(1, 5));
		ListView list = slips.findViewById(R.id.listparty);
		assertTrue(Launch.texts(list).containsAll(List.of("SHAH", "10-12-2026", "MEHTA", "11-12-2026")));
		list.performItemClick(null, 1, 1);
		Activity details = Launch.next();
		// The space in the second slip's sign URL is passed on encoded as %20.
		assertEquals("http://images.example/OMS/Images/s%202.jpg", details.getIntent().getStringExtra("sign"));
		assertEquals("PS2", server.jsonRequests("slipfulldeatils").get(0).query.get("slipno"));
		// The detail totals sum both lines: quantities 3 + 2 = 5.0, and I_YARN5 values 1.5 + 2 =
		// 3.5.
		assertTrue(Launch.texts(details.getWindow().getDecorView()).containsAll(List.of("PS2", "A101", "MEHTA", "P02", "RING ROAD", "AGIP",
				"I001", "FILTER", "3", "I002", "PUMP", "2", "5.0", "3.5")));
	}

	/** Opens Add Complaint from the grid and fills it in for the second party, its mail settings loaded. */
	static Complain complaint(StandInServer server) throws Exception {
		// The mail settings file has three lines, and the third gives the complaint recipient.
		parties(server);
		server.json("stafflist", "{\"stafflist\":[{\"staffname\":\"RAVI\",\"staffcode\":\"S1\"},{\"staffname\":\"ANIL\",\"staffcode\":\"S2\"}]}");
		server.file("/oms/SDAPPMAILSETTING.TXT", "admin@example.com\nsecret\nSD-party@example.com\n").soap("Addcomplaints", "Save Successfully");
		Complain form = (Complain) Launch.tile(Launch.fromLauncher(), "Add Complaint");
		((Spinner) form.findViewById(R.id.partylist)).setSelection(1);
		// Waits until the party code, the first staff name and the mail settings holding an "@"
		// are all loaded; saving earlier would send empty values.
		Launch.until(() -> "P02".equals(form.statecode) && "RAVI".equals(form.staffname) && form.TextHolder.contains("@"));
		((RadioButton) form.findViewById(R.id.rdparty)).setChecked(true);
		((EditText) form.findViewById(R.id.subject)).setText("leakage");
		((EditText) form.findViewById(R.id.message)).setText("pump leaks");
		((EditText) form.findViewById(R.id.refno)).setText("r9");
		return form;
	}

	@Test
	public void complaintWithoutPhotoIsSavedAndReturnsToTheBrokersGrid() throws Exception {
		StandInServer server = broker();
		Complain form = complaint(server);
		form.findViewById(R.id.save).performClick();
		assertTrue(Launch.next() instanceof GridViewExampleActivity);
		JSONObject sent = new JSONObject(server.soapCalls("Addcomplaints").get(0).soapParams.get("complaintsdtl"));
		// Subject, message and reference are sent in upper case, for example "r9" becomes R9;
		// other complaint is 0, status is 0 and the branch is BR01.
		assertEquals("P02|RAVI|0|LEAKAGE|PUMP LEAKS|R9||0|BR01", String.join("|", sent.getString("C_PCODE"), sent.getString("C_ASSIGNTO"),
				sent.getString("C_OTHERCOM"), sent.getString("C_CMPTYPE"), sent.getString("C_DESCRIPTION"), sent.getString("C_REFNO"),
				sent.getString("C_IMAGE"), sent.getString("C_STATUS"), sent.getString("C_FRCODE")));
	}

	@Test
	public void complaintTheServerDoesNotSaveStaysOnTheFormAndIsNotMailed() throws Exception {
		StandInServer server = broker();
		Complain form = complaint(server);
		// Changed after the form is filled, so only the save receives "Not Saved".
		server.soap("Addcomplaints", "Not Saved");
		form.findViewById(R.id.save).performClick();
		Launch.until(() -> server.soapCalls("Addcomplaints").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(form.isFinishing());
		// No mail arrives within 3 seconds when the save is refused.
		assertFalse(StandIn.mail.waitForIncomingEmail(3000, 1));
	}

	@Test
	public void complaintPhotoIsUploadedByFtpAndHttpAndTheComplaintMailed() throws Exception {
		StandInServer server = broker();
		server.file("/OMS/api/photo", "{\"Result\":\"Success\"}");
		Complain form = complaint(server);
		form.findViewById(R.id.compImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.clickpic).performClick();
		// Returns a camera result to the form; the compressed copy's path then appears in
		// ownerurl.
		Launch.camera(form);
		Launch.until(() -> form.ownerurl.contains("SD_COMPRESS"));
		String name = new File(form.ownerurl).getName();
		form.findViewById(R.id.save).performClick();
		Launch.next();
		List<File> uploaded = StandIn.ftpUploads("PhotoUpload/ComplainImg");
		// Exactly one file is uploaded, and it carries the compressed photo's name.
		assertEquals(List.of(1, name), List.of(uploaded.size(), uploaded.get(0).getName()));
		assertTrue(server.jsonRequests("photo").get(0).body.length > 0);
		// C_IMAGE is the images URL followed by the uploaded file name.
		assertEquals("http://www.appserver.example/OMS/Images/" + name,
				new JSONObject(server.soapCalls("Addcomplaints").get(0).soapParams.get("complaintsdtl")).getString("C_IMAGE"));
		Launch.until(() -> StandIn.mail.getReceivedMessages().length == 1);
		MimeMessage mail = StandIn.mail.getReceivedMessages()[0];
		// The recipient is the third settings line without its leading prefix, the subject is the
		// party name MEHTA, and the body is the message as typed, not upper-cased.
		assertEquals(List.of("party@example.com", "MEHTA", "pump leaks"), List.of(mail.getAllRecipients()[0].toString(), mail.getSubject(),
				GreenMailUtil.getBody(mail).trim()));
	}
}
