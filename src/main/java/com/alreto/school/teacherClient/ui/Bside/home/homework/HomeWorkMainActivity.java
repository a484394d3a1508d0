/*
 * Lists homework for the teacher's classes, page by page. The class list is fetched first; its
 * response fills the spinner, picks the class saved under currentClassPosition or else the first
 * class, and requests page one. Later requests come from the spinner, pull-to-refresh, a
 * REFRESH_HOMEWORK EventBus event and the adapter's load-more hook. All are answered in
 * onSuccess(HomeWorkBean) or onFailed. The shared page counter and the loadingMore and
 * reloadWaiting flags make a first-page reload wait for a pending load-more. That late page is
 * then dropped instead of being added to the reloaded list.
 */
package com.alreto.school.teacherClient.ui.Bside.home.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HomeWorkItemAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.HomeWorkBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.presenter.ImpHomeWorkList;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as callback for both presenters and as the adapter's load-more listener.
 */
public class HomeWorkMainActivity extends BaseUiActivity implements Init, IAPI.ClassList, IAPI.HomeWorkList, BaseQuickAdapter.RequestLoadMoreListener {
    private Spinner title;
    private ImpClassList classListPresenter;
    private RecyclerView recycle;
    private SwipeRefreshLayout refreshLayout;//刷新实现接口
    private TextView add;


    private ImageView back;
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private List<String> classListName = new ArrayList<>();
    /**
     * Uuid and name of the selected class; empty until the class list loads, and refresh does
     * nothing while the name is empty.
     */
    private String currentClass = "";
    private String currentClassName = "";

