/*
 * Holds one selectable entry with a name, code, location and numeric id; only the selected flag
 * can change after construction.
 */
package md;

public class Model {
    private String name,c_code,c_locat;
    int c_id;
    private boolean selected;

    /**
     * selected arrives as a Boolean and is unboxed into the field, so passing null throws
     * NullPointerException.
     */
    public Model(String name,String c_code,String c_locat,int c_id,Boolean selected ) {
        this.c_code= c_code;
        this.name = name;
        this.c_locat= c_locat;
        this.c_id = c_id;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getc_code() {
        return c_code;
    }

    public String getc_locat() {
        return c_locat;
    }

    public int getc_id() {
        return c_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
