/*
 * Carries an alarm's date text, status text and integer request id. The two strings start null and
 * reqId starts at 0 until their setters run.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class AlarmItem {
    private String date;
    private String alarm_status;
    private int reqId;

    public String getAlarm_status() {
        return alarm_status;
    }

    public String getDate() {
        return date;
    }

    public int getReqId() {
        return reqId;
    }

    public void setAlarm_status(String alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
}
