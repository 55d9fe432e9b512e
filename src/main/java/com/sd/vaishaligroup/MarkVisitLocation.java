/*
 * A fragment that lets a user pick a date and a name from a list fetched over HTTP, then fetches
 * that day's visit coordinates for the name and plots them on a Google map. onCreateView opens the
 * database helper, reads the stored role and shows today's date. Tapping the date opens a picker
 * and also loads the name spinner through getspinner. The OK button starts LoadData, which checks
 * the spinner choice and then posts the request and all map drawing to the UI thread. The map
 * arrives through onResume, initilizeMap, getMapAsync and onMapReady, which sets mgoogleMap;
 * LoadData draws on that field, and the date in fromto1[0] and the name in selState link the two
 * screens.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import md.Drlocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the map through onMapReady and registers itself as the map's click listener there.
 */
public class MarkVisitLocation extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener {
    TextView selectdate;
    Spinner fr;
    /**
     * Spinner entries; getspinner always puts the placeholder "Select FR.." at index 0 before the
     * fetched names.
     */
    ArrayList<String> namesfr = new ArrayList<String>();
    private GoogleMap mgoogleMap;
    StringBuilder s;
    private int day;
    private int month;
    private int year;
    String str;
    /**
     * Written only by the date picker and shown in the date label.
     */
    private String[] fromto = new String[2];
    /**
     * Date sent to the server as vdate in dd/MM/yyyy form; onCreateView sets it to today and the
     * picker overwrites it.
     */
    private String[] fromto1 = new String[2];
    /**
     * Text of the current spinner item; it stays null until a selection is made, and LoadData
     * refuses both null and the placeholder.
     */
    String selState;
    String tcode, tname;
    ArrayAdapter<String> ad;
    SQLiteDatabase db;
    DbHelper ph;
    Button okbtn;
    List<Address> addresses;
    Geocoder geocoder;
    private DatePickerDialog datePickerDialog1;
    private DatePickerDialog datePickerDialog2;
    private Calendar calendar;
    String ns;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Role read from the "per" preference with an empty default; onBackPressed only navigates for
     * "ADMIN" or "MANAGER".
     */
    String person;
    /**
     * Passed to the host activity's showDialog on a long press of the date label.
     */
    static final int DATE_DIALOG_ID = 1;
    /**
     * Holder for two strings with a private constructor, so only code inside MarkVisitLocation can
     * create it; MyCustomAdapter below works with md.Drlocation.formatclass, a different type.
     */
    public class formatclass {
        private String companyname2, format2;

        private formatclass() {
        }

        public String getCompanyname2() {
            return companyname2;
        }

        public void setCompanyname2(String comp) {
            companyname2 = comp;
        }

        public String getFormat2() {
            return format2;
        }

        public void setFormat2(String form) {
            format2 = form;
        }
    }

