/*
 * Lets a teacher compose a class-space post from text plus either picked photos or one short
 * recorded video, choose who can see it, and publish it. onCreate runs initView, initData and
 * initListener in that order, so views and the adapter exist before data is reset and handlers are
 * attached. Picked images live in the AlbumHelper.tempSelectBitmap list, which the photo grid
 * adapter displays, while a recorded video comes back through onActivityResult and replaces the
 * grid. Publishing validates the text, uploads any media first, then chains into Save, and
 * SaveResult re-enables the button, posts a refresh event and closes the screen. The local
 * recording file is deleted on back, on confirmed delete and in onDestroy.
 */
package com.alreto.school.teacherClient.ui.Bside.home.classspace;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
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
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddBlackBoardAndCertActivity extends BaseUiActivity implements Init {
    private ImageView back;
    private EditText content;
    private FrameLayout range;
    private TextView finish;
    /**
     * Class the post belongs to, read from the launching intent and sent with every save.
     */
    String classId;
    private TextView classes;
    private MyGridView mPhotoGridView;
    private ImgGVAdapter imgGVAdapter;
    private FrameLayout video_layout;
    private VideoView videoview;
    private ImageView del_video;
    /**
     * Labels for the visibility picker; the publish handler compares the chosen label text, not an
     * index, to pick the visibility code.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    private String imagePath;

    private int rangeIndex = 0;

    /**
     * Paths of the selected images, cleared and rebuilt on every publish tap so repeated taps
     * never upload duplicates.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();

    /**
     * Path of the recorded video; an empty or null value means no video is attached, and the
     * publish handler then skips the video upload branch.
     */
    String videoPath = "";

    /**
     * Value of the "typeParams" extra; it is sent with the save and, when it is "1", the class
     * space refresh event is posted instead of the blackboard/certificate one.
     */
    private String type ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        setTitle("发布班级空间内容");
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {
        type = getIntent().getStringExtra("typeParams");
        classId = getIntent().getStringExtra("classId");
        video_layout = (FrameLayout) findViewById(R.id.video_layout);
        videoview = (VideoView) findViewById(R.id.videoview);

        back = findViewById(R.id.back);
        content = findViewById(R.id.context);
        del_video = findViewById(R.id.del);
        content.setHint("请您填写内容");
        range = findViewById(R.id.range);
        finish = findViewById(R.id.finish);
        classes = findViewById(R.id.classes);

        mPhotoGridView = (MyGridView) findViewById(R.id.photoGridView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each grid cell gets a quarter of the screen width left after a 10dp margin and five 2dp
        // gaps; if dip2px returned 30 and 6 on a 1080-pixel screen, that is (1080 - 30 - 30) / 4 =
        // 255 pixels.
        int width = displayMetrics.widthPixels - AppTools.dip2px(this, 10) - AppTools.dip2px(this, 2) * 5;
        width = width / 4;

        //实例化适配器
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, width);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem imageItem, int position) {

                //预览图片
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(AddBlackBoardAndCertActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem imageItem, int position) {
                //删除
                AlbumHelper.tempSelectBitmap.remove(imageItem);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                // Permissions are checked, and the photo-or-video choice offered, only while
                // nothing is selected; once images are chosen, further adds go straight to the
                // photo picker, so images and a video are never mixed.
                if (AlbumHelper.tempSelectBitmap.size() == 0) {
                    RxPermissions rxPermission = new RxPermissions(AddBlackBoardAndCertActivity.this);
                    // The nested checks stop at the first missing permission and show the
                    // explanatory hint once; the request below runs whether or not a hint was
                    // shown.
                    boolean a = rxPermission.isGranted(Manifest.permission.CAMERA);
                    if (!a) {
                        showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                    } else {
                        boolean b = rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!b) {
                            showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                        } else {
                            boolean e = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (!e) {
                                showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                            } else {
                                boolean c = rxPermission.isGranted(Manifest.permission.RECORD_AUDIO);
                                if (!c) {
                                    showHintDialog("获取相机、媒体权限，用于拍摄照片、视频或者选择相册照片、视频");
                                }
                            }
                        }
                    }
                    rxPermission.request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe(isGranted -> {
                        // The result is true only when all four permissions are granted. The hint
                        // shown earlier is dismissed on either answer.
                        dismissHintDialog();
                        if (isGranted) {

                            String[] items = {"照片", "短视频"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddBlackBoardAndCertActivity.this);
                            // 2. 设置数据
                            builder.setItems(items, (dialog, which) -> {
                                // which 0对应照片，其余对应短视频
                                if (which == 0) {
                                    Intent intent = new Intent(AddBlackBoardAndCertActivity.this, PhotoPickerActivity.class);
                                    // Request code 1 is not matched in onActivityResult, so the
                                    // picker's result only triggers a grid refresh there.
                                    startActivityForResult(intent, 1);
                                } else {
                                    RecordConfig.getInstance().with(AddBlackBoardAndCertActivity.this)
                                            .setQuality(RecordConfig.Quality.QUALITY_480P)
                                            .setMaxDuration(10000)      //设置最大录制时长
                                            .setFocusMode(RecordConfig.FocusMode.FOCUS_MODE_CONTINUOUS_VIDEO)
                                            .setOutputPath("/Video/")          //设置文件保存的文件夹
                                            .obtainVideo(1111);
                                }
                                // 执行完操作后关闭对话框
                                dialog.dismiss();
                            });
                            // 3. 显示对话框
                            builder.show();

                        } else {
                            // Reached when any of the four permissions is refused.
                            ToastHelper.showShortToast(AddBlackBoardAndCertActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    });

                } else {
                    Intent intent = new Intent(AddBlackBoardAndCertActivity.this, PhotoPickerActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
    }

    /**
     * 权限说明弹窗
     */
    PermissionHintDialog permissionHintDialog;

    /**
     * A single dialog instance is kept and reused; each call replaces its "msg" argument before
     * showing it.
     */
    public void showHintDialog(String message) {
        if (permissionHintDialog == null) {
            permissionHintDialog = new PermissionHintDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        permissionHintDialog.setArguments(bundle);
        permissionHintDialog.show(getFragmentManager(), "PermissionHintDialog");
    }

    /**
     * Failures while dismissing are caught and printed so that a dismiss that cannot run does not
     * end the permission callback.
     */
    public void dismissHintDialog() {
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
        // Clears the selection left from any earlier use of the list so each opening of this
        // screen starts with no images.
        AlbumHelper.tempSelectBitmap.clear();

        mToolbar.setVisibility(View.GONE);


        //设置公开范围数据
        options1Items.add("仅本班可见");
        // Order matters: index 0 is the class-only label that the publish handler maps to state
        // "1".
        options1Items.add("全校可见");
    }

    @Override
    public void initListener() {
        // Deletes the local recording before closing, since leaving without publishing discards
        // it.
        back.setOnClickListener(v -> {
            if (videoPath != null) {
                File file = new File(videoPath);
                if (file.exists()) {//如果文件存在
                    file.delete();//删除文件

                }
            }

            this.finish();
        });


        videoview.setOnClickListener(v -> {
            if (videoPath != null) {
                // Opens the recording full screen, marking the launch with "fromAdd" in the "data"
                // extra.
                Intent intent = new Intent(this, ShortVideoActivity.class);
                intent.putExtra("VideoURL", videoPath);
                intent.putExtra("data", "fromAdd");
                startActivity(intent);
            }

        });

        del_video.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("删除视频");
            builder.setMessage("您确认要删除吗？");
            // On confirm the file is removed, the grid comes back and videoPath is cleared, so a
            // later publish takes the text-and-image path.
            builder.setPositiveButton("确认删除", (dialog, which) -> {
                if (videoPath != null) {
                    File file = new File(videoPath);
                    if (file.exists()) {//如果文件存在
                        file.delete();//删除文件
                    }
                }

                dialog.dismiss();
                video_layout.setVisibility(View.GONE);
                mPhotoGridView.setVisibility(View.VISIBLE);
                videoPath = "";

            });
            builder.setNegativeButton("取消删除", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        });

        finish.setOnClickListener(v -> {

            filesListPath.clear();
            // Checks run in order: empty text with no images, then emoji, then sensitive words;
            // the first hit shows a toast and stops. The sensitive-word toast lists the matched
            // words returned by judeWords.
            if (TextUtils.isEmpty(content.getText().toString()) && AlbumHelper.tempSelectBitmap.size() == 0) {
                Toast.makeText(AddBlackBoardAndCertActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (APPUtil.containsEmoji(content.getText().toString())) {
                Toast.makeText(AddBlackBoardAndCertActivity.this, "您所输入的内容中不能包含表情", Toast.LENGTH_SHORT).show();
                return;
            } else if (new KeyWordFilter().isHave(AddBlackBoardAndCertActivity.this, content.getText().toString())) {
                Toast.makeText(AddBlackBoardAndCertActivity.this, "您输入的内容中包含敏感字词" + "[" + new KeyWordFilter().judeWords(AddBlackBoardAndCertActivity.this, content.getText().toString()) + "]" + "，请更正后再进行发布", Toast.LENGTH_SHORT).show();
                return;
            } else {
                showProgressDialog("发布中...");
                // Disabled until SaveResult reports success or error, so a second tap cannot start
                // a duplicate upload.
                finish.setClickable(false);

                String state = "";
                // Any label other than the class-only one, including the layout's initial text,
                // maps to state "2".
                if (classes.getText().toString().equals("仅本班可见")) {
                    state = "1";
                } else {
                    state = "2";
                }
                // A copy that is never reassigned, because state itself is reassigned above and so
                // cannot be captured by the anonymous Function classes below.
                String finalOwnerType = state;

                for (ImageItem imageItem : AlbumHelper.tempSelectBitmap) {
                    filesListPath.add(imageItem.getImagePath());
                }

                // Images take priority over a video; with neither, the post is saved with an empty
                // photo string.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    ServerApi.uploadFilesPath(this, filesListPath).flatMap(new Function<PicBean, Observable<DataBean>>() {
                        @Override
                        public Observable<DataBean> apply(PicBean picBean) throws Exception {
                            // Clears the local "/up" folder under Urls.FilePath once the upload
                            // has returned and before the save is sent.
                            AppTools.deleteFile(Urls.FilePath + "/up");
                            // flatMap chains the upload result into the save request, so the post
                            // is only created after the files are on the server, and a failed
                            // upload reaches SaveResult's onError.
                            return Save(FormatePicList.getPicString(picBean), finalOwnerType);
                        }
                    }).subscribe(SaveResult());
                } else if (videoPath != null && !videoPath.equals("")) {
                    // A still frame is taken from the recording to serve as its thumbnail; the
                    // upload list puts that thumbnail first and the video second.
                    String videoBitmapPath = VideoUtil.transVideo2Picture(videoPath);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(videoBitmapPath);
                    list.add(videoPath);
                    ServerApi.uploadVideoFile(list, AddBlackBoardAndCertActivity.this).flatMap(new Function<PicBean, Observable<DataBean>>() {
                        @Override
                        public Observable<DataBean> apply(PicBean picBean) throws Exception {
                            // The local recording is kept until the screen closes (onDestroy), so
                            // a failed save can be retried.
                            return Save(FormatePicList.getPicString(picBean), finalOwnerType);
                        }
                    }).subscribe(SaveResult());
                } else {
                    Save("", state).subscribe(SaveResult());
                }
            }

        });

        range.setOnClickListener(v -> {
            showPickerView();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the local recording when the screen is destroyed, whether or not the post was
        // published.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {//如果文件存在
                file.delete();//删除文件
            }
        }
    }

    /**
     * Builds the save request from the current text, the given photo string and visibility state,
     * the class id, type and the unit id from sharedHelper; nothing is sent until the returned
     * Observable is subscribed.
     */
    final Observable<DataBean> Save(String photoPath, String state) {
        return ServerApi.addClassSpace(classId, content.getText().toString(), photoPath, state, type, sharedHelper.getUnitId(), AddBlackBoardAndCertActivity.this);
    }

    /**
     * A fresh subscriber for each publish; both outcomes hide the progress dialog and re-enable
     * the publish button.
     */
    private Observer<DataBean> SaveResult() {
        return new BaseSubscriber<DataBean>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dismissProgressDialog();
                finish.setClickable(true);
            }

            @Override
            public void onNext(DataBean response) {
                finish.setClickable(true);
                dismissProgressDialog();
                // On success the server message is shown, a list refresh event is posted and the
                // screen closes; on failure only the message is shown and the draft stays open for
                // another try.
                if (response.isResult() == true) {
                    ToastHelper.showShortToast(mContext, response.getMsg());

                    if (type.equals("1")) {
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASSSPACE, ""));
                    } else {
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_BLCAKCOARD_CERT, ""));
                    }

                    AddBlackBoardAndCertActivity.this.finish();
                } else {
                    ToastHelper.showShortToast(mContext, response.getMsg());
                }
            }
        };
    }

    /**
     * Picks the visibility label; only the first option column is used.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddBlackBoardAndCertActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                // The label written here is what the publish handler later reads to choose state
                // "1" or "2".
                classes.setText(tx);
                rangeIndex = options1;

            }
        })
                .setSubmitColor(getResources().getColor(R.color.base_bg))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.base_bg))//取消按钮文字颜色
                .setTitleText("请选择可见范围")//标题
                .setTitleColor(getResources().getColor(R.color.canlendar_text_color))//标题文字颜色
                .setTextColorCenter(getResources().getColor(R.color.base_bg))
                .build();


        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("xx", requestCode + "______" + resultCode);
        // Only a successful recording result (request 1111) is handled here; every other result,
        // including the photo picker's, falls to the grid refresh below.
        if (resultCode == RESULT_OK && requestCode == 1111) {

            if (data != null) {
                LogUtils.e("-----1", "1");
                videoPath = data.getStringExtra("path");
                if (videoPath != null && !videoPath.equals("")) {
                    LogUtils.e("-----2", "1");
                    video_layout.setVisibility(View.VISIBLE);
                    videoview.setVideoPath(videoPath);

                    // INVISIBLE rather than GONE hides the grid while keeping its space in the
                    // layout.
                    mPhotoGridView.setVisibility(View.INVISIBLE);
                    videoview.start();
                    videoview.setOnPreparedListener(mp -> {
                        LogUtils.e("-----222", "1");
                        // Preview plays muted and loops until the screen closes or the video is
                        // deleted.
                        mp.setVolume(0, 0);
                        mp.setLooping(true);//循环播放
                        mp.start();
                    });
                    videoview.setOnErrorListener((mp, what, extra) -> {
                        videoview.stopPlayback();
                        // Returning true marks the error as handled after playback is stopped.
                        return true;
                    });
                }
            }


        } else {
            LogUtils.e("-----3", "1");

            // Redraws the grid from the shared selection list, which the photo picker may have
            // changed.
            imgGVAdapter.notifyDataSetChanged();

        }
    }

}
