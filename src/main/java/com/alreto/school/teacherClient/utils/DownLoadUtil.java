/*
 * Downloads an update APK through DownloadService and hands it to the package installer.
 * startDownLoad records the activity, binds the service, posts a progress notification and shows a
 * wait dialog. Once bound, the static ServiceConnection registers a listener that swaps the wait
 * dialog for a horizontal progress dialog and mirrors the percentage in the notification. When the
 * fraction reaches 1, it tears down the dialog, binding and notification and calls
 * downloadComplete, which starts the installer and posts an exit event. A failure tears down the
 * same pieces and shows a toast. All state is static, so only one download is tracked at a time.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.service.DownloadService;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownLoadUtil {
    /**
     * Horizontal progress dialog, created lazily by progressDialog. It is shared with the
     * listener, which updates and dismisses it.
     */
    static ProgressDialog dialog;
    private static LoadingDialog mProgressDialog;
    private static ServiceConnection conn;
    /**
     * Activity from the latest startDownLoad call. The listener uses it for UI-thread posts,
     * unbinding, toasts and dialogs.
     */
    private static Activity mContext;
    private static Notification.Builder nBuilder;
    private static Notification notification;
    private static NotificationManager nm;
    private static String CHANNEL_ID = "com.alreto.school.teacherClient";
    private static String CHANNEL_NAME = "com.alreto.school.teacherClient.xytxag";
    private static int NOTIFICATION_ID = 0X6E;
    /**
     * True while the connection bound in startDownService is held. It is checked before unbinding
     * so that unbinding happens at most once per bind.
     */
    private static boolean isBindService;

    static {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                DownloadService downloadService = binder.getService();
                downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                    @Override
                    public void onProgress(final float fraction) {
                        // Dialog and notification work is posted to the UI thread. The completion
                        // check below runs directly on the listener's own thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first progress tick replaces the wait dialog from
                                // startDownLoad with the progress dialog.
                                if (mProgressDialog != null) {
                                    mProgressDialog.hideDialog();
                                    mProgressDialog = null;
                                }
                                progressDialog("下载", "正在下载");
                                // The fraction runs from 0 to 1 and is scaled to a percent with
                                // truncation, so 0.456 becomes 45.
                                dialog.setProgress((int) (fraction * 100));
                                nBuilder.setProgress(100, (int) (fraction * 100), false);
                                nBuilder.setContentText("下载中:" + (int) (fraction * 100) + "%");
                                nm.notify(NOTIFICATION_ID, nBuilder.build());
                            }
                        });
                        // The int cast gives 1 only once the fraction reaches 1.0; for example,
                        // 0.999 truncates to 0. Resetting isBindService inside this branch keeps
                        // the repeat onProgress(1f) call from downloadComplete from entering it
                        // again.
                        if ((int) fraction == 1 && isBindService) {
                            dialog.dismiss();
                            dialog = null;
                            mContext.unbindService(conn);
                            isBindService = false;
                            Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                            nBuilder.setContentText("下载完成");
                            nm.cancel(NOTIFICATION_ID);
                            downloadComplete(mContext, downloadService);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failure releases each piece that may exist at this point: the wait
                        // dialog, the progress dialog, the binding and the notification.
                        if (mProgressDialog != null) {
                            mProgressDialog.hideDialog();
                            mProgressDialog = null;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (isBindService) {
                            mContext.unbindService(conn);
                            isBindService = false;
                        }
                        nm.cancel(NOTIFICATION_ID);
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    /**
     * 判断当前版本是否有更新
     */
    public static Boolean checkCode(int cuurentCode) {
        // Throws NumberFormatException if the local version is not a plain integer. For example, a
        // local "12" with cuurentCode 13 returns true, while 12 or 11 returns false.
        if (Integer.parseInt(ServerApi.getLocalVersion()) < cuurentCode) {
            return true;
        }
        return false;
    }

    /**
     * 开始下载
     */
    public static void startDownLoad(Activity context, String download_url) {
        mContext = context;
        // The service is bound first. The notification manager, builder and wait dialog that the
        // connection's callbacks use are set up right after.
        startDownService(download_url);
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nBuilder = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("下载中")
                .setSmallIcon(R.mipmap.icon_new)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVibrate(new long[]{0})
                .setSound(null);
        // From Android O on, a notification shows only through a channel. This channel has lights,
        // vibration and sound off so progress updates stay silent, and re-creating an existing
        // channel ID has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            nm.createNotificationChannel(mChannel);
            nBuilder.setChannelId(CHANNEL_ID);
        }
        nBuilder.setOnlyAlertOnce(true);
        notification = nBuilder.build();
        nm.notify(NOTIFICATION_ID, notification);
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mContext);
            mProgressDialog.showDialog("请稍等...");
        } else {
            mProgressDialog.showDialog("请稍等...");
        }
    }

    private static void startDownService(String download_url) {
        Intent downService = new Intent(mContext, DownloadService.class);
        downService.putExtra("download_url", download_url);
        // bindService's result is stored so the callbacks unbind only when the bind succeeded.
        isBindService = mContext.bindService(downService, conn, Context.BIND_AUTO_CREATE);
    }

    public static void downloadComplete(Context context, DownloadService downloadService) {
        // The file name is fixed, so the APK must have been written to exactly this path under
        // Urls.FilePath.
        File file = new File(Urls.FilePath + File.separator + "xyt360.apk");
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the file readable by other processes so the installer can open it. A failure
            // is only logged and the install still goes ahead.
            String[] cmd = {"chmod", "644", file.getAbsolutePath()};
            ProcessBuilder builder = new ProcessBuilder(cmd);
            builder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From Android N on, a file URI passed to another app throws, so a MyFileProvider content
        // URI with a read grant is used instead. The authority string must match the provider's
        // declaration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = null;
            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // addFlags is used after setFlags so the read grant is kept. A second setFlags call
            // would replace it.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = MyFileProvider.getUriForFile(context, mContext.getPackageName() + ".provider", file);
            intent1.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent1.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // NEW_TASK is set in both branches because context is not required to be an Activity.
        context.startActivity(intent1);
        downloadService.close();
        if (downloadService.onProgressListener != null) {
            downloadService.onProgressListener.onProgress(1f);
        }
        // Posts the update-success exit event to EventBus subscribers.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_UPDATE_SUCCESS_EXIT, ""));
    }

    /**
     * 下载显示的弹框
     *
     * @param titlenotify
     * @param contentnotify
     */
    public static void progressDialog(String titlenotify, String contentnotify) {
        // The dialog is built only while dialog is null, so the title and message from later calls
        // are ignored. It cannot be cancelled, so it closes only through the listener's dismiss.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
            dialog.setTitle(titlenotify);
            dialog.setMessage(contentnotify);
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setIndeterminate(false);
            dialog.show();
        }
    }
}