    /**
     * Fragment has no such callback, so this runs only when something calls it. For ADMIN or
     * MANAGER it finishes the host activity and opens the matching grid screen; any other role
     * leaves the screen as it is.
     */
    public void onBackPressed() {
        if (person.equals("ADMIN")) {
            Intent i = new Intent(getActivity(),
                    MdGridViewExampleActivity.class);
            this.getActivity().finish();
            startActivity(i);
            // overridePendingTransition has to follow startActivity for the slide animation to
            // apply to that switch.
            getActivity().overridePendingTransition(
                    R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        }

        if (person.equals("MANAGER")) {
            Intent i = new Intent(getActivity(),
                    ManagergridExampleActivity.class);
            this.getActivity().finish();
            startActivity(i);
            getActivity().overridePendingTransition(
                    R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper that onCreateView opened, so each created view opens one helper and
        // each destroyed view closes it.
        if (ph != null) {
            ph.close();
        }
    }

    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.markvisit_location, container,
                false);

        ph = new DbHelper(this.getContext());
        db = ph.getWritableDatabase();
        sharedPref = getActivity().getSharedPreferences("vaishaligrp", 0);
        editor = sharedPref.edit();
        person = sharedPref.getString("per", "");
        selectdate = (TextView) root.findViewById(R.id.selectdate);
        fr = (Spinner) root.findViewById(R.id.spinner1);
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence month + 1; the text is month-day-year joined by
        // dashes with a trailing space.
        s = new StringBuilder()
                .append(month + 1)
                .append("-")
                .append(day)
                .append("-")
                .append(year)
                .append(" ");
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, so
        // this yields today's date as yyyy-MM-dd.
        ns = DateFormat.format("yyyy-MM-dd", new Date(year - 1900, month, day))
                .toString();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                Locale.getDefault());
        Calendar calobj = null;
        calobj = Calendar.getInstance();
        // Showing today and storing it in fromto1[0] lets OK work without opening the picker, in
        // the same dd/MM/yyyy form the picker writes.
        selectdate.setText(sdf.format(calobj.getTime()));
        fromto1[0] = sdf.format(calobj.getTime());
        selectdate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                getFromDate();
            }
        });
        addListenerOnButton();

        okbtn = (Button) root.findViewById(R.id.okbtn);

        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A new task is created on each click because an AsyncTask instance can be
                // executed only once.
                new LoadData().execute();
            }
        });
        return root;
    }

    /**
     * Opens a picker set to today; choosing a date updates both date arrays and the label.
     */
    public void getFromDate() {
        calendar = Calendar.getInstance();

        datePickerDialog1 = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year1,
                                          int monthOfYear, int dayOfMonth) {
                        calendar.set(year1, monthOfYear, dayOfMonth);
                        fromto[0] = new SimpleDateFormat("dd/MM/yyyy",
                                Locale.getDefault()).format(calendar.getTime());
                        fromto1[0] = new SimpleDateFormat("dd/MM/yyyy",
                                Locale.getDefault()).format(calendar.getTime());
                        selectdate.setText(fromto[0]);

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel dismisses the picker, shows a toast and reopens it, so the dialog
                        // keeps returning until a date is set.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            datePickerDialog1.dismiss();
                            DisplayMsg("Date is necessary");
                            getFromDate();
                        }
                    }
                });
        datePickerDialog1.setTitle("From");
        datePickerDialog1.show();
        // show() does not block, so the name list is fetched while the picker is still open; it
        // uses getView(), so the fragment's view must already exist, and each reopening after
        // Cancel fetches the list again.
        getspinner(getView());
    }

    /**
     * Posts the toast to the UI thread, so doInBackground and other non-UI code can call it.
     */
    private void DisplayMsg(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getContext(), msg.toString(), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Rebuilds namesfr from the "BrokerList" array and binds it to the spinner inside root. On a
     * JSONException it shows the message and still binds the placeholder plus any names added
     * before the failure.
     */
    @SuppressWarnings("deprecation")
    public void getspinner(View root) {
        namesfr.clear();

        JSONParser jParser = new JSONParser();

        // Getting JSON from URL
        JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?"
                + "Ftype=Brokerlist");

        // Getting JSON Array
        JSONArray lab = new JSONArray();
        try {
            namesfr.clear();
            namesfr.add("Select FR..");
            lab = json.getJSONArray("BrokerList");
            for (int i = 0; i < lab.length(); i++) {
                JSONObject c = lab.getJSONObject(i);
                namesfr.add(c.getString("Br_Name"));
                // Each commit overwrites the same key, so after the loop "br_code" holds only the
                // last entry's code; with three entries it keeps the third.
                editor.putString("br_code", c.getString("Br_Code"));
                editor.commit();
            }
            ad = new ArrayAdapter<String>(this.getContext(), R.layout.second,
                    R.id.txtname, namesfr);
            ad.notifyDataSetChanged();
        } catch (JSONException e) {
            DisplayMsg(e.getMessage().toString());
        }
        fr = new Spinner(getActivity());
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, namesfr);

        dataAdapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fr = (Spinner) root.findViewById(R.id.spinner1);
        fr.setAdapter(dataAdapter1);
        // selState follows the shown item, so it holds the placeholder while position 0 is
        // selected, and LoadData treats that as no choice.
        fr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                fr.setSelection(arg2);
                selState = (String) fr.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void addListenerOnButton() {
        // Long press asks the host activity for dialog DATE_DIALOG_ID, so what opens depends on
        // that activity's onCreateDialog.
        selectdate.setOnLongClickListener(new TextView.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getActivity().showDialog(DATE_DIALOG_ID);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Both the dropdown rows and the closed spinner view come from getCustomView, which inflates
     * second1 anew for every call, ignores convertView and shows the item's getCompanyname2 text.
     */
    public class MyCustomAdapter extends ArrayAdapter<Drlocation.formatclass> {

        ArrayList<Drlocation.formatclass> obj = null;
        Context c = null;

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<Drlocation.formatclass> obj) {

            super(context, textViewResourceId, obj);
            this.obj = obj;
            this.c = context;

        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(c);
            View view = inflater.inflate(R.layout.second1, parent, false);
            TextView label = (TextView) view.findViewById(R.id.txtname);
            label.setText(obj.get(position).getCompanyname2());
            return view;

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // LoadData draws on this field, so a load run before this callback has no map to draw on.
        mgoogleMap = googleMap;
        mgoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mgoogleMap.setMyLocationEnabled(false);
        mgoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mgoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mgoogleMap.getUiSettings().setCompassEnabled(true);
        mgoogleMap.getUiSettings().setRotateGesturesEnabled(true);
        mgoogleMap.getUiSettings().setZoomGesturesEnabled(true);
        // Clicks are routed to onMapClick, which does nothing.
        mgoogleMap.setOnMapClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initilizeMap();
    }

    /**
     * Looks the map up through the activity's framework FragmentManager under R.id.map, so the map
     * fragment must live there rather than among this fragment's children; getMapAsync then calls
     * onMapReady, once for every resume.
     */
    private void initilizeMap() {
        MapFragment mFragment = (MapFragment) getActivity()
                .getFragmentManager().findFragmentById(R.id.map);
        mFragment.getMapAsync(this);
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    int REQUEST_CAMERA = 1;

    boolean checklocationPermission() {
        // The test is true for every SDK below 23, where runtime checks are not used; from 23 on,
        // a missing fine or coarse grant triggers one request, and the method returns true in
        // every branch whatever the grant state.
        if (Build.VERSION.SDK_INT < 21 || Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            if (getActivity().checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestlocationPermission("Manifest.permission.ACCESS_COARSE_LOCATION");
            } else if (getActivity().checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestlocationPermission("Manifest.permission.ACCESS_COARSE_LOCATION");
            }
        }
        return true;
    }

    /**
     * Checks only the coarse grant, from SDK 21 on, and also returns true in every branch.
     */
    boolean checklocationPermission1() {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        } else {
            if (getActivity().checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestlocationPermission("Manifest.permission.ACCESS_COARSE_LOCATION");
            }
        }
        return true;
    }

    /**
     * The argument is not read; every call requests both coarse and fine location under request
     * code REQUEST_CAMERA (1).
     */
    private void requestlocationPermission(final String permission) {
        requestPermissions(new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only answers to REQUEST_CAMERA, the code requestlocationPermission uses, are handled.
        if (requestCode == REQUEST_CAMERA) {
            Log.i("menupage",
                    "Received response for lOCATION permission request.");

            // The warning appears unless every result that came back is granted. A toast
            // duration of 1 is Toast.LENGTH_LONG.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (!granted) {
                Toast.makeText(getActivity(),
                        "You need to grant lOCATION permission to use camera",
                        1).show();
            }

        }
    }

    /**
     * doInBackground only validates the choice; the request, geocoding and drawing all run in the
     * Runnable posted to the UI thread.
     */
    private class LoadData extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // With no name chosen it shows a toast and returns without contacting the server.
            if (selState == null || selState.equals("Select FR..")) {
                DisplayMsg("FR is necessary");
                return null;
            }
            getActivity().runOnUiThread(new Runnable() {

                public void run() {
                    geocoder = new Geocoder(getContext(), Locale.getDefault());
                    List<LatLng> polyLineList = new ArrayList<LatLng>();
                    // Clearing first removes markers and lines from earlier loads, so the map
                    // shows only the current day.
                    mgoogleMap.clear();
                    try {
                        str = Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);

                        JSONParser jParser = new JSONParser();
                        // Only spaces and ampersands in the name are escaped, spaces first: "A &
                        // B" becomes "A%20%26%20B"; other characters are sent as they are.
                        JSONObject json = jParser
                                .getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?"
                                        + "Ftype=MarkvisitLocList&vdate="
                                        + fromto1[0] + "&frname="
                                        + selState.replace(" ", "%20").replace("&", "%26"));
                        try {
                            JSONArray al = json
                                    .getJSONArray("MarkvisitLocList");
                            LatLng Latlng1 = null;
                            LatLng Latlng2 = null;

                            for (int i = 0; i < al.length(); i++) {
                                JSONObject c = al.getJSONObject(i);
                                // A row whose two fields are both empty or both the text "null"
                                // ends the whole run with a toast. Markers already placed stay,
                                // but no start or end marker and no line are drawn. A row with
                                // only one such field fails Double.parseDouble and lands in the
                                // outer catch instead.
                                if ((c.getString("V_LatId").equals("") && c
                                        .getString("V_Lanid").equals(""))
                                        || (c.getString("V_LatId").equals(
                                        "null") && c.getString("V_Lanid")
                                        .equals("null"))) {
                                    Toast.makeText(getContext(),
                                            "No Data Found.", 1).show();
                                    return;
                                } else {
                                    double latitude = Double.parseDouble(c
                                            .getString("V_LatId"));
                                    double longitude = Double.parseDouble(c
                                            .getString("V_Lanid"));
                                    LatLng latLong = new LatLng(latitude,
                                            longitude);
                                    // getFromLocation can throw IOException, which the outer catch
                                    // turns into a toast and which also ends the run.
                                    addresses = geocoder.getFromLocation(
                                            latitude, longitude, 1);

                                    if (mgoogleMap != null) {
                                        // Title is the visit number; the snippet is the party name
                                        // followed by the time, with no separator between them.
                                        Marker marker = mgoogleMap
                                                .addMarker(new MarkerOptions()
                                                        .position(latLong)
                                                        .title(c
                                                                .getString("V_visitno"))
                                                        .icon(BitmapDescriptorFactory
                                                                .defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                                        .snippet(c
                                                                .getString("partyname")
                                                                + c.getString("VTIME")));
                                        // The map shows one info window at a time, so each call
                                        // replaces the previous one.
                                        marker.showInfoWindow();
                                    }
                                    // The camera jumps to every point in turn; the final view is
                                    // set after the loop.
                                    mgoogleMap.moveCamera(CameraUpdateFactory
                                            .newLatLng(latLong));
                                    mgoogleMap.animateCamera(CameraUpdateFactory
                                            .zoomTo(15));

                                    // Records the first and last points; with four rows Latlng1 is
                                    // row 0 and Latlng2 is row 3, and with one row both are the
                                    // same point.
                                    if (i == 0) {
                                        Latlng1 = latLong;
                                    }
                                    if (i == al.length() - 1) {
                                        Latlng2 = latLong;
                                    }
                                    polyLineList.add(latLong);
                                }
                            }
                            // Red marks the start and azure the end, drawn on top of the orange
                            // visit markers.
                            Marker markers = mgoogleMap.addMarker(new MarkerOptions()
                                    .position(Latlng1)
                                    .title("Start Point")
                                    .icon(BitmapDescriptorFactory
                                            .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                            Marker markers1 = mgoogleMap.addMarker(new MarkerOptions()
                                    .position(Latlng2)
                                    .title("End Point")
                                    .icon(BitmapDescriptorFactory
                                            .defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                            markers.showInfoWindow();
                            // Shown last, the end marker's info window is the one left open.
                            markers1.showInfoWindow();
                            // Joins the points in the order the server returned them with a
                            // 5-pixel red geodesic line.
                            mgoogleMap.addPolyline(new PolylineOptions()
                                    .addAll(polyLineList).width(5)
                                    .color(Color.RED).geodesic(true));
                            // Centres on the start point at zoom 13 (15 - 2), two levels out from
                            // the zoom 15 used for each point.
                            mgoogleMap
                                    .moveCamera(CameraUpdateFactory
                                            .newLatLngZoom(Latlng1,
                                                    15 - 2));
                        } catch (JSONException e) {
                            // JSON errors show their message as a toast, and other exceptions
                            // reach the outer catch and are shown through DisplayMsg.
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), 1).show();
                        }
                    } catch (Exception m) {
                        DisplayMsg(String.valueOf(m));
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }
}
