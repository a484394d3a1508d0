/*
 * Stores two on/off preferences, notify and shake, and shows them as switches. Each defaults to on
 * when nothing is stored. While the screen opens, notify on binds the push alias to the current
 * user's id and registers the push intent service. Notify off stops the push service. Toggling a
 * switch only writes "ok" or "no" to the stored value. The push calls run only in initView.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.igexin.sdk.PushManager;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.service.DemoIntentService;
import com.alreto.school.teacherClient.service.DemoPushService;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

public class NotifySetActivity extends BaseUiActivity  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {



    private Switch state_btn;
    private Switch weng_btn;

    SharedHelper sharedHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notify);
         sharedHelper = new SharedHelper(mContext);
        initView();
        initBackToolBar();
        setCenterText("会话设置");
    }

    private void initView() {
        state_btn = (Switch) findViewById(R.id.state_btn);
        // A missing value counts as "ok", so push is on by default.
        String notify = sharedHelper.getString("notify","ok");
        if (notify.equals("ok")) {
            state_btn.setChecked(true);
            PushManager.getInstance().bindAlias(this, sharedHelper.getUser().getUserid());
            PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        } else {
            state_btn.setChecked(false);
            Intent intent = new Intent(this, DemoPushService.class);
            stopService(intent);
        }

        // The listener is attached after setChecked, so setting the saved state does not write the
        // preference back.
        state_btn.setOnCheckedChangeListener(this);


        weng_btn = (Switch) findViewById(R.id.weng_btn);
        // Like notify, a missing shake value means on.
        String shake = sharedHelper.getString("shake","ok");
        if (shake.equals("ok")) {
            weng_btn.setChecked(true);
        } else {
            weng_btn.setChecked(false);
        }

        weng_btn.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two switches on this screen use this listener. Any other id is ignored.
        switch (buttonView.getId()){
            case R.id.state_btn:
                if (isChecked){
                    sharedHelper.putString("notify","ok");
                }else {
                    sharedHelper.putString("notify","no");
                }
                break;
            case R.id.weng_btn:
                if (isChecked){
                    sharedHelper.putString("shake","ok");
                }else {
                    sharedHelper.putString("shake","no");
                }
                break;
        }
    }
}
