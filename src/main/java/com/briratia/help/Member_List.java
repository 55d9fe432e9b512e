/*
 * Lazily creates one shared instance whose public cache list starts null.
 */
package com.briratia.help;

import java.util.ArrayList;

public class Member_List {

	public ArrayList<MemberHelp> cache;
	static Member_List obj = null;

	public static Member_List instance() {
		if (obj == null) {
			obj = new Member_List();
		}
		return obj;
	}
}
