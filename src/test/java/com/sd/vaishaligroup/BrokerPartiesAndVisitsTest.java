package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The broker's home, tiles J15-J26 (J19 aside): parties, visits, complaints and reports. */
@RunWith(RobolectricTestRunner.class)
public class BrokerPartiesAndVisitsTest {

	static final String COMPLAINTS = "{\"CompList\":["
			+ row("11", "ALPHA TRADERS", "BRAKE") + "," + row("12", "BETA MOTORS", "CLUTCH") + "]}";

	static String row(String code, String party, String type) {
		return "{\"C_DATE\":\"01-03-2024\",\"C_TIME\":\"10:00\",\"C_CODE\":\"" + code + "\",\"Frname\":\"DEMOBROKER\","
				+ "\"C_REFNO\":\"R" + code + "\",\"C_CMPTYPE\":\"" + type + "\",\"partyname\":\"" + party + "\","
				+ "\"S_SOLUTION\":\"\",\"S_ImgPath\":\"\",\"S_SOLVEBY\":\"\",\"C_ASSIGNTO\":\"RAVI\","
				+ "\"C_DESCRIPTION\":\"noise\",\"C_STATUS\":\"0\",\"C_IMAGE\":\"\"}";
	}

	/** Presses YES on the confirm dialog shown last. */
	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Taps the Close button of the shown row. */
	static void close(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.cancleButton).performClick();
		yes();
	}

	@Test
	public void complaintSolutionClosesAPendingComplaint() throws Exception {
		StandInServer server = Launch.backend("BROKER").json("CompList", COMPLAINTS).soap("CloseComplaints", "Close Successfully");
		Activity screen = Launch.tile(home(), "Complaint Solution");
		((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
		assertEquals("PENDING", server.jsonRequests("CompList").get(0).query.get("compstatus"));
		assertEquals("BR01", server.jsonRequests("CompList").get(0).query.get("frcode"));
		ListView list = screen.findViewById(R.id.complainList);
		assertTrue(Launch.texts(list).containsAll(List.of("ALPHA TRADERS", "BETA MOTORS", "CLUTCH")));
		close(list, 0);
		Launch.until(() -> server.soapCalls("CloseComplaints").size() == 1);
		assertEquals("11", server.soapCalls("CloseComplaints").get(0).soapParams.get("compcode"));
		assertFalse(Launch.texts(list).contains("ALPHA TRADERS"));
	}

	@Test
	public void closeAfterASearchClosesTheShownComplaintAndItLeavesTheScreen() throws Exception {
		StandInServer server = Launch.backend("BROKER").json("CompList", COMPLAINTS).soap("CloseComplaints", "Close Successfully");
		Activity screen = Launch.tile(home(), "Complaint Solution");
		((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
		ListView list = screen.findViewById(R.id.complainList);
		EditText search = screen.findViewById(R.id.search);
		search.setText("beta");
		close(list, 0);
		Launch.until(() -> server.soapCalls("CloseComplaints").size() == 1);
		assertEquals("12", server.soapCalls("CloseComplaints").get(0).soapParams.get("compcode"));
		assertEquals(0, list.getAdapter().getCount());
		search.setText("");
		List<String> shown = Launch.texts(list);
		assertTrue(shown.toString(), shown.contains("ALPHA TRADERS") && !shown.contains("BETA MOTORS"));
	}

	/** The broker's home grid, on a device that registered (branch code BR01). */
	static Activity home() {
		RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit()
				.putString("getbrcode", "BR01").commit();
		return Launch.fromLauncher();
	}
}
