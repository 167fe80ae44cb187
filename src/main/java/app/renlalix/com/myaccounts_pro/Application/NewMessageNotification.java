/*
 * Posts notifications that open an activity when tapped. notify shows a caller-given title and
 * message and opens the category screen. notify2 uses a fixed alarm title and, when given an
 * account, opens that account's details screen with its fields as extras. Both register the
 * channel through createNotificationChannel, choose sound plus lights or lights only from the
 * sound preference, and show the whole message in big-text style. The private notify then posts
 * the result under one shared tag and a random 4-digit id, and cancel removes what was posted
 * under that tag.
 */
package app.renlalix.com.myaccounts_pro.Application;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.renlalix.com.myaccounts_pro.ActivityAccntDetails;
import app.renlalix.com.myaccounts_pro.ActivityAccountCtgry;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.R;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import java.util.Random;

public class NewMessageNotification {
    /**
     * Every post uses this tag, which lets cancel pick these notifications out from the app's
     * others.
     */
    private static final String NOTIFICATION_TAG = "NewMessage";

    /**
     * Generates a random number of the specified length using the Random() class
     *
     * @param length The number of digits desired in the generated number
     * @return Returns the generated number as an integer
     */
    private static int GenerateRandomNumber(int length) {
        // For length 0, Math.pow gives 0.1, which casts to 0, so nextInt would get -1 and throw;
        // this guard returns 0 first.
        if (length < 1) {
            return 0; // Return 0 if length is less than 1
        }
        // For length 4 the bound is 9*1000-1 = 8999, so nextInt yields 0..8998, and adding 1000
        // gives ids 1000..9998.
        Random random = new Random(); // Create instance of the Random Class
        // Generate and return random number based on specified length
        // [Subtract 1 from the length to account for first digit]
        return random.nextInt((9 * (int) Math.pow(10, length - 1)) - 1) + (int) Math.pow(10, length - 1);
    }


