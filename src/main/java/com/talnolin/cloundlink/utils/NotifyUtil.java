/*
 * Sets up the single notification channel that every notification here uses, posts missed-call and
 * update-download notifications, and opens the system settings screens where the user can enable
 * them. On Android 8 and later, initChannel must run before anything is posted, because a
 * notification sent to a channel that does not exist is not shown. Each kind of notification has
 * its own fixed id, so posting again replaces the one already shown instead of adding another.
 * Posting and opening settings both catch their exceptions and log them, so callers are never
 * interrupted.
 */
package com.talnolin.cloundlink.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;

/**
 * The app's notification channel, its call and download notifications, and the settings screens
 * that enable them.
 */
public class NotifyUtil {
    /** Channel used by every notification of the app (MinimizeService passes the same id). */
    private static final String CHANNEL_ID = "HWCloudLink";
    private static final int CALL_NOTIFY_ID = 1;
    private static final int DOWNLOAD_NOTIFY_ID = 2;

    /**
     * Channels exist only from Android 8 (O). On older releases nothing is created, and the
     * builder's channel id is ignored there. Calling this again with the same id does not add a
     * second channel.
     */
    public static void initChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The small icon is the app's own launcher icon. Auto-cancel removes the notification when it
     * is tapped.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String channelId, String title, String text) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
    }

    /** Missed-call notification; tapping it opens the app. */
    public static void callEndNotify(Context context, String number) {
        // The launch intent can be null when the package has no launcher activity. The
        // notification is then still shown, but tapping it does nothing. FLAG_IMMUTABLE is
        // required for PendingIntents on recent Android releases. With request code 0 and
        // FLAG_UPDATE_CURRENT, the same PendingIntent is reused and updated on every call.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = getNotificationBuilder(context, CHANNEL_ID,
                context.getString(R.string.cloudLink_meeting_callMissed), number);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Because CALL_NOTIFY_ID is fixed, a second missed call replaces the first, and only the
        // latest number stays visible.
        notify(context, CALL_NOTIFY_ID, builder);
    }

    /**
     * Removes only the call notification. Any download notification stays.
     */
    public static void cancelNotify(Context context) {
        NotificationManagerCompat.from(context).cancel(CALL_NOTIFY_ID);
    }

    /**
     * Uses the same id as the progress version, so a final text such as an error or completion
     * message replaces the progress bar. The replacement has no bar, is not ongoing, and can be
     * dismissed.
     */
    public static void showNotificationProgressApkDown(Context context, String text) {
        notify(context, DOWNLOAD_NOTIFY_ID, getNotificationBuilder(context, CHANNEL_ID,
                context.getString(R.string.app_name), text));
    }

    /**
     * Progress is a percentage out of 100. For example, progress 45 shows "45%" with the bar at
     * 45. OnlyAlertOnce stops each update from sounding again. Ongoing prevents the user from
     * swiping the notification away while the download runs.
     */
    public static void showNotificationProgressApkDown(Context context, int progress) {
        notify(context, DOWNLOAD_NOTIFY_ID, getNotificationBuilder(context, CHANNEL_ID,
                context.getString(R.string.app_name), progress + "%")
                .setProgress(100, progress, false).setOnlyAlertOnce(true).setOngoing(true));
    }

    public static void cancleNotification() {
        NotificationManagerCompat.from(App.getContext()).cancel(DOWNLOAD_NOTIFY_ID);
    }

    /**
     * A refused post, for example when notification permission is not granted, is logged rather
     * than thrown, so a download or call flow continues without the notification.
     */
    private static void notify(Context context, int id, NotificationCompat.Builder builder) {
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build());
        } catch (SecurityException e) {
            LogUtil.e("NotifyUtil", "notify " + e.getMessage());
        }
    }

    /** App details settings, where background start and pop-up permissions live. */
    public static void requestSetting(Activity activity) {
        start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Opens the settings of this app's own channel, identified by CHANNEL_ID. The settings action
     * exists only from Android 8, and where it is missing, start logs the failure.
     */
    public static void requestChannel(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);
        start(activity, intent);
    }

    public static void requestNotify(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        start(activity, intent);
    }

    /**
     * Any failure to open the screen, such as no activity handling the action on that device, is
     * logged and otherwise ignored.
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("NotifyUtil", "no settings screen " + e.getMessage());
        }
    }
}
