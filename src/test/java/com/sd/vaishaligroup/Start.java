package com.sd.vaishaligroup;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn -B test -Dtest=Start -Drole=BROKER (ADMIN, BROKER, PARTY, DRIVER, MANAGER, OFFICE)
 * launches MainActivity on the stand-in back end with stubs/server/data, follows the screens it
 * starts and prints the one it reaches. Not named like a test, so the normal run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Launch.backend(System.getProperty("role", "BROKER"));
		Activity screen = Launch.fromLauncher();
		System.out.println("Reached " + Launch.describe(screen));
	}
}
