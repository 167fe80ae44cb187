/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local alert.
 * onMessageReceived reads the title and body of the message's notification payload. It hands them,
 * with SessionInfo's stored context, to NewMessageNotification.notify, and any failure there is
 * only logged. sendNotification is a separate path that builds the notification itself on the
 * channel from createNotificationChannel and opens ActivityAccountCtgry when tapped. rec_title is
 * an instance field, so it keeps its last value between messages.
 */
package app.renlalix.com.myaccounts_pro.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.renlalix.com.myaccounts_pro.ActivityAccountCtgry;
import app.renlalix.com.myaccounts_pro.Application.NewMessageNotification;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "StartingAndroid";
    String rec_msg = "";
    String rec_title = "";


    NewMessageNotification notification;

    /**
     * Registers the app's single channel and returns its id for the builder. Calling it before
     * every notification does no harm, because re-creating a channel with an existing id leaves
     * the user's settings for that channel untouched.
     */
    public static String createNotificationChannel(Context context) {
        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Channel_id";
            NotificationChannel channel = new NotificationChannel(channelId, "Application_name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Application_name Alert");
            channel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }else{
            // Channels do not exist below API 26, so any placeholder id works here;
            // NotificationCompat ignores the channel id on those versions.
            return "0";
        }
    }

    private void sendNotification(String messageTitle,String messageBody) {


        Intent intent = new Intent(this,ActivityAccountCtgry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the tap intent can fire only once. CLEAR_TOP above closes any
        // activities stacked over an existing ActivityAccountCtgry instead of opening a second
        // copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        String channelId = createNotificationChannel(this);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.lancher_icon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new notification replaces the one still shown rather than
        // stacking beside it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            notification = new NewMessageNotification();

            // If the message has no notification payload, getNotification() returns null and this
            // inner catch swallows the failure, leaving rec_title as it was. The body read below
            // then throws into the outer catch, which only logs.
            try {
                rec_title = remoteMessage.getNotification().getTitle();
            }catch (Exception ex){}
            NewMessageNotification.notify(SessionInfo.getContext(),//Activity context
                    remoteMessage.getNotification().getBody(), rec_title);

        }catch (Exception e){
            Log.e(TAG, "Exception: " + e.getMessage());
        }

    }


    /**
     * Only logs the refreshed registration token; it is not stored or sent anywhere here.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.d("please", "onNewToken(String s)  FirebaseMessagingService: " + s);
    }


}
