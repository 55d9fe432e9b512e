/*
 * Plain data holder for one party visit record: VTIME, VDATE, V_LatId, V_Lanid, Area, subArea,
 * subsubarea, partyname and REMARK, all public strings set together by one constructor and also
 * reachable through getters and setters.
 */
package com.sd.vaishaligroup;

public class Party_Visit_Report_Class {

    public String VTIME;
    public String V_LatId;
    public String VDATE;
    public String V_Lanid;
    public String Area;
    public String subArea;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getSubsubarea() {
        return subsubarea;
    }

    public void setSubsubarea(String subsubarea) {
        this.subsubarea = subsubarea;
    }

    public String subsubarea;
    public String partyname;


    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String REMARK;





    public String getSubArea() {
        return subArea;
    }

    public void setSubArea(String subArea) {
        this.subArea = subArea;
    }

    /**
     * The parameters take V_Lanid third and VDATE fourth, which differs from the field declaration
     * order, so callers must follow this parameter order; swapping those two arguments would store
     * the date in V_Lanid and the V_Lanid value in VDATE without any error.
     */
    public Party_Visit_Report_Class(String VTIME, String V_LatId, String V_Lanid, String VDATE, String Area, String subArea, String subsubarea, String partyname, String REMARK) {
        this.VTIME = VTIME;
        this.V_LatId = V_LatId;
        this.VDATE = VDATE;
        this.V_Lanid = V_Lanid;
        this.Area = Area;
        this.subArea = subArea;
        this.subsubarea = subsubarea;
        this.partyname = partyname;
        this.REMARK = REMARK;

    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getVTIME() {
        return VTIME;
    }

    public void setVTIME(String VTIME) {
        this.VTIME = VTIME;
    }

    public String getV_LatId() {
        return V_LatId;
    }

    public void setV_LatId(String V_LatId) {
        this.V_LatId = V_LatId;
    }

    public String getVDATE() {
        return VDATE;
    }

    public void setVDATE(String VDATE) {
        this.VDATE = VDATE;
    }

    public String getV_Lanid() {
        return V_Lanid;
    }

    public void setV_Lanid(String V_Lanid) {
        this.V_Lanid = V_Lanid;
    }

}
