package com.sd.vaishaligroup;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Mark-visit report of the ADMIN and MANAGER grids: hosts MarkVisitLocation (date, FR and the
 * map of that FR's marked visits). The map inside the fragment's layout is a framework
 * MapFragment, which the inflater hands to this activity's framework fragment manager, where
 * MarkVisitLocation finds it. Back is the fragment's: the grid of the role in pref "per".
 */
public class Admin_Mark_Visit_Location extends FragmentActivity {

	MarkVisitLocation markVisitLocation;

	@Override
	public void onBackPressed() {
		markVisitLocation.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_mark_visit_location);

		if (savedInstanceState == null) {
			markVisitLocation = new MarkVisitLocation();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.markvisit_container, markVisitLocation).commit();
		} else {
			markVisitLocation = (MarkVisitLocation) getSupportFragmentManager()
					.findFragmentById(R.id.markvisit_container);
		}
	}
}
