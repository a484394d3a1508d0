/*
 * Shows a paged list of patrol records filtered by a status spinner and a grid spinner, and
 * reloads it on pull-to-refresh or load-more. onCreate fills the status lists, wires the views,
 * then fetches the user's grids. That result fills the grid spinner and, when the previous screen
 * passed a grid, selects it. Filter changes, refreshes and page requests all go through
 * getPatrolList, which reads the shared fields status, gridId, type and myPage. Page 1 replaces
 * the list, while later pages append to it.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PASpannerAdapter;
import com.alreto.school.teacherClient.adapter.PatrolManagerAdapter;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.fragment.HomeSchoolFragment;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PatrolManagerActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {

    private Spinner mspinnerarea;
    private Spinner mspinnergrid;
    private ListView mListview;
    private LinearLayout empty_view;
    private MSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Parallel lists: the label at spinner position i is sent to the server as
     * stateKeylist.get(i), so picking position 2 sends status "3".
     */
    private ArrayList<String> stateStringlist = new ArrayList<>();
    private ArrayList<String> stateKeylist = new ArrayList<>();

    private List<GridBean.AreaListBean> arealist = new ArrayList<>();
    /**
     * Parallel to areaStringlist and filled in getGrid; when grids exist, index 0 holds an empty
     * key paired with the leading label, and each grid's uuid sits at the same index as its name.
     */
    private List<String> areaKeylist = new ArrayList<>();
    private ArrayList<String> areaStringlist = new ArrayList<>();

    private List<PatrolList.DataBean> patrolListData = new ArrayList<>();
    private PatrolManagerAdapter patrolManagerAdapter;

    /**
     * Sent as a string; reset to 1 on every filter change or refresh, and set from the layout's
     * page counter on load-more.
     */
    private int myPage = 1;
    /**
     * Starts empty, the same key stored for the leading grid entry.
     */
    private String gridId = "";
    /**
     * Switched to "1" in getGrid when a grid arrived from the previous screen.
     */
    private String type = "0";
    /**
     * Starts at "-1", the key at index 0 of stateKeylist, so it matches the status spinner's
     * initial position.
     */
    private String status = "-1";
    private TextView mData;
    private TextView mSpinnergridNo;
    /**
     * Grid handed over by the previous screen as an intent extra; null when none was passed.
     */
    private GridBean.AreaListBean formLastActGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("巡查处理");
        setContentView(R.layout.activity_patrol_manager);
        // Fills the lists that initView binds to the status spinner's adapter.
        getState();
        initView();
        initBackToolBar();
        setTitle("巡查处理");
        setCenterText("巡查处理");
        // Publishes the live activity through the static field; onDestroy clears it.
        instance = this;
        formLastActGrid = (GridBean.AreaListBean) this.getIntent().getSerializableExtra(HomeSchoolFragment.SELECTEDGRID);
        // Must run after initView, because its callback uses adapter2, mspinnergrid and
        // mSpinnergridNo, which initView creates.
        getGrid();
    }

    private void getState() {
        stateStringlist.add("所有状态");
        stateStringlist.add("未处置");
        stateStringlist.add("已处置");
        stateStringlist.add("已确认");
        stateStringlist.add("已指派");
        stateKeylist.add("-1");
        stateKeylist.add("0");
        stateKeylist.add("3");
        stateKeylist.add("1");
        stateKeylist.add("4");
    }

    PASpannerAdapter adapter2;

    private void getGrid() {
        ServerApi.getGridListByUserId("", this).subscribe(new BaseSubscriber<GridBean>() {
            @Override
            public void onNext(GridBean value) {
                arealist = value.getAreaList();
                if (arealist == null) arealist = new ArrayList<>();
                // With no grids, the grid spinner is hidden and a placeholder is shown instead.
                // The list is loaded here directly, because no grid selection will ever trigger a
                // load.
                if (arealist.size() == 0) {
                    mSpinnergridNo.setVisibility(View.VISIBLE);
                    mspinnergrid.setVisibility(View.GONE);
                    getPatrolList();
                } else {
                    // Inserted at index 0 before the grids are appended, so the leading entry
                    // stays first in both parallel lists.
                    areaStringlist.add(0, "全部网格");
                    areaKeylist.add(0, "");
                }
                for (int i = 0; i < arealist.size(); i++) {
                    areaStringlist.add(arealist.get(i).getGridName());
                    areaKeylist.add(arealist.get(i).getUuid());
                }

                // adapter2 wraps areaStringlist, so this notification makes the spinner show the
                // new entries.
                adapter2.notifyDataSetChanged();
                if (formLastActGrid != null) {
                    type = "1";
                    int count = mspinnergrid.getAdapter().getCount();

                    // Spinner positions match areaKeylist indexes because both lists grew in the
                    // same order. Selecting the match fires the grid listener, which sets gridId
                    // and loads. If no uuid matches, the selection stays put but type remains "1".
                    for (int i = 0; i < count; i++) {
                        if (formLastActGrid.getUuid().equals(areaKeylist.get(i).toString())) {
                            mspinnergrid.setSelection(i, true);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        mListview = findViewById(R.id.listview);
        empty_view = findViewById(R.id.empty_view);
        mSwipeRefreshLayout = findViewById(R.id.SwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setmOnLoadListener(this);
        mspinnerarea = (Spinner) findViewById(R.id.spinnerarea);
        mspinnergrid = (Spinner) this.findViewById(R.id.spinnergrid);
        PASpannerAdapter adapter = new PASpannerAdapter(mContext, stateStringlist);

        mspinnerarea.setAdapter(adapter);
        mspinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips a repeated report of the same position, so the spinner's initial report of
                // position 0 does not trigger a load.
                if (spinner1Index != position) {
                    mSwipeRefreshLayout.setPageRefresh();
                    // Page 1 makes the response replace the current list instead of appending to
                    // it.
                    myPage = 1;
                    spinner1Index = position;
                    status = stateKeylist.get(position);
                    getPatrolList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        adapter2 = new PASpannerAdapter(mContext, areaStringlist);

        mspinnergrid.setAdapter(adapter2);
        mspinnergrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinner2Index != position) {
                    mSwipeRefreshLayout.setPageRefresh();
                    myPage = 1;
                    spinner2Index = position;
                    gridId = areaKeylist.get(position);
                    getPatrolList();
                } else {
                    // Reloads even when the position has not changed. This way, the first
                    // selection report after getGrid fills the spinner still loads data, since
                    // spinner2Index already equals 0.
                    getPatrolList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        patrolManagerAdapter = new PatrolManagerAdapter(mContext, patrolListData);
        mListview.setAdapter(patrolManagerAdapter);

        mSpinnergridNo = findViewById(R.id.spinnergridNo);

        // mRightText comes from the base activity; here it becomes a button that opens
        // DailyTaskListActivity.
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("巡查历史");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatrolManagerActivity.this, DailyTaskListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Last position handled by each spinner listener; both start at 0 to match each spinner's
     * initial selection.
     */
    int spinner1Index = 0;
    int spinner2Index = 0;

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        myPage = 1;
        getPatrolList();
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The layout supplies the page number, so the activity keeps no counter of its own for
        // load-more.
        myPage = currentPage;
        getPatrolList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the refresh listener again each time the activity resumes.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points to this activity, so a newer instance is
        // not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void getPatrolList() {
        // The dialog is dismissed in both onNext and onError.
        showProgressDialog("正在加载...");
        ServerApi.getAppPatrolList(status, gridId, type, myPage + "", this).subscribe(new BaseSubscriber<PatrolList>() {
            @Override
            public void onNext(PatrolList value) {
                dismissProgressDialog();
                // The file path is given both to the adapter and to each item below.
                patrolManagerAdapter.SetBaseUrl(value.getFilePath());
                // Page 1 clears the list and refills it. The empty view shows when nothing came
                // back, including when the data is null.
                if (myPage == 1) {
                    patrolListData.clear();
                    if (value.getData() != null)
                    for (int i = 0; i < value.getData().size(); i++) {
                        value.getData().get(i).setBaserUrl(value.getFilePath());
                        patrolListData.add(value.getData().get(i));
                    }

                    if (patrolListData == null || patrolListData.size() == 0) {
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                    }
                    patrolManagerAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Later pages only append. An empty or null page shows a toast and leaves the
                    // list unchanged, and the loading flag is reset on both paths.
                    if (value.getData() != null && value.getData().size() != 0) {
                        for (int i = 0; i < value.getData().size(); i++) {
                            value.getData().get(i).setBaserUrl(value.getFilePath());
                            patrolListData.add(value.getData().get(i));
                        }
                        patrolManagerAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setLoading(false);
                    } else {
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                        mSwipeRefreshLayout.setLoading(false);
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Resets both the refresh and loading indicators so the layout can request again
                // after a failure.
                super.onError(throwable);
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
            }
        });
    }


    public static PatrolManagerActivity instance = null;

}
