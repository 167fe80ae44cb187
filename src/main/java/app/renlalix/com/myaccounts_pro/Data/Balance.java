package app.renlalix.com.myaccounts_pro.Data;

/**
 * Credit and debit totals of a summary. Both start at zero, so a new Balance can be accumulated
 * into directly; debit sums negative amounts, so it is zero or negative.
 */
public class Balance {

    private double credit = 0, debit = 0;

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }
}
