/*
 * Shows the in-school and out-of-school pages for one class, which the user picks from a spinner.
 * The class list comes from the ImpClassList presenter, and the first saved position under
 * "currentClassPosition" is restored. Each selection posts two EventBus refresh events carrying
 * the class uuid. Count events are received back through onRefresh and shown as bracketed numbers
 * in the two custom tabs. initView must run before initData, because it finds the ViewPager and
 * TabLayout that initData wires up and registers this activity with EventBus. onDestroy
 * unregisters it.
 */
package com.alreto.school.teacherClient.ui.Bside.home.inoutSchool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.fragment.inoutSchool.InSchoolFragment;
import com.alreto.school.teacherClient.fragment.inoutSchool.OutSchoolFragment;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InOutSchoolActivity extends BaseUiActivity implements IAPI.ClassList {

    private ImageView back;
    private ImageView search;
    private Spinner titleClass;
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private ImpClassList presenter;
    private List<String> classListName = new ArrayList<>();
    private TabLayout tableLayout;
    private List<String> title = new ArrayList<>();//tab title
    private List<Fragment> fragmentLists = new ArrayList<>();//所有fragment
    private ViewPageAdapter myViewPageAdapter;
    private ViewPager viewPager;
    private ProgressDialog dialog;
    private FrameLayout tablayout_height;
    private TextView number1,number2,title1,title2;
    private View v1,v2;
    private TabLayout.Tab inSchool,outSchool;
    private String currentClass="";
    private String currentClassName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_school);
        mToolbar.setVisibility(View.GONE);
        setTitle("家校交接");
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        back = ( ImageView)  findViewById(R.id.back);
        search = ( ImageView)  findViewById(R.id.search);
        titleClass = ( Spinner)  findViewById(R.id.title);
        tableLayout = ( TabLayout)  findViewById(R.id.tablayout);
        viewPager = ( ViewPager)  findViewById(R.id.viewpager);
        tablayout_height = ( FrameLayout)  findViewById(R.id.tablayout_height);
        // Registered here so that count events posted once a class is selected are delivered to
        // onRefresh.
        EventBus.getDefault().register(this);
    }

    public void initData() {
        dialog=new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        // Not cancelable. onFailer, an empty class list or an EventBus event delivered to onRefresh dismisses it.
        dialog.show();
        // This activity is the presenter's callback, receiving onSuccess or onFailer.
        presenter = new ImpClassList(this);
        title.addAll(initTitles());
        fragmentLists.addAll(initFragments());
        // The adapter holds the same title and fragment lists, so their order decides the tab
        // order.
        myViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), title,
                fragmentLists);
        viewPager.setAdapter(myViewPageAdapter);
        //使TabLayout和ViewPager建立关系
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabsFromPagerAdapter(myViewPageAdapter);
        //设置背景色
        tableLayout.setBackgroundColor(Color.WHITE);
        //设置缓存的界面数
        viewPager.setOffscreenPageLimit(title.size());
        tableLayout.setSelectedTabIndicatorColor(Color.parseColor("#00CBB4"));
        tableLayout.setSelectedTabIndicatorWidth(164);
        tableLayout.setSelectedTabIndicatorHeight(10);
        tableLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00C8B4"));
        //获取班级信息
        getClassInfo();

        // Tabs 0 and 1 exist only because initTitles returns two entries. The custom view replaces
        // the tab's own text, so the label is set again on title1 and title2.
        inSchool= tableLayout.getTabAt(0).setCustomView(R.layout.tablayout_with_tip);
        v1=inSchool.getCustomView();
        number1=v1.findViewById(R.id.number);
        title1=v1.findViewById(R.id.title);
        title1.setText("已在校");

        outSchool=tableLayout.getTabAt(1).setCustomView(R.layout.tablayout_with_tip);
        v2=outSchool.getCustomView();
        number2=v2.findViewById(R.id.number);
        title2=v2.findViewById(R.id.title);
        title2.setText("未在校");
    }

    protected void initListener() {
        back.setOnClickListener(v->{
            finish();
        });
        titleClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map directly to classList because the spinner adapter is built
                // from classList in the same order.
                currentClass=classList.get(position).getUuid();
                currentClassName=classList.get(position).getClassName();
                getRefreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Until a class is selected, both extras are empty strings.
        search.setOnClickListener(v->{
            Intent intent=new Intent(this,InOutSchoolSearchActivity.class);
            intent.putExtra("classId",currentClass);
            intent.putExtra("className",currentClassName);
            startActivity(intent);
        });
    }

    private void getClassInfo() {
        presenter.getClassList(this);
    }

    /**
     * The order must match initTitles and the tab indices 0 and 1 used in initData.
     */
    protected List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(InSchoolFragment.newInstance("进校"));
        list.add(OutSchoolFragment.newInstance("出校"));
        return list;
    }

    protected List<String> initTitles() {
        List<String> list = new ArrayList<>();
        list.add("已在校");
        list.add("未在校");
        return list;
    }

    @Override
    public void onSuccess(ClassListInfo bean) {
        // Spinner labels use each class's nick name, while currentClassName stores its class name.
        if (bean!=null&&bean.getClassList()!=null&&bean.getClassList().size()>0){
            classList.clear();
            classList.addAll(bean.getClassList());
            for (int i=0;i<classList.size();i++){
                classListName.add(classList.get(i).getNickName());
            }
            String [] value=classListName.toArray(new String[classListName.size()]);
            ArrayAdapter<String> GradeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, value);
            titleClass.setAdapter(GradeAdapter);
            // The saved position is used only when it is in range; otherwise the spinner keeps its
            // default. The spinner reports its selection through onItemSelected, which stores the
            // class and posts the refresh events.
            int position=sharedHelper.getInt("currentClassPosition",0);
            if ( classList.size() > position) {
                titleClass.setSelection(position);
            }
        } else {
            // With no classes, no refresh event will follow, so the dialog is closed here.
            dialog.dismiss();
        }
    }

    private void getRefreshData(){
        // The in-school and out-of-school refresh events both carry the selected class uuid.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_IN_SCHOOL,currentClass));
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_OUT_SCHOOL,currentClass));
    }

    @Override
    public void onFailer(String msg) {
        dialog.dismiss();
    }

    /**
     * Returns the fragment instances built in initFragments rather than creating new ones per
     * position.
     */
    public class ViewPageAdapter extends FragmentStatePagerAdapter {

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event mEvent) {
        // Dismissal happens before the switch, so any EventBus_Event closes the dialog. This
        // includes the refresh events this activity posts itself, because it subscribes to the
        // same event type.
        dialog.dismiss();
        switch (mEvent.getWhat()) {
                case EventBus_Event.GET_IN_SCHOOL_NUM:
                    // A count is shown only when the message is non-null, non-empty and not the
                    // text "null"; for example, "12" is displayed as "(12)".
                    if (mEvent.getmMsg()!=null&&!mEvent.getmMsg().equals("")&&!mEvent.getmMsg().equals("null")) {
                        number1.setText("(" + mEvent.getmMsg() + ")");
                    }
                    break;
                case EventBus_Event.GET_OUT_SCHOOL_NUM:
                    if (mEvent.getmMsg()!=null&&!mEvent.getmMsg().equals("")&&!mEvent.getmMsg().equals("null")) {
                        number2.setText("(" + mEvent.getmMsg() + ")");
                    }
                    break;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window does not outlive
        // the activity.
        dialog.dismiss();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
