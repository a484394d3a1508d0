/*
 * Shows the students whose dismissal is postponed, lets the teacher pick a delay and a memo for
 * each one, and hands the edited list back to the caller. startActivityForResult packs the class
 * data and the student list into the intent, and initView reads them back and adds the header and
 * footer views. isByServer returns false, and loadDataNoServer fills the shared dataList from the
 * intent list. The adapter writes each edit straight into the student objects held in dataList.
 * Confirming the dialog puts a copy of dataList into the result intent and finishes with
 * RESULT_OK.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallStudentBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.dialog.ListSelectDialog;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseListActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.APPUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**推迟放学确认
 */

public class PostponeLeaveSchoolActivity extends BaseListActivity {
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * These two arrays run in parallel: the label at index i pairs with the minute count at the
     * same index. For example, "1小时10分钟" at index 6 pairs with 70. Both lookups and the picker
     * dialog depend on the arrays having the same length and order.
     */
    String[] selectMinuteTexts = {"10分钟","20分钟","30分钟","40分钟","50分钟","1小时","1小时10分钟","1小时20分钟","1小时30分钟","1小时40分钟","1小时50分钟","2小时"};
    Integer[] selectMinuteValues = {10,20,30,40,50,60,70,80,90,100,110,120};

    String classId;
    String className;
    int index;
    ArrayList<RollCallStudentBean> leaveSchoolList_Later;
    /**
     * The list goes in as an extra under the same key that onViewClicked uses to return it.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String classId, String className, int index, ArrayList<RollCallStudentBean> leaveSchoolList_Later){
        Intent intent = new Intent(activity ,PostponeLeaveSchoolActivity.class);
        intent.putExtra("titleName","推迟学生放学确认");
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("index", index);
        intent.putExtra("leaveSchoolList_Later", leaveSchoolList_Later);
        activity.startActivityForResult(intent ,requestCode);
    }

    @Override
    protected void initView() {
        super.initView();

        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        index = getIntent().getIntExtra("index", 0);
        leaveSchoolList_Later = getIntent().getParcelableArrayListExtra("leaveSchoolList_Later");
        //页面设置成背景白色
        mContentContainer.setBackgroundResource(R.color.white);
        //设置head、foot
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_postpone_leave_school ,null);
        mBannerContainer.addView(headView);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.foot_adnormal_student_handing ,null);
        mFootContainer.addView(footView);
        // Binding happens after the header and footer are added, so it can also reach views
        // inflated into them.
        ButterKnife.bind(this);

        submitBtn.setText("确认信息");
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList ){
        return new PostponeLeaveSchoolAdapter(mContext ,dataList);
    }

    @Override
    public boolean isByServer() {
        return false;
    }

    @Override
    public void loadDataNoServer(){
        super.loadDataNoServer();
        // Appends the students from the intent to dataList, the list that the adapter edits and
        // the submit step returns.
        dataList.addAll(leaveSchoolList_Later);
    }

    @Override
    public void onRecyclerViewItemClick(View view ,Object item ,int position){
    }

    @Override
    public Observable onPageSubscribe(){
        // index is sent as text, so 2 becomes "2".
        return ServerApi.listDelayLeaveSchoolStudents(this, classId, index + "");
    }

    @Override
    public BaseObserver onPageObserve(){
        return new DataListResultObserver();
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        DialogUtil.showConfirmDialog(mContext ,"确认提交放学吗？" ,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // The result holds a new ArrayList with the same student objects, including the
                // delay and memo values set in the rows.
                intent.putExtra("leaveSchoolList_Later", new ArrayList<>(dataList));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Linear search over the labels, returning the paired minutes, so "30分钟" gives 30. Any text
     * not in the list gives 0. text must not be null.
     */
    public int getMinuteValueByText(String text){
        for (int i = 0; i < selectMinuteTexts.length; i++) {
            if (text.equals(selectMinuteTexts[i])) {
                return selectMinuteValues[i];
            }
        }
        return 0;
    }

    /**
     * Reverse lookup. A value that is not listed, such as 15, gives "", so the delay field shows
     * empty.
     */
    public String getMinuteTextByValue(int value){
        for (int i = 0; i < selectMinuteValues.length; i++) {
            if (value == selectMinuteValues[i]) {
                return selectMinuteTexts[i];
            }
        }
        return "";
    }

