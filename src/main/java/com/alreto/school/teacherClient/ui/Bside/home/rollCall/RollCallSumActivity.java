/*
 * Shows a paged, pull-to-refresh list of roll-call attendance summaries for the class whose id and
 * name arrive as intent extras. Requests go through ImpRollCallSum, which answers through
 * onSuccess or onFailed, since this activity implements IAPI.RollCallSum. The page field decides
 * whether a response replaces the rows (page 1) or is appended. A blocking dialog is shown for the
 * first load and dismissed in either callback.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.RollCallSumAdapter;
import com.alreto.school.teacherClient.bean.RollCallSumBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpRollCallSum;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RollCallSumActivity extends BaseUiActivity implements Init, IAPI.RollCallSum {
    private ImageView back;
    private TextView title, add;
    private RecyclerView recycle;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by the refresh and load-more listeners and both callbacks, which read it to choose
     * between finishRefresh and finishLoadMore.
     */
    private int page = 1;

    private String   currentClass        = "";
    /**
     * Shared with the adapter by reference, so responses mutate it in place rather than replacing
     * it.
     */
    private List<RollCallSumBean.DataBean.ListBean> list  = new ArrayList<>();
    private ProgressDialog                          dialog;
    private ImpRollCallSum                          presenter;
    private RollCallSumAdapter                      adapter;
    private String                                  theDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("点名考勤汇总");
        setContentView(R.layout.activity_roll_call_sum);
        // initView must run first because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        add = findViewById(R.id.add);
        recycle = findViewById(R.id.recycle);
        refreshLayout = findViewById(R.id.swipe);
    }

    @Override
    public void initData() {
        presenter = new ImpRollCallSum(this);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("请求中...");
        mToolbar.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        title.setText(getIntent().getStringExtra("className") + "统计");
        currentClass = getIntent().getStringExtra("classId");
        adapter = new RollCallSumAdapter(list, this, currentClass, getIntent().getStringExtra("className"));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(recycle);
        adapter.setEmptyView(com.alreto.school.teacherClient.R.layout.layout_empty_fullscreen_view);
        adapter.setEmptyView(R.layout.layout_empty_holiday);
        theDate = DateTimeUtil.getDate();
        dialog.show();
        // The first request uses page 1 with 15 rows per page, matching the size used by both
        // listeners.
        getData(page, 15, currentClass);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting page to 1 makes onSuccess clear the old rows instead of appending.
            page = 1;
            getData(1, 15, currentClass);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the request, so after page 2 the next load-more asks for
            // page 3.
            page++;
            refreshLayout.finishLoadMore();
            getData(page, 15, currentClass);
        });
    }

    public void getData(int page, int size, String classId) {
        presenter.listAttendInfoCountByClassId(page, size, classId, this);
    }

    @Override
    public void onSuccess(List<RollCallSumBean.DataBean.ListBean> list, String tips) {
        dialog.dismiss();
        if (list != null && list.size() > 0) {
            // Page 1 replaces the rows and a later page appends them, e.g. two pages of 15 give 30
            // rows.
            if (page == 1) {
                this.list.clear();
                this.list.addAll(list);
                refreshLayout.finishRefresh();
            } else {
                this.list.addAll(list);
                refreshLayout.finishLoadMore();
            }
        } else {
            // An empty first page clears the rows so the empty view shows, while an empty later
            // page leaves the loaded rows untouched.
            if (page == 1) {
                this.list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String tips) {
        dialog.dismiss();
        // Failure stops the matching spinner. The rows stay, and a failed load-more steps the page
        // back so the next load-more requests the same page again.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            page--;
        }
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
}
