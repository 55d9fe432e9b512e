package com.sd.vaishaligroup;

/**
 * One FRSalewise row of the broker's summary dialog: date, BM_NAME, broker, sales target,
 * achievement, returns and the achievement percentage worked out by the caller.
 */
public class Saldataclass {
	public String date, BM_NAME, BR_NAME, SA_TGT, SAL_ACH, SAL_RET, percent;

	public Saldataclass(String date, String BM_NAME, String BR_NAME, String SA_TGT, String SAL_ACH, String SAL_RET, String percent) {
		this.date = date;
		this.BM_NAME = BM_NAME;
		this.BR_NAME = BR_NAME;
		this.SA_TGT = SA_TGT;
		this.SAL_ACH = SAL_ACH;
		this.SAL_RET = SAL_RET;
		this.percent = percent;
	}

	public String getBM_NAME() {
		return BM_NAME;
	}

	public String getSA_TGT() {
		return SA_TGT;
	}

	public String getSAL_ACH() {
		return SAL_ACH;
	}

	public String getSAL_RET() {
		return SAL_RET;
	}

	public String getPercent() {
		return percent;
	}
}
