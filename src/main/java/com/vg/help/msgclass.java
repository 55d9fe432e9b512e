package com.vg.help;

/**
 * One stored notification: its message and date (table Notficationmsg_Mst).
 */
public class msgclass {

	String message;
	String date1;

	public msgclass(String message, String date1) {
		this.message = message;
		this.date1 = date1;
	}

	public String getmessage() {
		return this.message;
	}

	public String getDate1() {
		return this.date1;
	}
}