    /**
     * A single picker dialog is created lazily and shared by all rows. Each tap on a row's delay
     * field replaces the dialog's listener, so the choice lands in the row that was tapped.
     */
    ListSelectDialog listSelectDialog;
    class PostponeLeaveSchoolAdapter extends BaseRecyclerAdapter<PostponeLeaveSchoolAdapter.ViewHolder>{
        public PostponeLeaveSchoolAdapter(Context context ,List<?> list){
            super(context ,list);
        }

        @Override
        protected void onBindViewHolderItem(ViewHolder viewHolder ,int position){
            RollCallStudentBean studentBean = (RollCallStudentBean) list.get(position);
            viewHolder.studentName.setText(studentBean.getStudentName());

            // Ditto copies from the row above, so it is hidden on row 0, which has no row above
            // it.
            if (position > 0) {
                viewHolder.btnDitto.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnDitto.setVisibility(View.GONE);
            }
            viewHolder.btnDitto.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Copies the previous student's delay and memo into this row's views and into
                    // its bean. For example, ditto on row 3 takes row 2's values. position is the
                    // one captured when the row was bound.
                    RollCallStudentBean studentBean = (RollCallStudentBean) list.get(position-1);
                    viewHolder.delayTime.setText(getMinuteTextByValue(studentBean.getDelay()));
                    ((RollCallStudentBean) dataList.get(position)).setDelay(studentBean.getDelay());
                    viewHolder.editMemo.setText(studentBean.getMemo());
                    ((RollCallStudentBean) dataList.get(position)).setMemo(studentBean.getMemo());
                }
            });

            // The stored minute count is shown as its label.
            viewHolder.delayTime.setText(getMinuteTextByValue(studentBean.getDelay()));
            viewHolder.delayTime.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (listSelectDialog == null) {
                        listSelectDialog = new ListSelectDialog(PostponeLeaveSchoolActivity.this, "时长选择", selectMinuteTexts);
                    }
                    listSelectDialog.setOnClickListener(new ListSelectDialog.OnClickListener(){
                        @Override
                        public void onClick(int which) {
                            // which indexes both arrays, so the shown label and the stored minutes
                            // stay in step.
                            viewHolder.delayTime.setText(selectMinuteTexts[which]);
                            ((RollCallStudentBean)dataList.get(position)).setDelay(selectMinuteValues[which]);
                        }
                    });
                    listSelectDialog.show();
                }
            });
            // Row views are recycled, so the watcher from an earlier binding must come off before
            // setText. Otherwise, loading this row's memo would fire the old watcher and write it
            // into another student's bean, and watchers would pile up.
            if (viewHolder.memoWatcher != null) {
                viewHolder.editMemo.removeTextChangedListener(viewHolder.memoWatcher);
            }
            viewHolder.editMemo.setText(studentBean.getMemo());
            viewHolder.memoWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text with emoji is not stored. The bean keeps its previous memo, even though
                    // the field still shows what was typed.
                    if (APPUtil.containsEmoji(s.toString())) {
                        Toast.makeText(mContext, "您所输入的内容中不能包含表情", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ((RollCallStudentBean) dataList.get(position)).setMemo(s.toString());
                }
            };
            viewHolder.editMemo.addTextChangedListener(viewHolder.memoWatcher);
        }

        @Override
        protected ViewHolder onCreateViewHolderItem(ViewGroup viewGroup ,int viewType){
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it. RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_postpone_leave_school ,viewGroup ,false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.studentName)
            TextView studentName;

            @BindView(R.id.delay_time)
            EditText delayTime;

            @BindView(R.id.edit_memo)
            EditText editMemo;

            @BindView(R.id.btn_ditto)
            Button btnDitto;

            /**
             * Holds the watcher currently attached to editMemo, so the next bind can remove it.
             */
            TextWatcher memoWatcher;

            public ViewHolder(View view){
                super(view);
                // Fills the four annotated fields from the row view through the generated binding
                // class.
                ButterKnife.bind(this ,view);
            }
        }
    }
}
