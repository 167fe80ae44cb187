/*
 * Drives the category and currency list screens end to end under Robolectric. Each test resets the
 * database and opens one screen with category 1 and currency 1 as extras. It then acts through the
 * floating button, the long-press selection bar, the dialogs and row taps. Afterwards it checks
 * the toasts, the number of list rows and what the database helper reads back. Every helper that
 * clicks runs the main looper afterwards, so posted dialog and list work has finished before any
 * assertion reads the screen.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;

/** The category and currency screens, opened as the main screen's drawer opens them. */
@RunWith(RobolectricTestRunner.class)
public class CategoryCurrencyScreensTest {
    /**
     * Fetched only after TestDatabase.reset, so each test seeds and reads the instance that the
     * reset leaves behind.
     */
    SQLdataHelper db;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        db = SQLdataHelper.getInstance();
        SessionInfo.setApp_started(true);
    }

    /**
     * Both extras are set on every screen, even where a screen may ignore one of them, so either
     * screen class can be opened the same way.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("cat_no", 1);
        intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", 1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Robolectric queues main-thread work, so without this the dialogs, toasts and list refreshes
     * that a click posts would not have run yet when the test looks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the floating button, types the name into the add dialog and presses yes. */
    private static String add(Activity activity, String name) {
        // The dialog is taken as the latest one shown, so the floating button must open a dialog
        // here, or the cast and the field lookup fail.
        activity.findViewById(R.id.fab).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // This is the text of the latest toast of the whole run, so it only belongs to this save
        // because the save shows a toast; each assertion expects exactly that.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Long-press selection of rows, then an action of the selection bar. */
    private static void select(Activity activity, int action, int... positions) {
        ListView list = activity.findViewById(R.id.listv_catgry);
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        // The selection bar is the action mode that checking rows starts on the list, and it is
        // kept in a private field of AbsListView, so it is read by reflection instead of by
        // simulating a long press.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(action, 0);
        idle();
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types a name into the rename dialog (item_edit_category) and saves. */
    private static void rename(Dialog dialog, String name) {
        ((TextView) dialog.findViewById(R.id.txtv_accnt_name)).setText(name);
        dialog.findViewById(R.id.button_save).performClick();
        idle();
    }

    /**
     * Counts adapter rows, so it reflects the screen's list after its last refresh, not the
     * database directly.
     */
    private static int count(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listv_catgry)).getAdapter().getCount();
    }

    @Test
    public void addCategory_refusesEmptyQuoteDefaultAndDuplicate() {
        // A fresh database holds one category, the default "Main", which is why the count starts
        // at 1.
        ActivityAddCategory screen = open(ActivityAddCategory.class);
        assertEquals(1, count(screen));

        // Blank input counts as empty, and a name with an apostrophe is refused as invalid, before
        // any duplicate check is made.
        assertEquals(screen.getString(R.string.can_not_be_empty), add(screen, "  "));
        assertEquals(screen.getString(R.string.add_valid_data), add(screen, "Ali's"));
        assertEquals(screen.getString(R.string.can_add_same_main_cate_name), add(screen, "Main"));
        assertEquals(screen.getString(R.string.category_added), add(screen, "Clients"));
        assertEquals(screen.getString(R.string.category_or_currency_already_exists), add(screen, "Clients"));
        // Only "Clients" was accepted, so the count goes from 1 to 2, and the new row comes after
        // the default at index 1.
        assertEquals(2, count(screen));
        assertEquals("Clients", db.getCategoryListForCategory().get(1).getCatName());
    }

    @Test
    public void renameCategory_refusesMainAndDuplicates() {
        db.addCategory("Clients");
        db.addCategory("Staff");
        ActivityAddCategory screen = open(ActivityAddCategory.class);

        // Row 0 is the default category, which refuses editing with a toast and opens no dialog.
        select(screen, R.id.edit_menu, 0);
        assertEquals(screen.getString(R.string.can_not_update_main_category), ShadowToast.getTextOfLatestToast());

        select(screen, R.id.edit_menu, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.txtv_accnt_name);
        assertEquals("Clients", name.getText().toString());
        // A name equal to the default category is stopped by a field error on the dialog, with no
        // confirmation asked.
        rename(dialog, "Main");
        assertEquals(screen.getString(R.string.can_nor_select_cate_main), name.getError().toString());
        // A name held by another category passes the field check and asks for confirmation, then
        // fails with a toast while the same dialog stays open for the next try.
        rename(dialog, "Staff");
        yes();
        assertEquals(screen.getString(R.string.category_already_added), ShadowToast.getTextOfLatestToast());
        rename(dialog, "Suppliers");
        yes();
        assertEquals(screen.getString(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Suppliers", db.getCategoryListForCategory().get(1).getCatName());
    }

    @Test
    public void deleteCategory_keepsMainAndTakesAccountsAndEntries() {
        int cat = (int) db.addCategory("Clients");
        int acc = db.addMainAccount(new AccountItem("Ali", cat, "2024-03-01 10:00:00", "0500"));
        db.addAccountDetails(new AccountItem(acc, 250, "2024-03-01 10:00:00", "sale"));
        ActivityAddCategory screen = open(ActivityAddCategory.class);

        // Both rows are checked, so one confirmation covers the protected default and the new
        // category; the screen reports a result for each.
        select(screen, R.id.delete_menu, 0, 1);
        yes();

        assertTrue(ShadowToast.showedToast(screen.getString(R.string.record_deleted)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.can_not_delete_main_category)));
        assertEquals(1, count(screen));
        // Ali's entry of 250 is gone with his category, so his balance reads 0, and no remaining
        // category counts any account.
        assertEquals(0, db.getTotalBalance(acc), 0.001);
        for (CategoryItem item : db.getCategoryListForCategory()) {
            assertEquals(0, item.getAccountCount());
        }
    }

    @Test
    public void tapCategory_opensItOnTheMainScreen() {
        int cat = (int) db.addCategory("Clients");
        ActivityAddCategory screen = open(ActivityAddCategory.class);
        ListView list = screen.findViewById(R.id.listv_catgry);

        // A plain tap on the row, not a long press, opens that category on the main screen and
        // closes this one.
        list.performItemClick(null, 1, 1);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAccountCtgry.class.getName(), next.getComponent().getClassName());
        assertEquals(cat, next.getIntExtra("cat_no_cat", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addCurrency_atMostTwoAndNoDuplicates() {
        ActivityAddCurrency screen = open(ActivityAddCurrency.class);
        assertEquals(2, count(screen));
        // A fresh database holds two currencies, so the floating button refuses with a toast and
        // opens no dialog, which is why add() is not used here.
        screen.findViewById(R.id.fab).performClick();
        assertEquals(screen.getString(R.string.two_currencies_allowed), ShadowToast.getTextOfLatestToast());

        // One currency is removed behind the screen's back; the list still shows two rows until
        // the next successful add refreshes it.
        db.deleteCurrency(2);
        assertEquals(screen.getString(R.string.can_not_be_empty), add(screen, ""));
        assertEquals(screen.getString(R.string.cuurency_already_added), add(screen, "Local"));
        // After the refresh the list is back to two rows, with "Euro" second.
        assertEquals(screen.getString(R.string.currency_added), add(screen, "Euro"));
        assertEquals(2, count(screen));
        assertEquals("Euro", db.getCurrencyList().get(1).getC_name());
    }

    @Test
    public void renameCurrency_refusesDuplicates() {
        ActivityAddCurrency screen = open(ActivityAddCurrency.class);
        ListView list = screen.findViewById(R.id.listv_catgry);

        // On this screen a tap on a row opens the rename dialog for that currency.
        list.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Local" is the name of the first currency, so the rename passes to confirmation and then
        // fails as a duplicate.
        rename(dialog, "Local");
        yes();
        assertEquals(screen.getString(R.string.cuurency_already_added), ShadowToast.getTextOfLatestToast());
        rename(dialog, "Dollar");
        yes();
        assertEquals(screen.getString(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Dollar", db.getCurrencyList().get(1).getC_name());
    }

    @Test
    public void deleteCurrency_keepsTheFirstAndTakesItsEntries() {
        // Ali gets 250 in currency 1 and 70 in currency 2, a total of 320 before the delete.
        int acc = db.addMainAccount(new AccountItem("Ali", 1, "2024-03-01 10:00:00", "0500"));
        db.addAccountDetails(new AccountItem(acc, 250, "2024-03-01 10:00:00", "sale"), 1);
        db.addAccountDetails(new AccountItem(acc, 70, "2024-03-01 10:00:00", "fee"), 2);
        ActivityAddCurrency screen = open(ActivityAddCurrency.class);

        select(screen, R.id.delete_menu, 0, 1);
        yes();

        assertTrue(ShadowToast.showedToast(screen.getString(R.string.record_deleted)));
        // Currency 1 is protected, so only currency 2 goes, and one row is left.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.can_not_delete_default_currency)));
        assertEquals(1, count(screen));
        // Only the 70 entered in the deleted currency goes with it: 320 − 70 = 250.
        assertEquals(250, db.getTotalBalance(acc), 0.001);
    }
}
