/*
 * Plays one video in a looping CustomVideoView with a loading dialog, and hides the base toolbar
 * in favour of its own back button. The address comes from the VIDEOURL extra. A non-empty "data"
 * extra skips the network check. Otherwise, a connection whose type is not "WIFI" must be
 * confirmed in a non-cancelable dialog before playVideo runs.
 */
package com.alreto.school.teacherClient.ui.Bside.home.shortVideo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.views.CustomVideoView;

/**
 * 视频播放详情页
 */

public class ShortVideoActivity extends BaseUiActivity {
    /**
     * Intent extra key under which callers pass the video address that playVideo reads.
     */
    public static final String VIDEOURL ="VideoURL" ;
    private CustomVideoView videoView;
    private String path="";
    private ImageView back;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_viedeo);
        initView();
        initData();
        initListener();


    }

    private void initView() {

        mToolbar.setVisibility(View.GONE);
        videoView = findViewById(R.id.root);
        back = findViewById(R.id.back);
    }

    private void initData() {
        dialog = new ProgressDialog(this);
        // A non-empty "data" extra only decides whether to skip the prompt. Its value is not read
        // anywhere else here.
        if(getIntent().getStringExtra("data")!=null&&!getIntent().getStringExtra("data").equals("")){
            playVideo();
        }else{
            // Any type string other than "WIFI" counts as metered and triggers the prompt,
            // including whatever APPUtil returns when there is no network.
            if (!APPUtil.GetNetworkType(this).equals("WIFI")){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setMessage("正在使用非WIFI网络，播放会产生流量费用");
                builder.setNegativeButton("退出播放", (dialog, which) -> {
                    finish();
                });
                builder.setPositiveButton("继续播放", (dialog, which) -> {
                    playVideo();
                });

                builder.setCancelable(false);
                builder.show();

            }else{
                playVideo();
            }
        }



    }

    private void initListener() {
        back.setOnClickListener(v -> finish());
    }

    /**
     * The loading dialog is shown first and is dismissed by the prepared callback, by the error
     * callback, or at once when no video address is given.
     */
    public  void playVideo() {
        //创建等待框
        dialog.setMessage("视频加载中...");
        dialog.show();

        String url =getIntent().getStringExtra(VIDEOURL);
        path= url;
        if (path!= null && !path.equals("")) {
            videoView.setVideoPath(path);
            videoView.start();
            // Looping restarts the clip at its end. The dialog closes once the first prepare
            // finishes.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.start();
                dialog.dismiss();
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                dialog.dismiss();
                // Returning false reports the error as not handled by this listener.
                return false;
            });
        } else {
            dialog.dismiss();
        }

    }
}
