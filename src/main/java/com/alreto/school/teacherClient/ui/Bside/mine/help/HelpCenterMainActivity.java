/*
 * Shows help-center categories in a two-column grid and offers a call to customer service.
 * onCreate binds the views, then initData sets up the title and adapter and starts getHelpData,
 * whose observer fills the shared list and refreshes the adapter. setListener wires the back
 * button and the call button. The call goes through a confirm dialog and a CALL_PHONE permission
 * request, then either dials or shows a dialog that leads to the app settings. The binding made in
 * onCreate is released in onDestroy.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HelpCenterAdapter;
import com.alreto.school.teacherClient.bean.HelperCenterItemBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DialogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */

public class HelpCenterMainActivity extends BaseUiActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    /**
     * Set by ButterKnife.bind in onCreate and unbound in onDestroy.
     */
    Unbinder unbinder = null;
    @BindView(R.id.dail_phone)
    TextView dail_phone;

    private HelpCenterAdapter adapter;
    /**
     * Backing list for the grid: getHelpData changes it in place and then notifies the adapter,
     * and this reference is never replaced.
     */
    private List<HelperCenterItemBean.ListTagBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_main);
        unbinder = ButterKnife.bind(this);
        // The toolbar inherited from BaseUiActivity is hidden, and the screen uses its own bound
        // back and title views instead.
        mToolbar.setVisibility(View.GONE);
        initData();
        setListener();

    }

    protected void initData() {
        add.setVisibility(View.GONE);
        setTitle("帮助中心");
        title.setText("帮助中心");
        adapter = new HelpCenterAdapter(list, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Until getHelpData adds items the list is empty, so this layout is what the grid shows at
        // first.
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        //获取帮助中心数据
        getHelpData();
    }


    private void getHelpData() {
        ServerApi.getTagByType(this).subscribe(new Observer<HelperCenterItemBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HelperCenterItemBean helpItemBean) {
                // Counts as success only when the bean is non-null, its result flag is true and it
                // carries at least one tag; a null bean, a false flag, a null list or an empty
                // list all lead to the failure toast.
                if (helpItemBean != null && helpItemBean.isResult() && helpItemBean.getListTag() != null && helpItemBean.getListTag().size() > 0) {
                    List<HelperCenterItemBean.ListTagBean> lists = helpItemBean.getListTag();
                    // Old entries are cleared only on success, so a failed refresh leaves the
                    // current grid as it was.
                    list.clear();
                    for (int i = 0; i < lists.size(); i++) {
                        HelperCenterItemBean.ListTagBean bean = lists.get(i);
                        // Each tag's remarks becomes a full path by prefixing BASE_FILE_URL, e.g.
                        // base "B/" and remarks "x.png" give "B/x.png". The received bean is
                        // changed in place before it is added.
                        bean.setRemarks(helpItemBean.getBASE_FILE_URL() + lists.get(i).getRemarks());
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(HelpCenterMainActivity.this, "获取失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A request error shows the same toast as an unusable response and leaves the list
                // untouched.
                Toast.makeText(HelpCenterMainActivity.this, "获取失败，请您重新尝试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    protected void setListener() {
        back.setOnClickListener(l -> {
            finish();
        });
        dail_phone.setOnClickListener(l -> {
            // Cancel only dismisses the dialog; confirm starts the permission request below.
            DialogUtil.showIOSDialog(this, "客服电话", "您是否要拨打客服电话进行咨询帮助？", "取消",
                    v -> DialogUtil.dismiss(), "确认", v -> {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        // RxPermissions emits true once CALL_PHONE is granted, asking the user if
                        // needed; the call is placed only in that case.
                        rxPermissions.request("android.permission.CALL_PHONE").subscribe(aBoolean -> {
                            if (aBoolean) {
                                //已获得拨打电话权限
                                AppTools.callPhone(this);
                                DialogUtil.dismiss();
                            } else {
                                // On denial a second dialog, built on the application context,
                                // offers to open the app settings so the permission can be enabled
                                // by hand.
                                DialogUtil.showMyDialog(this.getApplicationContext(), "权限未打开", "拨打电话权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppTools.openSetting(HelpCenterMainActivity.this.getApplicationContext());
                                        DialogUtil.dismiss();
                                    }
                                });
                            }
                        });
                    });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        unbinder.unbind();
    }
}
