/*
 * Shows the grid task list and reloads it on request. onCreate builds a ListView over an in-memory
 * ArrayList that TaskGridAdapter is constructed with, then calls getDate. getDate fetches tasks
 * from ServerApi.taskGridlist and refills that same list before notifying the adapter. The
 * activity is registered with the default EventBus from onCreate until onDestroy, so a
 * REFRESH_GRIDTASK event posted meanwhile reloads the list on the main thread. An empty-state view
 * is shown when the request errors or returns no usable items.
 */
package com.alreto.school.teacherClient.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.TaskGridAdapter;
import com.alreto.school.teacherClient.bean.TaskGrid;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridTaskActivity extends BaseUiActivity {
    /**
     * getDate refills this same list instance and then calls notifyDataSetChanged on the adapter
     * built over it.
     */
    private ArrayList<TaskGrid.DataBean> arrayList;
    private ListView grid_task_list;
    private TaskGridAdapter adapter;
    private LinearLayout empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_grid);
        // Only events posted after this registration reach onRefresh; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initBackToolBar();
        setTitle("网格任务");
        setCenterText("网格任务");
        arrayList = new ArrayList<>();
        empty=findViewById(R.id.empty);
        grid_task_list = (ListView) findViewById(R.id.grid_task_list);
        adapter = new TaskGridAdapter(this,arrayList,1);
        grid_task_list.setAdapter(adapter);
        getDate();
    }


    private void getDate() {
        showProgressDialog("正在加载...");
        ServerApi.taskGridlist(this).subscribe(new BaseSubscriber<TaskGrid>() {
            @Override
            public void onNext(TaskGrid info) {
                dismissProgressDialog();
                // The rows are replaced only when the response is non-null, flagged as a result
                // and holds at least one item; otherwise the old rows are kept and the empty view
                // is made visible.
                if (info != null&&info.isResult()&&info.getData()!=null&&info.getData().size()>0) {
                    if(info.getData()!=null){
                        // Clearing before refilling makes a repeated load, such as one triggered
                        // by onRefresh, replace the rows rather than append to them.
                        arrayList.clear();
                        for(TaskGrid.DataBean dataBean:info.getData()){
                            arrayList.add(dataBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);
                } else {
                   empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                super.onError(e);
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Delivered on the main thread because getDate shows a dialog and touches views; events with
     * any other what code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        if (event.getWhat() == EventBus_Event.REFRESH_GRIDTASK) {
            getDate();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
