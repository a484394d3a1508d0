/*
 * Shows the about screen for the app. onCreate sets the layout, binds the views with ButterKnife,
 * fills the text in initData and then attaches the click handlers in setListener. Each link opens
 * WebViewActivity with a URL built from the base address stored in SharedHelper for the current
 * account plus a fixed page path. The Unbinder from onCreate is released in onDestroy.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;

//关于我们
public class AboutActivity extends BaseUiActivity {
    @BindView(R.id.back)
    ImageView back;//返回键
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.add)
    TextView add;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, so onDestroy relies on
     * onCreate having reached the bind call.
     */
    Unbinder unbinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // Must run after setContentView, since binding looks up the views in the layout just set;
        // initData and setListener then use the bound fields.
        unbinder = ButterKnife.bind(this);
        initData();
        setListener();
    }

    protected void initData() {
        // The base class toolbar is hidden, so the heading shown comes from the layout's own title
        // view set just below.
        mToolbar.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        setTitle("关于我们");

        title.setText("关于我们");
        version.setText("当前版本号 V" + AppTools.getAppVersionName(this));
        //下划线
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    protected void setListener() {
        back.setOnClickListener(view ->finish());

        agreement.setOnClickListener(view -> {
            //隐私声明
            Intent intent = new Intent(this, WebViewActivity.class);
            // The agreement view opens the privacy statement page: the value stored for the
            // current account, with the page path appended.
            intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/privacyStatement.html");
            intent.putExtra("title", "隐私声明");
            intent.putExtra("top", "none");
            startActivity(intent);
        });
        privacy.setOnClickListener(view -> {
            //用户协议
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/registrationAgreement.html");
            intent.putExtra("title", "用户协议");
            intent.putExtra("top", "none");
            startActivity(intent);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views so they are not kept after the activity is gone.
        unbinder.unbind();
    }
}
