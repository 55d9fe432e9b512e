/*
 * Holds one complaint as sixteen public strings, each also reachable through its own getter and
 * setter. Nothing is converted or validated, so dates, times and the image path stay exactly as
 * supplied. complainAdapter1 shows partyname, C_DATE, C_DESCRIPTION and C_IMAGE, and searches on
 * partyname and C_CODE.
 */
package com.sd.vaishaligroup;

public class complainsol {
	 /**
	  * All fields are public and start as null; rows given to complainAdapter1 need non-null
	  * partyname and C_IMAGE for display, and non-null partyname and C_CODE for its search.
	  */
	 public String C_REFNO, C_DATE, C_TIME, C_CODE,Frname,partyname,C_CMPTYPE,C_DESCRIPTION,C_STATUS,C_IMAGE,C_FRCODE,C_ASSIGNTO,S_ImgPath,S_SOLUTION,S_DATETIME,S_SOLVEBY;
	 public String getC_ASSIGNTO() {
		return C_ASSIGNTO;
	}
	public void setC_ASSIGNTO(String c_ASSIGNTO) {
		C_ASSIGNTO = c_ASSIGNTO;
	}
	public String getS_ImgPath() {
		return S_ImgPath;
	}
	public void setS_ImgPath(String s_ImgPath) {
		S_ImgPath = s_ImgPath;
	}
	public String getS_SOLUTION() {
		return S_SOLUTION;
	}
	public void setS_SOLUTION(String s_SOLUTION) {
		S_SOLUTION = s_SOLUTION;
	}
	public String getS_DATETIME() {
		return S_DATETIME;
	}
	public void setS_DATETIME(String s_DATETIME) {
		S_DATETIME = s_DATETIME;
	}
	public String getS_SOLVEBY() {
		return S_SOLVEBY;
	}
	public void setS_SOLVEBY(String s_SOLVEBY) {
		S_SOLVEBY = s_SOLVEBY;
	}
	public String getC_REFNO() {
		return C_REFNO;
	}
	public void setC_REFNO(String c_REFNO) {
		C_REFNO = c_REFNO;
	}
	public String getC_DATE() {
		return C_DATE;
	}
	public void setC_DATE(String c_DATE) {
		C_DATE = c_DATE;
	}
	public String getC_TIME() {
		return C_TIME;
	}
	public void setC_TIME(String c_TIME) {
		C_TIME = c_TIME;
	}
	public String getC_CODE() {
		return C_CODE;
	}
	public void setC_CODE(String c_CODE) {
		C_CODE = c_CODE;
	}
	public String getFrname() {
		return Frname;
	}
	public void setFrname(String frname) {
		Frname = frname;
	}
	public String getPartyname() {
		return partyname;
	}
	/**
	 * Needs this. because the parameter has exactly the field's name; the other setters'
	 * parameters differ in case and need no qualifier.
	 */
	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}
	public String getC_CMPTYPE() {
		return C_CMPTYPE;
	}
	public void setC_CMPTYPE(String c_CMPTYPE) {
		C_CMPTYPE = c_CMPTYPE;
	}
	public String getC_DESCRIPTION() {
		return C_DESCRIPTION;
	}
	public void setC_DESCRIPTION(String c_DESCRIPTION) {
		C_DESCRIPTION = c_DESCRIPTION;
	}
	public String getC_STATUS() {
		return C_STATUS;
	}
	public void setC_STATUS(String c_STATUS) {
		C_STATUS = c_STATUS;
	}
	/**
	 * complainAdapter1 uses this value as an image URL after replacing spaces with %20.
	 */
	public String getC_IMAGE() {
		return C_IMAGE;
	}
	public void setC_IMAGE(String c_IMAGE) {
		C_IMAGE = c_IMAGE;
	}
	public String getC_FRCODE() {
		return C_FRCODE;
	}
	public void setC_FRCODE(String c_FRCODE) {
		C_FRCODE = c_FRCODE;
	}
	


}
