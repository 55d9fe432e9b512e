/*
 * Holds four public string fields for one record. They are set directly or all at once through the
 * four-argument constructor.
 */
package com.vg.help;

public class totsummsubclass {
	
	public String RecAmt;
	public String Regname;
	public String Regpa;
	public String Remark;
	
	public totsummsubclass() {
	     super();
	 }
	public totsummsubclass(String RecAmt,String Regname,String Regpa,String Remark) {
	     super();
	     this.RecAmt=RecAmt;
	     this.Regname=Regname;
	     this.Regpa=Regpa;
	     this.Remark=Remark;
	 }

}
