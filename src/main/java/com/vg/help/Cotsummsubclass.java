/*
 * Holds one row's two text values for Cotsummadpeter.
 */
package com.vg.help;

public class Cotsummsubclass {

	public String RecAmt,Regname;
	public Cotsummsubclass(){
		
	}
	public Cotsummsubclass(String RecAmt,String Regname)
	{
		this.RecAmt=RecAmt;
		this.Regname=Regname;
	}
}
