/*
 * Reaches loginpage the way a user would after registering. A BROKER start through MainActivity
 * stores the user row, then newmain, found among the launcher entries, routes to the login page.
 * The tests drive its validation toasts, the Loginstatus flag in usermst, the forgot-password
 * dialog that matches an email against the stored one, and the register link.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The offline login: newmain's splash opens loginpage, which checks the registration stored by the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Reads usermst directly to check the flag that the login writes.
	 */
	DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());

	/** The broker's device after a start, opened from newmain's launcher entry; returns the login page. */
	static Activity loginPage() throws Exception {
		// The start through MainActivity stores the broker's registration, which the login later
		// checks.
		Launch.backend("BROKER");
		Launch.fromLauncher();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// newmain is looked up through the package manager, so the test fails if it is no longer
		// declared as a launcher activity.
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			if (entry.activityInfo.name.equals(newmain.class.getName())) {
				Launch.start(new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
				return Launch.next();
			}
		}
		throw new AssertionError("newmain is no launcher entry");
	}

	/**
	 * Fills both fields, taps submit and returns the latest toast. After a successful login the
	 * caller reads the next started screen instead.
	 */
	static String submit(Activity login, String mobile, String password) {
		((EditText) login.findViewById(R.id.mobileno)).setText(mobile);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.submitbutton).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theStoredMobileAndPasswordOpenTheBrokersGrid() throws Exception {
		Activity login = loginPage();
		assertTrue(login instanceof loginpage);
		assertEquals("9000000000", ((EditText) login.findViewById(R.id.mobileno)).getText().toString());
		// An empty mobile number is reported first, then an empty password, then a password that
		// does not match.
		assertEquals("Write Mobile no.", submit(login, "", "demo"));
		assertEquals("Write password.", submit(login, "9000000000", ""));
		assertEquals("Input Error: Username or password may be incorrect.", submit(login, "9000000000", "wrong"));
		// A failed login leaves Loginstatus at F, and only the right password sets it to T.
		assertEquals("F", db.GetVal("select Loginstatus from usermst"));
		submit(login, "9000000000", "demo");
		assertTrue(Launch.next() instanceof GridViewExampleActivity);
		assertEquals("T", db.GetVal("select Loginstatus from usermst"));
	}

	@Test
	public void forgotPasswordShowsTheStoredPasswordAndRegisterOpensTheRegistration() throws Exception {
		Activity login = loginPage();
		login.findViewById(R.id.forgot_password).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.emailid)).setText("other@example.com");
		dialog.findViewById(R.id.submitbutton).performClick();
		// An email that is not stored shows a message in the dialog's own text view, not in a
		// toast.
		assertEquals("Email_Id not register.", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		((EditText) dialog.findViewById(R.id.emailid)).setText("demo@example.com");
		dialog.findViewById(R.id.submitbutton).performClick();
		// The stored email makes the same text view show the stored password.
		assertEquals("demo", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		login.findViewById(R.id.reg).performClick();
		// The reg link opens the registration screen.
		assertTrue(Launch.next() instanceof register);
	}
}
