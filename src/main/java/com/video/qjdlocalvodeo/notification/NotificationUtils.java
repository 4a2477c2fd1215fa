/*
 * Posts notifications on one low-importance channel, which the constructor creates on Android O
 * and later. Every send goes through builder(), which sets the icon, title, text and alert-once,
 * and the params' defaults when params are set. The result then goes through build(), which ORs in
 * the params' flags. Params given to setNotificationParams stay in force for all later sends until
 * they are replaced.
 */
package com.video.qjdlocalvodeo.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the workers' plain and progress notifications on one channel.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "qjdlocalvodeo_work";
    private static final String CHANNEL_NAME = "配置";
    private final Context mContext;
    private final NotificationManager mManager;
    private NotificationParams mParams;

    public NotificationUtils(Context context) {
        // The application context means this object holds no reference to an activity.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from O onward. Creating a channel whose id already exists does
            // not add a second one.
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public NotificationManager getManager() {
        return mManager;
    }

    /**
     * Removes every notification of the app.
     */
    public void clearNotification() {
        mManager.cancelAll();
    }

    /**
     * Applies to the notifications sent after this call.
     */
    public NotificationUtils setNotificationParams(NotificationParams params) {
        mParams = params;
        return this;
    }

    public void sendNotification(int id, String title, String text, int icon) {
        mManager.notify(id, build(builder(title, text, icon)));
    }

    /**
     * A progress bar with no known end.
     */
    public void sendProgressNotification(int id, String title, String text, int icon) {
        // Max 0 and progress 0 with indeterminate set to true show an endless bar.
        mManager.notify(id, build(builder(title, text, icon).setProgress(0, 0, true)));
    }

    public void sendProgressNotification(int id, String title, String text, int icon, int progress, int max) {
        // setProgress takes max before progress. For example, progress 30 with max 120 draws a bar
        // a quarter full.
        mManager.notify(id, build(builder(title, text, icon).setProgress(max, progress, false)));
    }

    private NotificationCompat.Builder builder(String title, String text, int icon) {
        // With alert-once set, repeated posts to the same id, such as progress steps, alert the
        // user only the first time.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true);
        if (mParams != null) {
            // Without params, the builder keeps its own default setting.
            builder.setDefaults(mParams.getDefaults());
        }
        return builder;
    }

    private Notification build(NotificationCompat.Builder builder) {
        Notification notification = builder.build();
        if (mParams != null) {
            // ORed in, so flags that the builder already set stay in place.
            notification.flags |= mParams.getFlags();
        }
        return notification;
    }
}
