/*
 * Lists one class's exception records for the date returned by DateTimeUtil.getDate(), with
 * pull-to-refresh. initData and refreshData both call checkErrorInfos, which subscribes to
 * ServerApi.checkErrorInfos and refills the tips list that the adapter shows. Every outcome,
 * success or error, stops the refresh spinner. The adapter receives this activity as its
 * onDataChangeListener, whose refreshData reloads the same query.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ampmCheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.CheckDetailErrorAdapter;
import com.alreto.school.teacherClient.bean.CheckErrorBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailErrorActivity extends BaseUiActivity implements Init,CheckDetailErrorAdapter.onDataChangeListener{
    private ImageView back;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set from the "classId" extra in initView, before initData issues the first query with it.
     */
    private String currentClass="";

    /**
     * The single list held by the adapter; it is always cleared and refilled in place.
     */
    private List<CheckErrorBean.DataBean> tips=new ArrayList<>();
    private CheckDetailErrorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_detail_error);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        mToolbar.setVisibility(View.GONE);

        back=findViewById(R.id.back);
        swipeRefreshLayout=findViewById(R.id.swipe);
        recyclerView=findViewById(R.id.recycle);

        currentClass = getIntent().getStringExtra("classId");
    }

    @Override
    public void initData() {
        adapter=new CheckDetailErrorAdapter(tips,this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        adapter.notifyDataSetChanged();
        checkErrorInfos(this,currentClass,DateTimeUtil.getDate());
    }

    @Override
    public void initListener() {
        back.setOnClickListener(l->{
            finish();
        });
        // Pull-to-refresh runs the same reload as the adapter's data-change callback.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets result code 100 as the activity is destroyed.
        setResult(100);
    }

    @Override
    public void refreshData() {
        checkErrorInfos(this,currentClass,DateTimeUtil.getDate());
    }

    public void checkErrorInfos(Activity activity, String classId, String createTime){
        ServerApi.checkErrorInfos(activity,classId,createTime).subscribe( new Observer<CheckErrorBean>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(CheckErrorBean mall) {
                // The list is replaced only when the response is non-null, result is true and data
                // is non-empty; a null response, a false result or empty data all clear the list
                // instead, since both inner branches do the same.
                if (mall!=null&&mall.isResult()&&mall.getData().size()>0){
                    tips.clear();
                    tips.addAll(mall.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    if(mall!=null&&!mall.isResult()){
                        tips.clear();
                        adapter.notifyDataSetChanged();
                    }else {
                        tips.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                tips.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
