/*
 * Holds one party's name, code, location and id, with a checked flag for a selectable list.
 */
package com.vg.help;

public class approveparty_class {

	String c_name;
	String c_code;
	String c_locat;
	int c_id;
	Boolean status;
	/**
	 * Public, so callers can set it directly as well as through setChecked; both change the same
	 * value.
	 */
	public boolean checked = false;

	public approveparty_class(String c_name, String c_code, String c_locat,
			int c_id, boolean checked) {
		this.c_name = c_name;
		this.c_code = c_code;
		this.c_locat = c_locat;
		this.checked = checked;
		this.c_id = c_id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;

	}

	public void set_cname(String C_name) {
		this.c_name = C_name;
	}

	public String get_cname() {
		return this.c_name;
	}

	public void set_ccode(String c_code) {
		this.c_code = c_code;
	}

	public String get_ccode() {
		return this.c_code;
	}

	public void set_clocat(String c_locat) {
		this.c_locat = c_locat;

	}

	public String get_clocat() {
		return this.c_locat;
	}

	public void set_cid(int c_id) {
		this.c_id = c_id;
	}

	public int get_cid() {
		return this.c_id;
	}

}