    /**
     * Below API 23 the fallback clears every notification the app has posted, not only the ones
     * under this tag.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // notify posts under random ids from 1000 up, so every active notification under the tag
        // is cancelled by its own id; below API 23 the active ones cannot be listed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getActiveNotifications lists only this app's notifications, so the tag test is what
            // separates these from the app's other ones.
            for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                if (NOTIFICATION_TAG.equals(sbn.getTag())) {
                    notificationManager.cancel(NOTIFICATION_TAG, sbn.getId());
                }
            }
        } else {
            notificationManager.cancelAll();
        }
    }


    /**
     * Returns the id to hand to the builder: "Channel_id" on API 26+ after registering it, or "0"
     * on older systems, which ignore channel ids. Registering an id that already exists adds no
     * second channel, so calling this before each post is harmless.
     */
    public static String createNotificationChannel(Context context) {
        String CHANNEL_ID = "0";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CHANNEL_ID = "Channel_id";
            String CHANNEL_NAME = "Application_name";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            String Description = CHANNEL_NAME + " Alert";
            channel.setDescription(Description);
            channel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    /**
     * Shows the given notification under a random 4-digit id.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context,
                               final Notification notification) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh id for each post leaves earlier notifications showing instead of replacing them,
        // as a fixed tag-and-id pair would.
        notificationManager.notify(NOTIFICATION_TAG, GenerateRandomNumber(4),
                notification);
    }

    /**
     * Builds a notification from the caller's title and message. Tapping it opens the category
     * screen.
     */
    public static void notify(final Context context, String message, String title) {
        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        Intent pendingIntent = new Intent(context, ActivityAccountCtgry.class);

        // Needed because the context may not be an activity, and starting an activity from outside
        // one requires a new task.
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent;
        // API 31+ rejects a PendingIntent that has no mutability flag, so IMMUTABLE is given
        // there. Older versions get ONE_SHOT, so the intent can fire only once. The random request
        // code keeps each notification's PendingIntent from matching an earlier one built from the
        // same intent.
        if (Build.VERSION.SDK_INT >= 31) {
            intent = PendingIntent.getActivity(context, GenerateRandomNumber(4), pendingIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(context, GenerateRandomNumber(4), pendingIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        String n_message = message;
        String n_title = title;

        String CHANNEL_ID = createNotificationChannel(context);
        NotificationCompat.Builder mBuilder;

        // The sound preference decides whether DEFAULT_SOUND joins the lights. On API 26+ the
        // channel's own settings govern alerting, so setDefaults and setPriority mainly affect
        // older systems.
        if (SharedPrefrenceManager.getNotificationSound(context)) {
            Log.e("notification", "notify(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)");

            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setLargeIcon(picture)  // notification icon
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(n_title) // title for notification
                    .setContentText(n_message) // message for notification
                    .setLargeIcon(picture);
        } else {
            Log.e("notification", "notify(Notification.DEFAULT_LIGHTS)");
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setLargeIcon(picture)  // notification icon
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(n_title) // title for notification
                    .setContentText(n_message) // message for notification
                    .setLargeIcon(picture);
        }

        // BigTextStyle shows the full message when the notification is expanded, while the content
        // text alone is cut to one line.
        Notification builder = mBuilder
                .setStyle(new NotificationCompat.BigTextStyle().bigText(n_message))
                .setContentIntent(intent)
                .build();
        notify(context, builder);
    }

    /**
     * Alarm notification with a title taken from resources. message is the only text the caller
     * supplies. symbol and C_ID are passed on only when an account is given.
     */
    public static void notify2(final Context context, String message, AccountItem item, int C_ID, String symbol) {

        Resources res = context.getResources();

        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        Intent pendingIntent;
        // With no account there is nothing to show details for, so a tap falls back to the
        // category screen.
        if (item == null) {
            pendingIntent = new Intent(context, ActivityAccountCtgry.class);
        } else {
            Log.e("700990785", "30-08-2018 notification");
            pendingIntent = new Intent(context, ActivityAccntDetails.class);
            // Packs the account's balance, name, number, category, alarm status and mobile, plus
            // the currency symbol, C_ID and a notification flag set to true, for the details
            // screen to read.
            pendingIntent.putExtra("total_balance", item.getBalance());
            pendingIntent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, false);
            pendingIntent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, item.getAccount_name());
            pendingIntent.putExtra(Constants.INTENT_VAR_ACCNT_NO, item.getAccount_no());
            pendingIntent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, item.getCatNo());
            pendingIntent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, item.getCategory_name());
            pendingIntent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, item.getAlarmStatus());
            pendingIntent.putExtra(Constants.INTENT_VAR_MOBILE, item.getMobile());
            pendingIntent.putExtra("notification", true);
            pendingIntent.putExtra("currency_name_int_var", symbol);
            pendingIntent.putExtra("c_id", C_ID);

        }

        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent;
        if (Build.VERSION.SDK_INT >= 31) {
            intent = PendingIntent.getActivity(context, GenerateRandomNumber(4), pendingIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(context, GenerateRandomNumber(4), pendingIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        String n_message = message;
        String n_title = res.getString(R.string.notification_alarm_title);

        String CHANNEL_ID = createNotificationChannel(context);

        NotificationCompat.Builder mBuilder;

        if (SharedPrefrenceManager.getNotificationSound(context)) {
            Log.e("notification", "notify2(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)");

            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setLargeIcon(picture)  // notification icon
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(n_title) // title for notification
                    .setContentText(n_message) // message for notification
                    .setLargeIcon(picture);
        } else {
            Log.e("notification", "notify2( Notification.DEFAULT_LIGHTS)");
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setLargeIcon(picture)  // notification icon
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(n_title) // title for notification
                    .setContentText(n_message) // message for notification
                    .setLargeIcon(picture);
        }


        Notification builder = mBuilder
                .setStyle(new NotificationCompat.BigTextStyle().bigText(n_message))
                .setContentIntent(intent).build();
        // Qualified call to the private two-argument overload, which posts under the shared tag.
        NewMessageNotification.notify(context, builder);

    }


}
