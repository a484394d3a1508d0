package com.alreto.school.teacherClient.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.alreto.school.teacherClient.model.IAPI;

/**
 * Presenter of the main screen.
 */
public class ImpIMain {
    private IAPI.Main view;

    public ImpIMain(IAPI.Main view) {
        this.view = view;
    }

    /**
     * Push messages reach the teacher only as system notifications, so when notifications are
     * switched off for the app the user is asked to turn them on in the system settings.
     */
    public void Notification(final Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("检测到您没有打开通知权限，将收不到消息提醒，是否去打开？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去打开", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    }
                    activity.startActivity(intent);
                })
                .show();
    }
}
