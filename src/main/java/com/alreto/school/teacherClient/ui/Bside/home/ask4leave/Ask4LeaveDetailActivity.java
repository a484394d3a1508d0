/*
 * Shows one leave request passed in the intent under "data" and lets the teacher approve or refuse
 * it. The screen fills in the request's fields, its picture grid and its list of voice notes.
 * initView binds the views and creates the ImpAskDetail presenter. initData builds both lists from
 * the request and calls getData, which fills the text and chooses review or read-only mode;
 * initListener then wires the two buttons to agreement. The presenter answers through onSuccess or
 * onFailed, both of which close the progress dialog, and playback goes through the static
 * MediaPlay helper, with lastIndex and animeView tracking the playing row.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ask4leave;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.Ask4LeavePicsAdapter;
import com.alreto.school.teacherClient.adapter.AudioDetailAdapter;
import com.alreto.school.teacherClient.bean.ActivityItemBean;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.RecordItem;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpAskDetail;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.MediaPlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Ask4LeaveDetailActivity extends BaseUiActivity implements Init, IAPI.Ask4LeaveDetail {
    private TextView studentName, time, type, start, endtime, spjz, classes, reason, refuse, pass;
    private EditText spyj;
    private ImpAskDetail p;
    private RecyclerView recyclerView, record_RecylerView;
    private Ask4LeavePicsAdapter adapter;
    private List<ActivityItemBean> ask4leavePics = new ArrayList<ActivityItemBean>();
    private Ask4LeaveRecordBean bean = null;//传输过来的bean
    private ProgressDialog dialog;
    private ImageView kz;
    private LinearLayout sp;
    private LinearLayout pic_layout;

    /**
     * Voice notes built from the request's comma-separated voice path, one item per path.
     */
    private List<RecordItem> audioList;
    private AudioDetailAdapter audioAdapter;
    /**
     * Animated icon of the row that is playing; null when no row is animated.
     */
    private View animeView;
    /**
     * Position of the row last started, or -1 when none. Together with MediaPlay.isPlaying it
     * decides whether a tap stops playback or starts it.
     */
    private int lastIndex = -1;
    private String record = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask4_leave_detail);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
        setCenterText("请假审批");
        setTitle("请假审批");
        initBackToolBar();
        // Order matters: initData reads views found by initView, and initListener wires buttons
        // that initView has already bound.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Presenter that submits the decision and reports back through this activity's
        // IAPI.Ask4LeaveDetail callbacks.
        p = new ImpAskDetail(this);

        studentName = findViewById(R.id.student);
        time = findViewById(R.id.time);
        type = findViewById(R.id.type);
        start = findViewById(R.id.start);
        endtime = findViewById(R.id.end);
        spjz = findViewById(R.id.people);
        classes = findViewById(R.id.classes);
        reason = findViewById(R.id.reason);
        recyclerView = findViewById(R.id.pics);
        spyj = findViewById(R.id.spyj);
        refuse = findViewById(R.id.refuse);
        kz = findViewById(R.id.kz);
        sp = findViewById(R.id.sp);
        pic_layout=findViewById(R.id.pic_layout);

        pass = findViewById(R.id.pass);
        record_RecylerView = findViewById(R.id.record_RecylerView);

    }

    @Override
    public void initData() {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("提交中...");
        audioList = new ArrayList<>();
        // Picture items are added to ask4leavePics later by getData. The grid shows three pictures
        // per row and an empty view when there are none.
        adapter = new Ask4LeavePicsAdapter(ask4leavePics, Ask4LeaveDetailActivity.this);
        recyclerView.setLayoutManager(new GridLayoutManager(Ask4LeaveDetailActivity.this, 3));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_view);
        // The caller supplies the request under the "data" extra, and every field shown below is
        // read from it.
        bean = getIntent().getParcelableExtra("data");
        getData(bean);


        // Each comma-separated entry is prefixed with the request's base file path. For example
        // "x,y" gives two rows, each with its duration read by AppTools.getVoiceLength from the
        // full path.
        record = bean.getVoicePath();
        if (!TextUtils.isEmpty(record)) {
            String[] paths = record.split(",");
            for (int i = 0; i < paths.length; i++) {
                RecordItem item = new RecordItem();
                item.setPath(bean.getBasefilepath() + paths[i]);
                item.setTime(AppTools.getVoiceLength(bean.getBasefilepath() + paths[i]));
                audioList.add(item);
            }

        }


        audioAdapter = new AudioDetailAdapter(audioList, Ask4LeaveDetailActivity.this);
        record_RecylerView.setLayoutManager(new LinearLayoutManager(Ask4LeaveDetailActivity.this));
        record_RecylerView.setAdapter(audioAdapter);
        audioAdapter.notifyDataSetChanged();


        // Tapping the row that is playing stops it and restores its static icon. Tapping any other
        // row, or the same row after it has finished, resets the previous icon, starts the frame
        // animation on this row and plays its file.
        audioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                if (lastIndex != -1 && lastIndex == position && MediaPlay.isPlaying()) {
                    animeView.setBackgroundResource(R.mipmap.adj);
                    animeView = null;
                    MediaPlay.stop();
                    lastIndex = -1;
                } else {
                    lastIndex = position;

                    if (animeView != null) {
                        animeView.setBackgroundResource(R.mipmap.adj);
                        animeView = null;
                    }
                    animeView = view.findViewById(R.id.v_anime);
                    animeView.setBackgroundResource(R.drawable.voice_animation);
                    ((AnimationDrawable) animeView.getBackground()).start();
                    // On completion the icon is reset and the player released, but lastIndex is
                    // kept. The next tap on that row therefore replays it, because isPlaying is
                    // now false.
                    MediaPlay.playAudio(audioList.get(position).getPath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (animeView != null) {
                                animeView.setBackgroundResource(R.mipmap.adj);
                                MediaPlay.onRelease();
                            }
                        }
                    });

                }
            }
        });


    }

    /**
     * Fills the text views from the request, turns the pictures string into grid items, and
     * switches between review mode and read-only mode.
     */
    private void getData(Ask4LeaveRecordBean bean) {
        studentName.setText(bean.getStudentName());
        time.setText(bean.getCreateTime());
        type.setText(bean.getLeaveType());
        start.setText(bean.getStartTime());
        endtime.setText(bean.getEndTime());
        reason.setText(bean.getReason());
        spjz.setText(bean.getUserName());
        classes.setText(bean.getClassName());
        // A value with a comma is split, and its items get ids 0, 1 and so on; a single name
        // becomes one item with id 0. For example "p.jpg,q.jpg" yields two items whose icons are
        // the base path plus each name. With no pictures, the whole picture section is hidden.
        if (!TextUtils.isEmpty(bean.getPictures())) {
            if (bean.getPictures().contains(",")) {
                List<String> list = Arrays.asList(bean.getPictures().split(","));
                for (int i = 0; i < list.size(); i++) {
                    ActivityItemBean item = new ActivityItemBean();
                    item.setId(i);
                    item.setIcon(bean.getBasefilepath()+list.get(i));
                    item.setName("");
                    ask4leavePics.add(item);
                }

            } else {
                ActivityItemBean item = new ActivityItemBean();
                item.setId(0);
                item.setIcon(bean.getBasefilepath()+bean.getPictures());
                item.setName("");
                ask4leavePics.add(item);
            }

            for (int i=0;i<ask4leavePics.size();i++){
                LogUtils.e("X",ask4leavePics.get(i).toString());
            }
        } else {
            pic_layout.setVisibility(View.GONE);
        }

        // The "type" extra defaults to 1, so a caller that omits it gets the approval controls.
        if (getIntent().getIntExtra("type", 1) == 1) {//未审核

            sp.setVisibility(View.VISIBLE);
        } else {//已审批
            // For a processed request the stamp image is shown. Status 2 swaps it for the checkno
            // image, and other statuses keep the layout's default.
            kz.setVisibility(View.VISIBLE);
            if (bean.getStatus() == 2) {
                Glide.with(getApplicationContext()).load(R.mipmap.checkno).into(kz);
            }

            // The opinion box becomes a disabled display with black text showing the stored
            // opinion, and it is hidden when there is none.
            if (TextUtils.isEmpty(bean.getOpinion())) {
                spyj.setVisibility(View.GONE);
            } else {
                spyj.setText(bean.getOpinion());
            }
            spyj.setEnabled(false);
            spyj.setTextColor(Color.BLACK);
            sp.setVisibility(View.GONE);
        }
    }


    @Override
    public void initListener() {
        // Refuse passes -1 and pass passes 1 to agreement, which maps them to the decision strings
        // "2" and "1".
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreement(-1);
            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreement(1);
            }
        });

    }

    /**
     * Asks for confirmation, then submits the decision together with the opinion text as the
     * cause, which is empty when the box is empty.
     */
    private void agreement(final int approve) {
        DialogUtil.showIOSDialog(this, "提交", "您确认要提交该信息吗？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An opinion containing emoji stops the submission before the progress dialog is
                // shown.
                if (APPUtil.containsEmoji(spyj.getText().toString())){
                    Toast.makeText(Ask4LeaveDetailActivity.this,"您所输入的内容中不能包含表情",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog stays up until the presenter calls onSuccess or onFailed.
                dialog.show();
                String approveTxt = "";
                String cause = "";
                if (approve == -1) {
                    cause = TextUtils.isEmpty(spyj.getText().toString()) ? "" : spyj.getText().toString();
                    approveTxt = "2";
                    p.leaveApprove(Ask4LeaveDetailActivity.this, bean.getUuid(), approveTxt, cause);
                }
                if (approve == 1) {
                    approveTxt = "1";
                    cause = !TextUtils.isEmpty(spyj.getText().toString()) ? spyj.getText().toString() : cause;
                    p.leaveApprove(Ask4LeaveDetailActivity.this, bean.getUuid(), approveTxt, cause);
                }

                DialogUtil.dismiss();
            }
        });
    }

    @Override
    public void onSuccess(MsgBean bean) {
        // Posts REFRESH_ASK4LEAVE on the bus so that subscribers can reload, then closes this
        // screen.
        dialog.dismiss();
        Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_ASK4LEAVE));
        finish();
    }

    @Override
    public void onFailed(String tips) {
        // On failure the screen stays open with its input, so the teacher can submit again.
        dialog.dismiss();
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the player so that playback started here does not outlive the activity.
        MediaPlay.onRelease();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground and restores the playing row's
        // static icon; lastIndex is kept.
        MediaPlay.stop();
        if (animeView != null) {
            animeView.setBackgroundResource(R.mipmap.adj);
        }
    }
}
