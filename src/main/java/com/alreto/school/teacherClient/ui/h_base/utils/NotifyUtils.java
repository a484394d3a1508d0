/*
 * Wraps NotificationManager to post a single-line, high-priority notification. On Android 8 and
 * later the first call creates the channel with that call's sound, vibration and light choices; on
 * every version the same choices also go into the notification's defaults bitmask. Each post uses
 * the notifyId from the constructor, so a new post replaces any shown notification with that id.
 */
package com.alreto.school.teacherClient.ui.h_base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** Posts one-line notifications under the given id on the given channel. */
public class NotifyUtils {

    private final Context context;
    private final NotificationManager manager;
    private final String channelId;
    private final String channelName;
    private final int notifyId;

    public NotifyUtils(Context context, String channelId, String channelName, int notifyId) {
        this.context = context;
        this.channelId = channelId;
        this.channelName = channelName;
        this.notifyId = notifyId;
        // Fetched once and reused for both channel creation and posting.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
                                       String content, boolean sound, boolean vibrate, boolean lights) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            // from Android 8 the channel decides sound, vibration and lights; it keeps the first settings
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(vibrate);
            channel.enableLights(lights);
            // A null sound makes the channel silent; with sound on, the channel keeps its default
            // sound.
            if (!sound) {
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
        }
        // Bit flags that take effect before Android 8, where channels do not decide; e.g. sound
        // and lights on with vibrate off gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // setAutoCancel removes the notification once it is tapped and the content intent fires.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
