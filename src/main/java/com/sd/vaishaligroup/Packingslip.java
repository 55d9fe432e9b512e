/*
 * Holds one pick-slip item row. The constructor takes the six values filldata reads from the
 * server (I_Code, I_NAME1, TSM_Mtr, Pack, Panding, stk), while txtqty, txtmrp, txtpsno and
 * txtremark start at 0.0 or null and are read later by countvalue and savedata. Every field is
 * public and also has a getter and setter.
 */
package com.sd.vaishaligroup;

public class Packingslip
{

    public String I_Code;
    public String I_NAME1;
    public String TSM_Mtr;
    public String Pack;
    public String Panding;
    public String stk;
    public String txtmrp;
    public String txtpsno;
    public String txtremark;
    /**
     * A double, compared in countvalue with Panding, which stays a string and is parsed there on
     * each pass.
     */
    public double txtqty;

    /**
     * Not set by the constructor, so it stays null until setTotDispQty is called.
     */
    public String TotDispQty;

    public Packingslip(String iCode, String iName1, String tsmMtr ,String pack, String panding,String stk){
        this.I_Code = iCode;
        this.I_NAME1 = iName1;

        this.TSM_Mtr = tsmMtr;
        this.Pack = pack;
        this.Panding=panding;
        this.stk=stk;



    }

    public String getTxtmrp() {
        return txtmrp;
    }

    public String getTxtpsno() {
        return txtpsno;
    }

    public String getTxtremark() {
        return txtremark;

    }

    public void setTxtmrp(String txtmrp) {
        this.txtmrp = txtmrp;
    }

    public void setTxtpsno(String txtpsno) {
        this.txtpsno = txtpsno;
    }



    public void setTxtremark(String txtremark) {
        this.txtremark = txtremark;
    }

    public double getTxtqty() {
        return txtqty;
    }

    public void setTxtqty(double txtqty) {
        this.txtqty = txtqty;
    }
    public String getTotDispQty() {
        return TotDispQty;
    }

    public void setTotDispQty(String TotDispQty) {
        this.TotDispQty = TotDispQty;
    }




    public String getI_Code() {
        return I_Code;
    }

    public void setI_Code(String I_Code) {
        this.I_Code = I_Code;
    }

    public String getI_NAME1() {
        return I_NAME1;
    }

    public void setI_NAME1(String I_NAME1) {
        this.I_NAME1 = I_NAME1;
    }

    public String getTSM_Mtr() {
        return TSM_Mtr;
    }

    public void setTSM_Mtr(String TSM_Mtr) {
        this.TSM_Mtr = TSM_Mtr;
    }

    public String getPack() {
        return Pack;
    }

    public void setPack(String Pack) {
        this.Pack = Pack;
    }

    public String getPanding() {
        return Panding;
    }

    public void setPanding(String Panding) {
        this.Panding = Panding;
    }

    public String getStk() {
        return stk;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }

}
