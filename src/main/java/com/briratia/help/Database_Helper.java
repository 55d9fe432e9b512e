package com.briratia.help;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for Talk2FR.db. Every table is created with "if not exists", so onCreate can run more
 * than once.
 */
public class Database_Helper extends SQLiteOpenHelper {
	private static final String TABLE_NAME = "ChatMst";
	private SQLiteDatabase sqliteDB;
	private static final String Database_Name = "Talk2FR.db";
	private static final int Database_Version = 1;
	private Database_Helper dbHelper;

	/** Constructor */
	public Database_Helper(Context context) {
		super(context, Database_Name, null, Database_Version);
	}

	/**
	 * Reverses three dash-separated parts, e.g. "dd-MM-yyyy" becomes "yyyy-MM-dd". Input with
	 * fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public String getStringFormatted(String date) {
		String[] str = date.split("-");
		return str[2]+"-"+str[1]+"-"+str[0];
	}

	/** Creating the database with four tables */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists ChatMst" + "(chat_id INTEGER,"
				+ "date_time DATE," + "message TEXT,"
				+ "read TEXT,"
				+ "groups TEXT,"
				+ "loginstatus TEXT,"
				+ "sender TEXT,"
				+ "receiver TEXT)");

		db.execSQL("create table if not exists ChatID" + "(chat_id INTEGER)");

		db.execSQL("create table if not exists NewArrive"
				+ "(sender TEXT,noOfMsg INTEGER)");

		db.execSQL("create table if not exists email"
				+ "(Email TEXT,MOBILENO TEXT,DateTime TEXT,p_code TEXT)");
	}

	/**
	 * Version changes do nothing here. Missing tables are added by onOpen instead, but columns of
	 * existing tables are never changed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Opens the database in the reading-writing mode */
	public void open(Object object) {
		sqliteDB = this.getWritableDatabase();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Re-running onCreate on every open adds any table absent from an existing file without
		// touching existing data.
		onCreate(db);
		super.onOpen(db);
	}

	/** Deletes all the records from the tables */
	public void ResetDatabase() {
		SQLiteDatabase db = this.getWritableDatabase();

		// The email table is left as it is.
		db.delete("ChatMst", null, null);
		db.delete("ChatID", null, null);
		db.delete("NewArrive", null, null);

		db.close();
	}

	/*
	 * Executes the query passed to the method and returns the first column
	 * of the last row, or "" if reading fails.
	 */
	public String GetVal(String Qry) {
		// Stays empty when the query returns no rows.
		String Val = "";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor DBCursor = db.rawQuery(Qry, null);
		if (DBCursor.getCount() > 0) {
			if (DBCursor.moveToFirst()) {
				boolean hasNext;
				do {
					try {
						Val = DBCursor.getString(0).toString();
						hasNext = DBCursor.moveToNext();
					} catch (Exception e) {
						DBCursor.close();
						return "";
					}
				} while (hasNext);
			}
		}
		DBCursor.close();
		return Val;
	}

	/**
	 * Returns a cursor over all rows of the chat table, positioned on the
	 * first row.
	 */
	public Cursor getUserInfo(Object object) {
		Cursor allRows = sqliteDB.query(TABLE_NAME, null, null, null, null,
				null, null);
		allRows.moveToFirst();
		return allRows;
	}

}
