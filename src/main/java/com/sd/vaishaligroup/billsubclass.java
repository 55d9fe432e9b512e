/*
 * Holds one bill row for billadpeter as strings, with each value stored in a public field and also
 * reachable through a getter and setter that read and write that same field. The adapter reads
 * values through the getters, while its click handler reads sal_code and Ftype directly. Amounts
 * are kept as text, so any numeric use needs parsing by the caller. The adapter displays balamt in
 * the balance column, while balance, P_Code and REC_PCODE are only stored here. No constructor
 * sets values, so each field starts as null until its setter or a direct assignment runs.
 */
package com.sd.vaishaligroup;

public class  billsubclass {
    public String date;
    public String sal_code;

    public String getBRAND() {
        return BRAND;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public String sal_netamt;
    public String datediff;
    public String sal_paidamt;
    public String pending;
    public String balance;
    public String balamt;

    public String getP_Code() {
        return P_Code;
    }

    public void setP_Code(String p_Code) {
        P_Code = p_Code;
    }

    public String P_Code;

    public String SAL_ACCOUNT;
    public String Ftype;
    public String REC_PCODE;


    public String getSAL_ACCOUNT() {
        return SAL_ACCOUNT;
    }

    public void setSAL_ACCOUNT(String SAL_ACCOUNT) {
        this.SAL_ACCOUNT = SAL_ACCOUNT;
    }

    public String getFtype() {
        return Ftype;
    }

    public void setFtype(String Ftype) {
        this.Ftype = Ftype;
    }

    public String getBalamt() {
        return balamt;
    }

    public void setBalamt(String balamt) {
        this.balamt = balamt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSal_code() {
        return sal_code;
    }

    public void setSal_code(String sal_code) {
        this.sal_code = sal_code;
    }

    public String getSal_netamt() {
        return sal_netamt;
    }

    public void setSal_netamt(String sal_netamt) {
        this.sal_netamt = sal_netamt;
    }

    public String getDatediff() {
        return datediff;
    }

    public void setDatediff(String datediff) {
        this.datediff = datediff;
    }

    public String getSal_paidamt() {
        return sal_paidamt;
    }

    public void setSal_paidamt(String sal_paidamt) {
        this.sal_paidamt = sal_paidamt;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getREC_PCODE() {
        return REC_PCODE;
    }

    public void setREC_PCODE(String REC_PCODE) {
        this.REC_PCODE = REC_PCODE;
    }

    public String BRAND;
}