    private ImpHomeWorkList workP;
    private HomeWorkItemAdapter adapter;
    /**
     * Page number of the latest request: 1 replaces the list, a higher number appends to it.
     */
    private int page = 1;
    private List<HomeWorkBean.DataBean> list = new ArrayList<>();
    // A first-page load asked for while a load-more is pending waits for that response.
    private boolean loadingMore = false;
    /**
     * Set only by requestFirstPage and cleared only by staleLoadMore, which then sends the
     * deferred request.
     */
    private boolean reloadWaiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_main);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so refresh events arrive only while this
        // screen exists.
        EventBus.getDefault().register(this);
        setTitle("作业列表");
        classListPresenter = new ImpClassList(this);
        workP = new ImpHomeWorkList(this);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        recycle = findViewById(R.id.recycle);
        refreshLayout = findViewById(R.id.swipe);
        add = findViewById(R.id.add);
    }

    @Override
    public void initData() {
        mToolbar.setVisibility(View.GONE);;
        adapter = new HomeWorkItemAdapter(list, this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // The adapter is bound to the RecyclerView before setEmptyView is called with a layout id.
        adapter.bindToRecyclerView(recycle);
        adapter.setEmptyView(R.layout.layout_empty_homework);
        adapter.setOnLoadMoreListener(this, recycle);
        // Starts the chain: the class-list response triggers the first homework request.
        classListPresenter.getClassList(this);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
        title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads only when the index differs from the last one handled; spinner1Index
                // starts at 0, so a selection event for the first class reloads nothing before
                // another class has been chosen.
                if (spinner1Index != position) {
                    page = 1;
                    spinner1Index = position;
                    currentClass = classList.get(position).getUuid();
                    currentClassName = classList.get(position).getClassName();
                    requestFirstPage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off so it cannot fire during the reload; page-one handling
                // in onSuccess turns it back on. The spinner is dismissed at once, not when data
                // arrives.
                if (currentClassName == null || currentClassName.equals("")) return;
                page = 1;
                adapter.setEnableLoadMore(false);
                requestFirstPage();
                refreshLayout.setRefreshing(false);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeWorkMainActivity.this, HomeWorkAddActivity.class);
                intent.putExtra("classId", "" + currentClass);
                intent.putExtra("className", "" + currentClassName);
                startActivity(intent);
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HomeWorkMainActivity.this, HomeWorkDetailActivity.class);
                intent.putExtra("classId", currentClass);
                intent.putExtra("className", currentClassName);
                intent.putExtra("detail", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Spinner position last acted on by the selection listener.
     */
    int spinner1Index = 0; // 选择班级

    @Override
    public void onSuccess(ClassListInfo bean) {
        // Only a non-empty class list fills the spinner; an empty or missing one shows the retry
        // dialog below.
        if (bean != null && bean.getClassList() != null && bean.getClassList().size() > 0) {
            classList.clear();
            classList.addAll(bean.getClassList());
            for (int i = 0; i < classList.size(); i++) {
                classListName.add(classList.get(i).getNickName());
            }
            String list[] = new String[classListName.size()];
            list = classListName.toArray(list);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
            title.setAdapter(arrayAdapter);
            // 获取缓存中的position
            int position = sharedHelper.getInt("currentClassPosition", 0);

            if (classList.size()>position) {
                title.setSelection(position);
                currentClass = bean.getClassList().get(position).getUuid();
                currentClassName = bean.getClassList().get(position).getClassName();
            } else {
                currentClass = bean.getClassList().get(0).getUuid();
                currentClassName = bean.getClassList().get(0).getClassName();
            }

            // page is still 1 here on first load, so this fetches the first page of the chosen
            // class.
            if (currentClassName != null && !currentClassName.equals("")) {
                workP.getClassReport(currentClass, page, this);
            }

        } else {
            // Retry requests the class list again; Exit closes the screen.
            DialogUtil.showConfirmDialog(this, "未加载到班级信息，请您重新加载或者联系管理员查看您的班级设置", "重新加载", "退出", (dialog, which) -> {
                dialog.dismiss();
                classListPresenter.getClassList(this);
            }, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
        }
    }

    @Override
    public void onFailer(String tips) {
        DialogUtil.showConfirmDialog(this, "未加载到班级信息，请您重新加载或者联系管理员查看您的班级设置", "重新加载", "退出", (dialog, which) -> {
            dialog.dismiss();
            classListPresenter.getClassList(this);
        }, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
    }

    @Override
    public void onSuccess(HomeWorkBean bean) {
        // A load-more response that a waiting reload has made stale is discarded before any list
        // change.
        if (staleLoadMore()) return;
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            // Page one replaces the list and re-enables load-more. A later page is appended, e.g.
            // a page 2 with three items adds three rows below the existing ones.
            if (page == 1) {
                list.clear();
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreComplete();
            }
            for (int i = 0; i < bean.getData().size(); i++) {
                // Each item gets the response's request path as its base URL, which
                // HomeWorkDetailActivity uses to build image URLs.
                bean.getData().get(i).setBaseUrl(bean.getReqPath());
                list.add(bean.getData().get(i));
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty page one clears the list so the empty view shows. An empty later page ends
            // load-more, but page stays at the number just requested.
            if (page == 1) {
                list.clear();
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String tips) {
        // Any failure, first page or later, ends load-more until a successful page one turns it
        // back on.
        if (staleLoadMore()) return;
        adapter.loadMoreEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event event) {
        // Other event kinds are ignored; this one reloads page one of the current class.
        if (event.getWhat() == EventBus_Event.REFRESH_HOMEWORK) {
            page = 1;
            requestFirstPage();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request, and loadingMore marks it as pending so a reload asked
        // for meanwhile is deferred.
        page++;
        loadingMore = true;
        workP.getClassReport(currentClass, page, this);
    }

    /**
     * Callers set page to 1 first. While a load-more is pending, this only records the wish and
     * sends nothing.
     */
    private void requestFirstPage() {
        if (loadingMore) {
            reloadWaiting = true;
            return;
        }
        workP.getClassReport(currentClass, page, this);
    }

    /**
     * Called first in both response handlers. For example, page 2 is pending and the user
     * refreshes: page becomes 1 and reloadWaiting is set. When the page-2 response arrives, this
     * clears both flags, stops the load-more footer, disables load-more, sends the page-1 request
     * and returns true, so that response is dropped. The page-1 response then finds loadingMore
     * false and is handled normally.
     */
    private boolean staleLoadMore() {
        if (!loadingMore) return false;
        loadingMore = false;
        if (!reloadWaiting) return false;
        reloadWaiting = false;
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(false);
        workP.getClassReport(currentClass, page, this);
        return true;
    }
}
