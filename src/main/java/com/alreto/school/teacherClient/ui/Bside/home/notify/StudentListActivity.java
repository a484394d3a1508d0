/*
 * Shows the classes returned by ImpClassList as tabs, each page a StudentListFragment for that
 * class's uuid, and posts the student picks back to the sending screen. The shared
 * MyApplication.studentSelectedMap and studentSelectedNameMap are cleared on open and read when
 * the confirm text is tapped. The tap posts event 2 with the ids and event 7 with the names, then
 * closes. A non-cancelable progress dialog blocks the screen until the class list request succeeds
 * or fails.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentListActivity extends BaseUiActivity implements IAPI.ClassList {
    private ProgressDialog dialog;
    private List<String> classListName = new ArrayList<>();
    private ImpClassList presenter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragmentLists = new ArrayList<>();
    private float width;
    private int screenWidth;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private FrameLayout tablayout_height;
    private MyPagerAdapter myViewPageAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_manager);
        ButterKnife.bind(this);
        initBackToolBar();
        setCenterText("选择学生");
        // initView must run before getClassList because it creates the presenter.
        initView();
        // Starting empty means only picks made on this visit are posted back.
        MyApplication.studentSelectedMap.clear();
        MyApplication.studentSelectedNameMap.clear();

        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        presenter.getClassList(StudentListActivity.this);
    }
    protected void initView() {
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("确定");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = MyApplication.studentSelectedMap;
                List<String> names = MyApplication.studentSelectedNameMap;
                // List.toString gives "[a, b]"; stripping the brackets leaves "a, b", the
                // comma-separated form that SendNotifyActivity trims and strips.
                EventBus.getDefault().post(new EventBus_Event(2, strings.toString().replace("[", "").replace("]", "")));
                EventBus.getDefault().post(new EventBus_Event(7, names.toString().replace("[", "").replace("]", "")));
                finish();

            }
        });
        presenter = new ImpClassList(this);
        WindowManager wm = this.getWindowManager();
        // 获取屏幕和密度
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 得到宽度
        width = dm.widthPixels;
        /**
         * 屏幕长宽
         */
        int screenWidth1 = dm.widthPixels;
        int screenHeight1 = dm.heightPixels;
        float density1 = dm.density;
        int densityDpi1 = dm.densityDpi;
        // Width in dp, e.g. 1080 px at density 3 gives 360.
        screenWidth = (int) (screenWidth1 / density1);// 屏幕宽度(dp)
        tableLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tablayout_height = findViewById(R.id.tablayout_height);
    }

    @Override
    public void onSuccess(ClassListInfo bean) {
        dialog.dismiss();
        // A failed result or an empty list leaves the pager empty with no message, after the
        // dialog is already gone.
        if(bean.isResult()&&bean.getClassList()!=null&&bean.getClassList().size()>0){
            for(int i=0;i<bean.getClassList().size();i++){
                // Titles and fragments are appended in the same loop, so index i of title names
                // the page at index i of mFragments.
                title.add(bean.getClassList().get(i).getNickName());
                mFragments.add(StudentListFragment.newInstance(bean.getClassList().get(i).getUuid()));
            }
            // Keeping every page alive stops the pager from destroying class pages as the user
            // swipes between them.
            viewPager.setOffscreenPageLimit(mFragments.size());
            myViewPageAdapter = new MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(myViewPageAdapter);
            tableLayout.setupWithViewPager(viewPager);

        }
    }

    @Override
    public void onFailer(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Also dismissed here in case the screen closes before the request answers.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Pages come straight from mFragments and title, so the adapter is created only after
     * onSuccess fills them.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Besides the default handling, the fragment's view is also removed from the pager
            // container.
            container.removeView(mFragments.get(position).getView());
        }
    }
}
