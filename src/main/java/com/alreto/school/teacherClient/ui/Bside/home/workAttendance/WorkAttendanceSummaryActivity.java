/*
 * Shows a paged attendance summary list for one class, taken from the classId and className intent
 * extras, for the date DateTimeUtil.getDate() returns when the screen opens. initData builds the
 * adapter over the shared list field and requests page 1. Swipe-to-refresh resets page to 1 and
 * load-more increments it; both then call getData, which hands the request to the presenter with
 * this activity as the callback. The presenter answers through onSuccess, onFailed or onNomore,
 * which update list and the adapter's load-more state.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.WorkAttendSummeryAdapter;
import com.alreto.school.teacherClient.bean.WorkAttendaceSummaryBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.IWorkAttendanceSummary;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkAttendanceSummaryActivity extends BaseUiActivity implements Init, IAPI.WorkAttendanceSummary, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView back;
    private TextView title;
    private TextView add;
    private RecyclerView recycle;
    private WorkAttendSummeryAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private IWorkAttendanceSummary presenter;
    /**
     * Number of the page most recently requested, starting at 1. onLoadMoreRequested raises it and
     * onFailed lowers it again, and onSuccess reads it to decide whether to clear the rows.
     */
    private int page = 1;
    private String currentClass = "";
    /**
     * Backing list shared with the adapter; it is cleared and appended in place so the adapter
     * keeps seeing the same instance.
     */
    private List<WorkAttendaceSummaryBean> list = new ArrayList<>();
    private String theDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("考勤统计");
        setContentView(R.layout.activity_work_attendance_summary);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        add = (TextView) findViewById(R.id.add);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recycle = (RecyclerView) findViewById(R.id.recycle);
    }

    @Override
    public void initData() {
        presenter = new IWorkAttendanceSummary(this);
        mToolbar.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        title.setText(getIntent().getStringExtra("className") + "考勤统计"); //班级名
        adapter = new WorkAttendSummeryAdapter(list, this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(recycle);
        // setEmptyView with a layout ID inflates against the bound RecyclerView, so
        // bindToRecyclerView must come first.
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        adapter.setOnLoadMoreListener(this, recycle);

        currentClass = getIntent().getStringExtra("classId");
        theDate = DateTimeUtil.getDate();
        getData(1, currentClass, theDate);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Resets to the first page so onSuccess clears the old rows before adding the new
            // ones. The spinner is stopped at once rather than when the data arrives.
            page = 1;
            swipeRefreshLayout.setRefreshing(false);
            getData(page, currentClass, theDate);
        });

    }

    /**
     * The page parameter shadows the field; callers pass the field's current value, which the
     * callbacks later read back.
     */
    public void getData(int page, String classId, String time) {
        presenter.getData(page, classId, time, this);
    }


    @Override
    public void onSuccess(List<WorkAttendaceSummaryBean> list) {
        // A null or empty page ends paging through loadMoreEnd and leaves the existing rows
        // unchanged.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                this.list.clear();
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
            // Each bean is stamped with the class ID and name from the intent before it is
            // appended, so every row carries its class. For example, a page-2 result of 10 beans
            // grows a 10-row list to 20.
            List<WorkAttendaceSummaryBean> list1 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                WorkAttendaceSummaryBean bean = list.get(i);
                bean.setClassid(getIntent().getStringExtra("classId"));
                bean.setClassname(getIntent().getStringExtra("className"));
                list1.add(bean);
            }
            this.list.addAll(list1);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String msg) {
        // Steps the counter back so the next load-more asks for the same page again. For example,
        // a failed request for page 3 leaves page at 2, and the retry increments it back to 3.
        // Page never drops below 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onNomore(String msg) {
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData(page, currentClass, theDate);
    }
}
