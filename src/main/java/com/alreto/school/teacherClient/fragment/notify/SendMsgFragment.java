/*
 * Shows a paged list of the messages the user has sent, fetched through ServerApi.getSendMsgList
 * into the shared data list that NotifyAdapter renders. onCreateView runs initView, initData and
 * initListener in that order, since each step uses views or the adapter made by the one before it.
 * The first request runs in onLazyAfterView behind a progress dialog. Pull-to-refresh reloads page
 * 1 and load-more asks for the next page; onNext replaces the rows for page 1 and appends them for
 * later pages, while onError rolls the page counter back. Tapping a row opens a screen chosen by
 * the row's message type.
 */
package com.alreto.school.teacherClient.fragment.notify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnovo.baselibrary.base.BaseFragment;
import com.calnovo.baselibrary.base.InitFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NotifyAdapter;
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
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMsgFragment extends BaseFragment implements InitFragment {
    private SmartRefreshLayout swipeRefreshLayout;
    private Activity mContext;
    private RecyclerView recyclerView;
    private NotifyAdapter notifyAdapter;
    /**
     * This same list instance is handed to NotifyAdapter, so rows added here appear after
     * notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<HomeMsgList.MsgListBean.ListBean> data = new ArrayList<>();
    private SharedHelper helper;
    /**
     * Created in initView and shown only before the first load, but every response or error
     * dismisses it, including refresh and load-more ones.
     */
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        helper = new SharedHelper(getActivity());
        View view = inflater.inflate(R.layout.fragment_notify_send, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View v) {
        swipeRefreshLayout = v.findViewById(R.id.swipe);
        recyclerView = v.findViewById(R.id.recycle);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("请求中...");
    }

    /**
     * Number of the last page requested; getData's parameter of the same name shadows it, so the
     * callbacks reach this field as SendMsgFragment.this.page.
     */
    int page = 1;

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        dialog.show();
        getData(page);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void initData() {
        // The "send" argument is passed so the adapter can tell this list apart from other uses of
        // NotifyAdapter.
        notifyAdapter = new NotifyAdapter(getActivity(), data, "send");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(notifyAdapter);
        notifyAdapter.bindToRecyclerView(recyclerView);
        notifyAdapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
    }

    @Override
    public void initListener() {
        // Resetting page to 1 lets a later load-more continue from page 2. finishRefresh runs
        // right after the request is issued, not when it returns.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData(1);
            swipeRefreshLayout.finishRefresh();
        });
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Pre-increment bumps the counter before the call, e.g. page 1 becomes 2 and page 2 is
            // requested; onError undoes this if the request fails.
            getData(++page);
            swipeRefreshLayout.finishLoadMore();
        });
        notifyAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            //跳转通知

            String msgType = "" + data.get(i).getMsgType();

            if (msgType.equals("47")) {
                LeaveMessageDetailsActivity.startActivity(mContext, data.get(i).getExtra());
            } else if (msgType.equals("23")) {
                startActivity(new Intent(getActivity(), Ask4LeaveListActivity.class));
            } else if (msgType.equals("13")) {
                startActivity(new Intent(getActivity(), HomeWorkMainActivity.class));

            } else if (msgType.equals("28")) {
                // Opens the detail screen only when the row has a non-empty extra to send as
                // riskId; otherwise it falls back to NotificationManager.jump like unlisted types.
                if (data != null && data.size() > 0 && data.get(i) != null && data.get(i).getExtra() != null && !data.get(i).getExtra().equals("")) {
                    Intent intent = new Intent(getActivity(), HideDangerDetilesActivity.class);
                    intent.putExtra("riskId", data.get(i).getExtra());
                    startActivity(intent);
                } else {
                    new NotificationManager().jump(getActivity(), data.get(i), "" + data.get(i).getMsgType(), data.get(i).getTitle(), "发出");
                }
            } else if (msgType.equals("42")) {
                Intent intent = new Intent(getActivity(), RollCallReplyAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(i));
                intent.putExtras(bundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (msgType.equals("43")) {
                Intent intent = new Intent(getActivity(), RollCallReplyAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(i));
                intent.putExtras(bundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (msgType.equals("44")) {
                Intent intent = new Intent(getActivity(), RollCallAttendRateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (msgType.equals("45")) {
                Intent intent = new Intent(getActivity(), CheckMainActivity.class);
                intent.putExtra("classID", helper.getString("currentClassId", ""));
                intent.putExtra("type", "go_home");
                intent.putExtra("className", helper.getString("currentName", ""));
                startActivity(intent);
            } else if (msgType.equals("30") || msgType.equals("31")) {
                // With a non-empty extra, it opens a web page whose URL is the account's base from
                // getSthInfo plus the detail path, with the token, the extra as uuid, and the
                // user's org name and roles as query values.
                if (data != null && data.get(i) != null && data.get(i).getExtra() != null && !data.get(i).getExtra().equals("")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo( new SharedHelper(mContext).getAccount()) + "/bweb/riskControl/riskControlDetail.html?token=" + new SharedHelper(mContext).getToken() + "&uuid=" + data.get(i).getExtra() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName() + "&roles=" + new SharedHelper(mContext).getUser().getRoles());
                    intent.putExtra("top", "none");
                    mContext.startActivity(intent);
                } else {
                    // Without an extra, only a row whose canReply is "0" opens a screen; any other
                    // value leaves the tap with no navigation.
                    if (data.get(i).getCanReply().equals("0")) {
                        Intent intent = new Intent(getActivity(), NotifyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notifyInfo", data.get(i));
                        intent.putExtras(bundle);
                        intent.putExtra("sendType", "发出");
                        intent.putExtra("type", "" + data.get(i).getMsgType());
                        startActivity(intent);

                    }
                }
            } else {
                new NotificationManager().jump(getActivity(), data.get(i), "" + data.get(i).getMsgType(), data.get(i).getTitle(), "发出");
            }
            // Runs after every tap, whichever branch was taken, and redraws the whole list.
            notifyAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds the request with the token, the given page, an empty msgType and a page size of 15.
     * Inside the callbacks, page means this parameter, captured when the call was made.
     */
    private void getData(int page) {
        Map<String, Object> value = new HashMap<>();
        value.put("token", helper.getToken());
        value.put("page", page);
        value.put("msgType", "");
        value.put("pageSize", "15");

        ServerApi.getSendMsgList(value, getActivity()).subscribe(new BaseSubscriber<HomeMsgList>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialog.dismiss();
                // Rolls back only a failed load-more whose page is still the current one: if page
                // 3 fails, the field goes from 3 to 2. If a refresh has since reset the field to
                // 1, it is left alone.
                if (page > 1 && SendMsgFragment.this.page == page) {
                    SendMsgFragment.this.page--;
                }
            }

            @Override
            public void onNext(HomeMsgList homeMsgList) {
                dialog.dismiss();
                // A response with no msgList or no list changes nothing beyond dismissing the
                // dialog.
                if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null) {
                    if (homeMsgList.getMsgList().getList().size() > 0) {
                        // Page 1 clears old rows only when it brings new ones, so an empty first
                        // page keeps the previous rows and shows the toast.
                        if (page == 1) {
                            data.clear();
                        }
                        for (int j = 0; j < homeMsgList.getMsgList().getList().size(); j++) {
                            HomeMsgList.MsgListBean.ListBean listBean = homeMsgList.getMsgList().getList().get(j);
                            // Each row gets the response's base file URL and an isread value of 1
                            // before it is appended.
                            listBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                            listBean.setIsread(1);
                            data.add(listBean);
                        }
                        notifyAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
