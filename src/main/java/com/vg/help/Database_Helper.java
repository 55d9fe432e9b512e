/*
 * Opens the local SQLite file "MIS.db", makes sure its tables exist, and reads single values
 * through GetVal. onCreate runs a create-if-not-exists statement for each table. onOpen calls
 * onCreate again on every open, so missing tables are added even to a database that already
 * exists. GetVal opens the database through getReadableDatabase, which goes through that onOpen
 * path.
 */
package com.vg.help;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database_Helper extends SQLiteOpenHelper {
	private static final String Database_Name="MIS.db";

	/**
	 * The version stays 1 and onUpgrade is empty, so changes reach existing files only through
	 * onOpen's create-if-not-exists, which adds missing tables but never alters existing ones.
	 */
	private static final int Database_Version=1;
	public Database_Helper(Context context)
	{
		super(context,Database_Name,null,Database_Version);

	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		// The composite key (sal_code, sal_type) lets the same code appear once for each type.
		String qrysaleMst="create table if not exists "
				+"SalesMst("
				+"sal_code TEXT,"
				+"sal_invdt DATE,"
				+"sal_pcode INTEGER,"
				+"sal_brcode INTEGER,"
				+"sal_crday REAL,"
				+"sal_totweight REAL,"
				+"sal_netamt REAL,"
				+"sal_type TEXT,"
				+"sal_paidamt REAL,"
				+"sal_f6 REAL,"
				+"FOREIGN KEY(sal_pcode) REFERENCES PartyMst(p_code),"
				+"FOREIGN KEY(sal_brcode) REFERENCES PartyMst(p_code),"
				+"PRIMARY KEY(sal_code,sal_type)"
				+")";
		database.execSQL(qrysaleMst);
		// rec_refno is assigned automatically; the check lets rec_reftype be only 'BNKRCT' or
		// 'CASRCT', so any other value makes the insert fail.
		String qryReceiveMst="create table if not exists "
				+"Rec_Mst("
				+"rec_refno INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"rec_billno TEXT NOT NULL, "
				+"rec_billdt DATE NOT NULL, "
				+"rec_btype TEXT NOT NULL,"
				+"rec_pcode INTEGER NOT NULL, "
				+"rec_date DATE NOT NULL, "
				+"rec_reftype text  check(rec_reftype in('BNKRCT','CASRCT')) NOT NULL , "
				+"rec_remark text,"
				+"rec_amt real NOT NULL, "
				+"rec_bank text, "
				+"rec_chequeno text,"
				+"brcode INTEGER ,"
				+"FOREIGN KEY(rec_billno) REFERENCES SalesMst(sal_Code),"
				+"FOREIGN KEY (rec_btype) REFERENCES SalesMst(sal_type),"
				+"FOREIGN KEY(rec_billdt) REFERENCES SalesMst(sal_invdt),"
				+"FOREIGN KEY (rec_pcode) REFERENCES SalesMst(p_code)"
				+" )";
		database.execSQL(qryReceiveMst);
		// PartyMst declares no key, so nothing at the database level stops duplicate p_code rows.
		String qrypartymst="create table if not exists "
				+"PartyMst("
				+"p_code INTEGER,"
				+"p_name TEXT,"
				+"p_oadd1 TEXT,"
				+"p_oadd2 TEXT,"
				+"p_oadd3 TEXT,"
				+"p_ocity TEXT,"
				+"p_opincode TEXT,"
				+"p_fpincode TEXT,"
				+"p_mobile TEXT,"
				+"p_email TEXT,"
				+"p_grcode TEXT,"
				+"p_brname TEXT"
				+")";
		database.execSQL(qrypartymst);

		
		String qryemail="create table if not exists "
				+"email("
				+"Email TEXT,"
				+"MOBILENO TEXT,"
				+"p_code TEXT,"
				+"DateTime TEXT,"
				+"cheq TEXT"
				+")";
		database.execSQL(qryemail);
		
		String qrytxtfile="create table if not exists "
				+"txtfile("
				+"pass TEXT"
				+")";
		database.execSQL(qrytxtfile);
		
		String qryadmintxtfile="create table if not exists "
				+"admintxtfile("
				+"admin TEXT"
				+")";
		database.execSQL(qryadmintxtfile);
		
		String qrypartyemail="create table if not exists "
				+"partyemail("
				+"paemail TEXT,"
				+"salcode TEXT"
				+")";
		database.execSQL(qrypartyemail);
		String qryftp="create table if not exists "
				+"ftp("
				+"ftplink TEXT"
				+")";
		database.execSQL(qryftp);
		
		
		

	}
	// Returns the first column of the last row of the query, or "" when there are no rows
	public String GetVal(String SqlText)
	{
		String strVal="";
		Cursor mcursor=getReadableDatabase().rawQuery(SqlText,null);
		// With zero rows the loop is skipped and the initial "" is returned after closing the
		// cursor.
		int count =mcursor.getCount();
		if(count>0)
		{
			if(mcursor.moveToFirst())
			{
				try {
					// Each pass overwrites strVal, so rows "A" then "B" yield "B".
					do {
						strVal = mcursor.getString(0).toString();
					}while(mcursor.moveToNext());
				} catch (Exception e){
					// On a failure, such as a NULL first column, this returns "".
					mcursor.close();
					return "";
				}
			}
		}
		mcursor.close();
		return strVal;
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
	}
	@Override 
	public void onOpen(SQLiteDatabase db) {
		// Rerunning onCreate on each open is harmless because every statement uses "if not
		// exists".
		onCreate(db);
		super.onOpen(db);
	}
	
	
}
