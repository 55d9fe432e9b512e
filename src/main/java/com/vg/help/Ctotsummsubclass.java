/*
 * Holds the five text values of one row shown by Ctotsummadpeter; fields are public and can be
 * changed.
 */
package com.vg.help;

public class Ctotsummsubclass {

	public String RecAmt,Regname,Regpa,Regch,Regda;
	public Ctotsummsubclass(){
		
	}
	public Ctotsummsubclass(String RecAmt,String Regname, String Regpa,String Regch,String Regda)
	{
		this.RecAmt = RecAmt;
		this.Regname = Regname;
		this.Regpa = Regpa;
		this.Regch = Regch;
		this.Regda = Regda;
	}
}
