/*
 * Walks the office grid through six tiles in one sequence, each helper serving the replies its
 * screen needs, driving the screen's controls and checking both what is shown and what was sent.
 * Each helper takes the current grid and returns the grid reached afterwards, through back() or
 * grid(), so the next helper taps on the live grid activity. The test's shared setup serves the
 * date range, company list and item list that several screens read. It also stores getadmin as
 * OFFICE1, which the item upload sends as its username.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsanor.gridviewexample.OfficegridExampleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInServer;

/** The office's home grid: each tile's screen does its job and comes back to the office grid. */
@RunWith(RobolectricTestRunner.class)
public class OfficeHomeTest {

	/** The device's gallery: one photo, as MediaStore would list it. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by itemUpload before the provider is registered; query reads its path, so it must be
		 * set before any gallery query.
		 */
		static File photo;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever the uri, projection or selection, each query returns one row whose DATA
			// column holds the photo's file path.
			MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			rows.addRow(new Object[] { photo.getPath() });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Lays the screen out, so its spinners select their first rows. */
	static <T extends Activity> T idle(T screen) {
		// Runs the main looper's queued tasks, so posted callbacks have fired before the caller
		// reads the screen; returning the screen lets calls wrap a launch inline.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Back from the screen returns to the office grid, which it returns. */
	static Activity back(Activity screen) {
		screen.onBackPressed();
		return grid();
	}

	static Activity grid() {
		// Launch.next yields the activity started after the previous one; the assertion message
		// names the class actually reached when it is not the office grid.
		Activity grid = Launch.next();
		assertTrue(grid.getClass().getName(), grid instanceof OfficegridExampleActivity);
		return grid;
	}

	static List<String> rows(ListView list) {
		// Waits until the adapter exists and has rows, since the list fills only after the
		// server's reply, then gathers the texts it shows.
		Launch.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return Launch.texts(list);
	}

	static Activity pickSlipAllocation(StandInServer server, Activity grid) throws Exception {
		// Two drivers, D1 and D2, and two pack slips whose ids and party names the allocation list
		// must show.
		server.json("Driverlist", "{\"Driverlist\":[{\"Drv_Name\":\"MOHAN\",\"Drv_Code\":\"D1\"},{\"Drv_Name\":\"RAJU\",\"Drv_Code\":\"D2\"}]}");
		server.json("Packslipdetails", "{\"Packslipdetails\":[{\"PACK_SLIP_ID\":\"PS101\",\"P_NAME\":\"KAMAL MOTORS\",\"DISP_DT\":\"01-12-2026\",\"DISP_TOT_QTY\":\"10\"},"
				+ "{\"PACK_SLIP_ID\":\"PS102\",\"P_NAME\":\"SHREE AUTO\",\"DISP_DT\":\"02-12-2026\",\"DISP_TOT_QTY\":\"6\"}]}");
		server.soap("Slipallocation", "Save Successfully");
		Activity screen = idle(Launch.tile(grid, "Pick Slip Allocation"));
		((Spinner) screen.findViewById(R.id.ochangecmpmd2)).setSelection(1);
		// idle lets the spinner selection made just before take effect, then Go requests the pack
		// slips.
		idle(screen).findViewById(R.id.Godate).performClick();
		assertTrue(rows(screen.findViewById(R.id.listledger)).containsAll(List.of("PS101", "KAMAL MOTORS", "PS102", "SHREE AUTO")));
		// cnallbt2, then cnbt1, then the confirm dialog's positive button together send the
		// Slipallocation call.
		screen.findViewById(R.id.cnallbt2).performClick();
		screen.findViewById(R.id.cnbt1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.until(() -> server.soapCalls("Slipallocation").size() == 1);
		// The slip parameter is a JSON array with one object per slip; the expected string shows
		// the first object's Drv_Code as D1,D2, both drivers, and the slips in list order PS101
		// then PS102.
		JSONArray slips = new JSONArray(server.soapCalls("Slipallocation").get(0).soapParams.get("slip"));
		assertEquals("D1,D2|PS101|PS102", slips.getJSONObject(0).getString("Drv_Code") + "|" + slips.getJSONObject(0).getString("PACK_SLIP_ID")
				+ "|" + slips.getJSONObject(1).getString("PACK_SLIP_ID"));
		return back(screen);
	}

	static Activity loadPackingReport(StandInServer server, Activity grid) throws Exception {
		// The broker list and two signed slips the Load Packing Report screen reads before and
		// after Go.
		server.json("Brokerlist", "{\"BrokerList\":[{\"Br_Name\":\"RAMESH\"},{\"Br_Name\":\"SURESH\"}]}");
		server.json("Slipsign", "{\"Slipsign\":[{\"DeliverTo\":\"KAMAL MOTORS\",\"Party_signurl\":\"http://127.0.0.1/s1.jpg\",\"Deliverydate\":\"03-12-2026\",\"Slip_id\":\"PS101\",\"Cus_pic_url\":\"http://127.0.0.1/c1.jpg\"},"
				+ "{\"DeliverTo\":\"SHREE AUTO\",\"Party_signurl\":\"http://127.0.0.1/s2.jpg\",\"Deliverydate\":\"04-12-2026\",\"Slip_id\":\"PS102\",\"Cus_pic_url\":\"http://127.0.0.1/c2.jpg\"}]}");
		Activity screen = idle(Launch.tile(grid, "Load Packing Report"));
		screen.findViewById(R.id.Godate).performClick();
		assertTrue(rows(screen.findViewById(R.id.listparty)).containsAll(List.of("KAMAL MOTORS", "03-12-2026", "SHREE AUTO", "04-12-2026")));
		StandInServer.Request asked = server.jsonRequests("Slipsign").get(0);
		// Go asks for pname ALL and todate 2026-12-01, which is the shared FromAndTodate range's
		// frdate 01-12-2026 rewritten from dd-MM-yyyy to yyyy-MM-dd.
		assertEquals("ALL|2026-12-01", asked.query.get("pname") + "|" + asked.query.get("todate"));
		return back(screen);
	}

	static Activity complaintSolution(StandInServer server, Activity grid) throws Exception {
		// Template complaint row; String.format fills in the complaint code and party name, giving
		// C1 for KAMAL MOTORS and C2 for SHREE AUTO.
		String row = "{\"C_DATE\":\"01-12-2026\",\"C_TIME\":\"10:00\",\"C_CODE\":\"%s\",\"Frname\":\"RAMESH\",\"C_REFNO\":\"R1\",\"C_CMPTYPE\":\"LEAK\","
				+ "\"partyname\":\"%s\",\"S_SOLUTION\":\"\",\"S_SOLVEBY\":\"\",\"C_ASSIGNTO\":\"VIJAY\",\"C_DESCRIPTION\":\"OIL LEAK\",\"C_STATUS\":\"0\","
				+ "\"C_IMAGE\":\"\",\"S_ImgPath\":\"\",\"C_FRCODE\":\"BR01\"}";
		server.json("CompList", "{\"CompList\":[" + String.format(row, "C1", "KAMAL MOTORS") + "," + String.format(row, "C2", "SHREE AUTO") + "]}");
		server.soap("CloseComplaints", "Save Successfully");
		Activity screen = idle(Launch.tile(grid, "Complaint Solution"));
		((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
		ListView list = screen.findViewById(R.id.complainList);
		assertTrue(rows(list).containsAll(List.of("KAMAL MOTORS", "SHREE AUTO", "OIL LEAK")));
		// The CompList request carries compstatus PENDING and frcode ADMIN.
		assertEquals("PENDING|ADMIN", server.jsonRequests("CompList").get(0).query.get("compstatus") + "|" + server.jsonRequests("CompList").get(0).query.get("frcode"));
		// Builds row 0's view from the adapter and taps its cancleButton; the confirm dialog that
		// follows must be accepted before CloseComplaints is sent.
		list.getAdapter().getView(0, null, list).findViewById(R.id.cancleButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.until(() -> server.soapCalls("CloseComplaints").size() == 1);
		assertEquals("C1", server.soapCalls("CloseComplaints").get(0).soapParams.get("compcode"));
		// Once C1 is closed its row leaves the adapter, leaving only SHREE AUTO's.
		assertEquals(1, list.getAdapter().getCount());
		return back(screen);
	}

	static Activity addComplaint(StandInServer server, Activity grid) throws Exception {
		server.json("stafflist", "{\"stafflist\":[{\"staffname\":\"VIJAY\",\"staffcode\":\"S1\"},{\"staffname\":\"ANIL\",\"staffcode\":\"S2\"}]}");
		server.json("Partylist", "{\"PartyList\":[{\"p_Name\":\"KAMAL MOTORS\",\"p_code\":\"P01\"},{\"p_Name\":\"SHREE AUTO\",\"p_code\":\"P02\"}]}");
		server.file("/oms/SDAPPMAILSETTING.TXT", "admin@example.com\nsecret\nSD-party@example.com\n");
		server.soap("Addcomplaints", "Save Successfully");
		Activity screen = idle(Launch.tile(grid, "Add Complaint"));
		((RadioButton) screen.findViewById(R.id.rdparty)).setChecked(true);
		((EditText) screen.findViewById(R.id.subject)).setText("leak");
		((EditText) screen.findViewById(R.id.message)).setText("oil leak at the pump");
		screen.findViewById(R.id.save).performClick();
		Launch.until(() -> server.soapCalls("Addcomplaints").size() == 1);
		JSONObject complaint = new JSONObject(server.soapCalls("Addcomplaints").get(0).soapParams.get("complaintsdtl"));
		// The sent complaint takes the first party P01 and the first staff member VIJAY from the
		// served lists, C_OTHERCOM 0, type LEAK, the typed message upper-cased, and an empty
		// C_IMAGE, as no photo was attached.
		assertEquals("P01|VIJAY|0|LEAK|OIL LEAK AT THE PUMP|", complaint.getString("C_PCODE") + "|" + complaint.getString("C_ASSIGNTO") + "|"
				+ complaint.getString("C_OTHERCOM") + "|" + complaint.getString("C_CMPTYPE") + "|" + complaint.getString("C_DESCRIPTION") + "|"
				+ complaint.getString("C_IMAGE"));
		// No back press: after saving, the next started activity must already be the office grid.
		return grid();
	}

	static Activity itemUpload(StandInServer server, Activity grid) throws Exception {
		// Item-code reply served under the PartyList key, with the I101 item and its MRP 300 that
		// the upload record later carries.
		server.json("GetItemCode", "{\"PartyList\":[{\"I_CODE\":\"I101\",\"i_Name1\":\"BLITZ 1L\",\"I_Rqty\":\"5\",\"MRP\":\"300\"}]}");
		server.soap("Itemmultiimagesave", "Save Successfully");
		// Writes a real 64x48 JPEG into the public Pictures directory, so the gallery row points
		// at a file the screen can read.
		Gallery.photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gear.jpg");
		Gallery.photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Registers Gallery under MediaStore's authority, so the screen's gallery query returns
		// the single photo row.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		// Granted before the tile opens, so the screen finds the storage permission already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		DriverMain main = (DriverMain) Launch.tile(grid, "Item Upload");
		// DriverMain hosts tabs; the intent of the tab tagged First is started directly and must
		// give DriverChequeImageUpload.
		Activity screen = idle(Launch.start(shadowOf(shadowOf(main.getTabHost()).getSpecByTag("First")).getContentAsIntent()));
		assertTrue(screen instanceof DriverChequeImageUpload);
		// order opens a picker dialog, and tapping its row 0 chooses item I101.
		screen.findViewById(R.id.order).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, 0, 0);
		((EditText) screen.findViewById(R.id.des)).setText("pump gear");
		screen.findViewById(R.id.galleryImageUpload).performClick();
		RecyclerView photos = idle(screen).findViewById(R.id.camera_gallery_recycler_view);
		// Tapping position 1 of the recycler view selects the gallery photo for upload.
		photos.findViewHolderForAdapterPosition(1).itemView.performClick();
		screen.findViewById(R.id.ok).performClick();
		Launch.until(() -> server.soapCalls("Itemmultiimagesave").size() == 1);
		// Exactly one file reached the FTP folder PhotoUpload/ITEMPARTSIMG, and its name ends with
		// the item code as _I101.jpg.
		List<File> sent = StandIn.ftpUploads("PhotoUpload/ITEMPARTSIMG");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).getName(), sent.get(0).getName().endsWith("_I101.jpg"));
		JSONObject image = new JSONArray(server.soapCalls("Itemmultiimagesave").get(0).soapParams.get("name1")).getJSONObject(0);
		assertEquals("I101|AGIP|OFFICE1|pump gear|300|ftp://127.0.0.1:8553/PhotoUpload/ITEMPARTSIMG/" + sent.get(0).getName(),
				image.getString("partno") + "|" + image.getString("brand") + "|" + image.getString("username") + "|" + image.getString("description")
				+ "|" + image.getString("mrp") + "|" + image.getString("imagepath"));
		return grid();
	}

	static Activity itemDisplay(StandInServer server, Activity grid) throws Exception {
		String row = "{\"imagepath\":\"ftp://127.0.0.1:8553/PhotoUpload/ITEMPARTSIMG/%s.jpg\",\"brand\":\"AGIP\",\"partno\":\"I101\",\"srno\":\"%s\","
				+ "\"description\":\"%s\",\"mrp\":\"300\",\"itemname\":\"BLITZ 1L\"}";
		// Two images of item I101: srno 1 described as front and srno 2 described as back.
		server.json("itemimagelist", "{\"itemimagelist\":[" + String.format(row, "IMG_1", "1", "front") + "," + String.format(row, "IMG_2", "2", "back") + "]}");
		server.soap("deleteitemimage", "Save Successfully");
		Activity screen = idle(Launch.tile(grid, "Item Display"));
		screen.findViewById(R.id.order).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listparty)).performItemClick(null, 0, 0);
		ListView list = screen.findViewById(R.id.iteamdisplay);
		assertTrue(rows(list).containsAll(List.of("front", "back")));
		// After row 0 is picked, the image list request names brand AGIP and itemcode I101.
		assertEquals("AGIP|I101", server.jsonRequests("itemimagelist").get(0).query.get("brand") + "|" + server.jsonRequests("itemimagelist").get(0).query.get("itemcode"));
		// Tapping row 1's image deletes it, and the screen then reloads, seen here as a second
		// itemimagelist request.
		list.getAdapter().getView(1, null, list).findViewById(R.id.imageViewiteam).performClick();
		Launch.until(() -> server.jsonRequests("itemimagelist").size() == 2);
		// The delete names partno I101 and srno 2, the row that was tapped.
		assertEquals("I101|2", server.soapCalls("deleteitemimage").get(0).soapParams.get("partno") + "|" + server.soapCalls("deleteitemimage").get(0).soapParams.get("srno"));
		return back(screen);
	}

