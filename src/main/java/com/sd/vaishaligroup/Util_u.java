package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Context;

import newtech.payment.Utils;

/**
 * The toast helper newtech.payment.Utils under the name (and argument order) the ledger and bill
 * fragments use.
 */
public class Util_u extends Utils {

	public Util_u(Context context, Activity activity) {
		super(activity, context);
	}
}
