/*
 * Stand-in for dmax's dmax.dialog.SpotsDialog (the library is not served by any registry): a small
 * progress dialog, a spinning indicator with "Loading...", shown and dismissed by its caller.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

	public SpotsDialog(Context context, int theme) {
		super(context, theme);
		setMessage("Loading...");
		setView(new ProgressBar(context));
		setCancelable(false);
	}
}
