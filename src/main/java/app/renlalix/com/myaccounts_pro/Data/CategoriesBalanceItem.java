/*
 * Holds one category's balance summary for a report: debit, credit, totals and an amount for each
 * of the twelve months. Each month is its own double field starting at 0 with its own getter and
 * setter, so a caller that picks a month by number must map it to the right field itself. Nothing
 * in the class sums the months into total_balance or computes current_balance; each value is
 * exactly what was last set.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class CategoriesBalanceItem {

    /**
     * Capitalised unlike the other fields, so setCategory_name assigns it without this., because
     * the parameter name differs in case. It starts null, while account_name and month_ start
     * empty.
     */
    private String Category_name;
    private boolean isPreviousBalance = false;

    private String month_="";
    /**
     * Four amounts declared in one statement, all starting at 0.
     */
    private double credit = 0,debit=0,total_balance=0,current_balance=0;
    private String account_name = "";
    private int cat_no;
    /**
     * JAN through DEC each default to 0, so a month that was never set reads as a zero amount
     * rather than a missing one.
     */
    private double JAN =0;
    private double FEB =0;
    private double MAR =0;
    private double APR =0;
    private double MAY =0;
    private double JUN =0;
    private double JUL =0;
    private double AUG =0;
    private double SEP =0;
    private double OCT =0;
    private double NOV =0;
    private double DEC =0;

    public double getAPR() {
        return APR;
    }

    public double getAUG() {
        return AUG;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getCat_no() {
        return cat_no;
    }

    public String getCategory_name() {
        return Category_name;
    }

    public double getCredit() {
        return credit;
    }

    public double getCurrent_balance() {
        return current_balance;
    }

    public double getDEC() {
        return DEC;
    }

    public double getDebit() {
        return debit;
    }

    public double getFEB() {
        return FEB;
    }

    public double getJAN() {
        return JAN;
    }

    public double getJUL() {
        return JUL;
    }

    public double getJUN() {
        return JUN;
    }

    public double getMAR() {
        return MAR;
    }

    public double getMAY() {
        return MAY;
    }

    public String getMonth_() {
        return month_;
    }

    public double getNOV() {
        return NOV;
    }

    public double getOCT() {
        return OCT;
    }

    public double getSEP() {
        return SEP;
    }

    /**
     * Returns the stored value only. It is not kept in step with debit, credit or the month
     * fields.
     */
    public double getTotal_balance() {
        return total_balance;
    }

    public boolean isPreviousBalance() {
        return isPreviousBalance;
    }

    public void setAPR(double APR) {
        this.APR = APR;
    }

    public void setAUG(double AUG) {
        this.AUG = AUG;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setCat_no(int cat_no) {
        this.cat_no = cat_no;
    }

    public void setCategory_name(String category_name) {
        Category_name = category_name;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setCurrent_balance(double current_balance) {
        this.current_balance = current_balance;
    }

    public void setDEC(double DEC) {
        this.DEC = DEC;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setFEB(double FEB) {
        this.FEB = FEB;
    }

    public void setJAN(double JAN) {
        this.JAN = JAN;
    }

    public void setJUL(double JUL) {
        this.JUL = JUL;
    }

    public void setJUN(double JUN) {
        this.JUN = JUN;
    }

    public void setMAR(double MAR) {
        this.MAR = MAR;
    }

    public void setMAY(double MAY) {
        this.MAY = MAY;
    }

    public void setMonth_(String month_) {
        this.month_ = month_;
    }

    public void setNOV(double NOV) {
        this.NOV = NOV;
    }

    public void setOCT(double OCT) {
        this.OCT = OCT;
    }

    public void setPreviousBalance(boolean previousBalance) {
        isPreviousBalance = previousBalance;
    }

    public void setSEP(double SEP) {
        this.SEP = SEP;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }
}
