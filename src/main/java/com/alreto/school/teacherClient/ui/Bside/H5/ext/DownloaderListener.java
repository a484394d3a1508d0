/*
 * Handles downloads started from an X5 WebView page by saving the URL's last path segment under
 * Urls.FilePath with FileDownloader. On success it opens the saved file through CallOtherOpenFile.
 * A progress dialog shown at the start is captured by the anonymous listener, and its completed,
 * error and warn callbacks are what dismiss it.
 */
package com.alreto.school.teacherClient.ui.Bside.H5.ext;

import android.app.ProgressDialog;
import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.DownloadListener;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.utils.CallOtherOpenFile;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.io.File;

public class DownloaderListener implements DownloadListener {

    private Context context;
    public DownloaderListener(Context context)
    {
        this.context = context;
    }
    /**
     * Only url is read; the other four arguments are ignored.
     */
    @Override
    public void onDownloadStart(String url, String s, String s1, String s2, long l) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("下载中...");
        dialog.show();
        // The file name is everything after the last slash, query string included: a URL ending in
        // /docs/plan.pdf?v=2 gives plan.pdf?v=2.
        String fileName = url.substring(url.lastIndexOf("/")+1);
        // This is built from the same path passed to setPath below, so completed opens exactly the
        // file that was written.
        final File file = new File(Urls.FilePath+File.separator+fileName);
        // The library must be set up before getImpl is used, and this runs it again on every
        // download.
        FileDownloader.setup(context);
            final BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url).setPath(Urls.FilePath+File.separator+fileName)
                    .setListener(new FileDownloadListener() {
                        // pending, progress and paused do nothing, so the dialog stays up until
                        // completed, error or warn fires.
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {
                            //等待
                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int i, int i1) {
                            //下载进行中
                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int i, int i1) {
                            //暂停
                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            //下载完成
                            dialog.dismiss();
                            ToastHelper.showShortToast(context,"下载完成");
                            final CallOtherOpenFile openFile = new CallOtherOpenFile();
                            openFile.openFile(context,file.getPath());
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            //下载失败
                            dialog.dismiss();
                            ToastHelper.showShortToast(context,"下载失败");
                        }

                        // warn only closes the dialog; it shows no toast and opens no file.
                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {
                            dialog.dismiss();

                        }
                    });
            baseDownloadTask.start();

    }
}
