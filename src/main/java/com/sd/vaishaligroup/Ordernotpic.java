/*
 * A plain holder of six text fields. Each field stays null until its setter runs, and values are
 * stored without checks or conversion, so metres and date remain whatever strings the caller
 * gives.
 */
package com.sd.vaishaligroup;

/**
 * One order not yet picked: order number, metres, order date, party, broker and block message.
 */
public class Ordernotpic {
	private String T_CODE, T_MTR, Fdate, P_NAME, BR_NAME, Blockmsg;

	/**
	 * There are no arguments, so instances are created empty and filled field by field.
	 */
	public Ordernotpic() {
	}

	public String getT_CODE() {
		return T_CODE;
	}

	public void setT_CODE(String T_CODE) {
		this.T_CODE = T_CODE;
	}

	public String getT_MTR() {
		return T_MTR;
	}

	public void setT_MTR(String T_MTR) {
		this.T_MTR = T_MTR;
	}

	public String getFdate() {
		return Fdate;
	}

	public void setFdate(String Fdate) {
		this.Fdate = Fdate;
	}

	public String getP_NAME() {
		return P_NAME;
	}

	public void setP_NAME(String P_NAME) {
		this.P_NAME = P_NAME;
	}

	public String getBR_NAME() {
		return BR_NAME;
	}

	public void setBR_NAME(String BR_NAME) {
		this.BR_NAME = BR_NAME;
	}

	public String getBlockmsg() {
		return Blockmsg;
	}

	public void setBlockmsg(String Blockmsg) {
		this.Blockmsg = Blockmsg;
	}
}
