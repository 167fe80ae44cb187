/*
 * Robolectric tests of ActivityAccntDetails run against a database that is reset and reseeded
 * before each test. start builds the launch intent and runs the activity up to resumed. The tests
 * then drive its menu items, list taps and dialogs, and idle the main looper after each click.
 * Checks read balances straight from SQLdataHelper and also check list rows, toasts, field errors,
 * the scheduled alarm and the next started activity.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/**
 * The account screen, started with the extras a row tap on a category page sends, with one
 * category holding the accounts Ali (credit 250, debit 100) and Omar.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    SQLdataHelper helper;
    int cat;
    int ali;
    int omar;
    /**
     * Read by start as the c_id extra, so a test that changes it must do so before calling start.
     */
    int pageCurrency = 1;

    @Before
    public void setUp() throws Exception {
        // Reset comes before getInstance so each test sees only the rows seeded below.
        TestDatabase.reset();
        helper = SQLdataHelper.getInstance();
        cat = (int) helper.addCategory("Clients");
        ali = helper.addMainAccount(new AccountItem("Ali", cat, "2024-03-01 10:00:00", "0500"));
        omar = helper.addMainAccount(new AccountItem("Omar", cat, "2024-03-01 10:00:00", "0501"));
        // Ali's entries sum to 250 - 100 = 150, the total_balance the launch intent claims; Omar
        // starts with no entries.
        helper.addAccountDetails(new AccountItem(ali, 250, "2024-03-01 10:00:00", "sale"));
        helper.addAccountDetails(new AccountItem(ali, -100, "2024-03-02 10:00:00", "payment"));
    }

    /**
     * add decides whether the entry dialog opens right at launch. alarmStatus is passed as the
     * text "true" or "false".
     */
    private ActivityAccntDetails start(boolean add, String alarmStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAccntDetails.class);
        intent.putExtra("total_balance", 150.0);
        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, add);
        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, "Ali");
        intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, ali);
        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, cat);
        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, "Clients");
        intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, alarmStatus);
        intent.putExtra(Constants.INTENT_VAR_MOBILE, "0500");
        intent.putExtra("alram_date", "2030-01-01 09:00:00");
        intent.putExtra("alarm_req_id", 12345);
        intent.putExtra("notification", false);
        intent.putExtra("currency_name_int_var", "Local");
        intent.putExtra("c_id", pageCurrency);
        return Robolectric.buildActivity(ActivityAccntDetails.class, intent).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs work posted during the click, such as the list refresh and toasts, before
        // the test checks them.
        ShadowLooper.idleMainLooper();
    }

    /** The positive button of the latest prompt: the app's AlertDialogs or a date or time picker. */
    private static void clickYes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's prompts are androidx AlertDialogs, while the framework date and time pickers
        // extend android.app.AlertDialog, so each kind needs its own cast.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private ListView list(ActivityAccntDetails activity) {
        return (ListView) activity.findViewById(R.id.listv_details);
    }

    private AccountItem row(ActivityAccntDetails activity, int position) {
        return (AccountItem) list(activity).getAdapter().getItem(position);
    }

    @Test
    public void showsEntriesNewestFirstWithRunningBalanceAndTotals() {
        ActivityAccntDetails activity = start(false, "false");
        assertEquals(2, list(activity).getAdapter().getCount());
        // The March 2 payment is newest, so it is row 0, and its running balance is 250 - 100 =
        // 150.
        assertEquals("payment", row(activity, 0).getDetails());
        assertEquals(150, row(activity, 0).getTotal_balance(), 0.001);
        assertEquals("Balance Debit: 150 Local", ((TextView) activity.findViewById(R.id.txtv_balance)).getText().toString());
        // The positive total 250 is read from txtv_credit and the negative total 100 from
        // txtv_debit, with the labels as shown.
        assertEquals("Debit: 250", ((TextView) activity.findViewById(R.id.txtv_credit)).getText().toString());
        assertEquals("Credit: 100", ((TextView) activity.findViewById(R.id.txtv_debit)).getText().toString());

        // Toggling the order puts the March 1 sale first, whose running balance is just its own
        // 250.
        shadowOf(activity).clickMenuItem(R.id.action_order);
        assertEquals("sale", row(activity, 0).getDetails());
        assertEquals(250, row(activity, 0).getTotal_balance(), 0.001);
    }

    @Test
    public void addPathOpensEntryDialogAndSavesDebit() {
        ActivityAccntDetails activity = start(true, "false");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtv_amount)).setText("1000");
        ((RadioButton) dialog.findViewById(R.id.rb_debit)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.txtv_details)).setText("rent");
        click(dialog, R.id.button_save);

        // A 1000 debit on a balance of 150 gives 150 - 1000 = -850, read in currency 1, the page's
        // currency.
        assertEquals(-850, helper.getTotalBalance(ali, 1), 0.001);
        assertEquals(3, list(activity).getAdapter().getCount());
        assertEquals(activity.getString(R.string.account_added_succ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAmountIsRefused() {
        ActivityAccntDetails activity = start(true, "false");
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.button_save);

        // An untouched amount field gets the empty-field error, and the toast shows that the save
        // was refused.
        assertEquals(activity.getString(R.string.can_not_be_empty), ((EditText) dialog.findViewById(R.id.txtv_amount)).getError().toString());
        assertEquals(activity.getString(R.string.invalid_data), ShadowToast.getTextOfLatestToast());
        assertEquals(150, helper.getTotalBalance(ali), 0.001);
    }

    @Test
    public void rowTapEditsEntry() {
        ActivityAccntDetails activity = start(false, "false");
        list(activity).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = (EditText) dialog.findViewById(R.id.txtv_amount);
        // The stored -100 is shown as 100. Lowering it to 40 keeps it a debit, so the balance
        // becomes 250 - 40 = 210.
        assertEquals("100", amount.getText().toString());
        amount.setText("40");
        click(dialog, R.id.button_save);

        assertEquals(210, helper.getTotalBalance(ali), 0.001);
        assertEquals(activity.getString(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesEntry() {
        ActivityAccntDetails activity = start(false, "false");
        ListView listView = list(activity);
        // Long-pressing row 0 picks the newest entry, the payment. Confirming the deletion leaves
        // only the 250 sale.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        clickYes();

        assertEquals(250, helper.getTotalBalance(ali), 0.001);
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void transferBooksSourcePlusAndTargetMinus() {
        // from a page without the currency setting, which sends currency 0
        SharedPrefrenceManager.setCurrencySetting(RuntimeEnvironment.getApplication(), false);
        // Currency 0 is what a page without the currency setting sends, matching the preference
        // turned off above.
        pageCurrency = 0;
        ActivityAccntDetails activity = start(false, "false");
        shadowOf(activity).clickMenuItem(R.id.action_transfer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.txtv_to_accnt)).setText("Omar");
        ((EditText) dialog.findViewById(R.id.txtv_amount)).setText("50");
        click(dialog, R.id.button_save);

        // The current account gains the amount and the target loses it: Ali goes from 150 to 200
        // and Omar from 0 to -50.
        assertEquals(200, helper.getTotalBalance(ali), 0.001);
        assertEquals(-50, helper.getTotalBalance(omar), 0.001);
        // The newest row is the transfer row, marked by a positive transfer id.
        assertTrue(row(activity, 0).getTransfer_id() > 0);
        assertEquals(activity.getString(R.string.amount_tranfered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferWithEmptyAmountIsRefused() {
        ActivityAccntDetails activity = start(false, "false");
        shadowOf(activity).clickMenuItem(R.id.action_transfer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.txtv_to_accnt)).setText("Omar");
        click(dialog, R.id.button_save);

        assertEquals(activity.getString(R.string.invalid_data), ShadowToast.getTextOfLatestToast());
        // The refused transfer writes nothing, so Omar's balance stays at its starting 0.
        assertEquals(0, helper.getTotalBalance(omar), 0.001);
    }

    @Test
    public void transferToUnknownAccountCreatesItAfterPrompt() {
        ActivityAccntDetails activity = start(false, "false");
        shadowOf(activity).clickMenuItem(R.id.action_transfer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.txtv_to_accnt)).setText("Sara");
        ((EditText) dialog.findViewById(R.id.txtv_amount)).setText("30");
        click(dialog, R.id.button_save);
        // Sara is not an existing account, so saving raises the create-account prompt. Confirming
        // it creates Sara and books the transfer.
        clickYes();

        // The lookup by name and the page's category shows that the new account was created under
        // the current category.
        int sara = helper.getAccountNo("Sara", cat);
        assertTrue(sara > 0);
        assertEquals(-30, helper.getTotalBalance(sara), 0.001);
        // The transfer gives Sara -30 and Ali 150 + 30 = 180.
        assertEquals(180, helper.getTotalBalance(ali), 0.001);
    }

    /**
     * Seeds a 50 transfer from Ali to Omar as two rows sharing one transfer id, leaving Ali at 200
     * and Omar at -50. It then opens the newest row, Ali's side, and presses save once with the
     * prefilled values. Callers edit the dialog and press save a second time.
     */
    private Dialog openTransferInEditMode() {
        int id = helper.getTranferID();
        helper.addAccountDetails_tranfer(new AccountItem(omar, -50, "2024-03-03 10:00:00", "loan", id, ali), 1);
        helper.addAccountDetails_tranfer(new AccountItem(ali, 50, "2024-03-03 10:00:00", "loan", id, omar), 1);
        ActivityAccntDetails activity = start(false, "false");
        list(activity).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The target field is filled from the linked account of the tapped row.
        assertEquals("Omar", ((AutoCompleteTextView) dialog.findViewById(R.id.txtv_to_accnt)).getText().toString());
        click(dialog, R.id.button_save);
        return dialog;
    }

    @Test
    public void editTransferRewritesBothSides() {
        Dialog dialog = openTransferInEditMode();
        ((EditText) dialog.findViewById(R.id.txtv_amount)).setText("70");
        click(dialog, R.id.button_save);

        // Both rows of the pair are rewritten rather than added to: Ali becomes 150 + 70 = 220 and
        // Omar -70.
        assertEquals(220, helper.getTotalBalance(ali), 0.001);
        assertEquals(-70, helper.getTotalBalance(omar), 0.001);
    }

    @Test
    public void editTransferToSameAccountIsRefused() {
        Dialog dialog = openTransferInEditMode();
        AutoCompleteTextView to = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_to_accnt);
        to.setText("Ali");
        click(dialog, R.id.button_save);

        // Picking the current account as target sets an error on the field, and Omar's -50 shows
        // that nothing was rewritten.
        assertEquals(dialog.getContext().getString(R.string.can_tranfer_to_same_acc), to.getError().toString());
        assertEquals(-50, helper.getTotalBalance(omar), 0.001);
    }

    @Test
    public void setsReminderAlarmForAlarmReciever() {
        ActivityAccntDetails activity = start(false, "false");
        shadowOf(activity).clickMenuItem(R.id.action_reminder);
        // The reminder flow opens two prompts in turn, and each is confirmed with its positive
        // button.
        clickYes();
        clickYes();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The saved intent of the next alarm's PendingIntent shows what the receiver will get when
        // the alarm fires.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Constants.ACCOUNT_REMINDER_INTENT_ACTION, alarm.getAction());
        assertEquals(ali, alarm.getIntExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0));
        // The request code sent with the alarm must also be stored for Ali, so the reminder can
        // later be found and cancelled.
        assertTrue(helper.isAlarmValid(alarm.getIntExtra("req_code", 0), ali));
        assertTrue(((TextView) activity.findViewById(R.id.txtv_alarm)).getText().toString().startsWith(activity.getString(R.string.det_reminder_on)));
    }

    @Test
    public void cancelsReminder() {
        // The stored request code matches the alarm_req_id extra that start sends, and "true"
        // marks the reminder as active at launch.
        helper.setAlaram(ali, "2030-01-01 09:00:00", 12345);
        ActivityAccntDetails activity = start(false, "true");
        shadowOf(activity).clickMenuItem(R.id.action_reminder);
        clickYes();

        // One confirmation is enough to clear the stored status and switch the label to
        // reminder-off.
        assertEquals(Constants.ALARM_STATUS_FALSE, helper.getAlarmStatus(ali));
        assertEquals(activity.getString(R.string.det_reminder_off), ((TextView) activity.findViewById(R.id.txtv_alarm)).getText().toString());
    }

    @Test
    public void backReturnsToCategoryPage() {
        ActivityAccntDetails activity = start(false, "false");
        activity.onBackPressed();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAccountCtgry.class.getName(), next.getComponent().getClassName());
        // The category number goes back under cat_no_cat, so the category page reopens on the
        // category this account came from.
        assertEquals(cat, next.getIntExtra("cat_no_cat", 0));
        assertTrue(activity.isFinishing());
    }
}
