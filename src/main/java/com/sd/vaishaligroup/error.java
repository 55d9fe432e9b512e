/*
 * Shows every row of the local mst table, with its four columns Android_id, Lan_id, Lat_id and
 * Updatedttime, in a searchable list. onCreate opens the database through DbHelper and copies each
 * cursor row into a map keyed a to d. Those maps are bound to the testc layout through a
 * SimpleAdapter. The search box is wired to the adapter's filter only when rows exist; otherwise a
 * no-data toast appears. Any failure is shown as a toast, and the cursor and database are closed
 * in every case.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class error extends Activity {
    EditText inputSearch;
    ListView arealist;
    DbHelper dbHelper;
    String areaname;
    ArrayList<HashMap<String, Object>> listData;
    SimpleAdapter simpleAdapter;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SQLiteDatabase db;
    @Override
    public void onBackPressed() {
        // Back returns to the grid screen and finishes this one, using the same slide animation as
        // the party list screen.
        Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        this.finish();
        startActivity(i);
        overridePendingTransition(
                R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notorderpic);
        sharedPref = getSharedPreferences("Collection", 0);
        editor = sharedPref.edit();

        dbHelper = new DbHelper(getApplicationContext());

        arealist = (ListView) this.findViewById(R.id.ordernotlist);
        // Declared outside the try so the finally block can close it even when the query throws.
        Cursor cursor = null;
        try {

                db=dbHelper.getReadableDatabase();
                cursor = db.rawQuery("select Android_id,Lan_id,Lat_id,Updatedttime from mst", null);

            int columnCount = cursor.getColumnCount();

            listData = new ArrayList<HashMap<String, Object>>();
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<String, Object>();
                // Each pass writes the same four keys with the same values, so the map ends with
                // one entry per column whatever columnCount is.
                for (int i = 0; i < columnCount; i++) {

                    row.put("a", cursor.getString(0));
                    row.put("b", cursor.getString(1));
                    row.put("c",cursor.getString(2));
                    row.put("d", cursor.getString(3));

                }
                listData.add(row);

            }



            // With zero rows, no adapter or search listener is set, so the list stays empty and
            // typing does nothing.
            if (cursor.getCount() > 0) {
                // The keys a to d map in order onto error1 to error4, so column order in the query
                // decides which view shows which value.
                simpleAdapter = new SimpleAdapter(error.this, listData,
                        R.layout.testc, new String[]{"a", "b", "c","d"},
                        new int[]{R.id.error1, R.id.error2, R.id.error3,R.id.error4}

                );

                arealist.setAdapter(simpleAdapter);

                inputSearch = ((EditText) findViewById(R.id.inputordernotpick));

                inputSearch.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // The adapter's built-in filter runs on each text change and replaces the
                        // shown rows with the matches.
                        simpleAdapter.getFilter().filter(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }

                });

            }else {

                Toast.makeText(getApplicationContext(), "NO DATA FOUND.",
                        Toast.LENGTH_LONG).show();
            }
            } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(),
                    Toast.LENGTH_LONG).show();

        } finally {
            // db is still null if opening the database threw, so both closes are guarded.
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }

    }
    }
