/*
 * Describes a category: its number, name, account count, and currency id and name. Some fields are
 * declared between the methods. currency_name and CatName start null, and the numbers start at 0.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class CategoryItem {
    private int catNo;
    private String CatName;
    private int accountCount;

    public int getAccountCount() {
        return accountCount;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    private int currency_id;

    public String getCatName() {
        return CatName;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    private String currency_name;


    public int getCatNo() {
        return catNo;
    }

    public void setCatNo(int catNo) {
        this.catNo = catNo;
    }

    /**
     * Assigns CatName without this., since the parameter differs from the field only in case.
     */
    public void setCatName(String catName) {
        CatName = catName;
    }

    public void setAccountCount(int accountCount) {
        this.accountCount = accountCount;
    }
}
