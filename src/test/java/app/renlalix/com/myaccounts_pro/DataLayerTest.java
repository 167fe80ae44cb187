/*
 * Checks the database helper's sums on a freshly reset database. One category holds one account
 * with a credit entry of 250 and a debit entry of -100. The test then reads back that account's
 * net total and the category's credit and debit split.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first means the category and account ids returned below belong to rows that
        // this test alone has written.
        TestDatabase.reset();
    }

    @Test
    public void accountTotalAndCategoryBalance() {
        SQLdataHelper helper = SQLdataHelper.getInstance();
        int cat = (int) helper.addCategory("Clients");
        int acc = helper.addMainAccount(new AccountItem("Ali", cat, "2024-03-01 10:00:00", "0500"));
        helper.addAccountDetails(new AccountItem(acc, 250, "2024-03-01 10:00:00", "sale"));
        helper.addAccountDetails(new AccountItem(acc, -100, "2024-03-02 10:00:00", "payment"));

        // The total is the signed sum of both entries, 250 + (-100) = 150. The 0.001 delta absorbs
        // double rounding.
        assertEquals(150, helper.getTotalBalance(acc), 0.001);
        Balance balance = helper.getSummaryBalance2(cat);
        // The category summary puts positive entries under credit and negative entries under
        // debit, and the debit keeps its minus sign.
        assertEquals(250, balance.getCredit(), 0.001);
        assertEquals(-100, balance.getDebit(), 0.001);
    }
}
