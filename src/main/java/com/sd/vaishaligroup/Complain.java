/*
 * Records a complaint against a party and sends it to a SOAP service, with an optional photo and a
 * follow-up email. When the screen is created, it reads branch and role values from shared
 * preferences and fills the staff and party spinners from JSON endpoints before the screen is
 * shown. It also starts GetNotePadFileFromServer, which copies mail settings from a remote text
 * file into local tables. A camera photo passes through onActivityResult, then
 * ImageCompressionAsyncTask, then setimage, which leaves the compressed path in mainUrl and
 * ownerurl. A gallery photo is kept only as the bitmap field. Save validates the form, writes the
 * email row and starts mainproject, which uploads the photo, posts the JSON complaint and, on the
 * exact reply "Save Successfully", calls sendMail and onBackPressed.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.vg.help.Database_Helper;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Complain extends Activity {
	Bitmap bitmap;
	EditText Ref ;
	EditText subject;
	EditText message;
	public EditText mMessage;
	Spinner partylist,assign;
	Button save,mail,gallery,Btncancle,BtnPhoto,camera;
	RadioGroup radioGroupnew1,radioaprGroup1;
	RadioButton rb;
	RadioButton rdother,radio_low,radio_medium,radio_high,rdparty;
    TextView datetime,time,complainNum,textView;
    EditText REFno;
    ImageView Imgview;
    private ImageView imageView;
    private int year, month, day;
	private Calendar calendar;
	private SimpleDateFormat dateFormat;
	String radiovalue,other,party,party1,party2;
	String spinnername1,spinnername,getrvalue;
	/**
	 * status is sent unchanged as C_STATUS in every complaint built by mainproject.
	 */
	String startdate,enddate,ref,status = "0",statecode,statename,dash;
	String frre = "5",jsonstring,staffcode,staffname,brname,brname_code;
	/**
	 * andr receives the device's ANDROID_ID in onCreate and becomes part of every generated image
	 * file name. OUrl holds the public image URL that mainproject puts in C_IMAGE.
	 */
	String t_busy = "",checkflage,newpo,value1,andr,OUrl,renamedImagePath;
	/**
	 * tyreg takes the selected spinner position as text, "0" to "4"; positions above 4 leave it
	 * unchanged.
	 */
	String tyreg = null,tycom = null;
	SQLiteDatabase db;
	String Comp_DateTime,P_Code,Comp_Subject,Comp_Party;
	String Pcode,Comp_Message,Comp_priority,Comp_Number;
	String Comp_Image,apr = null,person;
	Database_Helper dbHelper;
	BufferedReader bufferReader;
	/**
	 * Request codes used with startActivityForResult. PICK_IMAGE, PICK_IMAGE_REQUEST and
	 * MY_CAMERA_PERMISSION_CODE all equal 100, so a result for PICK_IMAGE is handled by the
	 * PICK_IMAGE_REQUEST case in onActivityResult.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private static final int MY_CAMERA_PERMISSION_CODE = 100;
	private static final int PICK_IMAGE = 100;
	private static final String TAG = "Complain";
	private static final int PICK_IMAGE_REQUEST = 100;
	Uri mCropImageUri;
	Uri mImageCaptureUri; //URI
	ImageLoadingUtils utils;
	/**
	 * Result code for the full-size camera capture, which onActivityResult sends down the
	 * compression path instead of the switch.
	 */
	final int PICK_FROM_CAMERA = 1;
	ImageButton compImage;
	/**
	 * photoflag is "compimg" for a camera photo, "BYGALLARY" for a gallery pick, or empty; it
	 * selects how save and mainproject upload the image. mainUrl and ownerurl hold the current
	 * photo file path.
	 */
	String photoflag="",mainUrl= "",ownerurl = "";
	File sdImageMainDirectory;
	String sd;
	
	URL url;
	String emailid,ftpname;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;

	String username,pass = "",partyemailid,partyemail = "";
	String TextFileURL = "http://www.appserver.example/oms/SDAPPMAILSETTING.TXT";
	String TextHolder = "",TextHolder2 = "", tempText="",TextHolder1 = "",TextHolder3 = "",TextHolder4 = "";

	/**
	 * namessp1 and namessp2 back the party and staff spinners; their adapters read the same lists
	 * by position.
	 */
	ArrayList<String> namessp = new ArrayList<String>();
	ArrayList<formatclass> namessp1 = null;
	ArrayList<staffclass> namessp2 = null;
	MyCustomAdapter spinnerArrayAdapter1 = null;
	MyCustomAdapter1 spinnerArrayAdapter2 = null;
	String EmpCode = "";
	String licurl = "";

	@Override
	public void onBackPressed() {
		// Sends the user back to the grid that matches the role stored under "per". For any other
		// role nothing happens and this screen stays open, because super is not called.
		if (person.equals("BROKER")) {
			Intent add = new Intent(this.getApplicationContext(),
					GridViewExampleActivity.class);
			finish();
			startActivity(add);
			overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
		}
		if (person.equals("OFFICE")) {
			Intent add = new Intent(this.getApplicationContext(),
					OfficegridExampleActivity.class);
			finish();
			startActivity(add);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		
		// The branch name, role and branch code come from preferences written elsewhere; each
		// defaults to "" so later string calls do not meet null.
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		brname = sharedPref.getString("brname","");
		person = sharedPref.getString("per", "");
		brname_code = sharedPref.getString("getbrcode", "");
		
		dbHelper = new Database_Helper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		
		// The FTP host used by uploadFile and uploadFile1 is the first value returned by the ftp
		// table query.
		ftpname = new DbHelper(getApplicationContext()).GetVal("select ftplink from ftp");
		editor.putString("c_code", "C_PCODE");
		editor.commit();
		
	    // Runs alongside the rest of onCreate; it only fills the local tables and the partyemail
	    // field that sendMail reads after a successful save.
	    new GetNotePadFileFromServer().execute();
	    
		gallery = (Button) findViewById(R.id.gallery);
		Ref = (EditText) findViewById(R.id.refno);
		
		datetime = (TextView)findViewById(R.id.datetime);
		startdate = sharedPref.getString("startdate", "");
		enddate = sharedPref.getString("enddate", "");
		
		partylist = (Spinner) findViewById(R.id.partylist);
		
		subject = (EditText) findViewById(R.id.subject);
		assign = (Spinner) findViewById(R.id.assign);		

		REFno = (EditText)findViewById(R.id.refno);
		radioGroupnew1 = (RadioGroup) findViewById(R.id.radioGroupnew1);
		rdother	= (RadioButton)findViewById(R.id.rdother);
		rdparty	= (RadioButton)findViewById(R.id.rdparty);

		radio_high	= (RadioButton)findViewById(R.id.radio_high);
		radio_medium	= (RadioButton)findViewById(R.id.radio_medium);
		radio_low	= (RadioButton)findViewById(R.id.radio_low);
		
		message = (EditText) findViewById(R.id.message);
		gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //set the actions to be done onclick of the gallery button
                final CharSequence[] options = { "GALLARY","IMAGE CLICK" };
                // Offers two sources: item 0 opens the system content picker for images, and any
                // other item opens the camera dialog through getcustomerimage.
                AlertDialog.Builder builder = new AlertDialog.Builder(Complain.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Pick a choice");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {  
                            //choose image from the gallery
                            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            galleryIntent.setType("image/*");
                            // The result arrives with request code 100 and is handled by the
                            // PICK_IMAGE_REQUEST case, which sets photoflag to "BYGALLARY".
                            startActivityForResult(galleryIntent, PICK_IMAGE);
                        } else {
                        	getcustomerimage();
                        }

                    }
                });
                builder.show();
            }
        });
		
		compImage = (ImageButton)this.findViewById(R.id.compImage);
		compImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// photoflag becomes "compimg" as soon as the dialog opens, even if no photo is
				// taken; at save time the code then looks for the compressed file under
				// SD_COMPRESS/Images.
				photoflag = "compimg";
				final Dialog passwordDialog = new Dialog(Complain.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					utils  = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview =(ImageView) passwordDialog.findViewById(R.id.image);
					Btncancle.setVisibility(View.GONE);
					// The name joins EmpCode (empty here), the date as dd-MM-yyyy, the device id
					// and the party code; before any party is selected, statecode is null and the
					// text null ends up in the name.
					String Image_name = "PHOTO-"+EmpCode+"-" + getTodaysDate() + andr + statecode+ ".jpg";
					
					// Create imageDir
					File mediaStorageDir = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator + "SD" + File.separator);

					mediaStorageDir.mkdirs();
					sdImageMainDirectory = new File(mediaStorageDir, Image_name);
					
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {

								// The button text acts as a two-step state: "Take Photo" launches
								// the camera, and setimage later renames it "Ok" so the next tap
								// closes the dialog.
								if (BtnPhoto.getText().toString().equals("Take Photo")) {
									StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
									StrictMode.setVmPolicy(builder.build());
									mImageCaptureUri = Uri
											.fromFile(sdImageMainDirectory);
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							    	// EXTRA_OUTPUT makes the camera write the full image to
							    	// sdImageMainDirectory; onActivityResult later reads that path
							    	// from mImageCaptureUri rather than from the returned intent.
							    	intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
							    	intent.putExtra("return-data", true);
							    	startActivityForResult(intent, PICK_FROM_CAMERA);
								} else if (BtnPhoto.getText().toString().equals("Ok")) {
									passwordDialog.dismiss();
									}
							} catch (Exception e) {								
								Toast.makeText(getApplicationContext(),	e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});

					Btncancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());
				}
				passwordDialog.show();
				
			}
		});
		
		save = (Button) findViewById(R.id.save);
		mail = (Button) findViewById(R.id.email);
		
		
		// other becomes "1" for the other-complaint option and "0" for the party option; it stays
		// null until the group changes, and then mainproject sends the text null for C_OTHERCOM.
		radioGroupnew1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		        // checkedId is the RadioButton selected
		        if(checkedId== R.id.rdother){
		        	other = "1";
		        }
		        else if(checkedId== R.id.rdparty) {
		        	other = "0";
		        	
		        }

		    }
		});
		radioaprGroup1 = (RadioGroup) findViewById(R.id.radioGroupnew);

		// A spinner holds a single item-selected listener, so this position mapping stays active
		// only until the listener set after the staff adapter replaces it.
		assign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {

				if (arg2 == 0) {
					
					tyreg = "0";

				} else if (arg2 == 1) {

					tyreg = "1";

				} else if (arg2 == 2) {

					tyreg = "2";

				}

				else if (arg2 == 3) {

					tyreg = "3";

				}

				else if (arg2 == 4) {

					tyreg = "4";

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Loads the staff list during onCreate from the "stafflist" array; each entry's staffname
		// and staffcode fill one staffclass. A JSONException stops the loop, keeps the entries
		// already added and shows the error.
		JSONParser jParser3 = new JSONParser();
		String a3 = jParser3.shorturl
				+ "/GetPartyList.aspx?Ftype=stafflist";
		JSONObject js3 = jParser3.getJSONFromUrl(a3);
		namessp2 = new ArrayList<staffclass>();
		try {
			JSONArray jArray3 = js3.getJSONArray("stafflist");

			for (int j = 0; j < jArray3.length(); j++) {

				JSONObject jobj1 = jArray3.getJSONObject(j);
				final staffclass em2 = new staffclass();

				em2.setStaffname(jobj1.getString("staffname"));
				em2.setStaffcode(jobj1.getString("staffcode"));

				namessp2.add(em2);
			}
		} catch (JSONException e) {
			if(e.getMessage()!=null){
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();}
		}


		andr = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);

		// The adapter holds the same list object, so the spinner shows exactly the staff entries
		// parsed above.
		spinnerArrayAdapter2 = new MyCustomAdapter1(getApplicationContext(),
				R.layout.second1, namessp2);

		assign.setAdapter(spinnerArrayAdapter2);

		// Replaces the position listener above. The selected staff name, trimmed, is what
		// mainproject sends as C_ASSIGNTO.
		assign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   final int arg2, long arg3) {

				staffclass rb2 = (staffclass) assign.getSelectedItem();

				arg1.setSelected(true);
				staffname = rb2.getStaffname().trim();
				staffcode = rb2.getStaffcode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}


		});

		// Like the assign spinner, this position mapping is replaced once the party adapter's
		// listener is registered below.
		partylist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {

				if (arg2 == 0) {
					
					tyreg = "0";

				} else if (arg2 == 1) {

					tyreg = "1";

				} else if (arg2 == 2) {

					tyreg = "2";

				}

				else if (arg2 == 3) {

					tyreg = "3";

				}

				else if (arg2 == 4) {

					tyreg = "4";

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		JSONParser jParser = new JSONParser();
		// Builds the party-list query. In brname, spaces become %20 and ampersands become %26 so
		// the branch name cannot split the query string; "party" is sent empty, and any field
		// still unassigned is appended as the text null.
		String a = jParser.shorturl + "/GetPartyList.aspx?Ftype=Partylist&sd="
				+ sd + "&party=" + "" + "&party1=" + party1 + "&party2="
				+ party2 + "&brname=" + brname.replace(" ", "%20").replace("&", "%26") + "&radioselection=" + getrvalue
				+ "&dash=" + dash;
		JSONObject js = jParser.getJSONFromUrl(a);
		namessp1 = new ArrayList<formatclass>();
		try {
			JSONArray jArray1 = js.getJSONArray("PartyList");

			for (int i = 0; i < jArray1.length(); i++) {

				JSONObject jobj1 = jArray1.getJSONObject(i);
				final formatclass em1 = new formatclass();

				// p_Name becomes the displayed name (and toString), and p_code becomes the code
				// stored in format2.
				em1.setCompanyname2(jobj1.getString("p_Name"));
				em1.setFormat2(jobj1.getString("p_code"));

				namessp1.add(em1);
			}
		} catch (JSONException e) {
			if(e.getMessage()!=null){
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();}
		}


		andr = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);

		spinnerArrayAdapter1 = new MyCustomAdapter(getApplicationContext(),
				R.layout.second1, namessp1);

		partylist.setAdapter(spinnerArrayAdapter1);

		partylist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

				// statename, the trimmed party name, becomes the email subject and part of the
				// gallery file name; statecode is sent as C_PCODE and added to image file names.
				formatclass rb2 = (formatclass) partylist.getSelectedItem();

				arg1.setSelected(true);
				statename = rb2.getCompanyname2().trim();
				statecode = rb2.getFormat2();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}


		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Registers the listener on every save; rb changes only when that group's checked
				// button changes afterwards.
				radioaprGroup1
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								rb = (RadioButton) findViewById(checkedId);
							}
						});
				// The date text is the one set at the end of onCreate, so the stored time is when
				// the screen opened, not when save was pressed.
				Comp_DateTime = datetime.getText().toString();
				// getSelectedItem().toString() returns the party name through
				// formatclass.toString; it is empty only when the spinner has no selection, which
				// triggers the first validation message.
				P_Code = partylist.getSelectedItem() == null ? "" : partylist.getSelectedItem().toString();
				
				Comp_Subject = subject.getEditableText().toString();
				Comp_Message = message.getEditableText().toString();
				ref = Ref.getEditableText().toString();
				 db = dbHelper.getWritableDatabase();
				 // Clears the email table and writes one row, message text under MOBILENO and
				 // party name under p_code, for sendMail to read back. The row is replaced before
				 // validation runs, so even a rejected save overwrites it.
				 db.delete("email", null,null);   // <--- This will delete all the records in your table

                 db=dbHelper.getWritableDatabase();
                 ContentValues values = new ContentValues();

                 values.put("MOBILENO", Comp_Message);
                 values.put("DateTime", Comp_DateTime);
                 values.put("p_code", statename);

                 db.insert("email", null , values);  // <-- inserting it into the database

				// radiovalue takes the text of the checked priority button, or "" when none is
				// checked; apr is set only when that text is exactly High, Medium or Low.
				if(radio_high.isChecked()){
				     radiovalue=radio_high.getText().toString();
				   }else if(radio_medium.isChecked()){
				     radiovalue=radio_medium.getText().toString();
				   }else if(radio_low.isChecked()){
				     radiovalue=radio_low.getText().toString();
				   }
				else{
					radiovalue = "";
				}

				if(radiovalue.equals("High")){
					apr ="High";
				}
				else if(radiovalue.equals("Medium"))		
				{ 
					apr ="Medium";	
				}   
				 else if (radiovalue.equals("Low"))
					apr="Low";
					
				// Checks run in this order: party, subject, message. Only the first failure is
				// shown, and nothing is uploaded or sent.
				if(P_Code.equals("")){
					DisplayMsg("Please Select Party.");
				}
				else if(Comp_Subject.equals("")){
					DisplayMsg("Please Write Subject.");
				}
				else if(Comp_Message.equals("")){
					DisplayMsg("Please Write Message.");
				}
				else{
					 // For a camera photo, the FTP upload looks for the compressed file by the
					 // name at the end of ownerurl; any exception is ignored and the save
					 // continues.
					 if(photoflag.equals("compimg")) {
	                	   
		                    try {
                                   File sourceFile = new File(Environment.getExternalStorageDirectory().getPath(), "/SD_COMPRESS/Images/" + getfilename(ownerurl));
		                            uploadFile(sourceFile);
		             
		                          }
		                    catch (Exception e) {
                    
                    }
	                   }else if (photoflag.equals("BYGALLARY")) {

	                       try {

                        // Inserts the gallery bitmap into MediaStore to get a real file, then
                        // renames it under Pictures with the party name and date before the FTP
                        // upload; failures are ignored.
                        Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                        File finalFile = new File(getRealPathFromURI(tempUri));
                        renamedImagePath = "/storage/emulated/0/Pictures/PHOTO-Complain-"+statename+"-" + getTodaysDate() + ".jpg";
                        File finalFile1 = new File(renamedImagePath);
                        finalFile.renameTo(finalFile1);
                        uploadFile1(finalFile1);
                        } catch (Exception e) {

                    }
	                   }
					
				// mainproject starts after any FTP attempt, whatever its outcome, and performs its
				// own photo upload.
				new mainproject().execute();

			}
			}		
		});
		
		Calendar c = Calendar.getInstance();
		// Example: a screen opened at 14:05:09 shows a value such as 07-11-2023 / 14:05:09 in this
		// pattern; this becomes the DateTime column of the email row.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy / HH:mm:ss");

		String formattedDate = df.format(c.getTime());
		// formattedDate have current date/time
		datetime.setText(formattedDate);

	}
	/**
	 * Returns the current date as dd-MM-yyyy. It goes into image file names, so same-day photos
	 * with the same device and party get the same name and overwrite one another.
	 */
	private String getTodaysDate() {

   final CharSequence TodaysDate = DateFormat.format("dd-MM-yyyy", new Date().getTime());
   return new StringBuilder().append(TodaysDate).toString();
	}


	/**
	 * Returns the text after the last slash, for example "x.jpg" from "/a/b/x.jpg", or "" when the
	 * path contains no slash.
	 */
	private String getfilename(String clickurl) {

        int startIndex = clickurl.lastIndexOf("/");
        int endIndex = clickurl.length();


        if (clickurl.indexOf("/") != -1) {
            String NewStr = clickurl.substring(startIndex+1,endIndex);
            return NewStr;
        }
        else{
            return "";
        }
    }


	/**
	 * Opens the same camera dialog as the compImage button: it sets photoflag to "compimg",
	 * prepares the target file under SD, and launches the camera on "Take Photo".
	 */
	private void getcustomerimage() {

	    	photoflag = "compimg";
		
			final Dialog passwordDialog = new Dialog(Complain.this);
			passwordDialog.setContentView(R.layout.takephoto);
			passwordDialog.setTitle("takephoto...");
			try {
				utils = new ImageLoadingUtils(getApplicationContext());
				BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
				Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
				Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
				Btncancle.setVisibility(View.GONE);
				// Built the same way as the dialog opened from compImage, so both entry points
				// write to and compress the same file name.
				String Image_name = "PHOTO-"+EmpCode+"-" + getTodaysDate() + andr + statecode+ ".jpg";
				
				// Create imageDir
				File mediaStorageDir = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator + "SD" + File.separator);

				mediaStorageDir.mkdirs();
				sdImageMainDirectory = new File(mediaStorageDir, Image_name);			
				
				BtnPhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {

							if (BtnPhoto.getText().toString().equals("Take Photo")) {
								StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
								StrictMode.setVmPolicy(builder.build());
								mImageCaptureUri = Uri
										.fromFile(sdImageMainDirectory);
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						    	intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
						    	intent.putExtra("return-data", true);
						    	startActivityForResult(intent, PICK_FROM_CAMERA);
							} else if (BtnPhoto.getText().toString().equals("Ok")) {
								passwordDialog.dismiss();
								}
						} catch (Exception e) {								
							Toast.makeText(getApplicationContext(),	e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				});

				Btncancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
			}
			passwordDialog.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	 /**
	  * Offers camera, gallery or cancel. The camera result comes back under CAMERA_REQUEST as a
	  * thumbnail, and the gallery pick uses ACTION_PICK on internal storage under request code
	  * 100.
	  */
	 private void selectImage() {

	        final CharSequence[] options = { "Take Photo", "Choose from Gallery","Cancel" };



	        AlertDialog.Builder builder = new AlertDialog.Builder(Complain.this);

	        builder.setTitle("Add Photo!");

	        builder.setItems(options, new DialogInterface.OnClickListener() {

	            @Override

	            public void onClick(DialogInterface dialog, int item) {

	                if (options[item].equals("Take Photo"))

	                {

	                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

	                    startActivityForResult(intent,CAMERA_REQUEST);

	                }

	                else if (options[item].equals("Choose from Gallery"))

	                {

	                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,

	                            MediaStore.Images.Media.INTERNAL_CONTENT_URI);

	                    startActivityForResult(pickPhoto , PICK_IMAGE);

	                }

	                else if (options[item].equals("Cancel")) {

	                    dialog.dismiss();

	                }

	            }

	        });

	        builder.show();



	    }

	    @Override
	    public void onRequestPermissionsResult(int requestCode, String permissions[],

                                               int[] grantResults) {

	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	        // Only the camera permission request is handled: a grant launches the camera under
	        // CAMERA_REQUEST, and a denial just shows a toast.
	        if (requestCode == MY_CAMERA_PERMISSION_CODE)

	        {

	            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)

	            {

	                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();

	                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

	                startActivityForResult(cameraIntent, CAMERA_REQUEST);

	            }

	            else

	            {

	                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();

	            }

	        }



	    }
	    
	    
	    /**
	     * Reads the file path from the DATA column of the first row the resolver returns for this
	     * Uri; the finally block closes the cursor even when reading fails.
	     */
	    public String getRealPathFromURI(Uri uri) {


 Cursor cursor = getContentResolver().query(uri, null, null, null, null);
 try {
 cursor.moveToFirst();
 int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
 return cursor.getString(idx);
 } finally {
 cursor.close();
 }
}
	    /**
	     * Inserts the bitmap into MediaStore with the title "Title" and returns the new content
	     * Uri; every call adds another image to the gallery.
	     */
	    public Uri getImageUri(Context inContext, Bitmap inImage) {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	        return Uri.parse(path);
	    }
	    /**
	     * Performs the same MediaStore insertion as getImageUri but returns the Uri as a string,
	     * so each call also adds one more image.
	     */
	    public String getImagename(Context inContext, Bitmap inImage) {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	        return path;
	    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Camera captures under PICK_FROM_CAMERA go to the compression branch below; other request
	// codes go through the switch.
	if (requestCode != PICK_FROM_CAMERA) {
			switch (requestCode) {
				case PICK_IMAGE_REQUEST:
					// A gallery pick keeps only the decoded bitmap and flags BYGALLARY; save and
					// mainproject later write that bitmap back to MediaStore to get a file to
					// upload.
					if (resultCode == RESULT_OK) {
						mImageCaptureUri = data.getData();
						photoflag = "BYGALLARY";
						try {
							bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
							compImage.setImageBitmap(bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				break;
				// The camera's CAMERA_REQUEST result carries only a small "data" bitmap, which is
				// shown on compImage; photoflag is not changed here.
				case CAMERA_REQUEST:
					if (requestCode == CAMERA_REQUEST) {
						if (requestCode == CAMERA_REQUEST && resultCode==RESULT_OK) {
							bitmap = (Bitmap) data.getExtras().get("data");
							compImage.setImageBitmap(bitmap);

					}
					}

					break;
			}
	}else {
			// The path comes from the Uri set before the camera launched, and the result code is
			// not checked; compression starts only if the camera actually wrote the file.
			mainUrl = mImageCaptureUri.getPath();
			if(photoflag.equals("compimg")) {
			     ownerurl = mainUrl;
			}
			if (mainUrl != "") {
				File f = new File(mainUrl);
				if (f.exists()) {


					// Compression runs in the background; its onPostExecute calls setimage with
					// the compressed file path.
					final ImageCompressionAsyncTask task = new ImageCompressionAsyncTask(false, requestCode);
					task.execute(mainUrl);
				}
			} else {
				Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
			}
		}
}


	/**
	 * Deletes the previous file in mainUrl (normally the raw camera file) before mainUrl points at
	 * the new compressed path. It then switches the dialog button to "Ok" and shows the image in
	 * the preview, and also on compImage for a complaint photo.
	 */
	private void setimage(String url) {
		if (mainUrl != "") {
			try {
				File f = new File(mainUrl);
				f.delete();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(),	Toast.LENGTH_LONG).show();
			}
		}

		Btncancle.setVisibility(View.VISIBLE);
		BtnPhoto.setText("Ok");
		mainUrl = url;
			

			Bitmap bitmap = BitmapFactory.decodeFile(mainUrl,new BitmapFactory.Options());
			Imgview.setImageBitmap(bitmap);

		if(photoflag.equals("compimg")) {
			ownerurl = mainUrl;
			Bitmap b = BitmapFactory.decodeFile(ownerurl);
		    compImage.setImageBitmap(b);
		}
		
	}
	/**
	 * Posts the toast to the UI thread so background tasks such as mainproject and
	 * ImageCompressionAsyncTask can report messages.
	 */
	private void DisplayMsg(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(Complain.this, message.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
	}
	
	/**
	 * Spinner adapter for staff entries. Both the closed spinner and its drop-down inflate a fresh
	 * second1 row showing the staff name at that position.
	 */
	public class MyCustomAdapter1 extends ArrayAdapter<staffclass> {
		ArrayList<staffclass> obj = null;
		Context c = null;

		public MyCustomAdapter1(Context context,
				int textViewResourceId, ArrayList<staffclass> objects) {

			super(context, textViewResourceId, objects);
			obj = objects;
			c = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

			return getCustomView(pos, view, parent);
		}

		/**
		 * convertView is not reused; each call inflates a new row, and the text comes from obj at
		 * the same index the spinner passes.
		 */
		public View getCustomView(int pos, View view, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(c);

			View myview = inflater.inflate(R.layout.second1, parent, false);

			TextView main_text = (TextView) myview.findViewById(R.id.txtname);

			main_text.setText(obj.get(pos).getStaffname());

			return myview;

		}

	}
	
	/**
	 * Spinner adapter for parties, built like MyCustomAdapter1 but showing the party name from
	 * companyname2.
	 */
	public class MyCustomAdapter extends ArrayAdapter<formatclass> {
		ArrayList<formatclass> obj = null;
		Context c = null;

		public MyCustomAdapter(Context context,
				int textViewResourceId, ArrayList<formatclass> objects) {

			super(context, textViewResourceId, objects);
			obj = objects;
			c = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

			return getCustomView(pos, view, parent);
		}

		public View getCustomView(int pos, View view, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(c);

			View myview = inflater.inflate(R.layout.second1, parent, false);

			TextView main_text = (TextView) myview.findViewById(R.id.txtname);

			main_text.setText(obj.get(pos).getCompanyname2());

			return myview;

		}

	}
	
	/**
	 * Uploads any attached photo, then sends the complaint through the SOAP action Addcomplaints.
	 * Str holds the service reply and decides whether mail is sent and the screen closes.
	 */
	private class mainproject extends AsyncTask<Void, Void, String> {

		private SpotsDialog pDialog;
		String Str="";

		@Override
		protected void onPreExecute() {
			pDialog = new SpotsDialog(Complain.this,R.style.Custom);
			pDialog.show();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Mail and navigation happen only when the reply is exactly "Save Successfully";
			// upload failures return other text and leave Str empty, so the user stays on the
			// form.
			if (Str.equals("Save Successfully")) {
				sendMail();
			}
			pDialog.dismiss();
			if (Str.equals("Save Successfully")) {
				onBackPressed();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try {

				// Reset on each run so C_IMAGE is empty unless an upload below succeeds.
				OUrl ="";
				
				 if (photoflag.equals("BYGALLARY")) {
	                   try {
	                        // Sets a permissive StrictMode thread policy for the current thread
	                        // before the MediaStore and network calls.
	                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	                        StrictMode.setThreadPolicy(policy);

	                        Uri tempUri = getImageUri(getApplicationContext(), bitmap);
	                        // Example of the name: PHOTO-BYGALLARY-<date>_<date><device id><party
	                        // code>.jpg, with the date appearing twice. The server image URL
	                        // reuses this exact name.
	                        renamedImagePath = "PHOTO-" + photoflag + "-" + getTodaysDate() + "_" + getTodaysDate()  + andr + statecode+".jpg";
	                        File finalFile = new File(getRealPathFromURI(tempUri));


	                        String filename = getImagename(getApplicationContext(), bitmap);
	                        filename = filename.substring(filename.lastIndexOf("/") + 1);

	                        FileInputStream fin = new FileInputStream(finalFile);
	                        PhotoUploader pu = new PhotoUploader("http://www.appserver.example/OMS/api/photo",
	                                renamedImagePath, "");
	                        String res = pu.Send_Now(fin);

	                        // The upload reply must be JSON with a Result field; any value other
	                        // than "Success" leaves OUrl empty and the complaint is still sent.
	                        // Any exception in this block returns before the complaint is sent.
	                        res = new JSONObject(res).getString("Result");
	                        if (res.equals("Success")) {
	                            OUrl = "http://www.appserver.example/OMS/Images/" + renamedImagePath;
	                        }
	                    } catch (Exception e) {
	                        DisplayMsg("Photo Upload Fail...");
	                        return ("Photo Upload Fail...");

	                    }
	                }
				 else if (photoflag.equals("compimg")) {
		        	  
	                     // For a complaint photo, the file named in ownerurl is streamed to the
	                     // photo API. If the file is missing, nothing is uploaded and OUrl stays
	                     // empty; a non-success Result aborts the save, while an exception is only
	                     // shown and the save continues.
	                     try {
	                           File f = new File(ownerurl);

	                           if (f.exists()) {
	                               FileInputStream fin = new FileInputStream(ownerurl);

	                               String f_name = getfilename(ownerurl);

	                               PhotoUploader pu = new PhotoUploader("http://www.appserver.example/OMS/api/photo", f_name, "");
	                               String res = pu.Send_Now(fin);

	                               res = new JSONObject(res).getString("Result");
	                               if (res.equals("Success")) {
	                                   OUrl = "http://www.appserver.example/OMS/Images/" + f_name;
	                               } else {
	                                   DisplayMsg("owner Photo Upload Fail...");
	                                   return ("owner Photo Upload Fail...");
	                               }
	                           }
	                       } catch (Exception e) {
	                           DisplayMsg(e.getMessage().toString());
	                       }
	        	    }


				// The complaint JSON is assembled by hand. Subject, message and reference are
				// upper-cased and passed through JSONObject.quote, which adds the quotes and
				// escapes, so pipe "leak" becomes "PIPE \"LEAK\"". The code, name, flag, URL and
				// status values are wrapped in quotes as they are.
				StringBuffer SB = new StringBuffer();
				SB.append("{");
				
				SB.append("\"C_PCODE\"").append(":")
 					.append("\"" + statecode + "\"");
				SB.append(",");
				SB.append("\"C_ASSIGNTO\"").append(":")
					.append("\"" + staffname + "\"");
				SB.append(",");
				SB.append("\"C_OTHERCOM\"").append(":")
				.append("\"" + other+ "\"");
				SB.append(",");
				SB.append("\"C_CMPTYPE\"").append(":")
				.append(JSONObject.quote(Comp_Subject.toUpperCase()));
				SB.append(",");
				SB.append("\"C_DESCRIPTION\"").append(":")
				.append(JSONObject.quote(Comp_Message.toUpperCase()));
				SB.append(",");
				SB.append("\"C_REFNO\"").append(":")
				.append(JSONObject.quote(ref.toUpperCase()));
				SB.append(",");
				SB.append("\"C_IMAGE\"").append(":")
				.append("\"" + OUrl+ "\"");
				SB.append(",");

				
				SB.append("\"C_STATUS\"").append(":")
				.append("\"" + status + "\"");
				SB.append(",");
				
				SB.append("\"C_FRCODE\"").append(":")
				.append("\"" + brname_code + "\"");
				SB.append("}");

				String action = "Addcomplaints";
				// The JSON text is sent as the single property complaintsdtl of the Addcomplaints
				// SOAP call; the reply is shown to the user and stored in Str for onPostExecute.
				SoapObject obj2 = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,
						action);
				obj2.addProperty("complaintsdtl", SB.toString());
				Log.e("json", obj2.toString());

				String msg = CallSoap.doAction(obj2, action).toString();

				DisplayMsg(msg);
				Str = msg;

				Log.e("msg", Str);
				return msg;
			} catch (Exception e) {
				DisplayMsg(e.toString());
				Log.e("error", e.toString());
			}

			return Str;
		}

	}


	
	/**
	 * Holds a party's code (format2) and name (companyname2). toString returns the name, which the
	 * save handler uses to check that a party is selected.
	 */
	public static class formatclass {

	    private String format2;

	    public String getFormat2() {
			return format2;
		}
		public void setFormat2(String format2) {
			this.format2 = format2;
		}
		private String companyname2;

	    public String getCompanyname2() {
			return companyname2;
		}
		public void setCompanyname2(String companyname2) {
			this.companyname2 = companyname2;
		}
		public formatclass() {
	    }
	    public formatclass(String name) {
	       
	        this.companyname2 = name;
	    }

	    @Override
	    public String toString() {
	        return getCompanyname2();
	    }
	  }
	
	/**
	 * Holds one staff entry from the stafflist response; the name is shown in the assign spinner
	 * and sent as C_ASSIGNTO.
	 */
	public class staffclass {

	    private String staffname;

	    public String getStaffname() {
				return staffname;
			}

			public void setStaffname(String staffname) {
				this.staffname = staffname;
			}

		private String staffcode;

	    public String getStaffcode() {
			return staffcode;
		}

		public void setStaffcode(String staffcode) {
			this.staffcode = staffcode;
		}

		
	  }
	
	/**
	 * Reads the remote text file line by line. The first line becomes the admin row used as the
	 * mail sender, and the second becomes the pass row. Each of up to five further lines that
	 * starts with "SD-" replaces the partyemail row and field with the prefix removed, so the last
	 * such line wins.
	 */
	public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void>
	 {

	   @Override
	   protected void onPostExecute(Void result) {
		   super.onPostExecute(result);
	   }

	   @Override
	   protected Void doInBackground(Void... arg0) {
	    
	   
	    try {
	     url = new URL(TextFileURL);

	     
	     bufferReader = new BufferedReader(new InputStreamReader(url.openStream())); 
	     // Reading TXT file using BufferReader

     	   TextHolder2 = bufferReader.readLine(); 
     	// Reading TXT file first line using bufferReader

           if (TextHolder2 != null)
           {
               // Each table is emptied before its insert, so it keeps at most one row and
               // sendMail's GetVal reads that single value.
               TextHolder = TextHolder2;
                   db = dbHelper.getWritableDatabase();
                   db.delete("admintxtfile", null,null);
                   
                   db=dbHelper.getWritableDatabase();
                   ContentValues values = new ContentValues();
                   values.put("admin", TextHolder);
                   db.insert("admintxtfile", null , values);
                   
           }
          
     	   TextHolder1 = bufferReader.readLine(); 	                   

            if (TextHolder1 != null)
            {
                pass = TextHolder1;
                    db = dbHelper.getWritableDatabase();
                    db.delete("txtfile", null,null);
                    
                    db=dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("pass", pass);
                    db.insert("txtfile", null , values);
                    
            }
     	   
     	 // Reads at most five more lines; once the file ends, readLine returns null for the
     	 // remaining turns and those turns change nothing.
     	 for (int i = 0; i < 5; i++) {
   		  	TextHolder3 = bufferReader.readLine();
     	
     		 if (TextHolder3 != null && TextHolder3.startsWith("SD-")) {
     			 partyemail = TextHolder3.replace("SD-","");
     			db = dbHelper.getWritableDatabase();
                db.delete("partyemail", null,null);
                
                db=dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("paemail", partyemail);
                db.insert("partyemail", null , values);
                
     		 }
     		 
     	   }
           
         bufferReader.close();
	      
	    }
	    catch (MalformedURLException e)
	    {
	        e.printStackTrace();
	        // On a read failure, the in-memory fields hold the exception text while the tables
	        // keep whatever values they had before.
	        TextHolder = e.toString();
	        pass = e.toString();
	        partyemail = e.toString();
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	        TextHolder = e.toString();
	        pass = e.toString();
	        partyemail = e.toString();
	    }
	    finally
	    {
	        try {
	            if (bufferReader != null) bufferReader.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	    return null;
	   }

	 }
	
	/**
	 * Builds the mail from local state: sender and password from the tables
	 * GetNotePadFileFromServer filled, body from the stored message, subject from the stored party
	 * name. The recipient comes from the partyemail field, which is "" if the settings file has
	 * not supplied one yet.
	 */
	private void sendMail() {
	    //Getting content for email
	     String admin = dbHelper.GetVal("Select admin From admintxtfile");
	     String pass = dbHelper.GetVal("Select pass From txtfile");
	   
	  String pmail= partyemail;
	  
	    String desc = dbHelper.GetVal("Select MOBILENO From email");
	    String p_code = dbHelper.GetVal("Select p_code From email");
	 
	    String subject = p_code;
	    String message = desc;

	    JavaMailAPI sm = new JavaMailAPI(Complain.this, pmail, message, subject, admin, pass);
	    //Executing sendmail to send email
	    sm.execute();
	}
	
	/**
	 * Connects to the FTP host on port 8553, logs in, switches to binary mode and the complaint
	 * image folder, and uploads the file while reporting progress through MyTransferListener. If
	 * any step throws, it still tries to disconnect.
	 */
	public void uploadFile(File sourceFile) {
	   // Your FTP server's address
	   String host = ftpname;

	   FTPClient client = new FTPClient();
	   try {
	      client.connect(host,8553);

	      client.login("FTP_USER", "FTP_PASSWORD");
	      client.setType(FTPClient.TYPE_BINARY);
	      client.changeDirectory("/PhotoUpload/ComplainImg/");
	      client.upload(sourceFile, new MyTransferListener());
	      client.disconnect(true);

 	     } catch (Exception e) {
	      e.printStackTrace();
	      try {
	          client.disconnect(true);
	      } catch (Exception e2) {
	         e2.printStackTrace();
	      }
	   }

	         }


	/**
	 * Same steps as uploadFile; the save handler calls it for the renamed gallery file.
	 */
	public void uploadFile1(File sourceFile) {
	   // Your FTP server's address
	   String host = ftpname;

	   FTPClient client = new FTPClient();
	   try {
	      client.connect(host,8553);

	      client.login("FTP_USER", "FTP_PASSWORD");
	      client.setType(FTPClient.TYPE_BINARY);
	      client.changeDirectory("/PhotoUpload/ComplainImg/");
	      client.upload(sourceFile, new MyTransferListener());
	      client.disconnect(true);

 	     } catch (Exception e) {
	      e.printStackTrace();
	      try {
	          client.disconnect(true);
	      } catch (Exception e2) {
	         e2.printStackTrace();
	      }
	   }

	         }



	/**
	 * Shows a toast for each FTP transfer event; transferred receives the byte count sent since
	 * the previous call.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

	    @Override
	    public void started() {

	        // Transfer started
	        Toast.makeText(getBaseContext(), " Upload Started ...", Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public void transferred(int length) {

	        // Yet other length bytes has been transferred since the last time this
	        // method was called
	        Toast.makeText(getBaseContext(), " transferred ..." + length, Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public void completed() {

	        // Transfer completed

	        Toast.makeText(getBaseContext(), " completed ...", Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public void aborted() {

	        // Transfer aborted
	        Toast.makeText(getBaseContext(), " transfer aborted , please try again...", Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public void failed() {
	        // Transfer failed
	        Toast.makeText(Complain.this, "failed.....", Toast.LENGTH_SHORT).show();
	    }

	}
	
	/**
	 * Takes the raw camera file path, writes a downscaled, EXIF-rotated JPEG under
	 * SD_COMPRESS/Images, and returns the new path to setimage.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

		private boolean fromGallery;
		private int intflage;

		public ImageCompressionAsyncTask(boolean fromGallery,int intflage) {
			this.fromGallery = fromGallery;
			this.intflage = intflage;
		}
		@Override
		protected String doInBackground(String... params) {

			return compressImage(params[0]);
		}
		/**
		 * Returns the compressed file path. If any step throws an Exception, it shows the message,
		 * sets mainUrl to "" and returns the input path, which setimage then shows instead.
		 */
		public String compressImage(String imageUri) {
            try{
            String filePath = imageUri;

			Bitmap scaledBitmap = null;

			BitmapFactory.Options options = new BitmapFactory.Options();

//	by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//	you try the use the bitmap here, you will get null.
			options.inJustDecodeBounds = true;
			
			Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

			// These dimensions come from the bounds-only decode, so they are the original image
			// size.
			int actualHeight = options.outHeight;
			int actualWidth = options.outWidth;

			
//	max Height and width values of the compressed image is taken as 816x612

			float maxHeight = 816.0f;
			float maxWidth = 612.0f;
			// Fits the image inside 612 wide by 816 high, keeping its aspect ratio. Example:
			// 3264x2448 has ratio 1.33, above 0.75, so the scale is 612/3264 = 0.1875 and the
			// target is 612x459. A 2448x3264 image matches 0.75 exactly and becomes 612x816.
			// Images within both limits keep their size.
			float imgRatio = (float) actualWidth / actualHeight;
			float maxRatio = maxWidth / maxHeight;

			
//	width and height values are set maintaining the aspect ratio of the image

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
			
//	setting inSampleSize value allows to load a scaled down version of the original image

			options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);

//	inJustDecodeBounds set to false to load the actual bitmap
			options.inJustDecodeBounds = false;

//	this options allow android to claim the bitmap memory if it runs low on memory
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[24 * 1024];

			try {
//	load the bitmap from its path
				bmp = BitmapFactory.decodeFile(filePath, options);
			} catch (OutOfMemoryError exception) {
				DisplayMsg(exception.getMessage().toString());

			}
			try {
				scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError exception) {
				DisplayMsg(exception.getMessage().toString());

			}

			// After the full decode, outWidth and outHeight give the sampled bitmap's size. The
			// ratios stretch it to the exact target size, and drawing it centred about the
			// midpoint fills scaledBitmap.
			float ratioX = actualWidth / (float) options.outWidth;
			float ratioY = actualHeight / (float) options.outHeight;
			float middleX = actualWidth / 2.0f;
			float middleY = actualHeight / 2.0f;

			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2,
					middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//	check the rotation of the image and display it properly
			try {
				ExifInterface exif;
				exif = new ExifInterface(filePath);

				// Standard EXIF orientation values 6, 3 and 8 are rotated by 90, 180 and 270
				// degrees; any other value makes an unrotated copy.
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
			FileOutputStream out = null;

			// The name comes from getFilename, so the save handler can find this file again by the
			// name at the end of ownerurl.
			String filename = getFilename();
			try {
				out = new FileOutputStream(filename);

//	write the compressed bitmap at the destination specified by filename.
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();

            } catch (FileNotFoundException e) {
				DisplayMsg(e.getMessage().toString());	
			}

			return filename;

            }
            catch (Exception e)
            {
                DisplayMsg(e.getMessage().toString());
                mainUrl = "";
            }
            return imageUri;
		}
		
		
		/**
		 * Returns the Uri's own path when the resolver finds no cursor, and otherwise the DATA
		 * column of the first row.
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
		 * Creates SD_COMPRESS/Images if needed and returns PHOTO-<photoflag>-<date><device
		 * id><party code>.jpg inside it; the same inputs always give the same path, which is
		 * overwritten on each run.
		 */
		public String getFilename() {
		
			File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
			if (!file.exists()) {
			file.mkdirs();
			}
			 String Image_name1 = photoflag;
			
			 String prefix = "PHOTO";

			 prefix = prefix + "-" + Image_name1 + "-" + getTodaysDate()  +andr + statecode + ".jpg";

			String uriSting = (file.getAbsolutePath() + "/" + prefix);
			return uriSting;
			}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the UI thread, so setimage can update the dialog button and the image views
			// directly.
			setimage(result);
		}

		@Override
		protected void onPreExecute() {
		}
	}
}
