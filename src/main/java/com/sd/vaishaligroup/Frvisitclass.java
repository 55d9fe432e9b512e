/*
 * Holds one row of five string values, all set together by the constructor and each exposed by a
 * getter and setter; because the fields are public, callers can also read or write them directly.
 */
package com.sd.vaishaligroup;

public class Frvisitclass {
   public String P_NAME;
    public String BR_NAME;
    public String PENDING;
    public String P_WEEKOFDAY;
    public String TOT_DAYS;

    public String getP_NAME() {
        return P_NAME;
    }

    public void setP_NAME(String p_NAME) {
        this.P_NAME = p_NAME;
    }

    public String getBR_NAME() {
        return BR_NAME;
    }

    public void setBR_NAME(String br_NAME) {
        this.BR_NAME = br_NAME;
    }
    public String getPENDING() {
        return PENDING;
    }

    public void setPENDING(String pENDING) {
        this.PENDING = pENDING;
    }

    public String getP_WEEKOFDAY() {
        return P_WEEKOFDAY;
    }

    public void setP_WEEKOFDAY(String p_WEEKOFDAY) {
        this.P_WEEKOFDAY = p_WEEKOFDAY;
    }

    public String getTOT_DAYS() {
        return TOT_DAYS;
    }

    public void setTOT_DAYS(String tOT_DAYS) {
        this.TOT_DAYS = tOT_DAYS;
    }
    /**
     * Arguments are stored in field order; nothing converts or checks them, so values such as
     * TOT_DAYS stay strings.
     */
    public Frvisitclass(String p_name, String br_name, String pending, String p_week, String tot_days){
       P_NAME = p_name;
       BR_NAME = br_name;
       PENDING = pending;
       P_WEEKOFDAY = p_week;
       TOT_DAYS = tot_days;
    }
}
