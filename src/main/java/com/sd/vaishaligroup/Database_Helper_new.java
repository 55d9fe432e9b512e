package com.sd.vaishaligroup;

import android.content.Context;

import com.vg.help.Database_Helper;

/**
 * The local MIS.db helper of com.vg.help (SalesMst, Rec_Mst, PartyMst ...) under the name the bill
 * fragment (Frbillfragment) opens it by.
 */
public class Database_Helper_new extends Database_Helper {

	public Database_Helper_new(Context context) {
		super(context);
	}
}