	@Test
	public void eachTileOpensItsScreenWhichDoesItsJobAndReturnsToTheOfficeGrid() throws Exception {
		StandInServer server = Launch.backend("OFFICE");
		// OFFICE1 is stored before the start and later appears as the item upload's username.
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit().putString("getadmin", "OFFICE1").commit();
		// Date range, companies and items shared by several screens: the packing report's date,
		// the AGIP brand and the item pickers.
		server.json("FromAndTodate", "{\"FromAndTodate\":[{\"frdate\":\"01-12-2026\",\"todate\":\"16-12-2026\"}]}");
		server.json("Cmplist", "{\"Cmplist\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"BOSCH\"}]}");
		server.json("Itemlist", "{\"PartyList\":[{\"I_CODE\":\"I101\",\"i_Name1\":\"BLITZ 1L\"},{\"I_CODE\":\"I105\",\"i_Name1\":\"BLITZ 5L\"}]}");
		Activity grid = Launch.fromLauncher();
		grid = pickSlipAllocation(server, grid);
		grid = loadPackingReport(server, grid);
		grid = complaintSolution(server, grid);
		grid = addComplaint(server, grid);
		grid = itemUpload(server, grid);
		// The grid returned by the last helper is not needed, so it is not kept.
		itemDisplay(server, grid);
	}
}
