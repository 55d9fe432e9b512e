package com.sd.vaishaligroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInServer;

/**
 * Runs the app the way the device would for a test or the start: a known ANDROID_ID, the stand-in
 * back end, the main looper driven while background tasks run, and each started activity built.
 */
public class Launch {

	public static final String ANDROID_ID = "a1b2c3d4e5f60718";

	/** Starts the stand-in back end with stubs/server/data for the role, and sets this device's id. */
	public static StandInServer backend(String role) throws Exception {
		StandInServer server = StandIn.start();
		StandIn.load(new java.io.File("stubs/server/data"), role);
		// the app leaves its cursors open; do not print a warning for each
		dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { });
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		return server;
	}

	/** Runs the main looper, its delayed tasks included, until the condition holds (at most 10 s). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next screen of the app that is started (permission requests passed over), built and resumed; waits for it. */
	public static Activity next() {
		final Intent[] started = new Intent[1];
		until(() -> {
			started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (started[0] != null && started[0].getComponent() == null) {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			return started[0] != null;
		});
		return start(started[0]);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Launches MainActivity and returns the screen it routes to. */
	public static Activity fromLauncher() {
		Robolectric.buildActivity(MainActivity.class).setup();
		return next();
	}

	/** Taps the grid's tile with this label and returns the screen it opens. */
	public static Activity tile(Activity grid, String label) {
		android.widget.GridView tiles = grid.findViewById(R.id.gridView1);
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if (label.equals(tiles.getAdapter().getItem(i))) {
				tiles.performItemClick(null, i, i);
				return next();
			}
		}
		throw new AssertionError("no tile " + label);
	}

	/** Hands the camera that the screen started a small JPEG in its EXTRA_OUTPUT file and returns RESULT_OK. */
	public static void camera(Activity screen) throws java.io.IOException {
		org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
		jpeg(new java.io.File(((android.net.Uri) shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
	}

	/** Writes a small JPEG to the file. */
	public static java.io.File jpeg(java.io.File file) throws java.io.IOException {
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Taps a list row. */
	public static void tap(android.widget.ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The texts a view shows, its adapter rows included, in order. */
	public static java.util.List<String> texts(View view) {
		java.util.List<String> found = new java.util.ArrayList<String>();
		collect(view, found);
		return found;
	}

	static void collect(View view, java.util.List<String> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), found);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/** The screen's name and texts, and those of a dialog it shows. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getName()).append('\n');
		sb.append(texts(activity.getWindow().getDecorView())).append('\n');
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
		}
		return sb.toString();
	}
}
