/*
 * Shows a searchable list of schools indexed by first letter, loaded for the unitId in the
 * launching Intent, and returns the tapped school to the caller. Two lists share the data.
 * mContactModels holds every loaded school after sorting, and mShowModels, the list the adapter
 * draws, holds the schools matching the search text. getDate fills both lists once; the search
 * watcher rebuilds mShowModels from mContactModels on each edit, and the side bar scrolls to the
 * first shown row for the chosen letter. bindView must run before getDate, because the lists and
 * the adapter are created there.
 */
package com.alreto.school.teacherClient.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nanchen.wavesidebar.FirstLetterUtil;
import com.nanchen.wavesidebar.SearchEditText;
import com.nanchen.wavesidebar.Trans2PinYinUtil;
import com.nanchen.wavesidebar.WaveSideBarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SchoollistAdapter;
import com.alreto.school.teacherClient.bean.SchoolList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.PinnedHeaderDecoration;
import com.alreto.school.teacherClient.utils.SchoolComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolListActivity extends BaseUiActivity {

    public static String PEPOL = "people";
    //设置返回码
    public static int ResultOk = 10000;
    //学校model类集合
    private List<SchoolList.UserApplyListBean> mContactModels;
    /**
     * The adapter was built on this very list object, so the list is cleared and refilled in place
     * rather than reassigned.
     */
    private List<SchoolList.UserApplyListBean> mShowModels;
    private SchoollistAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private WaveSideBarView mWaveSideBarView;
    private SearchEditText mSearchEditText;

    /**
     * Read from the Intent in bindView. It is null if the caller passed no unitId, and it is
     * passed as is to getUnitList.
     */
    private String unitId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        bindView();
        initBackToolBar();
        // getDate comes last because its callback writes into the lists and the adapter that
        // bindView creates.
        getDate();
    }

    private void getDate() {
        showProgressDialog("正在加载...");
        ServerApi.getUnitList(unitId,this).subscribe(new BaseSubscriber<SchoolList>() {
            @Override
            public void onNext(SchoolList value) {
                dismissProgressDialog();
                List<SchoolList.UserApplyListBean> userApplyList = new ArrayList<SchoolList.UserApplyListBean>();
                // Each school gets its index letter from its unit name before sorting. The side
                // bar later matches on this index.
                for (SchoolList.UserApplyListBean test : value.getUserApplyList()) {
                    //获取首字母并通过setIndex赋值
                    test.setIndex(FirstLetterUtil.getFirstLetter(test.getUnitName()));
                    userApplyList.add(test);
                }
                //排序
                Collections.sort(userApplyList, new SchoolComparator());
                // Loaded schools are added to the full list, and the whole full list is copied
                // into the shown list, so every school appears until a search is typed.
                mContactModels.addAll(userApplyList);
                mShowModels.addAll(mContactModels);
                //提示adapter更新数据
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }


    private void bindView() {
        unitId=getIntent().getStringExtra("unitId");
        setCenterText("学校选择");
        mContactModels = new ArrayList<>();
        mShowModels = new ArrayList<>();
        mAdapter = new SchoollistAdapter(mShowModels);
        mRecyclerView = (RecyclerView) findViewById(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        //设置自己定义的Decoration.在这里处理头部信息
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);

        //设置索引
        mWaveSideBarView = (WaveSideBarView) findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Positions come from the shown list, so they match the rows on screen.
                for (int i = 0; i < mShowModels.size(); i++) {
                    //滚动到该字母开头的第一项
                    if (mShowModels.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        // Only the first match is used. A letter with no shown school leaves the
                        // scroll position unchanged.
                        return;
                    }
                }
            }
        });

        //搜索框的初始化设置
        mSearchEditText = (SearchEditText) findViewById(R.id.main_search);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts again from the full list, so deleting characters widens
                // the result. Clearing the box shows every school, because contains is true for an
                // empty string.
                mShowModels.clear();
                for (SchoolList.UserApplyListBean item : mContactModels) {
                    //匹配拼音和汉字
                    if (Trans2PinYinUtil.trans2PinYin(item.getUnitName()).contains(s.toString())
                            || item.getUnitName().contains(s.toString())) {
                        mShowModels.add(item);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        //在这里处理点击事件
        mAdapter.setOnItemClickListener(new SchoollistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SchoolList.UserApplyListBean people, int position) {
                Intent intent = new Intent();
                //将点击的学校信息带回
                intent.putExtra("school",people);
                // The caller receives result code 100, with the chosen school stored under the key
                // "school".
                setResult(100,intent);
                finish();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the full list is released here. mShowModels and the adapter are left as they are.
        if(mContactModels!=null){
            mContactModels.clear();
            mContactModels=null;
        }
    }

}
