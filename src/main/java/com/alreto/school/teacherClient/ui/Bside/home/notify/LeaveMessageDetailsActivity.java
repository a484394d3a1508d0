/*
 * Displays one leave message fetched by uuid: its time, a title made from the class and student
 * name, its text, and an optional audio clip. startActivity packs the uuid into the intent, and
 * initView reads it back and binds the views. loadData fetches the record; the flatMap stores
 * BASE_FILE_URL before onResult fills the views. Playing the clip uses the shared MediaPlay helper
 * and swaps the icon between a static image and an animation. currentAudioIndex and
 * currentAudioAnimeView track the clip that is playing, and onPause stops it.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.LeaveMsgBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.bean.DataResult;
import com.alreto.school.teacherClient.ui.h_base.observer.DataResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.MediaPlay;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LeaveMessageDetailsActivity extends BaseActivity {
  @BindView(R.id.time_tv)
  TextView timeTv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.content_tv)
  TextView contentTv;
  @BindView(R.id.audio_layout)
  RelativeLayout audioLayout;
  @BindView(R.id.audio_anime)
  ImageView audioAnime;
  @BindView(R.id.audio_time_tv)
  TextView audioTimeTv;
  LeaveMsgBean msgBean;
  String uuid;
  String BASE_FILE_URL;


  /**
   * Besides the uuid, puts a titleName extra for the screen header.
   */
  public static void startActivity(Context context, String uuid) {
    Intent intent = new Intent(context, LeaveMessageDetailsActivity.class);
    intent.putExtra("titleName", "留言详情");
    intent.putExtra("uuid", uuid);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_leave_message_details);
  }

  @Override
  protected void initView() {
    uuid = getIntent().getStringExtra("uuid");
    View bannerTopView = new View(mContext);
    bannerTopView.setBackgroundColor(Color.parseColor("#F6F6F6"));
    // Adds a 10dp strip, converted to pixels, above the content.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.dip2px(mContext, 10.0F));
    mBannerContainer.addView(bannerTopView, params);
    mContentContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
    // Must run before loadMsgData, because the bound TextViews are null until this call.
    ButterKnife.bind(this);
  }

  @Override
  protected void loadData() {
    getLeaveWordsRecord();
  }

  public void getLeaveWordsRecord() {
    showProgressDialog(getString(R.string.progress_dialog_loading_message));
    // The flatMap only copies BASE_FILE_URL into the field and re-emits the same result. This
    // guarantees the base is set before onResult can start playback with it.
    ServerApi.getLeaveWordsRecord(LeaveMessageDetailsActivity.this,
        uuid)
        .flatMap(new Function<DataResult<LeaveMsgBean>, ObservableSource<DataResult<LeaveMsgBean>>>() {
          @Override
          public ObservableSource<DataResult<LeaveMsgBean>> apply(DataResult<LeaveMsgBean> leaveMsgBeanDataListResult) throws Exception {
            BASE_FILE_URL = leaveMsgBeanDataListResult.BASE_FILE_URL;
            return Observable.just(leaveMsgBeanDataListResult);
          }
        })
        .subscribe(new DataResultObserver<LeaveMsgBean>() {
          @Override
          public void onComplete() {
            super.onComplete();
            // The progress dialog is dismissed on both completion and error.
            dismissProgressDialog();
          }

          @Override
          public void onResult(String msg, LeaveMsgBean leaveMsgBean) {
            msgBean = leaveMsgBean;
            loadMsgData();
          }

          @Override
          protected void onErrorResult(String errMsg) {
            super.onErrorResult(errMsg);
            dismissProgressDialog();
          }
        });
  }

  /**
   * The title joins the class and student names with no separator. A null or empty fileUrl hides
   * the audio row, so no click listener is attached.
   */
  public void loadMsgData() {
    timeTv.setText(msgBean.getCreatetime());
    titleTv.setText(msgBean.getClassName() + msgBean.getStudentName());
    contentTv.setText(msgBean.getContent());
    if (TextUtils.isEmpty(msgBean.getFileUrl())) {
      audioLayout.setVisibility(View.GONE);
    } else {
      audioTimeTv.setText(msgBean.getAudioTime());
      audioLayout.setVisibility(View.VISIBLE);
      audioLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The screen holds a single clip, so the position is always 0.
          onItemAudioClick(audioAnime, msgBean, 0);
        }
      });
    }
  }

  /**
   * Together these record the clip being played; an index of -1 means nothing is playing.
   */
  private View currentAudioAnimeView;
  private int currentAudioIndex = -1;

  public void onItemAudioClick(View view,
                               LeaveMsgBean item,
                               int position) {
    // A second tap on the clip that is playing stops it and restores the static icon, so the row
    // works as a play/stop toggle.
    if (currentAudioIndex != -1 && currentAudioIndex == position && MediaPlay.isPlaying()) {
      currentAudioAnimeView.setBackgroundResource(R.mipmap.adj);
      currentAudioAnimeView = null;
      MediaPlay.stop();
      currentAudioIndex = -1;
      return;
    }
    currentAudioIndex = position;
    // Restores the previous icon before the new view takes over.
    if (currentAudioAnimeView != null) {
      currentAudioAnimeView.setBackgroundResource(R.mipmap.adj);
      currentAudioAnimeView = null;
    }
    currentAudioAnimeView = view;
    currentAudioAnimeView.setBackgroundResource(R.drawable.voice_animation);
    // The cast relies on voice_animation being an animation-list drawable.
    AnimationDrawable animation = (AnimationDrawable) currentAudioAnimeView.getBackground();
    animation.start();
    // The playback address is the base plus the item's path, for example "base/" + "a.amr" gives
    // "base/a.amr".
    MediaPlay.playAudio(BASE_FILE_URL
        + item.getFileUrl(), new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // Playback ending restores the icon but leaves currentAudioIndex at 0. A later tap still
        // starts again, because the toggle also requires MediaPlay.isPlaying().
        if (currentAudioAnimeView != null) {
          currentAudioAnimeView.setBackgroundResource(R.mipmap.adj);
          MediaPlay.onRelease();
        }
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops playback when the screen leaves the foreground and resets the icon, so the animation
    // is not left running.
    MediaPlay.stop();
    if (currentAudioAnimeView != null) {
      currentAudioAnimeView.setBackgroundResource(R.mipmap.adj);
    }
  }
}
