package app.renlalix.com.myaccounts_pro.Application;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a toast whose message or resource id was already shown within the last four seconds.
 */
public class RepeatSafeToast {

    private static final int DURATION = 4000;    // 4 seconds

    // holds the message/resource id of the toast to show and the system time it was last shown at
    private static final Map<Object, Long> lastShown = new HashMap<Object, Long>();

    /**
     * Checks whether the toast was shown recently.
     *
     * @param idOrMessage the message or resource ID of the toast to be shown
     * @return true if the toast with that ID was shown in the last four seconds
     */
    private static boolean isRecent(Object idOrMessage) {
        Long lastShow = lastShown.get(idOrMessage);
        if (lastShow == null) {
            return false;
        } else {
            long now = System.currentTimeMillis();
            // A toast exactly DURATION milliseconds old still counts as recent.
            return (lastShow + DURATION >= now);
        }
    }

    /**
     * Shows a toast only if it hasn't been shown in the last {@value #DURATION} milliseconds.
     *
     * @param context     the context to use for creating the toast
     * @param stringResId the string resource ID of the toast to be shown
     */
    public synchronized static void show(Context context, int stringResId) {
        if (isRecent(stringResId)) {
            return;
        }
        Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show();
        lastShown.put(stringResId, System.currentTimeMillis());
    }

    /**
     * Shows a toast only if it hasn't been shown in the last {@value #DURATION} milliseconds.
     *
     * @param context the context to use for creating the toast
     * @param message the text of the toast to be shown
     */
    public synchronized static void show(Context context, String message) {
        if (isRecent(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        lastShown.put(message, System.currentTimeMillis());
    }
}
