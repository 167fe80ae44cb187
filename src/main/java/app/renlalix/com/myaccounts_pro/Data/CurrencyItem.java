/*
 * Stores a currency's id, a count and its name. The id and count start at 0 and the name at an
 * empty string, each with a getter and setter.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class CurrencyItem {

    private int c_id=0,c_count=0;
    private String c_name="";

    public int getC_count() {
        return c_count;
    }

    public int getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_count(int c_count) {
        this.c_count = c_count;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
