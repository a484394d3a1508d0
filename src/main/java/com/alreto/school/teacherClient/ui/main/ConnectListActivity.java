/*
 * Shows the contact list with a letter side bar and lets the user pick contacts for a group text
 * message. onCreate wires the empty view, the group send button and the cancel text, then starts
 * the contact request and sets up the list, its pinned headers and the side bar. On a reply, each
 * contact gets the first letter of its real name as an index, the list is sorted and copied into
 * two lists, and an adapter is built over the shown list. The group send button toggles a
 * selection mode on the adapter. A second tap asks for confirmation and hands the selected numbers
 * to the system SMS app.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nanchen.wavesidebar.FirstLetterUtil;
import com.nanchen.wavesidebar.WaveSideBarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ConnectListAdapter;
import com.alreto.school.teacherClient.bean.ContactListBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ConnetLetterComparator;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.PinnedHeaderDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//通讯录
public class ConnectListActivity extends BaseUiActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private WaveSideBarView mWaveSideBarView;

    /**
     * Full sorted contact list; the side bar searches this one, and its order matches mShowModels
     * because both are filled from the same sorted data.
     */
    private List<ContactListBean.DataBean> mContactModels;
    /**
     * List handed to the adapter.
     */
    private List<ContactListBean.DataBean> mShowModels;
    private ConnectListAdapter mAdapter;
    private LinearLayout empty_view;
    private TextView mQunfa;
    /**
     * False means normal browsing; true means the adapter shows selection and the button reads
     * confirm send.
     */
    Boolean qunfa=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_list);
        initView();
        setTitle("通讯录");
        setCenterText("通讯录");
        initBackToolBar();
        mRightText.setText("取消");
        // The lists used in onNext are created in bindView, which runs after this call, so they
        // must exist before the response is delivered.
        getDate();
        bindView();
    }

    private void getDate() {
        //获取联系人列表
        showProgressDialog("正在加载");
        ServerApi.contactList(this)
                .subscribe(new BaseSubscriber<ContactListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(final ContactListBean data) {
                        dismissProgressDialog();
                        // A null or empty reply only shows the empty view and leaves mAdapter
                        // null, which the group send handler checks for.
                        if ( data.getData() == null||data.getData().size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                        } else {
                            List<ContactListBean.DataBean> mDatas = new ArrayList<>();
                            for (ContactListBean.DataBean bean : data.getData()) {
                                // The index letter is what both the sort and the side bar lookup
                                // compare.
                                bean.setIndex(FirstLetterUtil.getFirstLetter(bean.getRealname()));
                                mDatas.add(bean);
                            }
                            //排序
                            Collections.sort(mDatas, new ConnetLetterComparator());

                            mContactModels.addAll(mDatas);
                            mShowModels.addAll(mContactModels);

                            // The adapter is created only once data arrives, so there is nothing
                            // in the list before that.
                            mAdapter = new ConnectListAdapter(mShowModels, ConnectListActivity.this);
                            mRecyclerView.setAdapter(mAdapter);
                            empty_view.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void bindView() {
        mContactModels = new ArrayList<>();//联系人
        mShowModels = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Any item the adapter reports as view type 1 becomes a header that sticks to the top
        // while its section scrolls.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                //类型为1的条目都作为吸顶头部
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        mWaveSideBarView = (WaveSideBarView) findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // Linear search for the first contact whose index letter matches; since the list
                // is sorted, that is the start of the section. If no contact has that letter, the
                // list does not move.
                for (int i = 0; i < mContactModels.size(); i++) {
                    if (mContactModels.get(i).getIndex().equals(letter)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and drops the contact list; the shown list and adapter are left as they are.
        if (mContactModels != null) {
            mContactModels.clear();
            mContactModels = null;
        }
    }
    private void initView(){
        empty_view = findViewById(R.id.empty_view);
        mQunfa =findViewById(R.id.qunfa);
        mQunfa.setOnClickListener(this);
        //右标题
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves selection mode: reset the flag, turn off selection on the adapter
                // and set it again so every row is redrawn, then restore the button text.
                mRightText.setVisibility(View.GONE);
                qunfa=false;
                mAdapter.isSms(false);
                mRecyclerView.setAdapter(mAdapter);
                mQunfa.setText("群发");
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.qunfa:
                //列表未加载时无可群发的联系人
                if (mAdapter == null) {
                    break;
                }
                //群发
                if (!qunfa){
                    // First tap enters selection mode, setting the adapter again so rows redraw
                    // with selection controls, and shows the cancel text.
                    qunfa=true;
                    mAdapter.isSms(true);
                    mRecyclerView.setAdapter(mAdapter);
                    mRightText.setVisibility(View.VISIBLE);
                    mQunfa.setText("确认发送");
                }else {
                    // Second tap, while already in selection mode, goes to the confirmation
                    // dialog.
                    sendMsg();

                }

                break;

        }

    }

    private void sendMsg() {
        // The number list is read only when the user confirms, so it reflects the selection at
        // that moment.
        DialogUtil.showMyDialog(mContext, "提示", "确认群发吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectPhoneList = mAdapter.getSelectPhoneList();
                String phon="";
                // Numbers are joined with semicolons, for example 111 and 222 give "111;222"; with
                // none selected the string stays empty and the URI is just "smsto:".
                for (int i = 0; i < selectPhoneList.size(); i++) {
                    if (i==0){
                        //第一个
                        phon=selectPhoneList.get(i);

                    }else {
                        phon=phon+";"+selectPhoneList.get(i);
                    }
                }
                //群发
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phon));
                mContext.startActivity(intent);
                DialogUtil.dismiss();
            }
        });
    }
}
