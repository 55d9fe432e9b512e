/*
 * Entry screen that starts BroadcastService and immediately opens MemberList, both through
 * application-context intents, without showing a layout of its own.
 */
package com.example.briratia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briratia.service.BroadcastService;

public class MainActivitychat extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(getApplicationContext() , BroadcastService.class));
		startActivity(new Intent(getApplicationContext() , MemberList.class));
	}

}
