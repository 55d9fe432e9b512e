/*
 * Drives the company settings flow on a started ADMIN device. settingcmp lists the saved companies
 * from its JSON reply, its addcmp button opens a screen listing Cmplist, and tapping a row there
 * posts Savesettingcmp and returns to settingcmp. The settingcmp reply is replaced between the two
 * loads, so the returning screen must fetch again to show the added entry.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The company list as Android starts it: settingcmp → addcmp, which adds the tapped company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

	@Test
	public void theTappedCompanyIsSavedAndTheListShowsIt() throws Exception {
		StandInServer server = Launch.backend("ADMIN");
		Launch.fromLauncher();
		// The saved list holds one company and Cmplist holds three, so the assertions can tell the
		// two lists apart by their rows.
		server.json("settingcmp", "{\"settingcmp\":[{\"companyname\":\"AGIP\"}]}")
				.json("Cmplist", "{\"Cmplist\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"CASTROL\"},{\"companyname\":\"SHELL\"}]}")
				.soap("Savesettingcmp", "Save Successfully");
		Activity list = Launch.start(new Intent(RuntimeEnvironment.getApplication(), settingcmp.class));
		assertEquals(List.of("AGIP"), Launch.texts(list.findViewById(R.id.listofcopmay)));
		list.findViewById(R.id.addcmp).performClick();
		Activity add = Launch.next();
		ListView companies = add.findViewById(R.id.addcmp_list);
		// The add screen fills its list in the background, so the main looper is run until an
		// adapter is set.
		Launch.until(() -> companies.getAdapter() != null);
		assertEquals(List.of("AGIP", "CASTROL", "SHELL"), Launch.texts(companies));
		// the server's list once it has saved CASTROL
		server.json("settingcmp", "{\"settingcmp\":[{\"companyname\":\"AGIP\"},{\"companyname\":\"CASTROL\"}]}");
		// Row 1 is the second Cmplist entry. The assertion below shows that its whole JSON object,
		// not just the name text, is sent as the name property.
		companies.performItemClick(null, 1, 1);
		Activity back = Launch.next();
		// A single save call shows that the tap posts once and does not repeat on success.
		assertEquals(1, server.soapCalls("Savesettingcmp").size());
		assertEquals("{\"companyname\":\"CASTROL\"}", server.soapCalls("Savesettingcmp").get(0).soapParams.get("name"));
		assertTrue(back instanceof settingcmp);
		assertEquals(List.of("AGIP", "CASTROL"), Launch.texts(back.findViewById(R.id.listofcopmay)));
	}
}
