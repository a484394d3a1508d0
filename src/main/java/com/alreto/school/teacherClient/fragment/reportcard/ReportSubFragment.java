/*
 * Shows a list of student report entries handed in through the fragment's arguments and opens a
 * report web page for the tapped entry. newInstance stores the list in the arguments bundle under
 * "data". onCreateView calls initView, which calls initData to read that list, attach
 * ReportCardItemAdapter and register the click handler. initListener is called from initView as
 * well but registers nothing.
 */
package com.alreto.school.teacherClient.fragment.reportcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.InitFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ReportCardItemAdapter;
import com.alreto.school.teacherClient.bean.StudentReoportBean;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportSubFragment extends Fragment implements InitFragment {
    private Activity mContext;
    private RecyclerView recyclerView;
    private List<StudentReoportBean> list = new ArrayList<>();
    private ReportCardItemAdapter adapter;

    /**
     * Create the fragment through this factory: initData reads the "data" entry from
     * getArguments(), which a bare constructor would not set.
     */
    public static ReportSubFragment newInstance(ArrayList<StudentReoportBean> data) {
        ReportSubFragment reportSubFragment = new ReportSubFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        reportSubFragment.setArguments(bundle);
        return reportSubFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_report_sub, container, false);
        initView(view);

        return view;
    }

    @Override
    public void initView(View v) {
        recyclerView = v.findViewById(R.id.recycle);
        initData();
        initListener();
    }

    @Override
    public void initData() {
        // This local list feeds the adapter and is captured by the click handler, so position
        // indexes into the same rows the user sees.
        ArrayList<StudentReoportBean> data = getArguments().getParcelableArrayList("data");
        adapter = new ReportCardItemAdapter(mContext,data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The URL is the account's base from getSthInfo plus /bweb/report.html, with the
                // row's student, class and exam ids and the current token as query values.
                intent.putExtra("url",new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount())+ "/bweb/report.html?studentUuid="+data.get(position).getStudentId()+"&classId="+data.get(position).getClassId()+
                        "&examId="+data.get(position).getExamId()+"&token="+new SharedHelper(getActivity()).getToken());
                intent.putExtra("title", "成绩单");
                // The "top" extra is sent as "none", as other screens in this app do when opening
                // WebViewActivity.
                intent.putExtra("top","none");
                startActivity(intent);
            }
        });


    }

    @Override
    public void initListener() {

    }
}
