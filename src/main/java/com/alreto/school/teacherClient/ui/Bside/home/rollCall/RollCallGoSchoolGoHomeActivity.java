/*
 * Shows two roll-call pages in a swipeable tab strip, one for children leaving for school and one
 * for children arriving home safely. onCreate runs initView, initData and initListener in that
 * order. Views are found first. Then the intent's index, class name and class id are copied into
 * one Bundle shared by both fragments, and the pager adapter serves the fragment list and title
 * list, which are built side by side.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.fragment.rollcall.RollCallGoHomeFragment;
import com.alreto.school.teacherClient.fragment.rollcall.RollCallGoSchoolFragment;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RollCallGoSchoolGoHomeActivity extends BaseUiActivity implements Init {

    private ImageView back;
    private TextView title;
    private ViewPager viewPager;
    private TabLayout tableLayout;
    private String currentClassName, currentClassId;
    private String type = "";
    private ViewPageAdapter myViewPageAdapter;
    private List<String> titleFragment = new ArrayList<>();
    private List<Fragment> fragmentLists = new ArrayList<>();
    private int index;

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tableLayout = (TabLayout) findViewById(R.id.tablayout);
    }

    @Override
    public void initData() {
        // A missing index extra becomes -1, and that value is passed to the fragments unchanged.
        index = getIntent().getIntExtra("index",-1);
        currentClassName =  getIntent().getStringExtra("className");
        // The class id is read under the key classID, and the fragments receive it under that same
        // key.
        currentClassId =  getIntent().getStringExtra("classID");
        // titleFragment and fragmentLists must stay aligned by position, because getPageTitle and
        // getItem index them with the same number.
        titleFragment.addAll(initTitles());
        fragmentLists.addAll(initFragments());
        myViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), titleFragment, fragmentLists);
        viewPager.setAdapter(myViewPageAdapter);
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabsFromPagerAdapter(myViewPageAdapter);
        tableLayout.setBackgroundColor(Color.WHITE);
        //预加载数设为子fragment数
        viewPager.setOffscreenPageLimit(fragmentLists.size());
        // 设置Indicator颜色
        tableLayout.setSelectedTabIndicatorColor(Color.parseColor("#00CBB4"));
        tableLayout.setSelectedTabIndicatorWidth(164);
        tableLayout.setSelectedTabIndicatorHeight(10);
        // 设置文字颜色，前者为默认字体颜色，后者为被选中后字体的颜色
        tableLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00C8B4"));
    }

    protected List<String> initTitles() {
        List<String> list = new ArrayList<>();

            list.add("确认孩子前往学校");
            list.add("确认孩子安全到家");

        return list;
    }

    protected List<Fragment> initFragments() {
        List<Fragment> lists = new ArrayList<>();
        // Both fragments get this same Bundle object as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("classID", currentClassId);
        bundle.putString("className", currentClassName);
        bundle.putInt("index", index);

        RollCallGoHomeFragment goHomeFragment = new RollCallGoHomeFragment();
        goHomeFragment.setArguments(bundle);

        RollCallGoSchoolFragment goSchoolFragment = new RollCallGoSchoolFragment();
        goSchoolFragment.setArguments(bundle);

        // The go-school fragment is added first so that it pairs with the first title, and the
        // go-home fragment pairs with the second.
        lists.add(goSchoolFragment);
        lists.add(goHomeFragment);

        return lists;
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_go_school_go_home);
        // Hides the base toolbar. Going back is handled by the layout's own back view, which
        // initListener wires up.
        mToolbar.setVisibility(View.GONE);
        initView();
        initData();
        initListener();
    }

    /**
     * Serves pages straight from the lists it was given, so getCount, getItem and getPageTitle all
     * rely on the two lists having equal length.
     */
    public class ViewPageAdapter extends FragmentStatePagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public ViewPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            titleList = titles;
            fragmentList = fragments;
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
