/*
 * Shows the details of one finished safety-training task, read by the id in the "taskid" intent
 * extra. initView must run before getDate, because getDate sends taskid and its callback writes
 * into the views and the list that initView sets up. The server response fills the text fields and
 * may offer one attachment. That attachment is either downloaded to a local folder or, when
 * already present, opened in an outside viewer app. Photo paths are built from the response into a
 * list that is shared by the grid adapter and by the gallery screen a tap opens.
 */
package com.alreto.school.teacherClient.ui.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PhotoGridViewAdapter;
import com.alreto.school.teacherClient.bean.SafeTrainInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SafeTrainFinishActivity extends BaseUiActivity{
    /**
     * Each of these is filled once from the server response; otherFile_tv and otherFile are hidden
     * together when the task has no attachment.
     */
    private TextView  trainType,trainContent,trainform,plantime,trainDemand,doTime,trainSum,otherFile_tv;
    private TextView download;
    private TextView otherFile;
    /**
     * Comes from the "taskid" extra and is sent unchanged to ServerApi.taskSafeTrainInfo.
     */
    private String taskid;
    private MyGridView myGridView;
    /**
     * The adapter and GalleryActivity get this same list instance, so it is changed in place
     * (clear, then add) and never reassigned; a new list would leave the adapter showing the old
     * one.
     */
    private ArrayList<String> filesListPath;
    private PhotoGridViewAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_safetrain_finish);
        initBackToolBar();
        setTitle("安全培训详情");
        setCenterText("安全培训详情");
        initView();
        getDate();
    }


    private void initView() {
         taskid=getIntent().getStringExtra("taskid");
        trainType=(TextView)findViewById(R.id.trainType);
        trainContent=(TextView)findViewById(R.id.trainContent);
        trainform=(TextView)findViewById(R.id.trainform);
        plantime=(TextView)findViewById(R.id.plantime);
        trainDemand=(TextView)findViewById(R.id.trainDemand);
        doTime=(TextView)findViewById(R.id.doTime);
        trainSum=(TextView)findViewById(R.id.trainSum);
        otherFile_tv=(TextView)findViewById(R.id.otherFile_tv);
        otherFile=(TextView)findViewById(R.id.otherFile);
        download = (TextView) findViewById(R.id.download);
        filesListPath = new ArrayList<>();
        myGridView= (MyGridView) findViewById(R.id.myGridView);
        // The adapter starts empty and shows the photos only after getDate fills filesListPath and
        // calls notifyDataSetChanged.
        photoAdapter = new PhotoGridViewAdapter(filesListPath, getApplicationContext());
        myGridView.setAdapter(photoAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position2, long id) {
                Intent intent = new Intent(SafeTrainFinishActivity.this,GalleryActivity.class);
                // The tapped index tells the gallery which image to open first out of the full
                // path list passed below.
                intent.putExtra("ID",position2);
                intent.putExtra("isDo",false);
                intent.putExtra("type",1);
                intent.putExtra("titleName","图片");
                intent.putExtra("imgPaths", filesListPath);
                startActivity(intent);
            }
        });
    }



    /**
     * Returns true when at least one installed activity can handle the intent, so startActivity is
     * only called when some app can take it.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }


    private void getDate() {
        // Both onNext and onError dismiss this dialog. A response whose result flag is false
        // dismisses it and then changes nothing on screen.
        showProgressDialog("正在加载");
        ServerApi.taskSafeTrainInfo(taskid,SafeTrainFinishActivity.this).subscribe(new BaseSubscriber<SafeTrainInfo>() {
            @Override
            public void onNext(SafeTrainInfo safeTrainInfo) {
                dismissProgressDialog();
                if (safeTrainInfo.isResult()) {
                    SafeTrainInfo.DataBean data = safeTrainInfo.getData();
                    trainType.setText(data.getTrainee().toString());
                    trainContent.setText(data.getTraining_content().toString());
                    trainform.setText(data.getTraining_mode().toString());
                    plantime.setText(data.getTraining_date().toString());
                    trainDemand.setText(data.getTraining_requirements().toString());
                    doTime.setText(data.getExec_date().toString());
                    trainSum.setText(data.getTraining_summary().toString());
                    // filePath is a base prefix that is joined to the attachment and photo paths
                    // with no separator added, e.g. "base" + "/doc/a.pdf" gives "base/doc/a.pdf".
                    String filePath = data.getFilePath();

                    //其他附件
                    if (!TextUtils.isEmpty(data.getOther_accessories())) {
                        download.setVisibility(View.VISIBLE);
                        String s = data.getOther_accessories().toString();
                        // Keeps the text after the last '/', e.g. "up/2/report.pdf" gives
                        // "report.pdf"; with no '/', lastIndexOf gives -1, so the whole string is
                        // kept.
                        final String fileName = s.substring(s.lastIndexOf("/") + 1, s.length());
                        otherFile.setText(fileName);
                        final String otherfilepath = filePath + s;
                        // The local copy is keyed by the bare file name, so attachments with the
                        // same name from different tasks map to the same local file.
                        final File file = new File(Urls.FilePath + File.separator + fileName);
                        // A file already on disk turns the button into the open action, so a click
                        // will not download it again.
                        if (file.exists()) {
                            download.setText("查看");
                        }
                        download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button label decides the action: the download label
                                // downloads, and any other label opens the local file.
                                if (download.getText().equals("下载")) {
                                    showProgressDialog("正在加载");
                                    // Runs on every download click, before getImpl and before the
                                    // task is created.
                                    FileDownloader.setup(SafeTrainFinishActivity.this);
                                    FileDownloader.getImpl().create(otherfilepath)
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

                                                    // Switching the label here makes the next click open
                                                    // the downloaded file instead of fetching it again.
                                                    dismissProgressDialog();
                                                    download.setText("查看");
                                                }

                                                @Override
                                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                }

                                                @Override
                                                protected void error(BaseDownloadTask task, Throwable e) {
                                                    // The label is left as it was, so the user can tap
                                                    // again to retry the download.
                                                    dismissProgressDialog();
                                                    ToastHelper.showShortToast(mContext, "下载失败");
                                                    e.printStackTrace();
                                                }

                                                @Override
                                                protected void warn(BaseDownloadTask task) {

                                                }
                                            }).start();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uriForFile;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        uriForFile = MyFileProvider.getUriForFile(getApplicationContext(), "com.alreto.xyt360.provider", file);
                                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        uriForFile = Uri.fromFile(file);
                                    }
                                    // The MIME type from the resolver, or else from the file
                                    // extension, lets viewer apps be matched by type.
                                    String mimeType = getContentResolver().getType(uriForFile);
                                    if (mimeType == null) {
                                        // Falls back to the extension in lowercase, e.g.
                                        // "report.PDF" gives "pdf"; a name with no '.' passes the
                                        // whole name as the extension.
                                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT));
                                    }
                                    intent.setDataAndType(uriForFile, mimeType);

                                    // 判断是否有对应软件
                                    if (isIntentAvailable(getApplicationContext(), intent)) {
                                        startActivity(intent);
                                    } else {
                                        ToastHelper.showShortToast(SafeTrainFinishActivity.this, "您手机上暂时无打开此文件的软件，请先下载！");
                                    }
                                }
                            }
                        });
                    } else {
                        // The download button is only made visible in the other branch, so here
                        // just the label and the name are hidden.
                        otherFile.setVisibility(View.GONE);
                        otherFile_tv.setVisibility(View.GONE);
                    }
                    //图片
                    String photos = data.getTraining_photos();
                    if (!TextUtils.isEmpty(photos)) {
                        // Cleared first, so a second load replaces the photos instead of adding
                        // them again.
                        filesListPath.clear();
                        for (int i = 0; i < photos.split(",").length; i++) {
                            // A value such as "a.jpg,b.jpg" gives two entries, filePath+"a.jpg"
                            // and filePath+"b.jpg"; an empty segment between commas adds filePath
                            // alone.
                            filesListPath.add(filePath+photos.split(",")[i]);
                        }
                        // The grid is only made visible once there is at least one path.
                        if (filesListPath.size()>0){
                            myGridView.setVisibility(View.VISIBLE);}
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastHelper.showShortToast(SafeTrainFinishActivity.this,"网络错误请重试！");
            }
        });
    }

}
