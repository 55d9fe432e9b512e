/*
 * Plain data holder for one driver's code, name and mobile number, with public fields plus getter
 * and setter pairs; driverlistAdapter displays and searches these values.
 */
package com.sd.vaishaligroup;

public class driverlist {

    public String Drv_Code;
    public String Drv_Name;
    public String Drv_Mobile;

    public String getDrv_Name() {
        return Drv_Name;
    }

    public void setDrv_Name(String drv_Name) {
        Drv_Name = drv_Name;
    }

    public String getDrv_Code() {
        return Drv_Code;
    }

    public void setDrv_Code(String drv_Code) {
        Drv_Code = drv_Code;
    }

    public String getDrv_Mobile() {
        return Drv_Mobile;
    }

    public void setDrv_Mobile(String drv_Mobile) {
        Drv_Mobile = drv_Mobile;
    }
}
