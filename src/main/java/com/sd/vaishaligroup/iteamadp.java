/*
 * List adapter that shows ItemList rows for DriverChequeImageUpload, each row giving the item code
 * and name on alternating backgrounds. movieItems is the caller's own list, shown and changed in
 * place. movieItems1 is a copy taken at construction, which filter reads as the full set.
 */
package com.sd.vaishaligroup;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class iteamadp extends BaseAdapter {

    private DriverChequeImageUpload driverChequeImageUpload;
    private LayoutInflater inflater;
    private List<ItemList> movieItems;
    private List<ItemList> movieItems1;

    /**
     * The copy is taken once. Items added to the caller's list afterwards are missing from it, so
     * the next filter drops them.
     */
    public iteamadp(DriverChequeImageUpload driverChequeImageUpload, List<ItemList> movieItems) {
        this.movieItems = movieItems;
        this.driverChequeImageUpload = driverChequeImageUpload;
        this.movieItems1 = new ArrayList();
        this.movieItems1.addAll(movieItems);
    }

    public int getCount() {
        return this.movieItems.size();
    }

    public Object getItem(int location) {
        return this.movieItems.get(location);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Lower-cases the text and refills the shown list in place. Empty text restores every item.
     * Otherwise it keeps items whose code or name contains the text, so "ab" matches code "XAB1".
     * A null code or name throws, which leaves the list partly filled and skips the refresh.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        this.movieItems.clear();
        try {
            if (charText.length() == 0) {
                this.movieItems.addAll(this.movieItems1);
            } else {
                for (ItemList item : this.movieItems1) {
                    if (item.getI_CODE().toLowerCase(Locale.getDefault()).contains(charText) || item.getI_Name1().toLowerCase(Locale.getDefault()).contains(charText)) {
                        this.movieItems.add(item);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (this.inflater == null) {
            // The inflater is fetched once from the activity, the first time a row is built.
            this.inflater = (LayoutInflater) this.driverChequeImageUpload.getSystemService("layout_inflater");
        }
        // Recycled rows are reused and only their text and colour are reset.
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.sampleorder1, null);
        }
        TextView txtitemcode = (TextView) itemView.findViewById(R.id.samplename);
        TextView title1 = (TextView) itemView.findViewById(R.id.samplename1);

        ItemList m = this.movieItems.get(position);

        txtitemcode.setText(m.getI_CODE());
        title1.setText(m.getI_Name1());

        // Colours follow positions in the filtered list, so rows still alternate after filtering.
        if (position % 2 == 1) {
            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
        }

        return itemView;
    }
}
