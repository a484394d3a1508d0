/*
 * Lets the user pick one person from a list fetched for the logged-in user's organization, with an
 * alphabet side bar and text search, and returns the choice to the caller. getDate tags each
 * person with a first letter, sorts them, stores them in mContactModels and copies them into
 * mShowModels, which the adapter displays. Search rebuilds mShowModels from mContactModels. The
 * side bar scrolls to the first shown entry with the chosen letter. Tapping a row finishes the
 * screen with result code ResultOk and the person in the "people" extra.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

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
import com.alreto.school.teacherClient.adapter.PeopleAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.LetterComparator;
import com.alreto.school.teacherClient.utils.PinnedHeaderDecoration;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeopleListActivity extends BaseUiActivity {
    /**
     * Result code passed to setResult when a person is chosen; a caller compares against this
     * value.
     */
    public static int ResultOk = 10000;
    private WaveSideBarView mWaveSideBarView;

    private PeopleAdapter mAdapter;

    /**
     * Full fetched list that search filters from; onDestroy sets it to null.
     */
    private List<PeopleBean> mContactModels;

    /**
     * Visible subset. The adapter was built over this list object, so it is only cleared and
     * refilled, never replaced.
     */
    private List<PeopleBean> mShowModels;

    private RecyclerView mRecyclerView;

    private SearchEditText mSearchEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        bindView();
        initBackToolBar();
        getDate();
    }

    private void getDate() {
        // The organization id comes from the stored user; the role argument is passed as the fixed
        // string "3,5".
        ServerApi.queryUserByOrgAndRole(new SharedHelper(MyApplication.getInstance()).getUser().getOrgid(), "3,5", PeopleListActivity.this).subscribe(new BaseSubscriber<List<PeopleBean>>() {
            @Override
            public void onNext(List<PeopleBean> value) {
                List<PeopleBean> datas = new ArrayList<>();
                for (PeopleBean item : value) {
                    item.setIndex(FirstLetterUtil.getFirstLetter(item.getRealname()));  //获取字母的目的是为了排序
                    datas.add(item);
                }
                // Sorting happens before mShowModels is filled, so the display follows the
                // comparator's order, and the side bar's first-match scroll depends on that order.
                Collections.sort(datas, new LetterComparator()); //排序
                mContactModels.addAll(datas);
                mShowModels.addAll(mContactModels);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void bindView() {
        setCenterText("人员选择");
        //分别为原始的联系人集合  和  即将展示的联系人
        mContactModels = new ArrayList<>();
        mShowModels = new ArrayList<>();

        mAdapter = new PeopleAdapter(mShowModels);
        //联系人列表
        mRecyclerView = (RecyclerView) findViewById(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this)); //recyclerView设置
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Registers view type 1 with a creator that returns true for every adapter position.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);  //adapter设置

        //右侧滚动条
        mWaveSideBarView = (WaveSideBarView) findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan; the first entry whose index equals the letter is scrolled to offset
                // 0, the top of the list. If no entry matches, nothing happens.
                for (int i = 0; i < mShowModels.size(); i++) {
                    if (mShowModels.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });

        //Editext输入框--搜索功能
        mSearchEditText = (SearchEditText) findViewById(R.id.main_search);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the visible list from the full list on each edit. A person matches when
                // either the pinyin form or the raw name contains the typed text. Because every
                // string contains the empty string, clearing the box shows everyone again.
                mShowModels.clear();
                for (PeopleBean item : mContactModels) {
                    if (Trans2PinYinUtil.trans2PinYin(item.getRealname()).contains(s.toString()) || item.getRealname().contains(s.toString())) {
                        mShowModels.add(item);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new PeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PeopleBean bean, int pos) {
                //点击了特定某一项
                Intent intent = new Intent();
                intent.putExtra("people", bean);
                // The result is set before finish, so the caller receives the chosen person when
                // this screen closes.
                setResult(ResultOk, intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //  不再使用时，清空联系人集合，回收资源
        if (mContactModels != null) {
            // Only the full list is dropped; mShowModels, which the adapter still references, is
            // left as it is.
            mContactModels.clear();
            mContactModels = null;
        }
    }
}
