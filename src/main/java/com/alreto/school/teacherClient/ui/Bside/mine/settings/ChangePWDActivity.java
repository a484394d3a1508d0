/*
 * Changes the user's password and, on success, logs the user out. The ok button checks the three
 * fields in a fixed order. If AppTools.WeakPwd returns false for the confirmation, it shows a
 * progress dialog and calls resetPWD. resetPWD sends the request on the io scheduler and handles
 * the reply on the main thread. A successful reply clears the stored session values, posts
 * FINISH_MAIN over EventBus and opens LoginActivity; this screen is itself registered on the bus,
 * so it receives that event too.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.igexin.sdk.PushManager;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码
 */

public class ChangePWDActivity extends BaseUiActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.oldpwd)
    EditText oldpwd;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.pwd2)
    EditText pwd2;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    TextView add;
    Unbinder unbinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        setListener();
    }

    public void initData() {
        mToolbar.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        title.setText("修改密码");
    }

    protected void setListener() {
        back.setOnClickListener(v -> {
            finish();
        });
        ok.setOnClickListener(l -> {
            // Checks run in order and stop at the first failure: empty old password, empty new
            // password, empty confirmation, then a mismatch. For example, old "a", new "b" and an
            // empty confirmation show only the confirmation toast.
            if (TextUtils.isEmpty(oldpwd.getText().toString())) {
                Toast.makeText(ChangePWDActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(pwd1.getText().toString())) {
                Toast.makeText(ChangePWDActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(pwd2.getText().toString())) {
                Toast.makeText(ChangePWDActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!pwd1.getText().toString().equals(pwd2.getText().toString())) {
                Toast.makeText(ChangePWDActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            // By this point the confirmation equals pwd1, so testing either field gives the same
            // result. When WeakPwd returns true, a long toast lists the password rules instead,
            // and no dialog or request is started.
            if(!AppTools.WeakPwd(pwd2.getText().toString())){
                showProgressDialog("修改密码中...");
                resetPWD();
            }
            else
                ToastHelper.showLongToast(getApplicationContext(), "1、密码不少于8位 \n2、密码至少包含（数字、字母、符号）其中两种的组合");

        });
    }

    private void resetPWD() {
        // The user id comes from SharedHelper, and all three password fields are sent, including
        // the confirmation.
        String userId = new SharedHelper(this).getUserId();
        ServerApi.doModifyPwd(oldpwd.getText().toString(), pwd1.getText().toString(), pwd2.getText().toString(), userId, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean bean) {
                        // Whatever the reply, the progress dialog opened by the ok handler is
                        // dismissed first.
                        dismissProgressDialog();
                        if (bean != null && bean.isResult()) {
                            Toast.makeText(ChangePWDActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // On success the token is set to an empty string; below, the login
                            // flag and the saved class and name entries are reset.
                            new SharedHelper(ChangePWDActivity.this).setToken("");
                            // AccountSafeActivity and this activity both finish on FINISH_MAIN.
                            // Calling finish() from that handler does not stop the rest of this
                            // method, so the resets, navigation and push shutdown below still run.
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.FINISH_MAIN));
                            new SharedHelper(ChangePWDActivity.this).setIsLogin(false);
                            new SharedHelper(ChangePWDActivity.this).putString("allFirstData", "");
                            new SharedHelper(ChangePWDActivity.this).putInt("currentClassPosition", 0);
                            new SharedHelper(ChangePWDActivity.this).putString("currentClassId", "");
                            new SharedHelper(ChangePWDActivity.this).putString("currentName", "");
                            startActivity(new Intent(ChangePWDActivity.this, LoginActivity.class));
                            PushManager.getInstance().turnOffPush(ChangePWDActivity.this);
                            finish();
                        } else if (bean != null && !bean.isResult()) {
                            Toast.makeText(ChangePWDActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChangePWDActivity.this, "修改密码失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is also dismissed on an error, so the screen does not stay
                        // blocked.
                        Toast.makeText(ChangePWDActivity.this, "修改密码失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event e) {
        if (e.getWhat() == EventBus_Event.FINISH_MAIN) {
            finish();
        }
    }

}
