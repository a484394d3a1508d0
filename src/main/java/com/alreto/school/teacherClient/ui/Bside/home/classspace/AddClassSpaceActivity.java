/*
 * Builds and submits one class-space post made of text, a visibility range, and either picked
 * images or a single recorded video. Picked images live in the static list
 * AlbumHelper.tempSelectBitmap, which the picker and gallery screens share with this one, so the
 * grid adapter is refreshed whenever control returns here. The video path arrives in
 * onActivityResult and is kept in videoPath, with an empty string meaning no video. On submit, the
 * files are uploaded first and the returned picture info is passed to Save. SaveResult then closes
 * the progress dialog, posts a refresh event and finishes on success.
 */
package com.alreto.school.teacherClient.ui.Bside.home.classspace;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.base.Init;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.fragment.PermissionHintDialog;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.ShortVideoActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.KeyWordFilter;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.video.RecordConfig;
import com.alreto.school.teacherClient.utils.video.VideoUtil;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布班空间动态
 */
public class AddClassSpaceActivity extends BaseUiActivity implements Init {
    /**
     * finish is the submit button, and classes shows the chosen visibility label, whose text later
     * decides the type sent to the server.
     */
    private TextView finish, classes;
    private ImageView back, del_video;
    private EditText content;
    String classId;
    /**
     * Visibility labels in picker order, so a picker index maps straight to a label.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private int rangeIndex = 0;//0：班群，1：全校
    private FrameLayout range;
    private MyGridView mPhotoGridView;
    private ImgGVAdapter imgGVAdapter;
    /**
     * Local paths handed to the image upload; rebuilt from the shared selection on each submit.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();
    private String imagePath;
    private FrameLayout video_layout;
    private VideoView videoview;
    /**
     * Path of the recorded video, with an empty string meaning none; the local file is deleted on
     * back, on confirmed removal, after a successful save and in onDestroy.
     */
    String videoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        setTitle("发布班级空间内容");
        // initView must run before initData and initListener, because those use the views and the
        // adapter it creates.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The class id comes from the launching Intent and is sent unchanged with the post.
        classId = getIntent().getStringExtra("classId");
        video_layout = findViewById(R.id.video_layout);
        videoview = findViewById(R.id.videoview);
        back = findViewById(R.id.back);
        content = findViewById(R.id.context);
        del_video = findViewById(R.id.del);
        content.setHint("请您填写班级空间内容");
        range = findViewById(R.id.range);
        finish = findViewById(R.id.finish);
        classes = findViewById(R.id.classes);

