/*
 * Lists the notifications the teacher has sent, with one tab per allowed message type. getMsgType
 * fetches the types with the saved token and keeps those whose name contains 考试成绩, 校园通知 or 作业管理.
 * For each kept type, it adds a tab title and an IndexFragment built with the type key and "发出".
 * It then rebuilds the pager adapter and binds the TabLayout to it. The "发通知" header action opens
 * SendNotifyActivity, and a return with result code 100 refetches the types and rebuilds the tabs.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgTypeList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendManagerActivity extends BaseUiActivity {

    private TabLayout tableLayout;
    private ViewPager viewPager;

    private List<String> classListName = new ArrayList<>();
    private float width;
    /**
     * Screen width in dp. For example, 1080 px at density 3.0 gives 360.
     */
    private int screenWidth;
    /**
     * Parallel to mFragments: index i of both lists is the same tab, and the adapter reads both by
     * position.
     */
    private List<String> title = new ArrayList<String>();
    private List<Fragment> fragmentLists = new ArrayList<>();
    private MyPagerAdapter myViewPageAdapter;
    private FrameLayout tablayout_height;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_manager);
        ButterKnife.bind(this);
        initBackToolBar();
        setCenterText("我发出的通知");
        initView();
        initListener();
        getMsgType();
    }

    protected void initView() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        screenWidth = (int) (widthPixels / density);//屏幕宽度(dp)
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("发通知");
        tableLayout = ((TabLayout) findViewById(R.id.tablayout));
        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        tablayout_height = (FrameLayout) findViewById(R.id.tablayout_height);
    }

    protected void initListener() {
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发通知
                Intent intent = new Intent(SendManagerActivity.this, SendNotifyActivity.class);
                // Request code 100 is what onActivityResult checks before refreshing.
                startActivityForResult(intent,100);
            }
        });
    }

    //获得筛选条件
    public void getMsgType() {
        Map<String, String> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());

        ServerApi.msgTypeList(map, SendManagerActivity.this).subscribe(new Observer<MsgTypeList>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.i("", d.toString());
            }

            @Override
            public void onNext(MsgTypeList msgInfo) {
                if (msgInfo.isResult()) {
                    // Both lists are cleared before refilling, so a refresh after sending does not
                    // duplicate tabs.
                    title.clear();
                    mFragments.clear();
                    if (msgInfo.getMsgType().size() > 0) {
                        for (int i = 0; i <  msgInfo.getMsgType().size(); i++) {
                            // Matching is by substring, so any type name containing one of the
                            // three labels gets a tab, in the order the server returns them.
                            if(msgInfo.getMsgType().get(i).getKeyname().contains("考试成绩")
                                    ||msgInfo.getMsgType().get(i).getKeyname().contains("校园通知")
                                    ||msgInfo.getMsgType().get(i).getKeyname().contains("作业管理")){
                                title.add(msgInfo.getMsgType().get(i).getKeyname());
                                mFragments.add(IndexFragment.newInstance(msgInfo.getMsgType().get(i).getKeyId(),"发出"));
                            }
                        }
                        // The limit equals the tab count, keeping every page alive so switching
                        // tabs does not recreate them. For example, three tabs give a limit of 3.
                        viewPager.setOffscreenPageLimit(mFragments.size());
                        // A fresh adapter is created on each successful fetch, replacing the
                        // previous one on the pager.
                        myViewPageAdapter = new MyPagerAdapter(getSupportFragmentManager());//初始化适配器
                        viewPager.setAdapter(myViewPageAdapter);//设置适配器
                        tableLayout.setupWithViewPager(viewPager);//设置绑定
                        myViewPageAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("", e.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtils.i("", "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh needs both codes to be 100, so SendNotifyActivity has to set result code 100.
        if (resultCode==100&&requestCode==100){
            getMsgType();
        }
    }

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

            // This assumes title is as long as mFragments; getMsgType always adds to both
            // together.
            return title.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // After the base class handles the page, the fragment's view is also removed from the
            // pager container.
            container.removeView(mFragments.get(position).getView());
        }
    }

}
