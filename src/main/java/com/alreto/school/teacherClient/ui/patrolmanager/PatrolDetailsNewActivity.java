/*
 * Shows the details of one patrol record and offers the follow-up actions that fit the record's
 * state and the viewer's roles. The list item arrives as a serialized bean in the launching
 * intent. Each time the screen resumes, the full record is fetched again, and the callback fills
 * the header, photo grid and process history. The same callback then shows or hides the action
 * buttons. Button taps open the assign, rectify, hazard-upload, web and gallery screens, or post a
 * status change and reload. EventBus events and dialogs are tied to the activity's lifecycle.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PatroDetailAdapter;
import com.alreto.school.teacherClient.adapter.PhotoGridViewAdapter;
import com.alreto.school.teacherClient.bean.BaseDataResult;
import com.alreto.school.teacherClient.bean.PatrolInfo;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerUploadFirstActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.RecycleViewDivider;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolDetailsNewActivity extends BaseUiActivity implements View.OnClickListener {
    /**
     * Field names follow the layout ids assigned to them in initView; the m prefix carries no
     * other meaning.
     */
    private TextView mWgName;
    private LinearLayout mTopLL;
    private TextView mTopName;
    private TextView mAqwt;
    private TextView mWtdetail;
    private TextView wtdetails;
    private TextView mLevel;
    private TextView mXcr;
    private TextView mXcdate;
    private EditText mEdittext;
    private MyGridView mAddphotoGridView;
    private PhotoGridViewAdapter addphotoGridViewAdapter;
    private SharedHelper sharedHelper;
    /**
     * Absolute photo URLs built in getPatrolInfo. The same list object is backing data for
     * addphotoGridViewAdapter and is passed whole to the gallery, so it is cleared and refilled in
     * place, never replaced.
     */
    private ArrayList<String> filesListPath;
    private TextView mWxclBtn;
    private TextView mZpBtn, toDanger;
    private TextView mZpxcrBtn;
    /**
     * Assigned from the intent bean in onCreate; the button logic reads the status of the fetched
     * detail instead.
     */
    private String status = "-1";
    private TextView reformBtn;
    private AlertDialog withoutDeal, sureFishDialog;
    /**
     * Summary bean from the list screen; it supplies patrolId, problem name and is_upgrade. It
     * also gets the photo base URL in getPatrolInfo before it is handed on to the hazard upload
     * screen.
     */
    private PatrolList.DataBean dataBean;
    private RecyclerView recycle_view;
    private Activity instance;
    /**
     * Shared with pdAdapter, so it must be mutated in place and followed by notifyDataSetChanged.
     */
    private List<PatrolInfo.DataBean.ProcessListBean> dataList = new ArrayList<>();
    PatroDetailAdapter pdAdapter;
    /**
     * Last fetched detail, null until the first response arrives; the assign and rectify handlers
     * read process entry 0 from it.
     */
    private PatrolInfo myvalue;
    private LinearLayout changLayout;
    private LinearLayout mShowAdd;
    TextView gridType;
    private TextView deal_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration is paired with the unregister in onDestroy, so refresh can receive
        // events only while the activity exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_details_new);
        EventBus.getDefault().register(this);
        instance = this;
        // Views must be bound before anything below touches recycle_view or the adapters.
        initView();
        // Requires the "DataBean" extra; getPatrolInfo and every button handler dereference this
        // bean.
        dataBean = (PatrolList.DataBean) getIntent().getSerializableExtra("DataBean");
        initBackToolBar();
        setTitle("巡查详情");
        setCenterText("巡查详情");
        status = dataBean.getStatus() + "";
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setSmoothScrollbarEnabled(true);
        pdAdapter = new PatroDetailAdapter(this, dataList);
        recycle_view.setLayoutManager(manager);
        recycle_view.setAdapter(pdAdapter);
        // The divider is one pixel high, in the line colour, between vertical items.
        recycle_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line)));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the record after returning from assign,
        // rectify or hazard screens that may have changed it.
        getPatrolInfo();
    }

    /**
     * Fetches the detail by patrolId and, on success, rebuilds every data-bound view and
     * recomputes which action buttons are visible; the progress dialog is dismissed on both
     * success and error.
     */
    private void getPatrolInfo() {
        showProgressDialog("正在加载");
        ServerApi.getAppPatrolInfo(dataBean.getPatrolId(), this).subscribe(new BaseSubscriber<PatrolInfo>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dismissProgressDialog();
            }

            @Override
            public void onNext(PatrolInfo value) {
                dismissProgressDialog();
                myvalue = value;
                mWgName.setText(value.getData().getGridName());
                mLevel.setText(value.getData().getLevelName());
                // gridType is hidden only when type and event are both empty; its text is still
                // set so toDanger can forward it.
                if (value.getData().getGridType().equals("") && value.getData().getGridEvent().equals("")) {
                    gridType.setVisibility(View.GONE);
                }
                gridType.setText(value.getData().getGridType() + "  " + value.getData().getGridEvent() + " ");
                mWtdetail.setText(value.getData().getAddRemarkLable());
                wtdetails.setText(value.getData().getAddRemark());
                mXcr.setText("巡查人：" + value.getData().getAddUserName());
                mXcdate.setText(value.getData().getAddTime());
                // filePath is the prefix for every photo name, and the same value is stored on
                // dataBean and on deal-type history entries.
                String baseUrl = value.getData().getFilePath();
                dataBean.setBaserUrl(baseUrl);
                String picDatas = value.getData().getAddPicture();
                // Pictures are a comma-separated list of names. With base B and "a.jpg,b.jpg" the
                // grid gets B+"a.jpg" and B+"b.jpg". When the field is empty the previous list and
                // grid visibility are left unchanged.
                if (picDatas != null && !picDatas.equals("")) {
                    filesListPath.clear();
                    for (int j = 0; j < picDatas.split(",").length; j++) {
                        filesListPath.add(baseUrl + picDatas.split(",")[j]);
                    }
                    if (filesListPath.size() > 0) {
                        mAddphotoGridView.setVisibility(View.VISIBLE);
                    }
                    addphotoGridViewAdapter.notifyDataSetChanged();
                }
                dataList.clear();
                if (value.getData().getProcessList() != null && value.getData().getProcessList().size() > 0) {
                    // Starts at index 1, so entry 0 is not listed in the history; handlers instead
                    // use entry 0 as the record's originating user. Each kept entry stores its
                    // index in the full list as its position.
                    for (int i = 1; i < value.getData().getProcessList().size(); i++) {
                        PatrolInfo.DataBean.ProcessListBean data = value.getData().getProcessList().get(i);
                        // Entries with opt_type 4 get the deal picture, base URL, money and way
                        // copied from the top-level detail so the adapter can render them.
                        if (data.getOpt_type() == 4) {
                            data.setImgUrl(value.getData().getDealPic());
                            data.setBaseUrl(baseUrl);
                            data.setDealMoney(value.getData().getDealMoney());
                            data.setDealWay(value.getData().getDealWay());
                        }
                        data.setPosition(i);
                        dataList.add(data);
                    }
                    pdAdapter.notifyDataSetChanged();
                }
                UserBean.User user = sharedHelper.getUser();
                // First pass over changLayout: a status "1" record hides it, otherwise users with
                // role "3" or "8" see it. The chain below can override this result.
                if (value.getData().getStatus().equals("1")) {
                    changLayout.setVisibility(View.GONE);
                    // The history link is hidden only for a finished record that has no process
                    // list at all.
                    if (value.getData().getProcessList() == null) {
                        deal_history.setVisibility(View.GONE);
                    }
                } else if (user.getRoles().contains("3")
                        || user.getRoles().contains("8")) {
                    changLayout.setVisibility(View.VISIBLE);
                }
                // Users lacking both roles "3" and "8" can never convert to a hazard. For them a
                // status "4" record shows only the rectify button, and only when they are the user
                // a status "3" step assigned it to.
                if (!user.getRoles().contains("3") && !sharedHelper.getUser().getRoles().contains("8")) {
                    toDanger.setVisibility(View.GONE);
                    if (value.getData().getStatus().equals("4")) {
                        String nextTeacherId = null;
                        // No break, so when several entries have opt_type 3, the next_user_id of
                        // the last one wins.
                        for (int j = 0; j < value.getData().getProcessList().size(); j++) {
                            if (value.getData().getProcessList().get(j).getOpt_type() == 3) {
                                nextTeacherId = value.getData().getProcessList().get(j).getNext_user_id().toString();
                            }
                        }
                        if (nextTeacherId != null && nextTeacherId.equals(user.getUserid())) {
                            changLayout.setVisibility(View.VISIBLE);
                            mZpBtn.setVisibility(View.GONE);
                            mZpxcrBtn.setVisibility(View.GONE);
                            mWxclBtn.setVisibility(View.GONE);
                            reformBtn.setVisibility(View.VISIBLE);
                            reformBtn.setText("整改");
                            // Replaces the listener set in initView; onClick has no reformBtn
                            // case, so before this runs a tap on that button does nothing.
                            reformBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PatrolDetailsNewActivity.this, ZhiPaiActivity.class);
                                    intent.putExtra("title", "整改");
                                    intent.putExtra("patrolId", dataBean.getPatrolId());
                                    intent.putExtra("patrolName", dataBean.getProblemName());
                                    // The rectify screen gets the user of process entry 0 as the
                                    // target, the same value the assign buttons pass.
                                    intent.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            changLayout.setVisibility(View.GONE);
                        }
                    }
                } else if (value.getData().getStatus().equals("4")) {
                    String nextTeacherId = null;
                    for (int j = 0; j < value.getData().getProcessList().size(); j++) {
                        if (value.getData().getProcessList().get(j).getOpt_type() == 3) {
                            nextTeacherId = value.getData().getProcessList().get(j).getNext_user_id().toString();
                        }
                    }
                    if (nextTeacherId != null && nextTeacherId.equals(user.getUserid())) {
                        mZpBtn.setVisibility(View.GONE);
                        mZpxcrBtn.setVisibility(View.GONE);
                        mWxclBtn.setVisibility(View.GONE);
                        reformBtn.setVisibility(View.VISIBLE);
                        reformBtn.setText("整改");
                        reformBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PatrolDetailsNewActivity.this, ZhiPaiActivity.class);
                                intent.putExtra("title", "整改");
                                intent.putExtra("patrolId", dataBean.getPatrolId());
                                intent.putExtra("patrolName", dataBean.getProblemName());
                                intent.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        changLayout.setVisibility(View.GONE);
                    }
                } else if (value.getData().getStatus().equals("3")) {//确认整改
                    value.getData().getProcessList().size();
                    if (user.getRoles().contains("3")) {
                        mZpBtn.setVisibility(View.GONE);
                        mZpxcrBtn.setVisibility(View.GONE);
                        mWxclBtn.setVisibility(View.GONE);
                        reformBtn.setVisibility(View.VISIBLE);
                        reformBtn.setText("确认整改");
                        reformBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sureFishDialog = new AlertDialog.Builder(PatrolDetailsNewActivity.this)
                                        .setTitle("提示")
                                        .setMessage("确定对该巡查进行确认吗？")
                                        .setPositiveButton("确认", (dialog, which) -> {
                                            sureFinash();
                                        })
                                        .setNegativeButton("取消", (dialog, which) -> {
                                            dialog.dismiss();
                                        }).show();
                            }
                        });
                    } else {
                        changLayout.setVisibility(View.GONE);
                    }
                } else if (value.getData().getStatus().equals("1")) {
                    changLayout.setVisibility(View.VISIBLE);
                    mZpBtn.setVisibility(View.GONE);
                    mZpxcrBtn.setVisibility(View.GONE);
                    mWxclBtn.setVisibility(View.GONE);
                    reformBtn.setVisibility(View.GONE);
                    toDanger.setVisibility(View.VISIBLE);
                }
                // The three checks below run last, so they override any earlier decision to show
                // toDanger. It is hidden if any step has opt_type 7, if resultType is not "1", or
                // if the record is already upgraded.
                if (value.getData().getProcessList() != null) {
                    for (int i = 0; i < value.getData().getProcessList().size(); i++) {
                        if (value.getData().getProcessList().get(i).getOpt_type() == 7) {
                            toDanger.setVisibility(View.GONE);
                        }
                    }
                }
                if (!value.getData().getResultType().equals("1")) {
                    toDanger.setVisibility(View.GONE);
                }
                if (dataBean.getIs_upgrade() == 1) {
                    toDanger.setVisibility(View.GONE);
                }
            }
        });
        // This check uses the bean passed in from the list screen, not the fetched detail. It runs
        // after the request is started and again at the end of its callback.
        if (dataBean.getIs_upgrade() == 1) {
            toDanger.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the confirmation for this patrol and on success reloads the detail, which recomputes
     * the buttons for the new status. No handler is added for failure here.
     */
    private void sureFinash() {
        ServerApi.AppPatrolSure(dataBean.getPatrolId(), PatrolDetailsNewActivity.this).subscribe(new BaseSubscriber<BaseDataResult>() {
            @Override
            public void onNext(BaseDataResult value) {
                String result = value.message;
                getPatrolInfo();
                MobclickAgent.onEvent(mContext, "sureReform");
            }
        });
    }

    /**
     * Binds views, wires click handling to this activity, and creates the photo adapter over
     * filesListPath. It must run before getPatrolInfo fills any of them.
     */
    private void initView() {
        mWgName = (TextView) findViewById(R.id.wgName);
        mTopLL = (LinearLayout) findViewById(R.id.topLL);
        mTopName = (TextView) findViewById(R.id.topName);
        mAqwt = (TextView) findViewById(R.id.aqwt);
        mWtdetail = (TextView) findViewById(R.id.wtdetail);
        wtdetails = (TextView) findViewById(R.id.wtdetails);
        mLevel = (TextView) findViewById(R.id.level);
        mXcr = (TextView) findViewById(R.id.xcr);
        mXcdate = (TextView) findViewById(R.id.xcdate);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mAddphotoGridView = (MyGridView) findViewById(R.id.addphotoGridView);
        recycle_view = findViewById(R.id.recycle_view);
        mShowAdd = (LinearLayout) findViewById(R.id.showAdd);
        gridType = findViewById(R.id.gridType);
        deal_history = findViewById(R.id.deal_history);
        deal_history.setOnClickListener(this);

        mZpBtn = (TextView) findViewById(R.id.zpBtn);
        mZpBtn.setOnClickListener(this);
        mZpxcrBtn = (TextView) findViewById(R.id.zpxcrBtn);
        mZpxcrBtn.setOnClickListener(this);
        mWxclBtn = (TextView) findViewById(R.id.wxclBtn);
        mWxclBtn.setOnClickListener(this);
        toDanger = (TextView) findViewById(R.id.toDanger);
        toDanger.setOnClickListener(this);
        reformBtn = (TextView) findViewById(R.id.reformBtn);
        reformBtn.setOnClickListener(this);
        changLayout = (LinearLayout) findViewById(R.id.changLayout);
        // mContext comes from the base activity; SharedHelper supplies the logged-in user, roles
        // and token used throughout.
        sharedHelper = new SharedHelper(mContext);
        filesListPath = new ArrayList<>();
        addphotoGridViewAdapter = new PhotoGridViewAdapter(filesListPath, getApplicationContext());
        mAddphotoGridView.setAdapter(addphotoGridViewAdapter);
        // Opens the gallery on the tapped photo in view mode, with the full path list, so the user
        // can page through all photos.
        mAddphotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PatrolDetailsNewActivity.this, GalleryActivity.class);
                //传递点击的位置
                intent.putExtra("ID", position);
                intent.putExtra("isDo", false);
                intent.putExtra("type", 1);
                intent.putExtra("titleName", "图片");
                intent.putExtra("imgPaths", filesListPath);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every button here except toDanger and deal_history reads myvalue. That requires at least
        // one completed load, and the assign buttons also need a non-empty process list.
        switch (v.getId()) {
            case R.id.deal_history:
                MobclickAgent.onEvent(mContext, "dealSuggest");
                Intent intent = new Intent(this, WebViewActivity.class);
                // Builds the page URL from the server root, the user's token and patrolId, then
                // shows it in the in-app web view.
                String url = Urls.UPLOAD_SERVER_XYT + "safety/web/patrol/toSeeDealWay?token=" + sharedHelper.getToken() + "&patrolId=" + dataBean.getPatrolId();
                intent.putExtra("title", "处置建议");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.toDanger:
                // Conversion needs a confirm. dataBean carries the photo base URL set during
                // loading, and gridType carries the displayed type and event text.
                DialogUtil.showMyDialog(this, "提示", "确定要转成隐患吗？", confirmView -> {
                    Intent intent1 = new Intent(this, HiddenDangerUploadFirstActivity.class);
                    intent1.putExtra("dataBean", dataBean);
                    intent1.putExtra("gridType", gridType.getText().toString() + "");
                    startActivity(intent1);
                    DialogUtil.dismiss();
                });
                break;
            case R.id.wxclBtn:
                // Marks the patrol as needing no action after a confirm. On success it refreshes
                // the manager list if that screen is alive, logs the event, and closes this
                // screen. Failure stays on the page with the dialog.
                withoutDeal = new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("确定对该巡查进行确认吗？")
                        .setPositiveButton("确认", (dialog, which) -> ServerApi.AppPatrolnone(dataBean.getPatrolId(), this).subscribe(new BaseSubscriber<BaseDataResult>() {
                            @Override
                            public void onNext(BaseDataResult value) {
                                String result = value.message;
                                if (PatrolManagerActivity.instance != null) {
                                    PatrolManagerActivity.instance.onRefresh();
                                }
                                MobclickAgent.onEvent(mContext, "dealNothing");
                                ToastHelper.showShortToast(mContext, "处理成功！");
                                dialog.dismiss();
                                finish();
                            }
                        }))
                        .setNegativeButton("取消", null).show();
                break;
            // Both assign buttons open the same screen with a different title and pass the
            // originating user from process entry 0.
            case R.id.zpBtn:
                Intent intent1 = new Intent(this, ZhiPaiActivity.class);
                intent1.putExtra("title", "指派");
                intent1.putExtra("patrolId", dataBean.getPatrolId());
                intent1.putExtra("patrolName", dataBean.getProblemName());
                intent1.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                intent1.putExtra("username", myvalue.getData().getProcessList().get(0).getOpt_user_name());
                startActivity(intent1);
                break;
            case R.id.zpxcrBtn:
                Intent intent2 = new Intent(this, ZhiPaiActivity.class);
                intent2.putExtra("title", "指派给巡查人");
                intent2.putExtra("patrolId", dataBean.getPatrolId());
                intent2.putExtra("patrolName", dataBean.getProblemName());
                intent2.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                intent2.putExtra("username", myvalue.getData().getProcessList().get(0).getOpt_user_name());
                startActivity(intent2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so views can be touched directly. The button it hides may
     * reappear on the next resume, because getPatrolInfo recomputes visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event event) {
        switch (event.getWhat()) {
            case EventBus_Event.REFRESH_PATROLDETAILS:
                reformBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the activity's window; either
        // field stays null if its dialog was never opened.
        EventBus.getDefault().unregister(this);
        if (withoutDeal != null) {
            withoutDeal.dismiss();
        }
        if (sureFishDialog != null) {
            sureFishDialog.dismiss();
        }
    }
}
