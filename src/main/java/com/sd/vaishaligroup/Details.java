/*
 * Shows one dispatch slip and can share it as a PDF. onCreate reads the slip id and two image URLs
 * from the launching intent, loads the images through the shared Volley ImageLoader and starts
 * loadfunction. loadfunction fetches the slip's rows as JSON, fills the header text views from the
 * row fields and binds the item rows to the list, with two summed totals. The share button
 * captures the llScroll layout as a bitmap, and createPdf scales it to the screen size and writes
 * it as a one-page PDF to external storage. The share intent is sent only when pdfWritten says
 * that write succeeded, and DownloadFile is a separate task that saves a URL into a named file on
 * external storage.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newtech.payment.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends Activity {
	ListView lv;
	SimpleAdapter sm;
	/**
	 * Header values for the slip; the row loop assigns them on every row, so the text views end up
	 * showing the last row's values.
	 */
	String slip, partycode, partyname, orderno, orderdate, frname,
			frbrand, mobile, fraddress, pother, pddress, Imane1, Imane2,
			imgcus, imgsign;
	TextView ono, odt, fname, mob, ad, padd, pcode, pname, slipno, brand,
			fradd, total, totcr, totdb;
	int s1, s2, s3;
	NetworkImageView n2, n3;
	/**
	 * The layout captured as an image for the PDF; its current width and height set the size of
	 * the captured bitmap.
	 */
	private LinearLayout llScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slipdetails);
		llScroll = (LinearLayout) findViewById(R.id.llScroll);
		// The permission request is asynchronous, so onCreate carries on without waiting for the
		// user's answer.
		ActivityCompat.requestPermissions(Details.this,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		ImageButton b1 = (ImageButton) findViewById(R.id.shared);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("size", " " + llScroll.getWidth() + "  "
						+ llScroll.getWidth());
				// Captures the layout into the bitmap field first; createPdf reads and rescales
				// that field, so this must run before it.
				bitmap = MarkVisit_Display_Report_Admin.loadBitmapFromView(
						llScroll, llScroll.getWidth(), llScroll.getHeight());
				createPdf();
				// Points at pdfVisitRpt.pdf in the external storage directory, the same file name
				// that createPdf writes.
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "pdfVisitRpt.pdf"));
				// pdfWritten is set by the createPdf call just above, so a failed write leaves it
				// false and nothing is shared.
				if (!uri.equals("") && pdfWritten) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("application/pdf");
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(shareIntent);
				}
			}
		});
		// The launching intent supplies the slip number under "slipid" and the signature and
		// customer image URLs under "sign" and "cuspic".
		Intent inets = getIntent();
		lv = (ListView) findViewById(R.id.listledger);
		slip = inets.getStringExtra("slipid");
		imgsign = inets.getStringExtra("sign");
		imgcus = inets.getStringExtra("cuspic");
		pname = (TextView) findViewById(R.id.textView2);
		pcode = (TextView) findViewById(R.id.textView5);
		padd = (TextView) findViewById(R.id.textView3);
		ono = (TextView) findViewById(R.id.textView11);
		odt = (TextView) findViewById(R.id.textView12);
		fname = (TextView) findViewById(R.id.textView13);
		mob = (TextView) findViewById(R.id.textView7);
		ad = (TextView) findViewById(R.id.textView14);
		brand = (TextView) findViewById(R.id.textView17);
		fradd = (TextView) findViewById(R.id.textView19);
		slipno = (TextView) findViewById(R.id.textView18);
		total = (TextView) findViewById(R.id.total);
		totcr = (TextView) findViewById(R.id.totalcr);
		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		slipno.setText(slip);
		n2 = (NetworkImageView) findViewById(R.id.list_image);
		n3 = (NetworkImageView) findViewById(R.id.list_image2);
		// NetworkImageView fetches each URL through the shared loader and shows the image when it
		// arrives.
		n2.setImageUrl(imgsign, imageLoader);
		n3.setImageUrl(imgcus, imageLoader);
		new loadfunction().execute();
	}

	/**
	 * All the work happens in onPreExecute, which runs on the UI thread, so the fetch, parsing and
	 * view updates all happen there; doInBackground does nothing.
	 */
	private class loadfunction extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			List<Map<String, String>> movieList1 = new ArrayList<Map<String, String>>();
			try {
				JSONParser jsonParser = new JSONParser();

				// The request URL is shorturl plus the slipfulldeatils query and the slip number;
				// a null slip is appended as the text "null" by string concatenation.
				JSONObject jsonObject = jsonParser
						.getJSONFromUrl(jsonParser.shorturl
								+ "/GetPartyList.aspx?Ftype=slipfulldeatils&slipno="
								+ slip);
				try {
					// A missing "slipfulldeatils" key throws JSONException, which the inner catch
					// shows as a toast; if jsonObject is null the NullPointerException goes to the
					// outer catch instead.
					JSONArray movies = jsonObject
							.getJSONArray("slipfulldeatils");
					// t sums DISP_QTY and t1 sums I_YARN5 over all rows; with no rows both stay 0.
					float t = 0, t1 = 0;

					for (int i = 0; i < movies.length(); i++) {

						JSONObject entry = movies.getJSONObject(i);
						Map<String, String> movies111 = new HashMap<String, String>();
						partyname = entry.getString("P_Name");
						partycode = entry.getString("P_Code");
						pddress = entry.getString("P_OAdd1");
						orderno = entry.getString("T_CODE");
						orderdate = entry.getString("DISP_DT");
						frname = entry.getString("Br_Name");
						mobile = entry.getString("P_MOBILE");
						pother = entry.getString("P_Other2");
						frbrand = entry.getString("BM_NAME");
						fraddress = entry.getString("BR_ADD1");
						// Keys "a" to "f" line up with the from1 array below, which maps them in
						// order onto the text views t1 to t6 of each list row.
						movies111.put("a", entry.getString("I_CODE"));
						movies111.put("b", entry.getString("I_NAME1"));
						movies111.put("c", entry.getString("I_HSN"));
						movies111.put("d", entry.getString("MRP"));
						movies111.put("e", entry.getString("DISP_QTY"));
						movies111.put("f", entry.getString("I_YARN5"));
						// A value that is not a number throws NumberFormatException, which is not
						// a JSONException and so is caught by the outer catch.
						t = t + Float.parseFloat(entry.getString("DISP_QTY"));
						t1 = t1 + Float.parseFloat(entry.getString("I_YARN5"));

						movieList1.add(movies111);
					}
					String[] from1 = { "a", "b", "c", "d", "e", "f" };

					int[] to1 = { R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5,
							R.id.t6 };
					sm = new SimpleAdapter(Details.this, movieList1,
							R.layout.customtextdetails, from1, to1);
					// Rounds to two decimals: for a total of 7.456, 7.456 * 100 = 745.6 rounds to
					// 746, and 746 / 100 gives 7.46.
					total.setText(String.valueOf(Math.round(t * 100d) / 100d));
					totcr.setText(String.valueOf(Math.round(t1 * 100d) / 100d));
					lv.setAdapter(sm);
					pname.setText(partyname);
					pcode.setText(partycode);
					padd.setText(pddress);
					ono.setText(orderno);
					odt.setText(orderdate);
					fname.setText(frname);
					mob.setText(mobile);
					brand.setText(frbrand);
					fradd.setText(fraddress);
					// An empty P_Other2 leaves the field blank; any other value is shown in
					// parentheses, for example "(B)".
					if (pother.equals("")) {
						ad.setText("");
					} else {
						ad.setText("(" + pother + ")");
					}
				} catch (JSONException e) {
					DisplayMsg(e.getMessage().toString());
				}
			} catch (Exception e) {

				// A toast appears only when the exception has a message; otherwise the failure is
				// silent.
				if (e.getMessage() != null)
					DisplayMsg(e.getMessage().toString());

			}
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
		}

		@Override
		protected Void doInBackground(Void... paramArrayOfVoid) {

			return null;
		}

	}

	/**
	 * Posts the toast through runOnUiThread, so it can be called from any thread.
	 */
	private void DisplayMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Details.this, msg.toString(), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Set by the share click handler and replaced by createPdf with the scaled copy.
	 */
	private Bitmap bitmap;
	/**
	 * createPdf resets this to false before each write and sets it true only after the file is
	 * written and closed.
	 */
	private boolean pdfWritten;
	private String PDFurl;
	private String Mainurl;
	private String pcode1;

	/**
	 * Builds a one-page PDF from the captured bitmap at the screen's pixel size, saves it to a
	 * fixed path and sets pdfWritten to report success.
	 */
	private void createPdf() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Page width and height are taken directly from the display's pixel counts, so the page
		// matches the screen's aspect ratio, not the captured layout's.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		float hig = displaymetrics.heightPixels;
		float wid = displaymetrics.widthPixels;

		int convertHighet = (int) hig, convertWidth = (int) wid;

		// Define the pdfDocument and pageInfo variable
		// and specify the pageNumber for the PDF file
		PdfDocument document = new PdfDocument();

		// Here we specify the height and width
		// of the pdf page
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
				convertWidth, convertHighet, 1).create();

		// Enable the pdf content to start writing on it
		PdfDocument.Page page = document.startPage(pageInfo);
		Canvas canvas = page.getCanvas();
		Paint paint = new Paint();
		// Fills the whole page with the default paint before the bitmap is drawn over it.
		canvas.drawPaint(paint);

		// Scales the capture to the full page, stretching it if the layout's aspect ratio differs
		// from the screen's; filtering smooths the result.
		bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet,
				true);

		// Draw the captured bitmap onto the page canvas
		paint.setColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);

		// Finish the page
		document.finishPage(page);

		// The same fixed path is used every time, so each share overwrites the previous PDF.
		String targetPdf = "/sdcard/pdfVisitRpt.pdf";
		File filePath = new File(targetPdf);
		pdfWritten = false;
		try {

			// After creating the pdf file we write
			// the pdf file to storage
			FileOutputStream out = new FileOutputStream(filePath);
			// The finally block closes the stream even if writeTo throws; pdfWritten becomes true
			// only after both writeTo and close succeed.
			try {
				document.writeTo(out);
			} finally {
				out.close();
			}
			pdfWritten = true;

		} catch (IOException e) {
			// On failure the error is shown in a toast, and the document is still closed below.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Something wrong: " + e.toString(), Toast.LENGTH_LONG)
					.show();
		}

		// Close the document
		document.close();
		// Stops before the success toast when the write failed.
		if (!pdfWritten)
			return;

		// Here we show the toast message
		// once the pdf is written
		Toast.makeText(getApplicationContext(), "PDF of Scroll is created!!!",
				Toast.LENGTH_SHORT).show();

		openGeneratedPDF();

	}

	private void openGeneratedPDF() {
		File file = new File("/sdcard/pdfVisitRpt.pdf");
		if (file.exists()) {

			// Build a view intent for the pdf file
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setDataAndType(Uri.fromFile(file), "application/pdf");

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		}
	}

	/**
	 * params[0] is the download URL and params[1] the file name; the file goes in the
	 * SD_VAISHALI_GROUP_Oust folder under external storage.
	 */
	public static class DownloadFile extends AsyncTask<String, Void, Void> {

		private String saveFileName = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			String downloadUrl = params[0];
			saveFileName = params[1];
			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			File folder = new File(extStorageDirectory,
					"SD_VAISHALI_GROUP_Oust");
			// mkdir returns false if the folder already exists or cannot be made; the result is
			// ignored and the code goes on either way.
			folder.mkdir();

			File pdfFile = new File(folder, saveFileName);

			try {
				// Creates an empty target file if none exists; an IOException is only printed, and
				// the download is still attempted.
				pdfFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Hands the URL and target file to FileDownloader.downloadFile on this background
			// thread.
			FileDownloader.downloadFile(downloadUrl, pdfFile);
			return null;
		}

	}
}
