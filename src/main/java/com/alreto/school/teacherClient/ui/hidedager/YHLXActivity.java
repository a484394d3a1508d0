/*
 * Lists hazard type names taken from the "list" extra and returns the tapped row's index to the
 * caller. The names are copied into stringList at the same indices as parentRiskList, so the
 * returned position also indexes the caller's own list.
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

public class YHLXActivity extends BaseUiActivity {
    
    /**
     * Result extra key; its value is an int row index, not the chosen object.
     */
    public static String RISKTYPEPOSITON = "risktype";
    private ListView mMlist;
    private ArrayList<RiskList.DataListBean> parentRiskList = new ArrayList<>();
    private ArrayList<String> stringList = new ArrayList<>();
    private NameAdapter nameAdapter;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhlx);
        setCenterText("录入隐患");
        setTitle("录入隐患");
        initBackToolBar();
        // The "list" extra must be present; the loop below reads its size without a null check.
        parentRiskList = (ArrayList<RiskList.DataListBean>) getIntent().getSerializableExtra("list");
        
        for (int i = 0; i < parentRiskList.size(); i++) {
            stringList.add(parentRiskList.get(i).getText());
        }
        
        initView();
    }
    
    private void initView() {
        mMlist = (ListView) findViewById(R.id.mlist);
        nameAdapter = new NameAdapter(mContext, stringList);
        mMlist.setAdapter(nameAdapter);
        mMlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                // Returns only the position, so the caller has to map it back onto the list it
                // passed in.
                it.putExtra(RISKTYPEPOSITON, position);
                setResult(PeopleListActivity.ResultOk, it);
                finish();
            }
        });
    }
}
