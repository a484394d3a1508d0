/*
 * Shows the received-message list from ServerApi.getReceiveMsgList, fetched 15 rows per page with
 * SmartRefreshLayout pull-to-refresh and load-more. getData fills the shared data list while the
 * page field tracks the last requested page. Tapping a row opens a screen chosen by its msgType
 * and, for an unread row, reports it read through setRead, which then reloads page 1. An EventBus
 * event of type REFRESH_RECEVICED_MSG also reloads page 1.
 */
package com.alreto.school.teacherClient.fragment.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnovo.baselibrary.base.BaseFragment;
import com.calnovo.baselibrary.base.InitFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NotifyAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.LeaveMessageDetailsActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotificationManager;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotifyDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallAttendRateActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallReplyAffirmActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerDetilesActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:消息中心的fragment
 */
public class ReveivedMsgFragment extends BaseFragment implements InitFragment {
    private NotifyAdapter notifyAdapter;
    private Activity mContext;
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with notifyAdapter; it is changed only in place and is indexed by click
     * position, so each position matches the row tapped.
     */
    private List<HomeMsgList.MsgListBean.ListBean> data = new ArrayList<>();
    /**
     * Created in initData; getData and the click handler both read the token and user from it, so
     * initData must run before either.
     */
    private SharedHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_notify_received, container, false);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Order matters: initData needs the views found by initView, creates notifyAdapter and
        // starts the first load, and initListener then attaches listeners to that adapter.
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View v) {
        swipeRefreshLayout = v.findViewById(R.id.swipe);
        recyclerView = v.findViewById(R.id.recycle);
    }

    @Override
    public void initData() {
        helper = new SharedHelper(mContext);
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        notifyAdapter = new NotifyAdapter(getActivity(), data, "revevice");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(notifyAdapter);
        notifyAdapter.bindToRecyclerView(recyclerView);
        notifyAdapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        // The first load uses the page field, which is 1 at this point.
        getData(page);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh resets to page 1 so the reply replaces the rows instead of
            // appending.
            page = 1;
            getData(1);
            // The refresh indicator is finished right after the request is sent, not when the
            // reply arrives.
            swipeRefreshLayout.finishRefresh();
        });
        // page is raised before the request. It is lowered again when the request fails, but not
        // when it returns nothing.
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData(page);
            swipeRefreshLayout.finishLoadMore();
        });
        // msgType is compared as a string; codes not matched here go to NotificationManager.jump
        // with "收到" as the last argument.
        notifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            String msgType = "" + data.get(position).getMsgType();
            if (msgType.equals("47")) {
                LeaveMessageDetailsActivity.startActivity(mContext, data.get(position).getExtra());
            } else if (msgType.equals("23")) {
                startActivity(new Intent(getActivity(), Ask4LeaveListActivity.class));
            } else if (msgType.equals("13")) {
                startActivity(new Intent(getActivity(), HomeWorkMainActivity.class));
            } else if (msgType.equals("28")) {
                //单独处理 隐患排查
                if (data != null && data.size() > 0 && data.get(position) != null && data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")) {
                    Intent intent = new Intent(getActivity(), HideDangerDetilesActivity.class);
                    intent.putExtra("riskId", data.get(position).getExtra());
                    startActivity(intent);
                } else
                    new NotificationManager().jump(getActivity(), data.get(position), "" + data.get(position).getMsgType(), data.get(position).getTitle(), "收到");
            } else if (msgType.equals("42")) {// 签到立即回复
                //签到回复确认(立即回复)
                Intent intent = new Intent(getActivity(), RollCallReplyAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(bundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (msgType.equals("43")) {// 签到拒绝
                //签到确认(拒绝)
                Intent intent = new Intent(getActivity(), RollCallReplyAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(bundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (msgType.equals("44")) {// 签到出勤
                //签到出勤 班主任
                Intent intent = new Intent(getActivity(), RollCallAttendRateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (msgType.equals("45")) {// 点击跳转到 签到页面
                // Class id and name are read from SharedHelper keys, defaulting to empty strings
                // when absent.
                Intent intent = new Intent(getActivity(), CheckMainActivity.class);
                intent.putExtra("classID", helper.getString("currentClassId", ""));
                intent.putExtra("type", "go_home");
                intent.putExtra("className", helper.getString("currentName", ""));
                startActivity(intent);
            } else if (msgType.equals("30") || msgType.equals("31")) {// 信息 家访 跳转
                // With a non-empty extra, a web page address is built from the stored base for
                // this account, the token, the extra as uuid and the user's org name and roles,
                // then opened with top set to none.
                if (data != null && data.get(position) != null && data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url",
                            new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount())
                                    + "/bweb/riskControl/riskControlDetail.html?token="
                                    + new SharedHelper(mContext).getToken()
                                    + "&uuid="
                                    + data.get(position).getExtra()
                                    + "&unitName="
                                    + new SharedHelper(mContext).getUser().getOrgName() + "&roles=" + new SharedHelper(mContext).getUser().getRoles()
                    );
                    intent.putExtra("top", "none");
                    mContext.startActivity(intent);

                } else {
                    // Without an extra, only canReply "0" opens the detail screen; any other value
                    // opens nothing, though the row is still marked read below.
                    if (data.get(position).getCanReply().equals("0")) {
                        // 0-原正常通知 直接进入
                        Intent intent = new Intent(getActivity(), NotifyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notifyInfo", data.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("sendType", "收到");
                        intent.putExtra("type", "" + data.get(position).getMsgType());
                        startActivity(intent);
                    }
                }
            } else {
                new NotificationManager().jump(getActivity(), data.get(position), "" + data.get(position).getMsgType(), data.get(position).getTitle(), "收到");
            }

            // The server is told first, then the local flag is set; with the two checks swapped,
            // the second would see isread 1 and setRead would never be called. The local flag
            // shows the change at once, and setRead's reload later replaces the list from the
            // server.
            if (data.get(position).getIsread() == 0)
                setRead(data.get(position).getUuida());
            if (data.get(position).getIsread() == 0)
                data.get(position).setIsread(1);
            notifyAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The parameter page, not the field, decides replace or append and guards the rollback, so
     * each reply is judged by the page it asked for even if the field has since changed.
     */
    private void getData(int page) {
        Map map = new HashMap();
        map.put("token", helper.getToken());
        map.put("page", page);
        map.put("msgType", "");
        map.put("pageSize", "15");
        ServerApi.getReceiveMsgList(map, getActivity()).subscribe(new BaseSubscriber<HomeMsgList>() {
            @Override
            public void onNext(HomeMsgList homeMsgList) {
                // A reply with no msgList or no list changes nothing; an empty list keeps the rows
                // and only shows a toast.
                if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null) {
                    if (homeMsgList.getMsgList().getList().size() > 0) {
                        // Page 1 replaces the rows and later pages append, e.g. 15 rows on page 1
                        // then 7 on page 2 leave 22.
                        if (page == 1)
                            data.clear();
                        for (int i = 0; i < homeMsgList.getMsgList().getList().size(); i++) {
                            HomeMsgList.MsgListBean.ListBean _data = homeMsgList.getMsgList().getList().get(i);
                            // Each row receives the reply's base file address before being added,
                            // so the adapter can build file links per row.
                            _data.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                            data.add(_data);
                        }
                        notifyAdapter.notifyDataSetChanged();
                    } else
                        Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // E.g. load-more raises the field to 3 and the request fails: the field still
                // equals 3, so it drops to 2 and the next load-more asks for 3 again. If a refresh
                // has reset the field to 1 meanwhile, it is left alone, and a failed page 1 never
                // lowers it.
                if (page > 1 && ReveivedMsgFragment.this.page == page)
                    ReveivedMsgFragment.this.page--;
            }
        });
    }

    /**
     * Reports the message with this uuid as read; on success the list reloads from page 1, which
     * also drops any rows appended from later pages.
     */
    public void setRead(String uuidb) {
        ServerApi.hasReplayMsg(uuidb, getActivity()).subscribe(new BaseSubscriber<DataBean>() {
            @Override
            public void onNext(DataBean dataBean) {
                page = 1;
                getData(page);
            }
        });
    }

    /**
     * Starts at 1 and is shared by refresh, load-more, the error rollback, setRead and the event
     * handler.
     */
    int page = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        // Only REFRESH_RECEVICED_MSG is acted on; any other event type reaching this subscriber is
        // ignored.
        if (event.getWhat() == EventBus_Event.REFRESH_RECEVICED_MSG) {
            page = 1;
            getData(1);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView, so events stop reaching this fragment once it
        // is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
