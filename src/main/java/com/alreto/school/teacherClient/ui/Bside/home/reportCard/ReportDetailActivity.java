/*
 * Shows one exam's results for a class as tabs: a total-points tab followed by one tab per
 * subject. The class and exam ids and display names come from intent extras set by
 * ReportCardActivity. initData requests the report, and onSuccess(ReportCardBean) builds parallel
 * title and fragment lists that feed ViewPageAdapter and the sliding tab bar. The send button
 * opens a confirmation dialog whose OK calls the presenter's sendMessage2Parent with the exam and
 * class ids, showing a loading indicator until onSuccessSend or onFailedSend.
 */
package com.alreto.school.teacherClient.ui.Bside.home.reportCard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ReportCardBean;
import com.alreto.school.teacherClient.bean.StudentReoportBean;
import com.alreto.school.teacherClient.fragment.reportcard.ReportSubFragment;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpClassReportDetail;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends BaseUiActivity implements Init, IAPI.ClassReportDeatil {

    private TextView tips;
    /**
     * Read from the intent in initView; any extra that is absent stays null.
     */
    private String className,itemName,classId,examId;
    private ViewPageAdapter myViewPageAdapter;
    /**
     * Parallel to fragmentLists: index 0 is the total tab, index i+1 is subject i of the report's
     * subject list.
     */
    private List<String> title = new ArrayList<String>();
    private ViewPager viewPager;
    private List<Fragment> fragmentLists = new ArrayList<Fragment>();
    private SlidingTabLayout tableLayout;
    private ImpClassReportDetail classReportDetailPresenter;
    private TextView classes;
    private TextView send;

    private ImageView back;
    private ImageView unsent;
    /**
     * Holds the send confirmation dialog built by showSendDialog, not the loading indicator; both
     * dialog buttons dismiss it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        setTitle("班级成绩单");

        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        classId = getIntent().getStringExtra("classId");
        examId = getIntent().getStringExtra("examId");
        itemName = getIntent().getStringExtra("itemName");
        className = getIntent().getStringExtra("className");
        classReportDetailPresenter = new ImpClassReportDetail(this);
        mToolbar.setVisibility(View.GONE);
        back = findViewById(R.id.back);
        send = findViewById(R.id.send);
        tableLayout = findViewById(R.id.tablayouts);
        tips = findViewById(R.id.tips);
        classes = findViewById(R.id.classes);
        unsent = findViewById(R.id.unsent);
        tips.setText(itemName);
        classes.setText(className);
        viewPager = findViewById(R.id.viewpager);

    }

    @Override
    public void initData() {
        classReportDetailPresenter.getClassReport(classId,examId,this);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(view -> {
            finish();
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK starts the send request first, then closes the confirmation dialog.
                showSendDialog(ReportDetailActivity.this,view1 -> {
                    sendMessage2Parent();
                    mProgressDialog.dismiss();
                });
            }
        });
    }

    /**
     * Builds a ProgressDialog used as a confirmation box: it cannot be closed by back or an
     * outside touch, only by its buttons, and its content is replaced with the inflated layout
     * after show(). A null listener leaves OK with no action.
     */
    public void showSendDialog(Activity activity, View.OnClickListener listener_ok) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_send_cj, null);
        Button btn_cancel = (Button) view.findViewById(R.id.cancel);
        Button btn_ok = (Button) view.findViewById(R.id.ok);
        if (listener_ok != null) {
            btn_ok.setOnClickListener(listener_ok);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog = new ProgressDialog(activity, R.style.Custom_Progress);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(view, params);
    }

    private void sendMessage2Parent() {
        // This loading indicator is separate from mProgressDialog and is closed in onSuccessSend
        // or onFailedSend.
        showProgressDialog("请求发送中...");
        classReportDetailPresenter.sendMessage2Parent(this,examId,classId);
    }

    @Override
    public void onFailed(String tips) {

    }

    @Override
    public void onSuccess(ReportCardBean bean) {
        // An isSend of 0 hides the unsent view; any other value shows it.
        if(bean.getIsSend() == 0){
            unsent.setVisibility(View.GONE);
        }else{
            unsent.setVisibility(View.VISIBLE);
        }
        List<ReportCardBean.SubListBean> list = bean.getSubList();
        // Titles and fragments are appended, not reset, so the tab set assumes a single onSuccess
        // per activity.
        title.add("全部");
        ArrayList<StudentReoportBean> studentReoportBeans = new ArrayList<>();
        for(int o = 0; o < bean.getData().size(); o++){
            StudentReoportBean data = new StudentReoportBean();
            ReportCardBean.DataBeanX dataBeanX = bean.getData().get(o);
            // Total tab rows take rank from gradeRanking and score from totalPoints, both turned
            // into strings, under the fixed project label.
            data.setRank(dataBeanX.getGradeRanking()+"");
            data.setStudentName(dataBeanX.getStudentName());
            data.setStudentId(dataBeanX.getStudentId());
            data.setStudentCode(dataBeanX.getStudentCode());
            data.setClassId(dataBeanX.getClassId());
            data.setExamId(dataBeanX.getExamId());
            data.setProject("总分");
            data.setScore(dataBeanX.getTotalPoints()+"");
            studentReoportBeans.add(data);
        }
        fragmentLists.add(ReportSubFragment.newInstance(studentReoportBeans));
        for(int i = 0; i < list.size(); i++){	//　循环科目列表
            title.add(list.get(i).getSublist());
        }
        // For each subject, every student's multiScore entries are scanned and kept where SUBJECT
        // equals the subject name exactly. A student with no match is absent from that tab, and
        // one with two matches appears twice. For example, 2 subjects and 30 students give 3 tabs,
        // with 30 rows on the total tab.
        for(int i = 0; i < list.size(); i++){	//　循环科目列表
            ArrayList<StudentReoportBean> list1 = new ArrayList<>();
            for(int j = 0; j < bean.getData().size(); j++){	//　循环学生列表
                List<ReportCardBean.DataBeanX.MultiScoreBean.DataBean> list2 = bean.getData().get(j).getMultiScore().getData();	//　学生科目列表
                for(int k = 0; k < list2.size(); k++){	//　循环学生科目列表
                    ReportCardBean.DataBeanX.MultiScoreBean.DataBean data = list2.get(k);
                    if(list.get(i).getSublist().equals(data.getSUBJECT())){
                        StudentReoportBean data1 = new StudentReoportBean();
                        data1.setStudentName(bean.getData().get(j).getStudentName());
                        data1.setStudentId(bean.getData().get(j).getStudentId());
                        data1.setClassId(bean.getData().get(j).getClassId());
                        data1.setStudentCode(bean.getData().get(j).getStudentCode());
                        data1.setExamId(bean.getData().get(j).getExamId());
                        data1.setProject(data.getSUBJECT());
                        data1.setRank(data.getRank());
                        data1.setScore(data.getScore());
                        list1.add(data1);
                    }
                }
            }
            fragmentLists.add(ReportSubFragment.newInstance(list1));
        }

        // The adapter must be set before setViewPager, which reads the pager's adapter to build
        // the tabs from getPageTitle.
        myViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(),title,fragmentLists);
        viewPager.setAdapter(myViewPageAdapter);
        tableLayout.setViewPager(viewPager);
        tableLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onSuccessSend(String tip) {
        // Closes the loading indicator from sendMessage2Parent and shows the presenter's message;
        // onFailedSend does the same.
        dismissProgressDialog();
        Toast.makeText(this,tip,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedSend(String tip) {
        dismissProgressDialog();
        Toast.makeText(this,tip,Toast.LENGTH_SHORT).show();
    }

    /**
     * Serves pages straight from the activity's lists by index: getCount follows the fragment
     * list, and each title comes from the same index in the title list.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public ViewPageAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }



}
