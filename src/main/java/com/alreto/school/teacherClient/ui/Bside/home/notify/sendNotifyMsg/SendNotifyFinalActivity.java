/*
 * Second step of choosing notification targets: lists the entries for the unitType passed in the
 * Intent and lets the user check some or all of them. initData shows a blocking progress dialog,
 * then asks ImpSendNotify for the entries; the presenter answers through onSuccess, which closes
 * the dialog. Entries whose id is already in MyApplication.selectedMap start checked. On confirm,
 * the checked ids and names replace the shared selection lists, and an EventBus refresh event
 * carrying unitType is posted. The activity then closes itself and any live
 * SendNotifyFirstActivity.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SendNotifyFinalAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpSendNotify;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendNotifyFinalActivity extends BaseUiActivity implements Init, IAPI.SendNotify, SendNotifyFinalAdapter.OnItemClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.selectAll)
    TextView selectAll;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ok)
    Button ok;
    private SendNotifyFinalAdapter adapter;
    /**
     * The backing list handed to the adapter; onSuccess refills this same instance so the adapter
     * keeps seeing it.
     */
    private List<SendNotifyObjBean.DataBean> list = new ArrayList<>();
    private String unitType = "";
    private String type = "";
    private ImpSendNotify p;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notify_final);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        // The dialog cannot be cancelled, so only onSuccess, which calls dismiss, closes it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中,请您稍等...");
        dialog.setCancelable(false);
        dialog.show();

        unitType = getIntent().getStringExtra("unitType");
        type = getIntent().getStringExtra("type");
        p = new ImpSendNotify(this);

        adapter = new SendNotifyFinalAdapter(list, this, this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);

        p.getSecondSelectInfo(unitType, this);


    }

    @Override
    public void initListener() {

        back.setOnClickListener(v -> finish());

        ok.setOnClickListener(v -> {
            // Confirming needs at least one checked entry; with none, only a toast is shown and
            // the shared lists are left as they were.
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    count++;
                }
            }
            if (count == 0) {
                Toast.makeText(SendNotifyFinalActivity.this, "请您选择发送通知对象", Toast.LENGTH_SHORT).show();
                return;
            }
            // The shared lists are cleared before refilling, so after confirming they hold exactly
            // this screen's checked entries, with id and name at the same position.
            MyApplication.selectedMap.clear();
            MyApplication.selectedNameMap.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    MyApplication.selectedNameMap.add(list.get(i).getName());
                    MyApplication.selectedMap.add(list.get(i).getId());
                }
            }
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_SEND_NOTIFY_DATA, unitType));
            /** 手动退出第一次选择界面*/
            if (null != SendNotifyFirstActivity.instance) {
                SendNotifyFirstActivity.instance.finish();
            }
            finish();
        });

        selectAll.setOnClickListener(v -> {
            // The button's own text stores the toggle state; it is compared against the literal
            // label set below.
            if (selectAll.getText().equals("全选")) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(true);
                }
                adapter.notifyDataSetChanged();
                selectAll.setText("取消全选");
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                adapter.notifyDataSetChanged();
                selectAll.setText("全选");
            }
        });

    }

    @Override
    public void onSuccess(List<SendNotifyObjBean.DataBean> beanList) {
        // The dialog is closed even when the result is empty; in that case the list keeps its
        // previous contents.
        dialog.dismiss();
        if (beanList != null && beanList.size() > 0) {
            list.clear();
            List<String> selectMap = MyApplication.selectedMap;
            // This restores earlier choices by comparing ids. Example: with selectedMap ["7"] and
            // incoming ids ["3","7"], only the second entry is marked checked before both are
            // added.
            if (selectMap != null && selectMap.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    for (int j = 0; j < selectMap.size(); j++) {
                        if (selectMap.get(j).equals(beanList.get(i).getId())) {
                            beanList.get(i).setChecked(true);
                        }
                    }
                    list.add(beanList.get(i));
                }
            } else {
                list.addAll(beanList);
            }

            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onItemClick(CheckBox box, SendNotifyObjBean.DataBean bean) {
        // bean.getIndex() is used as the position in list, so each bean's index must equal its
        // position for the correct row to toggle.
        list.get(bean.getIndex()).setChecked(!bean.isChecked());
        adapter.notifyDataSetChanged();
    }
}
