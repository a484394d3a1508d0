/*
 * Plays an RTSP live stream in a GSY video player, using the stream address and title passed in
 * the launching intent by startActivity. onCreate binds the player view first, because initData
 * and initListener both use it. initData switches the player core to IJK with TCP transport, then
 * checks the address and the connection type before playback starts. initListener wires the
 * fullscreen and back buttons. The OrientationUtils created in initData is shared by the
 * fullscreen button, onBackPressed and onDestroy, and the pause, resume and destroy callbacks
 * forward to the player so playback follows the activity lifecycle.
 */
package com.alreto.school.teacherClient.ui.Bside.home.shortVideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alreto.school.teacherClient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RTSP直播流
 */
public class RtspVideoActivity extends AppCompatActivity {
    String url = "";
    String title = "";
    StandardGSYVideoPlayer videoPlayer;

    OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtmp);
        //得到组件
        initView();
        initData();
        initListener();
    }


    private void initData() {
        // The player core and option list are set on the shared GSYVideoManager before setUp is
        // called below, so they apply to the stream opened in this activity.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        // Asks the IJK player to carry RTSP over TCP.
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> optionModelList = new ArrayList<>();
        optionModelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(optionModelList);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //获取链接地址和名字
        String playname = getIntent().getStringExtra("title");
        String playurl = getIntent().getStringExtra("url");
        // A null or empty address shows a dialog whose only button finishes the activity. The
        // return skips the network check, so nothing is played.
        if (playurl == null || playurl.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("播放提示");
            builder.setMessage("播放链接异常，请您退出重新尝试");
            builder.setNegativeButton("确认", (dialog, which) -> {
                finish();
            });
            builder.show();
            return;
        }
        // isWifi may be called twice here. A result of 2 (mobile data) asks for confirmation in a
        // non-cancelable dialog, 1 (Wi-Fi) plays at once, and -1 (no active network) only shows a
        // toast, leaving the player idle without finishing the activity.
        if (RtspVideoActivity.isWifi(this) == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setCancelable(false);
            builder.setMessage("您处于手机流量模式下，是否要继续观看?");
            builder.setPositiveButton("继续观看", (dialog, which) -> {
                videoPlayer.setUp(playurl, true, playname);
                videoPlayer.startPlayLogic();
            });
            builder.setNegativeButton("再考虑下", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.show();
        } else if (RtspVideoActivity.isWifi(this) == 1) {
            videoPlayer.setUp(playurl, true, playname);
            videoPlayer.startPlayLogic();
        } else {
            Toast.makeText(this, "请您检查手机网络是否正常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        // The fullscreen button rotates the screen through orientationUtils.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(false);
        // The back button goes through onBackPressed, so the screen-type check there also applies
        // to it.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The extra keys "url" and "title" must match the keys read in initData.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, RtspVideoActivity.class);
        intent.putExtra("url", url);//地址
        intent.putExtra("title", title);//名字
        activity.startActivity(intent);
    }

    private void initView() {
        videoPlayer = findViewById(R.id.video_player);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();//暂停播放
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();//继续播放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos acts on the shared GSYVideoManager, not only on this view.
        GSYVideoManager.releaseAllVideos();//销毁播放
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen type is 0, the first back press clicks the fullscreen button, which
        // calls resolveByClick, instead of closing the activity.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clears the player callbacks before the activity finishes, so none of them run against
        // it.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * 检测当前的网络（WLAN、3G/2G）状态
     *
     * @param context Context
     * @return -1 无网络，1 wifi网络，2 手机网络
     */
    public static int isWifi(Activity context) {
        // Any active network that is not TYPE_WIFI returns 2, so ethernet or any other non-Wi-Fi
        // type is treated like mobile data. No active network returns -1.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return -1;
        } else {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {// wifi网络
                return 1;
            } else {// 手机网络
                return 2;
            }
        }
    }

}
