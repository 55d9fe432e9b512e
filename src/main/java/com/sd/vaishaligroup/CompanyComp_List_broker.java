/*
 * Shows a broker's complaint list, fetched as JSON for the chosen status, with search, image
 * previews, solution details and closing a complaint. Choosing a radio button sets radiostring and
 * frcode, then filldata requests the list, builds complainsol rows and binds them to
 * complainAdapter1_broker. The search box and speech input narrow that adapter's rows by party
 * name or complaint type. Confirming a close writes the row's code to the "mm" preference before
 * loadDataAdapter reads it and calls the CloseComplaints SOAP action. On success that row is
 * removed from both adapter lists. Back navigation and a saved solution both finish this screen
 * and open GridViewExampleActivity.
 */
package com.sd.vaishaligroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import newtech.payment.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Registered as a CompanySolution_Dialog listener, but the callback below ignores the text it
 * receives.
 */
public class CompanyComp_List_broker extends AppCompatActivity implements CompanySolution_Dialog.CompanySolution_DialogListener{
	 
	 String C_Status;
	 String KEY_TEXTPSS;
	 EditText editText; 
	 RadioGroup billgrp;		
 	 DbHelper dbHelper;		
 	 	
    ListView complainList;
    ListView complainList1;
    complainAdapter1_broker adapter;
    List<complainsol> movieList1 = new ArrayList<complainsol>();
    String radiostring;

    String ftpname;
    String img1;
	String type1;

	String image1;
	String image2;
 	String image3;
 	String aa;
 	String bb;
 	String cc;
 	String dd;
	String aa1;
 	/**
 	 * Holds the "getbrcode" preference and is sent as frcode on every list request.
 	 */
 	String loaddata;
    LinearLayoutManager layoutManager;
    Bundle b = new Bundle();
   
    SQLiteDatabase db;
	EditText inputSearch1;
  
    String brand;
    
    String image;
    
    String cusimg;
    String DESCRIPTION;
    TextView Edit;
    SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
    String P_Code_Can;
    String person;
	String frcode;
	/**
	 * Links the speech request started in onClick to the result handled in onActivityResult.
	 */
	private static final int REQUEST_CODE = 100;
	String drvcode;
	EditText editText1;

	String codea,c_frcode;
	TextView close,company_no;
	/**
	 * Opens the system speech recognizer. If the device has no recognizer, the exception is
	 * swallowed and nothing happens.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// speech recognition is not available on this device
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case REQUEST_CODE:
				// Cancelled or empty results are ignored. Otherwise the first recognized phrase is
				// put into the search box, and its TextWatcher then filters the list.
				if (resultCode == RESULT_OK && data != null) {
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					inputSearch1.setText(result.get(0));
					break;
				}
		}
	}
	/**
	 * Intentionally empty; the dialog's text is not used on this screen.
	 */
	@Override
	public void applyTexts(String username) {
	}
	@Override
		protected void onCreate(Bundle savedInstanceState) { 
				super.onCreate(savedInstanceState);
				setContentView(R.layout.company_sol_partylist);
		 Button startDictation =    (Button) findViewById(R.id.startDictation);
		 
				 billgrp =         (RadioGroup) findViewById(R.id.billradio);
				
				complainList = (ListView)    findViewById(R.id.complainList); 
				 complainList1 = (ListView)    findViewById(R.id.complainList); 
				  
				inputSearch1 =      (EditText) findViewById(R.id.search);
			  
				layoutManager = new LinearLayoutManager(getApplicationContext());
				dbHelper = new DbHelper(getApplicationContext());	
				db = dbHelper.getWritableDatabase();
				
				// ftpname is the host used below to rewrite complaint and solution image URLs.
				String query11 = "select ftplink from ftp";  
	            this.ftpname = dbHelper.GetVal(query11);				
				sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE); 
			    editor = sharedPref.edit();
			    // person decides whether the radio buttons do anything (only "BROKER"); both
			    // values default to an empty string if never stored.
			    person= sharedPref.getString("per", "");
			    loaddata = sharedPref.getString("getbrcode", "");
				
