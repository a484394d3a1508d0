/*
 * Loads a list of types from the server into a two-column grid. When one is tapped, it posts the
 * choice as a sticky EventBus event and closes, so a subscriber that registers later still
 * receives it. initData creates the adapter over the shared dataBean list before getSafeFileTYpe
 * fills that list in place. A header text opens SchoolNearListActivity, and the static instance
 * lets SchoolNearSuccessActivity finish this screen.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SchoolNearTypeAdapter;
import com.alreto.school.teacherClient.bean.SafeAddTypeBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SchoolNearTypeActivity extends BaseUiActivity {


    private String comefrom;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.safeFile_list)
    TextView mSafeFileList;
    @BindView(R.id.recyclerView_safeaddtype)
    RecyclerView mRecyclerViewSafeaddtype;
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    List<SafeAddTypeBean.DataBean> dataBean = new ArrayList<>();
    private SchoolNearTypeAdapter adapter;
    /**
     * Set in initData and cleared in onDestroy only while it still refers to this activity.
     */
    public static SchoolNearTypeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safeaddtype);
        ButterKnife.bind(this);
        setmToolbarVisible(View.GONE);
        initData();

    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    protected void initData() {
        instance = this;
        mSafeFileList.setText("校园周边安全");
        comefrom = getIntent().getStringExtra("comefrom");
        adapter = new SchoolNearTypeAdapter(dataBean, getApplicationContext());
        mRecyclerViewSafeaddtype.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mRecyclerViewSafeaddtype.setAdapter(adapter);
        getSafeFileTYpe();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event has what 1 and carries the tapped item and its keyname; being sticky,
                // it remains available after this activity finishes.
                EventBus.getDefault().postSticky(new EventBus_Event(1,dataBean.get(position).getKeyname(),dataBean.get(position)));
                finish();
            }
        });
    }


    /**
     * Grid item taps go through the adapter listener instead; this method handles only back and
     * the header text.
     */
    @OnClick({R.id.back, R.id.safeFile_list, R.id.recyclerView_safeaddtype})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.safeFile_list:
                startActivity(new Intent(SchoolNearTypeActivity.this,SchoolNearListActivity.class));
                break;
        }
    }

    /**
     * Requests the type list with the token only; the progress dialog is dismissed in both onNext
     * and onError.
     */
    private void getSafeFileTYpe() {
        showProgressDialog("加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());
        ServerApi.schoolNearTypeList(map, this)
                .subscribe(new Observer<SafeAddTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.i("", d.toString());
                    }

                    @Override
                    public void onNext(SafeAddTypeBean safeAddTypeBean) {
                        dismissProgressDialog();
                            dataBean.clear();
                            if (safeAddTypeBean.isResult()){
                                if (safeAddTypeBean.getData()!=null&&safeAddTypeBean.getData().size()>0){
                                    for (int i = 0;i<safeAddTypeBean.getData().size();i++){
                                        // Every item is stamped with the response's base file URL
                                        // before it is added to the shared list.
                                        safeAddTypeBean.getData().get(i).setBaseUrl(safeAddTypeBean.getBASE_FILE_URL());
                                        dataBean.add(safeAddTypeBean.getData().get(i));
                                    }
                                }
                                // Runs only when the server reports success, including the case
                                // where it returned no items.
                                adapter.notifyDataSetChanged();
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.i("", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("", "");

                    }
                });
    }
}
