/*
 * Shows a paged list of messages of one category in a RecyclerView with pull-to-refresh. The list
 * comes from the server's sent list or its received list, chosen by the type argument. newInstance
 * stores keyId and type as arguments. onCreateView binds the views and calls initData, which reads
 * the arguments, wires the adapter to the shared data list and requests the first page. getMsgList
 * either replaces data (first load, pull-to-refresh, refresh event) or appends to it (load-more),
 * with page as the counter all of these share. Tapping a row opens a screen chosen by keyId and
 * marks the row as read.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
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
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkMainActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerDetilesActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * The same list instance is handed to the adapter and mutated in place by every response, so the
   * rows only change on screen after a notifyDataSetChanged or load-more call.
   */
  private List<HomeMsgList.MsgListBean.ListBean> data = new ArrayList<>();
  @BindView(R.id.recyclerView_notify) RecyclerView mRecyclerViewNotify;
  @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeLayout;
  private NotifyAdapter notifyAdapter;
  /**
   * The 1-based page number sent to the server; onLoadMoreRequested increments it and every full
   * reload sets it back to 1.
   */
  int page = 1;
  private String keyId;
  private String type;



  /**
   * The argument keys "keyId" and "type" must match the keys initData reads back.
   */
  public static IndexFragment newInstance(String keyId, String type) {
    Bundle bundle = new Bundle();
    bundle.putString("keyId", keyId);
    bundle.putString("type", type);
    IndexFragment myfragment = new IndexFragment();
    myfragment.setArguments(bundle);

    return myfragment;
  }

  /**
   * Must run after the views are bound and arguments are set, which onCreateView guarantees by
   * binding first.
   */
  private void initData() {
    WindowManager wm = getActivity().getWindowManager();
    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);
    int width = outMetrics.widthPixels;
    keyId = getArguments().getString("keyId");
    type = getArguments().getString("type");

    LogUtils.e("x",keyId+"---"+type);


    //设置RecyclerView
    notifyAdapter = new NotifyAdapter(getActivity(), data, "revevice");
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    mRecyclerViewNotify.setLayoutManager(linearLayoutManager);
    mRecyclerViewNotify.setAdapter(notifyAdapter);
    // Binding gives the adapter its RecyclerView, which setEmptyView(int) needs to inflate the
    // empty layout against.
    notifyAdapter.bindToRecyclerView(mRecyclerViewNotify);
    notifyAdapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
    // The target depends on keyId: "23" and "13" open fixed list screens, "28" opens a detail
    // screen when the row has an extra, and every other keyId goes through NotificationManager.
    notifyAdapter.setOnItemClickListener((adapter, view, position) -> {
      //进入详情
      if (keyId.equals("23")) {
        //请假
        Intent intent = new Intent(getActivity(), Ask4LeaveListActivity.class);
        startActivity(intent);
      } else if (keyId.equals("28")) {
        //安全隐患
        if (data != null && data.size() > 0 && data.get(position) !=null && data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")){
            Intent intent = new Intent(getActivity(), HideDangerDetilesActivity.class);
            intent.putExtra("riskId",data.get(position).getExtra());
            startActivity(intent);
        }else {
          new NotificationManager().jump(getActivity(),data.get(position),data.get(position).getMsgType()+"",data.get(position).getTitle(),"收到");
        }
      } else if (keyId.equals("13")){//作业
        Intent intent = new Intent(getActivity(), HomeWorkMainActivity.class);
        startActivity(intent);
      } else {
        // For the remaining categories, the fragment's own type is passed both as the type and as
        // the sendType.
        new NotificationManager().jump(getActivity(), data.get(position), type, data.get(position).getTitle(), type);
      }


      // The server is told about the read only for the "收到" list and only for an unread row
      // (isread 0), so tapping an already-read row makes no request.
      if (type!= null && type.equals("收到")){
        if (data.get(position).getIsread() == 0){
          setRead(data.get(position).getUuida());
        }
      }
      // The local flag flips for both list types, so the row redraws as read at once without
      // waiting for the server.
      if (data.get(position).getIsread() == 0){
        data.get(position).setIsread(1);
      }
      notifyAdapter.notifyDataSetChanged();
    });
    // The adapter calls onLoadMoreRequested when the list is scrolled to its end, while load-more
    // is enabled.
    notifyAdapter.setOnLoadMoreListener(this, mRecyclerViewNotify);

    mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
    // The spinner is shown up front because the first request below starts immediately; only a
    // response clears it.
    mSwipeLayout.setRefreshing(true);
    mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Load-more is turned off while the list is reloaded so that an append cannot mix into the
        // replaced data; a non-empty first page turns it back on.
        page = 1;
        notifyAdapter.setEnableLoadMore(false);
        getMsgList(false);
      }
    });
    //网络请求
    getMsgList(false);
  }

  /**
   * 标为已读
   */
  public void setRead(String uuid) {
    // Once the server answers, this posts NOTIFY_NUMBER_REFRESH whatever the result value is, so
    // other subscribers can recount unread messages.
    ServerApi.hasReplayMsg(uuid,getActivity()).subscribe(new BaseSubscriber<DataBean>() {
      @Override
      public void onNext(DataBean dataBean) {
            dataBean.isResult();
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.NOTIFY_NUMBER_REFRESH));
      }

    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.activity_notify, container, false);
    // Views must be bound before initData, which uses them right away.
    ButterKnife.bind(this, root);
    initData();
    // Paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);
    return root;
  }


  /**
   * Sends token, page, msgType (taken from keyId) and pageSize "10". In the load-more branch, a
   * non-empty list is appended and loadMoreComplete is called, while an empty or missing list
   * calls loadMoreEnd. In the reload branch, data is cleared first and then refilled.
   */
  public void getMsgList(final boolean isLoadMore) {
    Map<String, Object> params = new HashMap<>();
    params.put("token", new SharedHelper(getActivity()).getToken());
    params.put("page", page);
    params.put("msgType", keyId);
    params.put("pageSize", "10");
    // "发出" selects the sent-message endpoint; any other type, including "收到", uses the received
    // endpoint below.
    if (type.equals("发出")) {
      ServerApi.getSendMsgList(params,getActivity()).subscribe(new BaseSubscriber<HomeMsgList>() {
        @Override
        public void onNext(HomeMsgList homeMsgList) {
          if (isLoadMore) {
            if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null && homeMsgList.getMsgList().getList().size() > 0) {
              for (int i = 0; i < homeMsgList.getMsgList().getList().size(); i++) {
                HomeMsgList.MsgListBean.ListBean listBean = homeMsgList.getMsgList().getList().get(i);
                // Each item is given the response's BASE_FILE_URL, so every row carries the base
                // it came with.
                listBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                data.add(listBean);
              }
              notifyAdapter.loadMoreComplete();
            } else {
              // Tells the adapter there are no more pages; page keeps its incremented value until
              // the next reload resets it.
              notifyAdapter.loadMoreEnd();
            }
            notifyAdapter.notifyDataSetChanged();
          } else {
            data.clear();
            if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null && homeMsgList.getMsgList().getList().size() > 0) {
              for (int i = 0; i < homeMsgList.getMsgList().getList().size(); i++) {
                HomeMsgList.MsgListBean.ListBean listBean = homeMsgList.getMsgList().getList().get(i);
                listBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                data.add(listBean);
              }
              notifyAdapter.notifyDataSetChanged();
              // Load-more is re-enabled only when the first page had items, so after a refresh
              // that returns nothing it stays disabled.
              notifyAdapter.setEnableLoadMore(true);
              mSwipeLayout.setRefreshing(false);
            } else {
              mSwipeLayout.setRefreshing(false);
            }
          }
        }

      });
    } else {
      // Handles responses exactly like the sent branch above, only against the received endpoint.
      ServerApi.getReceiveMsgList(params,getActivity()).subscribe(new BaseSubscriber<HomeMsgList>() {
        @Override
        public void onNext(HomeMsgList homeMsgList) {
          if (isLoadMore) {
            if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null && homeMsgList.getMsgList().getList().size() > 0) {
              for (int i = 0; i < homeMsgList.getMsgList().getList().size(); i++) {
                HomeMsgList.MsgListBean.ListBean listBean = homeMsgList.getMsgList().getList().get(i);
                listBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                data.add(listBean);
              }
              notifyAdapter.loadMoreComplete();
            } else {
              notifyAdapter.loadMoreEnd();
            }
            notifyAdapter.notifyDataSetChanged();
          } else {
            data.clear();
            if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null && homeMsgList.getMsgList().getList().size() > 0) {
              for (int i = 0; i < homeMsgList.getMsgList().getList().size(); i++) {
                HomeMsgList.MsgListBean.ListBean listBean = homeMsgList.getMsgList().getList().get(i);
                listBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                data.add(listBean);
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
    // Incremented before the request, so after page 1 the first load-more asks for page 2, the
    // next for page 3.
    page++;
    getMsgList(true);
  }

  @Override
  public void onDestroyView() {
    // Registering an already registered subscriber makes EventBus throw, so each onCreateView must
    // be matched by this unregister.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(EventBus_Event event) {
    // Only an event whose getWhat() is 6 triggers a reload from page 1; other events are ignored.
    if (event.getWhat() == 6) {
      page = 1;
      getMsgList(false);
    }
  }
}
