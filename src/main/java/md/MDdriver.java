/*
 * An Android activity that collects a driver's name, address, mobile number and licence number,
 * plus a driver photo and a licence photo, then uploads the photos and sends the details to a SOAP
 * service. Tapping either photo view opens a dialog whose button launches the camera, which writes
 * to a file under the external storage "SD" folder. onActivityResult starts
 * ImageCompressionAsyncTask, which rescales the capture, rotates it by its EXIF tag and writes a
 * JPEG that setimage then shows and records in ownerurl or licurl. The OK button validates the
 * fields and runs mainproject, which uploads each photo file that exists and posts the JSON
 * details. The fields photoflag, mainUrl, mImageCaptureUri, BtnPhoto, Btncancle and Imgview are
 * shared across these steps and always refer to the dialog opened last.
 */
package md;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.ImageLoadingUtils;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.PhotoUploader;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MDdriver extends Activity {
	/**
	 * pnameed, owner, address and street receive the four text inputs; the validation messages and
	 * JSON keys treat them as driver name, driver address, mobile number and licence number.
	 */
	String whatsappno,email,apr=null,party,Pcode,Area,address,owner,tinno,panno,ownerstreet,ownerarea,
	ownercity,owneradress,street,city,crday,crlimit,pnameed,checkflage,value1,radiovalue;
	Bundle extras = null;
	RadioGroup radioaprGroup,radioaprGroup1;
	RadioButton radioaprButton,radioaprButton1,radi0,radi1;
	RelativeLayout fly;
	EditText txtpname,txtpcontact,txtadd1,txtcity,txtstreet,txtarea,txtemail,txtwhtappno,txtcrday,txtcrlimit,txttinno,txtpanno,txtownerstreet,txtownerarea,txtownercity,txtowenradd1;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	String SelectedVisite = "",EmpCode="";
	RadioButton radioButtonA,radioButtonB;
	/**
	 * ownerurl and licurl hold the local paths of the driver and licence photos, "" until a
	 * capture succeeds; mainUrl holds the path of the most recent capture or compressed result.
	 */
	String jsonstring,mainUrl="",ownerurl="",shopurl="",shop1url="",shop2url="",gsturl="",panurl="",licurl="",japr,jpanno,jtinno,jowner,jaddress,jstreet,jArea,jcity,jcrlimit,jcrday, jowneradress,jownerstreet,jownerarea,jownercity;
	Uri  mImageCaptureUri;
	/**
	 * Request code passed to the camera intent and matched in onActivityResult.
	 */
	final int PICK_FROM_CAMERA = 1;
	ArrayList<String> namessp = new ArrayList<String>();
	Button ok,cancle,BtnPhoto,Btncancle;
	ImageView ownerphoto,licphoto,Imgview,imageSlot4,imageSlot5,imageSlot6,imageSlot7,imageSlot8,imageSlot9,imageSlot10,imageSlot11,imageSlot12,shopphoto,shopphoto1,shopphoto2,panphoto,
	        gstphoto,nameErrorIcon,ownerErrorIcon,addressErrorIcon,isrteet;
	Spinner spinnerOsversions;
	File sdImageMainDirectory;
	ImageLoadingUtils utils;
	/**
	 * Either "DriverPhoto" or "LicencePhoto", set by whichever photo view was tapped, so that the
	 * asynchronous camera and compression results go to the right path and view.
	 */
	String photoflag;
	
	@Override
	public void onBackPressed() {
	    // do something on back.
		Intent i=new Intent(getApplicationContext(),MdGridViewExampleActivity.class);
		
		// The current activity finishes before the grid activity starts, so going back replaces
		// this screen instead of stacking another one.
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdriver);
		
		ok=(Button) findViewById(R.id.okbutton);
		cancle=(Button) findViewById(R.id.cnallbt2);
		ownerphoto=(ImageView) findViewById(R.id.ownerphoto);
		licphoto=(ImageView) findViewById(R.id.licphoto);
		
		txtpname=(EditText) findViewById(R.id.pnameed);
		txtpcontact=(EditText) findViewById(R.id.owner);
		txtadd1=(EditText) findViewById(R.id.address);
		txtstreet=(EditText) findViewById(R.id.street);
		
		// Opens the capture dialog for the driver photo; the licence handler below repeats this
		// setup with only the flag changed.
		ownerphoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photoflag="DriverPhoto";
				
				final Dialog passwordDialog = new Dialog(MDdriver.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");// your
															// custom
															// dialog
				StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
						
						
						try {
							// utils must be set here because compressImage uses it later; the
							// camera can only be reached through this dialog, so it is always set
							// first.
							utils = new ImageLoadingUtils(getApplicationContext());
							
							BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
							Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
	                        Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
							Btncancle.setVisibility(View.GONE);
							// EmpCode is "" here, so the name is "PHOTO--" plus the dd-MM-yyyy
							// date plus ".jpg"; every capture made on the same day, driver or
							// licence, reuses this one raw file.
							String photoName = "PHOTO" + "-" + EmpCode
									+ "-" + getTodaysDate() + ".jpg";
							File folder = new File(Environment
									.getExternalStorageDirectory()
									+ File.separator + "SD" + File.separator);
					
							folder.mkdirs();
							sdImageMainDirectory = new File(folder, photoName);

							BtnPhoto.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									try {
										// The label selects the action: "Take Photo" launches the
										// camera, and "Ok", which setimage sets after a capture,
										// just closes the dialog.
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {

											// The URI is kept in a field because onActivityResult
											// reads its path to locate the saved image.
											mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent, PICK_FROM_CAMERA);
										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											passwordDialog.dismiss();
										}

									} catch (Exception e) {
										Toast.makeText(getApplicationContext(),
												e.getMessage(),
												Toast.LENGTH_LONG).show();
									}

								}
							});
							// cancel button has no action in this dialog
							Btncancle.setOnClickListener(new View.OnClickListener() {
	                            
								@Override
								public void onClick(View arg0) {
								}
							});	
							
						} catch (Exception e) {
							DisplayMsg(e.getMessage().toString());
						}
						
						passwordDialog.show();
			}
		});
		licphoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same dialog flow as the driver photo; only this flag differs, and it sends the
				// result to licurl and licphoto.
				photoflag="LicencePhoto";
				
				final Dialog passwordDialog = new Dialog(MDdriver.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");// your
															// custom
															// dialog
				StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
						
						
						try {
							utils = new ImageLoadingUtils(getApplicationContext());
							
							BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
							Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
	                        Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
							Btncancle.setVisibility(View.GONE);
							String photoName = "PHOTO" + "-" + EmpCode
									+ "-" + getTodaysDate() + ".jpg";
							File folder = new File(Environment
									.getExternalStorageDirectory()
									+ File.separator + "SD" + File.separator);
					
							folder.mkdirs();
							sdImageMainDirectory = new File(folder, photoName);

							BtnPhoto.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									try {
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {

											mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent, PICK_FROM_CAMERA);
										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											passwordDialog.dismiss();
										}

									} catch (Exception e) {
										Toast.makeText(getApplicationContext(),
												e.getMessage(),
												Toast.LENGTH_LONG).show();
									}

								}
							});
							// cancel button has no action in this dialog
							Btncancle.setOnClickListener(new View.OnClickListener() {
	                            
								@Override
								public void onClick(View arg0) {
								}
							});	
							
						} catch (Exception e) {
							DisplayMsg(e.getMessage().toString());
						}
						
						passwordDialog.show();
			}
		});
		
		// Clears only the four text fields; the photo paths and thumbnails are kept.
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				txtpname.setText("");
				txtpcontact.setText("");
				txtadd1.setText("");
				txtstreet.setText("");
				
				
			}
		});
		// Checks run in order and stop at the first empty field; only the driver photo is
		// required, and a missing licence photo is sent as an empty URL.
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pnameed=txtpname.getEditableText().toString();
				owner=txtpcontact.getEditableText().toString();
				address=txtadd1.getEditableText().toString();
				street=txtstreet.getEditableText().toString();
				if (pnameed.equals("")) {
					// The error icons are not looked up in onCreate, so each null check keeps this
					// branch from throwing.
					if (nameErrorIcon != null) nameErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write Driver name.");
				} else if (owner.equals("")) {
					if (ownerErrorIcon != null) ownerErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write Driver address.");
				} else if (address.equals("")) {
					if (addressErrorIcon != null) addressErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write Mobile no.");
				} else if (street.equals("")) {
					if (isrteet != null) isrteet.setVisibility(View.VISIBLE);
					DisplayMsg("Write Licence no.");
				} else if (ownerurl.equals("")) {
					DisplayMsg("Attach owner photo.");
				} else {
	        new mainproject().execute();
				}
				
			}
		});
		
		
	}  
	/**
	 * Returns the text after the last slash, e.g. "/storage/SD_COMPRESS/Images/a.jpg" gives
	 * "a.jpg"; a path with no slash gives "".
	 */
	private String getfilename(String file)
	{
		int slashPos = file.lastIndexOf("/");
		String filename;
		if(slashPos != -1){
			filename = file.substring(slashPos+1);
		}else{
			filename = "";
		}
		
		return filename;
	}
	/**
	 * Uploads the photos and saves the driver record off the UI thread behind a spinner dialog;
	 * Str holds the server reply that onPostExecute checks.
	 */
	private class mainproject extends AsyncTask<Void,Void,String> {
		private SpotsDialog pDialog;
		String Str = "";
		@Override
		protected void onPreExecute() {
			pDialog = new SpotsDialog(MDdriver.this,R.style.Custom);
			pDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			pDialog.dismiss();
			// The form is reset only when the reply is exactly "Save Successfully"; an early
			// return after a failed upload leaves Str as "" and keeps the entered data.
			if (Str.equals("Save Successfully")) {
				txtpname.setText("");
				txtpcontact.setText("");
				txtadd1.setText("");
				txtstreet.setText("");
				ownerphoto.setImageResource(R.drawable.icon);
				licphoto.setImageResource(R.drawable.icon);
			}
			
			
			

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
	          
				String ownerphoto = "",liphoto="";
				try {
				/*
		          * uploading driver photo to server (ownerphoto)
		          */
		         if (new File(ownerurl).exists()) {
		          FileInputStream imgInputStream = new FileInputStream(ownerurl);
		          PhotoUploader phup = new PhotoUploader("http://photos.example/OMS/api/photo",getfilename(ownerurl), "");
		          String isfile = phup.Send_Now(imgInputStream);
		          // The uploader's response must be JSON with a "Result" key equal to "Success";
		          // the public URL is then built from the image base address and the local file
		          // name.
		          JSONObject Responce = new JSONObject(isfile);
		          String result = Responce.getString("Result");
				  if (result.equals("Success")) {

					  // Complete
					  ownerphoto = "http://photos.example/OMS/Images/" + getfilename(ownerurl);
				  } else {
					  DisplayMsg("owner Photo Upload Fail...");
					  return "owner Photo Upload Fail...";
				  }
				} else {
					ownerphoto = "";
				}
		        
		        /*
		          * uploading licence photo to server (licphoto)
		          */
		         if (new File(licurl).exists()) {
		          FileInputStream imgInputStream = new FileInputStream(licurl);
		          PhotoUploader phup = new PhotoUploader("http://photos.example/OMS/api/photo",getfilename(licurl), "");
		          String isfile = phup.Send_Now(imgInputStream);
		          JSONObject Responce = new JSONObject(isfile);
		          String result = Responce.getString("Result");
				  if (result.equals("Success")) {

					  // Complete
					  liphoto = "http://photos.example/OMS/Images/" + getfilename(licurl);
				  } else {
					  DisplayMsg("owner Photo Upload Fail...");
					  return "owner Photo Upload Fail...";
				  }
				}
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());
					return "owner Photo Upload Fail...";
				}
		        
	          
			
				// The JSON is assembled by hand; JSONObject.quote adds the surrounding quotes and
				// escapes, so a name such as A"B is written as "A\"B" and the object stays valid.
				StringBuffer regString = new StringBuffer();
				regString.append("{")
				.append("\"" + "Drv_Name" + "\"").append(":").append(JSONObject.quote(pnameed))
				.append(",")
			    .append("\"" + "Drv_address" + "\"").append(":").append(JSONObject.quote(owner))
				.append(",")
				.append("\"" + "Drv_Mobile" + "\"").append(":").append(JSONObject.quote(address))
				.append(",")
				.append("\"" + "Drv_Licno" + "\"").append(":").append(JSONObject.quote(street))
				.append(",")
				.append("\"" + "Drv_licphoto" + "\"").append(":").append(JSONObject.quote(liphoto))
				.append(",")
				.append("\"" + "Drv_photo" + "\"").append(":").append(JSONObject.quote(ownerphoto))
				
				.append("}");

				// The whole JSON text travels as the single "driver" property of the
				// insertdriverdetails SOAP operation.
				SoapObject request = new SoapObject(
						CallSoap.WSDL_TARGET_NAMESPACE, "insertdriverdetails");
				request.addProperty("driver", regString.toString());
				Log.e("json", request.toString());

				Object response = CallSoap.doAction(request,
						"insertdriverdetails");

				// The reply's string form becomes Str and is also shown as a toast, whatever it
				// says.
				Str = response.toString();
				DisplayMsg(Str);
				Log.e("msg", Str);
			} catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
				Log.e("error", e.getMessage().toString());
			} 
			return Str;

		}

	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only successful camera results are handled; a cancelled capture leaves the stored paths
		// unchanged.
		if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
			
			try {	
				mainUrl=mImageCaptureUri.getPath();
				// The raw capture path is stored first, so the field is set even if compression
				// later fails.
				if (photoflag.equals("DriverPhoto")) {
					// Image captured and saved to fileUri specified in the Intent
					ownerurl=mainUrl;
				} 
				if (photoflag.equals("LicencePhoto")) {
					// Image captured and saved to fileUri specified in the Intent
					licurl=mainUrl;
				}
				
				
				// Compression starts only when the camera actually wrote the file; the request
				// code is passed in but compression does not use it.
				if (mainUrl != "") {
					File file = new File(mainUrl);
					if (file.exists()) {
						// Image Compress and set background
						new ImageCompressionAsyncTask(false,requestCode).execute(mainUrl);
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"No Image Generated",
							Toast.LENGTH_LONG).show();
				}

				

			
			
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					e.getMessage(),
					Toast.LENGTH_LONG).show();

	}
	}
	}
	
	/**
	 * Runs on the UI thread with the compressed path, or with the raw path if compression failed.
	 * On success this.mainUrl still holds the raw capture, which is deleted here; on failure
	 * compressImage reset mainUrl to "", so nothing is deleted.
	 */
	private void setimage(String mainUrl){
		if (this.mainUrl!="") {
			// delete File...
			try {
				File f = new File(this.mainUrl);
				f.delete();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
			
		}
		Btncancle.setVisibility(View.VISIBLE);
		// Relabelling the button turns its next tap into "close dialog" instead of another
		// capture.
		BtnPhoto.setText("Ok");
		this.mainUrl=mainUrl;
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();					
		// Decoded at full size with default options for the dialog preview.
		Bitmap bitmap = BitmapFactory.decodeFile(mainUrl, bmOptions);
		Imgview.setImageBitmap(bitmap);
		
		// The path set here replaces the raw path that onActivityResult stored, so the later
		// upload sends the compressed file.
		if (photoflag.equals("DriverPhoto")) {
			// Image captured and saved to fileUri specified in the Intent
			ownerurl=this.mainUrl;
			ownerphoto.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(ownerurl)));
		} 
		if (photoflag.equals("LicencePhoto")) {
			// Image captured and saved to fileUri specified in the Intent
			licurl=this.mainUrl;
			licphoto.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(licurl)));
		}
		
	}
	/**
	 * Compresses one image path on a background thread and hands the resulting path to setimage;
	 * the constructor's arguments are only kept in fields.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

		private boolean fromGallery;
		private int intflage;

		public ImageCompressionAsyncTask(boolean fromGallery,int intflage) {
			this.fromGallery = fromGallery;
			this.intflage=intflage;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// The returned path goes to onPostExecute.
			String filePath = compressImage(params[0]);
			return filePath;
		}

		/**
		 * Fits the image inside 612x816 while keeping its aspect ratio. A 3264x2448 image has
		 * ratio 1.333, which is above 0.75, so the width is fixed: the scale is 612/3264 = 0.1875
		 * and the result is 612x459. A 2448x3264 image matches 0.75 exactly and becomes 612x816.
		 * An image within both limits keeps its size.
		 */
		public String compressImage(String imageUri) {
			try{
			
			String filePath = imageUri;
			Bitmap scaledBitmap = null;

			BitmapFactory.Options options = new BitmapFactory.Options();

			// by setting this field as true, the actual bitmap pixels are not
			// loaded in the memory. Just the bounds are loaded. If
			// you try the use the bitmap here, you will get null.
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and bmp stays
			// null, so the first decode costs no pixel memory.
			Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

			int actualHeight = options.outHeight;
			int actualWidth = options.outWidth;

			// max Height and width values of the compressed image is taken as
			// 816x612

			float maxHeight = 816.0f;
			float maxWidth = 612.0f;
			float imgRatio = (float) actualWidth / actualHeight;
			float maxRatio = maxWidth / maxHeight;

			// width and height values are set maintaining the aspect ratio of
			// the image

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

			// setting inSampleSize value allows to load a scaled down version
			// of the original image

			options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);

			// inJustDecodeBounds set to false to load the actual bitmap
			options.inJustDecodeBounds = false;

			// this options allow android to claim the bitmap memory if it runs
			// low on memory
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[24 * 1024];

			try {
				// load the bitmap from its path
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

			// Maps the subsampled bitmap onto the target: a 816x612 decode drawn into 612x459
			// gives 0.75 on both axes, and scaling about the centre while drawing the bitmap
			// centred fills the canvas exactly.
			float ratioX = actualWidth / (float) options.outWidth;
			float ratioY = actualHeight / (float) options.outHeight;
			float middleX = actualWidth / 2.0f;
			float middleY = actualHeight / 2.0f;

			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2,
					middleY - bmp.getHeight() / 2, new Paint(
							Paint.FILTER_BITMAP_FLAG));

			// check the rotation of the image and display it properly
			ExifInterface exif;
			try {
				exif = new ExifInterface(filePath);

				// EXIF orientation 6 rotates 90 degrees, 3 rotates 180 and 8 rotates 270; any
				// other value leaves the matrix as identity, and createBitmap then returns an
				// unrotated copy.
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
			String filename = getFilename();
			try {
				// Written as JPEG at quality 100 to the path from getFilename; if the file cannot
				// be opened, mainUrl is reset and the raw path is returned, so setimage shows the
				// uncompressed capture and keeps it.
				out = new FileOutputStream(filename);

				// write the compressed bitmap at the destination specified by
				// filename.
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			} catch (FileNotFoundException e) {
				DisplayMsg(e.getMessage().toString());
				mainUrl="";
				return imageUri;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						DisplayMsg(e.getMessage().toString());
					}
				}
			}

			return filename;
			}catch(Exception ex){
				// Any other failure uses the same fallback: mainUrl is cleared and the original
				// path is returned.
				DisplayMsg(ex.getMessage().toString());
				mainUrl="";
			}
			return imageUri;
		}

		/**
		 * Resolves a content URI through the media store's DATA column; if the query returns no
		 * cursor, it falls back to the URI's own path.
		 */
		private String getRealPathFromURI(String contentURI) {
			Uri contentUri = Uri.parse(contentURI);
			Cursor cursor = getApplicationContext().getContentResolver()
					.query(contentUri, null, null, null, null);
			if (cursor == null) {
				return contentUri.getPath();
			} else {
				cursor.moveToFirst();
				int index = cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				return cursor.getString(index);
			}
		}

		/**
		 * Builds SD_COMPRESS/Images/PHOTO-<photoflag><driver name>-<dd-MM-yyyy>.jpg under external
		 * storage, creating the folder if needed; e.g. flag "DriverPhoto" and name "A" give
		 * "PHOTO-DriverPhotoA-" plus the date, so recompressing the same photo on the same day
		 * overwrites it.
		 */
		public String getFilename() {
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath(), "SD_COMPRESS/Images");
			if (!file.exists()) {
				file.mkdirs();
			}

			String uriSting= photoflag+txtpname.getText().toString();
			String photoFile = "PHOTO" + "-" + uriSting + "-" + getTodaysDate() + ".jpg";
			String uriString = file.getAbsolutePath() + "/" + photoFile;
			return uriString;

		}

		@Override
		protected void onPostExecute(String imageUri) {
			super.onPostExecute(imageUri);
			// setimage runs here on the UI thread because it changes dialog views and the form's
			// image views.
			setimage(imageUri);
		}

	}	
	private String getTodaysDate() {
		 
	    // The date has day resolution only, which is why file names repeat within a day.
	    CharSequence s  = DateFormat.format("dd-MM-yyyy", new Date().getTime());
	    return String.valueOf(s);

	}
    private void DisplayMsg(final String message) {
    	

    	
    	// Posts the toast to the UI thread, so both background tasks can call this directly.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			Toast.makeText(MDdriver.this, message.toString(),Toast.LENGTH_SHORT).show();
    		}
    	});
    }
}
