/*
 * Holds four public text columns of one summary row; the constructor takes them in the order
 * RecAmt, Regname, Regpa, regcol.
 */
package com.vg.help;

public class otsummsubclass {
	
	
	 public String RecAmt,Regname,Regpa,regcol;

     public otsummsubclass(){

     }

     public otsummsubclass(String RecAmt, String  Regname,String Regpa,String regcol)
     {
         super();
         this.RecAmt = RecAmt;
         this.Regname = Regname;
         this.Regpa = Regpa;
         this.regcol =regcol;
     }

}
