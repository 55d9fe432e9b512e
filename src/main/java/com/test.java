/*
 * Static helper that looks up the server address by querying the web table through DbHelper, built
 * from the static mContext, and keeps the result in serverAddress.
 */
package com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vg.help.DbHelper;

public class test {
	static Context mContext;
	static DbHelper dbHelper;
	static SQLiteDatabase db;
	static String serverAddress;

	public static Context getContext() {

		return mContext;
	}

	public static String value() {
		dbHelper = new DbHelper(getContext());
		db = dbHelper.getWritableDatabase();
		serverAddress = dbHelper.GetVal("Select sever From web");

		return serverAddress;

	}
}
