/*
 * Searches one class's students by name for today's in/out handover and lists the matches.
 * initData takes classId and className from the intent and fixes theDate to today. A search tap
 * with non-empty text hides the keyboard, shows progress and calls the presenter. The presenter
 * answers through onSuccess, which tags each result with the class name and refills the list
 * shared with the adapter, or through onFailed.
 */
package com.alreto.school.teacherClient.ui.Bside.home.inoutSchool;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.InOutSchoolAdapter;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpInOut;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class InOutSchoolSearchActivity extends BaseUiActivity implements Init, IAPI.InOutSchool {
    private ImageView back, search;
    private RecyclerView recyclerView;
    private InOutSchoolAdapter adapter;
    private List<InOutSchoolBean> list = new ArrayList<>();
    private ImpInOut presenter;
    /**
     * The name query field, despite its name.
     */
    private EditText context;
    private String classId;
    private String theDate;
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_school_search);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTitle("家校交接搜索");
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        recyclerView = findViewById(R.id.recycle);
        context = findViewById(R.id.context);
    }

    @Override
    public void initData() {
        presenter = new ImpInOut(this);
        className = getIntent().getStringExtra("className");
        // The date is fixed when the screen opens, and every search in this session uses it.
        theDate = DateTimeUtil.getDateTime("yyyy-MM-dd");
        // The layout draws its own back and search controls, so the base toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        classId = getIntent().getStringExtra("classId");
        adapter = new InOutSchoolAdapter(list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
    }

    @Override
    public void initListener() {
        search.setOnClickListener(vv -> {
            // The check uses the raw text, so a query of only spaces passes and is sent.
            if (TextUtils.isEmpty(context.getText().toString())) {
                Toast.makeText(this, "请您输入学生姓名", Toast.LENGTH_SHORT).show();
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // peekDecorView can return null before the window has a decor view, so the
                // keyboard is hidden only when one exists.
                View v = getWindow().peekDecorView();
                if (null != v) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                showProgressDialog("查询中...");
                search();
            }

        });
        back.setOnClickListener(v -> {
            this.finish();
        });
    }

    private void search() {
        // The field is read again at call time, so the query is whatever text is present at the
        // tap.
        presenter.search(context.getText().toString(), 1, theDate, classId, this);
    }

    @Override
    public void onSuccess(List<InOutSchoolBean> tips) {
        dismissProgressDialog();
        // A null or empty reply keeps the previous matches on screen, so an earlier name's results
        // stay visible.
        if (tips != null && tips.size() > 0) {
            list.clear();
            for (int i = 0; i < tips.size(); i++) {
                InOutSchoolBean bean = tips.get(i);
                // Each result gets the className extra from the intent, which is null if the extra
                // was absent.
                bean.setClassName(className);
                list.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String tips, boolean isSizeEmpty) {
        dismissProgressDialog();
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
}
