/*
 * Bridge object given to a WebView, whose @JavascriptInterface methods let page script start
 * native screens, open further web pages, show images, download files, share, scan codes, use
 * Bluetooth and post EventBus events to other screens. Most methods cast the constructor's context
 * to Activity, so it must be an activity. The WebView calls these methods on its own background
 * thread, which is why saveFile and openScan move to the UI thread before showing dialogs or
 * asking for permissions. setHeight passes the page's content size to an optional listener set
 * through setWebviewContentSizeListener.
 */
package com.alreto.school.teacherClient.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.king.zxing.CaptureActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.fragment.PermissionHintDialog;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.ext.H5BlueTooth;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.RtspVideoActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.xiaoe.H5ForXiaoEActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NativeMethod {
    /**
     * Optional; while null, setHeight only logs the size.
     */
    WebviewContentSizeListener mWebviewContentSizeListener;
    /**
     * The hosting activity; used to start screens, read shared preferences, show toasts and finish
     * the page.
     */
    private Context mContent;

    public NativeMethod(Context mContent) {
        this.mContent = mContent;
    }


    @JavascriptInterface
    public void setHeight(int width, int height) {
        // Called by page script to report its content size; the values go unchanged to the
        // listener.
        LogUtils.d("NativeMethod", "width:" + width + "height:" + height);
        if (mWebviewContentSizeListener != null) {
            mWebviewContentSizeListener.onResize(width, height);
        }
    }

    @JavascriptInterface
    public void finish() {
        // Finishing the hosting activity closes the web page with it.
        Activity context = (Activity) mContent;
        if (context != null) {
            ((Activity) mContent).finish();
        }
    }

    /**
     * 打开原生应用
     */
    @JavascriptInterface
    public void open(String targetClassName, String jsonParams) {
        // Builds an explicit MAIN intent for targetClassName inside this app's own package, marked
        // with type_source "web", then adds extras or takes other steps based on the class name.
        Activity context = (Activity) mContent;
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(mContent.getPackageName(), targetClassName);
        intent.setAction("android.intent.action.MAIN");

        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type_source", "web");

        // This entry screen gets an empty gridUuid; the notify screen below gets a fixed notice
        // label.
        if (targetClassName.equals("com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity")) {
            intent.putExtra("gridUuid", "");
            mContent.startActivity(intent);

        }
        else if (targetClassName.equals("com.alreto.school.teacherClient.ui.Bside.home.notify.SendNotifyActivity")) {
            intent.putExtra("notify", "校园通知");
            mContent.startActivity(intent);

        } else if (targetClassName.equals("com.alreto.school.teacherClient.ui.main.MainActivity")) {
            // MainActivity is never started here. Params that mention classSpace or shareClick
            // post JUMP2CLASSSPACE and close this page; any other params do nothing.
            if (jsonParams != null && !jsonParams.equals("") && (jsonParams.contains("classSpace") || jsonParams.contains("shareClick"))) {
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.JUMP2CLASSSPACE, ""));
                context.finish();

            }
        } else if (targetClassName.equals("com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkAddActivity")) {
            // The stored current class id and class name must both be non-empty. If either is
            // empty, only a toast is shown and no screen starts.
            if (new SharedHelper(mContent).getString("currentClassId", "") == null || new SharedHelper(mContent).getString("currentClassId", "").equals("") || new SharedHelper(mContent).getString("currentName", "") == null || new SharedHelper(mContent).getString("currentName", "").equals("")) {
                Toast.makeText(context, "没有加载到班级信息", Toast.LENGTH_SHORT).show();

            } else {
                intent.putExtra("classId", new SharedHelper(mContent).getString("currentClassId", ""));
                intent.putExtra("className", new SharedHelper(mContent).getString("currentName", ""));
                mContent.startActivity(intent);
            }

        } else if (targetClassName.equals("com.alreto.school.teacherClient.ui.Bside.home.student_management.StudentManagerActivity")) {
            // The page's params go through unchanged, and this page closes after the next screen
            // starts.
            intent.putExtra("params", jsonParams);
            LogUtils.e("X", jsonParams);
            mContent.startActivity(intent);
            ((Activity) mContent).finish();

        } else {
            // Any other class starts with only the common extras.
            mContent.startActivity(intent);
        }
    }


    /**
     * 打开原生应用
     */
    @JavascriptInterface
    public void open(String targetClassName) {
        // Same intent as the two-argument open, but with no extras per class and no branching.
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(mContent.getPackageName(), targetClassName);
        intent.setAction("android.intent.action.MAIN");

        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type_source", "web");
        mContent.startActivity(intent);
    }


    @JavascriptInterface
    public void openWithStudentInfo(String targetClassName, String studentId, String currentImg, String currentName) {
        // Starts the target with the chosen student's id, image and name as extras.
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(mContent.getPackageName(), targetClassName);
        intent.setAction("android.intent.action.MAIN");

        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("studentId", studentId);
        intent.putExtra("currentImg", currentImg);
        intent.putExtra("currentName", currentName);
        intent.putExtra("type_source", "web");
        mContent.startActivity(intent);
    }

    /**
     * 打开webview
     */
    @JavascriptInterface
    public void openWebView(String targetClassName) {
        // Despite its name, targetClassName carries the URL to load here; the banner is always
        // hidden with top "none".
        Intent intent = new Intent(mContent, WebViewActivity.class);
        intent.putExtra("url", targetClassName);
        intent.putExtra("title", "");
        intent.putExtra("top", "none");
        intent.putExtra("type_source", "web");
        mContent.startActivity(intent);
    }

    /**
     * 打开webview
     *
     * @param targetClassName 链接
     * @param isTop           是否需要banner，0：不显示，其他：显示
     */
    @JavascriptInterface
    public void openWebView(String targetClassName, final int isTop) {
        Intent intent = new Intent(mContent, WebViewActivity.class);
        intent.putExtra("type_source", "web");
        intent.putExtra("url", targetClassName);
        intent.putExtra("title", "");
        // 0 maps to the same "none" marker the one-argument overload always sends; any other value
        // sends an empty top.
        if (isTop == 0) {
            intent.putExtra("top", "none");
        } else {
            intent.putExtra("top", "");
        }
        mContent.startActivity(intent);
    }

    @JavascriptInterface
    public void openXiaoE() {
        // The three XiaoE calls differ only in passing no URL, a URL, or a URL with a title.
        H5ForXiaoEActivity.startActivity((Activity) mContent);
    }

    @JavascriptInterface
    public void openXiaoEWithURL(String targetClassName) {
        H5ForXiaoEActivity.startActivity((Activity) mContent, targetClassName);
    }

    @JavascriptInterface
    public void openXiaoEWithURL(String targetClassName, String Title) {
        H5ForXiaoEActivity.startActivity((Activity) mContent, targetClassName, Title);
    }


    /**
     * 打开图片放大浏览
     *
     * @param paths 图片链接
     * @param index 所处位置
     */
    @JavascriptInterface
    public void showImages(String[] paths, int index) {

        // A null or empty array opens nothing. Null and empty entries are dropped before the list
        // goes to the gallery as imgPaths, while index goes through unchanged as ID.
        if (paths != null && paths.length > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < paths.length; i++) {
                if (paths[i] != null && !paths[i].equals("")) {
                    list.add(paths[i]);
                }

            }
            Activity context = (Activity) mContent;
            Intent intent = new Intent(context, GalleryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ID", index);
            // Opens the gallery in view-only mode with a fixed title.
            intent.putExtra("isDo", false);
            intent.putExtra("type", 1);
            intent.putExtra("titleName", "图片");
            intent.putExtra("imgPaths", list);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void getLocationAddress() {
        // Only posts a request event; any location result reaches the page through other code, not
        // through this return.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.ACTION_LOCATION, ""));
    }

    @JavascriptInterface
    public void refreshMsgList() {
        // Posts an event built with code 6 for subscribers, then closes this page.
        EventBus.getDefault().post(new EventBus_Event(6));
        ((Activity) mContent).finish();
    }

    @JavascriptInterface
    public void saveFile(final String URL, final String fileName) {
        LogUtils.e("下载URL--->", URL);
        LogUtils.e("fileName--->", fileName);
        // The rest runs on the UI thread because it shows toasts, a dialog and a permission
        // request.
        final Activity context = (Activity) mContent;
        context.runOnUiThread(() -> {
            // Resolves the target path and rejects any fileName that leads outside the download
            // folder. For example, "a.pdf" stays inside and passes, while "../a.pdf" resolves to
            // the folder's parent and fails with a toast.
            if (!isInsideFolder(Urls.FilePath + File.separator, Urls.FilePath + File.separator + fileName)) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(context);
            // If storage permission is granted, the download runs with a progress dialog; if
            // denied, a dialog offers to open the app settings.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        final ProgressDialog dialog = new ProgressDialog(context);
                        dialog.setMessage("下载中...");
                        if (aBoolean) {
                            dialog.show();
                            // The downloader is set up with the context before getImpl creates the
                            // task, which writes to the same path checked above.
                            FileDownloader.setup(context);
                            FileDownloader.getImpl().create(URL)
                                    .setPath(Urls.FilePath + File.separator + fileName)
                                    .setListener(new FileDownloadListener() {

                                        @Override
                                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            // On success the dialog closes, a toast names the
                                            // folder, and dealFile adds images to the gallery.
                                            dialog.dismiss();
                                            Toast.makeText(context, "下载完成,请到safeHelper文件夹下查看", Toast.LENGTH_SHORT).show();
                                            dealFile(context, fileName);
                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            dialog.dismiss();
                                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();

                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {
                                            // warn closes only the dialog, with no toast.
                                            dialog.dismiss();
                                        }
                                    }).start();
                        } else {

                            DialogUtil.showMyDialog(context, "权限未打开", "存储权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppTools.openSetting(context);
                                    DialogUtil. dismiss();
                                }
                            });
                        }
                    });
        });
    }

    /**
     * Both paths are resolved canonically, which removes ".." steps and follows symlinks, then the
     * walk goes up from path's parent until it meets dir or runs out. A path equal to dir itself
     * starts at dir's parent and returns false, and so does an IOException.
     */
    private static boolean isInsideFolder(String dir, String path) {
        try {
            File baseDir = new File(dir).getCanonicalFile();
            File parent = new File(path).getCanonicalFile().getParentFile();
            while (parent != null) {
                if (parent.equals(baseDir)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void dealFile(Activity context, String fileName) {
        // Matches by substring, so the extension may appear anywhere in the name. Other files are
        // left as downloaded, and a missing file does nothing.
        if (fileName.contains(".png") || fileName.contains(".jpg")) {
            File file = new File(Urls.FilePath + File.separator + fileName);

            if (!file.exists()) {
                return;
            } else {
                try {
                    // Copies the image into the media store; a FileNotFoundException is logged,
                    // and the scan below still runs.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, the scanner API scans just this one path; older versions use
                    // the broadcasts below.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                } else {
                    Intent intent;
                    if (file.isDirectory()) {//扫描文件夹时只需要发送以下格式的广播就能扫描整个文件夹下的文件
                        intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                        intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));

                    } else {//扫描单个文件时需要发送以下广播才能扫描成功
                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                    }
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * 调分享sdk
     */
    @JavascriptInterface
    public void shareIMG(String shareImgUrl, String platform) {
        // Passes the page's arguments to ShareUtil with the hosting activity, and null in the
        // argument before platform; shareURL below does the same.
        ShareUtil.shareImg((Activity) mContent, shareImgUrl, null, platform);
    }

    /**
     * 调分享sdk
     */
    @JavascriptInterface
    public void shareURL(String webUrl, String title, String Description, String shareImgUrl, String platform) {
        ShareUtil.shareURL((Activity) mContent, webUrl, title, Description, shareImgUrl, null, platform);
    }

    /**
     * 通知转让成功
     */
    @JavascriptInterface
    public void transferSuccess() {
        // Transfer success and transfer failure each post their own event code; the page gets no
        // reply.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REQUEST_CODE_TRANSFORM_SUCCESS));
    }

    /**
     * 通知转让失败
     */
    @JavascriptInterface
    public void transferFailed() {
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REQUEST_CODE_TRANSFORM_FAILED));
    }
    @JavascriptInterface
    public void joinClassSuccess() {
        // Tells listening screens to reload class data after the page reports a joined class.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASS_DATA));
    }



    /**
     * 调起扫描二维码页面
     */
    @JavascriptInterface
    public void openScan() {
        // The permission check, the hint dialog and the request all need the UI thread.
        final Activity context = (Activity) mContent;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The hint dialog appears only when the permission is missing, and it stays up
                    // during the system request until onNext removes it.
                    if (!new RxPermissions(context).isGranted(Manifest.permission.CAMERA)) {
                        // 如果没有相机权限，显示提示对话框
                        showHintDialog(context, "获取相机权限，用于扫码识别");
                    }

                    new RxPermissions(context).request(Manifest.permission.CAMERA)
                            .subscribe(new Observer<Boolean>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // The hint is removed for both answers; only a grant opens the
                                    // scanner.
                                    dismissHintDialog();
                                    if (aBoolean) {

                                        Intent intent = new Intent(context, CaptureActivity.class);
                                        // The scan result comes back to the hosting activity's
                                        // onActivityResult under request code 201, not to this
                                        // object.
                                        context.startActivityForResult(intent, 201);

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Created on first use and reused for later hints.
     */
    PermissionHintDialog permissionHintDialog;

    public void showHintDialog(Activity context, String msg) {
        if (permissionHintDialog == null) {
            permissionHintDialog = new PermissionHintDialog();
        }

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        // Each call replaces the arguments with the new message before showing.
        permissionHintDialog.setArguments(bundle);
        permissionHintDialog.show(context.getFragmentManager(), "PermissionHintDialog");
    }

    public void dismissHintDialog() {
        if (permissionHintDialog != null) {
            try {
                // Any exception from dismiss is logged and ignored, so openScan goes on to the
                // scanner.
                permissionHintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 跳转播放直播视频
     */
    @JavascriptInterface
    public void playRtspVideo(String url, String classHourNum) {


        // A null classHourNum becomes an empty string; any other value passes through as is.
        RtspVideoActivity.startActivity((Activity) mContent, url, (classHourNum == null || classHourNum.equals("")) ? "" : classHourNum);
    }

    public void setWebviewContentSizeListener(WebviewContentSizeListener webviewContentSizeListener) {
        mWebviewContentSizeListener = webviewContentSizeListener;
    }

    /**
     * Set by the WebView's owner to receive the content size that page script reports through
     * setHeight.
     */
    public interface WebviewContentSizeListener {
        void onResize(int width, int height);
    }

    /**
     * 跳转打开蓝牙连接
     */
    @JavascriptInterface
    public void openBlueTooth() {
        // Bluetooth work is handed to H5BlueTooth with the hosting activity; cancelBlueTooth needs
        // no activity.
        H5BlueTooth.openBluetoothAndConnect((Activity) mContent);
    }

    @JavascriptInterface
    public void cancelBlueTooth() {
        H5BlueTooth.cancelBlueToothService();
    }

    @JavascriptInterface
    public int isOpenBluetooth() {
      // The int from H5BlueTooth is returned unchanged to the page script.
      return   H5BlueTooth.isOpenBluetooth();
    }
}
