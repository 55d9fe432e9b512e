/*
 * Loads the weekly payment rows for the branch code stored in shared preferences, shows them in a
 * searchable list, and lets the user record a cheque, cash or NEFT/RTGS payment for a tapped party
 * in a dialog. A photo can be attached from the gallery or from the camera; camera shots are
 * shrunk by ImageCompressionAsyncTask and shown by setimage. On save, the photo is recompressed
 * and sent over FTP, then mainproject uploads it over HTTP and submits the payment as a JSON
 * string through the SOAP call "insertclusterpayment". The steps share state through activity
 * fields such as partyCode, and_sno, photoflag, ownerurl and bitmap, which the item-click dialog
 * must fill before save reads them. The role string "per" picks the home screen used on back and
 * after a successful save.
 */
package com.sd.vaishaligroup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.vg.help.Database_Helper;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import newtech.payment.AppController;
import newtech.payment.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class cs extends AppCompatActivity {

    /**
     * Built by filldata at the end of onCreate, before any input can reach the search listener,
     * which calls filter on it.
     */
    private csAdapter1 adapter = null;
    public cs() {
    }

    /**
     * editText, editText1 and editText2 hold the reference number, bank name and amount fields of
     * the most recently opened payment dialog; remark holds its remark field. They are reassigned
     * on every list tap.
     */
    EditText inputSearch, inputSearch1,remark, editText, editText1, editText2, editText3;
    ListView complainList;
    DbHelper dbHelper;
    Database_Helper ph1;
    SQLiteDatabase db;
    /**
     * Copied from the dialog when save is pressed and read later by mainproject.doInBackground to
     * build the payment JSON.
     */
    String person, remarkText, partyName, partyCode,
            chequeNumber, amount, status = "1", chequeDate, frcode, chequeDateText, salAmount,
            and_sno, bank, bankNameInput;
    View detailsContainer;
    Spinner spinnerOsversions, billradio;
    SimpleDateFormat simpleDateFormat;
    Calendar calander;
    String date, img1, EmpCode = "", drvcode, bal, party, value1, DESCRIPTION, Pcode, codea, Br_Code,
            C_Status, partyNameAlt, c_frcode, workNumber, person1 = "9000000000";
    String KEY_TEXTPSS, P_Code_Can, brand, checkflage, cusimg, nse, radiostring, time, type1, xxy;
    ArrayAdapter dataAdapter;
    /**
     * movieList1 is cleared and refilled by filldata and becomes the adapter's visible list, which
     * filter rewrites in place; movieList receives the same items.
     */
    private List<complainsol> movieItems, movieItems1;
    private List<ClusterPayment> movieList1 = new ArrayList<ClusterPayment>();
    private List<ClusterPayment> movieList = new ArrayList<ClusterPayment>();
    TextView date_picker, NAME, company_no;
    /**
     * Seed for the date picker; month is zero-based as returned by Calendar, so display code adds
     * 1.
     */
    private int year, month, day;
    /**
     * Passed to showDialog; the framework then calls onCreateDialog with this id.
     */
    private static final int DATE_DIALOG_ID = 1;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    Bundle bundle = new Bundle();
    Button cancelButton ,tempButton;
    private Utils appUtils;
    String loaddata;
    Bitmap bitmap;
    Uri mImageCaptureUri;
    String frCode;
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9,
            imageView10, imageView11, imageView12 , isrteet , ownerphoto ;
    private static final int PICK_IMAGE_REQUEST = 100;
    private static final int REQUEST_CODE = 100;
    /**
     * photoflag selects the upload path: "" for no photo, "PDCCHQ" once the camera option is
     * chosen, "BYGALLARY" after a gallery pick. ownerurl holds the path of the compressed camera
     * image.
     */
    String photoflag = "", ownerurl = "", ftpname;
    /**
     * Path of the latest camera file; setimage replaces it with the compressed copy's path. ""
     * marks that there is nothing to delete.
     */
    String mainUrl = "", formattedDate; // full-path of image file
    /**
     * Target file the camera app writes into, given to it as a file Uri.
     */
    File sdImageMainDirectory;
    StringBuilder dateBuilder;
    Button Btncancle, BtnPhoto;
    ImageView Imgview;
    ImageLoadingUtils utils;
    private static final int CAMERA_REQUEST = 1888;
    final int PICK_FROM_CAMERA = 1;

    @Override
    public void onBackPressed() {

        // Sends the user back to the home grid for their role. finish runs before startActivity so
        // this screen leaves the back stack. For any role other than these three, the press is
        // ignored, because super.onBackPressed is never called, and the activity stays open.
        if (person.equals("ADMIN")) {
            Intent let = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
            finish();
            startActivity(let);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        } else if (person.equals("BROKER")) {
            Intent let = new Intent(getApplicationContext(), GridViewExampleActivity.class);
            finish();
            startActivity(let);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        } else if (person.equals("DRIVER")) {
            Intent let = new Intent(getApplicationContext(), DrGridViewExampleActivity.class);
            finish();
            startActivity(let);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        // Host name for both FTP upload methods, read from the local "ftp" table.
        ftpname = dbHelper.GetVal("select ftplink from ftp");

        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // person is the role string ("ADMIN", "BROKER", "DRIVER"); loaddata is the branch code
        // sent as the frcode query parameter in filldata.
        person = sharedPref.getString("per", "");
        loaddata = sharedPref.getString("getbrcode", "");
        detailsContainer = findViewById(R.id.oo);
        appUtils = new Utils(this, this);

        // current date
        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today as yyyy-MM-dd; sent as C_entrydate with every payment.
        date = simpleDateFormat.format(calander.getTime());
        NAME = (TextView) findViewById(R.id.FRNAME);
        inputSearch1 = (EditText) findViewById(R.id.inputSearch);
        complainList = (ListView) findViewById(R.id.recclu);

        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        inputSearch1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // When user changed the Text
                String text = inputSearch1.getText().toString().toLowerCase(
                        Locale.getDefault());
                adapter.filter(text);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Brokers do not see the name header or the details block; getView applies the same rule
        // to every row.
        if (person.equals("BROKER")) {
            NAME.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.GONE);
        } else {
            NAME.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);
        }

        // Tapping a row opens a new payment dialog for that party.
        complainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // getting list item
                ClusterPayment item = (ClusterPayment) parent.getItemAtPosition(position);
                // Copies the tapped row into activity fields that the save handler and mainproject
                // read later; only the party name is trimmed.
                partyName = item.getPARTYNAME().trim();
                partyCode = item.getPARTYCODE();
                frCode = item.getFRCODE();
                salAmount = item.getSAL_AMOUNT();
                bal = item.getBALANCE();

                AlertDialog.Builder builder = new AlertDialog.Builder(cs.this);
                LayoutInflater inflater = getLayoutInflater();
                // A fresh dialog view is inflated on every tap, and the widget fields are pointed
                // into it, so listeners and save always work on the latest dialog.
                View dialogView = inflater.inflate(R.layout.clustersave, null);
                builder.setView(dialogView);
                editText = (EditText) dialogView.findViewById(R.id.CHEQUE);
                editText2 = (EditText) dialogView.findViewById(R.id.amount);
                editText1 = (EditText) dialogView.findViewById(R.id.BANK);
                remark = (EditText) dialogView.findViewById(R.id.remark);
                ownerphoto = (ImageView) dialogView.findViewById(R.id.photo_upload);
                date_picker = (TextView) dialogView.findViewById(R.id.date_picker);
                billradio = (Spinner) dialogView.findViewById(R.id.billradio);
                billradio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Spinner positions map to modes: 0 CHEQUE, 1 CASH, 2 NEFT/RTGS. Every
                        // change clears all four inputs. CASH disables the number and bank fields,
                        // so they are submitted as empty strings.
                        if (position == 0) {
                            and_sno = "CHEQUE";
                            editText.setText("");
                            editText1.setText("");
                            editText2.setText("");
                            remark.setText("");
                            editText.setEnabled(true);
                            editText.setClickable(true);
                            editText1.setEnabled(true);
                            editText1.setClickable(true);
                        }
                        if (position == 1) {
                            and_sno = "CASH";
                            editText.setText("");
                            editText1.setText("");
                            editText2.setText("");
                            remark.setText("");
                            editText.setEnabled(false);
                            editText.setClickable(false);
                            editText1.setEnabled(false);
                            editText1.setClickable(false);
                        }
                        if (position == 2) {
                            and_sno = "NEFT/RTGS";
                            editText.setText("");
                            editText1.setText("");
                            editText2.setText("");
                            remark.setText("");
                            editText.setEnabled(true);
                            editText.setClickable(true);
                            editText1.setEnabled(true);
                            editText1.setClickable(true);

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                ownerphoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CharSequence[] items = {"GALLARY", "IMAGE CLICK"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                cs.this);
                        builder.setTitle("Pick a choice");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // Choice 0 opens the system content picker; its result arrives in
                                // onActivityResult as PICK_IMAGE_REQUEST. Any other choice opens
                                // the in-app camera dialog.
                                if (item == 0) {
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intent, PICK_IMAGE_REQUEST);
                                } else {
                                    // Set as soon as the camera option is chosen, before any photo
                                    // is taken, so save takes the PDCCHQ path from then on.
                                    photoflag = "PDCCHQ";
                                    final Dialog dialog1 = new Dialog(cs.this);
                                    dialog1.setContentView(R.layout.takephoto);
                                    dialog1.setTitle("takephoto...");
                                    StrictMode.VmPolicy.Builder builde = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builde.build());
                                    try {
                                        // utils must exist before ImageCompressionAsyncTask runs,
                                        // because compressImage calls utils.calculateInSampleSize.
                                        // Opening this dialog always comes before a capture.
                                        utils = new ImageLoadingUtils(getApplicationContext());
                                        BtnPhoto = (Button) dialog1.findViewById(R.id.clickpic);
                                        Btncancle = (Button) dialog1.findViewById(R.id.clickpiccancle);
                                        Imgview = (ImageView) dialog1.findViewById(R.id.image);
                                        Btncancle.setVisibility(View.GONE);
                                        // With EmpCode empty, partyCode "P7" and a time of 93005,
                                        // the name is "--" + today's yyyy-MM-dd + "_P7_93005.jpg".
                                        String fileName = "" + "" + "-" + EmpCode + "-" + getTodaysDate() + "_" + partyCode + "_" + getCurrentTime() + ".jpg";

                                        File mainDirectory =
                                                new File(Environment.getExternalStorageDirectory()
                                                        + File.separator + "SD" + File.separator);
                                        // Creates the SD folder under external storage if needed;
                                        // the result of mkdirs is not checked.
                                        mainDirectory.mkdirs();
                                        sdImageMainDirectory = new File(mainDirectory, fileName);
                                        BtnPhoto.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // The button text acts as the dialog's state. "Take
                                                    // Photo" launches the camera. After setimage
                                                    // relabels it "Ok", a press closes the dialog.
                                                    if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                                        mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                                        intent.putExtra("return-data", true);
                                                        // The camera writes to sdImageMainDirectory;
                                                        // onActivityResult then handles PICK_FROM_CAMERA.
                                                        startActivityForResult(intent, PICK_FROM_CAMERA);
                                                    } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                                        dialog1.dismiss();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });

                                        Btncancle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });

                                        dialog1.show();
                                    } catch (Exception e) {
                                        DisplayMsg(e.getMessage().toString());
                                    }
                                }
                            }
                        });
                        builder.show();
                    }
                });


                company_no = (TextView) dialogView.findViewById(R.id.aa);
                // The party name shown here is also read by getFilename and the gallery naming
                // code to build image file names.
                company_no.setText(partyName);
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                // Resets the picker seed to today on every tap, so the date field starts at
                // today's date.
                day = c.get(Calendar.DAY_OF_MONTH);
                // set current date into textview
                dateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(c.getTime());
                // This local formattedDate shadows the field of the same name; the field is only
                // written by onDateSet.
                date_picker.setText(formattedDate);

                // Must run after date_picker is pointed at this dialog's view, otherwise the
                // listener would attach to the previous dialog's field.
                addListenerOnButton();
                Button button1 = (Button) dialogView.findViewById(R.id.button_save);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures all inputs into fields before any check, so mainproject sees
                        // the values as they were when save was pressed.
                        chequeNumber = editText.getText().toString();
                        amount = editText2.getText().toString();
                        bank = editText1.getText().toString();
                        bankNameInput = editText1.getText().toString();
                        remarkText = remark.getText().toString();
                        chequeDate = date_picker.getText().toString();
                        chequeDateText = date_picker.getText().toString();

                        // Only the first failing check shows a toast, and the dialog stays open
                        // for correction. For CHEQUE the number must be exactly 6 characters:
                        // "12345" is rejected, "123456" passes. Bank and amount must also be
                        // non-empty.
                        if (and_sno.equals("CHEQUE")) {
                            if (editText.getText().toString().equals("")) {

                                appUtils.showToast("Enter Cheque No");

                            } else if (editText.getText().toString().length() < 6 || editText.getText().toString().length() > 6) {

                                appUtils.showToast("Enter Cheque No 6 Digits only");

                            } else if (editText1.getText().toString().equals("")) {
                                appUtils.showToast("Enter Bank Name");

                            } else if (editText2.getText().toString().equals("")) {
                                appUtils.showToast("Enter Amount");
                            } else {
                                if (photoflag.equals("PDCCHQ")) {
                                    // Looks for the compressed camera image in SD_COMPRESS/Images
                                    // by the file name part of ownerurl. It then scales it to
                                    // exactly 2000x1500 whatever its aspect ratio, overwrites it
                                    // as JPEG quality 35 and sends it over FTP. Any error is only
                                    // logged, and the save continues.
                                    File f = new File(Environment.getExternalStorageDirectory()
                                            .getPath(), "/SD_COMPRESS/Images/" + getfilename(ownerurl));
                                    try {
                                        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                                        Bitmap out = Bitmap.createScaledBitmap(bitmap, 2000, 1500, true);
                                        FileOutputStream fos = new FileOutputStream(f);
                                        out.compress(Bitmap.CompressFormat.JPEG, 35, fos);
                                        fos.close();
                                        uploadFile(f);
                                    } catch (final Throwable e) {
                                        Log.e("ERROR", "Error compressing file." + e.toString());
                                        e.printStackTrace();
                                    }
                                } else if (photoflag.equals("BYGALLARY")) {
                                    try {
                                        // Inserts the picked bitmap into MediaStore as a new entry
                                        // and resolves that entry's file path. It renames the file
                                        // to Pictures/PHOTO-BYGALLARY-<party name>-<date>_<party
                                        // code>_<time>.jpg, then recompresses it and sends it over
                                        // FTP. Failures are swallowed.
                                        Uri URI = getImageUri(getApplicationContext(), bitmap);
                                        File camaraf = new File(getRealPathFromURI(URI));
                                        String filepath = "/storage/emulated/0/Pictures/" +
                                                "PHOTO" + "-" + photoflag + "-" + company_no.getText().toString() + "-" + getTodaysDate() + "_" + partyCode + "_" + getCurrentTime() + ".jpg";
                                        File fb = new File(filepath);
                                        camaraf.renameTo(fb);
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeFile(fb.getPath());
                                            Bitmap out = Bitmap.createScaledBitmap(bitmap, 2000, 1500, true);
                                            FileOutputStream fos = new FileOutputStream(fb);
                                            out.compress(Bitmap.CompressFormat.JPEG, 35, fos);
                                            fos.close();
                                            uploadFile1(fb);
                                        } catch (final Throwable e) {
                                            Log.e("ERROR", "Error compressing file." + e.toString());
                                            e.printStackTrace();
                                        }
                                    } catch (final Exception e) {
                                    }
                                }
                                // The payment is submitted whether or not the FTP upload worked;
                                // mainproject also uploads the photo again over HTTP.
                                new mainproject().execute();
                            }
                        } else if (and_sno.equals("CASH")) {
                            // Cash only needs an amount; the number and bank fields were cleared
                            // and disabled by the spinner.
                            if (editText2.getText().toString().equals("")) {
                                appUtils.showToast("Enter Amount");
                            } else {
                                if (photoflag.equals("PDCCHQ")) {
                                    File f = new File(Environment.getExternalStorageDirectory()
                                            .getPath(), "/SD_COMPRESS/Images/" + getfilename(ownerurl));
                                    try {
                                        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                                        Bitmap out = Bitmap.createScaledBitmap(bitmap, 2000, 1500, true);
                                        FileOutputStream fos = new FileOutputStream(f);
                                        out.compress(Bitmap.CompressFormat.JPEG, 35, fos);
                                        fos.close();
                                        uploadFile(f);
                                    } catch (final Throwable e) {
                                        Log.e("ERROR", "Error compressing file." + e.toString());
                                        e.printStackTrace();
                                    }
                                } else if (photoflag.equals("BYGALLARY")) {
                                    try {
                                        Uri URI = getImageUri(getApplicationContext(), bitmap);
                                        File camaraf = new File(getRealPathFromURI(URI));
                                        String filepath = "/storage/emulated/0/Pictures/" +
                                                "PHOTO" + "-" + photoflag + "-" + company_no.getText().toString() + "-" + getTodaysDate() + "_" + partyCode + "_" + getCurrentTime() + ".jpg";
                                        File fb = new File(filepath);
                                        camaraf.renameTo(fb);
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeFile(fb.getPath());
                                            Bitmap out = Bitmap.createScaledBitmap(bitmap, 2000, 1500, true);
                                            FileOutputStream fos = new FileOutputStream(fb);
                                            out.compress(Bitmap.CompressFormat.JPEG, 35, fos);
                                            fos.close();
                                            uploadFile1(fb);
                                        } catch (final Throwable e) {
                                            Log.e("ERROR", "Error compressing file." + e.toString());
                                            e.printStackTrace();
                                        }
                                    } catch (final Exception e) {
                                    }
                                }
                                new mainproject().execute();
                            }
                        } else if (and_sno.equals("NEFT/RTGS")) {
                            // Unlike a cheque, the NEFT/RTGS reference has no length rule; bank
                            // and amount are still required.
                            if (editText.getText().toString().equals("")) {
                                appUtils.showToast("Enter NEFT/RTGS No");

                            } else if (editText1.getText().toString().equals("")) {
                                appUtils.showToast("Enter Bank Name");
                            } else if (editText2.getText().toString().equals("")) {
                                appUtils.showToast("Enter Amount");
                            } else {
                                if (photoflag.equals("PDCCHQ")) {
                                    File f = new File(Environment.getExternalStorageDirectory()
                                            .getPath(), "/SD_COMPRESS/Images/" + getfilename(ownerurl));
                                    try {
                                        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                                        Bitmap out = Bitmap.createScaledBitmap(bitmap, 2000, 1500, true);
                                        FileOutputStream fos = new FileOutputStream(f);
                                        out.compress(Bitmap.CompressFormat.JPEG, 35, fos);
                                        fos.close();
                                        uploadFile(f);
                                    } catch (final Throwable e) {
                                        Log.e("ERROR", "Error compressing file." + e.toString());
                                        e.printStackTrace();
                                    }
                                } else if (photoflag.equals("BYGALLARY")) {
                                    try {
                                        Uri URI = getImageUri(getApplicationContext(), bitmap);
                                        File camaraf = new File(getRealPathFromURI(URI));
                                        String filepath = "/storage/emulated/0/Pictures/" +
                                                "PHOTO" + "-" + photoflag + "-" + company_no.getText().toString() + "-" + getTodaysDate() + "_" + partyCode + "_" + getCurrentTime() + ".jpg";
                                        File fb = new File(filepath);
                                        camaraf.renameTo(fb);
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeFile(fb.getPath());
                                            Bitmap out = Bitmap.createScaledBitmap(bitmap, 2000, 1500, true);
                                            FileOutputStream fos = new FileOutputStream(fb);
                                            out.compress(Bitmap.CompressFormat.JPEG, 35, fos);
                                            fos.close();
                                            uploadFile1(fb);
                                        } catch (final Throwable e) {
                                            Log.e("ERROR", "Error compressing file." + e.toString());
                                            e.printStackTrace();
                                        }
                                    } catch (final Exception e) {
                                    }
                                }
                                new mainproject().execute();
                            }
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                // Only the back key closes the dialog. Save never dismisses it; on success
                // mainproject finishes the whole activity.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();



            }
        });

        // Runs once after all listeners are attached, so the list and adapter exist before the
        // user can search or tap.
        filldata();


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog creates a dialog only the first time for a given id and then reuses it. So
        // the picker's first date comes from year/month/day at first opening, and later openings
        // keep the last date set in it.
        switch (id) {
            case DATE_DIALOG_ID:
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                return new DatePickerDialog(this, datepickDateSetListener, year, month, day);
        }
        return null;
    }

    private void addListenerOnButton() {
        date_picker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }

        });

    }

    /**
     * Stores the picked date, builds dateBuilder as month-day-year with a 1-based month, and shows
     * the date as yyyy-MM-dd.
     */
    private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            dateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");

            // The Date constructor used here takes years since 1900 and a zero-based month, which
            // matches DatePicker's values once 1900 is subtracted.
            Date d = new Date(year - 1900, month, day);
            formattedDate = DateFormat.format("yyyy-MM-dd", d).toString();
            date_picker.setText(formattedDate);


        }
    };

    /**
     * Fetches the ClusterPaymentWeekly list for branch code loaddata and rebuilds the adapter over
     * it. Each object's seven string fields fill one ClusterPayment. A missing key throws
     * JSONException, which ends the loop and keeps the rows read so far.
     */
    private void filldata() {
        movieList1.clear();
        ClusterPayment product =null;
        try {
            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=ClusterPaymentWeekly&frcode=" + loaddata);


            try {
                JSONArray cat_array = json.getJSONArray("ClusterPaymentWeekly");
                for (int i = 0; i < cat_array.length(); i++) {
                    JSONObject obj = cat_array.getJSONObject(i);
                    product = new ClusterPayment();
                    product.setSAL_AMOUNT(obj.getString("SAL_AMOUNT"));
                    product.setPAIDAMT(obj.getString("PAIDAMT"));
                    product.setBALANCE(obj.getString("BALANCE"));
                    product.setPARTYNAME(obj.getString("PARTYNAME"));
                    product.setFRNAME(obj.getString("FRNAME"));
                    product.setPARTYCODE(obj.getString("PARTYCODE"));
                    product.setFRCODE(obj.getString("FRCODE"));
                    movieList1.add(product);
                    movieList.add(product);


                }
            } catch (final JSONException e) {

                // JSON errors are shown as a toast. Any other exception is only logged when it
                // carries a message. In both cases the adapter below is still created, possibly
                // over an empty list.
                if (e.getMessage() != null) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),e.toString() ,Toast.LENGTH_LONG).show();
                }
            }

        } catch (final Exception e) {

            if (e.getMessage() != null) {
                Log.e("ERROR", e.getMessage());
            }
        }

        // The adapter keeps this same list object as its visible rows and takes a snapshot copy
        // for filtering.
        adapter = new csAdapter1(this, movieList1);
        adapter.notifyDataSetChanged();
        complainList.setAdapter(adapter);


    }

    int cur = 0;

    /**
     * Returns the DATA column of the first row the resolver returns for the Uri. This requires a
     * non-null cursor with at least one row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * insertImage saves inImage as a new gallery entry titled "Title" and returns its content Uri
     * as a string, which is parsed here. Every call adds another entry.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Same insert as getImageUri but returns the Uri string; mainproject takes the part after its
     * last slash.
     */
    public String getImagename(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path;
    }

    /**
     * Returns the text after the last '/', so "/a/b/x.jpg" gives "x.jpg". A string with no slash
     * gives "".
     */
    private String getfilename(String mainUrl) {
        int lastindex = 0;
        String filePath = mainUrl;
        lastindex = filePath.lastIndexOf("/");
        if (lastindex != -1) {
            lastindex++;
            String filename = "";
            filename = filePath.substring(lastindex);
            return filename;
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // For a camera result, mainUrl becomes the path of the file given to the camera.
                // It is also stored in ownerurl while in PDCCHQ mode. If that file exists,
                // compression starts in the background; if it does not, nothing happens.
                if (resultCode != RESULT_OK) break;
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag.equals("PDCCHQ"))
                    ownerurl = mainUrl;

                if (mainUrl != "") {
                    if (new File(mainUrl).exists())
                    {
                        new ImageCompressionAsyncTask(false,requestCode).execute(mainUrl);
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No Image Generated",Toast.LENGTH_LONG).show();
                }
                break;

            case CAMERA_REQUEST:
                if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                    // Takes the thumbnail bitmap from the "data" extra and stores it in bitmap,
                    // the field the gallery upload path reads.
                    Bitmap photo = (Bitmap) intent.getExtras().get("data");
                    bitmap = photo;
                    ownerphoto.setImageBitmap(photo);

                }
                break;

            case PICK_IMAGE_REQUEST:

                if (resultCode == RESULT_OK) {
                    // A gallery pick switches photoflag to BYGALLARY, replacing any earlier camera
                    // choice. The full-size bitmap is loaded into bitmap for the save and upload
                    // steps.
                    mImageCaptureUri = intent.getData();
                    photoflag = "BYGALLARY";

                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);

                        ownerphoto.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Runs on the UI thread with the compressed file's path. It deletes the file at the old
     * mainUrl (the camera original) and switches the buttons to the "Ok" state. It then previews
     * the new image and, in PDCCHQ mode, points ownerurl at it so save finds it in
     * SD_COMPRESS/Images. If compression failed, compressImage has already set mainUrl to "" and
     * passed back the original path, so nothing is deleted and the original is shown.
     */
    private void setimage(String mainUrl) {
        if (this.mainUrl != "")
        {
            try {
                File f = new File(this.mainUrl);
                f.delete();
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        this.mainUrl = mainUrl;
        Bitmap myBitmap = BitmapFactory.decodeFile(this.mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag.equals("PDCCHQ")) {
            ownerurl = this.mainUrl;
            ownerphoto.setImageBitmap(BitmapFactory.decodeFile(ownerurl));}

    }
/**
 * Today as yyyy-MM-dd, used in image file names.
 */
private String getTodaysDate(){
    CharSequence todaysDate = DateFormat.format("yyyy-MM-dd", new Date().getTime());
    return new StringBuilder(todaysDate.length()).append(todaysDate).toString();
}

    /**
     * Encodes the time as HHMMSS packed into an int, without leading zeros. 09:05:07 gives 9*10000
     * + 5*100 + 7 = 90507, and 00:00:07 gives "7".
     */
    private String getCurrentTime(){
        final java.util.Calendar c = java.util.Calendar.getInstance();
        int currentTime =      (c.get(java.util.Calendar.HOUR_OF_DAY) * 10000) +
                c.get(java.util.Calendar.MINUTE) * 100 +
                c.get(java.util.Calendar.SECOND);
        Log.w("TIME:",String.valueOf(currentTime));
        return(String.valueOf(currentTime));
    }

    /**
     * Runs compressImage off the UI thread and hands the resulting path to setimage in
     * onPostExecute.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String>
    {
        private boolean fromGallery;
        private int intflage;
        public ImageCompressionAsyncTask(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;

        }

        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        /**
         * Reads the image bounds, then fits the size inside 612 wide by 816 high while keeping the
         * aspect ratio. It decodes a subsampled bitmap, draws it scaled onto a bitmap of the
         * target size, and rotates that by the EXIF orientation. The result is written as JPEG
         * into SD_COMPRESS/Images. It returns the new path, or the input path on any exception.
         */
        public String compressImage(String imageUri) {

            String filePath = imageUri ;
            try {


                Bitmap scaledBitmap = null;

                BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                // Worked cases: 4000x3000 has a ratio of 1.33, above 0.75, so the scale is
                // 612/4000 and the size becomes 612x459. 2000x4000 has a ratio of 0.5, below 0.75,
                // so the scale is 816/4000 and the size becomes 408x816. An image already within
                // both limits keeps its size.
                float imgRatio = (float) actualWidth / actualHeight;
                float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < maxRatio) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > maxRatio) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }

//      setting inSampleSize value allows to load a scaled down version of the original image

                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
                options.inJustDecodeBounds = false;
                options.inDither = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
//          load the bitmap from its path
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                   DisplayMsg(exception.getMessage().toString());
                }
                try {
                    scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }

                // After the sampled decode, options.outWidth and outHeight hold the decoded size.
                // If the decode is 1000 wide and the target 612, ratioX is 0.612, which maps the
                // decoded pixels onto the target bitmap.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;
                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                // Centers the decoded bitmap on the target's middle; the matrix then scales it
                // about that point so it fills the target.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


//      check the rotation of the image and display it properly
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    // Orientation codes 6, 3 and 8 map to rotations of 90, 180 and 270 degrees.
                    // Any other value, including the default 0, leaves an identity matrix, so the
                    // bitmap is copied unrotated.
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                            scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                            matrix, true);
                } catch (IOException e) {
                   DisplayMsg(e.getMessage().toString());
                }


                // The path comes from getFilename, which reads photoflag, the party name field and
                // partyCode as they are when the task runs.
                String filename = getFilename();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                } catch (FileNotFoundException e) {
                   DisplayMsg(e.getMessage().toString());
                }

                return filename;
            }
            catch (Exception e) {
                DisplayMsg(e.getMessage().toString());
                mainUrl  = "";
                return filePath;
            }

        }

        /**
         * Returns the DATA column for a content Uri, or the Uri's own path when the resolver gives
         * no cursor.
         */
        private String getRealPathFromURI(String contentURI) {
            Uri contentUri = Uri.parse(contentURI);
            Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(index);
            }
        }

        /**
         * Builds SD_COMPRESS/Images/-<photoflag>_<party name>-<date>_<party code>_<time>.jpg,
         * creating the folder if it is missing.
         */
        public String getFilename() {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
//      create the storage directory if it does not exist
            if (! mediaStorageDir.exists()){
                mediaStorageDir.mkdirs();
            }
            String tag;
            tag = photoflag+"_"+company_no.getText().toString();
            String fileName = "" +"-"+tag + "-" +  getTodaysDate() + "_" + partyCode + "_" + getCurrentTime() + ".jpg";
            String uriSting = (mediaStorageDir.getAbsolutePath() + "/"+fileName);
            return uriSting;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String result)  {
            super.onPostExecute(result);
            setimage(result);
        }
    }


    /**
     * Posts the toast to the UI thread, so it can be called from background work such as
     * doInBackground and compressImage.
     */
    private void DisplayMsg(final String Message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(cs.this, Message.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Starts the system speech recognizer with REQUEST_CODE; if no recognizer is installed, the
     * exception is ignored.
     */
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException a) {
        }
    }

    /**
     * movieItems is the list object passed in (the activity's movieList1) and is what the ListView
     * shows. movieItems1 is a snapshot taken at construction, from which filter rebuilds the
     * visible rows.
     */
    public class csAdapter1 extends BaseAdapter {

        private final cs activity;
        private LayoutInflater inflater;
        private List<ClusterPayment> movieItems, movieItems1;

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        private complainAdapter1.moreDetailClickButton mdcb;

        public csAdapter1(cs activity, List<ClusterPayment> movieItems) {
            this.movieItems = movieItems;
            this.activity = activity;
            movieItems1 = new ArrayList<ClusterPayment>();
            movieItems1.addAll(movieItems);
        }

        public int getCount() {

            return movieItems.size();
        }

        @Override
        public Object getItem(int location) {

            return movieItems.get(location);
        }

        /**
         * An empty query restores every snapshot row. Otherwise it keeps rows whose party name or
         * FR code contains the query, ignoring case, so "ab" matches "Fabric House". An exception
         * leaves only the matches found so far.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            movieItems.clear();
            try
            {
                if (charText.length() == 0) {
                    movieItems.addAll(movieItems1);
                } else {
                    for (ClusterPayment cn : movieItems1) {
                        if (cn.getPARTYNAME().toLowerCase(Locale.getDefault())
                                .contains(charText) || cn.getFRCODE().toLowerCase(Locale.getDefault()).contains(charText)) {
                            movieItems.add(cn);
                        }

                    }
                }
                notifyDataSetChanged();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is created on first use, and a recycled convertView is reused. Child
            // views are looked up again on each call.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.clusterad, null);

            TextView SAL_AMOUNT = (TextView) convertView.findViewById(R.id.SAL_AMOUNT);
            TextView PAIDAMT = (TextView) convertView.findViewById(R.id.PAIDAMT);
            TextView BALANCE = (TextView) convertView.findViewById(R.id.BALANCE);
            TextView PARTYNAME = (TextView) convertView.findViewById(R.id.PARTYNAME);
            TextView FRNAME = (TextView) convertView.findViewById(R.id.FRNAME);
            TextView PARTYCODE = (TextView) convertView.findViewById(R.id.PARTYCODE);
            TextView FRCODE = (TextView) convertView.findViewById(R.id.FRCODE);
            View ll = convertView.findViewById(R.id.ooo);


            // getting data for the row
            ClusterPayment p = movieItems.get(position);


            SAL_AMOUNT.setText(p.getSAL_AMOUNT());

            PAIDAMT.setText(p.getPAIDAMT());


            BALANCE.setText(p.getBALANCE());


            PARTYNAME.setText(p.getPARTYNAME());

            FRNAME.setText(p.getFRNAME());

            FRCODE.setText(p.getFRCODE());
            PARTYCODE.setText(p.getPARTYCODE());


            // Non-brokers see the FR name and the extra detail block; brokers have both hidden, as
            // in the activity header.
            if (!person.equals("BROKER")) {
                ll.setVisibility(View.VISIBLE);
                FRNAME.setVisibility(View.VISIBLE);

            } else {
                ll.setVisibility(View.GONE);
                FRNAME.setVisibility(View.GONE);
            }
            // Rows alternate colors: odd positions are white and even ones use #FFFAF8FD, read as
            // AARRGGBB with alpha FF.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color
                        .parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color
                        .parseColor("#FFFAF8FD"));
            }


            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Submits the payment. A progress dialog covers the screen while doInBackground uploads any
     * photo over HTTP and sends the SOAP call. onPostExecute leaves for the role's home screen
     * only when the server reply in Str is exactly "Save Successfully". Any other reply keeps the
     * payment dialog open.
     */
    private class mainproject extends AsyncTask<Void, Void, String> {

        private SpotsDialog pDialog;
        /**
         * Holds the server reply; onPostExecute checks this field rather than the returned value.
         */
        String Str = "";



        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new SpotsDialog(cs.this, R.style.Custom);

            pDialog.show();

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            if (Str.equals("Save Successfully")) {

                if (person.equals("ADMIN")) {
                    Intent let = new Intent(
                            getApplicationContext(),
                            MdGridViewExampleActivity.class);
                    finish();
                    startActivity(let);
                    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
                } else if (person.equals("BROKER")) {
                    Intent let = new Intent(
                            getApplicationContext(),
                            GridViewExampleActivity.class);
                    finish();
                    startActivity(let);
                    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
                } else if (person.equals("DRIVER")) {
                    Intent let = new Intent(
                            getApplicationContext(),
                            DrGridViewExampleActivity.class);
                    finish();
                    startActivity(let);
                    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

                }
            }

        }

        @Override
        protected String doInBackground(Void... params) {


            try {
                String protoImgLink = "";
                if (photoflag.equals("BYGALLARY")) {
                    // a failed gallery upload still saves the payment without an image link
                    try {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        // Inserts the bitmap into MediaStore twice, once for the file path and
                        // once for the Uri string. It then sends that file under the name chimgnm,
                        // and the image link is set only when the JSON reply's "Result" is
                        // "Success".
                        Uri URi = getImageUri(getApplicationContext(), bitmap);
                        String chimgnm = "PHOTO" + "-" + photoflag + "-" + company_no.getText().toString() + "-" + getTodaysDate() + "_" + partyCode + "_" + getCurrentTime() + ".jpg";
                        File f = new File(getRealPathFromURI(URi));
                        String path = getImagename(getApplicationContext(), bitmap);
                        String ss = path.substring(path.lastIndexOf("/") + 1);
                        FileInputStream fis = new FileInputStream(f);
                        fp phpupload = new fp("http://photos.example/OMS/api/photo", chimgnm, "");
                        String response;
                        response = phpupload.Send_Now(fis);
                        JSONObject jObj = new JSONObject(response);
                        String strSusscess = jObj.getString("Result");
                        if (strSusscess.equals("Success")) {
                            protoImgLink = "http://photos.example/OMS/Images/" + chimgnm;
                        }
                    } catch (Exception e) {
                        DisplayMsg(e.getMessage().toString());
                    }


                } else if (photoflag.equals("PDCCHQ")) {
                    try {
                        // Uploads the compressed camera file under its own name when it exists. A
                        // non-success reply returns early, so no SOAP call is made and Str stays
                        // "", which keeps the user on this screen. A missing file skips the upload
                        // and saves without a link.
                        File f = new File(ownerurl);
                        if (f.exists()) {
                            FileInputStream fis = new FileInputStream(ownerurl);
                            fp phpupload = new fp("http://photos.example/OMS/api/photo", getfilename(ownerurl), "");
                            String response;
                            response = phpupload.Send_Now(fis);
                            JSONObject jObj = new JSONObject(response);
                            String strSusscess = jObj.getString("Result");
                            if (strSusscess.equals("Success")) {
                                protoImgLink = "http://photos.example/OMS/Images/" + getfilename(ownerurl);
                            } else {
                                DisplayMsg("owner Photo Upload Fail...");
                                return "owner Photo Upload Fail...";
                            }
                        }
                    }
                    catch (Exception e) {
                        DisplayMsg(e.getMessage().toString());
                    }
                }

                // The JSON is built by hand. Cheque number, remark, bank and amount go through
                // JSONObject.quote, which adds quotes and escapes characters such as '"'. The
                // other values are placed raw between quotes, so a '"' inside them would break the
                // string.
                StringBuffer sb = new StringBuffer();
                sb.append("{");
                sb.append("\"" + "C_pcode" + "\"" + ":" + "\"" + partyCode + "\"").append(",");
                sb.append("\"" + "C_frcode" + "\"" + ":" + "\"" + frCode + "\"").append(",");
                sb.append("\"" + "C_Chequeno" + "\"" + ":" + JSONObject.quote(chequeNumber)).append(",");
                sb.append("\"" + "C_RefNo" + "\"" + ":" + "\"" + and_sno + "\"").append(",");
                sb.append("\"" + "C_Remark" + "\"" + ":" + JSONObject.quote(remarkText)).append(",");
                sb.append("\"" + "C_cheqdate" + "\"" + ":" + "\"" + chequeDate + "\"").append(",");
                sb.append("\"" + "C_bankName" + "\"" + ":" + JSONObject.quote(bank)).append(",");
                sb.append("\"" + "C_cheqAmt" + "\"" + ":" + JSONObject.quote(amount)).append(",");
                sb.append("\"" + "C_SalAmt" + "\"" + ":" + "\"" + salAmount + "\"").append(",");
                sb.append("\"" + "C_entrydate" + "\"" + ":" + "\"" + date + "\"").append(",");
                sb.append("\"" + "C_chqImage" + "\"" + ":" + "\"" + protoImgLink + "\"");
                sb.append("}");


                // Sends the JSON as the single paymentdtl property of insertclusterpayment; the
                // reply is kept in Str and shown as a toast.
                SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "insertclusterpayment");
                request.addProperty("paymentdtl", sb.toString());
                Log.e("json", request.toString());
                Str = CallSoap.doAction(request, "insertclusterpayment").toString();
                DisplayMsg(Str);


                Log.e("msg", Str);
            } catch (Exception e) {
               // A failure here shows and logs the message; Str keeps its earlier value, so
               // onPostExecute does not navigate.
               DisplayMsg(e.getMessage().toString());
                Log.e("error", e.getMessage().toString());

            }


            return Str;
        }

    }


    /**
     * Connects to the ftpname host on port 8553, logs in, switches to binary mode and uploads into
     * /PhotoUpload/ClusterpaymentImg/, reporting progress through MyTransferListener. On any error
     * it prints the trace and still tries to disconnect. The gallery path calls it.
     */
    public void uploadFile1(File file) {

        final String Host = ftpname;
        final int Port = 8553;
        FTPClient client = new FTPClient();
        try {
            client.connect(Host, Port);
            client.login("FTP_USERNAME", "FTP_PASSWORD");
            client.setType(FTPClient.TYPE_BINARY);
            /* Change directory */
            client.changeDirectory("/PhotoUpload/ClusterpaymentImg/");
            client.upload(file, new MyTransferListener());
            client.disconnect(true);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                client.disconnect(true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same steps and destination as uploadFile1; the camera (PDCCHQ) path calls it.
     */
    public void uploadFile(File file) {

        final String Host = ftpname;
        final int Port = 8553;
        FTPClient client = new FTPClient();
        try {
            client.connect(Host, Port);
            client.login("FTP_USERNAME", "FTP_PASSWORD");
            client.setType(FTPClient.TYPE_BINARY);
            /* Change directory */
            client.changeDirectory("/PhotoUpload/ClusterpaymentImg/");
            client.upload(file, new MyTransferListener());
            client.disconnect(true);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                client.disconnect(true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Reports each stage of an FTP transfer as a toast; transferred shows the byte count of each
     * chunk.
     */
    public class MyTransferListener implements FTPDataTransferListener {

        public void started() {
            Toast.makeText(getBaseContext(), " Upload Started ...",
                    Toast.LENGTH_SHORT).show();
        }

        public void transferred(int length) {

            Toast.makeText(getBaseContext(),
                    " transferred ..." + length, Toast.LENGTH_SHORT)
                    .show();
        }

        public void completed() {
            Toast.makeText(getBaseContext(), " completed ...",
                    Toast.LENGTH_SHORT).show();
        }

        public void aborted() {
            Toast.makeText(getBaseContext(),
                    " transfer aborted , please try again...",
                    Toast.LENGTH_SHORT).show();
        }

        public void failed() {
            Toast.makeText(cs.this, "failed.....", Toast.LENGTH_SHORT).show();
        }

    }



}
