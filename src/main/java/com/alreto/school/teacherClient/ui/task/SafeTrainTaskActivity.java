/*
 * Shows a paged list of safety-training tasks, filtered by a spinner that offers all tasks or only
 * unfinished ones. count holds the page to request and type holds the filter code. getDate copies
 * count and sends both with the fixed category "2". Page 1 replaces the list and later pages are
 * appended to it. Each onResume, including the first one, reloads page 1, and spinner changes
 * after the first one also reload page 1 with the new filter.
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
import com.alreto.school.teacherClient.adapter.SafeTrainAdapter;
import com.alreto.school.teacherClient.adapter.SpannerAdapter;
import com.alreto.school.teacherClient.bean.OnlyCheck;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;

public class SafeTrainTaskActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {
    private TextView mToolbarCenterTitle;
    private ImageView back;
    /**
     * One-based page number. It is reset to 1 by a refresh or a filter change, and set to the page
     * the layout asks for on load-more.
     */
    private int count=1;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter holds this same instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OnlyCheck.DataBean> arrayList;
    private ListView grid_task_list;
    private SafeTrainAdapter adapter;
    private Toolbar mToolbar1;
    private SpannerAdapter spinnerAdapter;
    private ArrayList<String> spinnerList = new ArrayList<>();
    private Spinner taskSpinner;
    /**
     * The first onItemSelected call, made when the spinner sets its initial selection, is only
     * used to highlight the row. This avoids a second fetch on top of the one onResume starts.
     */
    private boolean isAutoSelect=true;
    /**
     * The server filter code: "1" when the "全部" entry is chosen, "0" for any other entry.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_onlycheck);
        initBackToolBar();
        setmToolbarVisible(View.GONE);
        setTitle("安全培训");
        mToolbarCenterTitle = (TextView) findViewById(R.id.toolbar_title);
        back = (ImageView) findViewById(R.id.back);
        mSwipeRefreshLayout = (MSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setmOnLoadListener(this);

        arrayList = new ArrayList<>();
        grid_task_list = (ListView) findViewById(R.id.grid_task_list);
        adapter = new SafeTrainAdapter(SafeTrainTaskActivity.this,arrayList);
        grid_task_list.setAdapter(adapter);
        mToolbar1 = (Toolbar) findViewById(R.id.toolbar);
        mToolbar1.setNavigationIcon(R.drawable.navigation);
        mToolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarCenterTitle.setText("安全培训");
        // The index order matters: the spinner starts on index 0, which matches the starting type
        // "1".
        spinnerList.add(0,"全部");
        spinnerList.add(1,"未完成");
        type="1";
        taskSpinner = (Spinner) findViewById(R.id.msgtype);
        spinnerAdapter = new SpannerAdapter(mContext, spinnerList);
        taskSpinner.setAdapter(spinnerAdapter);

        taskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isAutoSelect) {
                    isAutoSelect = false;
                    TextView  tv =  (TextView) view.findViewById(R.id.textView5);
                    tv.setSelected(true);
                } else {
                    mSwipeRefreshLayout.setPageRefresh();
                    // A filter change always starts again from page 1, because page 1 replaces the
                    // list instead of appending to it.
                    count=1;
                    if (spinnerList.get(position).equals("全部")){
                        type="1";
                    }else {
                        type="0";
                    }
                    getDate();
                    TextView  tv =  (TextView) view.findViewById(R.id.textView5);
                    tv.setSelected(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getDate() {
        showProgressDialog("正在加载");
        // The requested page is copied so the callbacks use this request's page even if count
        // changes before the reply arrives. The page decides whether to replace or append, and
        // whether to stop the refresh or the load-more indicator.
        final int page = count;
        ServerApi.taskonlychecklist("2",page+"",type,SafeTrainTaskActivity.this).subscribe(new BaseSubscriber<OnlyCheck>() {
            @Override
            public void onNext(OnlyCheck onlyCheck) {
                dismissProgressDialog();
                // Page 1 replaces the whole list. If data is null, the list is emptied.
                if (page==1){
                    // On the first page, null data empties the list, so old rows from another
                    // filter are not left showing.
                    if (onlyCheck.getData()==null){
                        arrayList.clear();
                        adapter.notifyDataSetChanged();
                        ToastHelper.showShortToast(mContext,"没有更多数据了");
                        mSwipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    arrayList.clear();
                    for (OnlyCheck.DataBean data : onlyCheck.getData()) {
                        arrayList.add(data);
                    }
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }else {
                    // On later pages, null data and an empty list both mean there is nothing more:
                    // a toast is shown and nothing is added.
                    if (onlyCheck.getData()==null){
                        ToastHelper.showShortToast(mContext,"没有更多数据了");
                        mSwipeRefreshLayout.setLoading(false);
                        return;
                    }
                    if (onlyCheck.getData() != null && onlyCheck.getData().size() != 0) {
                        arrayList.addAll(onlyCheck.getData());
                        adapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setLoading(false);
                    } else {
                        ToastHelper.showShortToast(mContext,"没有更多数据了");
                        mSwipeRefreshLayout.setLoading(false);
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastHelper.showShortToast(SafeTrainTaskActivity.this,"网络错误请重试！");
                // Stops whichever indicator this request started, as chosen by its copied page.
                if (page==1){
                    mSwipeRefreshLayout.setRefreshing(false);
                }else {
                    mSwipeRefreshLayout.setLoading(false);
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1, so returning from a detail screen shows the current data
        // and drops any pages loaded before.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        count=1;
        getDate();
    }

    @Override
    public void onLoadMore(int page) {
        // The layout supplies the page number; it is stored in count, and getDate then copies it
        // into its own request.
        count=page;
        getDate();
    }
}
