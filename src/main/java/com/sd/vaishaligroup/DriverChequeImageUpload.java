/*
 * Lets a user pick a brand and an item code, collect photos from the device gallery or camera,
 * shrink each photo, send it to an FTP server, and then post one JSON record per photo to a SOAP
 * service. onCreate reads the user's role and name from shared preferences, fills the brand
 * spinner from a JSON endpoint, and wires up the item-search dialog. The gallery button then
 * builds the image grid and the selected-image strip. imageList and selectedImageList are shared
 * by the adapters, the selection methods and the upload step, and the ok button's delayed task
 * must fill uploadedFilePaths before mainproject reads it. After a successful save, or on back,
 * the screen moves to a grid activity chosen by the role in person.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.vg.help.DbHelper;
import com.vg.help.cmp_help;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DriverChequeImageUpload extends Activity {
	DbHelper dbHelper;
	 Spinner spinnerOsversions;
	WebService webService = null;
	/**
	 * resImg and title are parallel arrays; setImagePickerList pairs them by index, so they must
	 * stay the same length.
	 */
	int[] resImg={R.drawable.ic_camera_white_30dp};
	EditText mrp,des;
	String[] title={"Camera"};
	String androidid,ftpunload,ftpname,getrvalue1,type,manager,officename,mdname,name,radiovalue,currentUploadPath;
    /**
     * PICK_IMAGES and REQUEST_IMAGE_CAPTURE tell the results apart in onActivityResult; any other
     * request code that returns RESULT_OK is handled as a speech result.
     */
    public static final int PICK_IMAGES = 2;
	private iteamadp adapter;
	String[] Itemcode=null;
	ArrayList<String> ftpunload1;
	String code;
	TextView autotext;
	 private SharedPreferences prefs;
	EditText order;
	Button ok;
	Button galleryImageUpload;
	ArrayList<String> selectedImageList;
    SimpleAdapter sm;
    String brokername,DES,getrvalue,itemcode,driver,person,selectedImagePath,MRP;
