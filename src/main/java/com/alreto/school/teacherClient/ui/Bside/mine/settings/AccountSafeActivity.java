/*
 * Account-security screen that shows the stored account and opens the password-change screen.
 * onCreate registers with the default EventBus, binds the views, then runs initView, initData and
 * initListener in that order. onDestroy undoes both the binding and the registration. A
 * FINISH_MAIN event, which ChangePWDActivity posts after a successful change, closes this screen.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSafeActivity extends BaseUiActivity implements Init {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.modify_pwd)
    FrameLayout modify_pwd;
    Unbinder unbinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("账号安全");
        title.setText("账号安全");
        add.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        // The account is read from SharedHelper and shown only when it is non-null; otherwise the
        // phone view keeps its layout text.
        if (new SharedHelper(this).getAccount() != null) {
            phone.setText(new SharedHelper(this).getAccount());
        }

    }

    @Override
    public void initListener() {
        modify_pwd.setOnClickListener(v -> {
            startActivity(new Intent(AccountSafeActivity.this, ChangePWDActivity.class));
        });
        back.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unregistering balances the register call in onCreate, so the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event e) {
        if (e.getWhat() == EventBus_Event.FINISH_MAIN) {
            finish();
        }
    }

}
