/*
 * Shows the text of each child risk item passed in the "list" extra as a tappable list. A tap
 * returns the tapped position under YHLXActivity.RISKTYPEPOSITON with result code
 * PeopleListActivity.ResultOk, then closes the screen.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NameAdapter;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;

import java.util.ArrayList;
import java.util.List;

public class ChildRiskActivity extends BaseUiActivity {

    private ListView mMlist;
    private NameAdapter nameAdapter;


    List<RiskList.DataListBean.ChildBean> childRiskList= new ArrayList<RiskList.DataListBean.ChildBean>();
    /**
     * Labels kept in the same order as childRiskList, so a tapped position points at the same
     * entry in both lists.
     */
    private ArrayList<String> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_risk);
        // The caller must supply this extra, because the loop below calls size() on it; it
        // replaces the empty list created at the field.
        childRiskList = (ArrayList<RiskList.DataListBean.ChildBean>)getIntent().getSerializableExtra("list");
        for (int i=0;i<childRiskList.size();i++){
            stringList.add(childRiskList.get(i).getText());
        }

        setCenterText("二级筛选");
        initBackToolBar();
        initView();
    }

    private void initView() {
        mMlist = (ListView) findViewById(R.id.mlist);
        nameAdapter = new NameAdapter(mContext,stringList);
        mMlist.setAdapter(nameAdapter);
        mMlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only the index goes back, not the item itself; position 2 is the third label
                // shown.
                intent.putExtra(YHLXActivity.RISKTYPEPOSITON,position);
                setResult(PeopleListActivity.ResultOk,intent);
                finish();
            }
        });

    }
}
