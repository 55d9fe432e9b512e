/*
 * Drives the broker's home-grid tiles in Robolectric against a scripted StandInServer, and checks
 * both what each screen sends (JSON query values, SOAP parameters, photo and FTP uploads, share
 * intents) and what it shows. Each test first primes replies with Launch.backend("BROKER") and its
 * json, soap and file calls, then opens a tile through home(), because screens request their data
 * as they start. home() writes branch code BR01 into the "vaishaligrp" preferences before the grid
 * launches, and several assertions expect that code in outgoing requests. The static helpers wrap
 * UI steps that finish asynchronously, waiting through Launch.until. The constants and builders at
 * the end supply the server payloads.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import md.mdpartyform;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInServer;

/** The broker's home tiles for parties, visits, complaints and reports. */
@RunWith(RobolectricTestRunner.class)
public class BrokerPartiesAndVisitsTest {
	/**
	 * The first close runs with no CloseComplaints reply scripted, so the row must stay listed.
	 * Once "Close Successfully" is scripted, a second close must send compcode 11 and drop the
	 * row. This test checks that the row is removed only on the server's success text.
	 */
	@Test
	public void complaintSolutionClosesAPendingComplaint() throws Exception {
		// COMPLAINTS holds two pending rows with codes 11 and 12, in that order, so row 0 of the
		// list is complaint 11.
		StandInServer server = Launch.backend("BROKER").json("CompList", COMPLAINTS);
		Activity screen = Launch.tile(home(), "Complaint Solution");
		((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
		// The first CompList request must carry the PENDING status and the branch code BR01 that
		// home() saved.
		assertEquals("PENDING", server.jsonRequests("CompList").get(0).query.get("compstatus"));
		assertEquals("BR01", server.jsonRequests("CompList").get(0).query.get("frcode"));
		ListView list = screen.findViewById(R.id.complainList);
		assertTrue(Launch.texts(list).containsAll(List.of("ALPHA TRADERS", "BETA MOTORS", "CLUTCH")));
		close(list, 0);
		// Waits until at least one close call has gone out and the latest dialog has been
		// dismissed, so the screen has finished handling the unscripted reply before the list is
		// checked.
		Launch.until(() -> !server.soapCalls("CloseComplaints").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Launch.texts(list).toString(), Launch.texts(list).contains("ALPHA TRADERS"));
		server.soap("CloseComplaints", "Close Successfully");
		// Counts the calls made so far, so the call made by the next close is found at index
		// failed no matter how many attempts the first close made.
		int failed = server.soapCalls("CloseComplaints").size();
		close(list, 0);
		Launch.until(() -> server.soapCalls("CloseComplaints").size() == failed + 1);
		assertEquals("11", server.soapCalls("CloseComplaints").get(failed).soapParams.get("compcode"));
		// The success reply must remove the closed row from the adapter; polling allows for the
		// reply arriving after the click.
		Launch.until(() -> !Launch.texts(list).contains("ALPHA TRADERS"));
	}

	@Test
	public void pdfReportSharesTheChosenPartysOutstandingReport() throws Exception {
		// The PDF path serves plain bytes, so the shared file's content can be compared directly
		// against this string.
		StandInServer server = Launch.backend("BROKER").json("Partylist", PARTIES)
				.file("/APPREPORT/OutstandingRpt/Viewoutstanding", "%PDF-1.4 outstanding");
		Activity screen = Launch.tile(home(), "PDF REPORT");
		// The party spinner fills asynchronously from Partylist; two entries means both parties of
		// PARTIES have loaded.
		Launch.until(() -> ((Spinner) screen.findViewById(R.id.pdfparty)).getCount() == 2);
		assertEquals("DEMOBROKER", server.jsonRequests("Partylist").get(0).query.get("brname"));
		// Position 1 is the second party, so the PDF request must carry its code P02 as pcode.
		select(screen.findViewById(R.id.pdfparty), 1);
		screen.findViewById(R.id.pdfoutstanding).performClick();
		// started() skips any other activities the click launched and returns the share intent;
		// its EXTRA_STREAM URI must point to a local file holding the downloaded bytes.
		Intent share = started(Intent.ACTION_SEND);
		StandInServer.Request pdf = server.requests().stream().filter(r -> r.path.endsWith("/Viewoutstanding")).findFirst().get();
		assertEquals("P02", pdf.query.get("pcode"));
		File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("%PDF-1.4 outstanding", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void frRequestSendsTheRequestAndListsTheBrandsRequests() throws Exception {
		StandInServer server = Launch.backend("BROKER").json("Default.aspx", BRANDS).soap("itemreq", "Save Successfully")
				.json("GetFrreqDetail", "{\"GetFrreqDetail\":[{\"req_partno\":\"PN-7\",\"Req_Msg\":\"urgent\",\"Req_Date\":\"01-03-2024\",\"Req_qty\":\"4\"},"
						+ "{\"req_partno\":\"PN-9\",\"Req_Msg\":\"stock\",\"Req_Date\":\"02-03-2024\",\"Req_qty\":\"6\"}]}");
		Activity screen = Launch.tile(home(), "FR Request");
		// Chooses the second company of BRANDS; that brand must appear both as fr_brand in the
		// saved item and as the brand filter of the later list request.
		select(screen.findViewById(R.id.ochangecmpmd), 1);
		((EditText) screen.findViewById(R.id.Date1)).setText("2024-03-01 10:00:00 AM");
		((EditText) screen.findViewById(R.id.msg)).setText("PN-7");
		((EditText) screen.findViewById(R.id.msg1)).setText("urgent");
		((EditText) screen.findViewById(R.id.qty)).setText("4");
		screen.findViewById(R.id.savereq).performClick();
		JSONObject item = new JSONObject(server.soapCalls("itemreq").get(0).soapParams.get("item"));
		// The five item fields are joined with "|" so that one assertion checks them all and shows
		// every mismatch at once.
		assertEquals("CASTROL|DEMOBROKER|PN-7|urgent|4", item.getString("fr_brand") + "|" + item.getString("fr") + "|"
				+ item.getString("fr_partno") + "|" + item.getString("frmsg") + "|" + item.getString("fr_qty"));
		screen.findViewById(R.id.Show).performClick();
		// Show starts a new activity for the request list; Launch.next returns it so its list view
		// can be read.
		Activity list = Launch.next();
		assertEquals("CASTROL", server.jsonRequests("GetFrreqDetail").get(0).query.get("brand"));
		assertTrue(Launch.texts(list.findViewById(R.id.listView_alphabets1)).containsAll(List.of("PN-7", "urgent", "PN-9", "6")));
	}

	@Test
	public void agingReportShowsTheChosenPartysAgingForTheChosenFr() throws Exception {
		// The two aging bills have net 1000 and 500 and paid 400 and 100. The FR list reply offers
		// two names for the second screen's spinner.
		StandInServer server = Launch.backend("BROKER").json("FromAndTodate", DATES).json("Typelist", TYPES).json("Partylist", PARTIES)
				.json("GetPartyfrList", "{\"GetPartyfrList\":[{\"frname\":\"RAMESH\"},{\"frname\":\"SURESH\"}]}")
				.json("Aging", "{\"MDAging\":[" + aging("S/1", "1000", "400") + "," + aging("S/2", "500", "100") + "]}");
		Activity picker = Launch.tile(home(), "Aging Report");
		ListView parties = picker.findViewById(R.id.listView_main);
		// The party list loads asynchronously; the adapter is null until the first reply arrives,
		// so both conditions are polled.
		Launch.until(() -> parties.getAdapter() != null && parties.getAdapter().getCount() == 2);
		// Tapping row 1 chooses the second party, whose name must be sent as partyname when the
		// aging screen asks for that party's FR list.
		Launch.tap(parties, 1);
		Activity aging = Launch.next();
		assertEquals("BETAMOTORS", server.jsonRequests("GetPartyfrList").get(0).query.get("partyname"));
		select(aging.findViewById(R.id.ochangecmpmd1), 1);
		aging.findViewById(R.id.Godate1).performClick();
		Map<String, String> query = server.jsonRequests("Aging").get(0).query;
		// The Aging request carries the party code P02 under brand, the first party type under
		// firm, and the FR picked at index 1 under startdate.
		assertEquals("P02|RETAIL|SURESH", query.get("brand") + "|" + query.get("firm") + "|" + query.get("startdate"));
		assertTrue(Launch.texts(aging.findViewById(R.id.listledger)).containsAll(List.of("S/1", "S/2", "1000", "100")));
		// The expected total 1000 equals the unpaid sum (1000 − 400) + (500 − 100). It also equals
		// the first bill's net amount, so this value alone does not show which of the two the
		// screen adds up.
		assertEquals("1000", ((TextView) aging.findViewById(R.id.total)).getText().toString());
	}

	@Test
	public void frVisitDaysListsTheBrokersPendingVisits() throws Exception {
		StandInServer server = Launch.backend("BROKER").json("FR_visit", "{\"FR_visit\":["
				+ "{\"P_NAME\":\"ALPHATRADERS\",\"BR_NAME\":\"DEMOBROKER\",\"PENDING\":\"1200\",\"P_WEEKOFDAY\":\"MONDAY\",\"TOT_DAYS\":\"9\"},"
				+ "{\"P_NAME\":\"BETAMOTORS\",\"BR_NAME\":\"DEMOBROKER\",\"PENDING\":\"800\",\"P_WEEKOFDAY\":\"FRIDAY\",\"TOT_DAYS\":\"4\"}]}");
		Activity grid = home();
		// a saved name with a space and an "&" reaches the server whole
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit().putString("andname", "DEMO & SONS").commit();
		Activity screen = Launch.tile(grid, "FR Visit Days");
		assertEquals("DEMO & SONS", server.jsonRequests("FR_visit").get(0).query.get("BR_NAME"));
		// Both visit rows must show their party, pending amount and total days.
		assertTrue(Launch.texts(screen.findViewById(R.id.list)).containsAll(List.of("ALPHATRADERS", "1200", "9", "BETAMOTORS", "800", "4")));
	}

	@Test
	public void addMarkVisitSendsTheChosenPartyWithThisPositionAndTheVisitShowsInTheDaysList() throws Exception {
		StandInServer server = Launch.backend("BROKER").json("Partylist", PARTIES).soap("insertmarkvisit", "Save Successfully")
				.json("MarkvisitLocList", "{\"MarkvisitLocList\":[" + visit("ALPHATRADERS", "09:30 AM") + "]}");
		Activity grid = home();
		// A location row keyed by Launch.ANDROID_ID holds the position that the mark visit must
		// send as V_LatId and V_Lanid.
		ContentValues here = new ContentValues();
		here.put("Android_id", Launch.ANDROID_ID);
		here.put("LATITUDE", "21.17");
		here.put("LONGITUDE", "72.83");
		new DbHelper(grid).getWritableDatabase().insert("location", null, here);
		Activity screen = Launch.tile(grid, "Add Mark Visit");
		select(screen.findViewById(R.id.markvisit_party), 1);
		// The list reply is replaced before the add is pressed, so the reload that follows the
		// save returns both visits and the new row can show.
		server.json("MarkvisitLocList", "{\"MarkvisitLocList\":[" + visit("ALPHATRADERS", "09:30 AM") + "," + visit("BETAMOTORS", "11:05 AM") + "]}");
		screen.findViewById(R.id.markvisit_add).performClick();
		// The second MarkvisitLocList request is the reload after saving, so by then the insert
		// call has also been recorded.
		Launch.until(() -> server.jsonRequests("MarkvisitLocList").size() == 2);
		JSONObject sent = new JSONObject(server.soapCalls("insertmarkvisit").get(0).soapParams.get("markvisitdtl"));
		// vdate is expected in dd/MM/yyyy form on the test's own clock.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		assertEquals("21.17|72.83|BETAMOTORS|DEMOBROKER|" + today, sent.getString("V_LatId") + "|" + sent.getString("V_Lanid") + "|"
				+ sent.getString("partyname") + "|" + sent.getString("frname") + "|" + sent.getString("vdate"));
		// VTIME is the current clock time, so only its shape is checked, for example "09:05 AM".
		assertTrue(sent.getString("VTIME"), sent.getString("VTIME").matches("\\d\\d:\\d\\d [AP]M"));
		assertEquals("DEMOBROKER", server.jsonRequests("MarkvisitLocList").get(1).query.get("frname"));
		RecyclerView list = screen.findViewById(R.id.markvisit_list);
		Launch.until(() -> Launch.texts(list).contains("BETAMOTORS"));
		assertTrue(Launch.texts(list).containsAll(List.of("ALPHATRADERS", "09:30 AM", "11:05 AM")));
	}

	@Test
	public void notificationListsTheStoredMessagesNewestFirstAndMarksThemRead() throws Exception {
		// No replies are scripted; the notification screen reads only the local table.
		Launch.backend("BROKER");
		Activity grid = home();
		// DbHelper opens the same database the app uses, so the rows inserted here are the ones
		// the screen lists.
		SQLiteDatabase db = new DbHelper(grid).getWritableDatabase();
		for (String message : new String[] { "Rates revised", "Stock arrived" }) {
			ContentValues cv = new ContentValues();
			cv.put("DATE1", "01-03-2024");
			cv.put("Message", message);
			cv.put("MsgStatus", "0");
			db.insert("Notficationmsg_Mst", null, cv);
		}
		Activity screen = Launch.tile(grid, "Notification");
		List<String> shown = Launch.texts(screen.findViewById(R.id.notificationmsg_list));
		// The message inserted second appears first, and each message is followed by its date,
		// which gives four texts for two rows.
		assertEquals(List.of("Stock arrived", "01-03-2024", "Rates revised", "01-03-2024"), shown);
		// Opening the screen must mark every stored message read, leaving no row with MsgStatus
		// '0'.
		assertEquals(0, DatabaseUtils.longForQuery(db, "select count(*) from Notficationmsg_Mst where MsgStatus='0'", null));
	}

	@Test
	public void newPartySubmitsThePartyWithAllSevenPhotos() throws Exception {
		StandInServer server = newPartyServer();
		Activity form = newPartyForm();
		// Company spinner position 5 must arrive as P_comtype "5".
		select(form.findViewById(R.id.company), 5);
		for (int photo : new int[] { R.id.ownerphoto, R.id.shop, R.id.shop1, R.id.shop2, R.id.gstphoto, R.id.panphoto, R.id.security_cheque }) {
			photo(form, photo);
		}
		form.findViewById(R.id.okbutton).performClick();
		// A successful save returns the broker to the grid activity.
		assertTrue(Launch.next() instanceof GridViewExampleActivity);
		JSONObject party = new JSONObject(server.soapCalls("insertpartydetils").get(0).soapParams.get("party"));
		assertEquals("5", party.getString("P_comtype"));
		// The form's lower-case entries arrive in upper case. Gststate 24 is the code of state row
		// 1 and location is row 1 of collectionrelogcat. MONDAY comes from days position 2, and
		// P_USER is the broker's name.
		assertEquals("GAMMA AUTO|MAHESH|SURAT|24|VAPI|MONDAY|1|DEMOBROKER", party.getString("Party_Name") + "|" + party.getString("P_OContact")
				+ "|" + party.getString("P_OCity") + "|" + party.getString("P_gststate") + "|" + party.getString("P_Locat") + "|"
				+ party.getString("p_weekofday") + "|" + party.getString("P_Apr") + "|" + party.getString("P_USER"));
		for (String image : new String[] { "P_OwnImg", "P_CompImg", "P_CompImg1", "P_CompImg2", "P_GstImg", "P_PancardImg", "P_SecuriryChqImg" }) {
			// Each image field must hold a URL on the photo host whose file name starts with
			// PHOTO-; the failure message prints the whole party JSON.
			assertTrue(image + " " + party, party.getString(image).startsWith("http://www.oms-host.example/OMS/Images/PHOTO-"));
		}
		// Each of the seven photos is both posted to the photo API and sent by FTP to the
		// new-party folder, so both counts are seven.
		assertEquals(7, server.requests().stream().filter(r -> r.path.equals("/OMS/api/photo")).count());
		assertEquals(7, StandIn.ftpUploads("PhotoUpload/NewPartyImg").size());
	}

	@Test
	public void draftDetailsApprovesTheTickedPartyDeletesAndOpensTheDetails() throws Exception {
		// The list reply holds two draft parties, P01 and P02, with their locations.
		StandInServer server = Launch.backend("BROKER").soap("Saveapproveddata", "Save Successfully").soap("deleteapproveparty", "Delete Successfully")
				.json("approvepartylist", "{\"approvepartylist\":[{\"p_name\":\"ALPHATRADERS\",\"p_code\":\"P01\",\"P_Locat\":\"SURAT\"},"
						+ "{\"p_name\":\"BETAMOTORS\",\"p_code\":\"P02\",\"P_Locat\":\"VAPI\"}]}");
		Activity screen = Launch.tile(home(), "Darft details");
		// The draft list is requested with party type New and the branch code BR01.
		assertEquals("New|BR01", server.jsonRequests("approvepartylist").get(0).query.get("partype") + "|"
				+ server.jsonRequests("approvepartylist").get(0).query.get("frcode"));
		ListView list = screen.findViewById(R.id.listView1);
		assertEquals(List.of("ALPHATRADERS", "BETAMOTORS"), Launch.texts(list));
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.checkBox1)).setChecked(true);
		screen.findViewById(R.id.approve).performClick();
		// The approval call sends a JSON array under "name"; it must hold only the ticked party,
		// with its code, name and location.
		JSONArray approved = new JSONArray(server.soapCalls("Saveapproveddata").get(0).soapParams.get("name"));
		assertEquals("P02|BETAMOTORS|VAPI|1", approved.getJSONObject(0).getString("P_Code") + "|" + approved.getJSONObject(0).getString("P_Name")
				+ "|" + approved.getJSONObject(0).getString("P_Locate") + "|" + approved.length());
		// Approving reloads the list once, which makes the second approvepartylist request.
		assertEquals(2, server.jsonRequests("approvepartylist").size());
		// imageView2 in row 0 deletes that party after the dialog; the delete is followed by a
		// third list request, which the wait relies on.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageView2).performClick();
		Launch.until(() -> server.jsonRequests("approvepartylist").size() == 3);
		assertEquals("P01", server.soapCalls("deleteapproveparty").get(0).soapParams.get("Aprrovepcode"));
		// imageView1 in row 1 opens the detail form for that party, passing its code under
		// approvelogcat.
		list.getAdapter().getView(1, null, list).findViewById(R.id.imageView1).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(mdpartyform.class.getName(), details.getComponent().getClassName());
		assertEquals("P02", details.getStringExtra("approvelogcat"));
	}

	@Test
	public void oldPartyKnownToTheServerOpensItsOrderForm() throws Exception {
		// A flage of True in CheckPartyDetails leads to the order form, which then loads the
		// party's credit details from Partydetail.
		StandInServer server = oldParties().json("CheckPartyDetails", "{\"CheckPartyDetails\":[{\"flage\":\"True\"}]}")
				.json("oldCheckPartyDetails", "{\"oldCheckPartyDetails\":[{\"p_name\":\"ALPHATRADERS\",\"p_code\":\"P01\"},"
						+ "{\"p_name\":\"SHAH, SONS\",\"p_code\":\"P02\"}]}")
				.json("Partydetail", "{\"PartyList\":[{\"p_code\":\"P02\",\"p_crlimit\":\"50000\",\"p_brcode\":\"BR01\",\"P_CrDay\":\"30\",\"p_amt\":\"1200\"}]}");
		Activity form = oldParty(server);
		assertTrue(form instanceof partylist);
		// CheckPartyDetails carries the tapped party's code under Pname and the chosen party type
		// under Plocate.
		assertEquals("P02|RETAIL", server.jsonRequests("CheckPartyDetails").get(0).query.get("Pname") + "|"
				+ server.jsonRequests("CheckPartyDetails").get(0).query.get("Plocate"));
		assertEquals("P02", server.jsonRequests("Partydetail").get(0).query.get("pname"));
		// The order form must show the credit limit, the outstanding amount and the credit days.
		assertTrue(Launch.texts(form.getWindow().getDecorView()).containsAll(List.of("50000", "1200", "30")));
	}

	@Test
	public void oldPartyNewToTheAppOpensThePartyFormFilledFromTheServer() throws Exception {
		StandInServer server = oldParties();
		// A flage of False, together with the party's stored fields, leads to the party form
		// pre-filled from this reply.
		String details = "{\"CheckPartyDetails\":[{\"flage\":\"False\",\"P_OContact\":\"MAHESH\",\"P_OAdd1\":\"12 RING ROAD\",\"P_OAdd2\":\"\","
				+ "\"P_OAdd3\":\"\",\"P_OCity\":\"SURAT\",\"P_PANno\":\"\",\"P_GSTNo\":\"\",\"P_FAdd1\":\"\",\"P_FAdd2\":\"\",\"P_FAdd3\":\"\",\"P_FCITY\":\"\","
				+ "\"P_CrDay\":\"30\",\"P_CrLimit\":\"50000\",\"P_Apr\":\"1\",\"P_GrName\":\"\",\"P_CompWhatsapp\":\"\",\"P_EMAIL\":\"\",\"P_OwnImg\":\"\","
				+ "\"P_CompImg\":\"\",\"P_CompImg1\":\"\",\"P_CompImg2\":\"\",\"P_GstImg\":\"\",\"P_PancardImg\":\"\",\"P_SecuritychqImg\":\"\","
				+ "\"p_weekofday\":\"\",\"P_GST_TYPE\":\"0\",\"P_GST_COMP_TYPE\":\"0\",\"P_GST_STATE\":\"1\"}]}";
		server.json("CheckPartyDetails", details).json("Gststatedetails", "{\"Gststatedetails\":[{\"statename\":\"GUJARAT\",\"statecode\":\"24\"},"
				+ "{\"statename\":\"GOA\",\"statecode\":\"30\"}]}");
		Activity form = oldParty(server);
		// The form is opened with the chosen type as plocat and the marker "dashold" as oldlist.
		assertTrue(form instanceof partyform);
		assertEquals("RETAIL|dashold", form.getIntent().getStringExtra("plocat") + "|" + form.getIntent().getStringExtra("oldlist"));
		// The form must show the tapped party's name and the contact, address and city from the
		// reply.
		assertTrue(Launch.texts(form.getWindow().getDecorView()).containsAll(List.of("BETAMOTORS", "MAHESH", "12 RING ROAD", "SURAT")));
	}

	@Test
	public void itemDisplayShowsTheChosenItemsPhotosWithNoDeleteForTheBroker() throws Exception {
		// The item list offers two items, and the image list returns two photos for the second
		// item, I02.
		StandInServer server = Launch.backend("BROKER").json("Cmplist", "{\"Cmplist\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"CASTROL\"}]}")
				.json("Itemlist", "{\"PartyList\":[{\"I_CODE\":\"I01\",\"i_Name1\":\"FILTER\"},{\"I_CODE\":\"I02\",\"i_Name1\":\"PUMP\"}]}")
				.json("itemimagelist", "{\"itemimagelist\":[" + image("1", "PUMP-A") + "," + image("2", "PUMP-B") + "]}");
		Activity screen = Launch.tile(home(), "Item Display");
		select(screen.findViewById(R.id.ochangecmpmd1), 1);
		// The order button loads the chosen company's items into a dialog; the company name is
		// sent as sftype.
		screen.findViewById(R.id.order).performClick();
		assertEquals("CASTROL", server.jsonRequests("Itemlist").get(0).query.get("sftype"));
		// Tapping row 1 of the dialog picks item I02, whose photos are then requested for the
		// chosen brand.
		Launch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.listparty), 1);
		assertEquals("CASTROL|I02", server.jsonRequests("itemimagelist").get(0).query.get("brand") + "|"
				+ server.jsonRequests("itemimagelist").get(0).query.get("itemcode"));
		ListView photos = screen.findViewById(R.id.iteamdisplay);
		assertTrue(Launch.texts(photos).containsAll(List.of("PUMP-A", "PUMP-B")));
		// For the broker, the row's imageViewiteam is GONE, so no delete action is offered on the
		// photos.
		assertEquals(View.GONE, photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageViewiteam).getVisibility());
	}

	// the mends that are rules

	@Test
	public void closeAfterASearchClosesTheShownComplaintAndItLeavesTheScreen() throws Exception {
		// The success reply is scripted up front, so the first close succeeds.
		StandInServer server = Launch.backend("BROKER").json("CompList", COMPLAINTS).soap("CloseComplaints", "Close Successfully");
		Activity screen = Launch.tile(home(), "Complaint Solution");
		((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
		ListView list = screen.findViewById(R.id.complainList);
		EditText search = screen.findViewById(R.id.search);
		// The lower-case search "beta" leaves only the second complaint shown, so row 0 of the
		// filtered adapter is complaint 12.
		search.setText("beta");
		close(list, 0);
		Launch.until(() -> server.soapCalls("CloseComplaints").size() == 1);
		assertEquals("12", server.soapCalls("CloseComplaints").get(0).soapParams.get("compcode"));
		// Once the closed complaint is removed, the filtered list must be empty.
		Launch.until(() -> list.getAdapter().getCount() == 0);
		search.setText("");
		List<String> shown = Launch.texts(list);
		// Clearing the search must bring back the other complaint but not the closed one.
		assertTrue(shown.toString(), shown.contains("ALPHA TRADERS") && !shown.contains("BETA MOTORS"));
	}

	@Test
	public void newPartySubmitsThePartyWithOnlyTheOwnersPhoto() throws Exception {
		StandInServer server = newPartyServer();
		Activity form = newPartyForm();
		photo(form, R.id.ownerphoto);
		form.findViewById(R.id.okbutton).performClick();
		assertTrue(Launch.next() instanceof GridViewExampleActivity);
		JSONObject party = new JSONObject(server.soapCalls("insertpartydetils").get(0).soapParams.get("party"));
		assertTrue(party.toString(), party.getString("P_OwnImg").startsWith("http://www.oms-host.example/OMS/Images/PHOTO-ownerphoto"));
		// Photos that were never taken are sent as empty strings, which gives "||" once the three
		// fields are joined.
		assertEquals("||", party.getString("P_CompImg") + "|" + party.getString("P_GstImg") + "|" + party.getString("P_SecuriryChqImg"));
		// Only the one photo taken is sent by FTP.
		assertEquals(1, StandIn.ftpUploads("PhotoUpload/NewPartyImg").size());
	}

	/** The broker's home grid, on a device that registered (branch code BR01). */
	static Activity home() {
		// commit() writes synchronously, so the branch code is stored before the grid launches and
		// reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit()
				.putString("getbrcode", "BR01").commit();
		return Launch.fromLauncher();
	}

	/** Chooses a spinner row as a user would; its listener runs after layout. */
	static void select(Spinner spinner, int position) {
		// Spinner adapters fill asynchronously, so this waits until the wanted row exists before
		// selecting it.
		Launch.until(() -> spinner.getCount() > position);
		spinner.setSelection(position);
		Launch.until(() -> spinner.getSelectedItemPosition() == position);
		// onItemSelected is posted to run after layout, so idling the main looper runs the
		// listener and any request it starts before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next started activity with this action. */
	static Intent started(String action) {
		// A one-element array lets the polling lambda hand the found intent back out.
		Intent[] found = new Intent[1];
		Launch.until(() -> {
			Intent next;
			// Drains every started activity on each poll. Intents with other actions are dropped,
			// and if several match, the last one found wins.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (action.equals(next.getAction())) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Presses YES on the confirm dialog shown last. */
	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Taps the Close button of the shown row. */
	static void close(ListView list, int row) {
		// getView builds a fresh view for the row, and clicking its cancel button runs the
		// adapter's handler for that position; yes() then confirms the dialog it opens.
		list.getAdapter().getView(row, null, list).findViewById(R.id.cancleButton).performClick();
		yes();
	}

	static StandInServer newPartyServer() throws Exception {
		// The photo endpoint answers each upload with a Success result; the location and state
		// lists give the form's spinners two rows each.
		return Launch.backend("BROKER").soap("insertpartydetils", "Save Successfully").file("/OMS/api/photo", "{\"Result\":\"Success\"}")
				.json("collectionrelogcat", "{\"collectionrelogcat\":[{\"led_locat\":\"SURAT\"},{\"led_locat\":\"VAPI\"}]}")
				.json("Gststatedetails", "{\"Gststatedetails\":[{\"statename\":\"GOA\",\"statecode\":\"30\"},{\"statename\":\"GUJARAT\",\"statecode\":\"24\"}]}");
	}

	/** NewParty with the form filled in as the broker would. */
	static Activity newPartyForm() {
		Activity form = Launch.tile(home(), "NewParty");
		// Each field is found by its id name through getIdentifier, so the table pairs id names
		// with the text typed into them.
		String[][] fields = { { "pnameed", "gamma auto" }, { "owner", "mahesh" }, { "address", "12 ring road" }, { "street", "main street" },
				{ "Area", "udhna" }, { "city", "surat" }, { "owneradress", "4 park" }, { "ownerstreet", "lake road" }, { "ownerarea", "adajan" },
				{ "ownercity", "surat" }, { "crday", "30" }, { "crlimit", "50000" }, { "emailid", "gamma@example.com" }, { "whtappno", "9000000001" } };
		for (String[] field : fields) {
			((EditText) form.findViewById(form.getResources().getIdentifier(field[0], "id", form.getPackageName()))).setText(field[1]);
		}
		((RadioButton) form.findViewById(R.id.radio0)).setChecked(true);
		// Days position 2, location position 1 and state position 1 produce the MONDAY,
		// second-location and code-24 values checked in the submit tests.
		select(form.findViewById(R.id.days), 2);
		select(form.findViewById(R.id.spinnerlocat), 1);
		select(form.findViewById(R.id.spinnerstate), 1);
		return form;
	}

	/** Takes a photo for one of the form's pictures with the camera (a small JPEG) and presses Ok. */
	static void photo(Activity form, int picture) throws Exception {
		form.findViewById(picture).performClick();
		// Item 1 of the picture's chooser dialog is the camera option, which opens the capture
		// dialog holding the clickpic button.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Button take = ShadowDialog.getLatestDialog().findViewById(R.id.clickpic);
		take.performClick();
		// Launch.camera supplies the captured image; the button then reads "Ok", and a second
		// press confirms the photo.
		Launch.camera(form);
		Launch.until(() -> take.getText().toString().equals("Ok"));
		take.performClick();
	}

	/** The stand-in with the broker's companies, party types and two old parties. */
	static StandInServer oldParties() throws Exception {
		// Gives the picker two companies, the financial-year dates, two party types, and the two
		// old parties P01 and P02.
		return Launch.backend("BROKER").json("Default.aspx", BRANDS).json("FromAndTodate", DATES).json("Typelist", TYPES)
				.json("oldCheckPartyDetails", "{\"oldCheckPartyDetails\":[{\"p_name\":\"ALPHATRADERS\",\"p_code\":\"P01\"},"
						+ "{\"p_name\":\"BETAMOTORS\",\"p_code\":\"P02\"}]}");
	}

	/** Old Party Details: the first company and type, then the second old party tapped. */
	static Activity oldParty(StandInServer server) {
		Activity picker = Launch.tile(home(), "Old Party Details");
		ListView parties = picker.findViewById(R.id.listView_main);
		Launch.until(() -> parties.getAdapter() != null && parties.getAdapter().getCount() == 2);
		// The old-party list is requested for the first company under party and the first type
		// under radioselection.
		assertEquals("AGIP|RETAIL", server.jsonRequests("oldCheckPartyDetails").get(0).query.get("party") + "|"
				+ server.jsonRequests("oldCheckPartyDetails").get(0).query.get("radioselection"));
		Launch.tap(parties, 1);
		return Launch.next();
	}

	/**
	 * Complaint 11 is the first row and complaint 12 the second; both have status "0".
	 */
	static final String COMPLAINTS = "{\"CompList\":["
			+ row("11", "ALPHA TRADERS", "BRAKE") + "," + row("12", "BETA MOTORS", "CLUTCH") + "]}";
	/**
	 * Two parties, P01 and P02, whose order fixes what spinner position 1 and list row 1 mean in
	 * the tests.
	 */
	static final String PARTIES = "{\"PartyList\":[{\"p_Name\":\"ALPHATRADERS\",\"p_code\":\"P01\",\"P_LicNo\":\"L1\",\"p_view\":\"\"},"
			+ "{\"p_Name\":\"BETAMOTORS\",\"p_code\":\"P02\",\"P_LicNo\":\"L2\",\"p_view\":\"\"}]}";
	static final String BRANDS = "{\"andreg\":[{\"companyname\":\"AGIP\",\"bm_format\":\"A\"},{\"companyname\":\"CASTROL\",\"bm_format\":\"C\"}]}";
	static final String DATES = "{\"FromAndTodate\":[{\"frdate\":\"01-04-2023\",\"todate\":\"31-03-2024\"}]}";
	static final String TYPES = "{\"Gettypelist\":[{\"Type\":\"RETAIL\"},{\"Type\":\"WHOLESALE\"}]}";

	/**
	 * Builds one complaint row whose code also forms the reference number, for example code 11
	 * gives R11.
	 */
	static String row(String code, String party, String type) {
		return "{\"C_DATE\":\"01-03-2024\",\"C_TIME\":\"10:00\",\"C_CODE\":\"" + code + "\",\"Frname\":\"DEMOBROKER\","
				+ "\"C_REFNO\":\"R" + code + "\",\"C_CMPTYPE\":\"" + type + "\",\"partyname\":\"" + party + "\","
				+ "\"S_SOLUTION\":\"\",\"S_ImgPath\":\"\",\"S_SOLVEBY\":\"\",\"C_ASSIGNTO\":\"RAVI\","
				+ "\"C_DESCRIPTION\":\"noise\",\"C_STATUS\":\"0\",\"C_IMAGE\":\"\"}";
	}

	/**
	 * Every visit carries the same position as the location row inserted in the mark-visit test.
	 */
	static String visit(String party, String time) {
		return "{\"V_LatId\":\"21.17\",\"V_Lanid\":\"72.83\",\"V_visitno\":\"1\",\"partyname\":\"" + party + "\",\"VTIME\":\"" + time + "\"}";
	}

	/**
	 * Builds one aging bill with every age bucket and pending set to "0", so only the net and paid
	 * amounts differ between bills.
	 */
	static String aging(String bill, String net, String paid) {
		return "{\"SAL_ACCOUNT\":\"" + bill + "\",\"sal_netamt\":\"" + net + "\",\"sal_paidamt\":\"" + paid + "\",\"pending\":\"0\","
				+ "\"15_Days\":\"0\",\"16_30Days\":\"0\",\"31_45Days\":\"0\",\"46_60Days\":\"0\",\"61_90Days\":\"0\",\"above90Days\":\"0\"}";
	}

	/**
	 * Builds one photo row for item I02; the item name appears both in the image path and as
	 * itemname, which the list shows.
	 */
	static String image(String srno, String name) {
		return "{\"imagepath\":\"http://x/ITEMPARTSIMG/" + name + ".png\",\"brand\":\"CASTROL\",\"partno\":\"I02\",\"srno\":\"" + srno
				+ "\",\"description\":\"pump\",\"mrp\":\"100\",\"itemname\":\"" + name + "\"}";
	}
}