				inputSearch1.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
						// Runs on every keystroke. Before the first load there is no adapter yet,
						// so the text is kept and nothing is filtered.
						String text = inputSearch1.getText().toString().toLowerCase(Locale.getDefault());
						if (adapter == null) return;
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
		
				 billgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
		             @Override  
		             public void onCheckedChanged(RadioGroup group, int checkedId) {  
		            	 // For any other person value, changing the radio selection loads nothing.
		            	 if(person.equals("BROKER")) 
		            	 {
		                 if (checkedId ==R.id.radio0) {  
        					  // The shared list is cleared first so rows from the previous status
        					  // do not stay. filldata then appends fresh rows and creates a new
        					  // adapter.
        					  movieList1.clear();
 	                			radiostring = "ALL"; 
 	                			 frcode= loaddata;
 	                		 
 	                	   // The old adapter is detached before filldata replaces it, so the view
 	                	   // does not draw from the list just cleared.
 	                	   complainList.setAdapter(null);
		                	   filldata();  
		                 }
		                
		                else if (checkedId ==R.id.radio2) {  
                        					  movieList1.clear();
         	                			radiostring = "PENDING"; 
         	                		 frcode= loaddata;
         	                		 
         	                	   complainList.setAdapter(null);
        		                	   filldata();  
                     }
		         } }  
		         });   
		 
		 }
		 
		 // Loads the complaint list for the selected status and fills the list view
		private void filldata() { 
			JSONParser jParser = new JSONParser();
			// Builds the query, e.g. radiostring "PENDING" and frcode "B01" give
			// …/GetPartyList.aspx?Ftype=CompList&compstatus=PENDING&frcode=B01.
			String u1 = jParser.shorturl
					+ "/GetPartyList.aspx?Ftype=CompList&compstatus=" 
					+ radiostring + "&frcode=" + frcode;
			
			    JSONObject json = jParser.getJSONFromUrl(u1);  
		   
		    try {  
		    	// A missing "CompList" array or a missing key in any row throws JSONException.
		    	// Rows already added are kept, and the adapter is still built below.
		    	JSONArray jarry = json.getJSONArray("CompList");		    
		        for (int i = 0; i < jarry.length(); i++) { 
		            JSONObject obj = jarry.getJSONObject(i); 
		            complainsol disc = new complainsol();
		                      
		            disc.setC_DATE(obj.getString("C_DATE"));
		            disc.setC_TIME(obj.getString("C_TIME")); 
		            disc.setC_CODE(obj.getString("C_CODE"));
					// Written and committed for every row, so after the loop "code" and
					// "DESCRIPTION" hold the last row's values. The close action reads "mm"
					// instead, which is set from the tapped row.
					editor.putString("code", obj.getString("C_CODE")); 
					editor.commit();
		            disc.setFrname(obj.getString("Frname")); 
		            disc.setC_REFNO(obj.getString("C_REFNO"));
		            disc.setC_CMPTYPE(obj.getString("C_CMPTYPE"));
		            disc.setPartyname(obj.getString("partyname"));
		            disc.setS_SOLUTION(obj.getString("S_SOLUTION"));
					image2 = obj.getString("S_ImgPath");

					// Replaces the server's image folder prefix with the ftpname host's
					// solution-image path. URLs without that prefix are kept as they are.
					image3 = image2.replace("http://www.complaint-host.example/OMS/Images",
							"http://"+ ftpname +":33368/ComplainSolImg");
					disc.setS_ImgPath(image3);
		            disc.setS_SOLVEBY(obj.getString("S_SOLVEBY"));
		            disc.setC_ASSIGNTO(obj.getString("C_ASSIGNTO"));
					disc.setC_DESCRIPTION(obj.getString("C_DESCRIPTION"));
					editor.putString("DESCRIPTION", obj.getString("C_DESCRIPTION"));
					editor.commit(); 

					disc.setC_STATUS(obj.getString("C_STATUS"));		
			
					image = obj.getString("C_IMAGE");
					image1 = image.replace("http://www.complaint-host.example/OMS/Images", 
							"http://"+ ftpname +":33368/ComplainImg");
					disc.setC_IMAGE(image1);
					
							// The franchise code comes from the stored preference, not from the
							// response.
							disc.setC_FRCODE(loaddata); 
					
		            movieList1.add(disc);
		        } 
		    } catch (JSONException e) { 
		    	// Only exceptions that carry a message are logged and shown.
		    	if(!(e.getMessage() == null))
		    	{
		         e.printStackTrace();
		         Toast.makeText(getApplicationContext(),
	 	                e.toString(), Toast.LENGTH_LONG).show(); 
		         
		    	}
		    } 

			// The adapter shares movieList1 as its visible list and keeps its own copy as the full
			// set for filtering.
			adapter = new complainAdapter1_broker(CompanyComp_List_broker.this, movieList1);

	        complainList.setAdapter(adapter);
	        adapter.notifyDataSetChanged();
	 
		}
		
		
		/**
		 * Posts the toast to the UI thread, so the AsyncTask background methods can call it.
		 */
		private void DisplayMsg(final String str) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					  Toast.makeText(CompanyComp_List_broker.this, str.toString(), Toast.LENGTH_SHORT).show(); }
			});
		}
		   
			/**
			 * Binds complainsol rows to complaincustome views. movieItems is the visible list and
			 * movieItems1 is the unfiltered set that searches rebuild from.
			 */
			public class complainAdapter1_broker extends BaseAdapter {
				
				/**
				 * Both loaders come from AppController. getView fetches them again if they are
				 * null.
				 */
				ImageLoader imageLoader = AppController.getInstance()
						.getImageLoader();
				ImageLoader imageLoader_1 = AppController.getInstance()
						.getImageLoader(); 
				
				private LayoutInflater inflater;
				private List<complainsol> movieItems = new ArrayList<complainsol>();
			    private List<complainsol> movieItems1 = new ArrayList<complainsol>(); 
				  
				/**
				 * movieItems is the caller's list itself, not a copy, so clearing it in filter
				 * also clears the activity's movieList1.
				 */
				public complainAdapter1_broker(CompanyComp_List_broker activity, List<complainsol> movieItems) {
					super();
					this.movieItems = movieItems;
					this.movieItems1 = new ArrayList<complainsol>();
					this.movieItems1.addAll(movieItems);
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

			    /**
			     * Rebuilds the visible list from the full set. For example, "bill" keeps a row
			     * whose complaint type is "Billing" even if its party name does not match. An
			     * empty text restores every row.
			     */
			    public void filter(String charText) {
					charText = charText.toLowerCase(Locale.getDefault());
					// If the full set is empty, it is refilled from the current visible rows
					// before the visible list is cleared.
					if(movieItems1.size() ==0)
					{
						movieItems1.addAll(movieItems);
					}
					movieItems.clear();
					if (charText.length() == 0) {
						movieItems.addAll(movieItems1);
					} else {
						for (complainsol wp : movieItems1) {
							if (wp.getPartyname().toLowerCase(Locale.getDefault())
									.contains(charText) || wp.getC_CMPTYPE().toLowerCase(Locale.getDefault())
									.contains(charText)) {
								movieItems.add(wp);
							} 
						}
					}
					notifyDataSetChanged();
				}

				/**
				 * Fills one row and attaches its click handlers. Each handler captures position
				 * and looks the row up in movieItems when clicked, so it sees the list as it is at
				 * that moment.
				 */
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					RelativeLayout relative;
					if (inflater == null)
						inflater = (LayoutInflater) CompanyComp_List_broker.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Recycled row views are reused as they are. Only their text, images,
					// visibility and listeners are set again below.
					if (convertView == null)
						convertView = inflater.inflate(R.layout.complaincustome, null);
				 if (imageLoader == null){
						imageLoader = AppController.getInstance().getImageLoader();}
					if (imageLoader_1== null){
						imageLoader_1 = AppController.getInstance().getImageLoader();}
					NetworkImageView images = (NetworkImageView) convertView.findViewById(R.id.list_image);
					TextView title = (TextView) convertView.findViewById(R.id.textView1); 
					TextView assign = (TextView) convertView.findViewById(R.id.ASSIGNTO);
					TextView release_date = (TextView) convertView.findViewById(R.id.textView2);
					TextView description = (TextView) convertView.findViewById(R.id.textView3);
					TextView refc=      (TextView) convertView.findViewById(R.id.refc);
					relative=      (RelativeLayout) convertView.findViewById(R.id.relative);
					TextView sub=      (TextView) convertView.findViewById(R.id.sub);
					TextView sol=      (TextView) convertView.findViewById(R.id.sol);
					TextView solun=      (TextView) convertView.findViewById(R.id.solun);
					Button cancleButton=(Button) convertView.findViewById(R.id.cancleButton);
					TextView details_button=(TextView) convertView.findViewById(R.id.details_button);
					TextView code=      (TextView) convertView.findViewById(R.id.refc);
					// Asks for confirmation. YES sends the close request for this row in the
					// background.
					cancleButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String title = "Confirm";
							String msg = "Are you sure you want Close Complain?";

							final AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
							builder.setTitle(title);
							builder.setMessage(msg);
							builder.setIcon(R.drawable.delete);
							builder.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											  P_Code_Can=sharedPref.getString("code", "");
											   C_Status=sharedPref.getString("STATUS", "");
                                            complainsol movie = movieItems.get(position);
											  
											   aa1= movie.getC_CODE();
											   
											    // "mm" is committed before the task starts because
											    // doInBackground reads the complaint code from this
											    // preference, not from the movie field.
											    editor.putString("mm", aa1); 
											    editor.commit(); 

												loadDataAdapter task = new loadDataAdapter();
												// The task keeps the row and the adapter so that
												// onPostExecute can remove that exact object from
												// both lists.
												task.movie = movie;
												task.owner = complainAdapter1_broker.this;
												task.execute(); 
										}  

					                 });
							builder.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											Toast.makeText(getApplicationContext(), "You clicked on NO",
													Toast.LENGTH_SHORT).show();
											dialog.cancel();
										}
									});

							// The buttons are recoloured after show(), because AlertDialog creates
							// its buttons only when the dialog is shown.
							final AlertDialog alert = builder.create();
							alert.show();

							Button nbutton = alert
									.getButton(AlertDialog.BUTTON_NEGATIVE);
							nbutton.setTextColor(Color.parseColor("#f55f20"));
							Button pbutton = alert
									.getButton(AlertDialog.BUTTON_POSITIVE);
							pbutton.setTextColor(Color.parseColor("#f55f20"));
						}
					});
					
				// Tapping the thumbnail opens a dialog without a title and loads the complaint
				// image into it with Glide.
				images.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ImageLoader image = AppController.getInstance().getImageLoader();
							
							Dialog settingsDialog = new Dialog(CompanyComp_List_broker.this);
							settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							settingsDialog.setContentView(R.layout.chequeimage);
							
							ImageView imageview1 = (ImageView) settingsDialog.findViewById(R.id.list_image);
							complainsol movie = movieItems.get(position);
							String cc = movie.getC_IMAGE();
							cc=cc.replace(" ", "%20");
							Glide.with(getApplicationContext()).load(movie.getC_IMAGE()).into(imageview1);
							settingsDialog.show(); 
						}
					});
				
				// Shows who solved the complaint, the solution text and the solution image.
				// Tapping that image opens it full size in a separate dialog.
				details_button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						AlertDialog.Builder a_builder = new AlertDialog.Builder(CompanyComp_List_broker.this);
						 LayoutInflater inflater = getLayoutInflater();
							final View dialogView = inflater.inflate(	R.layout.solution_details, null); 
							a_builder.setView(dialogView);
						
						TextView sub = (TextView) dialogView.findViewById(R.id.sub); 
						ImageView imageView1 = (ImageView) dialogView.findViewById(R.id.list_image_1);
						imageView1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ImageLoader image = AppController.getInstance().getImageLoader();
								
								Dialog settingsDialog = new Dialog(CompanyComp_List_broker.this);
								settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								settingsDialog.setContentView(R.layout.chequeimage);
								
								ImageView	imageview1 = (ImageView) settingsDialog.findViewById(R.id.list_image);

								complainsol movie = movieItems.get(position);
							
								String cc = movie.getS_ImgPath();
								cc=cc.replace(" ", "%20");
								Glide.with(getApplicationContext()).load(movie.getS_ImgPath()).into(imageview1);
								settingsDialog.show();
							}
						});
						
						NetworkImageView solution_image = (NetworkImageView) dialogView.findViewById(R.id.list_image_1);
						
						TextView sol = (TextView) dialogView.findViewById(R.id.sol);
						TextView solun = (TextView) dialogView.findViewById(R.id.solun);
						complainsol movie = movieItems.get(position);
						String cc = movie.getS_ImgPath();
						cc=cc.replace(" ", "%20");
						// Volley loads the solution image with spaces encoded as %20, e.g. "a
						// b.jpg" becomes "a%20b.jpg".
						solution_image.setImageUrl(cc,imageLoader_1);
						sol.setText(movie.getS_SOLVEBY());
						solun.setText(movie.getS_SOLUTION()); 
						a_builder.setView(dialogView)
					             .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					                 public void onClick(DialogInterface dialog, int id) {
					                    
					                 }
					             }); 

					 final AlertDialog alert = a_builder.create();
					 alert.setCanceledOnTouchOutside(false);
						alert.show();
						 Button nbutton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
						 nbutton.setTextColor(Color.parseColor("#f55f20"));
						 Button pbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
						 pbutton.setTextColor(Color.parseColor("#f55f20"));
					}
				});
				// PENDING rows can be closed. ALL rows hide the close button and show the details
				// link. A recycled view keeps the visibility it had before unless one of these
				// branches changes it.
				if (radiostring.equals("PENDING")) {
					cancleButton.setVisibility(View.VISIBLE); } 
					else if (radiostring.equals("ALL")) 
					{
						cancleButton.setVisibility(View.GONE); 
						details_button.setVisibility(View.VISIBLE);
					} 
                
					complainsol m = movieItems.get(position);
					// Spaces in the complaint image URL are encoded as %20 before Volley loads the
					// thumbnail.
					images.setImageUrl(m.getC_IMAGE().replace(" ", "%20"),imageLoader);
					NetworkImageView img=      (NetworkImageView) convertView.findViewById(R.id.list_image1);	 
					// Data filling
					title.setText(m.getPartyname());
					assign.setText(m.getC_ASSIGNTO());
					release_date.setText(m.getC_DATE());
					description.setText(m.getC_DESCRIPTION());
					refc.setText(m.getC_REFNO());
					sub.setText(m.getC_CMPTYPE());
					sol.setText(m.getS_SOLVEBY());
					solun.setText(m.getS_SOLUTION());
					code.setText(m.getC_CODE());
					return convertView;
					
			}

		  }
		/**
		 * Sends CloseComplaints for the code stored under "mm" while a progress dialog is shown.
		 */
		private class loadDataAdapter extends AsyncTask<Void, Void, String> {
			 String Str ="";
			 complainsol movie;
			 complainAdapter1_broker owner;
			 /**
			  * Set only when the SOAP call returns without an exception. onPostExecute removes the
			  * row only in that case.
			  */
			 boolean closed;
			 private SpotsDialog pDialog; 
			 
			 @Override
			 protected void onPreExecute() { 
				 pDialog = new SpotsDialog(CompanyComp_List_broker.this, R.style.Custom); 
			 pDialog.show(); 

			 }
			 
			 @Override
			 protected void onPostExecute(String result) {
			  super.onPostExecute(result); 
			  pDialog.dismiss();  
			  // The row is removed from both lists, so it does not come back when a later search
			  // rebuilds from movieItems1.
			  if (closed) {
				  owner.movieItems1.remove(movie);
				  owner.movieItems.remove(movie);
				  owner.notifyDataSetChanged();
				  Toast.makeText(CompanyComp_List_broker.this,
						  "Cancel Complain", Toast.LENGTH_SHORT).show();
			  }
			 }
			 @Override
			 protected String doInBackground(Void... arg0) {  
			  
			  try {   
				  editor = sharedPref.edit(); 
				   // Gets the code the YES handler committed just before this task started.
				   String aa=sharedPref.getString("mm", "");
			   StringBuffer sb = new StringBuffer()
               .append("{"). append("\""). append("C_CODE "). append("\""). 
               append(":"). append("\""+aa+"\""). 
               append("}"); 
			    
				SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "CloseComplaints");
				
				// Only the plain code is sent as "compcode".
				request.addProperty("compcode",aa);
				
				Log.e("json", request.toString());
				
				Object response = CallSoap.doAction(request, "CloseComplaints");
				Str = response.toString();
				// Any response counts as success. Its text is returned but not checked.
				closed = true;
				return Str;
			} catch (Exception e) {
				// On failure the message is shown as a toast and closed stays false, so the list
				// is left unchanged.
				DisplayMsg(String.valueOf(e.getMessage()));
				Log.e("error", String.valueOf(e.getMessage()));
			}
			  return Str;
			 }   
			}
		

		/**
		 * Sends a solution built from fields aa, cc and dd as a JSON-like string to the
		 * AddSolution SOAP action, then goes back to the grid screen on success.
		 */
		private class companysol extends AsyncTask<Void, Void, String> {
			 String Str ="";
			 private SpotsDialog pDialog; 
			 
			 @Override
			 protected void onPreExecute() { 
			 pDialog = new SpotsDialog(CompanyComp_List_broker.this, R.style.Custom); 		
			 pDialog.show(); 

			 }
			 
			 @Override
			 protected void onPostExecute(String result) {
			  super.onPostExecute(result); 
			  pDialog.dismiss();  
			  // Only the exact reply "Save Successfully" closes this screen. Any other reply keeps
			  // the user here after the toast.
			  if(Str.equals("Save Successfully"))
			  {
				  Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);  
	    			finish();
	    			startActivity(i); 
	    			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
			  }
			  
			 }
			 @Override
			 protected String doInBackground(Void... arg0) {  
			  
			  try {  
			   
			   // The values are inserted without escaping, so a quote inside aa, cc or dd becomes
			   // part of the string structure.
			   StringBuffer sb = new StringBuffer()
			    
			   .append("{"). append("\""). append("S_compcode "). append("\""). 
               append(":"). append("\""+aa+"\""). 
               append(","). append("\""). append("S_solution "). append("\""). 
               append(":"). append("\""+cc+"\""). 
               append(","). append("\""). append("S_Solveby "). append("\""). 
               append(":"). append("\""+dd+"\""). 
               append("}"); 
			   
				SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "AddSolution");
				
				request.addProperty("solutiondtl",sb.toString()); 
				
				Log.e("json", request.toString());
				
				Object response = CallSoap.doAction(request, "AddSolution");
				Str = response.toString();
				DisplayMsg(Str);
				Log.e("msg", Str);
				return Str; 
			} catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
				Log.e("error", e.getMessage().toString());
			}
			  return Str;
			 }   
			}
		/**
		 * Back always finishes this screen and starts GridViewExampleActivity with a slide
		 * animation, rather than returning to the previous task entry.
		 */
		@Override
		public void onBackPressed() {
			Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);        	
			finish();        	
			startActivity(i);   
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
	  }
