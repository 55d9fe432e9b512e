/*
 * RecyclerView adapter that shows party visit rows (time, area, date, party), shades alternate
 * rows and passes row clicks to an OnItemClickListener. pas is the displayed list and is the
 * caller's own list object, so filter and cleanRV change it in place. pas1 is a snapshot taken in
 * the constructor, and filter rebuilds pas from it by matching area text.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class party_visit_Reportadapter extends RecyclerView.Adapter<party_visit_Reportadapter.myviewholder> {
    List<Party_Visit_Report_Class> pas = null;
    List<Party_Visit_Report_Class> pas1 = null;
    private Context context;
    private OnItemClickListener listener;

    public party_visit_Reportadapter(List<Party_Visit_Report_Class> pas, Context context,OnItemClickListener listener) {
        // Stored by reference: the caller's list is the one filter and cleanRV clear and refill.
        this.pas = pas;
        this.context = context;
        this.listener = listener;
        // Snapshot of the rows at construction; rows added to pas later are not in it unless pas1
        // was empty.
        pas1 = new ArrayList<Party_Visit_Report_Class>();
        pas1.addAll(pas);
    }

    @Override
    public myviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.party_visit_report_custom,viewGroup,false);
        myviewholder myviewholder=new myviewholder(view);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(myviewholder mviewholder, int i) {
        Party_Visit_Report_Class  pvrc=pas.get(i);
        mviewholder.time.setText(pvrc.getVTIME());
        mviewholder.area.setText(pvrc.getSubArea()+" ,"+pvrc.getSubArea()+" ("+pvrc.getArea()+") ");
        mviewholder.date.setText(pvrc.getVDATE());
        mviewholder.party.setText(pvrc.getPartyname());

        // Odd positions are white and even positions, including 0, get the #FFFAF8FD tint.
        if (i % 2 == 1) {


            mviewholder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {

            mviewholder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
        }
        // Rebinding the click on every bind makes a recycled holder report its current item, not
        // an earlier one.
        mviewholder.bind(pvrc,listener);
    }

    @Override
    public int getItemCount() {
        return pas.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder{

        public TextView time;
        public TextView area;
        public TextView date;
        public TextView party;
        public TextView rmk;
        public myviewholder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.time);
            area=(TextView)itemView.findViewById(R.id.area);
            date=(TextView)itemView.findViewById(R.id.date);
            party=(TextView)itemView.findViewById(R.id.party);


        }
        public void bind(final  Party_Visit_Report_Class item,final  OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
    public interface OnItemClickListener {
        void onItemClick(Party_Visit_Report_Class item);
    }




    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // If the snapshot is empty, for example because the list was empty at construction, it is
        // filled from pas before pas is cleared.
        if (pas1.size() == 0) {
            pas1.addAll(pas);
        }
        pas.clear();
        // An empty query restores every row; otherwise only rows whose area contains the text
        // stay, so "nor" keeps area "North Zone".
        if (charText.length() == 0) {
            pas.addAll(pas1);
        } else {
            for (Party_Visit_Report_Class wp : pas1) {

                if (wp.getArea().toLowerCase(Locale.getDefault()).contains(charText)) {

                    pas.add(wp);
                }
            }
        }

        this.notifyDataSetChanged();

    }
    /**
     * Empties pas but not pas1, and does not notify, so the caller must refresh the view; a later
     * filter call restores rows from pas1.
     */
    public void cleanRV() {
        pas.clear();


    }
}
