/*
 * Loads the unpaid invoices of the party saved under pref newwel, shows them with their total, and
 * lets the user move on to Cheque. onCreate reads the party, wires the spinner and the Pay button,
 * then starts filldata, which fetches the party's FR names and sets them as the spinner's adapter.
 * Once laid out, the spinner selects an item; that selection is stored in getrvalue and starts
 * loadfunction. loadfunction fetches the pending bills for party and getrvalue, replaces invoices,
 * binds InvoiceAdapter and writes sum() into the total view. invoices is only swapped on the main
 * thread, after a load finishes.
 */
package newtech.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalor.androidindexbar.IndexBar;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.PaymentParty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment info for the party picked in IndexBar (pref dashboard=info, party name in pref newwel):
 * its unpaid invoices (Ftype=FRBill&billlocat=PENDING for the FR chosen from Ftype=GetPartyfrList)
 * as PaymentParty rows, with their total unpaid. "Pay" goes on to Cheque, which records the
 * cheque for the same party (it reads prefs newwel and brname).
 */
public class PartyInvoicesPay extends Activity {
	TextView outputparty, total;
	Spinner spinnerOsversions;
	ListView lv;
	Button pay;
	SharedPreferences sharedPref;
	/**
	 * party is read once in onCreate and used by both tasks; getrvalue holds the FR name last
	 * chosen in the spinner and is sent as brname.
	 */
	String party, getrvalue;
	/**
	 * Filled on filldata's background thread and handed to the spinner adapter only afterwards, in
	 * onPostExecute.
	 */
	ArrayList<String> namessp1 = new ArrayList<String>();
	/**
	 * Replaced whole by each loadfunction result and never appended to, so switching FR never
	 * mixes the rows of two FRs.
	 */
	List<PaymentParty> invoices = new ArrayList<PaymentParty>();

	@Override
	public void onBackPressed() {
		// Back goes to IndexBar explicitly; finish() removes this screen so it is not left on the
		// back stack under IndexBar.
		Intent i = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partyinvoicespay);
		outputparty = (TextView) findViewById(R.id.outputparty);
		total = (TextView) findViewById(R.id.total);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
		lv = (ListView) findViewById(R.id.listinvoices);
		pay = (Button) findViewById(R.id.pay);

		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		// Empty when the pref is missing, and both requests are then sent with an empty party
		// value.
		party = sharedPref.getString("newwel", "");
		outputparty.setText(party);

		spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each selection starts a new loadfunction for that FR, including the first
				// selection made after filldata sets the adapter.
				getrvalue = (String) spinnerOsversions.getSelectedItem();
				new loadfunction().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Cheque.class);
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
			}
		});

		new filldata().execute();
	}

	/** The FRs of the party, for the spinner; choosing one loads its invoices. */
	private class filldata extends AsyncTask<Void, Void, Void> {
		String error;

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jp = new JSONParser();
			// Only spaces and ampersands are escaped, as %20 and %26, so a name such as "A & B"
			// stays one query value; other characters are sent as they are.
			JSONObject json = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=GetPartyfrList&partyname="
					+ party.replace(" ", "%20").replace("&", "%26"));
			try {
				JSONArray jarray = json.getJSONArray("GetPartyfrList");
				for (int i = 0; i < jarray.length(); i++) {
					namessp1.add(jarray.getJSONObject(i).getString("frname").trim());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The message is kept and shown later, and any FR names parsed before the failure
				// still reach the spinner.
				error = e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (error != null) {
				Toast.makeText(PartyInvoicesPay.this, error, Toast.LENGTH_SHORT).show();
			}
			// With no FR names the spinner has no items, nothing is selected, and loadfunction
			// never runs, so the list and total stay empty.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(PartyInvoicesPay.this,
					android.R.layout.simple_spinner_item, namessp1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerOsversions.setAdapter(adapter);
		}
	}

	/** The party's pending bills for the chosen FR. */
	private class loadfunction extends AsyncTask<Void, Void, String> {
		List<PaymentParty> rows = new ArrayList<PaymentParty>();

		@Override
		protected String doInBackground(Void... params) {
			JSONParser jp = new JSONParser();
			// The FR name has only its spaces escaped, unlike the party.
			JSONObject json = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=FRBill&andid="
					+ party.replace(" ", "%20").replace("&", "%26") + "&billlocat=PENDING&brname="
					+ getrvalue.replace(" ", "%20"));
			try {
				JSONArray jarray = json.getJSONArray("FRBill");
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonObject = jarray.getJSONObject(i);
					PaymentParty row = new PaymentParty();
					row.settxtInv(jsonObject.getString("sal_code"));
					row.setinvdt(jsonObject.getString("date"));
					row.settxtType(jsonObject.getString("Ftype"));
					row.settxtNet(jsonObject.getString("sal_netamt"));
					row.settxtCr(jsonObject.getString("sal_paidamt"));
					row.settxtUnpaid(jsonObject.getString("pending"));
					row.settxtInt(jsonObject.getString("datediff"));
					rows.add(row);
				}
			} catch (JSONException e) {
				// Rows parsed before the failure stay in rows, and onPostExecute still shows them
				// next to the toast.
				return e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(PartyInvoicesPay.this, error, Toast.LENGTH_SHORT).show();
			}
			// The new list is bound through a new adapter, so the list view and sum() both read
			// this load's rows.
			invoices = rows;
			lv.setAdapter(new InvoiceAdapter(PartyInvoicesPay.this, invoices));
			total.setText(sum());
		}
	}

	/** Sum of the unpaid amounts of all rows, to two decimals. */
	private String sum() {
		double amt = 0;
		for (PaymentParty row : invoices) {
			try {
				amt += Double.parseDouble(row.gettxtUnpaid());
			} catch (NumberFormatException e) {
				// rows with a non-numeric amount are left out
			}
		}
		// Rounds to cents: 1234.567 times 100 is 123456.7, which rounds to 123457, giving
		// "1234.57". Whole sums keep one decimal, so 4000 plus 2500 gives "6500.0".
		return String.valueOf(Math.round(amt * 100) / 100.0);
	}

	/** One invoice per row: invoice no, date, type, net, paid, unpaid and days. */
	private class InvoiceAdapter extends ArrayAdapter<PaymentParty> {
		InvoiceAdapter(Context context, List<PaymentParty> list) {
			// The resource id is 0 because getView inflates its own row layout.
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list hands one in, and inflates a new row only when
			// it does not.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.partyinvoicespay_row, parent, false);
			}
			PaymentParty row = getItem(position);
			((TextView) convertView.findViewById(R.id.invno)).setText(row.gettxtInv());
			((TextView) convertView.findViewById(R.id.invdate)).setText(row.gettxtDate());
			((TextView) convertView.findViewById(R.id.invtype)).setText(row.gettxtType());
			((TextView) convertView.findViewById(R.id.invnet)).setText(row.gettxtNet());
			((TextView) convertView.findViewById(R.id.invcr)).setText(row.gettxtCr());
			((TextView) convertView.findViewById(R.id.invunpaid)).setText(row.gettxtUnpaid());
			((TextView) convertView.findViewById(R.id.invdays)).setText(row.gettxtInt());
			return convertView;
		}
	}
}
