/*
 * Exercises the party role's home grid. Each test sets the back end answers with party(), opens a
 * tile through open(), drives the screen's controls, and reads both what the screen shows and what
 * it sent. query() reads the first recorded request of one Ftype, so each expected string shows
 * which preference or response value reaches which request key. back() closes the screen and
 * requires the party grid to come next, and that grid is then used for the next tile. The last
 * test checks that a name with an ampersand is sent as one value.
 */
package party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.Details;
import com.sd.vaishaligroup.Launch;
import com.sd.vaishaligroup.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The party's home grid: its tiles' jobs from the launcher, and the party name's encoding. */
@RunWith(RobolectricTestRunner.class)
public class PartyHomeTest {

	/** The party's start, with the party code register stores and the party's name and brokers. */
	static StandInServer party(String name) throws Exception {
		// With the PARTY role the launcher leads to the party grid, and the screens' requests
		// carry partycode P01 from the vaishaligrp preferences.
		StandInServer server = Launch.backend("PARTY");
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit()
				.putString("partycode", "P01").commit();
		// registerpartyname supplies the party's name, which the screens send under keys such as
		// andid and pname.
		server.json("registerpartyname", "{\"registerpartyname\":[{\"name\":\"" + name + "\"}]}");
		// The first broker has a trailing space, and the queries below expect it trimmed to RAMESH
		// KUMAR.
		server.json("GetPartyfrList", "{\"GetPartyfrList\":[{\"frname\":\"RAMESH KUMAR \"},{\"frname\":\"SURESH\"}]}");
		// Dates come as dd-MM-yyyy, and the slip report sends the start date reordered as
		// 2026-12-01.
		server.json("FromAndTodate", "{\"FromAndTodate\":[{\"frdate\":\"01-12-2026\",\"todate\":\"16-12-2026\"}]}");
		return server;
	}

	/** Taps the tile and lays the screen out, so its spinners select their first rows. */
	static Activity open(String tile) {
		Activity screen = Launch.tile(Launch.fromLauncher(), tile);
		// Running the pending main-looper tasks lets the first selections settle before the test
		// reads requests or views.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static List<String> shown(Activity screen) {
		// Reads the texts under the window's decor view, so every view of the screen is searched,
		// not just one list.
		return Launch.texts(screen.getWindow().getDecorView());
	}

	/** Back from the screen returns to the party grid, which it returns. */
	static Activity back(Activity screen) {
		screen.onBackPressed();
		Activity grid = Launch.next();
		assertTrue(grid instanceof PartyGridViewExampleActivity);
		return grid;
	}

