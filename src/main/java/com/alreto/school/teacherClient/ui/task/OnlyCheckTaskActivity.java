/*
 * Lists special check tasks with pull-to-refresh, load-more paging and a filter spinner. Every
 * load goes through getDate, which requests the page held in count with the filter held in type.
 * Page 1 replaces the ArrayList that TaskOnlyCheckAdapter is constructed with, while later pages
 * append to it. onRefresh, onResume and a spinner change reset count to 1, and onLoadMore sets
 * count to the page number the refresh layout passes in. The base toolbar is hidden, and the
 * layout's own toolbar and back view both close the screen.
 */
package com.alreto.school.teacherClient.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SpannerAdapter;
import com.alreto.school.teacherClient.adapter.TaskOnlyCheckAdapter;
import com.alreto.school.teacherClient.bean.OnlyCheck;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;

public class OnlyCheckTaskActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {
    private ArrayList<OnlyCheck.DataBean> arrayList;
    private ListView grid_task_list;
    private TaskOnlyCheckAdapter adapter;
    /**
     * Page number for the next getDate; 1 means a fresh load that replaces the list instead of
     * appending.
     */
    private int count = 1;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView back;
    private Toolbar mToolbar1;
    private TextView mToolbarCenterTitle;

    private ArrayList<String> spinnerList = new ArrayList<>();
    private SpannerAdapter spinnerAdapter;
    private Spinner taskSpinner;
    /**
     * Stays true until the first onItemSelected call, which the spinner makes during setup; that
     * call must not reload, because onResume already loads page 1.
     */
    private boolean isAutoSelect = true;
    /**
     * Filter sent with each request: "1" for the "全部" entry and "0" for the other; it starts as
     * "1" to match the spinner's initial position 0.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_onlycheck);
        // The layout supplies its own toolbar at R.id.toolbar, wired below, so the base toolbar is
        // hidden.
        setmToolbarVisible(View.GONE);
        setTitle("专项检查");
        mToolbarCenterTitle = findViewById(R.id.toolbar_title);
        mSwipeRefreshLayout = (MSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setmOnLoadListener(this);
        arrayList = new ArrayList<>();
        back = (ImageView) findViewById(R.id.back);
        grid_task_list = (ListView) findViewById(R.id.grid_task_list);
        adapter = new TaskOnlyCheckAdapter(this, arrayList);
        grid_task_list.setAdapter(adapter);

        mToolbar1 = (Toolbar) findViewById(R.id.toolbar);
        mToolbar1.setNavigationIcon(R.drawable.navigation);
        mToolbar1.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarCenterTitle.setText("专项检查");

        // Position 0 is the spinner's default selection, which is why type starts as "1" right
        // after.
        spinnerList.add(0, "全部");
        spinnerList.add(1, "未完成");
        type = "1";

        taskSpinner = (Spinner) findViewById(R.id.msgtype);
        spinnerAdapter = new SpannerAdapter(mContext, spinnerList);
        taskSpinner.setAdapter(spinnerAdapter);
        taskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner fires once on setup; only mark the label then
                if (isAutoSelect) {
                    isAutoSelect = false;
                    ((TextView) view.findViewById(R.id.textView5)).setSelected(true);
                    return;
                }
                // A new filter restarts paging: the layout's page state and count both go back to
                // 1, so the results replace the list rather than extend it.
                mSwipeRefreshLayout.setPageRefresh();
                count = 1;
                // The filter is chosen by label text, so any entry other than "全部" maps to "0".
                if(spinnerList.get(position).equals("全部")){
                    type = "1";
                }else type = "0";

                getDate();
                ((TextView) view.findViewById(R.id.textView5)).setSelected(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        back.setOnClickListener(view -> {
           finish();
        });

    }

    private void getDate() {
        showProgressDialog("正在加载");
        // Copying count into a final local lets the callback branch on the page this request asked
        // for, even if onLoadMore or onRefresh changes count before the response arrives.
        final int page = count;
        // The page is sent as a string, e.g. count 3 becomes "3".
        ServerApi.taskonlychecklist("1", "" + page, type, this).subscribe(new BaseSubscriber<OnlyCheck>() {
            @Override
            public void onNext(OnlyCheck info) {
                dismissProgressDialog();
                if (page == 1) {
                    // On page 1, null data means no results: the list is cleared so rows from the
                    // previous filter disappear, and the refresh indicator is stopped.
                    if (info.getData() == null) {
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                        mSwipeRefreshLayout.setRefreshing(false);
                        arrayList.clear();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Replacing rather than appending keeps page 1 from duplicating rows already
                    // shown.
                    arrayList.clear();
                    for (OnlyCheck.DataBean dataBean : info.getData()) {
                        arrayList.add(dataBean);
                    }
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // For later pages, null data ends this load with a toast, while an empty
                    // non-null list only stops the load indicator without a toast.
                    if (info.getData() == null) {
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                        mSwipeRefreshLayout.setLoading(false);
                        return;
                    }
                    if (info.getData() != null && info.getData().size() != 0) {
                        arrayList.addAll(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                    mSwipeRefreshLayout.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                // Both the pull-to-refresh and load-more indicators are stopped here.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                ToastHelper.showShortToast(OnlyCheckTaskActivity.this, "网络错误请重试！");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-attaches the refresh listener, resets paging and reloads page 1, so the list is
        // fetched when the screen first appears after onCreate and again each time it returns to
        // the foreground.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setPageRefresh();
        count = 1;
        getDate();
    }

    @Override
    public void onRefresh() {
        count = 1;
        getDate();
    }

    @Override
    public void onLoadMore(int page) {
        count = page;
        getDate();
    }
}
