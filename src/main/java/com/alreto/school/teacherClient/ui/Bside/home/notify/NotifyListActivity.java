/*
 * Shows a paged list of messages for one message category and opens a detail screen when an item
 * is tapped. The intent extras keyId, type, icon and titleName set up the screen, and keyId is
 * also the msgType filter for both fetching and mark-all-read. The shared page counter and data
 * list drive paging: the first load, pull-to-refresh, the bus refresh event and mark-all-read set
 * page to 1 and replace data, while the adapter's load-more callback increments page and appends
 * to it. For the "收到" type a tap on an unread item also reports it as read to the server and
 * broadcasts refresh events.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NotifyAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkMainActivity;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerDetilesActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's load-more listener, so onLoadMoreRequested is called when the user scrolls
 * to the end of the list while load-more is enabled.
 */
public class NotifyListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private NotifyAdapter notifyAdapter;
    /**
     * Backing list shared with NotifyAdapter, which is built over this same instance; the fetch
     * callbacks change it in place and then notify the adapter, and item-click positions index
     * straight into it.
     */
    private List<HomeMsgList.MsgListBean.ListBean> data = new ArrayList<>();
    /**
     * One-based page index sent to the server; it is incremented before each load-more request and
     * set back to 1 before every replace-mode load.
     */
    int page = 1;
    @BindView(R.id.recyclerView_notify)
    RecyclerView mRecyclerViewNotify;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private SharedHelper sharedHelper;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.zhiding)
    ImageView onTop;
    @BindView(R.id.titleName)
    TextView titleName;

    /**
     * Sent as msgType on every fetch and on mark-all-read, and forwarded to the settings screen.
     */
    private String keyId;
    /**
     * Compared against "收到" and "发出" to pick the endpoint, the visible buttons and the
     * read-marking behaviour.
     */
    private String type;
    private String icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);
        mToolBar.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        sharedHelper = new SharedHelper(NotifyListActivity.this);
        WindowManager wm = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        keyId = getIntent().getStringExtra("keyId");
        type = getIntent().getStringExtra("type");
        icon = getIntent().getStringExtra("icon");
        // Only the "收到" type shows the mark-all-read and settings buttons; the settings button is
        // hidden with INVISIBLE, so it still keeps its space in the title bar, while clear is
        // removed with GONE.
        if (type != null && type.equals("收到")) {
            onTop.setVisibility(View.VISIBLE);
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
            onTop.setVisibility(View.INVISIBLE);
        }
        titleName.setText(getIntent().getStringExtra("titleName"));
        // The adapter gets the fixed mode string "revevice" whatever the type of this list is.
        notifyAdapter = new NotifyAdapter(this, data, "revevice");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerViewNotify.setLayoutManager(layoutManager);
        mRecyclerViewNotify.setAdapter(notifyAdapter);
        // Binding the adapter to the RecyclerView lets setEmptyView inflate the full-screen empty
        // layout by its id against that view.
        notifyAdapter.bindToRecyclerView(mRecyclerViewNotify);
        notifyAdapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        notifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Appending "" turns the item's code into a string, so a code of 42 becomes "42" for
            // the comparisons below.
            String msgType = data.get(position).getMsgType() + "";
            if (msgType.equals("47")) {//收到留言
                LeaveMessageDetailsActivity.startActivity(mContext, data.get(position).getExtra());
            } else if (msgType.equals("23")) {//请假申请跳转
                Intent intent = new Intent(NotifyListActivity.this, Ask4LeaveListActivity.class);
                startActivity(intent);
            } else if (msgType.equals("13")) {//作业消息跳转
                Intent intent = new Intent(NotifyListActivity.this, HomeWorkMainActivity.class);
                startActivity(intent);
            } else if (msgType.equals("28")) {//隐患排查
                // For code "28" a non-empty extra is sent on as riskId; a null or empty extra
                // falls back to NotificationManager.jump with the item's own msgType.
                if (data != null && data.size() > 0) {
                    if (data.get(position) != null && data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")) {
                        Intent intent = new Intent(NotifyListActivity.this, HideDangerDetilesActivity.class);
                        intent.putExtra("riskId", data.get(position).getExtra());
                        startActivity(intent);
                    } else {
                        new NotificationManager().jump(NotifyListActivity.this, data.get(position), data.get(position).getMsgType() + "", data.get(position).getTitle(), "收到");
                    }
                } else {
                    new NotificationManager().jump(NotifyListActivity.this, data.get(position), data.get(position).getMsgType() + "", data.get(position).getTitle(), "收到");
                }
            } else if (msgType.equals("42")) {//签到抽查
                // Codes "42" and "43" open the same screen with the tapped item serialized under
                // "notifyInfo" and a fixed title.
                Intent intent = new Intent(NotifyListActivity.this, RollCallReplyAffirmActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(mBundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (msgType.equals("43")) {//签到复核
                Intent intent = new Intent(NotifyListActivity.this, RollCallReplyAffirmActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(mBundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (msgType.equals("44")) {//到勤率
                Intent intent = new Intent(NotifyListActivity.this, RollCallAttendRateActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (msgType.equals("45")) {//上下学考勤
                Intent intent = new Intent(NotifyListActivity.this, CheckMainActivity.class);
                // Code "45" ignores the tapped item and opens attendance for the current class id
                // and name kept in SharedHelper, both defaulting to "".
                intent.putExtra("classID", sharedHelper.getString("currentClassId", ""));
                intent.putExtra("type", "go_home");
                intent.putExtra("className", sharedHelper.getString("currentName", ""));
                startActivity(intent);
            } else if (msgType.equals("30") || msgType.equals("31")) {
                // For codes "30" and "31" a non-empty extra becomes the uuid of a web page whose
                // address is the stored base for the current account plus a fixed path, with
                // token, org name and roles added as query values.
                if (data != null && data.get(position) != null && data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/riskControl/riskControlDetail.html?token=" + new SharedHelper(mContext).getToken() + "&uuid=" + data.get(position).getExtra() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName() + "&roles=" + new SharedHelper(mContext).getUser().getRoles());
                    intent.putExtra("top", "none");
                    mContext.startActivity(intent);
                } else {
                    // Without an extra, the detail screen opens only when canReply is "0"; any
                    // other value opens nothing, but the item is still marked read below.
                    if (data.get(position).getCanReply().equals("0")) {
                        Intent intent = new Intent(NotifyListActivity.this, NotifyDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("notifyInfo", data.get(position));
                        intent.putExtras(mBundle);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
            } else {
                // Every other code goes to NotificationManager.jump, passing this list's type
                // rather than the item's msgType.
                new NotificationManager().jump(NotifyListActivity.this, data.get(position), type, data.get(position).getTitle(), "收到");
            }
            // The server is told about an unread item only for the "收到" type; this check runs
            // before the local flag is flipped below, so it still sees the original isread value
            // of 0.
            if (type != null && type.equals("收到")) {
                if (data.get(position).getIsread() == 0) {
                    setRead(data.get(position).getUuida());
                }
            }
            // The local flag is set to 1 for every list type, so the item shows as read at once
            // without waiting for the server, and the whole list is redrawn.
            if (data.get(position).getIsread() == 0) {
                data.get(position).setIsread(1);
            }
            notifyAdapter.notifyDataSetChanged();
        });
        // 上啦加载
        notifyAdapter.setOnLoadMoreListener(this, mRecyclerViewNotify);
        //刷新
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
        // The spinner is shown before the first getMsgList call at the end of this method; only
        // the replace-mode success paths turn it off again.
        mSwipeLayout.setRefreshing(true);
        // Load-more is switched off while page 1 reloads, so reaching the bottom cannot request
        // page 2 at the same time; it is switched back on only when the refreshed page has items.
        mSwipeLayout.setOnRefreshListener(() -> {
            page = 1;
            notifyAdapter.setEnableLoadMore(false);
            getMsgList(false);
        });
        back.setOnClickListener(v -> finish());
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NotifyListActivity.this);
                builder.setTitle("标记已读");
                builder.setMessage("确认标记所有消息为已读？");
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    // The category's keyId is what setAllRead receives as its msgType.
                    setAllRead(keyId);
                });
                builder.setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                builder.show();
            }
        });
        // The settings screen gets the category id, the title currently shown, the icon and the
        // list type, and uses type to choose between its received and sent stores.
        onTop.setOnClickListener(v -> {
            Intent intent = new Intent(NotifyListActivity.this, NotifySettingsActivity.class);
            intent.putExtra("keyId", keyId);
            intent.putExtra("keyName", titleName.getText().toString());
            intent.putExtra("icon", icon);
            intent.putExtra("type", type);
            startActivity(intent);
        });
        getMsgList(false);
    }

    /**
     * Reports one message as read by its uuid; when a response arrives it posts two bus events so
     * that message lists and unread counts elsewhere reload.
     */
    public void setRead(String uuid) {
        ServerApi.hasReplayMsg(uuid, this)
                .subscribe(new BaseSubscriber<DataBean>() {
                    @Override
                    public void onNext(DataBean dataBean) {
                        dataBean.isResult();
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_RECEIVE_MSG));
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.NOTIFY_NUMBER_REFRESH));
                    }
                });
    }

    /**
     * Left empty; all view setup runs from initData, called in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Requests one page of 10 for this category; isLoadMore true appends the page to data, false
     * clears data and replaces it with page 1.
     */
    public void getMsgList(final boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("page", page);
        params.put("msgType", keyId);
        params.put("pageSize", "10");
        // Only "发出" uses the sent-message endpoint; any other type, "收到" included, uses the
        // received-message endpoint.
        if (type.equals("发出")) {
            ServerApi.getSendMsgList(params, NotifyListActivity.this)
                    .subscribe(new BaseSubscriber<HomeMsgList>() {
                        @Override
                        public void onNext(HomeMsgList hasReadBeans) {
                            // Append mode: every item of a non-empty page gets the response's
                            // BASE_FILE_URL and is added, then loadMoreComplete lets the next
                            // request happen; an empty page calls loadMoreEnd, which stops further
                            // load-more. With 25 messages, pages 1 to 3 bring 10, 10 and 5 items
                            // and page 4 comes back empty, ending paging.
                            if (isLoadMore) {
                                if (hasReadBeans.getMsgList().getList() != null && hasReadBeans.getMsgList().getList().size() > 0) {
                                    for (int i = 0; i < hasReadBeans.getMsgList().getList().size(); i++) {
                                        HomeMsgList.MsgListBean.ListBean values = hasReadBeans.getMsgList().getList().get(i);
                                        values.setBaseUrl(hasReadBeans.getBASE_FILE_URL());
                                        data.add(values);
                                    }
                                    notifyAdapter.loadMoreComplete();
                                } else {//加载最后一页
                                    notifyAdapter.loadMoreEnd();
                                }
                                notifyAdapter.notifyDataSetChanged();
                            } else {
                                // Replace mode clears data before looking at the result, then
                                // re-enables load-more only when items came back; the spinner is
                                // turned off in both branches.
                                data.clear();
                                if (hasReadBeans.getMsgList() != null && hasReadBeans.getMsgList().getList().size() > 0) {
                                    for (int i = 0; i < hasReadBeans.getMsgList().getList().size(); i++) {
                                        HomeMsgList.MsgListBean.ListBean values = hasReadBeans.getMsgList().getList().get(i);
                                        values.setBaseUrl(hasReadBeans.getBASE_FILE_URL());
                                        data.add(values);
                                    }
                                    notifyAdapter.notifyDataSetChanged();
                                    notifyAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        }
                    });
        } else {
            // Same append and replace handling as above, applied to the received-message response.
            ServerApi.getReceiveMsgList(params, NotifyListActivity.this)
                    .subscribe(new BaseSubscriber<HomeMsgList>() {
                        @Override
                        public void onNext(HomeMsgList hasReadBeans) {
                            if (isLoadMore) {
                                // Here both the page wrapper and its list are null-checked before
                                // the size test, so a missing list counts as an empty page.
                                if (hasReadBeans.getMsgList() != null && hasReadBeans.getMsgList().getList() != null && hasReadBeans.getMsgList().getList().size() > 0) {
                                    for (int i = 0; i < hasReadBeans.getMsgList().getList().size(); i++) {
                                        HomeMsgList.MsgListBean.ListBean values = hasReadBeans.getMsgList().getList().get(i);
                                        values.setBaseUrl(hasReadBeans.getBASE_FILE_URL());
                                        data.add(values);
                                    }
                                    notifyAdapter.loadMoreComplete();
                                } else {//加载最后一页
                                    notifyAdapter.loadMoreEnd();
                                }
                                notifyAdapter.notifyDataSetChanged();
                            } else {
                                data.clear();
                                if (hasReadBeans.getMsgList() != null && hasReadBeans.getMsgList().getList() != null && hasReadBeans.getMsgList().getList().size() > 0) {
                                    for (int i = 0; i < hasReadBeans.getMsgList().getList().size(); i++) {
                                        HomeMsgList.MsgListBean.ListBean values = hasReadBeans.getMsgList().getList().get(i);
                                        values.setBaseUrl(hasReadBeans.getBASE_FILE_URL());
                                        data.add(values);
                                    }
                                    notifyAdapter.notifyDataSetChanged();
                                    notifyAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is incremented before the request; right after the first load it goes from 1 to 2,
        // and it is not decremented if the page turns out empty.
        page++;
        getMsgList(true);
    }

    /**
     * Runs on the main thread because ThreadMode.MAIN is set, so it can touch the adapter and
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event event) {
        // Only an event whose what value is 6 triggers a replace-mode reload from page 1; every
        // other event is ignored.
        if (event.getWhat() == 6) {
            page = 1;
            getMsgList(false);
        }
    }

    /**
     * The parameter named type carries the category keyId; the request also sends token, user id
     * and unit id read from SharedHelper.
     */
    private void setAllRead(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("userUuid", sharedHelper.getUserId());
        params.put("unitId", sharedHelper.getUnitId());
        params.put("msgType", type);
        ServerApi.updateAllMsg(NotifyListActivity.this, params)
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgBean updateIsReadBean) {
                        if (updateIsReadBean != null && updateIsReadBean.isResult()) {
                            // Page 1 is reloaded in replace mode. Otherwise page goes back to 1
                            // and the list is reloaded in replace mode, as a pull-to-refresh does.
                            if (page == 1) {
                                getMsgList(false);
                            } else {
                                page = 1;
                                notifyAdapter.setEnableLoadMore(false);
                                getMsgList(false);
                            }
                            // The toast shows the server's own message text, and the same two bus
                            // events as setRead are posted so that other screens refresh.
                            Toast.makeText(NotifyListActivity.this, updateIsReadBean.getMsg(), Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_RECEIVE_MSG));
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.NOTIFY_NUMBER_REFRESH));
                        } else {
                            Toast.makeText(NotifyListActivity.this, "标记失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request shows the same retry toast as a response whose result is
                    // false.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(NotifyListActivity.this, "标记失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
