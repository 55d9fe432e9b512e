/*
 * Drives the register screen that an unregistered device reaches, choosing a role on spinnerperson
 * and filling in its fields. Role choices trigger server lookups: a broker loads its details and
 * brands, while a driver or party opens a picker dialog. Each press of btnregister runs the field
 * checks in order, each failure shown as a toast, before SaveRegistration is sent and the screen
 * moves on to accessdenided. The tests read the saved user object and company list back from
 * SaveRegistration's name and name1 parameters.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** An unknown device registers: the role's pickers, the checks and SaveRegistration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** An unknown device's start, with the company list handed in; returns the register screen. */
	static register unknownDevice(StandInServer server, String... companies) throws Exception {
		// Builds the Cmplist reply from the given names in order; with UNKNOWN served for
		// GetRegDetail the start lands on register.
		JSONArray rows = new JSONArray();
		for (String company : companies) {
			rows.put(new JSONObject().put("companyname", company));
		}
		server.json("GetRegDetail", MainActivityTest.UNKNOWN).json("Cmplist", new JSONObject().put("Cmplist", rows).toString());
		register reg = (register) Launch.fromLauncher();
		// Waits until listcheckbox has drawn a row, which means the company list has arrived.
		Launch.until(() -> ((ListView) reg.findViewById(R.id.listcheckbox)).getChildCount() > 0);
		return reg;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aBrokerRegistersWithItsBrokerDetailsAndBrands() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		// Replies for the broker's lookups; the Checkregistername check first answers 1, rejecting
		// the typed name.
		server.json("Brokerlist", "{\"BrokerList\":[{\"Br_Name\":\"RAMESH\"},{\"Br_Name\":\"SURESH\"}]}")
				.json("Brokerdetails", "{\"Brokerdetails\":[{\"br_email\":\"ramesh@example.com\",\"br_phone\":\"98250\",\"BR_CODE\":\"B07\"}]}")
				.json("SelectedBrokerbrand", "{\"SelectedBrokerbrand\":[{\"brand\":\"AGIP\"},{\"brand\":\"CASTROL\"}]}")
				.soap("CheckRegStatus?type=Checkregistername", "1")
				.soap("SaveRegistration", "Save Successfully");
		register reg = unknownDevice(server, "AGIP", "CASTROL", "SHELL");
		((Spinner) reg.findViewById(R.id.spinnerperson)).setSelection(1);
		// Index 1 picks the broker role; editbr showing B07 means the broker details reply has
		// been applied.
		Launch.until(() -> "B07".equals(((EditText) reg.findViewById(R.id.editbr)).getText().toString()));
		assertEquals("RAMESH", server.jsonRequests("Brokerdetails").get(0).query.get("brname"));
		// Both lookups send the first broker in the list, RAMESH.
		assertEquals("RAMESH", server.jsonRequests("SelectedBrokerbrand").get(0).query.get("brand"));
		List<String> shown = Launch.texts(reg.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("RAMESH", "ramesh@example.com", "98250", "AGIP", "CASTROL")));
		// SHELL is missing because only the brands from SelectedBrokerbrand are listed, not every
		// company.
		assertTrue(shown.toString(), !shown.contains("SHELL"));
		type(reg, R.id.sdregmail, "secret");
		type(reg, R.id.txtcomapnyname, "");
		reg.findViewById(R.id.btnregister).performClick();
		// The checks run in order, so the empty name fails first while the other fields are still
		// unchecked.
		assertEquals("Please write ur name", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.txtcomapnyname, "RAMESH");
		reg.findViewById(R.id.btnregister).performClick();
		// The mobile field is still empty, so the 10-digit check fails next.
		assertEquals("Write your Mobile No in 10 didgit. ", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editMOB, "9825012345");
		reg.findViewById(R.id.btnregister).performClick();
		// With name and mobile valid, the server's Checkregistername answer of 1 rejects the name.
		assertEquals("Please write another name", ShadowToast.getTextOfLatestToast());
		// The third CheckRegStatus call carries the typed name RAMESH.
		assertEquals("RAMESH", server.soapCalls("CheckRegStatus").get(2).soapParams.get("name"));
		// Switching the answer to 0 lets the next press pass the name check and save.
		server.soap("CheckRegStatus?type=Checkregistername", "0");
		reg.findViewById(R.id.btnregister).performClick();
		assertTrue(Launch.next() instanceof accessdenided);
		JSONObject user = new JSONObject(server.soapCalls("SaveRegistration").get(0).soapParams.get("name"));
		// Password is the text typed into sdregmail, the e-mail comes from the broker details, and
		// android_id is the device's ANDROID_ID.
		assertEquals("BROKER|RAMESH|9825012345|secret|ramesh@example.com|" + Launch.ANDROID_ID, user.getString("person") + "|" + user.getString("name")
				+ "|" + user.getString("mobileno") + "|" + user.getString("password") + "|" + user.getString("email_id") + "|" + user.getString("android_id"));
		JSONArray companies = new JSONArray(server.soapCalls("SaveRegistration").get(0).soapParams.get("name1"));
		assertEquals("AGIP", companies.getJSONObject(0).getString("companyname"));
		assertEquals("CASTROL", companies.getJSONObject(1).getString("companyname"));
		// name1 holds only the broker's two brands, AGIP and CASTROL, in that order.
		assertEquals(2, companies.length());
	}

	/** Picks the role and taps the picker dialog's row; returns the dialog's rows. */
	static List<String> pick(register reg, int role, int row) {
		((Spinner) reg.findViewById(R.id.spinnerperson)).setSelection(role);
		// The picker dialog opens only after its list is fetched, so this waits until it is
		// showing with its listparty rows.
		Launch.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listparty) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listparty);
		// Texts are read before the tap, so the returned list is what the user chose from.
		List<String> shown = Launch.texts(rows);
		rows.performItemClick(null, row, row);
		return shown;
	}

	@Test
	public void theDriverAndPartyPickersFillFromTheServerAndAPartyRegisters() throws Exception {
		StandInServer server = Launch.backend("PARTY");
		server.json("Driverlist", "{\"Driverlist\":[{\"Drv_Name\":\"KANU\",\"Drv_Code\":\"D1\"},{\"Drv_Name\":\"MANU\",\"Drv_Code\":\"D2\"}]}")
				.json("drvmobile", "{\"drvmobile\":[{\"drvmob\":\"9898989898\"}]}")
				.json("RegisterPartyList", "{\"RegisterPartyList\":[{\"p_Name\":\"SHAH\",\"p_code\":\"P1\"},{\"p_Name\":\"PATEL\",\"p_code\":\"P2\"}]}")
				.soap("SaveRegistration", "Save Successfully");
		register reg = unknownDevice(server, "AGIP", "CASTROL");
		SharedPreferences prefs = reg.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		// Role 3 opens the driver picker; tapping row 1 picks MANU, and the screen then fetches
		// MANU's mobile by name into editMOB and stores D2 as drvcode.
		assertEquals(List.of("KANU", "D1", "MANU", "D2"), pick(reg, 3, 1));
		assertEquals("MANU", server.jsonRequests("drvmobile").get(0).query.get("drvname"));
		assertEquals("9898989898", ((EditText) reg.findViewById(R.id.editMOB)).getText().toString());
		assertEquals("D2", prefs.getString("drvcode", ""));
		// Role 2 opens the party picker; row 0 fills the name with SHAH and stores P1 as
		// partycode.
		assertEquals(List.of("SHAH", "P1", "PATEL", "P2"), pick(reg, 2, 0));
		assertEquals("SHAH", ((EditText) reg.findViewById(R.id.txtcomapnyname)).getText().toString());
		assertEquals("P1", prefs.getString("partycode", ""));
		type(reg, R.id.regmail, "shah@");
		reg.findViewById(R.id.btnregister).performClick();
		// "shah@" fails the e-mail check; the full address on the next press lets registration go
		// through.
		assertEquals("Write valid Email-ID", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.regmail, "shah@example.com");
		reg.findViewById(R.id.btnregister).performClick();
		assertTrue(Launch.next() instanceof accessdenided);
		JSONObject user = new JSONObject(server.soapCalls("SaveRegistration").get(0).soapParams.get("name"));
		assertEquals("PARTY|SHAH|shah@example.com", user.getString("person") + "|" + user.getString("name") + "|" + user.getString("email_id"));
		assertEquals("AGIP", new JSONArray(server.soapCalls("SaveRegistration").get(0).soapParams.get("name1")).getJSONObject(0).getString("companyname"));
	}

	@Test
	public void onlyTheTickedCompaniesAreSentByName() throws Exception {
		// The admin test answers Checkregistername with 0, so the typed name passes at once.
		StandInServer server = Launch.backend("ADMIN").soap("CheckRegStatus?type=Checkregistername", "0").soap("SaveRegistration", "Save Successfully");
		register reg = unknownDevice(server, "AGIP", "CASTROL", "SHELL");
		// the list shows two rows: CASTROL's box is unticked, SHELL's row is never drawn and stays ticked
		((CheckBox) ((ListView) reg.findViewById(R.id.listcheckbox)).getChildAt(1).findViewById(R.id.chbCash)).performClick();
		type(reg, R.id.txtcomapnyname, "MAHESH");
		type(reg, R.id.editMOB, "9825012345");
		reg.findViewById(R.id.btnregister).performClick();
		// With the password still empty the toast appears and SaveRegistration is never called.
		assertEquals("You have to must write password. ", ShadowToast.getTextOfLatestToast());
		assertTrue(server.soapCalls("SaveRegistration").isEmpty());
		type(reg, R.id.sdregmail, "secret");
		reg.findViewById(R.id.btnregister).performClick();
		assertTrue(Launch.next() instanceof accessdenided);
		// CASTROL, unticked, is left out, leaving AGIP and SHELL in list order.
		JSONArray companies = new JSONArray(server.soapCalls("SaveRegistration").get(0).soapParams.get("name1"));
		assertEquals(2, companies.length());
		assertEquals("AGIP", companies.getJSONObject(0).getString("companyname"));
		assertEquals("SHELL", companies.getJSONObject(1).getString("companyname"));
	}
}
