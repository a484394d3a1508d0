/*
 * Loads a training task's details by task id and lets the user complete it with an execution date,
 * a summary, photos and one optional text file. onCreate wires the views, then getDate fills the
 * read-only fields from ServerApi.taskSafeTrainInfo. Photos live in the static
 * AlbumHelper.tempSelectBitmap list, which the grid adapter, the photo picker and the gallery
 * screen all use. A picked file is copied into the cache directory in onActivityResult, and its
 * path is kept in localFilePath. On submit, after the date and summary are checked, one of four
 * upload chains runs depending on whether photos and a file are present. Each chain ends in
 * update, which posts the form together with the joined photo paths and the current filePath.
 */
package com.alreto.school.teacherClient.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.OnlyCheckUpdate;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.SafeTrainInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SafeTrainUnfinishActivity extends BaseUiActivity implements ImgGVAdapter.onItemClickListener {
    /**
     * Read from the launching intent in initView and used both to load the details and to submit
     * the result.
     */
    private String taskid;
    private TextView trainType ;
    private  TextView trainContent ;
    private  TextView trainform ;
    private TextView plantime ;
    private  TextView trainDemand ;
    private  TextView otherFile ;
    private  TextView file ;
    private  TextView doTime ;
    private  TextView doTimeinfo ;
    private  TextView submit_btn ;
    private EditText edit_detail ;
    private ImgGVAdapter imgGVAdapter;
    private MyGridView myGridView;
    /**
     * The file path sent by update. It holds the local copy before upload and is replaced by the
     * server-returned path once the file upload succeeds.
     */
    private String filePath ="";
    /**
     * The local cache path of the picked file. It is kept apart from filePath so that a later
     * submit can start again from the local copy after filePath was overwritten.
     */
    private String localFilePath ="";
    /**
     * Rebuilt from the shared selection list on every submit, then passed to the photo upload
     * calls.
     */
    private ArrayList<String>  filesListPath =new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_safetrain_unfinish);
        initBackToolBar();
        setTitle("专属检查详情");
        setCenterText("专属检查详情");
        initView();
        getDate();
    }

    private void initView() {
        // If the extra is missing, taskid stays null and is passed unchanged to both server calls.
        taskid =getIntent().getStringExtra("taskid");
         trainType = (TextView) findViewById(R.id.trainType);
         trainContent = (TextView) findViewById(R.id.trainContent);
         trainform = (TextView) findViewById(R.id.trainform);
         plantime = (TextView) findViewById(R.id.plantime);
         trainDemand = (TextView) findViewById(R.id.trainDemand);
         otherFile = (TextView) findViewById(R.id.otherFile);
         file = (TextView) findViewById(R.id.file);
         doTime = (TextView) findViewById(R.id.doTime);
         doTimeinfo = (TextView) findViewById(R.id.doTimeinfo);
        // Hides the keyboard before opening the picker and hands doTimeinfo to DateUtils; the
        // submit check later reads that view's text.
        doTime.setOnClickListener(v -> {
                AppTools.hideInputWindow(this);
                DateUtils.showDatePickerDialog(this, doTimeinfo, Calendar.getInstance());
        });
        otherFile.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Limits the chooser to text content; the result comes back in onActivityResult under
            // request code 2.
            intent.setType("text/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 2);

        });
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fits four columns between two 10dp side margins and five 2dp gaps, then takes one pixel
        // off. For example, on a 1080 px wide screen where 10dp is 30 px and 2dp is 6 px, this
        // gives (1080 - 60 - 30) / 4 - 1 = 246.
        int itemWidth = (dm.widthPixels - 2 * AppTools.dip2px(getApplicationContext(),10) - AppTools.dip2px(getApplicationContext(),2) * 5) / 4 - 1;
        // The adapter is built over the shared static selection list itself, so changes to that
        // list show up after notifyDataSetChanged.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, itemWidth);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(this);
        myGridView.setVerticalSpacing(3);
        myGridView.setAdapter(imgGVAdapter);
        submit_btn = (TextView) findViewById(R.id.submit_btn);
        edit_detail = (EditText) findViewById(R.id.edit_detail);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first empty field, and nothing is sent until both the
                // date and the summary have text.
                if (TextUtils.isEmpty(doTimeinfo.getText().toString().trim())) {
                    ToastHelper.showShortToast(SafeTrainUnfinishActivity.this, "请选择执行日期！");
                } else if (TextUtils.isEmpty(edit_detail.getText().toString().trim())) {
                    ToastHelper.showShortToast(SafeTrainUnfinishActivity.this, "请填写培训总结！");
                } else {
                    showProgressDialog("正在提交");

                    // Cleared first so that photos from an earlier attempt are not sent twice.
                    filesListPath.clear();
                    for (ImageItem s : AlbumHelper.tempSelectBitmap) {
                        filesListPath.add(s.getImagePath());
                    }
                    // Resets filePath to the local copy, because an earlier submit may have
                    // replaced it with a server path inside the upload chain.
                    filePath = localFilePath;
                    // Photos only: upload them, then pass their comma-joined server paths to
                    // update while filePath stays empty.
                    if (filesListPath.size() >0 && TextUtils.isEmpty(filePath)){
                        ServerApi.uploadFilesPath(SafeTrainUnfinishActivity.this, filesListPath).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showShortToast(mContext, throwable.getMessage());
                                dismissProgressDialog();
                            }
                        }).flatMap(new Function<PicBean, ObservableSource<OnlyCheckUpdate>>() {
                            @Override
                            public ObservableSource<OnlyCheckUpdate> apply(PicBean picBean) throws Exception {
                                // Errors from the upload still reach the subscriber's onError
                                // after doOnError has shown its toast.
                                return update(getPicString(picBean));
                            }
                        }).subscribe(getSubsucribe());

                    }else   if (filesListPath.size() ==0 && !TextUtils.isEmpty(filePath)){
                        // File only: upload the single local file, store the returned path in
                        // filePath, then call update with no photo paths.
                        List<String> list = new ArrayList<>();
                        list.add(filePath);
                        ServerApi.uploadFile(list, SafeTrainUnfinishActivity.this).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showShortToast(mContext, throwable.getMessage());
                                dismissProgressDialog();
                            }
                        }).flatMap(new Function<PicBean, ObservableSource<OnlyCheckUpdate>>() {
                            @Override
                            public ObservableSource<OnlyCheckUpdate> apply(PicBean picBean) throws Exception {
                                // update reads the filePath field when it is called, so this
                                // assignment must come before update is called.
                                filePath = getPicString(picBean);
                                return  update("");
                            }
                        }).subscribe(getSubsucribe());
                    }else   if (filesListPath.size() >0 && !TextUtils.isEmpty(filePath)){
                        // Both photos and a file: upload the file first, then the photos, then
                        // call update, so filePath already holds the server path when update reads
                        // it.
                        List<String> list = new ArrayList<>();
                        list.add(filePath);
                        ServerApi.uploadFile(list, SafeTrainUnfinishActivity.this).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showShortToast(mContext, throwable.getMessage());
                                dismissProgressDialog();
                            }
                        }).flatMap(new Function<PicBean, ObservableSource<PicBean>>() {
                            @Override
                            public ObservableSource<PicBean> apply(PicBean picBean) throws Exception {
                                // Set before the photo upload starts, so that the final update
                                // call sends the server path of the file.
                                filePath = getPicString(picBean);

                                return   uploadPic();
                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showShortToast(mContext, throwable.getMessage());
                                dismissProgressDialog();
                            }
                        }).flatMap(new Function<PicBean, ObservableSource<OnlyCheckUpdate>>() {
                            @Override
                            public ObservableSource<OnlyCheckUpdate> apply(PicBean picBean) throws Exception {
                                // Here picBean comes from the photo upload, not the file upload.
                                return   update(getPicString(picBean));
                            }
                        }).subscribe(getSubsucribe());
                    }else {
                       // Neither photos nor a file: submit the form with an empty photo string and
                       // with filePath as reset above.
                       update("").subscribe(getSubsucribe());
                    }


                }
            }
        });
    }


    /**
     * Joins the returned paths with commas and no trailing separator. For example, ["a","b","c"]
     * gives "a,b,c", and an empty list gives "".
     */
    public  static String getPicString(PicBean picBean){
        List<String> path = picBean.getPath();
        String bodyPic = "";
        for ( int i = 0 ; i < path.size() ; i++){
            if ( i == 0){
                bodyPic = path.get(i).toString();
            }else {
                bodyPic = bodyPic+","+path.get(i).toString();
            }
        }

        return bodyPic;
    }
    /**
     * A new subscriber is made for each chain, so each submission gets its own handler.
     */
    private BaseSubscriber<OnlyCheckUpdate> getSubsucribe(){
        return  new BaseSubscriber<OnlyCheckUpdate>() {
            @Override
            public void onNext(OnlyCheckUpdate onlyCheckUpdateDataBean) {
                dismissProgressDialog();
                ToastHelper.showShortToast(SafeTrainUnfinishActivity.this,onlyCheckUpdateDataBean.getMsg());
                // The server message is shown whatever the outcome, but the screen closes only on
                // success, so a failed result leaves the form in place for another try.
                if (onlyCheckUpdateDataBean.isResult()) {
                    finish();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastHelper.showShortToast(SafeTrainUnfinishActivity.this,"提交失败请重试！");
            }
        };
    }

    /**
     * Uses the filesListPath built at submit time.
     */
    private ObservableSource<PicBean> uploadPic() {
        return ServerApi.uploadFilesPath(this, filesListPath);
    }
    /**
     * Reads the date, the summary and filePath at call time, not when the chain was built.
     */
    private ObservableSource<OnlyCheckUpdate> update(String path) {
        return ServerApi.tasksafeTrainUpdate(taskid,doTimeinfo.getText().toString(),edit_detail.getText().toString(),path,filePath,this);
    }

    private void getDate() {
        // The progress dialog is dismissed in both onNext and onError, so it never stays open
        // after a reply.
        showProgressDialog("正在加载");
        ServerApi.taskSafeTrainInfo(taskid,this).subscribe(new BaseSubscriber<SafeTrainInfo>() {
            @Override
            public void onNext(SafeTrainInfo safeTrainInfo) {
                dismissProgressDialog();
                // The fields are filled only when the server reports success; otherwise the dialog
                // just closes.
                if (safeTrainInfo.isResult()){
                    SafeTrainInfo.DataBean data = safeTrainInfo.getData();
                    trainType.setText(data.getTrainee().toString());
                    trainContent.setText(data.getTraining_content().toString());
                    trainform.setText(data.getTraining_mode().toString());
                    plantime.setText(data.getTraining_date().toString());
                    trainDemand.setText(data.getTraining_requirements().toString());
                    data.getTraining_photos();
                    data.getFilePath();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastHelper.showShortToast(SafeTrainUnfinishActivity.this,"网络错误请重试！");
            }
        });
    }

    @Override
    public void onImageClick(ImageItem image, int i) {
        // Opens the gallery only when there are selected images, passing the tapped position as
        // "ID".
        if (AlbumHelper.tempSelectBitmap.size()>0) {
            Intent intent = new Intent(SafeTrainUnfinishActivity.this, GalleryActivity.class);
            intent.putExtra("ID", i);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteClick(ImageItem image, int i) {
        // Removes the item from the shared list backing the adapter, and then refreshes the grid.
        AlbumHelper.tempSelectBitmap.remove(image);
        imgGVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(SafeTrainUnfinishActivity.this,
                PhotoPickerActivity.class);
        // Request code 1 is not handled specially in onActivityResult; the grid refresh there
        // shows what the picker added.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning request, so the grid reflects any change the picker or gallery
        // made to the shared list.
        imgGVAdapter.notifyDataSetChanged();
        // Only a successful text-file pick is handled here; other results just refresh the grid.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Uri uri = data.getData();
            // The picked content is copied to a local file whose path is uploaded later, and it is
            // also shown in the file field.
            filePath = copyToCache(uri);
            localFilePath = filePath;
            file.setText(filePath);

            // Shows the path part of the original URI, not the path of the cached copy.
            Toast.makeText(this, "文件路径：" + uri.getPath().toString(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Returns a local path for the picked content, or "" on any failure. An empty result sends the
     * next submit down a branch with no file.
     */
    private String copyToCache(Uri uri) {
        // A file URI already points to a readable path, so it is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "upload";
        InputStream in = null;
        OutputStream os = null;
        try {
            // Asks for the display name so the copy keeps the original file name when the provider
            // gives one.
            Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst() && c.getString(0) != null) {
                    // Keeps only the last path segment, so the name cannot point outside the cache
                    // directory.
                    name = new File(c.getString(0)).getName();
                }
                c.close();
            }
            // A later pick with the same name overwrites this copy, because FileOutputStream
            // truncates the file.
            File out = new File(getCacheDir(), name);
            in = getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while querying, opening or copying ends up here with an empty path.
            return "";
        } finally {
            // Each stream is closed separately, so a failure closing one still lets the other
            // close.
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
