/*
 * Binds billsubclass items to rows of the ledgerlist1 layout for a list. getView inflates a row
 * once, caches its views in a ViewHolder stored as the row's tag, and fills them from the item's
 * getters on every bind. Each row's image button passes that item's sal_code and Ftype to the
 * OnClickC callback given to the constructor.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class billadpeter extends ArrayAdapter<billsubclass> {
    public OnClickC onclick;

    public billadpeter(Context context, List<billsubclass> exampleList, OnClickC onclick) {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default.
        super(context, 0, exampleList);
        this.onclick = onclick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater;
        final billsubclass currentItem = getItem(position);
        // A recycled row already carries its ViewHolder, so lookups by id happen only when a row
        // is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            inflater = LayoutInflater.from(getContext());
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ledgerlist1, parent, false);
            viewHolder.t1 = (TextView) convertView.findViewById(R.id.t1);
            viewHolder.t2 = (TextView) convertView.findViewById(R.id.t2);
            viewHolder.t3 = (TextView) convertView.findViewById(R.id.t3);
            viewHolder.t4 = (TextView) convertView.findViewById(R.id.t4);
            viewHolder.t5 = (TextView) convertView.findViewById(R.id.t5);
            viewHolder.t6 = (TextView) convertView.findViewById(R.id.t6);
            viewHolder.t7 = (TextView) convertView.findViewById(R.id.t7);
            viewHolder.t8 = (TextView) convertView.findViewById(R.id.t8);
            viewHolder.t9 = (TextView) convertView.findViewById(R.id.t9);
            // The button with id t10 is held in the t13 slot.
            viewHolder.t13 = (ImageButton) convertView.findViewById(R.id.t10);
            viewHolder.tbrand = (TextView) convertView.findViewById(R.id.tbrand);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.t1.setText(currentItem.getDate());
        viewHolder.t2.setText(currentItem.getFtype());
        viewHolder.t3.setText(currentItem.getSAL_ACCOUNT());
        viewHolder.t4.setText(currentItem.getSal_code());
        viewHolder.t5.setText(currentItem.getSal_netamt());
        viewHolder.t6.setText(currentItem.getDatediff());
        viewHolder.t7.setText(currentItem.getSal_paidamt());
        viewHolder.t8.setText(currentItem.getPending());
        viewHolder.t9.setText(currentItem.getBalamt());
        viewHolder.tbrand.setText(currentItem.getBRAND());
        // The listener is set on every bind so a recycled button reports the item now shown, not
        // the one it was first inflated for.
        viewHolder.t13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields directly, with the same values the getters return.
                onclick.onClickItem(currentItem.sal_code, currentItem.Ftype);
            }
        });

        return convertView;
    }

    /**
     * Lets the list owner react to a row's button, given the row's sale code and type.
     */
    public interface OnClickC {
        void onClickItem(String salCode, String Ftype);
    }

    private static class ViewHolder {
        TextView t1, t2, t3, t4, t5, t6, t7, t8, t9, tbrand;

        ImageButton t13;
    }
}
