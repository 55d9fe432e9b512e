/*
 * Holds one invoice row for a payment screen as strings, along with an int flag, a separate
 * original credit value and a selection flag, each read and written through getters and setters.
 */
package com.vg.help;

public class PaymentParty {
	String txtInv, txtDate, txtNet, txtCr, txtUnpaid, txtInt,txtType;
	int flag;
	/**
	 * Kept apart from txtCr: the constructor fills it from orignCr and getCr/setCr use it, while
	 * gettxtCr/settxtCr use txtCr.
	 */
	String originalcr;
	boolean selected = false;

	public PaymentParty() {

	}

	public PaymentParty(String txtInv, String txtDate, String txtNet,
			String txtCr, String txtUnpaid, String txtInt, String txtType,
			int flag, String orignCr, boolean selected) {
		super();
		this.txtInv = txtInv;
		this.txtDate = txtDate;
		this.txtNet = txtNet;
		this.txtCr = txtCr;
		this.txtUnpaid = txtUnpaid;
		this.txtInt = txtInt;
		this.txtType = txtType;
		this.flag = flag;
		this.selected = selected;
		this.originalcr = orignCr;
	}

	public String gettxtInv() {
		return txtInv;
	}

	public void settxtInv(String txtInv) {
		this.txtInv = txtInv;
	}

	public String gettxtDate() {
		return txtDate;
	}

	/**
	 * Writes txtDate, which gettxtDate returns.
	 */
	public void setinvdt(String date) {
		this.txtDate = date;
	}

	public String gettxtNet() {
		return txtNet;
	}

	public void settxtNet(String txtNet) {
		this.txtNet = txtNet;
	}

	

	public String gettxtUnpaid() {
		return txtUnpaid;
	}

	public void settxtUnpaid(String txtUnpaid) {
		this.txtUnpaid = txtUnpaid;
	}

	public String gettxtInt() {
		return txtInt;
	}

	public void settxtInt(String txtInt) {
		this.txtInt = txtInt;
	}

	public String gettxtCr() {
		return txtCr;
	}

	public void settxtCr(String txtCr) {
		this.txtCr = txtCr;
	}
	
	public String gettxtType() {
		return txtType;
	}

	public void settxtType(String txtType) {
		this.txtType = txtType;
	}

	public String getCr() {
		return originalcr;
	}

	public void setCr(String cr) {
		this.originalcr = cr;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setflag(int flag) {
		this.flag = flag;
	}

	public int getflag() {
		return flag;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
