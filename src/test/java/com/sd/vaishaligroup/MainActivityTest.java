package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void brokerReachesTheBrokerGrid() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Activity home = Launch.fromLauncher();
		assertTrue(home instanceof GridViewExampleActivity);
		GridView grid = home.findViewById(R.id.gridView1);
		assertEquals(21, grid.getAdapter().getCount());
		System.out.println(server.requests());
	}
}
