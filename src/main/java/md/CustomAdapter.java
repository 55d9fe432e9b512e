/*
 * Shows Model rows for an approval list, each with a name, a checkbox and two image buttons.
 * Checkbox changes write the selection back into the Model in the shared list. The two image taps
 * are forwarded to CardViewListner with "Details" or "Delete" and that row's Model. Each bind
 * stores the row's position in the view tags, so listeners set once per inflated row act on
 * whichever item the row currently shows.
 */
package md;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<Model> {


	public interface CardViewListner {
		void onItemAddedListner(View view, Model mModel, String From);
	}

	/**
	 * Set in the constructor and replaceable through setCardViewListner. The click handlers read
	 * it at click time, so a later replacement also applies to rows already shown.
	 */
	private CardViewListner cardviewListener;

	public void setCardViewListner(CardViewListner cardviewListener){
		this.cardviewListener = cardviewListener;
	}

	private final Activity context;
	private final List<Model> list;

	boolean checkAll_flag = false;
	boolean checkItem_flag = false;

	static class ViewHolder {
		protected TextView text;
		protected CheckBox checkbox;
		protected ImageView details;
		protected ImageView deleteparty;


	}

	public CustomAdapter(Activity context, List<Model> list, CardViewListner cardviewListener) {
		super(context, R.layout.approve, list);
		this.context = context;
		this.list = list;
		this.cardviewListener = cardviewListener;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = null;
		ViewHolder viewHolder = null;
		if (view == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			rowView = inflator.inflate(R.layout.approve, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView.findViewById(R.id.textView1);
			viewHolder.checkbox = (CheckBox) rowView.findViewById(R.id.checkBox1);
			viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// The position is read from the tag rather than captured, since the listener
					// is attached once and the row is recycled for other items.
					int getPosition = (Integer) buttonView.getTag();
					list.get(getPosition).setSelected(buttonView.isChecked()); 
				}
			});
			viewHolder.details = (ImageView) rowView.findViewById(R.id.imageView1);
			viewHolder.details.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int getPosition = (Integer) v.getTag();

					cardviewListener.onItemAddedListner(v, list.get(getPosition), "Details");
				}
			});
			
			viewHolder.deleteparty = (ImageView) rowView.findViewById(R.id.imageView2);
			viewHolder.deleteparty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int getPosition = (Integer) v.getTag();

					cardviewListener.onItemAddedListner(v, list.get(getPosition), "Delete");
				}
			});
			

			rowView.setTag(viewHolder);
			// Besides the holder, the text and checkbox views are also stored under their own ids;
			// getView itself reads back only the holder.
			rowView.setTag(R.id.textView1, viewHolder.text);
			rowView.setTag(R.id.checkBox1, viewHolder.checkbox);

		}
		else {
			rowView = view;
			viewHolder = (ViewHolder) rowView.getTag();
		}


		// The tag is updated before setChecked. setChecked on a recycled row fires the listener,
		// which then writes the current item's own value back instead of changing the previous
		// item.
		viewHolder.checkbox.setTag(position);
		viewHolder.details.setTag(position);
		viewHolder.deleteparty.setTag(position);
		viewHolder.text.setText(list.get(position).getName());
		viewHolder.checkbox.setChecked(list.get(position).isSelected());

		return rowView;
	}
}
