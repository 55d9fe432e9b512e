/*
 * Holds one row of a cheque report as plain strings, each kept in a public field and also
 * reachable through a getter and setter. Nothing is parsed or checked, so amounts and dates stay
 * in whatever text form the filler supplied. The report list adapter in this package reads every
 * getter to fill one text view per field, and its search reads PARTYNAME and FRNAME.
 */
package com.sd.vaishaligroup;

public class clsreport {
	
		 /**
		  * Public like the other fields, so callers can bypass the setter; a row left with a null
		  * PARTYNAME or FRNAME makes the adapter's search throw inside its try and stop at that
		  * row.
		  */
		 public String PARTYNAME;

		public String getPARTYNAME() {
			return PARTYNAME;
		}
		public void setPARTYNAME(String pARTYNAME) {
			PARTYNAME = pARTYNAME;
		}
		
		 public String CHQ_COLLECT_DT;
		 public String CHQ_DATE;
		 public String CHQ_AMOUNT;
		 public String FRNAME;
		 public String CHEQUENO;
		 public String BANK_NAME;
		 public String REMARKS;
		 public String REFNO;
		 /**
		  * CLEAR and CANCEL are stored as text like everything else and shown as-is, so any flag
		  * convention is up to whoever fills the object.
		  */
		 public String CLEAR;
		 public String CANCEL;
		public String getCHQ_COLLECT_DT() {
			return CHQ_COLLECT_DT;
		}
		public void setCHQ_COLLECT_DT(String cHQ_COLLECT_DT) {
			CHQ_COLLECT_DT = cHQ_COLLECT_DT;
		}
		public String getCHQ_DATE() {
			return CHQ_DATE;
		}
		public void setCHQ_DATE(String cHQ_DATE) {
			CHQ_DATE = cHQ_DATE;
		}
		public String getCHQ_AMOUNT() {
			return CHQ_AMOUNT;
		}
		public void setCHQ_AMOUNT(String cHQ_AMOUNT) {
			CHQ_AMOUNT = cHQ_AMOUNT;
		}
		public String getFRNAME() {
			return FRNAME;
		}
		public void setFRNAME(String fRNAME) {
			FRNAME = fRNAME;
		}
		public String getCHEQUENO() {
			return CHEQUENO;
		}
		public void setCHEQUENO(String cHEQUENO) {
			CHEQUENO = cHEQUENO;
		}
		public String getBANK_NAME() {
			return BANK_NAME;
		}
		public void setBANK_NAME(String bANK_NAME) {
			BANK_NAME = bANK_NAME;
		}
		public String getREMARKS() {
			return REMARKS;
		}
		public void setREMARKS(String rEMARKS) {
			REMARKS = rEMARKS;
		}
		public String getREFNO() {
			return REFNO;
		}
		public void setREFNO(String rEFNO) {
			REFNO = rEFNO;
		}
		public String getCLEAR() {
			return CLEAR;
		}
		public void setCLEAR(String cLEAR) {
			CLEAR = cLEAR;
		}
		public String getCANCEL() {
			return CANCEL;
		}
		public void setCANCEL(String cANCEL) {
			CANCEL = cANCEL;
		}
		
		
	}
