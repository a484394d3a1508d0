/*
 * Lists a teacher's exam report cards for one class at a time, with paging and pull-to-refresh.
 * Creation asks the class-list presenter for classes, fills the spinner with their names and
 * selects the stored position; each selection resets page to 1 and requests that class's reports.
 * Report results land in onSuccess(ClassReportBean), which replaces the list on page 1 and appends
 * otherwise. Refresh and load-more share the page and currentClass fields, so both query the last
 * selected class. Tapping a row opens ReportDetailActivity with class, exam and name extras.
 */
package com.alreto.school.teacherClient.ui.Bside.home.reportCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ReportCardListAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.ClassReportBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.presenter.ImpClassReport;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportCardActivity extends BaseUiActivity
        implements Init,IAPI.ClassList,IAPI.ClassReport, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Parallel to classListName: spinner position i names classList.get(i), whose uuid is the
     * class used for report requests.
     */
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private Spinner title;
    private List<String> classListName = new ArrayList<>();
    private ImpClassList classListPresenter;
    private ImpClassReport classReportPresenter;
    /**
     * Empty until the spinner first selects a class, so a refresh before that sends an empty class
     * id.
     */
    private String currentClass = "";
    private List<ClassReportBean.DataBean> list = new ArrayList<>();
    private ReportCardListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One-based page of the current request; load-more raises it, refresh and selection reset it,
     * and a failed later page lowers it again.
     */
    private int page = 1;

    private SwipeRefreshLayout swipe;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        setTitle("成绩单列表");

        // Order matters: initView creates the presenters and finds the views that initData and
        // initListener use, and initListener needs the adapter made in initData.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        classListPresenter = new ImpClassList(this);
        classReportPresenter = new ImpClassReport(this);
        mToolbar.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycle);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);

        swipe = findViewById(R.id.swipe);
    }

    @Override
    public void initData() {
        adapter = new ReportCardListAdapter(list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Binding gives the adapter its RecyclerView, which the next line's layout-id empty view
        // and the load-more listener work against.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        adapter.setOnLoadMoreListener(this,recyclerView);
        // Only the class list is fetched here; the first report request comes from the spinner
        // selection made in onSuccess(ClassListInfo).
        classListPresenter.getClassList(this);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(view -> {
            finish();
        });

        swipe.setOnRefreshListener(() -> {
            page = 1;
            // Load-more is off while page 1 reloads so a scroll cannot raise page mid-refresh;
            // onSuccess turns it back on.
            adapter.setEnableLoadMore(false);
            classReportPresenter.getClassReport(currentClass,page,this);
            // The spinner is hidden at once rather than when the reply arrives.
            swipe.setRefreshing(false);
        });
        title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                page = 1;
                // Kept so refresh and load-more reuse this class.
                currentClass = classList.get(i).getUuid();
                classReportPresenter.getClassReport(classList.get(i).getUuid(),page,ReportCardActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(ReportCardActivity.this,ReportDetailActivity.class);
                // Positions index list directly, the same list the adapter shows.
                i.putExtra("classId",list.get(position).getCuid());
                i.putExtra("examId",list.get(position).getUuid());
                i.putExtra("itemName",list.get(position).getExamName());
                i.putExtra("className",list.get(position).getNickName());
                startActivity(i);
            }
        });
    }

    @Override
    public void onFailer(String tips) {
    }

    @Override
    public void onSuccess(ClassListInfo bean) {
        if(bean != null){
            if(bean.getClassList() != null && bean.getClassList().size() > 0){
                classList.addAll(bean.getClassList());
                for(int i = 0; i < classList.size(); i++){
                    classListName.add(classList.get(i).getNickName());
                }
                String [] str = classListName.toArray(new String[classListName.size()]);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, str);
                title.setAdapter(adapter);
                // Restores a saved spinner position, defaulting to 0; with 4 classes a saved 2
                // selects the third, while a saved 5 is ignored and the default selection stays.
                int pos = sharedHelper.getInt("currentClassPosition", 0);
                if(classList.size() > pos){
                    title.setSelection(pos);
                }
            }
        }
    }

    @Override
    public void onSuccess(ClassReportBean bean) {
        if(bean != null && bean.getData() != null && bean.getData().size() > 0){
            if(page == 1){
                list.clear();
            }
            list.addAll(bean.getData());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
            swipe.setRefreshing(false);
        }else{
            if(page == 1){
                list.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);

            }else{
                adapter.notifyDataSetChanged();
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFailed(String tips) {
        if(page == 1){
            list.clear();
        }else{
            page--;
            adapter.loadMoreFail();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the presenter receives the next page number.
        page ++;
        classReportPresenter.getClassReport(currentClass,page,ReportCardActivity.this);
    }
}
