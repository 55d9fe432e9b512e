/*
 * Shows on a map the recorded delivery points of one driver on one chosen date. On creation,
 * today's date is stored in display form in the date field and in yyyy-MM-dd form in fromto1[0].
 * getdata then fetches the drivers for that date into the spinner, and picking one stores its
 * code. The map arrives asynchronously through initilizeMap and onMapReady. Once it has, the OK
 * button fetches that driver's points for the date and draws a marker per point, start and end
 * markers and a red route line. Choosing a new date in the picker rewrites fromto1[0] and reloads
 * the driver list.
 */
package md;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Drlocation extends Activity {
    /**
     * Stays null until onMapReady runs; the OK handler returns without doing anything while it is
     * still null.
     */
    private GoogleMap googleMap;
    DbHelper ph;
    SQLiteDatabase db;
    StringBuilder s;
    Spinner spinnerOsversions;
    ArrayList<String> namesfr = new ArrayList<String>();
    MyCustomAdapter spinnerArrayAdapter = null;
    int cur = 0;
    ArrayList<formatclass> namessp = null;
    private int year;
    private int month;
    private int day;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Only index 0 is written, holding the chosen date as dd-MM-yyyy for display in the date
     * field.
     */
    private String[] fromto = new String[2];
    /**
     * Index 0 holds the chosen date as yyyy-MM-dd, the form sent as the date parameter in both the
     * driver-list request and the location request.
     */
    private String[] fromto1 = new String[2];
    EditText selectdate;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog1;
    private DatePickerDialog datePickerDialog2;
    /**
     * drivername and drivercode are set only from the spinner's selected item; drivercode is what
     * the location request sends.
     */
    String str, ns, drivername,drivercode;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    Spinner fr;
    ArrayAdapter<String> ad;
    Button ok;
    String selState;
    /**
     * Read from shared preferences key "type" and used only to choose the screen that back
     * navigation returns to.
     */
    String type;
    @Override
    public void onBackPressed() {
        Intent intent = null;
        // A missing preference yields "" here, so any value other than "manager" takes the else
        // branch to MdGridViewExampleActivity.
        if (type.equals("manager")) {
            intent = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        } else {
            intent = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
    }

    /**
     * Order matters: the views and fromto1[0] must exist before getdata runs, because getdata
     * reads fromto1[0] and binds the spinner.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frlocation);
        ph = new DbHelper(getApplicationContext());
        db = ph.getWritableDatabase();
        selectdate = (EditText) findViewById(R.id.selectdate);
        ok = (Button) findViewById(R.id.okbtn);
        sharedPref = getSharedPreferences("vaishaligrp", 0);
        editor = sharedPref.edit();
        type = sharedPref.getString("type", "");
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so month + 1 gives the calendar month; month index 2 is
        // written as 3 in the M-d-yyyy text.
        s = new StringBuilder().append(month + 1).append("-").append(day)
                .append("-").append(year).append(" ");
        // The Date constructor used here takes the year as an offset from 1900 and a 0-based
        // month, so year - 1900 and month give today's date as yyyy-MM-dd.
        ns = String.valueOf(DateFormat.format("yyyy-MM-dd", new Date(year - 1900, month, day)));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // The field shows today in dd-MM-yyyy form, while fromto1[0] gets the same day in the
        // yyyy-MM-dd form that the server requests use.
        selectdate.setText(dateFormat.format(Calendar.getInstance().getTime()));
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        fromto1[0] = dateFormat1.format(Calendar.getInstance().getTime());
        selectdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getFromDate();
            }
        });

        // Registers the long-press handler, which opens dialog DATE_DIALOG_ID; a plain click opens
        // the picker in getFromDate instead.
        addListenerOnButton();
        // Loads the spinner with the drivers for today before the user has picked any date.
        getdata();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the points in response order so the route line joins them in the
                // sequence the server returned.
                List<LatLng> coordinatesList = new ArrayList<>();
                if (googleMap == null) {
                    return;
                }
                // Removes every marker and line from the previous request before drawing the new
                // driver's route.
                googleMap.clear();
                try {
                    str = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    JSONParser jp = new JSONParser();
                    JSONObject json = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=driverlocation&drvcode="+drivercode+"&drdate="+fromto1[0]);
                    try {
                        JSONArray jArray = json.getJSONArray("driverlocation");
                        LatLng startPoint=null;
                        LatLng endPoint=null;
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            // && binds tighter than ||, so this fires when both fields are "" or
                            // both are "null". It stops the whole loop at the first such row:
                            // markers already added stay on the map and no route line is drawn.
                            if (jObject.getString("latitude").equals("") && jObject.getString("longitude").equals("") || jObject.getString("latitude").equals("null") && jObject.getString("longitude").equals("null")) {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Data Found For this Driver.", Toast.LENGTH_LONG);
                                toast.show();
                                return;
                            }
                            double latitude = Double.parseDouble(jObject.getString("latitude"));
                            double longitude = Double.parseDouble(jObject.getString("longitude"));
                            LatLng latLng = new LatLng(latitude, longitude);
                            // Each point gets a marker titled with DeliverTo and with DELTIME as
                            // its snippet.
                            if (googleMap != null) {
                                googleMap.addMarker(new MarkerOptions().position(latLng)
                                        .title(jObject.getString("DeliverTo"))
                                        .snippet(jObject.getString("DELTIME"))).showInfoWindow();
                            }
                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                            // With a single point, i is both 0 and length - 1, so the start and
                            // end markers sit on the same spot.
                            if (i == 0) {
                                startPoint = latLng;
                            }
                            if (i == jArray.length() - 1) {
                                endPoint = latLng;
                            }
                            coordinatesList.add(latLng);
                            }
                        // Red and azure markers are added on top of the per-point markers to tell
                        // the first point from the last.
                        Marker startMarker = googleMap.addMarker(new MarkerOptions()
                                .position(startPoint)
                                .title("Start Point")
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                        Marker endMarker = googleMap.addMarker(new MarkerOptions()
                                .position(endPoint)
                                .title("End Point")
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                        startMarker.showInfoWindow();
                        endMarker.showInfoWindow();
                        // Joins all collected points with a 5-pixel red line; geodesic makes each
                        // segment follow the earth's curvature.
                        googleMap.addPolyline(new PolylineOptions()
                                .addAll(coordinatesList)
                                .width(5)
                                .color(Color.RED)
                                .geodesic(true));
                        // Leaves the view centred on the first point at zoom 13, wide enough to
                        // show more of the route than zoom 15.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 13));
                    } catch (JSONException e) {
                        DisplayMsg(e.getMessage().toString());
                    }
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
            }
        });
        // onResume also calls initilizeMap, so on the first launch the map is requested twice and
        // each callback reassigns googleMap.
        try {
            initilizeMap();
        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
    }
    /**
     * Requests the drivers for the date in fromto1[0] and wraps each entry's Drv_Name and Drv_Code
     * in a formatclass. A new adapter and selection listener are installed on every call. A
     * JSONException stops the loop, and the spinner then shows only the drivers parsed before it.
     */
    public void getdata() {
        JSONParser jp = new JSONParser();
        JSONObject json = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=Driverlistdate&dr_date="+fromto1[0]);
        namessp = new ArrayList<formatclass>();
        try {
            JSONArray jArray = json.getJSONArray("Driverlist");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                formatclass problems = new formatclass();
                problems.setCompanyname2(jObject.getString("Drv_Name"));
                problems.setFormat2(jObject.getString("Drv_Code"));
                namessp.add(problems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spinnerArrayAdapter = new MyCustomAdapter(getApplicationContext(), R.layout.second1, namessp);
        spinnerOsversions = (Spinner) findViewById(R.id.spinner1);
        spinnerOsversions.setAdapter(spinnerArrayAdapter);
        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                v.setSelected(true);
                // The selected item carries both values: the name is for display and the code
                // feeds the location request.
                Drlocation.formatclass clickedItem = (Drlocation.formatclass) spinnerOsversions.getSelectedItem();
                drivername=clickedItem.getCompanyname2();
                drivercode=clickedItem.getFormat2();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


    }

    /**
     * Renders each driver's name in the second1 layout. The same view is used for the closed
     * spinner and for the drop-down rows.
     */
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {

        ArrayList<formatclass> obj = null;
        Context c = null;

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<formatclass> objects) {
            super(context, textViewResourceId, objects);
            obj = objects;
            c = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(final int position, View convertView,
                                  ViewGroup parent) {
            // A new row is inflated on every call; convertView is never reused.
            LayoutInflater debtorinfo = LayoutInflater.from(c);
            View mySpinner = debtorinfo.inflate(R.layout.second1, parent,
                    false);
            TextView main_text = (TextView) mySpinner
                    .findViewById(R.id.txtname);
            // Only the name is shown; the driver code stays in the item and is read on selection.
            main_text.setText(obj.get(position).getCompanyname2());


            return mySpinner;
        }
    }




    /**
     * Pairs a driver's display name (companyname2) with the driver code (format2), as filled by
     * getdata. The private constructor can still be called from the enclosing activity.
     */
    public class formatclass {
        private String companyname2;

        private formatclass() {
        }

        public String getCompanyname2() {
            return companyname2;
        }

        public void setCompanyname2(String cname) {
            this.companyname2 = cname;
        }

        private String format2;

        public String getFormat2() {
            return format2;
        }

        public void setFormat2(String fname) {
            this.format2 = fname;
        }


    }


    /**
     * Opens a date picker set to today, because a fresh Calendar is made on every call rather than
     * reusing the last chosen date. Picking a date stores it in both formats, shows it in the
     * field and reloads the driver list for that day.
     */
    public void getFromDate() {
        calendar = Calendar.getInstance();
        datePickerDialog1 = new DatePickerDialog(Drlocation.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                fromto[0] = dateFormat.format(calendar.getTime());
                fromto1[0] = dateFormat1.format(calendar.getTime());
                selectdate.setText(fromto[0]);
                getdata();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Cancel closes the dialog, shows a toast and opens the picker again, so the only way past
        // this button is to choose a date.
        datePickerDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            datePickerDialog1.dismiss();
                            DisplayMsg("Date is necessary");
                            getFromDate();
                        }
                    }
                });
        datePickerDialog1.setTitle("From");
        datePickerDialog1.show();
    }

    /**
     * Returning false leaves the long press unconsumed rather than marking it as handled.
     */
    private void addListenerOnButton() {
        selectdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(DATE_DIALOG_ID);
                return false;
            }
        });
    }

    /**
     * The map is stored before the permission check, so drawing on it works even without location
     * permission. Only the UI settings below are skipped when neither fine nor coarse location is
     * granted.
     */
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The my-location layer is turned off, while the my-location button is still enabled on
        // the next lines.
        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);


    }


    @Override
    protected void onResume() {
        super.onResume();
        initilizeMap();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper that onCreate opened for writing.
        ph.close();
        super.onDestroy();
    }
    /**
     * Looks up the map fragment in the layout and asks for the map asynchronously; onMapReady
     * receives it on the main thread.
     */
    private void initilizeMap() {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this::onMapReady);
    }
    /**
     * Posting through runOnUiThread lets this toast be called from any thread.
     */
    private void DisplayMsg(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Drlocation.this, s.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private double[] createRandLocation(double latitude, double longitude) {
        return new double[]{latitude + ((Math.random() - 0.5) / 500),
                longitude + ((Math.random() - 0.5) / 500),
                150 + ((Math.random() - 0.5) * 10)};
    }
}
