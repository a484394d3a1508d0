/*
 * Shows received and sent messages as two tabs in a pager. A tab tap and a swipe set the same tab
 * styling, and the clear icon appears only on the received tab. The clear icon asks for
 * confirmation, then sends one request that marks all messages as read. On success it posts events
 * so other subscribers refresh the received list and the notification count. The add icon opens
 * the send-notification screen. Leaving the screen always posts a message-notify refresh event.
 */
package com.alreto.school.teacherClient.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.fragment.notify.ReveivedMsgFragment;
import com.alreto.school.teacherClient.fragment.notify.SendMsgFragment;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.SendNotifyActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotifyNewActivity extends BaseUiActivity {
    private Activity mContext;
    private ViewPager vp;
    private ImageView add, clear;
    private TextView tv_send, tv_recevice;
    private LinearLayout linear_recevice, linear_send;
    private ImageView back;
    /**
     * The order sets the pager index: received is 0 and sent is 1. The tab listeners and
     * onPageSelected depend on it.
     */
    private List<Fragment> fragmentLists = new ArrayList<>();
    private SendMsgFragment sendMsgFragment;
    private ReveivedMsgFragment reveivedMsgFragment;
    private ViewPageAdapter myViewPageAdapter;
    private LinearLayout send_msg_indector, receice_msg_indector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notify);
        mContext = this;
        // initView must run first, because initData and initListener use the views it finds.
        initView();
        initData();
        initListener();
    }

    public void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        add = (ImageView) findViewById(R.id.add);
        clear = (ImageView) findViewById(R.id.clear);
        back = (ImageView) findViewById(R.id.back);
        linear_recevice = (LinearLayout) findViewById(R.id.linear_recevice);
        linear_send = (LinearLayout) findViewById(R.id.linear_send);
        send_msg_indector = findViewById(R.id.send_msg_indector);
        receice_msg_indector = findViewById(R.id.receice_msg_indector);
        tv_recevice = findViewById(R.id.tv_recevice);
        tv_send = findViewById(R.id.tv_send);
    }

    public void initData() {
        // The screen has its own back button and tab header, so the base toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        reveivedMsgFragment = new ReveivedMsgFragment();
        sendMsgFragment = new SendMsgFragment();
        fragmentLists.add(reveivedMsgFragment);
        fragmentLists.add(sendMsgFragment);
        myViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), fragmentLists);
        vp.setAdapter(myViewPageAdapter);
        // A limit of 2 keeps both tab fragments alive when the other tab is shown.
        vp.setOffscreenPageLimit(2);
    }

    public void initListener() {
        back.setOnClickListener(v -> finish());
        // Selects the received tab and shows the clear icon, which acts only on received messages.
        linear_recevice.setOnClickListener(v -> {
            vp.setCurrentItem(0);
            clear.setVisibility(View.VISIBLE);
            tv_recevice.getPaint().setFakeBoldText(true);
            tv_send.getPaint().setFakeBoldText(false);
            tv_recevice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_send.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        });
        // Selects the sent tab and hides the clear icon. INVISIBLE rather than GONE keeps the
        // header layout from shifting.
        linear_send.setOnClickListener(v -> {
            vp.setCurrentItem(1);
            clear.setVisibility(View.INVISIBLE);
            tv_recevice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_send.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        });

        // Nothing is sent until the user confirms. Cancel only closes the dialog.
        clear.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("标记已读");
            builder.setMessage("确认标记所有消息为已读？");
            builder.setPositiveButton("确定", (dialog, which) -> setAllRead());
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.show();
        });
        // Keeps the styling right when the tab changes by a swipe, not just by a tap on the
        // header.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the sent tab. Any other index is styled as received.
                if (position == 1) {
                    clear.setVisibility(View.INVISIBLE);
                    tv_recevice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_send.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    clear.setVisibility(View.VISIBLE);
                    tv_recevice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_send.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        add.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SendNotifyActivity.class);
            // The extra tells the send screen which kind of notice to compose.
            intent.putExtra("notify", "校园通知");
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every exit, whether or not anything was marked read.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_MSG_NOTIFY, ""));
    }

    /**
     * Builds the request from the stored token, user id and unit id. An empty msgType is sent with
     * it, and the request covers all messages.
     */
    private void setAllRead() {
        Map<String, String> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());
        map.put("userUuid", sharedHelper.getUserId());
        map.put("unitId", sharedHelper.getUnitId());
        map.put("msgType", "");
        ServerApi.updateAllMsg(this, map).
                subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgBean bean) {
                        // A null body or a false result flag shows the same failure toast as a
                        // network error.
                        if (bean != null && bean.isResult()) {
                            // The toast shows the message the server sent back.
                            Toast.makeText(NotifyNewActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // Two events go out so the received-message list and the unread count
                            // both reload.
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_RECEVICED_MSG));
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.NOTIFY_NUMBER_REFRESH));
                        } else {
                            Toast.makeText(NotifyNewActivity.this, "标记失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(NotifyNewActivity.this, "标记失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Serves the pages straight from the given list, so its size is the tab count and its order is
     * the tab order.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public ViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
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
    }
}
