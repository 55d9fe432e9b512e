/*
 * Holds one payment record for a party and a franchise as plain strings: names, codes, paid
 * amount, balance and sale amount. Nothing is parsed or checked, so callers must convert amounts
 * themselves. Each field can be reached directly or through its matching getter and setter.
 */
package com.sd.vaishaligroup;

public class ClusterPayment {

	/**
	 * All fields are public, so a value set directly is the same one the getter returns.
	 */
	public String PARTYNAME;

	public String FRNAME;
	public String PAIDAMT;
	public String BALANCE;
	public String PARTYCODE;
	public String FRCODE;
	public String SAL_AMOUNT;

	public String getPARTYCODE() {
		return PARTYCODE;
	}
	public void setPARTYCODE(String PARTYCODE) {
		this.PARTYCODE = PARTYCODE;
	}
	public String getFRCODE() {
		return FRCODE;
	}
	public void setFRCODE(String FRCODE) {
		this.FRCODE = FRCODE;
	}
	public String getSAL_AMOUNT() {
		return SAL_AMOUNT;
	}
	public void setSAL_AMOUNT(String SAL_AMOUNT) {
		this.SAL_AMOUNT = SAL_AMOUNT;
	}
	public String getPAIDAMT() {
		return PAIDAMT;
	}
	public void setPAIDAMT(String PAIDAMT) {
		this.PAIDAMT = PAIDAMT;
	}
	public String getBALANCE() {
		return BALANCE;
	}
	public void setBALANCE(String BALANCE) {
		this.BALANCE = BALANCE;
	}
	public String getPARTYNAME() {
		return PARTYNAME;
	}
	public void setPARTYNAME(String PARTYNAME) {
		this.PARTYNAME = PARTYNAME;
	}
	public String getFRNAME() {
		return FRNAME;
	}
	public void setFRNAME(String FRNAME) {
		this.FRNAME = FRNAME;
	}
}
