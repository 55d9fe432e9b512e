/*
 * Copies the app's SQLite database file byte for byte to a fixed backup file in a datbackup folder
 * on external storage, and the restore button copies that file back over the database. Both
 * handlers run the same 1 KB copy loop on the UI thread and show a success or failure toast. The
 * streams are closed inside the try and are also passed to dbsetting.closeQuietly in finally, so
 * they are released even when a copy throws.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class newlogin extends Activity{
    Button backup,resorer;
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.databasebackup);
        backup=(Button)findViewById(R.id.backupbutton);
        backup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputStream mInput = null;
                OutputStream mOutput = null;
                try {
                    // getDatabasePath gives the database's path in app storage; if that file does
                    // not exist, the FileNotFoundException branch shows the failure toast.
                    mInput = new FileInputStream(getDatabasePath("Talk2FR.db"));
                    String outFileName = Environment.getExternalStorageDirectory() + "/datbackup";
                    File f = new File(outFileName);
                    // mkdirs creates the backup folder on first use; if the folder cannot be made,
                    // opening the output file fails and the failure toast appears.
                    if(!f.exists())
                    {
                        f.mkdirs();
                    }
                    mOutput = new FileOutputStream(f.getPath() +"/database_name.backup");
                    byte[] mBuffer = new byte[1024];
                    int mLength;
                    // read returns -1 at end of file, which ends the loop; each pass writes only
                    // the mLength bytes actually read, so a final partial block is copied without
                    // trailing bytes.
                    while ((mLength = mInput.read(mBuffer)) > 0) {
                        mOutput.write(mBuffer, 0, mLength);
                    }
                    mOutput.flush();
                    mOutput.close();
                    mInput.close();
                    Toast .makeText(newlogin.this, "Backup Done Succesfully!", Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                    Toast .makeText(newlogin.this, "Backup Unsuccesfull!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (IOException e) {
                    Toast .makeText(newlogin.this, "Backup Unsuccesfull!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } finally {
                    dbsetting.closeQuietly(mOutput);
                    dbsetting.closeQuietly(mInput);
                }
            }
        });
        resorer=(Button)findViewById(R.id.resotrebutton);
        resorer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputStream mInput = null;
                OutputStream mOutput = null;
                try {
                    File f = new File(Environment.getExternalStorageDirectory(), "datbackup");
                    mInput = new FileInputStream(f.getPath() +"/database_name.backup");
                    // Opening the output truncates the live database file, so the restored content
                    // fully replaces it; the input is opened first, so a missing backup throws
                    // before the database is touched.
                    mOutput = new FileOutputStream(getDatabasePath("Talk2FR.db"));

                    byte[] mBuffer = new byte[1024];
                    int mLength;
                    while ((mLength = mInput.read(mBuffer)) > 0) {
                        mOutput.write(mBuffer, 0, mLength);
                    }
                    mOutput.flush();
                    mOutput.close();
                    mInput.close();
                    Toast .makeText(newlogin.this, "Import Done Succesfully!", Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                    Toast .makeText(newlogin.this, "Import Unsuccesfull!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (IOException e) {
                    Toast .makeText(newlogin.this, "Import Unsuccesfull!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } finally {
                    dbsetting.closeQuietly(mOutput);
                    dbsetting.closeQuietly(mInput);
                }
            }
        });
    }
}
