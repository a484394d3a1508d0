/*
 * Hosts two tabs in a ViewPager: pending leave requests (Ask4LeaveUndoFragment) first and
 * processed ones (Ask4LeaveDoneFragment) second. The undo and done labels jump to their page. The
 * page-change listener colours the selected label and swaps the indicator images. Both the toolbar
 * back arrow and the back key post an EventBus_Event with code 5 before finishing.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ask4leave;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.fragment.ask4leave.Ask4LeaveDoneFragment;
import com.alreto.school.teacherClient.fragment.ask4leave.Ask4LeaveUndoFragment;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Ask4LeaveListActivity extends BaseUiActivity implements Init, View.OnClickListener {
    private ViewPager vp;
    private TextView undo, done;
    /**
     * Shared with ViewPageAdapter by reference. Index 0 is the pending tab and index 1 the
     * processed tab, and onClick and onPageSelected both rely on that order.
     */
    private List<Fragment> fragmentLists = new ArrayList<>();
    private ImageView img1, img2;
    private ViewPageAdapter myViewPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask4_leave_list);
        setTitle("请假审批");
        setCenterText("请假审批");
        // mToolbar comes from BaseUiActivity; its back arrow posts the same event as the back key
        // before closing.
        mToolbar.setNavigationIcon(R.drawable.back_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventBus_Event(5, ""));
                finish();
            }
        });
        mToolbar.setPadding(30,0,0,0);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        vp = findViewById(R.id.vp);
        undo = findViewById(R.id.undo);
        done = findViewById(R.id.done);
        undo.setOnClickListener(this);
        done.setOnClickListener(this);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
    }

    @Override
    public void initData() {
        // The adapter holds this same list, so the fragments added after setAdapter appear once
        // notifyDataSetChanged runs.
        myViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), fragmentLists);
        vp.setAdapter(myViewPageAdapter);
        fragmentLists.add(new Ask4LeaveUndoFragment());
        fragmentLists.add(new Ask4LeaveDoneFragment());
        myViewPageAdapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                vp.setCurrentItem(i);
                // Page 0 highlights the undo label and gives img1 the pressed image; any other
                // page highlights the done label and gives img2 the pressed image.
                int pressImg = R.drawable.print_press;
                int normalImg = R.drawable.print_normal;
                if (i == 0) {
                    undo.setTextColor(Color.parseColor("#00CBB4"));
                    done.setTextColor(Color.parseColor("#333333"));
                    Glide.with(Ask4LeaveListActivity.this).load(pressImg).into(img1);
                    Glide.with(Ask4LeaveListActivity.this).load(normalImg).into(img2);
                } else {
                    undo.setTextColor(Color.parseColor("#333333"));
                    done.setTextColor(Color.parseColor("#00CBB4"));
                    Glide.with(Ask4LeaveListActivity.this).load(pressImg).into(img2);
                    Glide.with(Ask4LeaveListActivity.this).load(normalImg).into(img1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each label maps straight to a page index. The resulting page change fires the listener
        // that restyles the tabs.
        switch (v.getId()) {
            case R.id.undo:
                vp.setCurrentItem(0);
                break;
            case R.id.done:
                vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // The back key posts code 5 and finishes, just like the toolbar arrow; the event is still
       // passed on to super.onKeyDown.
       if (keyCode==KeyEvent.KEYCODE_BACK){
           EventBus.getDefault().post(new EventBus_Event(5, ""));
           finish();
       }
        return super.onKeyDown(keyCode, event);
    }

    //ViewPage的Adapter定义
    public class ViewPageAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's list itself rather than a copy, so getCount follows fragments added
         * later.
         */
        private List<Fragment> fragmentList;

        public ViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 return the pending and processed fragments that initData added, in
            // that order.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


}
