/*
 * Backs a list of Ordernotpic rows: getView fills a recycled neworder layout with one item's
 * fields and an alternating background, and the delete icon reports its row's item to a
 * CardViewListner with the action "Delete". The adapter keeps the caller's list, which it shows
 * and mutates, plus a private copy taken at construction from which filter rebuilds the shown list
 * by matching broker or party names.
 */
package com.sd.vaishaligroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ordernotpicAdapter extends BaseAdapter {
    private ordernotpick ordernotpic1;
    private LayoutInflater inflater;
    /**
     * movieItems is the caller's list, shown and cleared by filter; movieItems1 is a snapshot
     * taken once in the constructor, so items added to the caller's list later are not in it and
     * the next filter drops them.
     */
    private List<Ordernotpic> movieItems, movieItems1;
    private CardViewListner cardviewListener;
    public void setCardViewListner(CardViewListner onItemAddedListner) {
        cardviewListener = onItemAddedListner;
    }
    public ordernotpicAdapter(ordernotpick ordernotpic, List<Ordernotpic> movieItems,
                          CardViewListner listener) {
        this.movieItems = movieItems;
        this.ordernotpic1 = ordernotpic;
        movieItems1 = new ArrayList<Ordernotpic>();
        movieItems1.addAll(movieItems);
        this.cardviewListener = listener;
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
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        movieItems.clear();
        try {
            if (charText.length() == 0) {
                movieItems.addAll(movieItems1);
            } else {
                for (Ordernotpic wp : movieItems1) {
                    if (wp.getBR_NAME().toLowerCase(Locale.getDefault())
                            .contains(charText) || wp.getP_NAME().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        movieItems.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the owning activity on the first call and reused
        // afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) ordernotpic1
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is; every view is looked up and rebound below, so values
        // from the previous item are overwritten.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.neworder, null);
        TextView tcode=(TextView)convertView.findViewById(R.id.order1);
        TextView torderdate=(TextView)convertView.findViewById(R.id.order2);
        TextView partyname=(TextView)convertView.findViewById(R.id.order3);
        TextView brokername=(TextView)convertView.findViewById(R.id.order4);
        TextView order_mtr=(TextView)convertView.findViewById(R.id.order5);
        TextView blockmsg=(TextView)convertView.findViewById(R.id.order6);
        ImageView delete = (ImageView) convertView.findViewById(R.id.delet);
        // A new listener is attached on every bind; it reads the position from the view tag set
        // below rather than capturing the parameter, so a recycled row reports the item it
        // currently shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                cardviewListener.onItemAddedListner(view,
                        movieItems.get(position), "Delete");
            }
        });
        Ordernotpic model = movieItems.get(position);
        tcode.setText(model.getT_CODE());
        torderdate.setText(model.getFdate());
        partyname.setText(model.getP_NAME());
        brokername.setText(model.getBR_NAME());
        order_mtr.setText(model.getT_MTR());
        blockmsg.setText(model.getBlockmsg());
        delete.setTag(position);
        // Alternate row colours
        if(position % 2 ==1)
        {
            convertView.setBackgroundColor(Color.parseColor(
                    "#FFFFFF"));
        } else {
            convertView.setBackgroundColor(Color.parseColor(
                    "#FFFAF8FD"));
        }
        return convertView;
    }
    /**
     * Implemented by the host to act on row actions; this adapter only ever sends "Delete".
     */
    public interface CardViewListner {
        public void onItemAddedListner(View itemView, Ordernotpic data,
                                       String action);
    }
}
