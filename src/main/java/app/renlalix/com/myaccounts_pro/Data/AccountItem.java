/*
 * A mutable record for an account or transaction row that only stores values. Each field has a
 * getter and setter, and the seven constructors each fill a different subset, leaving the rest at
 * their defaults. Those defaults matter to anyone reading the object: details, img_path,
 * alarmStatus, details2 and account_name start as empty strings; trans_date, mobile, alaram_date,
 * category_name, group_name and month_year start null; numeric fields start at 0. No method
 * derives one field from another, so balance, total_balance, debit, credit and prevous_b hold only
 * what callers set.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class AccountItem {
    private int account_no;
    private double amount;
    private String trans_date;
    /**
     * Starts empty rather than null, but any constructor that takes details, and setDetails,
     * stores whatever is passed, including null.
     */
    private String details="";
    private int transfer_id;
    private int tranfer_account;
    private int catNo;
    private int amount_type;
    private String img_path ="";
    private String mobile;
    /**
     * Empty by default, which equals neither Constants.ALARM_STATUS_TRUE nor ALARM_STATUS_FALSE,
     * so a fresh item matches neither alarm state.
     */
    private String alarmStatus="";
    private int alarm_intent_req_id;
    private String alaram_date;
    private String details2="";
    /**
     * Explicit 0, the same value Java would give. No constructor takes it, so only setCurrency_id
     * changes it.
     */
    private int currency_id=0;
    private String category_name;


    private String account_name="";
    /**
     * Filled by the two constructors that take group_name. Nothing here updates it when amount or
     * amount_type change.
     */
    private double balance=0;
    private String group_name;
    private boolean isPreviousBalance =false;


    /**
     * Held as a long while account_no and transfer_id are int, so this id can go beyond the int
     * range.
     */
    private long trans_id;
    private String month_year;
    private double prevous_b=0;
    private double debit;
    private double credit;

    private int row_seqence=0;

    private double total_balance=0;

    private int ant_details_count=0;


    /**
     * Fills the name, category number, date and mobile. Amount, balance and every other field keep
     * their defaults.
     */
    public AccountItem(String account_name, int catNo, String trans_date, String mobile) {
        this.account_name = account_name;
        this.trans_date = trans_date;
        this.catNo = catNo;
        this.mobile = mobile;
    }

    /**
     * Fills the name, date, balance and group name. Amount and amount_type stay 0.
     */
    public AccountItem(String account_name, String trans_date, double balance, String group_name) {
        this.account_name = account_name;
        this.trans_date = trans_date;
        this.balance = balance;
        this.group_name = group_name;
    }

    /**
     * Adds amount, its amount_type code and details to the previous form. account_no stays 0.
     */
    public AccountItem(String account_name, String trans_date,  double amount, int amount_type,
                       String details, double balance, String group_name) {
        this.account_name = account_name;
        this.trans_date = trans_date;
        this.amount = amount;
        this.amount_type = amount_type;
        this.details = details;
        this.balance = balance;
        this.group_name = group_name;
    }


    /**
     * Same as the four-argument account_no form below, plus an image path. The path goes through
     * setImg_path, and since that setter only assigns, the effect is the same as a direct
     * assignment.
     */
    public AccountItem(int account_no, double amount, String trans_date, String details, String img_path) {
        this.account_no = account_no;
        this.amount = amount;
        this.trans_date = trans_date;
        this.details = details;
        setImg_path(img_path);

    }


    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public AccountItem() {
    }


    public int getAnt_details_count() {
        return ant_details_count;
    }

    public void setAnt_details_count(int ant_details_count) {
        this.ant_details_count = ant_details_count;
    }

    public double getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }

    public int getRow_seqence() {
        return row_seqence;
    }

    public void setRow_seqence(int row_seqence) {
        this.row_seqence = row_seqence;
    }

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

    public String getMonth_year() {
        return month_year;
    }

    public void setMonth_year(String month_year) {
        this.month_year = month_year;
    }

    public double getPrevous_b() {
        return prevous_b;
    }

    public void setPrevous_b(double prevous_b) {
        this.prevous_b = prevous_b;
    }

    public long getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(long trans_id) {
        this.trans_id = trans_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }


    /**
     * The getter and setter are named isPreviousBalance and setPreviousBalance, which follows the
     * JavaBeans pattern for a boolean property.
     */
    public boolean isPreviousBalance() {
        return isPreviousBalance;
    }

    public void setPreviousBalance(boolean previousBalance) {
        isPreviousBalance = previousBalance;
    }

    public AccountItem(int account_no, double amount, String trans_date, String details) {
        this.account_no = account_no;
        this.amount = amount;
        this.trans_date = trans_date;
        this.details = details;
    }

    /**
     * The sixth argument, accountTransferID, is stored in tranfer_account, while transfer_id
     * receives the fifth argument.
     */
    public AccountItem(int account_no, double amount, String trans_date, String details, int transfer_id, int accountTransferID) {
        this.account_no = account_no;
        this.amount = amount;
        this.trans_date = trans_date;
        this.details = details;
        this.transfer_id = transfer_id;
        this.tranfer_account = accountTransferID;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public String getDetails2() {
        return details2;
    }

    public void setDetails2(String details2) {
        this.details2 = details2;
    }

    public String getAlaram_date() {
        return alaram_date;
    }

    public void setAlaram_date(String alaram_date) {
        this.alaram_date = alaram_date;
    }

    public int getAlarm_intent_req_id() {
        return alarm_intent_req_id;
    }

    public void setAlarm_intent_req_id(int alarm_intent_req_id) {
        this.alarm_intent_req_id = alarm_intent_req_id;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(int transfer_id) {
        this.transfer_id = transfer_id;
    }

    public int getTranfer_account() {
        return tranfer_account;
    }

    public void setTranfer_account(int tranfer_account) {
        this.tranfer_account = tranfer_account;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getAccount_no() {
        return account_no;
    }

    public void setAccount_no(int account_no) {
        this.account_no = account_no;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCatNo() {
        return catNo;
    }

    public void setCatNo(int catNo) {
        this.catNo = catNo;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public int getAmount_type() {
        return amount_type;
    }

    public void setAmount_type(int amount_type) {
        this.amount_type = amount_type;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
