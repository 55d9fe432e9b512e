/*
 * Binds PackingSlip_Admin's pick-slip rows to a RecyclerView and writes what the user types back
 * into each row's Packingslip. The text watchers are added once per holder in its constructor.
 * onBindViewHolder clears holder.item while it sets the texts so the watchers ignore those
 * changes, then points it at the new row. Each dispatch-qty edit stores the parsed number and has
 * PackingSlip_Admin.countvalue total the whole list. A row tap hands that row's Packingslip to the
 * OnItemClickListener.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * PackingSlip_Admin's pick-slip rows: item code, name, qty, pack, pending and stock, with the
 * dispatch qty, MRP, PS no and remark entered per row. The entries are written into the row's
 * Packingslip (txtqty, txtmrp, txtpsno, txtremark); a qty entry also has PackingSlip_Admin.countvalue
 * total the list again.
 */
public class CustomListAdapterpacking extends RecyclerView.Adapter<CustomListAdapterpacking.myviewholder> {
	/**
	 * The list object PackingSlip_Admin passed in. Entries land in its elements, and the whole
	 * list goes back to countvalue.
	 */
	private List<Packingslip> packingItems;
	private Context context;
	/**
	 * Called back on every qty edit to re-total.
	 */
	private PackingSlip_Admin packingSlip_admin;
	private OnItemClickListener listener;

	public CustomListAdapterpacking(List<Packingslip> packingItems, Context context, PackingSlip_Admin packingSlip_admin, OnItemClickListener listener) {
		this.packingItems = packingItems;
		this.context = context;
		this.packingSlip_admin = packingSlip_admin;
		this.listener = listener;
	}

	@Override
	public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.packingslip_row, parent, false);
		return new myviewholder(view);
	}

	@Override
	public void onBindViewHolder(myviewholder holder, int i) {
		Packingslip p = packingItems.get(i);

		// no row while the texts are set, so the watchers don't take them as entries
		holder.item = null;
		holder.icode.setText(p.getI_Code());
		holder.iname.setText(p.getI_NAME1());
		holder.qty.setText(p.getTSM_Mtr());
		holder.pack.setText(p.getPack());
		holder.pending.setText(p.getPanding());
		holder.stock.setText(p.getStk());
		// A stored 0 shows as an empty box, so the user has no "0" to delete first. Clearing the
		// box stores 0 again.
		holder.dispqty.setText(p.getTxtqty() == 0 ? "" : String.valueOf(p.getTxtqty()));
		holder.mrp.setText(p.getTxtmrp());
		holder.psno.setText(p.getTxtpsno());
		holder.remark.setText(p.getTxtremark());
		// Set only after every setText above, so from here on the watchers act only on the user's
		// typing.
		holder.item = p;

		// Sets a fresh click listener on each bind, capturing this row, so a recycled view reports
		// the row it now shows.
		holder.bind(p, listener);
	}

	@Override
	public int getItemCount() {
		return packingItems.size();
	}

	public class myviewholder extends RecyclerView.ViewHolder {
		public TextView icode, iname, qty, pack, pending, stock;
		public EditText dispqty, mrp, psno, remark;
		/**
		 * The Packingslip this holder currently shows. It is null while binding.
		 */
		Packingslip item;

		public myviewholder(View view) {
			super(view);
			icode = (TextView) view.findViewById(R.id.pk_icode);
			iname = (TextView) view.findViewById(R.id.pk_iname);
			qty = (TextView) view.findViewById(R.id.pk_qty);
			pack = (TextView) view.findViewById(R.id.pk_pack);
			pending = (TextView) view.findViewById(R.id.pk_pending);
			stock = (TextView) view.findViewById(R.id.pk_stock);
			dispqty = (EditText) view.findViewById(R.id.pk_dispqty);
			mrp = (EditText) view.findViewById(R.id.pk_mrp);
			psno = (EditText) view.findViewById(R.id.pk_psno);
			remark = (EditText) view.findViewById(R.id.pk_remark);

			dispqty.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (item == null)
						return;
					// an empty or unfinished entry counts as 0
					double q;
					try {
						// For example, "12.5" stores 12.5, while "" or "-" fall to the catch and
						// store 0.
						q = Double.parseDouble(s.toString());
					} catch (NumberFormatException e) {
						q = 0;
					}
					item.setTxtqty(q);
					// Re-totals the whole list on every keystroke, not just this row.
					packingSlip_admin.countvalue(packingItems);
				}
			});
			// MRP, PS no and remark are copied into the row's Packingslip as they are typed
			TextWatcher entries = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// One watcher serves all three fields. Any edit copies all three, so it does
					// not matter which one changed.
					if (item != null) {
						item.setTxtmrp(mrp.getText().toString());
						item.setTxtpsno(psno.getText().toString());
						item.setTxtremark(remark.getText().toString());
					}
				}
			};
			mrp.addTextChangedListener(entries);
			psno.addTextChangedListener(entries);
			remark.addTextChangedListener(entries);
		}

		public void bind(final Packingslip p, final OnItemClickListener listener) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(p);
				}
			});
		}
	}

	public interface OnItemClickListener {
		void onItemClick(Packingslip item);
	}
}
