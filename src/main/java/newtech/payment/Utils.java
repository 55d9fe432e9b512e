package newtech.payment;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Small helper of the cheque entry screen (cs): shows its validation messages as toasts.
 */
public class Utils {

	private Activity activity;
	private Context context;

	public Utils(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	// Shows msg as a short toast, e.g. "Enter Cheque No"
	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
