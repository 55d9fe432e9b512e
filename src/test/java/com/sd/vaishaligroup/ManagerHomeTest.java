/*
 * Opens each tile of the manager's grid and checks the screen it starts and the "type" preference
 * it leaves behind, then presses back and expects the manager's grid again. The grid comes from
 * AdminHomeTest.grid, and after each back Launch.next supplies the reopened grid, so every loop
 * pass taps on the live grid activity.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The manager's home (ManagergridExampleActivity): its tiles open the md screens in manager mode. */
@RunWith(RobolectricTestRunner.class)
public class ManagerHomeTest {

	@Test
	public void eachTileOpensItsScreenInManagerModeAndBackReturnsToTheManagersGrid() throws Exception {
		StandInServer server = Launch.backend("MANAGER");
		// Each row holds the tile label, the class name of the screen it opens and the expected
		// "type" value; an empty expectation means the tile leaves type unset or empty.
		String[][] tiles = { { "Ledger", "md.mdwelcome", "manager" }, { "Bill Outstanding", "md.mdwelcome", "manager" },
				{ "Overdue Outstanding", "md.mdoverdue", "manager" }, { "Location", "com.sd.vaishaligroup.frlocation", "manager" },
				{ "Pending/Cancel", "md.mdpendingorder", "manager" }, { "Aging", "md.Ageing", "manager" }, { "FR Request", "md.Mdshowreq", "manager" },
				{ "Cheque Details", "md.MDchequedetails", "manager" }, { "Pick Slip Allocation", "md.Mdpickslipallocat", "manager" },
				{ "Load Packing Report", "md.Mdslipsignreport", "manager" }, { "DriverLocation", "md.Drlocation", "manager" },
				{ "Complaint Solution", "com.sd.vaishaligroup.CompanyComp_List", "" },
				{ "Display Mark Visit Report", "com.sd.vaishaligroup.Admin_Mark_Visit_Location", "" },
				{ "Item Upload", "com.sd.vaishaligroup.DriverMain", "" }, { "Item Display", "com.sd.vaishaligroup.iteamdisplay", "" } };
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		Activity grid = AdminHomeTest.grid(server);
		for (String[] tile : tiles) {
			// Clearing type before each tap keeps an earlier tile's value from satisfying the next
			// tile's assertion.
			prefs.edit().remove("type").commit();
			Activity screen = Launch.tile(grid, tile[0]);
			assertEquals(tile[1], screen.getClass().getName());
			assertEquals(tile[0], tile[2], prefs.getString("type", ""));
			screen.onBackPressed();
			// Back starts a new grid activity, so the loop continues on the one Launch.next
			// returns, not on the old reference.
			grid = Launch.next();
			assertTrue(tile[0], grid instanceof ManagergridExampleActivity);
		}
	}
}
