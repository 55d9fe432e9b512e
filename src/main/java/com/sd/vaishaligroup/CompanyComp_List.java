/*
 * Shows a list of complaints fetched as JSON for a chosen status (all or pending). The list can be
 * filtered by party name, and each row lets the user record a solution with an optional photo or
 * close the complaint. Checking a radio button sets radiostring and frcode, and filldata then
 * fetches the rows, rewrites their image URLs to use the host read from the local ftp table, and
 * builds a complainAdapter1. In the solution dialog, a camera photo goes through onActivityResult
 * into ImageCompressionAsyncTask, whose output reaches setimage and ownerurl. Save then
 * FTP-uploads that file and runs companysol, which sends the solution over SOAP; closing a row
 * stores its code under "mm" in shared preferences for loadDataAdapter. Activity fields such as
 * aa, cc, dd, photoflag, mainUrl and ownerurl carry state between these dialogs and tasks, so they
 * must be set before the step that reads them.
 */
package com.sd.vaishaligroup;

import android.app.AlertDialog;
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import newtech.payment.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class CompanyComp_List extends AppCompatActivity {
	/**
	 * Request code for the speech recognizer result, kept distinct from PICK_FROM_CAMERA (1) so
	 * onActivityResult can tell the two apart.
	 */
	private static final int REQUEST_CODE = 100;
	/**
	 * Stays null until the first filldata call, which is why the search watcher checks it before
	 * filtering.
	 */
	private complainAdapter1 adapter = null;
	ListView complainList;
	String photoflag;
	EditText editText;
	EditText editText1;
	EditText Search1;
	Button tempButton;

	Button Btncancle;
	RadioGroup billgrp;
	RadioButton radio0, radio2;
	SQLiteDatabase db;

	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * aa holds the code of the complaint being solved and is used in photo file names and in
	 * companysol; bb is its description, cc and dd the typed solution and solver, and aa1 the code
	 * of the row being closed.
	 */
	String aa, bb, cc, dd, aa1;
	String Pcode, Br_Code, P_Code_Can, C_Status, img1, cusimg;
	String frcode;
	/**
	 * Either "ALL" or "PENDING"; sent as the compstatus query value and read by getView to decide
	 * which row buttons show.
	 */
	String radiostring;
	String KEY_TEXTPSS;
	String codea;
	/**
	 * Role read from the "per" preference; onBackPressed, the radio listener and getView compare
	 * it with "ADMIN", "MANAGER" and "OFFICE".
	 */
	String person;
	String person1 = "9000000000";
	DbHelper dbHelper;
	ImageLoadingUtils utils;
	/**
	 * movieList1 is the list handed to the adapter and is cleared on every fetch, while movieList
	 * gains every fetched item and is not cleared.
	 */
	private List<complainsol> movieList1 = new ArrayList<complainsol>();
	private List<complainsol> movieList = new ArrayList<complainsol>();
	String EmpCode = "";
	final int PICK_FROM_CAMERA = 1;
	/**
	 * Path of the photo currently shown in the take-photo dialog; "" means no photo, and setimage
	 * deletes the old file here before replacing it.
	 */
	String mainUrl = "";
	Uri mImageCaptureUri;
	File sdImageMainDirectory;
	String c_frcode;
	String DESCRIPTION;
	ImageView Imgview, sol_photo_upload;

	Button BtnPhoto;
	String xxy;
	/**
	 * Path of the compressed solution photo; companysol uploads this file and Save derives the FTP
	 * file name from it.
	 */
	String ownerurl = "";
	/**
	 * Host name from the ftp table, used both as the FTP server in uploadFile and in the image
	 * URLs rebuilt by filldata.
	 */
	String ftpname;
	private List<complainsol> movieItems;
	private List<complainsol> movieItems1;

	Bundle bundle = new Bundle();
	TextView Edit;

	String brand;
	String drvcode;
	String status = "1";
	String image;
	String image1;
	String image2;
	String image3;
	/**
	 * Returns to the grid screen for the user's role, finishing this activity first. For any other
	 * value of person, including the empty default, nothing happens, because super.onBackPressed
	 * is not called.
	 */
	public void onBackPressed() {
		if (person.equals("ADMIN")) {
			Intent i = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);

		} else if (person.equals("MANAGER")) {
			Intent i = new Intent(getApplicationContext(),
					ManagergridExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);

		} else if (person.equals("OFFICE")) {
			Intent i = new Intent(getApplicationContext(),
					OfficegridExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);

		}
	}

	/**
	 * Wires the views, opens the database and reads the FTP host, role and branch code. No list is
	 * loaded here; rows appear only after a radio button is checked.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_sol_partylist);
		billgrp = (RadioGroup) findViewById(R.id.billradio);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		solby = (TextView) findViewById(R.id.solby);
		solution = (TextView) findViewById(R.id.solution);

		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		ftpname=dbHelper.GetVal("select ftplink from ftp");
		sharedPref = getSharedPreferences("vaishaligrp", 0);
		editor = sharedPref.edit();
		person = sharedPref.getString("per", "");

		Br_Code = sharedPref.getString("getbrcode", "");
		complainList = (ListView) findViewById(R.id.complainList);

		// Both role branches set the same values, and a role outside the three names never
		// triggers a fetch. Each change clears the old adapter and runs filldata synchronously.
		billgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (person.equals("ADMIN"))
				{
					if(checkedId == R.id.radio0) {
						radiostring="ALL";
						frcode="ADMIN";
						complainList.setAdapter(null);
						filldata();
					}
					else if(checkedId == R.id.radio2) {
						radiostring="PENDING";
						frcode="ADMIN";
						complainList.setAdapter(null);
						filldata();
					}
				}

				if (person.equals("MANAGER") || person.equals("OFFICE"))
				{
					if(checkedId == R.id.radio0) {
						radiostring="ALL";
						frcode="ADMIN";
						complainList.setAdapter(null);
						filldata();
					}
					else if(checkedId == R.id.radio2) {
						radiostring="PENDING";
						frcode="ADMIN";
						complainList.setAdapter(null);
						filldata();
					}

				}




			}
		});
		Search1 = (EditText) findViewById(R.id.search);
		// Each keystroke filters the loaded rows; text set from speech recognition passes through
		// here too.
		Search1.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence cs, int arg1, int arg2,
									  int arg3) {
				// When user changed the Text
				String text = Search1.getText().toString()
						.toLowerCase(Locale.getDefault());
				// The list is only loaded once a status has been chosen
				if (adapter != null)
					adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	
	/**
	 * Receives the compressed photo path from the compression task. On success, mainUrl still
	 * holds the raw camera path set in onActivityResult, so that raw file is deleted and mainUrl
	 * becomes the compressed path. If compression failed, mainUrl was reset to "" and the original
	 * photo is shown without deleting anything.
	 */
	private void setimage(String filepath)
	{
		if(mainUrl != "")
		{
			try
			{
				File fdelete = new File(mainUrl);
				fdelete.delete();
			}
			catch(Exception ex)
			{
				Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		Btncancle.setVisibility(View.VISIBLE);
		// After a photo exists the same button reads "Ok", so its next click dismisses the dialog
		// instead of starting the camera again.
		BtnPhoto.setText("Ok");
		mainUrl = filepath;
		Bitmap bm = BitmapFactory.decodeFile(filepath, new BitmapFactory.Options());
		Imgview.setImageBitmap(bm);
		// For a solution photo, the path also becomes ownerurl and the thumbnail in the solution
		// dialog is updated.
		if
		(photoflag.equals("solutionPhoto")){
			ownerurl=mainUrl;
			sol_photo_upload.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(ownerurl)));}
	}
	TextView solby;
	TextView solution;
	Button cancelButton;
	TextView company_no;
	TextView close;
	/**
	 * List adapter over complainsol rows. movieItems is the caller's own list and holds the rows
	 * shown, so filtering and removal change it in place; movieItems1 is a separate copy of all
	 * rows that filtering reads from.
	 */
	public class complainAdapter1 extends BaseAdapter {

		private LayoutInflater inflater;

		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		ImageLoader imageLoader_1 = AppController.getInstance().getImageLoader();

		private List<complainsol> movieItems;

		private final CompanyComp_List companyComp_list;
		private List<complainsol> movieItems1;
		/**
		 * The backup copy is taken once here, so rows are restored from it when the search text is
		 * cleared.
		 */
		public complainAdapter1(CompanyComp_List companyComp_list, List<complainsol> movieItems) {
			this.movieItems = movieItems;
			this.companyComp_list= companyComp_list;
			movieItems1 = new ArrayList<complainsol>();
			movieItems1.addAll(movieItems);

		}

		@Override
		public int getCount() {
			return movieItems.size();
		}

		@Override
		public Object getItem(int location) {
			return movieItems.get(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// Filters the shown rows by party name
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			// The backup is refilled only when it is empty; otherwise the clear on the following
			// line would leave nothing to filter from.
			if (movieItems1.size() == 0) {
				movieItems1.addAll(movieItems);
			}
			movieItems.clear();
			if (charText.length() == 0) {
				movieItems.addAll(movieItems1);
			} else {
				// Case-insensitive substring match on party name, so "ram" keeps a row whose party
				// name is "Shri Ram Traders".
				for (complainsol vc : movieItems1) {
					if (vc.getPartyname().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						movieItems.add(vc);
					}
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Reuses convertView when given and binds fresh click listeners on every call, so each
		 * handler captures the current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (inflater == null)
				inflater = (LayoutInflater) companyComp_list
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null)
				convertView = inflater.inflate(R.layout.complaincustome, null);

			if (imageLoader == null)
				imageLoader = AppController.getInstance().getImageLoader();
			NetworkImageView list_image = (NetworkImageView) convertView
					.findViewById(R.id.list_image);
			NetworkImageView image1 = (NetworkImageView) convertView
					.findViewById(R.id.list_image_1);
			TextView partyname = (TextView) convertView
					.findViewById(R.id.textView1);
			TextView assignto = (TextView) convertView
					.findViewById(R.id.ASSIGNTO);
			TextView date = (TextView) convertView.findViewById(R.id.textView2);
			TextView descr = (TextView) convertView.findViewById(R.id.textView3);
			TextView refc = (TextView) convertView.findViewById(R.id.refc);
			TextView sub = (TextView) convertView.findViewById(R.id.sub);
			TextView sol = (TextView) convertView.findViewById(R.id.sol);
			TextView solun = (TextView) convertView.findViewById(R.id.solun);
			TextView code = (TextView) convertView.findViewById(R.id.refc);
			final Button edit = (Button) convertView
					.findViewById(R.id.edit_alertBox);
			// The row index is stored on the button so the click handler reads it back from the
			// clicked view.
			edit.setTag(Integer.valueOf(position));
			RelativeLayout relative = (RelativeLayout) convertView.findViewById(R.id.relative);
			edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					int getPosition = (Integer) v.getTag();
					complainsol Iteam = (complainsol) getItem(getPosition);
					// The selected complaint's code and description go into activity fields, where
					// the photo file names, the dialog text and companysol read them later.
					aa = Iteam.getC_CODE().trim();
					bb = Iteam.getC_DESCRIPTION().trim();
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CompanyComp_List.this);
					LayoutInflater inflater=CompanyComp_List.this.getLayoutInflater();
					final View customLayout=inflater.inflate(R.layout.companysolution_dialog,null);
					builder.setView(customLayout);

					// Kept as an activity field so setimage can show the compressed photo in this
					// dialog.
					sol_photo_upload=(ImageView) customLayout.findViewById(R.id.sol_photo_upload);
					sol_photo_upload.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// The flag tells onActivityResult and setimage to treat the result as
							// the solution photo, and it prefixes the compressed file name.
							photoflag = "solutionPhoto";
							final Dialog passwordDialog = new Dialog(CompanyComp_List.this);
							passwordDialog.setContentView(R.layout.takephoto);
							passwordDialog.setTitle("takephoto...");
							StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
							StrictMode.setVmPolicy(builder.build());

							try
							{
								utils = new ImageLoadingUtils(getApplicationContext());
								BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
								Btncancle = (Button) passwordDialog
										.findViewById(R.id.clickpiccancle);
								Imgview = (ImageView) passwordDialog.findViewById(R.id.image);

								Btncancle.setVisibility(View.GONE);
								// Raw capture name such as "-yyyy-MM-dd_C12.jpg" for complaint
								// code C12, since EmpCode stays "" in this class; it is written
								// under the SD folder on external storage.
								String filename = EmpCode + "-" + getTodaysDate() + "_" + aa + ".jpg";
								File dir = new File(Environment.getExternalStorageDirectory()
										+ File.separator + "SD" + File.separator);
								dir.mkdirs();
								sdImageMainDirectory = new File(dir, filename);
								BtnPhoto.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										try
										{
											// The button's label picks the action: "Take Photo"
											// starts the camera writing to sdImageMainDirectory,
											// and "Ok" closes the dialog.
											if (BtnPhoto.getText().toString().equals("Take Photo"))
											{
												mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
												Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
												intent.putExtra(MediaStore.EXTRA_OUTPUT,
														mImageCaptureUri);
												intent.putExtra("return-data", true);
												startActivityForResult(intent,
														PICK_FROM_CAMERA);
											}
											else if (BtnPhoto.getText().toString().equals("Ok"))
											{
												passwordDialog.dismiss();
											}
										}
										catch (Exception ex)
										{
											Toast.makeText(getApplicationContext(),
													ex.getMessage(), Toast.LENGTH_LONG).show();
										}
									}
								});

								Btncancle.setOnClickListener(new View.OnClickListener() {

									public void onClick(View v) {

									}
								});

							} catch (Exception ex) {
								DisplayMsg(ex.getMessage().toString());
							}
							passwordDialog.show();
						}
					});

					company_no=(TextView) customLayout.findViewById(R.id.company_no);
					company_no.setText(aa);
					TextView complain_descr = (TextView) customLayout.findViewById(R.id.complain_description);
					complain_descr.setText(bb);

					builder.setView(customLayout)
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
					// Save reads the two text fields, uploads the compressed photo over FTP on
					// this thread, and only then starts companysol.
					builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							editText = (EditText)customLayout.findViewById(R.id.solution);
							cc = editText.getText().toString();
							editText1 = (EditText)customLayout.findViewById(R.id.solby);
							dd = editText1.getText().toString();

							// The compressed copy sits in SD_COMPRESS/Images under the same name
							// as ownerurl, which is where the compression task's getFilename
							// writes it.
							File f_db_file = new  File(Environment.getExternalStorageDirectory().getPath(), "/SD_COMPRESS/Images/"+getfilename(ownerurl));
							uploadFile(f_db_file);
							new CompanyComp_List.companysol().execute();

						}
					});

					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					// Buttons are colored after show() because an AlertDialog creates its buttons
					// only when shown.
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f55f20"));
					dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#f55f20"));


				}
			});

			Button cancleButton = (Button) convertView
					.findViewById(R.id.cancleButton);
			// Close flow: after confirmation the code is sent to the server and the row is removed
			// locally.
			cancleButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					final AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(v.getRootView().getContext());
					dlgAlert.setTitle("Confirm");
					dlgAlert.setMessage("Are you sure you want Close Complain?");
					dlgAlert.setIcon(R.drawable.delete);
					dlgAlert.setPositiveButton("YES",  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// These preferences hold values filldata wrote for the last row it
							// fetched.
							P_Code_Can = sharedPref.getString("code", "");

							C_Status = sharedPref.getString("STATUS", "");
							// Take the row that is shown at this position
							complainsol Iteam = movieItems.get(position);
							// The code is committed under "mm" before the task starts, because
							// loadDataAdapter reads it back from preferences in the background.
							aa1 =   Iteam.getC_CODE();
							editor.putString("mm",aa1);
							editor.commit();
							new CompanyComp_List.loadDataAdapter().execute();

							// Removed from both lists so the row stays hidden after later
							// filtering; this happens at once, without waiting for the server
							// reply.
							movieItems1.remove(Iteam);
							movieItems.remove(Iteam);
							notifyDataSetChanged();
							Toast.makeText(companyComp_list,"Cancel Complain",Toast.LENGTH_SHORT).show();
						}
					});
					dlgAlert.setNegativeButton("NO",  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Toast.makeText(getApplicationContext(), "You clicked on NO",Toast.LENGTH_SHORT).show();
							dialog.cancel();

						}
					});

					AlertDialog dialog = dlgAlert.create();
					dialog.show();
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f55f20"));
					dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#f55f20"));
				}
			});


			// Opens the complaint image full size, loading through Glide the URL that filldata
			// rewrote.
			list_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppController.getInstance().getImageLoader();
					final Dialog alertDialog = new Dialog(CompanyComp_List.this);
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialog.setContentView(R.layout.chequeimage);
					ImageView Imgview1 = (ImageView) alertDialog.findViewById(R.id.list_image);
					complainsol I = movieItems.get(position);
					String imgurl = (I.getC_IMAGE().replace(" ", "%20"));
					Glide.with(getApplicationContext()).load(I.getC_IMAGE()).into(Imgview1);
					alertDialog.show();

				}
			});

			final TextView details= (TextView) convertView
					.findViewById(R.id.details_button);
			// Shows the stored solution: photo, solver and text for the tapped row, with a
			// tappable photo that opens full size.
			details.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CompanyComp_List.this);
					LayoutInflater inflater=CompanyComp_List.this.getLayoutInflater();
					View customLayout=inflater.inflate(R.layout.solution_details,null);
					builder.setView(customLayout);
					TextView close= (TextView) customLayout.findViewById(R.id.sub);
					NetworkImageView list_image1 = (NetworkImageView) customLayout
							.findViewById(R.id.list_image_1);

					list_image1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AppController.getInstance().getImageLoader();
							final Dialog alertDialog = new Dialog(CompanyComp_List.this);
							alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							alertDialog.setContentView(R.layout.chequeimage);
							ImageView Imgview1 = (ImageView) alertDialog.findViewById(R.id.list_image);
							complainsol I = movieItems.get(position);
							String imgurl = (I.getS_ImgPath().replace(" ", "%20"));
							Glide.with(getApplicationContext()).load(I.getS_ImgPath()).into(Imgview1);
							alertDialog.show();

						}
					});
					NetworkImageView image1 = (NetworkImageView) customLayout
							.findViewById(R.id.list_image_1);
					final TextView sol = (TextView) customLayout
							.findViewById(R.id.sol);

					final TextView solun = (TextView) customLayout
							.findViewById(R.id.solun);


					complainsol I = movieItems.get(position);

					// Spaces are replaced with %20 before the URL is handed to Volley's
					// NetworkImageView.
					image1.setImageUrl(I.getS_ImgPath().replace(" ", "%20"), imageLoader_1);
					sol.setText(I.getS_SOLVEBY());

					solun.setText(I.getS_SOLUTION());
					builder.setView(customLayout)
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					// This dialog has no positive button
					Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
					if (positive != null)
						positive.setTextColor(Color.parseColor("#f55f20"));
					dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#f55f20"));

				}
			});
			// PENDING shows edit and close, while ALL hides them and shows details. The MANAGER
			// check runs last, so managers see edit and close even in the ALL view.
			if(radiostring.equals("PENDING"))
			{
				edit.setVisibility(View.VISIBLE);
				cancleButton.setVisibility(View.VISIBLE);
			}if(radiostring.equals("ALL"))
		{
			edit.setVisibility(View.GONE);
			cancleButton.setVisibility(View.GONE);
			details.setVisibility(View.VISIBLE);
		}
			if(person.equals("MANAGER")){
				edit.setVisibility(View.VISIBLE);
				cancleButton.setVisibility(View.VISIBLE);
			}

			// getting movie data for the row
			complainsol m = movieItems.get(position);
			String imgurl = (m.getC_IMAGE().replace(" ", "%20"));


			NetworkImageView image2 = (NetworkImageView) convertView
					.findViewById(R.id.list_image1);

			// The row binds its solution image and its complaint image through two loaders from
			// the same AppController singleton.
			image1.setImageUrl(m.getS_ImgPath().replace(" ","%20"), imageLoader_1);
			list_image.setImageUrl(imgurl, imageLoader);
			// title
			partyname.setText(m.getPartyname());
			assignto.setText(m.getC_ASSIGNTO());
			date.setText(m.getC_DATE());

			descr.setText(m.getC_DESCRIPTION());
			refc.setText(m.getC_REFNO());
			sub.setText(m.getC_CMPTYPE());
			sol.setText(m.getS_SOLVEBY());
			solun.setText(m.getS_SOLUTION());
			code.setText(m.getC_CODE());
			return convertView;
		}
	}

	String type1;

	/**
	 * Starts speech recognition; if no installed app handles the intent, the exception is
	 * swallowed and nothing happens.
	 */
	public void onClick(View view) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first recognized phrase goes into the search box, which triggers the filter through
		// the text watcher.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			Search1.setText((String) result.get(0));
		}
		if (requestCode == PICK_FROM_CAMERA){

			try {
				// The capture path comes from the URI passed to the camera, so this works even
				// when the intent returns no data.
				mainUrl = mImageCaptureUri.getPath();
				// ownerurl points at the raw capture until setimage replaces it with the
				// compressed path.
				if(photoflag.equals("solutionPhoto"))
					ownerurl = mainUrl;
				if(mainUrl != "")
				{
					File ofile = new File(mainUrl);
					// Compression starts only if the camera actually wrote the file; cancelling
					// the camera leaves no file, and nothing is done.
					if(ofile.exists())
					{
						new ImageCompressionAsyncTask(false, requestCode).execute(mainUrl);
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No Image Generated",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {


				Toast.makeText(getApplicationContext(), ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Today's date as a ten-character yyyy-MM-dd string, used in both photo file names.
	 */
	private String getTodaysDate() {
		final String DATE_FORMAT_NOW = "yyyy-MM-dd";

		CharSequence dt = DateFormat.format(DATE_FORMAT_NOW, new Date().getTime());
		return new StringBuilder(dt.length()).append(dt).toString();
	}

	// Returns the part of the path after the last '/', or "" if there is none
	private String getfilename(String filepath) {
		// For example "a/b/c.jpg" gives "c.jpg", and a path ending in "/" gives "".
		int index = filepath.lastIndexOf("/");
		if (index != -1) {
			index++;
			return filepath.substring(index);
		}
		return "";
	}
	/**
	 * Compresses a photo off the UI thread and passes the resulting path to setimage on the UI
	 * thread; fromGallery and intflage are only stored.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

		private boolean fromGallery;
		private int intflage;

		public ImageCompressionAsyncTask(boolean fromGallery, int intflage) {
			this.fromGallery = fromGallery;
			this.intflage = intflage;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... Str) {
			return compressImage(Str[0]);
		}

		/**
		 * Scales the photo to fit 612x816 while keeping its shape, fixes the EXIF rotation and
		 * writes a JPEG. A 4000x3000 photo (ratio 1.33, above 0.75) gets width 612 and height
		 * 3000*612/4000 = 459. A 1200x2000 photo (ratio 0.6) gets height 816 and width 1200*0.408
		 * = 489.
		 */
		public String compressImage(String imageUrrl) {

			try {
				String filePath = imageUrrl;
				Bitmap scaledBitmap = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixels.
				options.inJustDecodeBounds = true;
				Bitmap unscaledBitmap = BitmapFactory.decodeFile(filePath, options);
				int actualHeight = options.outHeight;
				int actualWidth = options.outWidth;
				float imgRatio =(float) actualWidth /actualHeight;
				float maxHeight = 816.0f;
				float maxWidth = 612.0f;


				if (actualHeight > maxHeight || actualWidth > maxWidth) {
					if (imgRatio < 0.75) {
						// max height 816
						imgRatio = maxHeight / actualHeight;
						actualWidth = (int) (imgRatio * actualWidth);
						actualHeight = (int) maxHeight;
					} else if (imgRatio > 0.75) {
						// max width 612
						imgRatio = maxWidth / actualWidth;
						actualHeight = (int) (imgRatio * actualHeight);
						actualWidth = (int) maxWidth;
					} else {
						// max height 816
						actualHeight = (int) maxHeight;
						actualWidth = (int) maxWidth;

					}
				}
				// The sample size from utils lets the real decode below load a reduced bitmap
				// instead of the full-resolution one.
				options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[(24 * 1024)];

				try {
					unscaledBitmap = BitmapFactory.decodeFile(filePath, options);

				} catch (OutOfMemoryError exception) {

					DisplayMsg(exception.getMessage().toString());

				}
				try {
					scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError exception) {
					DisplayMsg(exception.getMessage().toString());
				}

				// outWidth and outHeight now describe the sampled decode. Scaling about the center
				// and drawing the bitmap centered maps it exactly onto the target; a 2000x1500
				// decode scaled by 612/2000 = 0.306 covers 0 to 612 across.
				float ratioX = actualWidth / (float) options.outWidth;
				float ratioY = actualHeight / (float) options.outHeight;
				float middleX = actualWidth / 2.0f;
				float middleY = actualHeight / 2.0f;

				Matrix scaleMatrix = new Matrix();
				scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

				Canvas canvas = new Canvas(scaledBitmap);
				canvas.setMatrix(scaleMatrix);
				canvas.drawBitmap(unscaledBitmap, middleX - unscaledBitmap.getWidth() / 2, middleY - unscaledBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));




				try {
					ExifInterface exif = new ExifInterface(filePath);


					// EXIF orientation 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other
					// value leaves the bitmap unrotated.
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);


					Matrix matrix = new Matrix();
					if (orientation == 6) {
						matrix.postRotate(90);
					} else if (orientation == 3) {
						matrix.postRotate(180);
					} else if (orientation == 8) {
						matrix.postRotate(270);
					}
					scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
				} catch (IOException e) {

					DisplayMsg(e.getMessage().toString());
				}

				FileOutputStream out = null;
				String filename = getFilename();
				try {
					out = new FileOutputStream(filename);
					// Quality 100 keeps JPEG quality at maximum; the size saving comes from the
					// scaling above.
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					DisplayMsg(e.getMessage().toString());
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							DisplayMsg(e.getMessage().toString());
						}
					}
				}

				// On any exception the code below clears mainUrl and returns the original path, so
				// setimage shows the uncompressed photo.
				return filename;
			} catch (Exception ex) {
				DisplayMsg(ex.getMessage().toString());

			}

			mainUrl = "";
			return imageUrrl;

		}

		/**
		 * With a null cursor the URI's own path is returned; otherwise the DATA column of the
		 * first row is returned.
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
		 * Builds SD_COMPRESS/Images/<photoflag>-<date>_<aa>.jpg, such as
		 * "solutionPhoto-yyyy-MM-dd_C12.jpg", so a second photo for the same complaint on the same
		 * day overwrites the first.
		 */
		public String getFilename() {

			File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
			if (!file.exists()) {
				file.mkdirs();
			}


			String atmcode = photoflag;

			String filename = atmcode + "-" + getTodaysDate() + "_" + aa + ".jpg";
			String uriSting =file.getAbsolutePath() + "/" + filename;
			return uriSting;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			setimage(result);
		}
	}

	/**
	 * Fetches the complaint list synchronously for radiostring and frcode and fills movieList1. A
	 * parse error keeps the rows added before it, and a failed request leaves the list empty; the
	 * adapter is rebuilt either way.
	 */
	private void filldata() {
		movieList1.clear();
		try {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
					+ "/GetPartyList.aspx?Ftype=CompList&compstatus="+radiostring+"&frcode="+frcode);
			try {
				// Getting array of complaints
				JSONArray c = json.getJSONArray("CompList");
				for (int i = 0; i < c.length(); i++) {
					JSONObject Obj = c.getJSONObject(i);

					complainsol mMovieInfo = new complainsol();
					mMovieInfo.setC_DATE(Obj.getString("C_DATE"));
					mMovieInfo.setC_TIME(Obj.getString("C_TIME"));
					mMovieInfo.setC_CODE(Obj.getString("C_CODE"));
					// Several preferences are overwritten on every row, so after the loop they
					// hold the last row's code, description, C_FRCODE and status.
					editor.putString("code", Obj.getString("C_CODE"));
					editor.commit();
					mMovieInfo.setFrname(Obj.getString("Frname"));
					mMovieInfo.setC_REFNO(Obj.getString("C_REFNO"));
					mMovieInfo.setC_CMPTYPE(Obj.getString("C_CMPTYPE"));
					mMovieInfo.setPartyname(Obj.getString("partyname"));
					mMovieInfo.setS_SOLUTION(Obj.getString("S_SOLUTION"));
					mMovieInfo.setS_SOLVEBY(Obj.getString("S_SOLVEBY"));
					mMovieInfo.setC_ASSIGNTO(Obj.getString("C_ASSIGNTO"));
					mMovieInfo.setC_DESCRIPTION(Obj.getString("C_DESCRIPTION"));
					editor.putString("DESCRIPTION",Obj.getString("C_DESCRIPTION"));
					editor.commit();
					mMovieInfo.setC_STATUS(Obj.getString("C_STATUS"));

					// Point the image URLs at the image server on the FTP host
					image = (Obj.getString("C_IMAGE"));
					// The server's image prefix is replaced with the FTP host on a fixed port,
					// under ComplainImg for complaint photos and ComplainSolImg for solution
					// photos.
					image1 = (image.replace("http://www.appserver.example/OMS/Images","http://"+ ftpname+":"+"33368"+"/"+"ComplainImg"));
					image2=( Obj.getString("S_ImgPath"));
					image3=(image2.replace("http://www.appserver.example/OMS/Images","http://"+ftpname+":"+"33368"+"/"+"ComplainSolImg"));
					mMovieInfo.setC_IMAGE(image1);
					mMovieInfo.setS_ImgPath(image3);
					// The item keeps the frcode used in the request, while the preference below
					// stores the server's own C_FRCODE.
					mMovieInfo.setC_FRCODE(frcode);
					editor.putString("c_frcode", Obj.getString("C_FRCODE"));
					editor.commit();
					editor.putString("STATUS", Obj.getString("C_STATUS"));
					editor.commit();
					movieList1.add(mMovieInfo);
					movieList.add(mMovieInfo);
				}

			} catch (JSONException e) {
				if (e.getMessage() != null) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("ERROR", e.getMessage());
			}
		}

		// A new adapter is built over the same movieList1 object each time, which is why that list
		// is cleared at the start.
		adapter = new complainAdapter1(this, movieList1);
		complainList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}
	//=======================================delete Complain========================================//
	private class loadDataAdapter extends AsyncTask<Void, Void, String> {
		String Str = "";
		private SpotsDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new SpotsDialog(CompanyComp_List.this, R.style.Custom);
			pDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
		}

		protected String doInBackground(Void... voids) {
			try {
				editor = sharedPref.edit();
				String code = sharedPref.getString("mm", "");

				StringBuffer stringBuffer = new StringBuffer()
						.append("{").append("\"C_CODE \"")
						.append(":").append("\"" + code + "\"")
						.append("}");
				SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "CloseComplaints");
				request.addProperty("compcode",code);
				Log.e("json", request.toString());

				Str = CallSoap.doAction(request, "CloseComplaints").toString();

			} catch (Exception ex) {
				DisplayMsg(ex.getMessage().toString());
				Log.e("error", ex.getMessage().toString());

			}
			return Str;
		}

	}
	//==============================Add Solution===========================//

	private class companysol extends AsyncTask<Void, Void, String> {
		private SpotsDialog pDialog;
		String Str = "";

		@Override
		protected void onPreExecute() {

			pDialog = new SpotsDialog(CompanyComp_List.this, R.style.Custom);
			pDialog.show();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pDialog.dismiss();



			if(Str.equals("Save Successfully")) {
				Intent i = new Intent(getApplicationContext(),
						MdGridViewExampleActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
			}

		}

		protected String doInBackground(Void... params) {

			try {

				String ownerpath = "";
				// A failed photo upload still lets the solution be saved
				try {

					if(new File(ownerurl).exists()) {
						FileInputStream file = new FileInputStream(ownerurl);
						PhotoUploader uploader = new PhotoUploader("http://www.appserver.example/OMS/api/photo", getfilename(ownerurl),"");
						String msg = uploader.Send_Now(file);

						JSONObject mainJo=new JSONObject(msg);
						msg=mainJo.getString("Result");

						// A reply other than "Success" stops the save and returns the failure
						// text, while an exception here only shows a message and the save
						// continues with an empty image path.
						if (!msg.equals("Success")) {
							DisplayMsg("owner Photo Upload Fail...");
							return "owner Photo Upload Fail...";

						} else {
							ownerpath = "http://www.appserver.example/OMS/Images/" + getfilename(ownerurl);


						}
					}

				} catch (Exception ex) {
					DisplayMsg(ex.getMessage().toString());
				}

				StringBuffer stringBuffer = new StringBuffer()
						.append("{").append("\"S_compcode\"")
						.append(":").append("\"" + aa + "\"").append(",").append("\"S_solution\"")
						.append(":").append(JSONObject.quote(cc)).append(",").append("\"S_Solveby\"")
						.append(":").append(JSONObject.quote(dd)).append(",").append("\"S_ImgPath\"")
						.append(":").append("\"" + ownerpath + "\"").append("}");

				String SOAP_ACTION = "AddSolution";
				SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, SOAP_ACTION);
				request.addProperty("solutiondtl",stringBuffer.toString() );
				Log.e("json", request.toString());

				Str = CallSoap.doAction(request, SOAP_ACTION).toString();

				// The server reply is shown as a toast and kept in Str, which onPostExecute
				// compares with the success text.
				DisplayMsg(Str);
				Log.e("msg", Str);

			} catch (Exception ex) {

				DisplayMsg(ex.getMessage().toString());
				Log.e("error", ex.getMessage().toString());
			}
			return Str;
		}

	}
	/**
	 * Uploads the file with ftp4j to the host from the ftp table on a fixed port, in binary mode,
	 * into the complaint solution image folder. It disconnects after success and again after any
	 * failure, and errors are only printed.
	 */
	public void uploadFile(File file){
		String ftp=ftpname;
		FTPClient client = new FTPClient();
		int port = 8553;

		try {
			client.connect(ftp,port);
			client.login("PhotoUser", "YOUR_FTP_PASSWORD");
			client.setType(FTPClient.TYPE_BINARY);

			client.changeDirectory("/PhotoUpload/ComplainSolImg/");

			client.upload(file,
					new MyTransferListener());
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
	 * Shows a toast for each ftp4j transfer event; transferred receives the byte count of each
	 * chunk, so a long upload shows many toasts.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

		public void started() {

			Toast.makeText(CompanyComp_List.this.getBaseContext(), " Upload Started ...", Toast.LENGTH_SHORT).show();

		}

		public void transferred(int length) {

			Toast.makeText(CompanyComp_List.this.getBaseContext(), " transferred ..." + length, Toast.LENGTH_SHORT).show();
		}

		public void completed() {

			Toast.makeText(CompanyComp_List.this.getBaseContext(), " completed ...", Toast.LENGTH_SHORT).show();
		}

		public void aborted() {

			Toast.makeText(CompanyComp_List.this.getBaseContext(), " transfer aborted , please try again...", Toast.LENGTH_SHORT).show();


		}

		public void failed() {

			Toast.makeText(CompanyComp_List.this, "failed.....", Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * Posts the toast to the UI thread, which lets background tasks call this directly.
	 */
	private void DisplayMsg(final String s) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(CompanyComp_List.this, s.toString(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}


}
