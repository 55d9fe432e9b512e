/*
 * Robolectric tests for screens that are opened straight from an intent after a normal launcher
 * start. Each test picks a backend role with Launch.backend, then calls Launch.fromLauncher. After
 * that it seeds SQLite tables, the "vaishaligrp" preferences or server replies, and starts the
 * screen under test. The tests check the rows, dialogs, web views and files the screen produces,
 * and the requests the server recorded. The fields app and prefs hold the context and preferences
 * file that the screens also read and write. The filled helper blocks until a list's adapter
 * reaches an expected row count.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalor.androidindexbar.Typelist;
import com.briratia.help.Database_Helper;
import com.vg.help.DbHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import md.Notification;
import md.mdledger;
import standin.StandInServer;

/** The screens that nothing in the app starts, started as Android starts them after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class AndroidStartedScreensTest {

	/**
	 * Each test gets a new application from Robolectric, so both fields point at that test's own
	 * context and preferences.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file is used by the screens, so values put here before a start reach
	 * them, and values they store can be read back here.
	 */
	SharedPreferences prefs = app.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);

	/**
	 * Returns the list once its adapter exists and holds exactly rows items; the null check comes
	 * first because the adapter can still be unset when getCount would be called.
	 */
	static ListView filled(Activity screen, int id, int rows) {
		ListView list = screen.findViewById(id);
		Launch.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	@Test
	public void errorListsTheMstRowsAndFiltersThem() throws Exception {
		// The backend role is chosen before the launcher start so that start already talks to the
		// BROKER server replies.
		Launch.backend("BROKER");
		Launch.fromLauncher();
		SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
		// An mst row has four columns; the first holds the device id, then two coordinates and a
		// timestamp.
		db.execSQL("insert into mst values(?,?,?,?)", new Object[] { Launch.ANDROID_ID, "72.8311", "21.1702", "2024-05-01 10:15" });
		db.execSQL("insert into mst values(?,?,?,?)", new Object[] { Launch.ANDROID_ID, "73.1812", "22.3072", "2024-05-02 11:40" });
		Activity screen = Launch.start(new Intent(app, error.class));
		// Both inserted rows must show before the filter is typed, so the test proves that every
		// row was loaded first.
		ListView list = filled(screen, R.id.ordernotlist, 2);
		assertTrue(Launch.texts(list).containsAll(List.of("72.8311", "21.1702", "73.1812", "2024-05-02 11:40")));
		((EditText) screen.findViewById(R.id.inputordernotpick)).setText("73.1");
		// The text "73.1" matches only the second row's first coordinate, so exactly one row is
		// left.
		Launch.until(() -> list.getAdapter().getCount() == 1);
		// An exact list shows that the filtered row displays all four columns in table order,
		// device id first.
		assertEquals(List.of(Launch.ANDROID_ID, "73.1812", "22.3072", "2024-05-02 11:40"), Launch.texts(list));
	}

	@Test
	public void adminMainHasTheLedgerTabOverThePartysLedgerAndTheEmptyBillTab() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		Launch.fromLauncher();
		prefs.edit().putString("newwel", "ALPHA & CO").putString("radiovalue", "SD").commit();
		// Two ledger rows: debit 1000, then credit 400, so the balance the screen shows is 1000 -
		// 400 = 600, displayed as "600.0".
		server.json("FRLedger", "{\"FRLedger\":[{\"P_Code\":\"P01\",\"date\":\"01-04-2024\",\"led_account\":\"SALE\",\"Led_ChqNo\":\"\",\"led_vouno\":\"V1\","
				+ "\"Debit\":\"1000\",\"Credit\":\"0\",\"led_amount\":\"1000\",\"led_Billno\":\"B1\",\"BRAND\":\"AGIP\"},"
				+ "{\"P_Code\":\"P01\",\"date\":\"05-04-2024\",\"led_account\":\"RECEIPT\",\"Led_ChqNo\":\"445566\",\"led_vouno\":\"V2\","
				+ "\"Debit\":\"0\",\"Credit\":\"400\",\"led_amount\":\"-400\",\"led_Billno\":\"B2\",\"BRAND\":\"AGIP\"}]}");
		// AdminMain is a TabActivity, so its TabHost is read to inspect the two tab specs by tag.
		TabHost tabs = ((TabActivity) Launch.start(new Intent(app, AdminMain.class))).getTabHost();
		ShadowTabHost shadowTabs = shadowOf(tabs);
		assertEquals("Ledger", shadowOf(shadowTabs.getSpecByTag("First")).getIndicatorLabel());
		assertEquals("Bill", shadowOf(shadowTabs.getSpecByTag("Second")).getIndicatorLabel());
		// Starts the intent behind the "First" tab to get the activity that the tab would host.
		Activity ledger = Launch.start(shadowOf(shadowTabs.getSpecByTag("First")).getContentAsIntent());
		assertTrue(ledger instanceof mdledger);
		assertEquals("ALPHA & CO", server.jsonRequests("FRLedger").get(0).query.get("andid"));
		assertTrue(Launch.texts(ledger.getWindow().getDecorView()).containsAll(List.of("SALE", "445566", "600.0")));
		// with no ledger PDF on the server, share sends nothing
		ledger.findViewById(R.id.bb).performClick();
		// Background work is finished and the main looper is run 5 seconds ahead, so any delayed
		// share would have started by now.
		AdminHomeTest.tasksDone();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Drains every intent started so far and checks that none is a send; an empty queue ends
		// the loop.
		for (Intent started; (started = shadowOf((Application) app).getNextStartedActivity()) != null;) {
			assertNotEquals(Intent.ACTION_SEND, started.getAction());
		}
		Activity bill = Launch.start(shadowOf(shadowTabs.getSpecByTag("Second")).getContentAsIntent());
		assertTrue(bill instanceof DriverImageUploadReport);
		// An empty text list means the bill tab's content view holds no text at all.
		assertEquals(List.of(), Launch.texts(bill.findViewById(android.R.id.content)));
		// the broker's image report is the first commit's empty screen as well
		assertEquals(List.of(), Launch.texts(Launch.start(new Intent(app, broker_image_report.class)).findViewById(android.R.id.content)));
	}

	@Test
	public void bchequenewShowsTheLoginOfItsDialogAndOpenOpensItAgain() throws Exception {
		Launch.backend("BROKER");
		Launch.fromLauncher();
		Activity screen = Launch.start(new Intent(app, bchequenew.class));
		// The login dialog is already showing when the screen starts, without any tap.
		AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancelling closes the first dialog, so the button tap below has to make a new one.
		login.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Launch.until(() -> !login.isShowing());
		screen.findViewById(R.id.button).performClick();
		// The condition needs a different dialog instance that is showing, so the old one, even if
		// shown again, does not count.
		Launch.until(() -> ShadowDialog.getLatestDialog() != login && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.edit_username)).setText("ramesh");
		((EditText) again.findViewById(R.id.edit_password)).setText("secret");
		// Confirming copies both typed fields into the screen's two text views, as the next
		// asserts show.
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.until(() -> !again.isShowing());
		assertEquals("ramesh", ((TextView) screen.findViewById(R.id.textview_username)).getText().toString());
		assertEquals("secret", ((TextView) screen.findViewById(R.id.textview_password)).getText().toString());
	}

	@Test
	public void inquiryOpensThePortalPageOfTheRegisteredName() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		// The "user" extra is the name that appears in the loaded portal URL.
		Activity screen = Launch.start(new Intent(app, inquiry.class).putExtra("user", "DEMOBROKER"));
		WebView web = screen.findViewById(R.id.webView1);
		Launch.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://www.portal.example/adminhome.aspx?name=DEMOBROKER", shadowOf(web).getLastLoadedUrl());
		List<StandInServer.Request> lookups = server.jsonRequests("GetRegDetail");
		// Takes the newest GetRegDetail request, so lookups made during the launcher start do not
		// affect the check.
		assertEquals(Launch.ANDROID_ID, lookups.get(lookups.size() - 1).query.get("andid"));
	}

	@Test
	public void notificationOpensTheClientPortalOnTheConfiguredHost() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		Launch.fromLauncher();
		// The config file's first line is the host; the loaded URL is built on that host and not
		// on the second line.
		server.file("/sdappconfig.txt", "portal.vg.example\n127.0.0.1\n");
		Activity screen = Launch.start(new Intent(app, Notification.class).putExtra("user", "DEMOADMIN"));
		WebView web = screen.findViewById(R.id.webView1);
		Launch.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://portal.vg.example/clientportal/binduserlogindetails.aspx", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void dbsettingBacksUpRestoresAndExportsItems() throws Exception {
		Launch.backend("BROKER");
		Launch.fromLauncher();
		SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
		// Item_mst has three columns: id, code and name.
		db.execSQL("insert into Item_mst values(?,?,?)", new Object[] { "1", "N01", "NUT" });
		db.execSQL("insert into Item_mst values(?,?,?)", new Object[] { "2", "B02", "BOLT" });
		Activity screen = Launch.start(new Intent(app, dbsetting.class));
		// Backing up comes before the delete, so the restore below has to bring back row 2 from
		// the backup.
		screen.findViewById(R.id.backupbutton).performClick();
		db.execSQL("delete from Item_mst where Item_id=?", new Object[] { "2" });
		screen.findViewById(R.id.resotrebutton).performClick();
		// A new helper reads the database file again after the restore, and id 2 is "BOLT" once
		// more.
		assertEquals("BOLT", DatabaseUtils.stringForQuery(new DbHelper(app).getReadableDatabase(), "select Item_Name from Item_mst where Item_id=?", new String[] { "2" }));
		// The CSV export writes a quoted header line, then one quoted line per row in id order.
		screen.findViewById(R.id.csvt).performClick();
		assertEquals(List.of("\"Item_id\",\"Item_code\",\"Item_Name\"", "\"1\",\"N01\",\"NUT\"", "\"2\",\"B02\",\"BOLT\""),
				Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "csvname.csv").toPath()));
	}

	@Test
	public void newloginBacksUpAndRestoresTheChatDatabase() throws Exception {
		Launch.backend("BROKER");
		Launch.fromLauncher();
		SQLiteDatabase chat = new Database_Helper(app).getWritableDatabase();
		// The email table has four columns: address, phone, date and party code.
		chat.execSQL("insert into email values(?,?,?,?)", new Object[] { "a@example.com", "9000000001", "2024-05-01", "P01" });
		chat.execSQL("insert into email values(?,?,?,?)", new Object[] { "b@example.com", "9000000002", "2024-05-02", "P02" });
		Activity screen = Launch.start(new Intent(app, newlogin.class));
		// A restore before any backup fails with a toast and leaves both rows in place.
		screen.findViewById(R.id.resotrebutton).performClick();
		assertEquals("Import Unsuccesfull!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, DatabaseUtils.longForQuery(new Database_Helper(app).getReadableDatabase(), "select count(*) from email", null));
		// The backup is written to datbackup/database_name.backup under external storage.
		screen.findViewById(R.id.backupbutton).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "datbackup/database_name.backup").isFile());
		// Every row is deleted, so a count of 2 after the restore can only come from the backup
		// file.
		chat.execSQL("delete from email");
		screen.findViewById(R.id.resotrebutton).performClick();
		assertEquals(2, DatabaseUtils.longForQuery(new Database_Helper(app).getReadableDatabase(), "select count(*) from email", null));
	}

	@Test
	public void reportPartyLoadsItsListsAndATapStoresTheParty() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		server.json("Default.aspx", "{\"andreg\":[{\"companyname\":\"AGIP\",\"bm_format\":\"F1\"},{\"companyname\":\"AMCO\",\"bm_format\":\"F2\"}]}");
		server.json("Typelist", "{\"Gettypelist\":[{\"Type\":\"SD\"},{\"Type\":\"VCA\"}]}");
		server.json("Partylist", "{\"PartyList\":[{\"p_Name\":\"ALPHA\",\"p_code\":\"P01\"},{\"p_Name\":\"BETA\",\"p_code\":\"P02\"}]}");
		Activity screen = Launch.start(new Intent(app, REPORTParty.class));
		ListView parties = filled(screen, R.id.listView_main, 2);
		StandInServer.Request request = server.jsonRequests("Partylist").get(0);
		// The three query values are joined with "|" so one assert checks the company, the type
		// and the broker name.
		assertEquals("AGIP|SD|DEMOBROKER", request.query.get("party") + "|" + request.query.get("radioselection") + "|" + request.query.get("brname"));
		assertTrue(Launch.texts(parties).containsAll(List.of("ALPHA", "P01", "BETA", "P02")));
		// Taps the second row, so BETA and P02 are what must be stored.
		Launch.tap(parties, 1);
		// The tapped party's code is stored under two keys, getcode and pcode, as well as its name
		// under newwel.
		assertEquals("BETA|P02|P02", prefs.getString("newwel", "") + "|" + prefs.getString("getcode", "") + "|" + prefs.getString("pcode", ""));
	}

	@Test
	public void registerPartyListOpensThePartyRegistrationWhosePickerFillsTheParty() throws Exception {
		// The PARTY role, with an unknown registration reply, makes the launcher start land on the
		// register screen.
		StandInServer server = Launch.backend("PARTY");
		server.json("GetRegDetail", MainActivityTest.UNKNOWN);
		assertTrue(Launch.fromLauncher() instanceof register);
		server.json("forregisterparty", "{\"forregisterparty\":[{\"p_name\":\"ALPHA\"},{\"p_name\":\"BETA\"}]}");
		server.json("RegisterPartyList", "{\"RegisterPartyList\":[{\"p_Name\":\"ALPHA\",\"p_code\":\"P01\"},{\"p_Name\":\"BETA\",\"p_code\":\"P02\"}]}");
		// Taps the second party in the list once two rows are loaded; this opens the registration
		// screen.
		Launch.tap(filled(Launch.start(new Intent(app, registerpartylist.class)), R.id.listparty, 2), 1);
		Activity registration = Launch.next();
		// The person spinner already shows PARTY when the registration screen opens.
		assertEquals("PARTY", ((Spinner) registration.findViewById(R.id.spinnerperson)).getSelectedItem());
		// Waits for a dialog that contains a party list, which is the picker that fills the
		// company name.
		Launch.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listparty) != null);
		ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.listparty);
		// Choosing BETA in the picker fills the company field and stores P02 as partycode.
		Launch.tap(picker, 1);
		assertEquals("BETA", ((EditText) registration.findViewById(R.id.txtcomapnyname)).getText().toString());
		assertEquals("P02", prefs.getString("partycode", ""));
	}

	@Test
	public void brokerPartyChequeRowsShowAndATapOpensTheChequeForm() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		// getbrcode is sent as the frcode query of the weekly payment request.
		prefs.edit().putString("getbrcode", "B01").commit();
		server.json("ClusterPaymentWeekly", "{\"ClusterPaymentWeekly\":[{\"SAL_AMOUNT\":\"5000\",\"PAIDAMT\":\"2000\",\"BALANCE\":\"3000\",\"PARTYNAME\":\"ALPHA\",\"FRNAME\":\"AGIP\"},"
				+ "{\"SAL_AMOUNT\":\"800\",\"PAIDAMT\":\"800\",\"BALANCE\":\"0\",\"PARTYNAME\":\"BETA\",\"FRNAME\":\"AMCO\"}]}");
		Activity screen = Launch.start(new Intent(app, BrokerPartyChequeImageUpload.class));
		RecyclerView rows = screen.findViewById(R.id.recclu);
		// A RecyclerView lays out its children asynchronously, so the test waits for both row
		// views.
		Launch.until(() -> rows.getChildCount() == 2);
		assertEquals("B01", server.jsonRequests("ClusterPaymentWeekly").get(0).query.get("frcode"));
		// "3000" is the first row's balance; "800" comes from the second row, whose sale and paid
		// amounts are both 800.
		assertTrue(Launch.texts(rows).containsAll(List.of("ALPHA", "AGIP", "3000", "BETA", "AMCO", "800")));
		// Tapping the second row's item view opens a dialog that contains the cheque field.
		rows.getChildAt(1).findViewById(R.id.lin_item).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		assertTrue(form.isShowing());
		assertTrue(form.findViewById(R.id.CHEQUE) != null);
	}

	@Test
	public void cancleorderSendsTheTwoTickedRowsOfThreeInOneCall() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		// Three orders are built with order(), differing only in code and item.
		server.json("frordercancle", "{\"frordercancle\":[" + order("T01", "I01") + "," + order("T02", "I02") + "," + order("T03", "I03") + "]}");
		server.soap("cancleorder", "Save Successfully");
		Activity screen = Launch.start(new Intent(app, cancleorder.class));
		ListView orders = filled(screen, R.id.canclelistview, 3);
		assertEquals("DEMOBROKER", server.jsonRequests("frordercancle").get(0).query.get("fbrname"));
		assertTrue(Launch.texts(orders).containsAll(List.of("T01", "T02", "T03")));
		// Rows 0 and 2 are ticked once each.
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.orderca).performClick();
		orders.getAdapter().getView(2, null, orders).findViewById(R.id.orderca).performClick();
		View second = orders.getAdapter().getView(1, null, orders).findViewById(R.id.orderca);
		// Row 1 is ticked and then unticked, so only rows 0 and 2 remain ticked.
		second.performClick();
		second.performClick();
		// One cancel call carries every ticked row, not one call per row.
		screen.findViewById(R.id.cnbt1).performClick();
		assertEquals(1, server.soapCalls("cancleorder").size());
		// The array keeps list order: T01 then T03, each with its item code and the broker name.
		assertEquals("[{\"tsm_code\":\"T01\",\"tsm_karname\":\"I01\",\"brname\":\"DEMOBROKER\"},{\"tsm_code\":\"T03\",\"tsm_karname\":\"I03\",\"brname\":\"DEMOBROKER\"}]",
				server.soapCalls("cancleorder").get(0).soapParams.get("canclename"));
		((EditText) screen.findViewById(R.id.startdate)).setText("2024-04-15");
		((EditText) screen.findViewById(R.id.enddate)).setText("2024-05-06");
		screen.findViewById(R.id.Godate).performClick();
		// Dates typed as yyyy-MM-dd are sent as MM/dd/yyyy, so 2024-04-15 becomes 04/15/2024.
		assertEquals("04/15/2024|05/06/2024", AdminHomeTest.asked(server, "frordercancle", "date1", "date2"));
		// Picking a start date from the date picker sends a new request with only the start date
		// changed; the end date stays 05/06/2024.
		AdminMapsAndFormsTest.pick(screen.findViewById(R.id.date1), 2024, 3, 2);
		assertEquals("03/02/2024|05/06/2024", AdminHomeTest.asked(server, "frordercancle", "date1", "date2"));
	}

	/**
	 * Builds one order row as JSON; only T_Code and I_CODE vary, and every other field is the same
	 * in all rows.
	 */
	static String order(String code, String item) {
		return "{\"T_Code\":\"" + code + "\",\"T_Date\":\"01-05-2024\",\"P_Name\":\"ALPHA\",\"I_CODE\":\"" + item + "\",\"I_Name\":\"NUT\","
				+ "\"Ordqty\":\"10\",\"PndQty\":\"4\",\"Struser\":\"DEMOBROKER\",\"dt\":\"2\"}";
	}

	@Test
	public void typelistShowsTheTypesFromTheServer() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		server.json("Typelist", "{\"Gettypelist\":[{\"Type\":\"SD\"},{\"Type\":\"VCA\"}]}");
		ListView types = filled(Launch.start(new Intent(app, Typelist.class)), R.id.l1, 2);
		// The exact list shows each Type value as one row, in server order.
		assertEquals(List.of("SD", "VCA"), Launch.texts(types));
		// Exactly one Typelist request shows that the screen loaded its types only once.
		assertEquals(1, server.jsonRequests("Typelist").size());
	}
}
