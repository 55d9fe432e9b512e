package com.bradalor.androidindexbar;

import android.os.Handler;
import android.os.Looper;

/**
 * IndexBar's handler, the one whose messages CustomListView obtains on each layout of the party
 * list (what=1, obj = the list's bottom edge). CustomListView never sends them, so none arrive.
 */
public class IndexBarHandler extends Handler {

	IndexBar indexbar;

	public IndexBarHandler(IndexBar indexbar) {
		super(Looper.getMainLooper());
		this.indexbar = indexbar;
	}
}