RecyclerView camera_gallery_recycler_view,selected_recycler_view;
    SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    ImageAdapter imageAdapter;
   Button save;
    String photoflag;
    String f;
    String s;
    Bitmap bitmap;
    ArrayList<ImageModel> imageList;
    SelectedImageAdapter selectedImageAdapter;
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Passed to requestPermissions in isStoragePermissionGranted and matched again in
     * onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION = 100;
    EditText inputSearch;
    private ArrayList<String> ItemCodes=new ArrayList<String>();
    ArrayAdapter<String> agipad1;
   ArrayList<String> namesspagip1=new ArrayList<String>();
    File image;
    String mCurrentPhotoPath,OUrl,currentImageUrl;
    SQLiteDatabase db;
    /**
     * Only the file-path column is requested; getAllImages and getImageFilePath both read
     * MediaColumns.DATA from this projection.
     */
    String[] projection = {MediaStore.MediaColumns.DATA};

    /**
     * uploadedFilePaths holds the local paths of the compressed files written by the ok task, and
     * mainproject turns each one into an entry of imageUrls; both lists are cleared at the start
     * of each upload run.
     */
    ArrayList<String> imageUrls=new ArrayList<String>();
    ArrayList<String> uploadedFilePaths=new ArrayList<String>();
    private static final int REQUEST_CODE1 = 100;  
    
	
    /**
     * Goes to the grid screen that matches the role string person. If person is none of the three
     * tested roles, no branch runs, and because super is not called the back press then does
     * nothing.
     */
    @Override
    public void onBackPressed() {
    	if(person.equals("MANAGER"))

	      {
    		 Intent i = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
				// This screen is finished before the next one starts, so it is not left on the
				// back stack.
				finish();
				startActivity(i);
				overridePendingTransition(
						R.anim.activity_slide_in_left,
						R.anim.activity_slide_out_right);        }


		   if(person.equals("OFFICE"))
		   {
			    Intent i = new Intent(getApplicationContext(), OfficegridExampleActivity.class);
				finish();
				startActivity(i);
				overridePendingTransition(
						R.anim.activity_slide_in_left,
						R.anim.activity_slide_out_right);	}
		
		   if(person.equals("ADMIN"))

		   {
		    Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(
					R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);		   }

    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_cheque_driver);
		 prefs = getPreferences(MODE_PRIVATE);
	        editor = prefs.edit();
	        webService = new WebService();
		dbHelper = new DbHelper(getApplicationContext());
       	db = dbHelper.getWritableDatabase();
       	// ftpname is the host read from the ftp table; uploadFile connects to it, and mainproject
       	// puts it into every stored image URL.
       	ftpname=dbHelper.GetVal("select ftplink from ftp");
       	 ok = (Button) findViewById(R.id.ok);
         mrp = (EditText) findViewById(R.id.mrp);
         des = (EditText) findViewById(R.id.des);
		 // pDialog1 is shown when an upload starts and is dismissed in mainproject.onPostExecute.
		 pDialog1 = new SpotsDialog(this,R.style.Custom);
		//request for reading and writing permission
        ActivityCompat.requestPermissions(DriverChequeImageUpload.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},PackageManager.PERMISSION_GRANTED);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

	        sharedPref = getSharedPreferences("vaishaligrp", 0);
	        editor = sharedPref.edit();
	        // driver, manager, officename and mdname all read the same key, getadmin, so name gets
	        // the same value whichever role matches; name stays null if person is none of the
	        // three roles.
	        driver = sharedPref.getString("getadmin", "");
	        brokername = sharedPref.getString("andname", "");
	      manager = sharedPref.getString("getadmin", "");
	      person = sharedPref.getString("per", "");
	      radiovalue = sharedPref.getString("radiovalue", "");
	      type = sharedPref.getString("type", "");
	      officename = sharedPref.getString("getadmin", "");
	      mdname = sharedPref.getString("getadmin", "");
	      if(person.equals("ADMIN"))
	      {
	    	  name = mdname;

	      }
	      else if(person.equals("MANAGER"))
	      {
	    	  name = manager;

	      }	      
	      else  if(person.equals("OFFICE"))
	      {
	    	  name = officename;
	      }	
	      // androidid is sent with every image record that mainproject builds.
	      androidid = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
	      autotext = (TextView)findViewById(R.id.autotext);
	    
	      // ok stays hidden until the gallery button passes the permission check.
	      ok.setVisibility(View.GONE);
	        // init later sets a new listener on this same button, which replaces this one.
	        ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    save.setVisibility(View.VISIBLE);
					camera_gallery_recycler_view.setVisibility(View.GONE);
				}
			});
	      save = (Button) findViewById(R.id.save);
	      order = (EditText) findViewById(R.id.order);
	      // itemcode is read once here, before the user has typed anything; createImageFile reads
	      // the field again later.
	      itemcode = order.getText().toString();

	      // Tapping the item field opens a dialog that lists the items for the selected brand.
	      // Picking one writes that item's code back into order.
	      order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
					// movieList1 is cleared so that each dialog shows only the new fetch.
					// movieList is not cleared, so it keeps growing each time the dialog opens.
					movieList1.clear();
					final Dialog mDialog = new Dialog(DriverChequeImageUpload.this);
	    	mDialog.setContentView(R.layout.sample1);
	    	Button save = (Button) mDialog.findViewById(R.id.startDictation);
           save.setVisibility(View.VISIBLE);
	    	mDialog.setTitle("Item name...");
	    	 ListView listView = (ListView) mDialog.findViewById(R.id.listparty);

	    	
		        try {
		          JSONParser jParser = new JSONParser();
				    // The query sends radiovalue and the brand name getrvalue, which only the
				    // spinner listener in fullbrand sets.
				    JSONObject json = jParser
				            .getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Itemlist&i_Name1="+radiovalue+"&sftype="+getrvalue);
				    try {
				        // Each PartyList entry becomes one ItemList with I_CODE and i_Name1. A
				        // JSONException ends the loop early but keeps the entries already added.
				        JSONArray jsonarray = json.getJSONArray("PartyList");
				        for (int i = 0; i < jsonarray.length(); i++) {
				            JSONObject jsonobject = jsonarray.getJSONObject(i);
				          ItemList map = new ItemList();

				        map.setI_CODE(jsonobject.getString("I_CODE"));
				        map.setI_Name1(jsonobject.getString("i_Name1"));
						  
				  movieList1.add(map);
				  movieList.add(map);
				    }

				    } catch (JSONException e) {
				        e.printStackTrace();
				    }
		        
				  // Pass results to ListViewAdapter Class
				  adapter = new iteamadp(DriverChequeImageUpload.this, movieList1);
				  adapter.notifyDataSetChanged();
				  // Binds the Adapter to the ListView
				  listView.setAdapter(adapter);
		        }
		        catch (Exception e) {
					// When the thrown exception has a null message, nothing is logged or shown.
					if(e.getMessage()!=null) {
						Log.e("ERROR", e.getMessage());
						Toast.makeText(getApplicationContext(), "DATA NOT FOUND",
								Toast.LENGTH_LONG).show();
					}
		        }
		        
				  // inputSearch is also where speech results land in the last branch of
				  // onActivityResult.
				  inputSearch = (EditText) mDialog.findViewById(R.id.sampleinputSearch);
				  
				  // Capture Text in EditText
				  inputSearch.addTextChangedListener(new TextWatcher() {
				   @Override
				   public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				    // The typed text is lowercased with the default locale before adapter.filter
				    // narrows the rows shown.
				    String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
					adapter.filter(text);
								 adapter.notifyDataSetChanged();
				   }
				  
				   @Override
				   public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				     int arg3) {
				   }
				  
				   @Override
				   public void afterTextChanged(Editable arg0) {
				   }
				  });		       
				      // Capture ListView item click
				      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				   @Override
				   public void onItemClick(AdapterView<?> parent, View arg1, int position,
				     long arg3) {
				    ListView lv = (ListView) mDialog.findViewById(R.id.listparty);
					 // ListView Clicked item value
				    String  itemValue    = ((ItemList)parent.getItemAtPosition(position)).getI_CODE().toString();

				                order.setText(itemValue);
				                mDialog.dismiss(); 
				   }
				  });
	    	
	    
	    	
				  mDialog.show();
				}
			});
	      // save stays hidden until the first ok listener shows it.
	      save.setVisibility(View.GONE);

	      // fullbrand fills the spinner with brands before the gallery button can be used.
	      fullbrand();
			
         	galleryImageUpload=(Button) findViewById(R.id.galleryImageUpload);
         	galleryImageUpload.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// When permission is missing, this only requests it, and the user has to tap
    				// again after granting, because onRequestPermissionsResult takes no action.
    				if(isStoragePermissionGranted())
    		        {
    					ok.setVisibility(View.VISIBLE);
    			        // itemname fills autotext and mrp for the typed code. The calls after it
    			        // must run in this order. init creates the lists. getAllImages clears
    			        // imageList and fills it. setSelectedImageList creates the adapter that
    			        // selectImage notifies. setImageList then places the camera tile at index
    			        // 0. Calling getAllImages after it would clear that tile away.
    			        itemname();

    					init();
    					getAllImages();
    					setSelectedImageList();
    					setImageList();

    		        }

    			}
    		});

    	}
		/**
		 * movieList1 backs the dialog's adapter; movieList collects every item fetched.
		 */
		private List<ItemList> movieList1 = new ArrayList<ItemList>();
		private List<ItemList> movieList = new ArrayList<ItemList>();
		

	 /**
	  * Starts speech recognition with request code 100. That code is neither the capture code nor
	  * the pick code, so the result reaches the speech branch of onActivityResult. If no
	  * recognizer is installed, the exception is swallowed and nothing happens.
	  */
	 public void onClick1(View v) {
		 final int TTS_CHECK_CODE = 100;
		 Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		    try {
				startActivityForResult(speech, TTS_CHECK_CODE);
			} catch (ActivityNotFoundException a) {
			}
	  }
	 /**
	  * Same speech launch as onClick1, with the same request code and the same silent handling
	  * when no recognizer exists.
	  */
	 public void onClick(View v) {
		 final int TTS_CHECK_CODE = 100;
		 Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		    try {
				startActivityForResult(speech, TTS_CHECK_CODE);
			} catch (ActivityNotFoundException a) {
			}
	  }
	 
	ArrayList<String> names=new ArrayList<String>();
	 /**
	  * Fetches the Cmplist array and shows each companyname in the ochangecmpmd1 spinner.
	  * Selecting an entry stores its text in getrvalue and its position as a string in getrvalue1;
	  * for example, the third entry gives "2".
	  */
	 private void fullbrand() {
	        JSONParser jParser = new JSONParser();
		    JSONObject json = jParser
		            .getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Cmplist");

      JSONArray jsonarray = new JSONArray();
      
      try {
    	  names.clear();
          // If the fetch fails while parsing, names keeps only the entries read so far, and the
          // spinner shows that partial list.
          jsonarray = json.getJSONArray("Cmplist");
          for (int i = 0; i < jsonarray.length(); i++) {
              JSONObject jsonobject = jsonarray.getJSONObject(i);
              String phone = jsonobject.getString("companyname");
              names.add(phone);
          }
          
      } catch (JSONException e) {
          e.printStackTrace();
      } 
      
      // This programmatic Spinner is replaced by the layout's spinner a few lines below, before it
      // is ever used.
      spinnerOsversions=new Spinner(DriverChequeImageUpload.this);
      ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DriverChequeImageUpload.this, android.R.layout.simple_spinner_item,names);
      dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
     
      spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
      spinnerOsversions.setAdapter(dataAdapter);
      spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
              view.setSelected(true);
          	getrvalue1 = String.valueOf(spinnerOsversions.getSelectedItemPosition());
              getrvalue = (String) spinnerOsversions.getSelectedItem();
          }
          @Override
          public void onNothingSelected(AdapterView<?> arg0) {
          }
      });
  }
	 /**
	  * Looks up the item whose code is in order within brand getrvalue. It puts the name into
	  * autotext and the value read from key MRP into mrp. The lookup runs only while
	  * autotext.getText() equals an empty String, so once a name is filled in, later calls skip
	  * the request.
	  */
	 public  void  itemname() {
		 String itemName = order.getText().toString();
		  // Only spaces are encoded; for example "AB 12" is sent as "AB%2012", and every other
		  // character is sent as typed.
		  String Itemourccod1 = itemName.replace(" ", "%20");
		 try{
			 {
				 if(autotext.getText().equals("")){
			JSONParser jParser = new JSONParser();
		    JSONObject jsono = jParser
		            .getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=GetItemCode&i_Name1="+Itemourccod1+"&i_cmname="+getrvalue);
	 	    JSONArray jsonarray = new JSONArray();
	  	       	String as = "";
	  	    	String cc = "";
	  	    	String rt ="";
	  	 		String b="";

	  	         try {
	  	        	 ItemCodes.clear();
	  	                 jsonarray = jsono.getJSONArray("PartyList");
	  	                 // If several entries come back, the loop overwrites cc, as, rt and b each
	  	                 // time, so only the last entry's values are kept.
	  	                 for (int i = 0; i < jsonarray.length(); i++) {
	  	                     JSONObject jsonobject = jsonarray.getJSONObject(i);
	  	                      cc = jsonobject.getString("I_CODE"); //code
	  	                      as = jsonobject.getString("i_Name1"); //name

	  	 					  rt = jsonobject.getString("I_Rqty"); //reorder
	  						 	  b = jsonobject.getString("MRP"); //mrp

	  						 	  
	  					   }
	  	         } catch (JSONException e) {
	  	              String aa = e.getMessage().toString();
	  	         }
	  	         // Empty code and name mean nothing matched, or parsing failed before any entry
	  	         // was read. Otherwise ItemCodes, which was cleared above, receives one code, so
	  	         // Itemcode ends up holding exactly that one element.
	  	         if(as.equals("") && cc.equals("") )
	  	         {
	  	        	Toast.makeText(getApplicationContext(), "This item is not valid in select brand : "+getrvalue, Toast.LENGTH_LONG).show();
	  	         }
				 else {
	                     ItemCodes.add(cc);
	                     autotext.setText(as);
	                     mrp.setText(b);
	                     Itemcode = new String[ItemCodes.size()];
	                     Itemcode = ItemCodes.toArray(Itemcode);
				  }
				 	  }
			 
		 } 
		 }
		 catch (Exception e) {
              String aa = e.getMessage().toString();
     }
		 
	}
	 

	 /**
	  * Creates new, empty image lists on every call, so pressing the gallery button again drops
	  * any earlier selection. It also sets the ok listener that runs the upload.
	  */
	 public void init(){

	        camera_gallery_recycler_view=(RecyclerView) findViewById(R.id.camera_gallery_recycler_view);
	        selected_recycler_view=(RecyclerView) findViewById(R.id.selected_recycler_view);
	        selectedImageList=new  ArrayList<>();
	        imageList=new ArrayList<>();
	         ok = (Button) findViewById(R.id.ok);
		 	ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Toast.makeText(DriverChequeImageUpload.this, "Start Uploading..", Toast.LENGTH_SHORT).show();
						pDialog1.show();
						final Handler handler = new Handler();
			            // The Handler is created on the main thread, so the compress-and-upload
			            // loop runs there 2000 ms later. By then pDialog1 and the toast have been
			            // drawn.
			            handler.postDelayed(new Runnable() {
			              @Override
			              public void run() {
			            	  uploadedFilePaths.clear();
			            	  imageUrls.clear();
			            	  for (int i = 0; i < selectedImageList.size(); i++) {
			            		  Toast.makeText(getApplicationContext(), selectedImageList.get(i), Toast.LENGTH_LONG).show();
			            		  
			            		  //here we will name the new file and store it in the same folder.
					      		
					      		  String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
					      		 code = order.getText().toString();
	                           
					      		 selectedImagePath=selectedImageList.get(i);
					      		// The loop index keeps names distinct when several files share the
					      		// same second, giving names such as
					      		// IMG_<yyyyMMdd_HHmmss>_1_<code>.jpg.
					      		String newFileName = "IMG_"+timeStamp+"_"+i+"_"+code+".jpg";
					      		
					      		 //old file path
					   			selectedImagePath=selectedImageList.get(i);
			            		  
			            		  // The compressed copy goes into the same folder as the source
			            		  // file, and the source is left in place.
			            		  String newPath=selectedImagePath.substring(0, selectedImagePath.lastIndexOf('/')+1)+newFileName;//new file path
				                	 ftpunload=newPath;
					                	File from =new File(selectedImagePath);//old file, kept as it is
					                	File to =new File(ftpunload);//new file
					                	
					                	//now compress the image and store it into the new file
					                	try {
					                	      Bitmap bm = BitmapFactory.decodeFile(from.getPath());
					                	      // Every image is scaled to exactly 2000x1500,
					                	      // whatever its aspect ratio, then written as JPEG at
					                	      // quality 35. If decodeFile cannot read the path,
					                	      // for example a content Uri string added by
					                	      // getImageFilePath, the null bitmap makes this call
					                	      // throw. The catch below logs it, and that image is
					                	      // skipped.
					                	      Bitmap resizedbitmap1=Bitmap.createScaledBitmap(bm, 2000, 1500, true);
					                	      OutputStream out = new FileOutputStream(to);
					                	      resizedbitmap1.compress(Bitmap.CompressFormat.JPEG, 35, out);
					                	      out.close();
					                	      
					                	      //upload file to the ftp
					                	      uploadFile(to);
					                	      //add the path to the list.so the server gets the url of the uploaded image.
					                	      uploadedFilePaths.add(ftpunload);
					                	      }
					                	catch (Throwable e)
					                	    {
					                	      Log.e("ERROR", "Error compressing file." + e.toString());
					                	      e.printStackTrace();
					                	    }
			            	  }
			            	  // The field texts are read here on the main thread, so that
			            	  // mainproject can use them from its background thread.
			            	  MRP=mrp.getText().toString();
			            	  DES=des.getText().toString();
						      	// mainproject starts only after every selected file has been
						      	// handled in the loop above.
						      	new mainproject().execute();

			              }
			            }, 2000);
						
					}
				});
		        
	        }

	       /**
	        * Shows imageList in a 4-column grid. Position 0 is the camera tile added by
	        * setImagePickerList, and a tap there opens the camera. A tap on any other tile toggles
	        * that image's selection.
	        */
	       public void setImageList(){

           camera_gallery_recycler_view.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
           imageAdapter=new ImageAdapter(getApplicationContext(),imageList);
           camera_gallery_recycler_view.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
				 @Override
				  public  void onItemClick(final int position, View v) {
					if(position==0) {
						takePicture();
					}else {
						try {
							if (!imageList.get(position).isSelected)
								selectImage(position);
							else
								unSelectImage(position);
						}catch (ArrayIndexOutOfBoundsException e){
							e.printStackTrace();
						}
					}
				}
			});
			setImagePickerList();
		}


	    /**
	     * The horizontal strip shares selectedImageList with selectImage, unSelectImage and
	     * addImage. All of them insert at index 0, so the newest selection appears first.
	     */
	    public void setSelectedImageList(){
	            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
	            selected_recycler_view.setLayoutManager(linearLayoutManager);
	            selectedImageAdapter=new SelectedImageAdapter(this,selectedImageList);
				selected_recycler_view.setAdapter(selectedImageAdapter);
		}


	  /**
	   * Inserts each entry at its own index. With the single Camera entry, that tile lands at
	   * position 0 ahead of the gallery images, which is where setImageList's click handler
	   * expects it.
	   */
	  public void setImagePickerList(){
	  for (int i =0; i<resImg.length; i++){
	            ImageModel imageModel=new ImageModel();
	            imageModel.setResImg(resImg[i]);
	            imageModel.setTitle(title[i]);
	            imageList.add(i,imageModel);
	        }
	        imageAdapter.notifyDataSetChanged();
	    }

	     /**
	      * Clears imageList and fills it with one model per file path that the MediaStore query on
	      * external images returns. The query passes no sort order, so the provider's default
	      * order applies.
	      */
	     public void getAllImages() {

	         camera_gallery_recycler_view.setVisibility(View.VISIBLE);
	            imageList.clear();
	            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
	            while (cursor.moveToNext()) {
	                String absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
	                ImageModel imageModel=new ImageModel();
	                imageModel.setImage(absolutePathOfImage);
	                imageList.add(imageModel);
	            }
	            cursor.close();
	        }
	        /**
	         * Starts the camera with the output set to the file from createImageFile. If that file
	         * cannot be created, the camera is not launched. onActivityResult later adds
	         * mCurrentPhotoPath.
	         */
	        public void takePicture()
	        {
				photoflag="Camera";
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		        StrictMode.setVmPolicy(builder.build());
	            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            File f= createImageFile();
	            if (f!=null) {
	                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(f));
	                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
	            }
	        }

	        /**
	         * Opens a picker that allows multiple images; the chosen items come back under
	         * PICK_IMAGES.
	         */
	        public void getPickImageIntent(){
	            Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
	            intent.setType("image/*");
	            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
	            startActivityForResult(intent,PICK_IMAGES);
	        }

	        /**
	         * Paths already in selectedImageList are ignored. Otherwise the tile is marked
	         * selected and its path is placed first in the strip.
	         */
	        public void selectImage(int position) {
				photoflag="gallery";
	            if (!selectedImageList.contains(imageList.get(position).getImage())){
	                imageList.get(position).setSelected(true);
	                selectedImageList.add(0,imageList.get(position).getImage());
	                selectedImageAdapter.notifyDataSetChanged();
	                imageAdapter.notifyDataSetChanged();

	            }
	        }

	        /**
	         * Finds the entry in selectedImageList that equals the tapped tile's path, removes it,
	         * and clears the tile's selected flag. Tiles with a null path are never matched.
	         */
	        public void unSelectImage(int position){

	                for (int i=0; i<selectedImageList.size(); i++){
	                    if (imageList.get(position).getImage()!=null){
	                    if (selectedImageList.get(i).equals(imageList.get(position).getImage())){
	                        imageList.get(position).setSelected(false);
	                        selectedImageList.remove(i);
	                        selectedImageAdapter.notifyDataSetChanged();
	                        imageAdapter.notifyDataSetChanged();
	                    }}
	                }

	        }

	        /**
	         * createTempFile adds random digits between the prefix and ".jpg", giving names such
	         * as IMG_<stamp>_<code><digits>.jpg. The method also refreshes code and itemcode from
	         * order, and returns null if the file cannot be created.
	         */
	        public File createImageFile(){

	            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	            code = order.getText().toString();
	            itemcode = order.getText().toString();
         
                String imageFileName = "IMG_" + timeStamp + "_"+code;
	            File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	            try {
	                image = File.createTempFile(imageFileName,".jpg",storageDirectory);
	            } catch (IOException e) {
	                e.printStackTrace();
	                return null;
	            }

	            mCurrentPhotoPath=image.getAbsolutePath();
	            return image;
	        }

	        @Override
	        public void onActivityResult(int requestCode, int resultCode, Intent data) {
	            super.onActivityResult(requestCode, resultCode, data);

	            if (resultCode == RESULT_OK){
	                if (requestCode==REQUEST_IMAGE_CAPTURE){
	                    // mCurrentPhotoPath was set by createImageFile before the camera was
	                    // launched.
	                    if (mCurrentPhotoPath!=null){
		     					photoflag="Camera";

	                        addImage(mCurrentPhotoPath); }
	                }else if (requestCode==PICK_IMAGES){
	                	photoflag="gallery";
	                    // A multi-select result arrives as ClipData, while a single pick may set
	                    // only getData, so both are checked.
	                    if (data.getClipData()!=null){
	                        ClipData clipData=data.getClipData();
	                        for (int i=0; i<clipData.getItemCount() ;i++) {
	                            getImageFilePath(clipData.getItemAt(i).getUri());
	                        }
	                    } else if (data.getData()!=null){
	                        getImageFilePath(data.getData());
	                    }

	                }
	                else {
	                	// Only the first recognizer match is used, trimmed, and it is written into
	                	// the search box so the dialog list is filtered by it.
	                	if (resultCode == RESULT_OK && data != null) {

	        	     		 // Take the first string the recognizer thought it could have heard
	        	    	      ArrayList<String> matches = data
	        	    	    		  .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

	                              String gv = matches.get(0).trim();


	        	    	      inputSearch.setText(gv);
	                    }

	                }

	            }

	        }
     	  
	        /**
	         * Resolves a picked Uri to a file path through the DATA column. When that column is
	         * null, the Uri's own string is passed on instead. When the query returns null, the
	         * pick is ignored.
	         */
	        public void getImageFilePath(Uri uri){
	            Cursor cursor = getContentResolver().query(uri,projection,null,null,null);
	            if (cursor !=null){
	                while (cursor.moveToNext()){
	                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	                    String absolutePathOfImage = cursor.getString(columnIndex);
	                    if (absolutePathOfImage!=null){
	                        checkImage(absolutePathOfImage);
	                    }else {
	                        checkImage(String.valueOf(uri));
	                    }
	                }
	            }
	        }

	        /**
	         * Does nothing if the path is already selected. Otherwise it removes any grid tile
	         * with the same path, ignoring case, and adds the image again as a selected tile.
	         */
	        public void checkImage(String absolutePath){
	            if (!selectedImageList.contains(absolutePath)){
	                for (int i=0; i<imageList.size(); i++){
	                    if (imageList.get(i).getImage()!=null){
	                	if (imageList.get(i).getImage().equalsIgnoreCase(absolutePath)){
	                        imageList.remove(i);
	                    }}
	                }
	                addImage(absolutePath);
	            }
	        }


	        /**
	         * Inserts the new tile at index min(2, size), so it lands right after the camera tile
	         * and the first image; for example, size 0 gives index 0, size 1 gives 1, and size 50
	         * gives 2. The path is prepared in selectedImageList without any duplicate check.
	         */
	        public void addImage(String imagePath){
	            ImageModel imageModel=new ImageModel();
	            imageModel.setImage(imagePath);
	            imageModel.setSelected(true);
	            imageList.add(Math.min(2, imageList.size()),imageModel);
	            selectedImageList.add(0,imagePath);
	            selectedImageAdapter.notifyDataSetChanged();
	            imageAdapter.notifyDataSetChanged();
	        }

	        /**
	         * Returns at once. When access is missing, it asks for it with STORAGE_PERMISSION and
	         * returns false, so the caller stops.
	         */
	        public  boolean isStoragePermissionGranted() {

	                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
	                    return true;
	                } else {

	                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
	                    return false;
	                }
	        }

	        @Override
	        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            if (requestCode == STORAGE_PERMISSION) {
	                // Nothing happens on a grant, so the user has to repeat the action.
	                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                }
	            }
	        }
   //this is to upload the file into the ftp
	        public void uploadFile(File fileToUpload)
	        {
	             FTPClient client = new FTPClient();
	             try {

	                 client.connect(ftpname,8553);
	                 client.login("FTP_USERNAME","FTP_PASSWORD");
	                 client.setType(FTPClient.TYPE_BINARY);
	                 client.changeDirectory("/PhotoUpload/ITEMPARTSIMG/");
	                 client.upload(fileToUpload, new MyTransferListener());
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

	         // Methods for file transfer listener
	         public class MyTransferListener implements FTPDataTransferListener {

	             @Override
	             public void started() {

	                 Toast.makeText(getBaseContext(), " Upload Started ...", Toast.LENGTH_SHORT).show();
	             }

	             @Override
	             public void transferred(int length) {

	                 Toast.makeText(getBaseContext(), " transferred ..." + length, Toast.LENGTH_SHORT).show();

	             }

	             @Override
	             public void completed() {

	                 Toast.makeText(getBaseContext(), " completed ...", Toast.LENGTH_SHORT).show();
	                 
	             }

	             @Override
	             public void aborted() {

	                 Toast.makeText(getBaseContext(), " transfer aborted , please try again...", Toast.LENGTH_SHORT).show();
	             }

	             @Override
	             public void failed() {

	                 Toast.makeText(DriverChequeImageUpload.this, "failed.....", Toast.LENGTH_SHORT).show();
	             }

	         }

	         /**
	          * Gives each position its own view type (getItemViewType returns the position, and
	          * the type count is at least 1), so a row view is only reused for the same position.
	          * A row is set up once, when it is first inflated.
	          */
	         public class MyCustomAdapter extends ArrayAdapter<cmp_help> {
	             private ArrayList<cmp_help> stateList = new ArrayList<cmp_help>();

	             public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<cmp_help> companyList) {
	                 super(context, textViewResourceId, companyList);
	                 stateList.addAll(companyList);
	             }

	             @Override
	             public int getViewTypeCount() {
	                 return Math.max(1, getCount());
	             }

	             @Override
	             public View getView(int position, View convertView, ViewGroup parent) {
	                 if (convertView == null) {
	                     LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                     convertView = inflater.inflate(R.layout.cmpre, null);
	                     final CheckBox cmpcheck = (CheckBox) convertView.findViewById(R.id.chbCash);
	                     // When a row is first built, its company is marked as on and its name is
	                     // copied into setA1; the checkbox then switches that status.
	                     final cmp_help company = (cmp_help) ((AdapterView) parent).getItemAtPosition(position);
	                     cmpcheck.setText(company.get_cname());
	                     company.set_status(true);
	                     s = company.get_cname();
	                     company.setA1(s);
	                     cmpcheck.setOnClickListener(new View.OnClickListener() {
	                         @Override
	                         public void onClick(View v) {
	                             if (cmpcheck.isChecked()) {
	                                 company.set_status(true);
	                                 s = company.get_cname();
	                                 company.setA1(s);
	                             } else {
	                                 company.set_status(false);
	                             }
	                         }
	                     });
	                 }
	                 return convertView;
	             }

	             @Override
	             public int getItemViewType(int position) {
	                 return position;
	             }
	         }

	    	private SpotsDialog pDialog1;

	        /**
	         * Runs off the main thread. It turns each uploaded path into an FTP URL, builds a JSON
	         * array with one record per URL, and sends it as property name1 of the
	         * Itemmultiimagesave SOAP call. onPostExecute leaves the screen only on an exact "Save
	         * Successfully" reply.
	         */
	        private class mainproject extends AsyncTask<Void, Void, String> {
	        	private SpotsDialog pDialog;
	    		/**
	    		 * Str stays empty if the background work throws, so onPostExecute then closes the
	    		 * dialogs and stays on this screen.
	    		 */
	    		String Str = "";

	    		@Override
	    		protected void onPreExecute() {
	    			super.onPreExecute();
	    			pDialog = new SpotsDialog(DriverChequeImageUpload.this,R.style.Custom);

	    			pDialog.show();

	    		}
	    		@Override
	    		protected void onPostExecute(String result) {

	    			super.onPostExecute(result);



	    			// Dismisses both this task's dialog and pDialog1, which the ok handler showed.
	    			pDialog.dismiss();
					pDialog1.dismiss();
	    			// This navigation by role is the same as in onBackPressed.
	    			if(Str.equals("Save Successfully"))
	    			{
	    				if(person.equals("MANAGER"))

	    			      {
	    			    	 Intent i = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
	    						finish();
	    						startActivity(i);
	    						overridePendingTransition(
	    								R.anim.activity_slide_in_left,
	    								R.anim.activity_slide_out_right);
	    			    	  }


	    				   if(person.equals("OFFICE"))
	    				   {
	    				    Intent i = new Intent(getApplicationContext(), OfficegridExampleActivity.class);
	    					finish();
	    					startActivity(i);
	    					overridePendingTransition(
	    							R.anim.activity_slide_in_left,
	    							R.anim.activity_slide_out_right);
	    			    	   }

	    				   if(person.equals("ADMIN"))

	    				   {
	    				    Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
	    					finish();
	    					startActivity(i);
	    					overridePendingTransition(
	    							R.anim.activity_slide_in_left,
	    							R.anim.activity_slide_out_right);
	    			    	   }
	    			}

	    		}
	    		@Override
	    		protected String doInBackground(Void... params) {

	    			try{

	    				//first split the all files and prepare the fullpath of the image for which the image uploaded to the ftp.
	    				for (int i = 0; i < uploadedFilePaths.size(); i++) {
	    					currentUploadPath=uploadedFilePaths.get(i);
	    					// The URL is built from the file name.
	    					// "/sdcard/Pictures/IMG_x_0_AB.jpg" ends in "IMG_x_0_AB.jpg", which
	    					// splits on dots into ["IMG_x_0_AB","jpg"]. The parts before the
	    					// extension are joined as "IMG_x_0_AB.", and the trailing dot is then
	    					// replaced by ".jpg". A name without a dot leaves imgurl empty, so
	    					// substring(0,-1) throws, and the catch ends the task with Str empty.
	    					String split[]=currentUploadPath.split("/");
	    					String split1[]=split[split.length-1].split("\\.");
	    					String imgurl="";
	    					for(int j=0;j<split1.length-1;j++ ) {
	    						imgurl=imgurl+split1[j]+".";
	    					}

	    				  OUrl="ftp://"+ftpname+":8553/PhotoUpload/ITEMPARTSIMG/"+imgurl.substring(0,imgurl.length()-1)+".jpg";
	    					imageUrls.add(OUrl);
	    				}
	    				// The JSON is built by hand. code, DES and MRP are escaped with
	    				// JSONObject.quote, while brand, username, androidid and imagepath are
	    				// wrapped in plain quotes as they stand.
	    				StringBuffer buffer = new StringBuffer();
	    				buffer.append("[");
	    				//now all images are uploaded now upload the images uri to the server for particuler item.
	    				for(int i=0;i<imageUrls.size();i++) {
	    					currentImageUrl=imageUrls.get(i);

                            buffer.append("{");
                            buffer.append("\"partno\"");
                            buffer.append(":");
                            buffer.append(JSONObject.quote(code));
                            buffer.append(",");
                            buffer.append("\"brand\"");
                            buffer.append(":");
                            buffer.append("\"" + getrvalue + "\"");
                            buffer.append(",");
                            buffer.append("\"username\"");
                            buffer.append(":");
                            buffer.append("\"" + name + "\"");
                            buffer.append(",");
                            buffer.append("\"description\"");
                            buffer.append(":");
                            buffer.append(JSONObject.quote(DES));
                            buffer.append(",");

                            buffer.append("\"mrp\"");
                            buffer.append(":");
                            buffer.append(JSONObject.quote(MRP));
                            buffer.append(",");

                            buffer.append("\"androidid\"");
                            buffer.append(":");
                            buffer.append("\"" + androidid + "\"");
                            buffer.append(",");

                            buffer.append("\"imagepath\"");
                            buffer.append(":");
                            buffer.append("\"" + currentImageUrl + "\"");

                            // Every record except the last is closed with "},", and the final "}]"
                            // closes the last record and the array; two URLs give [{...},{...}].
                            if (i != imageUrls.size() - 1)
                                buffer.append("},");

	    				}
	    				buffer.append("}]");
	    				SoapObject Request = new SoapObject(
 							   CallSoap.WSDL_TARGET_NAMESPACE, "Itemmultiimagesave");
	    				Request.addProperty("name1", buffer.toString());
						Log.e("json",Request.toString());
				        // The service reply is kept in Str, and onPostExecute compares it with the
				        // exact text "Save Successfully".
				        Str = CallSoap.doAction(Request,
								"Itemmultiimagesave").toString();
	    				Toast.makeText(DriverChequeImageUpload.this, "Save Successfully", Toast.LENGTH_SHORT).show();


						 Log.e("msg", Str );
	    			}
	    			catch(Exception e){
						 Log.e("error",e.getMessage().toString());
	    			}
	    			return Str;
	    		}
	    	}

}
