/*
 * Forces a user whose password was judged too simple to set a new one before going on. On creation
 * it hides the toolbar, turns off swipe-back and shows a notice that cannot be cancelled. The OK
 * button checks both fields locally, then calls ServerApi.doModifyPwd on an IO thread and handles
 * the MsgBean on the main thread. Three paths log the user out: a successful change, the confirmed
 * back-arrow dialog, and a second back press within two seconds. Each clears the stored token,
 * login flag and cached class selection, resets the badge count and posts FINISH_MAIN on EventBus;
 * only success also turns off push and opens LoginActivity.
 */
package com.alreto.school.teacherClient.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.igexin.sdk.PushManager;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class WeakPassWordActivity extends BaseUiActivity implements Init{

    private ImageView back;
    private Button ok;
    private EditText pass; // 输入的密码
    private EditText confirmPass; // 确认输入的密码
    /**
     * Time in milliseconds of the last back press that showed the exit hint; at 0 the first press
     * always shows the hint, because the elapsed time is then far over 2000.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById calls there resolve
        // against it, and views must exist before initListener attaches to them.
        setContentView(R.layout.activity_weak_pass_word);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        ok = findViewById(R.id.startBtn);
        pass = findViewById(R.id.pass);
        confirmPass = findViewById(R.id.passconfim);
    }

    @Override
    public void initData() {
        // mToolbar comes from BaseUiActivity; with it hidden and swipe-back off, leaving goes
        // through the back-arrow and back-key handlers below.
        mToolbar.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("尊敬的用户：按照网络信息安全管理要求，您现在使用的密码过于简单，请您进行修改");
        // This button is the only way to close the notice, since the builder is made
        // non-cancelable.
        builder.setPositiveButton("我知道了", (dialog1, which) -> dialog1.dismiss());
        // 点击对话框以外的区域是否让对话框消失
        builder.setCancelable(false);
        // 显示对话框
        builder.show();
    }

    @Override
    public void initListener() {
        // Confirming clears the same session keys as a successful change, but does not turn off
        // push or open LoginActivity; the negative button has a null listener, so it only closes
        // the dialog.
        back.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(WeakPassWordActivity.this);
            builder.setTitle("退出修改");
            builder.setMessage("您确认要退出密码修改吗？");
            builder.setPositiveButton("确认", (dialog1, which) -> {

                // Resetting currentClassPosition to 0 and the class id and name to empty strings
                // drops the cached class selection together with allFirstData.
                sharedHelper.setToken("");
                sharedHelper.setIsLogin(false);
                sharedHelper.putString("allFirstData", "");
                sharedHelper.putInt("currentClassPosition", 0);
                sharedHelper.putString("currentClassId", "");
                sharedHelper.putString("currentName", "");

                BadgeNumberManager.from(WeakPassWordActivity.this).setBadgeNumber(0);
                // Subscribers to FINISH_MAIN are told to finish along with this activity.
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.FINISH_MAIN));
                BadgeNumberManager.from(WeakPassWordActivity.this).setBadgeNumber(0);
                finish();
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        });


        ok.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure: empty new password, empty
            // confirmation, mismatch, then AppTools.WeakPwd; the request is sent only when WeakPwd
            // returns false, and a true result shows the length and character-mix rules instead.
            if (TextUtils.isEmpty(pass.getText().toString())) {
                Toast.makeText(WeakPassWordActivity.this, "请您输入新密码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirmPass.getText().toString())) {
                Toast.makeText(WeakPassWordActivity.this, "请您再次输入新密码", Toast.LENGTH_SHORT).show();
            } else if (!confirmPass.getText().toString().equals(pass.getText().toString())) {
                Toast.makeText(WeakPassWordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            } else if (AppTools.WeakPwd(confirmPass.getText().toString())) {
                ToastHelper.showLongToast(WeakPassWordActivity.this, "1、密码不少于8位 \n2、密码至少包含（数字、字母、符号）其中两种的组合");
            } else {
                // The progress dialog is dismissed in both onNext and onError; onComplete does
                // nothing.
                showProgressDialog("正在加载");
                String s = pass.getText().toString();
                final String input_pass = confirmPass.getText().toString();
                // Sends the stored current password from getpass(), the new password, its
                // confirmation (equal to it by now) and the user id; subscribeOn(io) keeps the
                // request off the main thread and observeOn(mainThread) lets the callbacks show
                // toasts and start activities.
                ServerApi.doModifyPwd(sharedHelper.getpass(), s, input_pass, sharedHelper.getUserId(), this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MsgBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(MsgBean bean) {
                            dismissProgressDialog();
                            // Three outcomes: result true logs out and opens the login screen,
                            // result false shows the server message and leaves the user here to
                            // retry, and a null bean shows a generic failure toast.
                            if (bean != null && bean.isResult()) {
                                Toast.makeText(WeakPassWordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                new SharedHelper(WeakPassWordActivity.this).setToken("");
                                sharedHelper.setIsLogin(false);

                                sharedHelper.putString("allFirstData", "");
                                sharedHelper.putInt("currentClassPosition", 0);
                                sharedHelper.putString("currentClassId", "");
                                sharedHelper.putString("currentName", "");
                                BadgeNumberManager.from(WeakPassWordActivity.this).setBadgeNumber(0);


                                // Turning off push and starting LoginActivity happen only on this
                                // success path.
                                PushManager.getInstance().turnOffPush(WeakPassWordActivity.this);
                                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.FINISH_MAIN));
                                startActivity(new Intent(WeakPassWordActivity.this, LoginActivity.class));
                                finish();
                            } else if (bean != null && !bean.isResult()) {
                                Toast.makeText(WeakPassWordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(WeakPassWordActivity.this, "修改密码失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(WeakPassWordActivity.this, "修改密码失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down by returning true, so default back handling never closes
        // the screen; other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A press more than 2000 ms after the recorded one only shows the hint and records the
            // time; presses at 10000 and 11500 ms quit on the second (gap 1500), while 10000 and
            // 12500 show the hint twice (gap 2500).
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Quitting clears the session the same way as the back-arrow confirmation, then
                // finishes without opening the login screen.
                new SharedHelper(this).setToken("");
                sharedHelper.setIsLogin(false);
                sharedHelper.putString("allFirstData", "");
                sharedHelper.putInt("currentClassPosition", 0);
                sharedHelper.putString("currentClassId", "");
                sharedHelper.putString("currentName", "");
                BadgeNumberManager.from(this).setBadgeNumber(0);
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.FINISH_MAIN));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
