/*
 * Lists orders that can be cancelled over a date window and sends the ticked ones to a SOAP call.
 * getdata first looks up the branch name for this device's ANDROID_ID. It then fetches order rows
 * for that branch and window as JSON, fills mExampleList and binds a fresh adapter to that same
 * list. Each row's checkbox writes its state into the list item itself, so the cancel button can
 * walk mExampleList, build a JSON array of the ticked rows and reload the list when the reply is a
 * success. The date icons open pickers whose results rewrite one field and reload at once.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;
import com.vg.help.canclesubclass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class cancleorder extends Activity
{
	/**
	 * Opened writable in onCreate and closed in onDestroy.
	 */
	SQLiteDatabase db;
	InteractiveListViewAdapter adapter;
	ListView listView;
	EditText startDateInput, endDateInput, orderNumberInput;
	Button goButton, cancelButton, cancelAllButton;
	/**
	 * brname is set by getdata's registration lookup and reused in every cancel payload. startDate
	 * and endDate hold the current window as yyyy-MM-dd, shared by the Go button, both pickers and
	 * the reload after a cancel.
	 */
	String brname, startDate, endDate;
	DbHelper dbHelper;
	int cur = 0;
	ImageView startDateIcon, endDateIcon;
	StringBuilder dateText, startDateText;
	/**
	 * Holds the rows now shown. getdata swaps in a new list and hands that same list to a new
	 * adapter, so the cancel button reads the very items whose checked flags the checkboxes set.
	 */
	ArrayList<canclesubclass> mExampleList = new ArrayList<canclesubclass>();
	/**
	 * Both pickers open on year, month and day, and whichever picker fired last overwrites them.
	 * month is 0-based, as in Calendar.
	 */
	private int year;
	private int month;
	private int day;
	private int todayDay;

	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;

	@Override
	protected void onDestroy()
	{
		db.close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Goes to the grid screen instead of the default back. overridePendingTransition follows
		// finish and startActivity so the slide animation applies to this switch.
		Intent intent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canclelist);
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		listView = (ListView) findViewById(R.id.canclelistview);
		orderNumberInput = (EditText) findViewById(R.id.inputordernotpick);
		cancelButton = (Button) findViewById(R.id.cnbt1);
		cancelAllButton = (Button) findViewById(R.id.cnallbt2);
		goButton = (Button) findViewById(R.id.Godate);
		startDateInput = (EditText) findViewById(R.id.startdate);
		endDateInput = (EditText) findViewById(R.id.enddate);
		startDateIcon = (ImageView) findViewById(R.id.date1);
		endDateIcon = (ImageView) findViewById(R.id.date2);
		// Go reloads from whatever text is in the two fields. That text must parse as yyyy-MM-dd
		// in getdata, otherwise the error message is shown as a toast.
		goButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				endDate = endDateInput.getText().toString();
				startDate = startDateInput.getText().toString();
				getdata(startDate, endDate);
			}
		});

		// todayDay equals day here, but it stays fixed while day follows later picks.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		todayDay = c.get(Calendar.DAY_OF_MONTH);
		dateText = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");
		// The Date(int, int, int) constructor takes the year minus 1900 and a 0-based month, so
		// year Y with month index 2 and day 5 means the 5th of March of Y.
		Date s1 = new Date(year - 1900, month, day);
		Date s = new Date(year - 1900, month, todayDay);

		// The start field shows the first of the month, the end field shows today
		endDate = DateFormat.format("yyyy-MM-dd", new Date(year - 1900, month, 1)).toString();
		startDate = DateFormat.format("yyyy-MM-dd", s).toString();
		// Here endDate holds the first of the month and startDate holds today, so they go into the
		// fields crosswise. Re-reading the fields just below leaves startDate as the first of the
		// month and endDate as today before the first load.
		startDateInput.setText(endDate);
		endDateInput.setText(startDate);
		// Wires the date icons to their pickers before the first load.
		addListenerOnButton();
		startDate = startDateInput.getText().toString();
		endDate = endDateInput.getText().toString();
		getdata(startDate, endDate);

		cancelButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// If nothing is ticked, the payload is just [] and it is still sent.
				StringBuffer buffer = new StringBuffer();
				buffer.append("[");
				for (int i = 0; i <= mExampleList.size() - 1; i++)
				{

					canclesubclass items1 = mExampleList.get(i);
					if (items1.isChecked())
					{
						// Shows each ticked row's T_Code as it is collected.
						Toast.makeText(getApplicationContext(), items1.getorder1(), Toast.LENGTH_LONG).show();

						// Each ticked row becomes {"tsm_code": order1, "tsm_karname": order4,
						// "brname": ...}, order1 being T_Code and order4 I_CODE.
						// rows after the first are separated by a comma
						if (buffer.length() > 1)
							buffer.append(",");
						buffer.append("{");
						buffer.append("\"tsm_code\"");
						buffer.append(":");
						buffer.append("\"" + items1.getorder1() + "\"");
						buffer.append(",");

						buffer.append("\"tsm_karname\"");
						buffer.append(":");
						buffer.append("\"" + items1.getorder4() + "\"");
						buffer.append(",");

						buffer.append("\"brname\"");
						buffer.append(":");
						buffer.append("\"" + brname + "\"");
						buffer.append("}");

					}
				}
				// the list is closed and sent once, after every row has been looked at
				buffer.append("]");
				// The whole array goes as one string property named canclename, and the reply text
				// decides what happens next.
				SoapObject Request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "cancleorder");
				Request.addProperty("canclename", buffer.toString());
				String res1 = CallSoap.doAction(Request, "cancleorder").toString();
				Toast.makeText(getApplicationContext(), res1, Toast.LENGTH_LONG).show();
				// Only the exact reply Save Successfully reloads the list. Any other reply,
				// including the one for an empty selection, shows the select-at-least-one message
				// after the reply itself.
				if (res1.equals("Save Successfully"))
				{
					try
					{

						// Clearing and notifying empties the view at once. getdata then builds a
						// new list and adapter, which also drops every ticked flag.
						mExampleList.clear();
						mExampleList.removeAll(mExampleList);
						adapter.notifyDataSetChanged();
						getdata(startDate, endDate);
					} catch (Exception e)
					{
						Toast.makeText(getApplicationContext(), e.getMessage() + "clear", Toast.LENGTH_LONG).show();
					}
				} else
				{
					Toast.makeText(getApplicationContext(), "Please select atleast one", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * Runs two requests in turn on the calling thread: the registration lookup sets brname, then
	 * the order query uses it. Failures are shown as toasts. mExampleList is replaced with an
	 * empty list before the order request, but the adapter is replaced only once every row parses.
	 */
	public void getdata(String startDate, String endDate)
	{
		final String KEY_NAME = "name";
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		try
		{
			JSONParser jsonparser = new JSONParser();
			// The device's ANDROID_ID keys the lookup. If andreg holds several entries the last
			// name wins; if it is empty, brname keeps its previous value.
			String url = jsonparser.shorturl+"/GetPartyList.aspx?Ftype=GetRegDetail&andid="+android_id; 
			JSONObject jos = jsonparser.getJSONFromUrl(url);

			try {
				JSONArray js = jos.getJSONArray("andreg");

				for (int i = 0; i < js.length(); i++) {
					JSONObject js_inside = js.getJSONObject(i);
					brname = js_inside.getString(KEY_NAME);
				}

			} catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
			}
		} catch (Exception e) {
			DisplayMsg(e.getMessage().toString());
		}

		try
		{

			mExampleList = new ArrayList<canclesubclass>();

			final String KEY_T_CODE = "T_Code";
			final String KEY_T_DATE = "T_Date";
			final String KEY_P_NAME = "P_Name";
			final String KEY_I_CODE = "I_CODE";
			final String KEY_I_NAME = "I_Name";
			final String KEY_ORDQTY = "Ordqty";
			final String KEY_PNDQTY = "PndQty";
			final String KEY_STRUSER = "Struser";
			final String KEY_DT = "dt";
			String brname1;
			// Only spaces and ampersands are escaped in the branch name, so A & B becomes
			// A%20%26%20B.
			brname1 = brname.replace(" ", "%20");
			brname1 = brname1.replace("&", "%26");
			
			// The window sent runs from the start field's date to the end field's, both yyyy-MM-dd.
			Date s1 = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
			Date s2 = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
			String finalevdate = DateFormat.format("MM/dd/yyyy", s2).toString();
			String finalstdate = DateFormat.format("MM/dd/yyyy", s1).toString();

			JSONParser jsonparser = new JSONParser();

			String url = jsonparser.shorturl+"/GetPartyList.aspx?Ftype=frordercancle&fbrname="+brname1+"&date1="+finalstdate+"&date2="+finalevdate; 
			JSONObject jos = jsonparser.getJSONFromUrl(url);

			try
			{
				JSONArray js = jos.getJSONArray("frordercancle");

				// Each element must carry all nine keys. A missing key throws JSONException, which
				// skips the adapter update and shows the message.
				for (int i = 0; i < js.length(); i++)
				{
					JSONObject js_inside = js.getJSONObject(i);
					final canclesubclass mExampleRow = new canclesubclass();
					mExampleRow.setorder1(js_inside.getString(KEY_T_CODE));
					mExampleRow.setorder2(js_inside.getString(KEY_T_DATE));
					mExampleRow.setorder3(js_inside.getString(KEY_P_NAME));
					mExampleRow.setorder4(js_inside.getString(KEY_I_CODE));
					mExampleRow.setorder5(js_inside.getString(KEY_I_NAME));
					mExampleRow.setorder6(js_inside.getString(KEY_ORDQTY));
					mExampleRow.setorder7(js_inside.getString(KEY_PNDQTY));
					mExampleRow.setorder8(js_inside.getString(KEY_STRUSER));
					mExampleRow.setorder9(js_inside.getString(KEY_DT));
					mExampleList.add(mExampleRow);
				}

				// The adapter keeps a reference to this same list, which the checkbox listeners
				// update and the cancel button reads.
				adapter = new InteractiveListViewAdapter(cancleorder.this, mExampleList);
				listView.setAdapter(adapter);
			} catch (JSONException e)
			{
				DisplayMsg(e.getMessage().toString());
			}
		} catch (Exception e)
		{
			DisplayMsg(e.getMessage().toString());
		}
	}

	/**
	 * Binds each canclesubclass to a row of nine text fields and a checkbox. The tick is kept on
	 * the item rather than on the view, so it survives view recycling.
	 */
	private class InteractiveListViewAdapter extends ArrayAdapter<canclesubclass>
	{
		private final Activity context;

		private final ArrayList<canclesubclass> list;

		public InteractiveListViewAdapter(Activity context, ArrayList<canclesubclass> list)
		{
			super(context, R.layout.cancleorder, list);
			this.context = context;
			this.list = list;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// A row view is inflated only when ListView has none to reuse. Its holder caches the
			// child views, and the click listener is attached once here.
			if (view == null)
			{
				LayoutInflater inflator = context.getLayoutInflater();
				view = inflator.inflate(R.layout.cancleorder, null);

				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.order1 = (TextView) view.findViewById(R.id.order1);
				viewHolder.order2 = (TextView) view.findViewById(R.id.order2);
				viewHolder.order3 = (TextView) view.findViewById(R.id.order3);
				viewHolder.order4 = (TextView) view.findViewById(R.id.order4);
				viewHolder.order5 = (TextView) view.findViewById(R.id.order5);
				viewHolder.order6 = (TextView) view.findViewById(R.id.order6);
				viewHolder.order7 = (TextView) view.findViewById(R.id.order7);
				viewHolder.order8 = (TextView) view.findViewById(R.id.order8);
				viewHolder.order9 = (TextView) view.findViewById(R.id.order9);
				viewHolder.canclecheckBox = (CheckBox) view.findViewById(R.id.orderca);

				// Each child is tagged with its row's item. The checkbox listener reads the tag at
				// click time, so it acts on whichever item the view is bound to then.
				viewHolder.order1.setTag(list.get(position));
				viewHolder.order2.setTag(list.get(position));
				viewHolder.order3.setTag(list.get(position));
				viewHolder.order4.setTag(list.get(position));
				viewHolder.order5.setTag(list.get(position));
				viewHolder.order6.setTag(list.get(position));
				viewHolder.order7.setTag(list.get(position));
				viewHolder.order8.setTag(list.get(position));
				viewHolder.order9.setTag(list.get(position));
				viewHolder.canclecheckBox.setTag(list.get(position));
				// Copies the new checked state into the tagged item.
				viewHolder.canclecheckBox.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						CheckBox cb = (CheckBox) v;
						canclesubclass canclesubclass = (canclesubclass) cb.getTag();
						canclesubclass.setChecked(cb.isChecked());
					}
				});

				view.setTag(viewHolder);
			} else
			{
				((ViewHolder) view.getTag()).canclecheckBox.setTag(list.get(position));
				((ViewHolder) view.getTag()).order1.setTag(list.get(position));
				((ViewHolder) view.getTag()).order2.setTag(list.get(position));
				((ViewHolder) view.getTag()).order3.setTag(list.get(position));
				((ViewHolder) view.getTag()).order4.setTag(list.get(position));
				((ViewHolder) view.getTag()).order5.setTag(list.get(position));
				((ViewHolder) view.getTag()).order6.setTag(list.get(position));
				((ViewHolder) view.getTag()).order7.setTag(list.get(position));
				((ViewHolder) view.getTag()).order8.setTag(list.get(position));
				((ViewHolder) view.getTag()).order9.setTag(list.get(position));

			}

			// On reuse the tags were moved to the current item above, so setting the checkbox from
			// isChecked restores this row's tick. setChecked does not fire the click listener, so
			// restoring the tick does not write anything back.
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.order1.setText(list.get(position).getorder1());
			holder.canclecheckBox.setChecked(list.get(position).isChecked());
			holder.order2.setText(list.get(position).getorder2());
			holder.order3.setText(list.get(position).getorder3());
			holder.order4.setText(list.get(position).getorder4());
			holder.order5.setText(list.get(position).getorder5());
			holder.order6.setText(list.get(position).getorder6());
			holder.order7.setText(list.get(position).getorder7());
			holder.order8.setText(list.get(position).getorder8());
			holder.order9.setText(list.get(position).getorder9());

			return view;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip repeated findViewById.
	 */
	static class ViewHolder
	{
		protected TextView order1, order2, order3, order4, order5, order6, order7, order8, order9;
		protected CheckBox canclecheckBox;
	}

	/**
	 * Posts the toast through runOnUiThread so it can be called from any thread.
	 */
	private void DisplayMsg(final String Msg)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(cancleorder.this, Msg.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The start icon opens the start picker and the end icon opens the end picker.
	 */
	public void addListenerOnButton()
	{
		startDateIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				showDialog(DATE_DIALOG_ID);

			}

		});
		endDateIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				showDialog(DATE_DIALOG_ID2);

			}

		});

	}

	/**
	 * showDialog calls this only the first time for each id and reuses that dialog afterwards, so
	 * each picker keeps the year, month and day current when it was first opened.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datePickerListener, year, month, day);
		case DATE_DIALOG_ID2:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datepickDateSetListener, year, month, day);
		}
		return null;
	}

	/**
	 * Used by the end-date icon. It writes the same year/month/day as the start picker, which
	 * both pickers open on.
	 */
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		// Stores the pick, writes it as yyyy-MM-dd into the end field, then reloads with the
		// current startDate.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			dateText = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year)
					.append(" ");
			Date s1 = new Date(year - 1900, month, day);
			endDate = DateFormat.format("yyyy-MM-dd", s1).toString();
			endDateInput.setText(endDate);

			cancleorder.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
					getdata(startDate, endDate);
				}
			});

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		// Start counterpart: writes the start field, then reloads with the current endDate.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			startDateText = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year)
					.append(" ");
			Date s1 = new Date(year - 1900, month, day);
			startDate = DateFormat.format("yyyy-MM-dd", s1).toString();
			startDateInput.setText(startDate);

			cancleorder.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
					getdata(startDate, endDate);
				}
			});

		}
	};

}
