/*
 * Holds two strings, I_CODE and i_Name1, each reachable both as a public field and through a
 * getter and setter pair.
 */
package com.sd.vaishaligroup;

public class ItemList {
    public String I_CODE;
    public String i_Name1;

    public String getI_CODE() {
        return I_CODE;
    }

    public void setI_CODE(String i_CODE) {
        I_CODE = i_CODE;
    }

    public String getI_Name1() {
        return i_Name1;
    }

    public void setI_Name1(String i_Name1) {
        this.i_Name1 = i_Name1;
    }
}
