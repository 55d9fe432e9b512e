/*
 * Backs a driver list view with a filterable list of driverlist items. The live list is the
 * caller's own list object. A separate copy taken in the constructor is the full set that filter
 * rebuilds from. getView binds name, mobile and code into the dr_list layout and shades alternate
 * rows. A tap on the row image is reported to the CardViewListner as a Delete action with that
 * row's item.
 */
package com.sd.vaishaligroup;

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

public class driverlistAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so filter also changes the list the caller
     * holds.
     */
    private List<driverlist> movieItems;
    /**
     * Snapshot taken at construction. filter always draws from it, so later additions to the
     * caller's list are not seen by filtering.
     */
    private List<driverlist> movieItems1;

    private Driverdetails  driverdetails;
    private LayoutInflater inflater;
    private CardViewListner cardviewListener;

    public void setCardViewListner(CardViewListner cardviewListener) {
        this.cardviewListener = cardviewListener;
    }

    public driverlistAdapter(Driverdetails  driverdtl, List<driverlist> movieItems, CardViewListner cardviewListener) {
        this.movieItems = movieItems;
        this.driverdetails = driverdtl;
        this.movieItems1 = new ArrayList<driverlist>();
        this.movieItems1.addAll(movieItems);


        this.cardviewListener = cardviewListener;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int i) {
        return movieItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface CardViewListner {
        public void onItemAddedListner(View v, driverlist myModelListData, String actionName);
    }
   /**
    * Matching is a case-insensitive substring search on name or mobile. For example, "98" keeps
    * any driver whose mobile contains 98, and empty text restores the full snapshot.
    */
   public void filter(String searchText)
   {
       searchText = searchText.toLowerCase(Locale.getDefault());
       movieItems.clear();
       try {

            if (searchText.length() == 0) {
               movieItems.addAll(movieItems1);
            } else {
               for (driverlist movieItem : movieItems1) {

                  if (movieItem.getDrv_Name().toLowerCase(Locale.getDefault())
                         .contains(searchText) || movieItem.getDrv_Mobile().toLowerCase(Locale.getDefault())
                         .contains(searchText)) {
                    movieItems.add(movieItem);
                }

               }
            }
        notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


   }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        // The inflater is fetched once from the activity and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) driverdetails.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.dr_list, null);

        TextView drvname = (TextView) convertView.findViewById(R.id.DriverNAME);
        TextView drvmob = (TextView) convertView.findViewById(R.id.Drivermob);
        TextView drvcode = (TextView) convertView.findViewById(R.id.Drivercode);
        ImageView imgmap = (ImageView) convertView.findViewById(R.id.imageView2);

        imgmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is reset to the current position on every bind, so a recycled view
                // reports the item it shows now.
                int tag = (Integer) v.getTag();
                cardviewListener.onItemAddedListner(v, movieItems.get(tag), "Delete");
            }
        });


        driverlist m = movieItems.get(i);

        // name
        drvname.setText(m.getDrv_Name());

        drvmob.setText(m.getDrv_Mobile());
        drvcode.setText(m.getDrv_Code());
        imgmap.setTag(i);

        // Odd positions are white and even positions, starting at 0, get the other colour. Setting
        // the colour on every bind keeps a recycled view from keeping its old shade.
        if (i % 2 == 1) {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));

        }

        return convertView;
    }
}
