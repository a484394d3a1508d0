/*
 * Signs a user in from an account and password, first working out which server domain the account
 * belongs to and then saving the returned profile, token and roles in SharedHelper. A login tap
 * copies the fields into phoneNum and passwrod. It then either reuses a domain cached for that
 * account or calls hostAuth, which stores the fetched domain and passes its DataBean to Login.
 * Login clears cached first-screen data when the account or roles changed, saves the session, and
 * opens MainActivity or WeakPassWordActivity. Alongside this, onCreate starts a version check
 * whose dialogs lead to a download, and onActivityResult installs the downloaded package and
 * clears the login state.
 */
package com.alreto.school.teacherClient.ui.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CheckUpDate;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.SettingActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.DownLoadUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseUiActivity implements View.OnClickListener {

    private EditText mPassword;
    private EditText mAccount;
    private Button mLoginBtn;
    private TextView mForgetpaw;
    private TextView mVersionName;
    /**
     * Copied from the input fields on each login tap. Login sends these values and stores them on
     * success, so they must be set before hostAuth or Login runs.
     */
    private String phoneNum;
    private String passwrod;
    private ToggleButton lookPassword;
    /**
     * Preference store for the account, password, cached domains and session data. It is created
     * in onCreate before initView reads from it.
     */
    SharedHelper sharedHelper;
    private TextView register_tv;
    private LinearLayout look;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before initView, which prefills the fields from stored values.
        sharedHelper = new SharedHelper(mContext);
        setSwipeBackEnable(false);
        initView();
        checkUpdate();

        // When opened from the splash screen with a non-empty LinkURL extra, the link opens in a
        // web view with a back bar, on top of this screen.
        if (getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").equals("splash")) {
                String linkUrl = getIntent().getStringExtra("LinkURL");
                if (linkUrl != null && !linkUrl.equals("")) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("showBackBar", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Asks the server for the latest version, and shows nothing unless result is true and app info
     * is present. An isForced value of 1 shows the forced-update dialog; any other value shows the
     * dismissable dialog in goDownLoad. Both start the download from the returned downUrl and then
     * close the dialog.
     */
    private void checkUpdate() {
        ServerApi.checkVersion(this)
                .subscribe(new BaseSubscriber<CheckUpDate>() {
                    @Override
                    public void onNext(final CheckUpDate value) {

                        //强制更新
                        if (value.isResult() && value.getApp() != null) {
                            if (value.getApp().getIsForced() == 1) {
                                DialogUtil.showforceDialog(mContext, "更新提示",
                                        value.getMsg(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DownLoadUtil.startDownLoad(LoginActivity.this, value.getApp().getDownUrl());
                                                DialogUtil.dismiss();
                                            }
                                        });

                            } else {
                                goDownLoad(value.getApp().getDownUrl(), value.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Shows the optional update dialog. Its button starts downloading url and closes the dialog.
     */
    public void goDownLoad(final String url,String msg) {
        DialogUtil.showMyDialog(mContext, "更新提示", msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownLoadUtil.startDownLoad(LoginActivity.this,url);
                DialogUtil.dismiss();
            }
        });
    }

    private void initView() {
        setmToolbarVisible(View.GONE);
        mAccount = (EditText) findViewById(R.id.account);
        lookPassword = (ToggleButton) findViewById(R.id.lookPassword);
        // When checked, the password shows as plain text; when unchecked, it is masked. The
        // listener uses mPassword, which is assigned a few lines below; this works because the
        // listener only runs on a later user toggle.
        lookPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text, for example after position 8 for an 8-character password.
            mPassword.setSelection(mPassword.getText().toString().length());
        });
        register_tv = (TextView) findViewById(R.id.register_tv);
        register_tv.setOnClickListener(this);
        mPassword = (EditText) findViewById(R.id.password);
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        look = (LinearLayout) findViewById(R.id.look);
        look.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mForgetpaw = (TextView) findViewById(R.id.forgetpaw);
        mForgetpaw.setOnClickListener(this);
        // Prefills the account only if a user profile was saved, and the password only if a
        // non-empty one was saved.
        if (sharedHelper.getUser() != null) {
            mAccount.setText(sharedHelper.getAccount());
        }

        if (sharedHelper.getpass() != null && !sharedHelper.getpass().equals("")) {
            mPassword.setText(sharedHelper.getpass());
        }


        mVersionName = (TextView) findViewById(R.id.versionName);
        mVersionName.setText("版本号：  " + SettingActivity.getVerName(mContext));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // An empty phone number is checked before an empty password, so with both blank
                // only the phone prompt shows. The progress dialog starts only once both fields
                // are filled.
                passwrod = mPassword.getText().toString();
                phoneNum = mAccount.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastHelper.showShortToast(getApplicationContext(), "请填写手机号！");
                    return;
                }
                if (TextUtils.isEmpty(passwrod)) {
                    ToastHelper.showShortToast(getApplicationContext(), "请填写密码！");
                    return;
                }
                showProgressDialog("正在登录...");
                //账号缓存过域名时直接登录，否则先获取域名
                String sthInfo = sharedHelper.getSthInfo(mAccount.getText().toString());
                if (sthInfo != null && !sthInfo.equals("")) {
                    LogUtils.e("LOGIN", "有缓存了---》login");
                    if (sthInfo.contains("https")) {
                        sharedHelper.saveDynamicalDomainInfo(sthInfo);
                        Login(null);
                    } else {
                        hostAuth();
                    }
                } else {
                    LogUtils.e("LOGIN", "没有缓存了---》hostAuth");
                    hostAuth();
                }

                break;

            case R.id.forgetpaw:
                Intent intent2 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent2);

                break;
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

        }
    }

    //获取账号的域名
    public void hostAuth() {
        ServerApi.getHost(mAccount.getText().toString(), this)
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean dataBean) {
                        if (dataBean != null && dataBean.isResult()) {
                            sharedHelper.saveDynamicalDomainInfo(dataBean.getProtocol() + "://" + dataBean.getHost());
                            Login(dataBean);
                        } else if (dataBean != null && !dataBean.isResult()) {
                            dismissProgressDialog();
                            Toast.makeText(LoginActivity.this, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            dismissProgressDialog();
                            Toast.makeText(LoginActivity.this, "登录失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Toast.makeText(LoginActivity.this, "登录失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void Login(DataBean bean) {
        // The previous account is read before setAccount overwrites it, so the success handler can
        // tell whether a different account logged in.
        String lastAccount = sharedHelper.getAccount();
        sharedHelper.setAccount(mAccount.getText().toString());
        ServerApi.Login(phoneNum, passwrod, this)
                .subscribe(new BaseSubscriber<UserBean>() {
                    @Override
                    public void onNext(final UserBean value) {
                        dismissProgressDialog();
                        // Code 100 is the only response treated as success; any other code just
                        // shows the server message.
                        if (value.getCode() == 100) {
                            // Host and protocol fall back to the default domain and "https" when
                            // missing. The same combined string is cached for this account so the
                            // next login can skip hostAuth.
                            if (bean != null) {//重新获取了域名时才缓存
                                sharedHelper.saveHost(bean.getHost() == null ? Urls.SERVER_DEFAULT_DOMAIN : bean.getHost());
                                sharedHelper.saveProtocol(bean.getProtocol() == null ? "https" : bean.getProtocol());
                                sharedHelper.saveSthInfo(mAccount.getText().toString(), (bean.getProtocol() != null ? bean.getProtocol() : "https") + "://" + (bean.getHost() == null ? Urls.SERVER_DEFAULT_DOMAIN : bean.getHost()));
                            }
                            String accout = (!TextUtils.isEmpty(lastAccount) ? lastAccount : "");
                            //当前角色
                            String roles = (sharedHelper.getUser() != null && !TextUtils.isEmpty(sharedHelper.getUser().getRoles()) ? sharedHelper.getUser().getRoles() : "");
                            //账号不一样，就要重新拿首屏数据
                            if (!accout.equals(phoneNum)) {
                                sharedHelper.remove("selFirstData");
                            }
                            //获取首屏数据的角色要改变的时候也要重拿首屏数据
                            if (!roles.equals(value.getContent().getRoles())) {
                                sharedHelper.remove("selFirstData");
                            }

                            sharedHelper.setAccount(phoneNum);
                            sharedHelper.setUnitId(value.getContent().getOrgid());
                            if (value.getContent().getUserid() != null) {
                                sharedHelper.setUserId(value.getContent().getUserid());
                            }
                            sharedHelper.setOrgType(value.getContent().getOrgType());//登录成功后 保存所在单位的类型

                            UserBean.User content = value.getContent();
                            content.setToken(value.getToken());
                            content.setUsername(phoneNum);

                            // Joins the roles of every userRole entry with commas and no trailing
                            // separator: three entries with roles a, b and c give "a,b,c". An
                            // absent or empty list gives "".
                            StringBuffer stringBuffer = new StringBuffer();
                            if (value.getUserRole() != null && value.getUserRole().size() > 0) {
                                for (int i = 0; i < value.getUserRole().size(); i++) {
                                    if (i != value.getUserRole().size() - 1) {
                                        stringBuffer.append(value.getUserRole().get(i).getRoles() + ",");

                                    } else {
                                        stringBuffer.append(value.getUserRole().get(i).getRoles());

                                    }
                                }
                                content.setRoles(stringBuffer.toString());
                            } else {
                                stringBuffer.append("");
                                content.setRoles("");
                            }


                            //用户信息
                            sharedHelper.setUser(content);

                            sharedHelper.setUserNickName(content.getRealname() == null ? "" : "" + content.getRealname());

                            //用户头像
                            if (value.getReqPath() != null && content.getAvatarUrl() != null) {
                                sharedHelper.setBaseFilePath(value.getReqPath());
                                sharedHelper.setBaseFilePathImg(value.getReqPath() + content.getAvatarUrl());
                            } else {
                                sharedHelper.setBaseFilePath("");
                                sharedHelper.setBaseFilePathImg("");
                            }
                            //token
                            sharedHelper.setToken(value.getToken());

                            sharedHelper.setpass(passwrod);
                            sharedHelper.putString("unitId", value.getContent().getOrgid());
                            // 账号未分配角色，提示联系管理员
                            if (stringBuffer.toString().equals("")) {
                                getApplyUserInfo();
                                return;
                            }
                            // The login flag, analytics event and push are set only for accounts
                            // that have a role.
                            sharedHelper.setIsLogin(true);
                            MobclickAgent.onEvent(getApplicationContext(), "login");



                            PushManager.getInstance().turnOnPush(LoginActivity.this);

                            // An isWeakPwd of 1 sends the user to WeakPassWordActivity instead of
                            // the main screen. Either way this activity finishes, so pressing back
                            // does not return to login.
                            if (value.getIsWeakPwd() == 1) {
                                Intent intent = new Intent(LoginActivity.this, WeakPassWordActivity.class);
                                startActivity(intent);
                                finish();

                            } else {

                                ToastHelper.showShortToast(mContext, value.getMessage());
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();

                            }

                        } else {
                            ToastHelper.showShortToast(mContext, value.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Rethrowing lets the catch clauses dispatch on the error type. A JSON
                        // parse failure is reported as a wrong username or password; any other
                        // error is only printed after the base handler has seen it.
                        super.onError(throwable);
                        dismissProgressDialog();
                        try {
                            throw throwable;
                        } catch (JsonSyntaxException e) {
                            ToastHelper.showShortToast(mContext, "用户名或密码错误");
                            e.printStackTrace();
                        } catch (Throwable throwable1) {
                            throwable1.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that may still be open if the activity ends while a request is
        // pending.
        dismissProgressDialog();

    }

    /**
     * Shown when the account has no role. Confirming only closes the dialog and leaves the user on
     * this screen.
     */
    private void getApplyUserInfo() {
        DialogUtil.showIOSDialog(this, "登录", "当前账号未分配使用角色，请您联系系统管理员", "确认", v -> {
            DialogUtil.dismiss();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 10086 with RESULT_OK. It installs the package through the
        // given provider authority, then clears the login flag and the saved first-screen and
        // current-class selection, so the new version starts at login.
        if (Activity.RESULT_OK == resultCode && 10086 == requestCode) {
            //安装APK包
            APPUtil.installApk(getApplicationContext(), "com.alreto.xyt360.provider");
            //退出登录，安装新版本后要重新登录
            sharedHelper.setIsLogin(false);
            sharedHelper.putString("allFirstData", "");
            sharedHelper.putInt("currentClassPosition", 0);
            sharedHelper.putString("currentClassId", "");
            sharedHelper.putString("currentName", "");
        }
    }
}
