/*
 * Fills one movie_list_row per Movie with its party name and date, reusing recycled rows and
 * inflating through the activity's inflater.
 */
package newtech.payment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.List;

/**
 * List of Movie rows showing the party name and the date (cheque date in MDchequedetails). getItem
 * gives the Movie of the row.
 */
public class CustomListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Protected so subclasses can read or change the rows; held by reference, so changes by the
	 * caller show after the adapter is notified.
	 */
	protected List<Movie> movieItems;

	public CustomListAdapter(Activity activity, List<Movie> movieItems) {
		this.activity = activity;
		this.movieItems = movieItems;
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
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched once, on the first getView call.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.movie_list_row, null);

		TextView partyname = (TextView) convertView.findViewById(R.id.movie_party);
		TextView date = (TextView) convertView.findViewById(R.id.movie_date);

		Movie m = movieItems.get(position);
		partyname.setText(m.getPartyname());
		date.setText(m.getCheqdate());

		return convertView;
	}
}
