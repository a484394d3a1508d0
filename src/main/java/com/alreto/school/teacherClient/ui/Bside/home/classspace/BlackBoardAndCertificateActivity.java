/*
 * Shows a paged list of class posts for either the blackboard or the award-wall screen, picked by
 * the "type" extra, and lets the user open a screen to add a new post. The extras and the type are
 * read once in initData, which sets the title, the request type code and the adapter, and then
 * loads page 1. Pull-to-refresh, load-more and an event-bus refresh event all go through
 * getSpaceInfo, which shares the page field and the dataSpace list with the adapter. A successful
 * page 1 replaces the list and later pages append to it. A failure only ends the refresh or
 * load-more animation and may step the page back.
 */
package com.alreto.school.teacherClient.ui.Bside.home.classspace;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.BlackBoardAndCertAdapter;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.FloatDragLayout;
import com.alreto.school.teacherClient.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackBoardAndCertificateActivity extends BaseUiActivity implements BlackBoardAndCertAdapter.OnClassSpaceListener {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_space)
    RecyclerView recycle_space;
    @BindView(R.id.title_)
    TextView title;
    @BindView(R.id.write_layout)
    FloatDragLayout write_layout;
    private BlackBoardAndCertAdapter adapter;
    /**
     * The list given to the adapter; it is changed in place, and notifyDataSetChanged is called
     * after each change so the view follows it.
     */
    private List<ClassSpaceList.DataBean> dataSpace = new ArrayList<>();
    private String type = "";
    /**
     * Request type code sent as "type" with every list request and passed on to the add screen; it
     * stays empty unless the type extra matches one of the two known values.
     */
    private String typeParams = "";
    /**
     * One-based number of the last page requested; it is reset to 1 by pull-to-refresh and by the
     * refresh event.
     */
    private int page = 1;
    private String currentClass = "";
    private String currentClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_board_and_certificate);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        ButterKnife.bind(this);
    }

    protected void initData() {
        // Registers this activity so that onRefresh(EventBus_Event) receives posted events on the
        // main thread.
        EventBus.getDefault().register(this);
        mToolbar.setVisibility(View.GONE);
        currentClass = getIntent().getStringExtra("classId");
        currentClassName = getIntent().getStringExtra("className");
        type = getIntent().getStringExtra("type");
        if (type.equals("blackboard")) {
            title.setText("黑板报");
            typeParams = "3";
            adapter = new BlackBoardAndCertAdapter(dataSpace, this, "黑板报", this);
        }
        if (type.equals("cert")) {
            title.setText("奖状墙");
            typeParams = "2";
            adapter = new BlackBoardAndCertAdapter(dataSpace, this, "奖状墙", this);
        }
        recycle_space.setLayoutManager(new LinearLayoutManager(this));
        recycle_space.setAdapter(adapter);
        adapter.bindToRecyclerView(recycle_space);
        // The empty layout is what the list shows when page 1 comes back with no items and
        // dataSpace is cleared.
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view_space_and_honor);
        recycle_space.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 1, Color.parseColor("#FFE7E7E7")));
        getSpaceInfo(page);

    }

    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getSpaceInfo(page);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is advanced before the request and stepped back if the request
            // fails, so a failed page is asked for again on the next load-more.
            ++page;
            getSpaceInfo(page);
        });
        back.setOnClickListener(v -> {
            finish();
        });
        write_layout.setOnClickListener(v -> {
            // A class id is required to add a post; with a null or empty id only a toast is shown.
            if (currentClass != null && !currentClass.equals("")) {
                Intent intent = new Intent(this, AddBlackBoardAndCertActivity.class);
                intent.putExtra("classId", currentClass);
                intent.putExtra("className", currentClassName);
                intent.putExtra("typeParams", typeParams);
                startActivity(intent);
            } else {
                ToastHelper.showShortToast(this, "您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
            }
        });
    }

    /**
     * 获取空间信息
     */
    public void getSpaceInfo(int page) {
        Map<String, String> map = new HashMap<>();
        SharedHelper shared = new SharedHelper(this);
        String mToken = shared.getToken();
        // Each request carries the stored token, the class id and the type code, and asks for 10
        // items per page starting from the given one-based page.
        map.put("token", mToken);
        map.put("classId", currentClass);
        map.put("pageNum", page + "");
        map.put("pageSize", "10");
        map.put("scope", "1");
        map.put("type", typeParams);
        ServerApi.getClassSpaceList(map, this).subscribe(new BaseSubscriber<ClassSpaceList>() {
            @Override
            public void onError(Throwable e) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // The page field is stepped back only if it still holds the failed page; if a
                    // refresh or a newer load-more has changed it in the meantime, it is left
                    // alone.
                    if (BlackBoardAndCertificateActivity.this.page == page) {
                        BlackBoardAndCertificateActivity.this.page = page - 1;
                    }
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(ClassSpaceList bean) {
                if (bean == null || !bean.isResult()) {
                    // A null body or a false result is handled as a failure, so the refresh or
                    // load-more still ends and a failed later page is stepped back.
                    onError(null);
                    return;
                }
                if (bean != null) {
                    if (bean.isResult()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (page == 1) {
                                // Page 1 replaces the whole list, so a refresh drops the old
                                // items; later pages are appended.
                                dataSpace.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    ClassSpaceList.DataBean item = bean.getData().get(i);
                                    // Each item gets the response's base file path, which the
                                    // response carries once rather than per item.
                                    item.setBaseUrl(bean.getBaseFilePath());
                                    dataSpace.add(item);
                                }
                                refreshLayout.finishRefresh();
                            } else {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    ClassSpaceList.DataBean item = bean.getData().get(i);
                                    item.setBaseUrl(bean.getBaseFilePath());
                                    dataSpace.add(item);
                                }
                                refreshLayout.finishLoadMore();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 clears the list so the empty view appears; an empty
                            // later page keeps the loaded items and only ends the load-more.
                            if (page == 1) {
                                dataSpace.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only event code 46 triggers a reload, and it reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        if (event.getWhat() == EventBus_Event.REFRESH_BLCAKCOARD_CERT) {
            page = 1;
            getSpaceInfo(page);
        }
    }

    /**
     * The adapter listener's refresh callback does nothing here; reloads come from pull-to-refresh
     * and the event bus.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLikeClickListener(ClassSpaceList.DataBean item) {

    }
}
