/*
 * Hosts a ViewPager of fragments under a bottom navigation bar and keeps the two in step. Tapping
 * a menu item moves the pager to the same index, and a page change checks the matching menu item
 * and calls onPageChanged. Subclasses supply the menu resource, the fragment list and the
 * off-screen page limit. fragmentList must list fragments in menu order, since menu index i
 * selects page i. setUnreadNum adds a badge view to one navigation item on demand.
 */
package com.alreto.school.teacherClient.ui.h_base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.utils.BottomNavigationViewHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavigationActivity extends BaseActivity {

    private static final String TAG = "BaseNavigationActivity";

    ViewPagerAdapter viewPagerAdapter;
    BottomNavigationView navigation;
    public ViewPager viewPager;
    /**
     * Ordered snapshot of the menu items, used to map a selected item's id back to its pager
     * index.
     */
    List<MenuItem> menuItemList = new ArrayList<>();
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Last item checked by a page change; it stays null until the first page selection.
     */
    MenuItem prevMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_base_navigation);
    }

    @Override
    protected void initView() {

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The menu is inflated here at runtime, before shift mode is adjusted and before
        // menuItemList is filled from it.
        navigation.inflateMenu(getNavigationMenuId());
        if (isDisableShiftMode()) {
            BottomNavigationViewHelper.disableShiftMode(navigation);
        }
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem menuItem = navigation.getMenu().getItem(i);
            menuItemList.add(menuItem);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(offscreenPageLimit());

        // The subclass fills fragmentList before the adapter is created, since the adapter reads
        // its size and items directly from that list.
        initFragmentList(fragmentList);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before the first page change no item has been tracked, so item 0 is unchecked
                // instead.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    navigation.getMenu().getItem(0).setChecked(false);
                }
                // Assumes the menu has at least as many items as the pager has pages, or
                // getItem(position) fails.
                prevMenuItem = navigation.getMenu().getItem(position);
                prevMenuItem.setChecked(true);
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * 底部导航栏
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            for (int i = 0; i < menuItemList.size(); i++) {
                if (menuItemList.get(i).getItemId() == item.getItemId()) {
                    // Only moves the pager; the checked state is then updated by onPageSelected.
                    viewPager.setCurrentItem(i);
                }
            }
            // Returning false tells BottomNavigationView not to mark the tapped item selected
            // itself, leaving that to the page listener.
            return false;
        }

    };

    @Override
    protected void loadData() {

    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    public abstract void onPageChanged(int position);

    public abstract void initFragmentList(List<Fragment> fragmentList);

    public abstract int getNavigationMenuId();

    /**
     * Defaults to true so BottomNavigationViewHelper.disableShiftMode is applied; override to
     * return false to skip that call.
     */
    public boolean isDisableShiftMode(){
        return true;
    }

    public abstract int offscreenPageLimit();

    /**
     * 设置未读消息数量显示
     *
     * @param position  位置
     * @param num       数量
     *                  数量为 0 ，则不显示
     */
    public void setUnreadNum(int position, int num) {
        // Walks the BottomNavigationView's view tree: its first child is cast to the menu view,
        // and that view's child at position is cast to the item view.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(position);
        TextView unread_num = itemView.findViewById(R.id.unread_num);
        // The badge layout is inflated and added only the first time. Later calls find the same
        // unread_num view and just update it.
        if (unread_num == null) {
            View badge = LayoutInflater.from(this).inflate(R.layout.h_navigation_badge, menuView, false);
            itemView.addView(badge);
            badge.setPadding(10, 10, 15, 0);
            unread_num = badge.findViewById(R.id.unread_num);
        }
        // Counts above 99 are capped: 5 shows "5", 150 shows "99+", and 0 or a negative count
        // hides the badge.
        if (num > 0) {
            if (num < 100) {
                unread_num.setText(num + "");
            } else {
                unread_num.setText("99+");
            }
            unread_num.setVisibility(View.VISIBLE);
        } else {
            unread_num.setVisibility(View.GONE);
        }
    }
}
