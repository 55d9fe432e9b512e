/*
 * Holds one row of nine text columns, order1 to order9, plus a checked flag; the fields are public
 * and can also be reached through matching getters and setters.
 */
package com.vg.help;

public class canclesubclass {

	public String  order1, order2, order3, order4, order5,order6, order7, order8, order9;
	public boolean checked = false;

    /**
     * Leaves all nine columns null and checked false.
     */
    public canclesubclass(){

    }

    /**
     * Assigns order1 to order9 and checked.
     */
    public canclesubclass(String order1,String order2, String order3 ,String order4,String order5,String order6, String order7, String order8, String order9, boolean checked)
    {
        super();
        this.order1=order1;
        this.order2 = order2;
        this.order3 = order3;
        this.order4 = order4;
        this.order5=order5;
        this.order6 = order6;
        this.order7 = order7;
        this.order8 = order8;
        this.order9 = order9;
        this.checked = checked;
    }

    
    
	/**
	 * Reads the same public field that callers may also set directly.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	
	
    /**
     * Each setter/getter pair touches only its own numbered field and does no null check, so a
     * null passed in comes back as null.
     */
    public void setorder1(String order1) {
		this.order1 = order1;
	}
	public String getorder1(){
		return this.order1;
	}
	public void setorder2(String order2) {
		this.order2 = order2;
	}
	public String getorder2(){
		return this.order2;
	}
	public void setorder3(String order3) {
		this.order3 = order3;
	}
	public String getorder3(){
		return this.order3;
	}
	public void setorder4(String order4) {
		this.order4 = order4;
	}
	public String getorder4(){
		return this.order4;
	}
	public void setorder5(String order5) {
		this.order5 = order5;
	}
	public String getorder5(){
		return this.order5;
	}
	
		public void setorder6(String order6) {
			this.order6 = order6;
		}
		public String getorder6(){
			return this.order6;
		}
		
		public void setorder7(String order7) {
			this.order7 = order7;
		}
		public String getorder7(){
			return this.order7;
		}
		
		public void setorder8(String order8) {
			this.order8 = order8;
		}
		public String getorder8(){
			return this.order8;
		}
		
		public void setorder9(String order9) {
			this.order9 = order9;
		}
		public String getorder9(){
			return this.order9;
		}
	
	
}
