package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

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
		String[][] tiles = { { "Ledger", "md.mdwelcome" }, { "Bill Outstanding", "md.mdwelcome" }, { "Overdue Outstanding", "md.mdoverdue" },
				{ "Location", "com.sd.vaishaligroup.frlocation" }, { "Pending/Cancel", "md.mdpendingorder" }, { "Aging", "md.Ageing" },
				{ "FR Request", "md.Mdshowreq" }, { "Cheque Details", "md.MDchequedetails" }, { "Pick Slip Allocation", "md.Mdpickslipallocat" },
				{ "Load Packing Report", "md.Mdslipsignreport" }, { "DriverLocation", "md.Drlocation" },
				{ "Complaint Solution", "com.sd.vaishaligroup.CompanyComp_List" } };
		Activity grid = AdminHomeTest.grid(server);
		for (String[] tile : tiles) {
			Activity screen = Launch.tile(grid, tile[0]);
			assertEquals(tile[1], screen.getClass().getName());
			assertEquals(tile[0], "manager", RuntimeEnvironment.getApplication().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).getString("type", ""));
			screen.onBackPressed();
			grid = Launch.next();
			assertTrue(tile[0], grid instanceof ManagergridExampleActivity);
		}
	}
}
