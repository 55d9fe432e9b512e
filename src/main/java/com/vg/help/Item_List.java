/*
 * Holds one lazily created shared instance whose public cache list starts as null.
 */
package com.vg.help;

import java.util.ArrayList;

public class Item_List {

	
	
	static Item_List  obj;
	
	public ArrayList<Item_Help> cache;
	private Item_List() {

	}

	public static Item_List instance() {
	if(obj==null) {	
	obj=new Item_List();
		}
	return obj;
	}
}
