/*
 * Shows a list of handling methods fetched from the server and returns the one the user taps to
 * the calling screen. `onCreate` builds the adapter over the shared `list` before `getDate` starts
 * the request, so `onNext` can refresh it. A tap puts the chosen item in the result intent under
 * `"date"` and closes the screen.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.CLFSAdapter;
import com.alreto.school.teacherClient.bean.CLFSBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CLFSActivity extends BaseUiActivity {

    private ListView mPepeolist;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned, or the adapter would stop seeing updates.
     */
    private List<CLFSBean.DataBean> list = new ArrayList<>();
    private CLFSAdapter clfsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clfs);
        initView();
        setCenterText("处理方式");
        initBackToolBar();
        getDate();
    }

    private void getDate() {
        ServerApi.getDealWay(CLFSActivity.this).subscribe(new BaseSubscriber<CLFSBean>() {
            @Override
            public void onNext(CLFSBean value) {
                // Clearing first stops repeated loads from appending duplicates.
                list.clear();
                list.addAll(value.getData());
                clfsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        clfsAdapter = new CLFSAdapter(mContext, list);
        mPepeolist = findViewById(R.id.pepeolist);
        mPepeolist.setAdapter(clfsAdapter);
        mPepeolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The selected bean is cast to `Serializable` so it can travel as an intent extra,
                // and `setResult` uses `PeopleListActivity`'s result code.
                intent.putExtra("date", (Serializable) list.get(position));
                setResult(PeopleListActivity.ResultOk, intent);
                finish();
            }
        });
    }
}
