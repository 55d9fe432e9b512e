/*
 * Feeds clsreport rows to a list view for the BrokerImageUploadReport screen and lets that screen
 * narrow them with a text search. The caller's list is used directly as the displayed list, while
 * the constructor copies its contents into a second list that filter() rebuilds the displayed list
 * from. getCount and getView both read the displayed list, so they stay in step after each filter.
 * Rows are tinted by position in that list.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class clusreportadp extends BaseAdapter {
	private BrokerImageUploadReport pa;
	/**
	 * movieItems is the caller's own list and is cleared and refilled in place by filter, so the
	 * caller sees those changes; movieItems1 is the snapshot taken in the constructor, so rows
	 * added to the caller's list later do not come back after a filter.
	 */
	private List<clsreport> movieItems,movieItems1;
    private LayoutInflater inflater;
  
    
    
	private CardViewListner cardviewListener;

    public void setCardViewListner(CardViewListner cardviewListener) {
        this.cardviewListener = cardviewListener;
    }
    
    public clusreportadp(BrokerImageUploadReport pa, List<clsreport> movieItems) {
        this.movieItems = movieItems;
        this.pa = pa;
        this.movieItems1=new ArrayList<>();
        movieItems1.addAll(movieItems);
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

  
    public void filter(String charText) {
    	
    	// The query and each row's fields are lower-cased with the same locale, so matching
    	// ignores case: "abc" matches a PARTYNAME of "ABC Motors".
    	String charText1 = charText.toLowerCase(Locale.getDefault());
    	// The clear happens before the try, so if a row's field is null the exception ends the
    	// loop, notifyDataSetChanged is skipped, and the list keeps only the rows matched so far.
    	movieItems .clear();
    	try{
    	// An empty query restores every row from the snapshot.
    	if (charText1.length() == 0) {
    		movieItems .addAll(movieItems1);
    	}
    	else
    	{
    	for (clsreport wp : movieItems1)
    	{
    	// A row is kept if FRNAME or PARTYNAME contains the query; it is added once even when both
    	// match.
    	if (wp.getFRNAME().toLowerCase(Locale.getDefault()).contains(charText1)||wp.getPARTYNAME().toLowerCase(Locale.getDefault()).contains(charText1))
    	{
    		movieItems .add(wp);
    	}
    	}}
    	notifyDataSetChanged();
}   catch(Exception ex){
	
	ex.printStackTrace();
}}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on first use and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) pa
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView still holds the previous row's text and colour, which is why
        // every text view and the background are set on each call below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.csreposrt,null);
        
       
        TextView order1 = (TextView) convertView.findViewById(R.id.order1);
        TextView order2 = (TextView) convertView.findViewById(R.id.order2);
        TextView order3 = (TextView) convertView.findViewById(R.id.order3);
        TextView order4 = (TextView) convertView.findViewById(R.id.order4);
        TextView order5 = (TextView) convertView.findViewById(R.id.order5);
        TextView order6 = (TextView) convertView.findViewById(R.id.order6);
        TextView order7 = (TextView) convertView.findViewById(R.id.order7);
        TextView order8 = (TextView) convertView.findViewById(R.id.order8);
      
        TextView order9 = (TextView) convertView.findViewById(R.id.order9);
        TextView order10 = (TextView) convertView.findViewById(R.id.order10);
        TextView order11 = (TextView) convertView.findViewById(R.id.order11);
        
       
			clsreport m = movieItems.get(position);
		
			 order1.setText(m.getPARTYNAME());
			 order2.setText(m.getCHQ_COLLECT_DT());
			 order3.setText(m.getCHQ_DATE());
			 order4.setText(m.getCHQ_AMOUNT());
			 order5.setText(m.getFRNAME());
			 order6.setText(m.getCHEQUENO());
			 order7.setText(m.getBANK_NAME());
			 order8.setText(m.getREMARKS());
			 order9.setText(m.getREFNO());
			 order10.setText(m.getCLEAR());
			 order11.setText(m.getCANCEL());
			
			
			
			 // alternate row colours
			 if (position % 2 == 1) {
		           
		        	// Odd positions get plain white and even positions the #FFFAF8FD tint; the
		        	// colour follows the position in the filtered list, not the row's place in the
		        	// snapshot.
		        	convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		        }
		        else {
		        	convertView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
		        }
			 
			return convertView;
	       
    }
    /**
     * Callback type for item actions; the adapter only stores an instance of it through
     * setCardViewListner.
     */
    public interface  CardViewListner {
        public void onItemAddedListner(View mv, clsreport movie, String title);
    }
	
}