        mPhotoGridView = findViewById(R.id.photoGridView);
        //按每行4列计算每项宽度
        DisplayMetrics mTempRect = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mTempRect);
        // The screen width, minus a 10dp margin and five 2dp gaps, is split into four columns; if
        // dip2px gave 30 and 6 on a 1080-pixel screen, each item would be (1080 - 30 - 30) / 4 =
        // 255 pixels.
        final int mItemWidth = (mTempRect.widthPixels - AppTools.dip2px(this, 10) - AppTools.dip2px(this, 2) * (5)) / (4);
        // The adapter wraps the shared static list itself, so changes made by other screens show
        // up after notifyDataSetChanged.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, mItemWidth);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem paramView, int position) {
                // Opens the gallery at the tapped position; the guard keeps an empty selection
                // from opening it.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(AddClassSpaceActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem paramView, int position) {
                // Removes the item from the shared list, then redraws the grid.
                AlbumHelper.tempSelectBitmap.remove(paramView);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                // The photo-or-video choice is offered only while no image is picked, so a video
                // can't be added next to images; with images already picked, the button goes
                // straight to the photo picker.
                if (AlbumHelper.tempSelectBitmap.size() == 0) {
                    // Only the first missing permission in this chain shows the hint, and one hint
                    // is enough because all four are requested together below.
                    if (!new RxPermissions(AddClassSpaceActivity.this).isGranted(Manifest.permission.CAMERA)) {
                        showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                    } else if (!new RxPermissions(AddClassSpaceActivity.this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                    } else if (!new RxPermissions(AddClassSpaceActivity.this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                    } else if (!new RxPermissions(AddClassSpaceActivity.this).isGranted(Manifest.permission.RECORD_AUDIO)) {
                        showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                    }
                    // Requests all four permissions at once; the consumer gets true only if every
                    // one is granted.
                    new RxPermissions(AddClassSpaceActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    // The hint was only shown while the system prompt is pending,
                                    // so it is closed whatever the outcome.
                                    dismissHintDialog();
                                    if (aBoolean) {
                                        //弹出对话框
                                        String[] items = new String[]{"照片", "短视频"};
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddClassSpaceActivity.this); // 定义一个弹出框对象
                                        // Item 0 opens the photo picker with request code 1; any
                                        // other item starts the recorder with request code 1111,
                                        // which onActivityResult checks for.
                                        builder.setItems(items, (dialog, which) -> {
                                            // 点击列表中的某一项文字后执行的动作。
                                            if (which == 0) {
                                                // 实例化Intent
                                                Intent intent = new Intent(AddClassSpaceActivity.this, PhotoPickerActivity.class);
                                                // 打开 PhotoPickerActivity
                                                startActivityForResult(intent, 1);

                                            } else {
                                                // Records at 480P for at most 10 * 1000 ms, which is
                                                // 10 seconds, with continuous video focus.
                                                RecordConfig.getInstance()
                                                        .with(AddClassSpaceActivity.this)
                                                        .setQuality(RecordConfig.Quality.QUALITY_480P)
                                                        .setMaxDuration(10 * 1000)
                                                        .setFocusMode(RecordConfig.FocusMode.FOCUS_MODE_CONTINUOUS_VIDEO)
                                                        .setOutputPath("/Video/")
                                                        .obtainVideo(1111);
                                            }
                                            // The dialog is closed after the chosen screen is
                                            // started.
                                            dialog.dismiss(); // 取消Dialog
                                        });
                                        builder.show(); // 显示Dialog
                                    } else {
                                        // When any permission is refused, nothing is opened and
                                        // only the toast is shown.
                                        ToastHelper.showShortToast(AddClassSpaceActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                                    }
                                }
                            });
                } else {
                    // At least one image is already picked, so the permission flow is skipped.
                    Intent intent = new Intent(AddClassSpaceActivity.this, PhotoPickerActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // The adapter is attached last, after the click listener is set on it.
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
    }

    /**
     * Created once on first use and reused for each later hint.
     */
    PermissionHintDialog permissionHintDialog;

    /**
     * 显示权限提示对话框
     */
    public void showHintDialog(String msg) {
        // Reuses the same fragment, replacing only its message arguments before each show.
        if (permissionHintDialog == null)
            permissionHintDialog = new PermissionHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        permissionHintDialog.setArguments(bundle);
        permissionHintDialog.show(getFragmentManager(), "PermissionHintDialog");
    }

    /**
     * 关闭权限提示对话框
     */
    public void dismissHintDialog() {
        // A hint that was never created is skipped; the catch keeps a failed dismiss, for example
        // on a dialog that is not showing, from crashing the permission callback.
        if (permissionHintDialog != null) {
            try {
                permissionHintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // Clears selections left in the shared static list by an earlier screen, so a new post
        // starts empty.
        AlbumHelper.tempSelectBitmap.clear();
        mToolbar.setVisibility(View.GONE);
        // Order matters: index 0 is class-only and index 1 is whole-school, which matches
        // rangeIndex.
        options1Items.add("仅本班可见");
        options1Items.add("全校可见");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(view -> {
            // Leaving discards the post, so the recorded video is deleted before the screen
            // closes.
            if (videoPath != null) {
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            finish();
        });
        // Taps open a full player on the local recording; the "fromAdd" flag tells that screen
        // where it was opened from.
        videoview.setOnClickListener(view -> {
            if (videoPath != null) {
                Intent intent = new Intent(this, ShortVideoActivity.class);
                intent.putExtra("VideoURL", videoPath);
                intent.putExtra("data", "fromAdd");
                startActivity(intent);
            }
        });
        del_video.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("删除视频");
            builder.setMessage("您确认要删除吗？");
            // Only a confirmed delete removes the file, hides the preview, shows the grid again
            // and resets videoPath to empty, which lets the add button offer a video again.
            builder.setPositiveButton("确认删除", (dialog, which) -> {
                if (videoPath != null) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                dialog.dismiss();
                video_layout.setVisibility(View.GONE);
                mPhotoGridView.setVisibility(View.VISIBLE);
                videoPath = "";
            });
            builder.setNegativeButton("取消删除", (dialog, which) -> dialog.dismiss());
            builder.show();
        });

        finish.setOnClickListener(view -> {
            // Cleared first so that a retried submit does not upload the same paths twice.
            filesListPath.clear();
            // Rejects the post only when the text is empty and no image is picked at the same
            // time.
            if (TextUtils.isEmpty(content.getText().toString()) && AlbumHelper.tempSelectBitmap.size() == 0) {
                Toast.makeText(AddClassSpaceActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (APPUtil.containsEmoji(content.getText().toString())) {
                Toast.makeText(AddClassSpaceActivity.this, "您所输入的内容中不能包含表情", Toast.LENGTH_SHORT).show();
                return;
            }
            // The filter is called a second time only to name the matched words in the toast.
            if(new KeyWordFilter().isHave(AddClassSpaceActivity.this, content.getText().toString())){
                Toast.makeText(AddClassSpaceActivity.this, "您输入的内容中包含敏感字词["+new KeyWordFilter().judeWords(AddClassSpaceActivity.this, content.getText().toString())+"]，请更正后再进行发布", Toast.LENGTH_SHORT).show();
                return;
            }
            // The progress dialog opened here is closed by SaveResult on both success and error.
            showProgressDialog("发布中...");
            String s;
            // The type comes from the shown label, not from rangeIndex: "仅本班可见" sends "1", and any
            // other text, including the layout's starting text, sends "2".
            if (classes.getText().toString().equals("仅本班可见")) {
                s = "1";
            } else {
                s = "2";
            }
            for (ImageItem imageItem : AlbumHelper.tempSelectBitmap) {
                filesListPath.add(imageItem.getImagePath());
            }
            // Images take precedence over the video; one upload path is chosen, and with neither
            // the post is saved with an empty photo string.
            if (AlbumHelper.tempSelectBitmap.size() > 0) {
                ServerApi.uploadFilesPath(this, filesListPath)
                        .flatMap(new Function<PicBean, Observable<DataBean>>() {
                            @Override
                            public Observable<DataBean> apply(PicBean picBean) throws Exception {
                                // After the upload succeeds, the local "/up" folder under
                                // Urls.FilePath is deleted before the save request is built.
                                AppTools.deleteFile(Urls.FilePath + "/up");
                                return Save(FormatePicList.getPicString(picBean), s);
                            }
                        })
                        .subscribe(SaveResult());
            } else if (videoPath != null && !videoPath.equals("")) {
                // A still image taken from the video is uploaded with it, thumbnail first and
                // video second in the file list.
                String imgPath = VideoUtil.transVideo2Picture(videoPath);
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(imgPath);
                filePaths.add(videoPath);
                ServerApi.uploadVideoFile(filePaths, this)
                        .flatMap(new Function<PicBean, Observable<DataBean>>() {
                            @Override
                            public Observable<DataBean> apply(PicBean picBean) throws Exception {
                                // The local recording is deleted only once the save request
                                // succeeds, so a failed save can be retried.
                                return Save(FormatePicList.getPicString(picBean), s)
                                        .doOnNext(result -> {
                                            if (result.isResult() && videoPath != null) {
                                                File file = new File(videoPath);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        });
                            }
                        })
                        .subscribe(SaveResult());
            } else {
                // A text-only post skips uploading and saves straight away.
                Save("", s)
                        .subscribe(SaveResult());
            }

        });
        range.setOnClickListener(view -> {
            // The picker updates the label, which the submit handler reads to decide the type.
            showPickerView();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes any recording still on disk when the screen is destroyed, including after a
        // successful post, since finish leads here.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Both the plain and the flatMap paths end in this one request; the text is read at call time,
     * so it matches what passed the checks above.
     */
    final Observable<DataBean> Save(final String photoUrl, final String type) {
        return ServerApi.addClassSpace(classId, content.getText().toString(), photoUrl, type, "1", sharedHelper.getUnitId(), AddClassSpaceActivity.this);
    }

    /**
     * A new observer is made for each submit; on failure the screen stays open with the text and
     * media intact so the user can retry.
     */
    private Observer<DataBean> SaveResult() {
        return new BaseSubscriber<DataBean>() {
            @Override
            public void onError(Throwable paramThrowable) {
                super.onError(paramThrowable);
                dismissProgressDialog();
            }

            @Override
            public void onNext(DataBean result) {
                dismissProgressDialog();
                if (result.isResult()) {
                    ToastHelper.showShortToast(mContext, result.getMsg());
                    // Tells listening class-space screens to reload before this screen closes.
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASSSPACE, ""));
                    finish();
                } else {
                    ToastHelper.showShortToast(mContext, result.getMsg());
                }
            }
        };
    }

    /**
     * 弹出选择器
     */
    private void showPickerView() {// 弹出条件选择器
        // Only the first column is used; options1 indexes options1Items, so the label and
        // rangeIndex stay in step.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                classes.setText(options1Items.get(options1));
                rangeIndex = options1;
            }
        })
                .setSubmitColor(getResources().getColor(R.color.base_bg))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.base_bg))//取消按钮文字颜色
                .setTitleText("请选择可见范围")
                .setTitleColor(getResources().getColor(R.color.canlendar_text_color))
                .setTextColorCenter(getResources().getColor(R.color.base_bg)).build();
        // A single-level picker built from the two visibility labels.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("xx", requestCode + "______" + resultCode);
        // Only a successful recorder result (1111) loads a video; every other result, the photo
        // picker's code 1 included, goes to the else branch.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            if (data != null) {
                LogUtils.e("-----1", "1");
                videoPath = data.getStringExtra("path");
                // An empty or missing path leaves the screen unchanged.
                if (videoPath != null && !videoPath.equals("")) {
                    LogUtils.e("-----2", "1");
                    video_layout.setVisibility(View.VISIBLE);
                    videoview.setVideoPath(videoPath);
                    // INVISIBLE rather than GONE keeps the grid's space in the layout while the
                    // video preview covers it.
                    mPhotoGridView.setVisibility(View.INVISIBLE);
                    videoview.start();
                    videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            LogUtils.e("-----222", "1");
                            // The preview plays muted and in a loop.
                            mediaPlayer.setVolume(0,0);
                            mediaPlayer.setLooping(true);//设置循环播放
                            //开始播放
                            mediaPlayer.start();
                        }
                    });
                    videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            // Returning true marks the error as handled, so VideoView shows no
                            // error dialog of its own and the preview simply stops.
                            videoview.stopPlayback();
                            return true;
                        }
                    });
                }
            }
        } else {
            LogUtils.e("-----3", "1");
            // Redraws the grid from the shared list, which the photo picker may have changed.
            imgGVAdapter.notifyDataSetChanged();
        }
    }
}
