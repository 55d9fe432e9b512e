/*
 * Opens a local SQLite database named suratdiesel at schema version 1, creates its tables the
 * first time it is opened, and offers small query helpers. Callers get a connection through the
 * inherited getWritableDatabase or getReadableDatabase, and the first such call creates the file
 * and runs onCreate. GetVal and GetCode run a raw SQL string and return the first column of the
 * last row. isFieldExist and isTableExists inspect the schema, and ResetDatabase empties three
 * tables.
 */
package com.vg.help;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	static String DATABASE_NAME = "suratdiesel";
	public static final String TABLE_NAME = "Item_mst";
	/**
	 * Column names of Item_mst as used by onCreate; every column is TEXT and none is a key.
	 */
	public static final String KEY_ID = "Item_id";
	public static final String KEY_Icode = "Item_code";
	public static final String KEY_Iname = "Item_Name";

	public DbHelper(Context theContext) {
		super(theContext, DATABASE_NAME, null, 1);

	}

	// Reverses the order of the three "-" separated parts, e.g. yyyy-MM-dd to dd-MM-yyyy
	public String getStringFormatted(String parameter) {

		// Needs at least three parts, or parts[2] throws; parts after the third are dropped, e.g.
		// "a-b-c-d" gives "c-b-a".
		String[] parts = parameter.split("-");
		return parts[2] + "-" + parts[1] + "-" + parts[0];

	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet; since the
	 * version stays 1 and onUpgrade is empty, existing installs keep their old tables when these
	 * statements change.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = "CREATE TABLE Item_mst (" + KEY_ID + " TEXT, " + KEY_Icode
				+ " TEXT, " + KEY_Iname + " TEXT)";
		db.execSQL(sql);
		
		// The CHECK limits rec_reftype to 'BNKRCT' or 'CASRCT', so an insert with any other value
		// fails with a constraint error.
		String sql3 = "create table if not exists Rec_Mst(rec_refno INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "rec_billno TEXT NOT NULL, rec_billdt DATE NOT NULL,"
				+ " rec_btype TEXT NOT NULL,rec_pcode INTEGER NOT NULL,"
				+ " rec_date DATE NOT NULL, rec_reftype text  check(rec_reftype"
				+ " in('BNKRCT','CASRCT')) NOT NULL , rec_remark text,rec_amt real "
				+ "NOT NULL, rec_bank text, rec_chequeno text,brcode INTEGER ,"
				+ "FOREIGN KEY(rec_billno) REFERENCES SalesMst(sal_Code)," +
				"FOREIGN KEY (rec_btype) REFERENCES SalesMst(sal_type)," +
				"FOREIGN KEY(rec_billdt) REFERENCES SalesMst(sal_invdt)," +
				"FOREIGN KEY (rec_pcode) REFERENCES SalesMst(p_code) )";

db.execSQL(sql3);
	
String sql4 = "create table if not exists Error_Mst(pagename TEXT,Error TEXT)";
		
db.execSQL(sql4);

String sql5 = "create table if not exists Notficationmsg_Mst(Message TEXT,MsgStatus TEXT,DATE1 TEXT)";
db.execSQL(sql5);

String sql6 = "create table if not exists mst(Android_id TEXT,Lan_id TEXT,Lat_id TEXT,Updatedttime TEXT)";
db.execSQL(sql6);

String sql7 = "create table if not exists usermst(Android_id TEXT,Frname TEXT,Person TEXT,And_version TEXT,Mobileno TEXT,Password TEXT,Loginstatus TEXT,Email_id TEXT,GCM_REG_ID TEXT,FRcode TEXT,Br_Code TEXT)";
		db.execSQL(sql7);

String sql8 = "create table if not exists location(Android_id TEXT,LATITUDE TEXT,LONGITUDE TEXT)";
db.execSQL(sql8);
String sql9 = "create table if not exists txtfile(pass TEXT,pass1 TEXT)";
db.execSQL(sql9);
		String sql10 = "create table if not exists web(sever TEXT,link TEXT)";
db.execSQL(sql10);
		String sql11 = "create table if not exists ftp(ftplink TEXT)";
		db.execSQL(sql11);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	

	/**
	 * Clears all rows of Item_mst, usermst and web but keeps those tables and every other table;
	 * after the close, callers reopen through getWritableDatabase.
	 */
	public void ResetDatabase() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.delete("usermst", null, null);
		db.delete("web", null, null);
		db.close();
	}

	/**
	 * The first getWritableDatabase call on this helper creates the file and runs onCreate.
	 */
	public void open(SQLiteDatabase db) {
		this.getWritableDatabase();
	}

	/**
	 * Cursor holds every column of every Item_mst row and is already on the first row; on an empty
	 * table it has zero rows. The caller must close it.
	 */
	public Cursor getUserInfo(SQLiteDatabase db) {
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Overwrites CurVal on each row, so rows "A" then "B" give "B" and no rows give "". A null
	 * first column makes toString throw, which returns "" even when earlier rows were read.
	 */
	public String GetVal(String Query) {

		SQLiteDatabase db2 = this.getReadableDatabase();
		String CurVal = "";
		Cursor c = db2.rawQuery(Query, null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					try {
						CurVal = c.getString(0).toString();
					} catch (Exception e) {
						// On a read failure this returns "".
						c.close();
						return "";
					}
				} while (c.moveToNext());
			} else
				CurVal = "";

		} else
			CurVal = "";

		c.close();
		return CurVal;

	}

	/**
	 * Keeps the last row's integer; no rows gives 0, and a read error ends the loop and returns
	 * the value read before it.
	 */
	public int GetCode(String Query) {

		SQLiteDatabase db2 = this.getReadableDatabase();
		int CurVal = 0;
		Cursor c = db2.rawQuery(Query, null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				try {
					do {
						CurVal = c.getInt(0);
					} while (c.moveToNext());
				} catch (Exception e) {
				}
			} else
				CurVal = 0;
		} else
			CurVal = 0;

		c.close();
		return CurVal;

	}

	public boolean isFieldExist(String tableName, String fieldName)
	{
	    boolean isExist = false;

	    String selectString = "PRAGMA table_info(" + tableName + ")";

	    Cursor cursor = this.getWritableDatabase().rawQuery(selectString, null);

	    if (cursor.getCount() > 0) {
	        if (cursor.moveToFirst()) {
	            do {
	                try
	                {
	                         String test = cursor.getString(1);
	                         
	                         // The match is exact and case-sensitive, so "item_id" does not match
	                         // Item_id.
	                         if(test.equals(fieldName) ){
	                        	 isExist = true;
	                        	 break;
	                         }

	                }catch(Exception e) {
	                    cursor.close();
	                    return isExist;
	                }
	            } while (cursor.moveToNext());
	        }
	    } 
	    
	    cursor.close();
	    return isExist;
	}
	
	public boolean isTableExists(SQLiteDatabase appDb, String tableName) {
	    if (tableName == null || appDb == null || !appDb.isOpen()) {
	        return false;
	    }
	    // COUNT(*) always yields one row, so the result is the count: 1 when a table of that name
	    // exists, 0 otherwise; views and indexes are not counted.
	    Cursor cursor = appDb.rawQuery(
	            "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
	            new String[]{"table", tableName});
	    if (!cursor.moveToFirst()) {
	        return false;
	    }
	    int count = cursor.getInt(0);
	    cursor.close();
	    return count > 0;
	}	
}
