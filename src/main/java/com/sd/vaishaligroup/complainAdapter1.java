/*
 * Lists complainsol complaints for the CompanyComp_List screen. Each row shows an image fetched
 * over the network through the app-wide Volley ImageLoader, plus the party name, the complaint
 * date and the description. Like the other list adapters here, the caller's list is displayed and
 * filtered in place, and a copy taken in the constructor is the source for filter(). The search
 * matches on party name or C_CODE.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import newtech.payment.AppController;

public class complainAdapter1 extends BaseAdapter {
	

	private final CompanyComp_List companyComp_list;
	private moreDetailClickButton mdcb;
	private List<complainsol> movieItems,movieItems1;
    /**
     * Taken from the AppController singleton when the adapter is built; getView asks again only if
     * it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private LayoutInflater inflater;
  
    public complainAdapter1(CompanyComp_List companyComp_list, List<complainsol> movieItems) {
        this.movieItems = movieItems;
        this.companyComp_list = companyComp_list;
        movieItems1=new ArrayList<>();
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
    	
    	String charText1 = charText.toLowerCase(Locale.getDefault());
    	// Cleared before the try, so an exception during the loop leaves only the rows matched up
    	// to that point, and the list view is not notified.
    	movieItems .clear();
    	try{
    	if (charText1.length() == 0) {
    		movieItems .addAll(movieItems1);
    	}
    	else
    	{
    	for (complainsol wp : movieItems1)
    	{
    	// Case-insensitive substring match on party name or C_CODE, with both sides lower-cased in
    	// the device locale; a null in either field throws and is caught below.
    	if (wp.getPartyname().toLowerCase(Locale.getDefault()).contains(charText1)||wp.getC_CODE().toLowerCase(Locale.getDefault()).contains(charText1))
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

        // The inflater comes from the host activity on first use and is kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) companyComp_list
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.complaincustome, null);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.list_image);
        TextView order1 = (TextView) convertView.findViewById(R.id.textView1);
        TextView order2 = (TextView) convertView.findViewById(R.id.textView2);
        TextView order3 = (TextView) convertView.findViewById(R.id.textView3);
        
       
        complainsol m = movieItems.get(position);
            // Spaces in the stored path become %20 so the string works as a URL, e.g. "a b.jpg"
            // becomes "a%20b.jpg"; other characters pass unchanged, and a null C_IMAGE throws
            // here.
            thumbNail.setImageUrl(m.getC_IMAGE().replace(" ", "%20"),imageLoader );
            NetworkImageView fb = (NetworkImageView) convertView.findViewById(R.id.list_image1);
            order1.setText(m.getPartyname());
            
            order2.setText(m.getC_DATE());
            order3.setText(m.getC_DESCRIPTION());
		   
			
			return convertView;
	       
    }
	
	/**
	 * Callbacks that receive the complaint a row stands for, one for a details action and one for
	 * a challan view.
	 */
	public interface moreDetailClickButton 
	{
		public void MoreDetailBtn(complainsol WP);
		public void ChallanViewBtn(complainsol WP);
	}
	
}
