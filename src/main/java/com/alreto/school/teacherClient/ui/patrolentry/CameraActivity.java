/*
 * Captures a photo for a patrol entry tied to the grid uuid passed in the intent. A CameraView
 * callback writes each JPEG into the external DCIM folder, then a Handler opens EditImageActivity
 * on that file with request code 9. Other buttons open NothingActivity, DailyTaskListActivity or
 * NoPicEntryActivity, and a guide overlay points at them on first launch. onResume starts the
 * camera when permission is granted and rebuilds the location helper that stores latitude and
 * longitude; onPause stops the camera, and result code 100 from any started activity finishes this
 * screen.
 */
package com.alreto.school.teacherClient.ui.patrolentry;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.google.android.cameraview.CameraView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.TaskGridAdapter;
import com.alreto.school.teacherClient.ui.patrolmanager.DailyTaskListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.NothingActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.GaodeLocation;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.views.guide.GuideHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    // 相机
    private CameraView mCameraView;
    private ImageView take_picture;
    // 直接录入按钮
    private Button nothingBtn;
    // 取消
    private LinearLayout back_btn;
    // 巡查历史
    private Button dailyBtn;
    private Button mNoPicBtn;
    private SharedHelper sharedHelper;
    // 高德相关
    private GaodeLocation mGaodeHelper;

    /**
     * First read from the "infoList" extra, then replaced by a fresh one-item list at each capture
     * and cleared when a started activity returns result code 100.
     */
    private ArrayList<String> pathList;

    /**
     * Read from the extra keyed by TaskGridAdapter.gridUuid and passed on to NothingActivity,
     * EditImageActivity and NoPicEntryActivity.
     */
    private String griduuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        griduuid = getIntent().getStringExtra(TaskGridAdapter.gridUuid);
        // initView must run before showGuide, since one guide tip is anchored on mNoPicBtn, which
        // initView looks up.
        initView();

        mCameraView = (CameraView) findViewById(R.id.camera);
        if (null != mCameraView) {
            // The callback is registered here, before onResume starts the camera, so every capture
            // reaches mCallback.
            mCameraView.addCallback(mCallback);
        }
        sharedHelper = new SharedHelper(this.getApplicationContext());
        take_picture = (ImageView) findViewById(R.id.take_picture);
        nothingBtn = (Button) findViewById(R.id.nothingBtn);
        dailyBtn = (Button) findViewById(R.id.dailyBtn);
        back_btn = findViewById(R.id.back_btn);
        take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCameraView) {
                    // The image does not come back from this call; CameraView delivers it later to
                    // mCallback.onPictureTaken.
                    mCameraView.takePicture();
                }
            }
        });

        pathList = getIntent().getStringArrayListExtra("infoList");

        nothingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, NothingActivity.class);
                intent.putExtra(TaskGridAdapter.gridUuid, griduuid);
                startActivity(intent);
            }
        });

        // 巡查历史
        dailyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, DailyTaskListActivity.class);
                startActivity(intent);
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Writing "first" under "cameraFist" marks the guide as shown, so it appears only on an
        // onCreate where the key is missing or holds another value.
        if (!(sharedHelper.getString("cameraFist", "").equals("first"))) {
            showGuide();
            sharedHelper.putString("cameraFist", "first");
        }
    }



    /**
     * Inflates one tip page with the given label and adds it to the helper, anchored to view at
     * the given gravity.
     */
    private void guide(GuideHelper guideHelper, View view, String label, int gravity) {
        View v = guideHelper.inflate(R.layout.guide_view_show);
        TextView tv = (TextView) v.findViewById(R.id.guide_textView);
        tv.setText(label);
        guideHelper.addPage(new GuideHelper.TipData(v, gravity, view));
    }

    private void showGuide() {
        GuideHelper guideHelper = new GuideHelper(this);
        //top center
        guide(guideHelper, take_picture, "拍照即可录入哦！", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        //bottom center
        guide(guideHelper, mNoPicBtn, "跳过拍照，直接录入！", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        guide(guideHelper, dailyBtn, "此处可查看巡查历史！", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        guide(guideHelper, nothingBtn, "直接录入今日无情况！", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        guideHelper.show(false);
    }

    /**
     * Only onPictureTaken does work; its file field is shared between the write step and mHandler,
     * which reads it only after the write has set it.
     */
    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        // 拍照保存后的文件
        File file;

        // 照片写入完成后跳转到编辑页
        private Handler mHandler = new Handler() {

            // Runs after the write sends its message, and reads file as set there. The same path
            // goes in as both input and output for the editor, request code 9 is used, and the
            // location helper is stopped and destroyed once the editor is launched.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent(CameraActivity.this, EditImageActivity.class);
                intent.putExtra("file_path", file.getAbsolutePath());// 要编辑的文件
                intent.putExtra("extra_output", file.getAbsolutePath());// 编辑后输出的文件
                intent.putExtra(TaskGridAdapter.gridUuid, griduuid);

                // A new list replaces pathList so that only the latest capture, at index 0, is
                // sent as "infoList".
                pathList = new ArrayList<>();
                pathList.add(0, file.getAbsolutePath());
                intent.putStringArrayListExtra("infoList", pathList);
                startActivityForResult(intent, 9);
                if(null != mGaodeHelper){
                    mGaodeHelper.stopGPS();
                    mGaodeHelper.destoryGPS();
                }
            }
        };

        @Override
        public void onCameraOpened(CameraView cameraView) {


        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {

            // data holds the encoded picture, and its length is its size in bytes.
            Log.d("onPictureTaken ", "onPictureTaken --" + data.length);

            // The file name is the capture time in milliseconds, so two captures share a name only
            // if they land in the same millisecond.
            final long fileName = new Date().getTime();
            // View.post queues the write on the main thread, the same thread that shows the
            // failure toast and runs mHandler.
            mCameraView.post(new Runnable() {
                @Override
                public void run() {
                    String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM;
                    File dir = new File(path);
                    // mkdir creates only the last directory level, so the external storage root
                    // must already exist.
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    file = new File(path, fileName + ".jpg");
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        os.write(data);
                        // The message is sent only after write returns; mHandler runs it after
                        // this Runnable ends. If write throws, no message is sent and the failure
                        // toast shows instead.
                        Message message = Message.obtain();
                        message.what = 100;
                        mHandler.sendMessage(message);
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(CameraActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
                    } finally {
                        if (null != os) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            });

        }
    };

    /**
     * Each successful fix with a non-null location stores latitude and longitude as strings
     * through setLat and setLon; a failure or null location leaves the stored values unchanged.
     */
    private void loadGaodeLocation() {
        mGaodeHelper.startLocation(new GaodeLocation.GaodeLoctionListener() {
            @Override
            public void successCallback(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    //获取经纬度
                    sharedHelper.setLat(String.valueOf(aMapLocation.getLatitude()));
                    sharedHelper.setLon(String.valueOf(aMapLocation.getLongitude()));
                }
            }

            @Override
            public void failCallback(AMapLocation aMapLocation) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts only when CAMERA permission is granted; otherwise, or if the check or
        // start throws, a dialog is shown whose button opens the settings screen.
        try {
            if (ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // 有了权限，开启相机
                mCameraView.start();
            } else {
                // 没有权限，提示去设置里开启
                DialogUtil.showMyDialog(getApplicationContext(), "权限未打开", "相机权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppTools.openSetting(getApplicationContext());
                        DialogUtil.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            DialogUtil.showMyDialog(getApplicationContext(), "权限未打开", "相机权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppTools.openSetting(getApplicationContext());
                    DialogUtil.dismiss();
                }
            });
        }

        /**
         * 1.高德地图获取
         */
        if (null != mGaodeHelper) {
            // A helper left from an earlier resume is stopped and destroyed before a new one is
            // built, and location starts only if the new client reports it is not started yet.
            mGaodeHelper.stopGPS();
            mGaodeHelper.destoryGPS();
        }
        mGaodeHelper = new GaodeLocation(getApplicationContext());
        if (!mGaodeHelper.mLocationClient.isStarted()) {
            loadGaodeLocation();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with start in onResume, releasing the camera while this screen is not in front.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a 100 from either the editor (request 9) or the no-photo
        // entry (request 1907) finishes this screen; any other result keeps it open for another
        // capture.
        if(resultCode == 100){
            finish();
            if (null != pathList) {
                pathList.clear();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also releases the location helper when destroyed without going through an editor launch.
        if(null != mGaodeHelper){
            mGaodeHelper.stopGPS();
            mGaodeHelper.destoryGPS();
        }
    }

    private void initView() {
        mNoPicBtn = (Button) findViewById(R.id.noPicBtn);
        mNoPicBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noPicBtn:
                // An empty list is sent as "filielist" because this entry has no photo; the grid
                // uuid goes along, and the reply is handled in onActivityResult by result code
                // alone.
                ArrayList<String> savePicPathList = new ArrayList<>();
                Intent intent = new Intent(this, NoPicEntryActivity.class);
                intent.putStringArrayListExtra("filielist", savePicPathList);
                intent.putExtra(TaskGridAdapter.gridUuid, griduuid);
                startActivityForResult(intent, 1907);
                break;
            default:
                break;
        }
    }
}
