/*
 * Holds one ledger row's seven text columns as public fields; a row built from the column-title
 * literals is drawn as a header by the adapter.
 */
package com.vg.help;

public class Ltotsummsubclass {

	 public String Recpar,Regdate,Regchno,Regvhno,Regdb,Regcr,Regbalance;

	    public Ltotsummsubclass(){

	    }

	    public Ltotsummsubclass(String Regdate,String Recpar, String  Regchno,String Regvhno,String Regdb,String Regcr,String Regbalance)
	    {
	        super();
	        this.Regdate=Regdate;
	        this.Recpar = Recpar;
	        this.Regchno = Regchno;
	        this.Regvhno = Regvhno;
	        this.Regdb =Regdb;
	        this.Regcr = Regcr;
	        this.Regbalance = Regbalance;
	    }
}
