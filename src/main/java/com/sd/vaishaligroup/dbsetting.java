/*
 * Screen with four buttons for managing the app's local SQLite database named suratdiesel: a raw
 * file copy out to external storage, a copy back in, a CSV dump of the Item_mst table, and a
 * confirmed reset through DbHelper. Backup and restore use the same file, suratdiesel at the root
 * of external storage, so a restore reads whatever the last backup wrote. Each action reports its
 * outcome in a toast. exportDataToCSV is a separate path that writes rows from
 * DbHelper.getUserInfo into an ImportExport folder and returns whether it finished.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.vg.help.DbHelper;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class dbsetting extends Activity  {

	/**
	 * Passed to getDatabasePath, so backup and restore act on the file Android keeps for the
	 * database opened under this name.
	 */
	private static final String Database_Name = "suratdiesel";

	/**
	 * Built once when the class loads; only exportDataToCSV writes into it.
	 */
	protected static final File DATABASE_DIRECTORY = new File(Environment
			.getExternalStorageDirectory(), "ImportExport");

	DbHelper db;

	String exportFileName = "ExportExcel.csv";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.databasebackup);
		
		// This helper is the one the reset dialog clears and closes; exportDataToCSV replaces it
		// with a new instance.
		db = new DbHelper(this);

		Button backup = (Button) findViewById(R.id.backupbutton);
		backup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				exportDB();
			}
		});

		Button restore = (Button) findViewById(R.id.resotrebutton);
		restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				importDB();
			}
		});


        Button csvt = (Button)findViewById(R.id.csvt);
        csvt.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
              ex();
           }
        });

	 	Button reset = (Button) findViewById(R.id.resetbutton);
		reset.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				
				// The dialog is not cancelable, so the reset only runs after an explicit Ok and is
				// dropped only through Cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(dbsetting.this,R.style.MyAlertDialogStyle);
				builder.setMessage("Are you sure you want to delete all the expense and cateory data?")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{										
						// Runs the reset and closes the helper straight after, on the UI thread.
						db.ResetDatabase();
						Toast.makeText(getBaseContext(), "Database is clear.", Toast.LENGTH_SHORT).show();
						db.close();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
					}
				});
				AlertDialog alertdialog = builder.create();
				alertdialog.show();
			}
		});
	}

	/* Method to export DB to csv */

	public Boolean exportDataToCSV(String fileName) {


		Log.e("excel", "in exportDatabasecsv()");


		File f;
		FileWriter fileWriter = null;
		Boolean status = false;
		try {

			// A fresh helper replaces the field and is opened here, then closed after the try
			// whether the export succeeded or failed.
			db = new DbHelper(this);

			db.open(null);

			// The result of mkdirs is not checked; if the folder cannot be made, the FileWriter
			// below throws and the method returns false.
			if (!DATABASE_DIRECTORY.exists()) {
				// if the report directory doesn't exists create
				DATABASE_DIRECTORY.mkdirs();
			}

			Log.e("export fun:file name", fileName);

			f = new File(DATABASE_DIRECTORY, fileName);

			fileWriter = new FileWriter(f);

			Log.e("after FileWriter :file name", f.toString());

			BufferedWriter bfWriter = new BufferedWriter(fileWriter);
			Cursor cursor = db.getUserInfo(null);
			Log.e("col count", cursor.getColumnCount() + "");
			String bufferField = "";

			// The header has three quoted names and a trailing comma, so it and every data row end
			// with an empty fourth column, e.g. 1,Bolt,B01, with data values left unquoted.
			bufferField = "\"Item_id\"," + "\"Item_Name\","
					+ "\"Item_Code\"" + ",";

			String newLine = bufferField + "\n";

			if (cursor != null) {
				bfWriter.write(newLine);
				// The loop reads the current row before moving, so it starts from wherever
				// getUserInfo left the cursor and stops once it passes the last row.
				while (cursor.isAfterLast() == false) {
					bufferField = cursor.getString(0) + ",";
					bufferField = bufferField + cursor.getString(1) + ",";
					bufferField = bufferField + cursor.getString(2) + ",";
					bufferField = bufferField + "\n";

					bfWriter.write(bufferField);
					cursor.moveToNext();
				}
			}

			// Closing the BufferedWriter flushes the text and closes the FileWriter beneath it;
			// status becomes true only after every earlier step has succeeded.
			bfWriter.close();
			cursor.close();
			status = true;
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
			status = false;
		}
		db.close();
		return status;
	}

	/* Backup the DB */

	protected void exportDB() {

		// Copies the live database file byte for byte to suratdiesel in the external storage root,
		// replacing any earlier backup.
		File sd = Environment.getExternalStorageDirectory();
		FileChannel source = null;
		FileChannel destination = null;
		String backupDBPath = "suratdiesel";
		File currentDB = getDatabasePath(Database_Name);
		File backupDB = new File(sd, backupDBPath);

		try {
			source = new FileInputStream(currentDB).getChannel();
			destination = new FileOutputStream(backupDB).getChannel();
			// Asks for the source's whole current size starting at offset 0 of the destination.
			destination.transferFrom(source, 0, source.size());
			source.close();
			destination.close();
			Toast.makeText(this, "DB Exported successfully!",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Export Failed! No database is there.", Toast.LENGTH_SHORT)
					.show();
		} finally {
			// The finally closes both channels again so an exception between open and close still
			// releases them; closing an already closed FileChannel has no effect.
			closeQuietly(source);
			closeQuietly(destination);
		}
	}


   protected void ex() {

       getDatabasePath("suratdiesel.sqlite");

       DbHelper dbhelper = new DbHelper(getApplicationContext());
       // An empty child name makes exportDir the external storage root itself, so csvname.csv
       // lands at that root.
       File exportDir = new File(Environment.getExternalStorageDirectory(), "");
       if (!exportDir.exists()) {
           exportDir.mkdirs();
       }

       File file = new File(exportDir, "csvname.csv");
       CSVWriter csvWrite = null;
       Cursor curCSV = null;
       try {
           // createNewFile does nothing if the file exists, and FileWriter then truncates it, so
           // each export replaces the last one.
           file.createNewFile();
           csvWrite = new CSVWriter(new FileWriter(file));
           SQLiteDatabase db = dbhelper.getReadableDatabase();
           curCSV = db.rawQuery("SELECT * FROM Item_mst", null);
           // The header lists all of the table's column names, but each data row below takes only
           // the first three columns.
           csvWrite.writeNext(curCSV.getColumnNames());

           while (curCSV.moveToNext()) {
               String arrStr[] = {curCSV.getString(0),

                       curCSV.getString(1),curCSV.getString(2)
                       };
               csvWrite.writeNext(arrStr);

           }
           // Both are closed here on success and again in the finally, which covers the path where
           // an exception skipped these lines.
           csvWrite.close();
           curCSV.close();
           Toast.makeText(this, "DB Exported successfully!",
                   Toast.LENGTH_LONG).show();
       } catch (Exception e) {
           Log.e("MainActivity", e.getMessage(), e);

           Toast.makeText(getApplicationContext(),
                   "Export Failed! No database is there.",
                   Toast.LENGTH_SHORT)
                   .show();
       } finally {
           if (curCSV != null) {
               curCSV.close();
           }
           if (csvWrite != null) {
               try {
                   csvWrite.close();
               } catch (Exception e) {
               }
           }
           // The helper was opened only for this export, so it is closed in every case.
           dbhelper.close();
       }
   }

	/* Restoring the DB */

	protected void importDB() {

		FileChannel src = null;
		FileChannel dst = null;
		try {
			File sd = Environment.getExternalStorageDirectory();
			// If external storage cannot be written, nothing is copied and no toast is shown.
			if (sd.canWrite()) {

				String backupDBPath = "suratdiesel";

				File currentDB = getDatabasePath(Database_Name);

				File backupDB = new File(sd, backupDBPath);

				// The backup is opened before the live file, so a missing backup throws before the
				// live database is opened for writing and truncated.
				src = new FileInputStream(backupDB).getChannel();

				dst = new FileOutputStream(currentDB).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();

				Toast.makeText(getApplicationContext(), "Import Successful!",
						Toast.LENGTH_SHORT).show();

            }
		} catch (Exception e)

		{

			Log.e("dbsetting", "Import failed", e);
			Toast.makeText(getApplicationContext(), "Import Failed! No database is there",
					Toast.LENGTH_SHORT).show();

		} finally {
			closeQuietly(src);
			closeQuietly(dst);
		}
	}

	/**
	 * Closes a stream or channel when it is not null and discards any IOException, so cleanup in a
	 * finally block cannot replace the outcome already reported.
	 */
	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

}
