/*
 * A settings screen for one message category that lets the user turn "top" and "mute" on or off,
 * keeping both flags through SharedHelper in separate stores for received and sent messages,
 * chosen by the type extra. loadData reads keyId, keyName, icon and type from the intent, shows
 * the name and icon, attaches the switch listeners and then sets each switch from its stored
 * string. Closing the screen posts a bus event asking the matching list to refresh.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;

public class NotifySettingsActivity extends BaseActivity {
    private ImageView back;
    private ImageView icon;
    private TextView name;
    private Switch top;
    private Switch mute;
    /**
     * These "" defaults are replaced in loadData by the intent extras, which are null when the
     * caller left them out.
     */
    private String keyId = "";
    private String keyName = "";
    private String icon_ = "";
    private String type = "";
    private SharedHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_settings);
        mToolBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        icon = (ImageView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.title);
        top = (Switch) findViewById(R.id.top);
        mute = (Switch) findViewById(R.id.mute);
    }

    @Override
    protected void loadData() {
        keyId = getIntent().getStringExtra("keyId");
        keyName = getIntent().getStringExtra("keyName");
        icon_ = getIntent().getStringExtra("icon");
        type = getIntent().getStringExtra("type");
        name.setText(keyName);
        // Either branch loads icon_ with Glide, skipping the memory cache, caching on disk and
        // showing the alarm image when loading fails.
        if (icon_ != null && !icon_.equals("") && !icon_.equals("null") && !icon_.equals("http://files.example/") && !icon_.equals("http://files.example/null") && !icon_.equals("http://cdn.example/") && !icon_.equals("http://cdn.example/null")) {
            Glide.with(this).load(icon_).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.alarm)).into(icon);
        } else {
            Glide.with(this).load(icon_).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.alarm)).into(icon);
        }
        // Listeners are attached before the switches are set below, so any setChecked call that
        // changes a switch fires its listener and writes the same state back; helper is assigned
        // on the next line, before that can happen.
        initListener();
        helper = new SharedHelper(NotifySettingsActivity.this);
        if (type.equals("收到")) {
            String list = helper.getTopLoaction();
            // A null or empty stored string leaves the switch as the layout set it. contains is a
            // substring test, so a keyId of "1" also counts as present when the stored string
            // holds "12".
            if (list != null && !list.equals("")) {
                if (list.contains(keyId)) {
                    top.setChecked(true);
                } else {
                    top.setChecked(false);
                }
            }
            String msg = helper.getMsgMute();
            if (msg != null && !msg.equals("")) {
                if (msg.contains(keyId)) {
                    mute.setChecked(true);
                } else {
                    mute.setChecked(false);
                }
            }
        } else {
            String list = helper.getTopLoaction4Send();
            if (list != null && !list.equals("")) {
                if (list.contains(keyId)) {
                    top.setChecked(true);
                } else {
                    top.setChecked(false);
                }
            }
            String msg = helper.getMsgMute4Send();
            if (msg != null && !msg.equals("")) {
                if (msg.contains(keyId)) {
                    mute.setChecked(true);
                } else {
                    mute.setChecked(false);
                }
            }
        }
    }

    private void initListener() {
        back.setOnClickListener(v -> finish());
        top.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Both switches use the same encoding: checked stores 0, unchecked stores 1, in the
            // received or sent store chosen by type.
            if (isChecked) {//选中设置为0
                if (type.equals("收到")) {
                    helper.setTopLocation(keyId, 0);
                } else {
                    helper.setTopLocation4Send(keyId, 0);
                }
            } else {
                if (type.equals("收到")) {
                    helper.setTopLocation(keyId, 1);
                } else {
                    helper.setTopLocation4Send(keyId, 1);
                }
            }
        });
        mute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//选中设置为0
                if (type.equals("收到")) {
                    helper.setMsgMute(keyId, 0);
                } else {
                    helper.setMsgMute4Send(keyId, 0);
                }
            } else {//正常接收为1
                if (type.equals("收到")) {
                    helper.setMsgMute(keyId, 1);
                } else {
                    helper.setMsgMute4Send(keyId, 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh event matches the list type: "收到" reloads the received list and any other
        // type reloads the sent list, so the list picks up the changed flags.
        if (type.equals("收到")) {
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_RECEIVE_MSG));
        } else {
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_SEND_MSG));
        }
    }
}
