/*
 * Loads the students for the keyId given to newInstance and shows them in an alphabetic list with
 * pinned headers and a letter side bar. getDate turns each StudentBean into a
 * ContactListBean.DataBean indexed by its name's first letter, then sorts the list. It appends the
 * result to mContactModels and copies it into mShowModels, which is the list handed to the
 * adapter. The header text toggles a select-all mode that fills or clears the shared student
 * selection lists in MyApplication. onCreateView must call bindView, then initView, then getDate:
 * the adapter and keyId have to exist before the request is made.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.nanchen.wavesidebar.FirstLetterUtil;
import com.nanchen.wavesidebar.WaveSideBarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.StudentBean;
import com.alreto.school.teacherClient.adapter.StudentListAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.ContactListBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.utils.ConnetLetterComparator;
import com.alreto.school.teacherClient.utils.PinnedHeaderDecoration;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentListFragment extends Fragment {

    //所有联系人模块存储
    private List<ContactListBean.DataBean> mContactModels = new ArrayList<>();
    //展示的联系人
    private List<ContactListBean.DataBean> mShowModels = new ArrayList<>();
    // WaveSideBarView 右侧字母提示
    private WaveSideBarView mWaveSideBarView;
    private RecyclerView mRecyclerView;
    private StudentListAdapter mAdapter;
    // 右上角的选择
    private TextView mRightText;
    private String keyId;
    /**
     * True while select-all mode is on; the header click flips it and keeps the header text and
     * the shared selection lists in step with it.
     */
    Boolean qunfa = false;

    /**
     * The id is passed through the arguments Bundle rather than a constructor; initView reads it
     * back under the same "keyId" key.
     */
    public static StudentListFragment newInstance(String keyId) {
        Bundle bundle = new Bundle();
        bundle.putString("keyId", keyId);
        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_student_b_list, container, false);
        ButterKnife.bind(this, view);
        bindView(view);
        initView();
        getDate();
        return view;
    }

    private void getDate() {
        // Results arrive in onNext; an empty or null data list only shows a toast, and the current
        // rows stay as they are.
        ServerApi.getStudentLists2(keyId, getActivity()).subscribe(new BaseSubscriber<DataListResult<StudentBean>>() {
            @Override
            public void onNext(DataListResult<StudentBean> studentBeanDataListResult) {
                if (studentBeanDataListResult.data == null || studentBeanDataListResult.data.size() == 0) {
                    ToastHelper.showLongToast(getActivity(), "暂无数据");
                } else {
                    List<StudentBean> MainList = null;
                    MainList = studentBeanDataListResult.data;
                    ArrayList<ContactListBean.DataBean> list = new ArrayList<>();

                    for (int i = 0; i < MainList.size(); i++) {
                        StudentBean bean = MainList.get(i);
                        ContactListBean.DataBean dataBean = new ContactListBean.DataBean();
                        dataBean.setRealname(bean.getStudentName());
                        dataBean.setUuid(bean.getUuid());
                        dataBean.setIsbind(bean.getIsbind());
                        // Each record's side-bar index is the first letter of its real name;
                        // onSelectIndexItem matches on this value.
                        dataBean.setIndex(FirstLetterUtil.getFirstLetter(dataBean.getRealname()));

                        list.add(dataBean);
                    }
                    //对list进行排序
                    Collections.sort(list, new ConnetLetterComparator());
                    // onDestroyView sets mContactModels to null, so a response that arrives after
                    // the view is gone skips the update.
                    if (mContactModels != null) {
                        mContactModels.addAll(list);
                        // Copying after addAll keeps mShowModels in the same order as
                        // mContactModels. Positions found in one list are therefore valid adapter
                        // positions.
                        mShowModels.addAll(mContactModels);
                        mAdapter.updateFlase();
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }


    private void bindView(View v) {
        mRightText = v.findViewById(R.id.all_tv);
        mRecyclerView = v.findViewById(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // View type 1 is registered as pinned, and the creator returns true for every row of that
        // type, so all type-1 rows can stick to the top while scrolling.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new StudentListAdapter(mShowModels, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // 绑定滑动事件
        mWaveSideBarView = v.findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // This is a linear scan for the first contact with the touched letter. Example: if
                // rows 0–1 have index "A" and row 2 has "B", touching "B" scrolls so that row 2
                // sits at offset 0 at the top. A letter with no contacts does nothing.
                for (int position = 0; position < mContactModels.size(); position++) {
                    if (mContactModels.get(position).getIndex().equals(index)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        return;
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears and drops the contact list here, which is why getDate's callback checks it for
        // null.
        if (mContactModels != null) {
            mContactModels.clear();
            mContactModels = null;
        }
    }

    private void initView() {
        keyId = getArguments().getString("keyId");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qunfa) {
                    // Leaving select-all mode switches the adapter out of its sms mode and empties
                    // both shared selection lists.
                    mRightText.setText("全选");
                    qunfa = false;
                    mAdapter.isSms(false);
                    // Setting the same adapter again makes the RecyclerView rebind every row, so
                    // the adapter's new isSms state shows at once.
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    MyApplication.studentSelectedMap.clear();
                    MyApplication.studentSelectedNameMap.clear();
                } else {
                    mRightText.setText("取消");
                    qunfa = true;
                    mAdapter.isSms(true);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Entering select-all mode adds every shown student's uuid and name, at
                    // matching positions in the two shared lists. The lists are not cleared first,
                    // so they keep any earlier entries.
                    for (int i = 0; i < mShowModels.size(); i++) {
                        MyApplication.studentSelectedMap.add(mShowModels.get(i).getUuid());
                        MyApplication.studentSelectedNameMap.add(mShowModels.get(i).getRealname());
                    }
                }

            }
        });


    }


}
