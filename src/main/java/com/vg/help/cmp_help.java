/*
 * Holds a name, an id and a boxed Boolean status, plus a separate a1 string that only setA1 sets.
 */
package com.vg.help;

public class cmp_help {

	public  String  getA1() {
		return a1;
	}
	public void setA1(String a1) {
		this.a1 = a1;
	}
String a1;
	String c_name;
	/**
	 * Boxed, so get_status returns null when null was passed in.
	 */
	Boolean status;
	int c_id;

	

	public cmp_help(String c_name,Boolean status, int c_id)
    {
        
        this.c_name=c_name;
        this.status = status;
        this.c_id = c_id;
    }
	public void set_cname(String C_name) {
		this.c_name = C_name;
	}

	public String get_cname() {
		return this.c_name;
	}
	public void set_cid(int c_id) {
		this.c_id = c_id;
	}
	 public int get_cid(){
		 return this.c_id;
	 }
	 public void set_status(Boolean status){
		 this.status = status;
	 }
	 public Boolean get_status()
	 {
		 return this.status;
	 }
}
