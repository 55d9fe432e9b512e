/*
 * Records a cheque entry for the party stored in shared preferences. onCreate loads that party's
 * brands into a spinner, shows today's date as the instrument date, and wires the date picker, the
 * photo dialog and the OK button. A camera photo goes through onActivityResult and
 * ImageCompressionAsyncTask into setimage, which leaves the compressed path in chequeurl. The OK
 * button uploads that file by FTP and then runs mainproject, which sends the file through fp and
 * posts the cheque details as a JSON string in a SOAP request. getrvalue (brand) and selectedDate
 * feed both the photo file names and the submitted payload.
 */
package newtech.payment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.ImageLoadingUtils;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.fp;
import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Cheque extends Activity {
	/**
	 * partyname and party start from the same preference; partyname later gets spaces replaced by
	 * %20 for the query string, while party stays raw for file names and the payload. str holds
	 * the device ANDROID_ID, sent as And_id; ftpname is the FTP host read from the local ftp
	 * table.
	 */
	SharedPreferences sharedPref;
	String partyname,party,brname,str,ftpname;
	
	SharedPreferences.Editor editor;
	StringBuilder dateBuilder;
	StringBuilder formattedDateBuilder;
	/**
	 * Brand names for the spinner; it is empty when the activity is created, so onCreate always
	 * fetches the list.
	 */
	ArrayList<String> namessp1 = new ArrayList<String>();
	/**
	 * Current picker date; month is zero-based as returned by Calendar, so display code adds 1.
	 */
	private int year;
	private int month;
	private int day;
	private int day1;

	EditText estartdate;
	DbHelper dbHelper;
	Spinner spinnerOsversions1;
	String selectedDate;
	
	/**
	 * getrvalue is the selected brand text and getrvalue1 its position as a string; both stay null
	 * until the spinner listener first fires.
	 */
	String getrvalue1, getrvalue;
	int cur=0;
	ImageLoadingUtils utils;
	
    Button BtnPhoto, Btncancle,okbutton,okbutton1;
	static final int DATE_DIALOG_ID = 1;
	final int PICK_FROM_CAMERA = 1;
		File sdImageMainDirectory;

	ImageView Imgview;
	String mainUrl = "";
	Uri mImageCaptureUri;
	ImageView headerImage,Chequepic;
	SQLiteDatabase db;
	/**
	 * Path of the cheque image: set to the raw camera file in onActivityResult, then replaced by
	 * the compressed file in setimage; the OK button and mainproject both read it.
	 */
	static String chequeurl="";

	@Override
	public void onBackPressed() {
		// Finishing before starting IndexBar removes this screen from the back stack, and the
		// slide animation runs for the switch.
		Intent ii = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(ii);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chequeadd);
		
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		ftpname = dbHelper.GetVal("select ftplink from ftp");
		
		estartdate = (EditText) findViewById(R.id.startdate);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		partyname = sharedPref.getString("newwel", "");
		party = sharedPref.getString("newwel", "");
		brname = sharedPref.getString("brname", "");
		headerImage = (ImageView) findViewById(R.id.imageView1);
		Chequepic = (ImageView) findViewById(R.id.chequeimage);
		
		okbutton = (Button) findViewById(R.id.okbutton);
		okbutton1 = (Button) findViewById(R.id.okbutton1);
		
		str = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		getTodaysDate();
		// Only spaces are encoded, so other special characters in the party or branch reach the
		// URL unchanged.
		partyname = partyname.replace(" ", "%20");
		brname = brname.replace(" ", "%20");

		
		if (namessp1.size() == 0) {
				JSONParser parser = new JSONParser();
				// The response must hold a selectedpartybrandlist array whose entries each have a
				// brand field; a JSONException keeps any brands added before it.
				JSONObject json = parser
						.getJSONFromUrl(parser.shorturl
								+ "/GetPartyList.aspx?Ftype=selectedpartybrandlist&partyname="
								+ partyname + "&brname=" + brname);
				try {
					JSONArray parties = json
							.getJSONArray("selectedpartybrandlist");
					for (int i = 0; i < parties.length(); i++) {
						JSONObject c = parties.getJSONObject(i);
						String name = c.getString("brand").trim();
						namessp1.add(name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			spinnerOsversions1 = new Spinner(Cheque.this);
// Application of the Array to the Spinner

			ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(
					Cheque.this, android.R.layout.simple_spinner_item,
					namessp1);
			spinnerArrayAdapter1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);
			spinnerOsversions1.setAdapter(spinnerArrayAdapter1);
			spinnerOsversions1
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							arg1.setSelected(true);
							// Stores both the index and the text; only the text (getrvalue) is
							// used in file names and in the submitted brand.
							getrvalue1 = String
									.valueOf(spinnerOsversions1
											.getSelectedItemPosition());
							getrvalue = (String) spinnerOsversions1
									.getSelectedItem();

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}

					});
			
			okbutton.setOnClickListener(new OnClickListener() {
			    public void onClick(View vv) {
			    	// Assumes chequeurl names a file in SD_COMPRESS/Images, which holds after
			    	// setimage; before any photo, getfilename returns "" and the path is the
			    	// directory itself.
			    	final File file = new File(android.os.Environment
							.getExternalStorageDirectory().getPath(),
							"/SD_COMPRESS/Images/" + getfilename(chequeurl));
        			// The FTP upload runs synchronously inside the click handler and finishes, or
        			// fails, before mainproject starts.
        			uploadFile(file);
        			new mainproject().execute();
			    	
			    }  
			});
			
			Chequepic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new dialog is built on each tap, so the photo file name below takes the
					// brand, date and time current at that tap.
					final Dialog dialog = new Dialog(Cheque.this);

					dialog.setContentView(R.layout.takephoto);
					dialog.setTitle("takephoto...");

					try {
						// An empty VmPolicy clears VM checks, so Uri.fromFile can be passed to the
						// camera app.
						StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
								.build());

						utils = new ImageLoadingUtils(getApplicationContext());
						BtnPhoto = (Button) dialog.findViewById(R.id.clickpic);
						Btncancle = (Button) dialog
								.findViewById(R.id.clickpiccancle);
						Imgview = (ImageView) dialog
								.findViewById(com.karumi.dexter.R.id.image);
						Btncancle.setVisibility(View.GONE);

						String namestr = "Chequephoto OF " + party;
						String photoname = "PHOTO-" + namestr + "-"
								+ getrvalue + "-" + selectedDate + "-"
								+ getCurrentTime() + ".jpg";
						
						File sddir = new File(Environment.getExternalStorageDirectory()+ File.separator + "SD"+ File.separator);
						sddir.mkdirs();
						// The camera writes its output to this file through EXTRA_OUTPUT;
						// onActivityResult reads the path back from mImageCaptureUri.
						sdImageMainDirectory = new File(sddir,photoname);

						BtnPhoto.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								try {
									// The button text acts as a state: "Take Photo" launches the
									// camera, and once setimage has changed it to "Ok" the same
									// button closes the dialog.
									if (BtnPhoto.getText().toString()
											.equals("Take Photo")) {
										mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra( MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
										intent.putExtra("return-data", true);
										startActivityForResult(intent,PICK_FROM_CAMERA);
									} else if( BtnPhoto.getText().toString().equals("Ok")){
										dialog.dismiss();
									}
								} catch (Exception ex) {
									Toast.makeText(
											getApplicationContext(),
											ex.getMessage(),
											Toast.LENGTH_LONG).show();
								}
							}
						});

						// Cancel is shown after a photo is set but has no action.
						Btncancle.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
							}
						});
					} catch (Exception ex) {
						DisplayMsg("" + ex.getMessage().toString());
					}
					dialog.show();

				}
			});
		
	}

	/**
	 * Packs the time as HHmmss in one integer with no leading zero, e.g. 09:05:07 gives
	 * 9*10000+5*100+7 = 90507.
	 */
	private String getCurrentTime() {
		final Calendar c = Calendar.getInstance();
		int currentTime = c.get(Calendar.HOUR_OF_DAY) * 10000
				+ c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
		Log.w("TIME:", "" + currentTime);
		return String.valueOf(currentTime);
	}

	/**
	 * Returns the part after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; a path with no slash
	 * gives "".
	 */
	private static String getfilename(String path) {
		int pos = path.lastIndexOf("/");
		if (pos != -1) {
			return path.substring(pos + 1);
		}
		return "";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			case PICK_FROM_CAMERA:
				// Cancelled or failed captures leave mainUrl and chequeurl unchanged.
				if (resultCode != RESULT_OK) break;
				try {

					// The result Intent is not read; the image is found at the URI passed as
					// EXTRA_OUTPUT.
					String path = mImageCaptureUri.getPath();
					mainUrl = path;
					chequeurl=path;
					if (mainUrl != "") {
						if (new File(mainUrl).exists()) {

							// Compression runs off the UI thread, and its onPostExecute hands the
							// new path to setimage.
							new ImageCompressionAsyncTask(false, requestCode).execute(mainUrl

							);
						}
						
					} else {
						Toast.makeText(getApplicationContext(),

						"No Image Generated", Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), ex.getMessage(),

					Toast.LENGTH_LONG).show();
				}
				break;
			}
	}

	public void uploadFile(File file) {
        String hostname = ftpname;
        FTPClient ftpClient = new FTPClient();
    
        try {

            // Set Host Name & Port Number
            ftpClient.connect(hostname,8553);
            // Login to FTP Server
            ftpClient.login("YOUR_FTP_USER", "YOUR_FTP_PASSWORD");
            // Set Transfer Mode(Binary Mode)
            ftpClient.setType(FTPClient.TYPE_BINARY);
            // Change Directory
            ftpClient.changeDirectory("/PhotoUpload/");
            // Upload File
            ftpClient.upload(file, new MyTransferListener());
            ftpClient.disconnect(true);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Disconnecting again after a failure releases the connection; any error from that
                // is only logged.
                ftpClient.disconnect(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
	
	/**
	 * Reports each FTP transfer event as a short toast; transferred shows the byte count passed
	 * for that step.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

        @Override
        public void started() {
            Toast.makeText(getBaseContext(), " Upload Started ...",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void transferred(int length) {
            Toast.makeText(getBaseContext(), " transferred ..." + length,
                    Toast.LENGTH_SHORT).show();

        }

        @Override
        public void completed() {
            Toast.makeText(getBaseContext(), " completed ...",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void aborted() {
            Toast.makeText(getBaseContext(), " transfer aborted , please try again...",
                    Toast.LENGTH_SHORT).show();
        };

        @Override
        public void failed() {
            Toast.makeText(Cheque.this, "failed.....", Toast.LENGTH_SHORT)
                    .show();
        }

    }
	
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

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
		 * Decodes only the bounds first, fits the size within 612x816 keeping the aspect ratio,
		 * decodes a subsampled bitmap, draws it scaled into a bitmap of the target size, applies
		 * the EXIF rotation and writes a JPEG at quality 100 to getFilename(). E.g. 4000x3000:
		 * ratio 1.333 > 0.75, so the scale is 612/4000 = 0.153, giving 612x459; 1000x2000: ratio
		 * 0.5 < 0.75, so the scale is 816/2000 = 0.408, giving 408x816.
		 */
		public String compressImage(String imageUri) {
			try {
				String filePath = imageUri;
				Bitmap scaledBitmap = null;
				BitmapFactory.Options options = new BitmapFactory.Options();

				// With inJustDecodeBounds set, decodeFile fills only outWidth/outHeight and does
				// not allocate pixels.
				options.inJustDecodeBounds = true;
				Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

				int actualHeight = options.outHeight;
				int actualWidth = options.outWidth;

				float imgRatio = (float) actualWidth / actualHeight;
				float maxRatio = 612.0f / 816.0f;

				if (actualHeight > 816.0f || actualWidth > 612.0f) {
					if (imgRatio < maxRatio) {
						imgRatio = 816.0f / actualHeight;
						actualWidth = (int) (imgRatio * actualWidth);
						actualHeight = (int) 816.0f;
					} else if (imgRatio > maxRatio) {
						imgRatio = 612.0f / actualWidth;
						actualHeight = (int) (imgRatio * actualHeight);
						actualWidth = (int) 612.0f;
					} else {
						actualHeight = (int) 816.0f;
						actualWidth = (int) 612.0f;
					}
				}

				// Picks a sampling factor so the second decode is near the target size rather than
				// full resolution.
				options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[24 * 1024];

				try {
					bmp = BitmapFactory.decodeFile(filePath, options);
				} catch (OutOfMemoryError exception) {
					DisplayMsg("" + exception.getMessage().toString());
				}
				try {
					scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError exception) {
					DisplayMsg("" + exception.getMessage().toString());
				}

				// After the second decode, outWidth/outHeight are the subsampled size, so these
				// ratios close the gap between that size and the exact target.
				float ratioX = actualWidth / (float) options.outWidth;
				float ratioY = actualHeight / (float) options.outHeight;
				float middleX = actualWidth / 2.0f;
				float middleY = actualHeight / 2.0f;

				Matrix scaleMatrix = new Matrix();
				scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

				Canvas canvas = new Canvas(scaledBitmap);
				canvas.setMatrix(scaleMatrix);
				// Draws the bitmap centred on the canvas midpoint; the scale matrix about that
				// midpoint stretches it to fill the target bitmap.
				canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

				ExifInterface exif;
				try {
					exif = new ExifInterface(filePath);
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					Matrix matrix = new Matrix();
					// EXIF orientation codes 6, 3 and 8 mean the image must be rotated 90, 180 and
					// 270 degrees; any other value leaves the matrix as identity.
					if (orientation == 6) {
						matrix.postRotate(90);
					} else if (orientation == 3) {
						matrix.postRotate(180);
					} else if (orientation == 8) {
						matrix.postRotate(270);
					}
					scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

				} catch (IOException e) {
					DisplayMsg("" + e.getMessage().toString());
				}

				FileOutputStream out = null;
				String filename = getFilename();
				try {
					out = new FileOutputStream(filename);
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				} catch (FileNotFoundException e) {
					DisplayMsg("" + e.getMessage().toString());
				}

				return filename;

			} catch (Exception exception) {
				DisplayMsg("" + exception.getMessage().toString());
				mainUrl="";
			}
			return imageUri;

		}

		/**
		 * Looks up the DATA column for a content URI, or returns the URI's own path when the query
		 * gives no cursor.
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
		 * Creates SD_COMPRESS/Images if needed and builds a name from party, brand, date and
		 * HHmmss time; unlike the dialog's name there is no space after "OF".
		 */
		public String getFilename() {
			File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
			if (!file.exists()) {
				file.mkdirs();
			}
			String namestr = "Chequephoto OF" + party;
			String photoname = "PHOTO-" + namestr + "-" + getrvalue + "-" + selectedDate + "-" + getCurrentTime() + ".jpg";
			String uriSting = (file.getAbsolutePath() + "/" + photoname);
			return uriSting;
		}

		@Override
		protected void onPostExecute(String filePath) {
			super.onPostExecute(filePath);
			setimage(filePath);

		}

		@Override
		protected void onPreExecute() {
		}
	}
	
	/**
	 * mainUrl still holds the raw camera file here, so that file is deleted once the compressed
	 * copy exists; then mainUrl and chequeurl point to the compressed file and both the dialog
	 * preview and the cheque thumbnail show it.
	 */
	private void setimage(String filePath) {
		if (mainUrl != "") {
			try {
				new File(mainUrl).delete();
			} catch (Exception exception) {
				Toast.makeText(getApplicationContext(),
						exception.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		Btncancle.setVisibility(View.VISIBLE);
		BtnPhoto.setText("Ok");
		mainUrl = filePath;
		String strURL = mainUrl;
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		Bitmap bitmapanytest = BitmapFactory.decodeFile(strURL, o2);
		Imgview.setImageBitmap(bitmapanytest);
		chequeurl=mainUrl;
		Chequepic.setImageBitmap(BitmapFactory.decodeFile(String
				.valueOf(chequeurl)));
	}
	
	
	 
	 /**
	  * Posts the toast to the UI thread so background code such as doInBackground can call it.
	  */
	 private void DisplayMsg(final String str) {
			Cheque.this.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Cheque.this, str.toString(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	
	
	/**
	 * Sets the picker fields to today and formats selectedDate as dd-MM-yyyy; the Date constructor
	 * takes the year minus 1900 and the zero-based month.
	 */
	private void getTodaysDate() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = (c.get(Calendar.DAY_OF_MONTH));
		dateBuilder = new StringBuilder()
				.append(month + 1)
				.append("-")
				.append(day)
				.append("-")
				.append(year)
				.append(" ");
				
		java.util.Date date = new Date(year - 1900, month, day);
		selectedDate = DateFormat.format("dd-MM-yyyy", date).toString();

		addListenerOnButton();
		estartdate.setText(selectedDate);

	}

/**
 * Converts dd-MM-yyyy to yyyy-MM-dd for the server; an empty input returns null, and a parse
 * failure shows a toast and returns null.
 */
private String getdateformate(String datein) {
		try {
			String inputPattern = "dd-MM-yyyy";
			String outputPattern = "yyyy-MM-dd";
			String date = null;
			if(!datein.equals(""))
			{
			SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
			Date date1 = inputFormat.parse(datein);
			SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,Locale.US);
			 date = outputFormat.format(date1);
			}
			return date;

		} catch (ParseException e) {
			e.printStackTrace();

			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		return null;
	}

	public void addListenerOnButton() {

		estartdate.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {

				
				showDialog(DATE_DIALOG_ID);

			}

		});

	}

	
	/**
	 * Android caches a dialog per id after the first showDialog call, so this runs once and later
	 * openings keep the dialog's last state.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : "+id);
			cur = 1;
			// open the date picker on the stored date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}
	
	/**
	 * Stores the picked date in the fields, formats it as dd-MM-yyyy into selectedDate and shows
	 * it in the date field.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			formattedDateBuilder = new StringBuilder().append(month + 1)
					.append("-").append(day).append("-").append(year)
					.append(" ");
			java.util.Date date = new Date(year - 1900, month, day);
			selectedDate = DateFormat.format("dd-MM-yyyy", date).toString();

			estartdate.setText(selectedDate);

		}
	};

	/**
	 * Shows a progress dialog, uploads the cheque image and submits the cheque record, then opens
	 * GridViewExampleActivity only when the server replies exactly "Save Successfully".
	 */
	private class mainproject extends AsyncTask<Void, Void, String> {
		private SpotsDialog pDialog;
		String Str = "";

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new SpotsDialog(Cheque.this, R.style.Custom);
			pDialog.show();

		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pDialog.dismiss();
			// An early return from doInBackground leaves Str empty, so a failed photo upload keeps
			// the user on this screen.
			if(Str.equals("Save Successfully"))
			{
				Intent ii = new Intent(getApplicationContext(), GridViewExampleActivity.class);
				finish();
				startActivity(ii);
				overridePendingTransition(R.anim.activity_slide_in_left,
						R.anim.activity_slide_out_right);
			}
		}

		@Override
		protected String doInBackground(
				Void... params) {
			String chequeparty = party;
			String chequebrand = getrvalue;
			// The submitted date is whatever the date field holds, in dd-MM-yyyy, converted by
			// getdateformate below.
			String instrumentdate = estartdate.getText().toString();
			String chequesubby = brname;
			String returl="";
			try {
				
		    	 try {
					
					   
			    	// With no image file at chequeurl the upload is skipped and the record is sent
			    	// with an empty chq_Url.
			    	if (new File(chequeurl).exists()) {
			    		 FileInputStream fstrmBitmap = new 	FileInputStream(chequeurl);
			    		 String result= new fp ("http://www.photoserver.example/OMS/api/photo",getfilename(chequeurl),"")
						 		.Send_Now(fstrmBitmap);
			    		 // The reply must be JSON with a Result key; only "Success" builds the
			    		 // image URL from the file name, and anything else aborts the submission.
			    		 JSONObject jObj = new JSONObject(result);
			    		 String ret=jObj.getString("Result");
			    		 if(ret.equals("Success"))
			    		 {
			    			 returl="http://www.photoserver.example/OMS/Images/" + getfilename(chequeurl);
			    		 }
			    		 else
			    		 {   DisplayMsg("owner Photo Upload Fail...");
			    			 return "owner Photo Upload Fail...";
			    		 }
			    	}
			     }
				  catch(Exception ex)
				  {
					  DisplayMsg ("" +ex.getMessage().toString());
					  return "owner Photo Upload Fail...";

				  } 
				// values are quoted and escaped so they cannot break the JSON
				StringBuffer js = new StringBuffer();
				js.append("{").append("\"And_id\"").append(":")
				.append(JSONObject.quote(String.valueOf(str)))
				.append(",").append("\"chq_party\"").append(":")
				.append(JSONObject.quote(String.valueOf(chequeparty)))
				.append(",").append("\"chq_brand\"").append(":")
				.append(JSONObject.quote(String.valueOf(chequebrand)))
				.append(",").append("\"chq_date\"").append(":")
				.append(JSONObject.quote(String.valueOf(getdateformate(instrumentdate))))
				.append(",").append("\"chq_submitby\"").append(":")
				.append(JSONObject.quote(String.valueOf(chequesubby)))
				.append(",").append("\"chq_Url\"").append(":")
						.append(JSONObject.quote(String.valueOf(returl)))
				.append("}");

				SoapObject result = null;
				String SOAP_ACTION = "insertchequedetalis";
				String METHOD_NAME = "insertchequedetalis";
				result = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,
						METHOD_NAME);
				result.addProperty("chequedetails", js.toString());

				Log.e("json", result.toString());
				// The SOAP reply's text becomes Str, which is shown and later compared in
				// onPostExecute.
				Object res = CallSoap.doAction(result, SOAP_ACTION);
				Str = res.toString();
				DisplayMsg(Str);
				Log.e("msg", Str);

			} catch (Exception ex) {
				DisplayMsg ("" +ex.getMessage().toString());
				Log.e("error", ex.getMessage().toString());
			}

			// Returns Str, which is empty if the SOAP call threw before its reply was stored.
			return Str;
		}

	}
}