	static String query(StandInServer server, String ftype, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// Only the first recorded request of the Ftype is read. A bar goes before a value only
			// when text already exists. An empty first value therefore leaves no bar, while an
			// empty later value shows as two bars, as in 2026||RAMESH KUMAR.
			sb.append(sb.length() > 0 ? "|" : "").append(server.jsonRequests(ftype).get(0).query.get(key));
		}
		return sb.toString();
	}

	@Test
	public void ledgerListsThePartysLedgerWithABroker() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		server.json("FRLedger", "{\"FRLedger\":["
				+ "{\"P_Code\":\"P01\",\"date\":\"01-04-2026\",\"led_account\":\"SALES\",\"Led_ChqNo\":\"\",\"led_vouno\":\"V1\",\"Debit\":\"1234567.89\",\"Credit\":\"0\",\"led_amount\":\"1234567.89\",\"led_Billno\":\"B1\",\"BRAND\":\"AGIP\"},"
				+ "{\"P_Code\":\"P01\",\"date\":\"05-04-2026\",\"led_account\":\"BANK\",\"Led_ChqNo\":\"654321\",\"led_vouno\":\"V2\",\"Debit\":\"0\",\"Credit\":\"400\",\"led_amount\":\"-400\",\"led_Billno\":\"\",\"BRAND\":\"AGIP\"}]}");
		Activity screen = open("Ledger");
		assertTrue(screen instanceof partyledger);
		// Go sends FRLedger with the broker and dates chosen at that moment.
		screen.findViewById(R.id.Godate1).performClick();
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// locat is Party, fdt is the current year, tdt is empty, and brname is the first broker
		// trimmed.
		assertEquals("KAMAL MOTORS|Party|" + year + "||RAMESH KUMAR", query(server, "FRLedger", "andid", "locat", "fdt", "tdt", "brname"));
		assertEquals("KAMAL MOTORS", query(server, "GetPartyfrList", "partyname"));
		// In the running balance, the 1234567.89 debit less the 400 credit leaves 1234167.89, and
		// the credit shows as 400.0.
		assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("SALES", "654321", "1234567.89", "1234167.89", "400.0")));
		back(screen);
	}

	@Test
	public void billOutstandingListsThePartysBillsOfAFirmAndBroker() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		server.json("partyBillfirm", "{\"partyBillfirm\":[{\"firm\":\"VAISHALI\"},{\"firm\":\"SD\"}]}");
		server.json("FRBill", "{\"FRBill\":["
				+ "{\"P_Code\":\"P01\",\"date\":\"01-04-2026\",\"Ftype\":\"SALE\",\"SAL_ACCOUNT\":\"SALES\",\"sal_code\":\"B1\",\"sal_netamt\":\"1000\",\"datediff\":\"30\",\"sal_paidamt\":\"400\",\"pending\":\"600\",\"BRAND\":\"AGIP\"},"
				+ "{\"P_Code\":\"P01\",\"date\":\"02-04-2026\",\"Ftype\":\"SALE\",\"SAL_ACCOUNT\":\"SALES\",\"sal_code\":\"B2\",\"sal_netamt\":\"250\",\"datediff\":\"29\",\"sal_paidamt\":\"0\",\"pending\":\"250\",\"BRAND\":\"AMCO\"}]}");
		Activity screen = open("Bill Outstanding");
		assertTrue(screen instanceof partybill);
		screen.findViewById(R.id.Godate1).performClick();
		// The firm list is requested with the party code, not the party name.
		assertEquals("P01", query(server, "partyBillfirm", "firm"));
		// billlocat carries the first firm, VAISHALI.
		assertEquals("KAMAL MOTORS|VAISHALI|RAMESH KUMAR", query(server, "FRBill", "andid", "billlocat", "brname"));
		// The pending amounts 600 and 250 total 850.0, which appears both in the list and in
		// total2.
		assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("B1", "B2", "600.0", "850.0")));
		assertEquals("850.0", ((TextView) screen.findViewById(R.id.total2)).getText().toString());
		back(screen);
	}

	@Test
	public void orderFormSavesTheCartOfTheChosenBrandAndType() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		// The brand AGIP has a trailing space, and Itemlist later receives it trimmed.
		server.json("SelectedPartybrand", "{\"SelectedPartybrand\":[{\"brand\":\"AGIP \",\"bmformat\":\"0\"},{\"brand\":\"BOSCH\",\"bmformat\":\"1\"}]}");
		server.json("Typelist", "{\"Gettypelist\":[{\"Type\":\"OIL\"},{\"Type\":\"GREASE\"}]}");
		server.json("Partydetail", "{\"PartyList\":[{\"p_code\":\"P01\",\"p_crlimit\":\"50000\",\"p_brcode\":\"BR01\",\"p_amt\":\"12000\"}]}");
		server.json("Itemlist", "{\"PartyList\":[{\"i_Name1\":\"BLITZ 1L\"},{\"i_Name1\":\"BLITZ 5L\"}]}");
		// Each item name's CheckRegStatus answer is its code, which is shown beside the item in
		// the cart.
		server.soap("CheckRegStatus?name=BLITZ 1L", "I101");
		server.soap("CheckRegStatus?name=BLITZ 5L", "I105");
		// The auto number 41 becomes order code A42, the next number under the A prefix.
		server.soap("CheckRegStatus?type=getautonumber", "41");
		server.soap("SaveOrderRecord", "Save Successfully");
		Activity brands = open("Order Form");
		assertTrue(brands instanceof Partybrandselection);
		assertEquals("KAMAL MOTORS", query(server, "SelectedPartybrand", "brand"));
		brands.findViewById(R.id.Godate1).performClick();
		Activity order = Launch.next();
		assertTrue(order instanceof partyorder);
		// Partydetail receives the party code and OIL, the first type.
		assertEquals("P01|OIL", query(server, "Partydetail", "pname", "getlocat"));
		assertTrue(shown(order).toString(), shown(order).containsAll(List.of("KAMAL MOTORS", "50000", "12000")));
		// Submitting an empty cart sends no SaveOrderRecord.
		order.findViewById(R.id.submitorder).performClick();
		assertTrue(server.soapCalls("SaveOrderRecord").isEmpty());
		EditText quantity = order.findViewById(R.id.addquantity);
		// Adds BLITZ 1L with quantity 4 and BLITZ 5L with quantity 2, picking each from the item
		// dialog, so the total reads 6.
		for (int row = 0; row < 2; row++) {
			order.findViewById(R.id.agipcmplist).performClick();
			ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listparty);
			items.performItemClick(null, row, row);
			quantity.setText(row == 0 ? "4" : "2");
			order.findViewById(R.id.addtocartnew).performClick();
		}
		assertEquals("AGIP|OIL", query(server, "Itemlist", "sftype", "i_Name1"));
		assertEquals("6", ((TextView) order.findViewById(R.id.finaltotalquantity)).getText().toString());
		assertTrue(shown(order).toString(), shown(order).containsAll(List.of("BLITZ 1L", "I101", "BLITZ 5L", "I105")));
		// a quantity past the whole numbers is refused, and the total stays the cart's
		order.findViewById(R.id.agipcmplist).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, 0, 0);
		// 99999999999 is beyond the int range, so this line is not added: the cart keeps 2 rows
		// and a total of 6.
		quantity.setText("99999999999");
		order.findViewById(R.id.addtocartnew).performClick();
		assertEquals("6", ((TextView) order.findViewById(R.id.finaltotalquantity)).getText().toString());
		assertEquals(2, ((ListView) order.findViewById(R.id.listorder)).getAdapter().getCount());
		order.findViewById(R.id.submitorder).performClick();
		StandInServer.Request saved = server.soapCalls("SaveOrderRecord").get(0);
		JSONObject header = new JSONObject(saved.soapParams.get("name"));
		// The header carries code A42, party P01 and total quantity 6, with the brand as br_name
		// and the party's p_brcode BR01 as t_busy.
		assertEquals("A42|P01|6|AGIP|BR01", header.getString("t_code") + "|" + header.getString("t_pcode") + "|" + header.getString("T_Mtr") + "|" + header.getString("br_name")
				+ "|" + header.getString("t_busy"));
		// name1 holds one line per cart row, in the order the rows were added.
		JSONArray lines = new JSONArray(saved.soapParams.get("name1"));
		assertEquals("BLITZ 1L|4|BLITZ 5L|2", lines.getJSONObject(0).getString("TSM_KarName") + "|" + lines.getJSONObject(0).getString("Tsm_Mtr") + "|"
				+ lines.getJSONObject(1).getString("TSM_KarName") + "|" + lines.getJSONObject(1).getString("Tsm_Mtr"));
		// A saved order empties the cart.
		assertEquals(0, ((ListView) order.findViewById(R.id.listorder)).getAdapter().getCount());
		// a number the server gives that is not a number saves no order under the last one's number
		server.soap("CheckRegStatus?type=getautonumber", "NONE");
		order.findViewById(R.id.agipcmplist).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, 0, 0);
		quantity.setText("1");
		order.findViewById(R.id.addtocartnew).performClick();
		order.findViewById(R.id.submitorder).performClick();
		assertEquals(1, server.soapCalls("SaveOrderRecord").size());
		back(order);
	}

	@Test
	public void aHandsetNoPartyIsRegisteredForOpensThePartyScreensWithoutFailing() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		// An empty registerpartyname list leaves the screens without a party name.
		server.json("registerpartyname", "{\"registerpartyname\":[]}");
		Activity grid = back(open("Ledger"));
		grid = back(Launch.tile(grid, "Bill Outstanding"));
		Launch.tile(grid, "Order Form");
		Activity screen = Launch.tile(Launch.next(), "Load Packing Report");
		screen.findViewById(R.id.Godate).performClick();
		// With no party name, the slip report sends no Slipsign request.
		assertTrue(server.jsonRequests("Slipsign").isEmpty());
		back(screen);
	}

	@Test
	public void notPickedListsThePartysOpenOrders() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		server.json("PartyOrderNotPick", "{\"PartyOrderNotPick\":["
				+ "{\"T_CODE\":\"A40\",\"date\":\"01-12-2026\",\"P_NAME\":\"KAMAL MOTORS\",\"BR_NAME\":\"RAMESH\",\"T_MTR\":\"6\",\"Blockmsg\":\"\"},"
				+ "{\"T_CODE\":\"A41\",\"date\":\"02-12-2026\",\"P_NAME\":\"KAMAL MOTORS\",\"BR_NAME\":\"RAMESH\",\"T_MTR\":\"3\",\"Blockmsg\":\"CREDIT LIMIT\"}]}");
		Activity screen = open("Not Picked");
		assertTrue(screen instanceof partyordernotpick);
		// The open-orders request carries the party code under brname.
		assertEquals("P01", query(server, "PartyOrderNotPick", "brname"));
		// The second order's block message is shown along with the orders.
		assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("A40", "A41", "CREDIT LIMIT")));
		back(screen);
	}

	@Test
	public void loadPackingReportListsThePartysSignedSlipsAndOpensOne() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		server.json("Slipsign", "{\"Slipsign\":[{\"DeliverTo\":\"KAMAL MOTORS\",\"Party_signurl\":\"http://127.0.0.1/sign/PS101.jpg\",\"Deliverydate\":\"03-12-2026\",\"Slip_id\":\"PS101\",\"Cus_pic_url\":\"http://127.0.0.1/cus/PS101.jpg\"},"
				+ "{\"DeliverTo\":\"KAMAL MOTORS\",\"Party_signurl\":\"http://127.0.0.1/sign/PS102.jpg\",\"Deliverydate\":\"04-12-2026\",\"Slip_id\":\"PS102\",\"Cus_pic_url\":\"http://127.0.0.1/cus/PS102.jpg\"}]}");
		server.json("slipfulldeatils", "{\"slipfulldeatils\":["
				+ "{\"P_Name\":\"KAMAL MOTORS\",\"P_Code\":\"P01\",\"P_OAdd1\":\"RING ROAD\",\"T_CODE\":\"A77\",\"DISP_DT\":\"02-12-2026\",\"Br_Name\":\"RAMESH\",\"P_MOBILE\":\"9111111111\","
				+ "\"P_Other2\":\"\",\"BM_NAME\":\"AGIP\",\"BR_ADD1\":\"SURAT\",\"I_CODE\":\"I1\",\"I_NAME1\":\"BLITZ 1L\",\"I_HSN\":\"2710\",\"MRP\":\"300\",\"DISP_QTY\":\"4\",\"I_YARN5\":\"1.5\"},"
				+ "{\"P_Name\":\"KAMAL MOTORS\",\"P_Code\":\"P01\",\"P_OAdd1\":\"RING ROAD\",\"T_CODE\":\"A77\",\"DISP_DT\":\"02-12-2026\",\"Br_Name\":\"RAMESH\",\"P_MOBILE\":\"9111111111\","
				+ "\"P_Other2\":\"\",\"BM_NAME\":\"AGIP\",\"BR_ADD1\":\"SURAT\",\"I_CODE\":\"I2\",\"I_NAME1\":\"BLITZ 5L\",\"I_HSN\":\"2710\",\"MRP\":\"1400\",\"DISP_QTY\":\"2\",\"I_YARN5\":\"2.5\"}]}");
		Activity screen = open("Load Packing Report");
		assertTrue(screen instanceof Partyslipsignreport);
		screen.findViewById(R.id.Godate).performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// type is PARTY, and todate carries the range start 01-12-2026 as 2026-12-01. fromdate
		// carries today, and pname carries the party name.
		assertEquals("PARTY|2026-12-01|" + today + "|KAMAL MOTORS", query(server, "Slipsign", "type", "todate", "fromdate", "pname"));
		ListView slips = screen.findViewById(R.id.listparty);
		assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("03-12-2026", "04-12-2026")));
		// Tapping the second slip opens Details for PS102.
		slips.performItemClick(null, 1, 1);
		Activity details = Launch.next();
		assertTrue(details instanceof Details);
		assertEquals("PS102", query(server, "slipfulldeatils", "slipno"));
		// The slip's order A77 and both items are shown, with 6.0 as the dispatched quantities 4
		// plus 2.
		assertTrue(shown(details).toString(), shown(details).containsAll(List.of("A77", "BLITZ 1L", "BLITZ 5L", "6.0", "4.0")));
		back(screen);
	}

	@Test
	public void inquiryShowsThePortalPageOfThePartysBroker() throws Exception {
		StandInServer server = party("KAMAL MOTORS");
		Activity screen = open("Inquiry");
		assertTrue(screen instanceof partyinquiry);
		// The last CheckRegStatus call asks getbroker for this handset's id.
		List<StandInServer.Request> asked = server.soapCalls("CheckRegStatus");
		assertEquals(Launch.ANDROID_ID + "|getbroker", asked.get(asked.size() - 1).soapParams.get("name") + "|"
				+ asked.get(asked.size() - 1).soapParams.get("type"));
		// The page loaded names DEMOBROKER, the broker the back end gives for this handset.
		assertEquals("http://www.portal-host.example/adminhome.aspx?name=DEMOBROKER",
				shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
		back(screen);
	}

	@Test
	public void aPartyNameWithAnAmpersandReachesTheServerWhole() throws Exception {
		// An ampersand sent unencoded would split the value, so the server would see SHREE AUTO
		// and a stray key.
		StandInServer server = party("SHREE AUTO & CO");
		server.json("SelectedPartybrand", "{\"SelectedPartybrand\":[{\"brand\":\"AGIP\",\"bmformat\":\"0\"}]}");
		server.json("partyBillfirm", "{\"partyBillfirm\":[{\"firm\":\"VAISHALI\"}]}");
		// Order Form only opens brand selection, which sends SelectedPartybrand, before going
		// back.
		Activity grid = back(open("Order Form"));
		for (String tile : new String[] { "Load Packing Report", "Ledger", "Bill Outstanding" }) {
			Activity screen = Launch.tile(grid, tile);
			shadowOf(Looper.getMainLooper()).idle();
			// The slip report's Go button has a different id from the ledger's and the bill's.
			screen.findViewById(screen instanceof Partyslipsignreport ? R.id.Godate : R.id.Godate1).performClick();
			grid = back(screen);
		}
		// brand selection, slip report, ledger and bill (with their broker lists) send the name
		List<String> sent = new ArrayList<String>();
		// Every query value holding the name is recorded with its request's Ftype, in request
		// order.
		for (StandInServer.Request request : server.requests()) {
			for (String value : request.query.values()) {
				if (value.contains("SHREE")) {
					sent.add(request.query.get("Ftype") + "=" + value);
				}
			}
		}
		// Each broker list request comes just before the ledger or bill request that uses the
		// broker.
		assertEquals(List.of("SelectedPartybrand=SHREE AUTO & CO", "Slipsign=SHREE AUTO & CO", "GetPartyfrList=SHREE AUTO & CO",
				"FRLedger=SHREE AUTO & CO", "GetPartyfrList=SHREE AUTO & CO", "FRBill=SHREE AUTO & CO"), sent);
	}
}
