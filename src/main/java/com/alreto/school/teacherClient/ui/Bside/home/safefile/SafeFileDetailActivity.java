/*
 * Shows one record handed over in the Intent extra "safeListData" as a serialized
 * SafeFileList.DataBean. onCreate inflates the layout, binds the views and then calls initData.
 * initData first sends a read-mark request for the record's ids, then fills the title, student
 * heading, date and content text. Image paths are split on commas, prefixed with the record's base
 * URL and shown in a four-column grid; the grid is hidden when there are none. The back view
 * closes the screen.
 */
package com.alreto.school.teacherClient.ui.Bside.home.safefile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ClassSpacePicAdapter;
import com.alreto.school.teacherClient.adapter.SafeFileTeacherAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.SafeFileList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.views.RecyclerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 体质档案详情
 */
public class SafeFileDetailActivity extends BaseUiActivity {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.creat_time)
    TextView creat_time;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.recycles)
    RecyclerView recyclerView_img;
    @BindView(R.id.recycles_name)
    RecyclerView recycles_name;
    @BindView(R.id.titleMain)
    TextView titleMain;

    private SafeFileTeacherAdapter safeAdapter;
    /**
     * Holds the full image URLs built in initData; this same list instance is handed to the grid
     * adapter.
     */
    private ArrayList<String> picsList = new ArrayList<>();
    private ArrayList<SafeFileList.DataBean.RepListBean> TeacheDdata = new ArrayList<>();
    private ClassSpacePicAdapter adapter;
    SafeFileList.DataBean spaceInfo;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safefile_detail_activity);
        ButterKnife.bind(this);
        // The base class toolbar is hidden because this layout has its own back view and title
        // views.
        mToolbar.setVisibility(View.GONE);
        // Must run after ButterKnife.bind, because initData writes into the bound views.
        initData();
    }

    protected void initData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SafeFileTypeListActivity fills this extra and sets the base URL on the bean before
        // starting this screen.
        spaceInfo = (SafeFileList.DataBean) getIntent().getSerializableExtra("safeListData");
        isRead(spaceInfo.getIds()+"");
        mTitle.setText(spaceInfo.getTitle());
        if (spaceInfo!=null&&spaceInfo.getStudentName()!=null){
            // The heading is the student name followed by a fixed suffix; it keeps its layout text
            // when the name is null.
            titleMain.setText(spaceInfo.getStudentName()+"的体质档案");
        }

        String time = spaceInfo.getUpTime();
        // A timestamp longer than ten characters is cut at its first space, so a "yyyy-MM-dd
        // HH:mm:ss" value shows only its "yyyy-MM-dd" part; shorter values are shown unchanged.
        if (spaceInfo.getUpTime().length() > 10) time = spaceInfo.getUpTime().split(" ")[0];
        creat_time.setText(time);
        mContentTv.setText(spaceInfo.getUpContext());
        if (spaceInfo.getImgUrl() != null && spaceInfo.getImgUrl().length() > 0) {
            String str = spaceInfo.getImgUrl();
            String[] urls = str.split(",");
            // Each entry becomes baseUrl + "/" + path, so base B with "a.jpg,b.jpg" gives
            // "B/a.jpg" and "B/b.jpg".
            for (int i = 0; i < urls.length; i++) {
                picsList.add(spaceInfo.getBaseUrl() + "/" + urls[i]);
            }
            adapter = new ClassSpacePicAdapter(picsList, this);
            recyclerView_img.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView_img.addItemDecoration(new RecyclerItemDecoration(2, 2));
            recyclerView_img.setAdapter(adapter);
        } else {
            recyclerView_img.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * 标记已读
     */
    private void isRead(String Ids) {
        // Sends the login token and the record ids; every callback is empty, so neither the
        // response nor an error changes this screen.
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("ids", Ids);
        ServerApi.getIsRead(params, this).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean dataBean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
