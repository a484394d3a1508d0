/*
 * Lets the user report "today no situation" for one or more selectable grids. Grids load from the
 * server on create and split into a selectable and a read-only list, and the grid whose uuid came
 * in the intent is preselected. If a selectable grid carries a Bluetooth MAC, a Bluetooth state
 * receiver is registered and BlueToothService is started after a location permission request, or
 * the user is first asked to turn Bluetooth on. Device lists arriving over EventBus mark matching
 * grids as found, and submit sends the selected grids' statuses, uuids and names as comma-joined
 * strings.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.TaskGridAdapter;
import com.alreto.school.teacherClient.bean.NoRiskGridBean;
import com.alreto.school.teacherClient.bean.PatrolSave;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.service.BlueToothService;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.LabelsViewFullName;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NothingActivity extends BaseUiActivity {
    private LabelsViewFullName wglabels, cannotSelectLabels;
    private TextView submitTv, mNogrid, cannotgrid;
    /**
     * Grids whose getHasRiskControl() is 0; shown in wglabels, the only list the user can select
     * from and the only one matched against scanned Bluetooth devices.
     */
    private List<NoRiskGridBean.DataBean> areaList = new ArrayList<>();
    /**
     * Grids with any other getHasRiskControl() value; shown in cannotSelectLabels, which has no
     * selection listener, so they can never be submitted.
     */
    private List<NoRiskGridBean.DataBean> cannotAreaList = new ArrayList<>();
    /**
     * Kept in step with wglabels by its select listener, in the order grids were picked; that
     * order fixes the order of every comma-joined field sent on submit.
     */
    private List<NoRiskGridBean.DataBean> selecareaList = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Uuid of the grid to preselect, read from the intent; when the extra is absent it is null,
     * equals() never matches it and nothing is preselected.
     */
    private String griduuid = "";
    /**
     * Created only when a selectable grid has a MAC; stays null otherwise, which onDestroy checks
     * before unregistering.
     */
    private BluetoothListenerReceiver receiver;
    /**
     * True only after the location permission was granted and BlueToothService started, so
     * onDestroy stops the service only in that case.
     */
    private boolean isAllowBluePermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nothing);
        griduuid = getIntent().getStringExtra(TaskGridAdapter.gridUuid);
        // Registered before the grid request so device-list events posted from BlueToothService
        // reach onEventBusSubscribe; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        setCenterText("今日无情况");
        initBackToolBar();

    }

    private void initView() {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("提交中...");
        cannotSelectLabels = (LabelsViewFullName) findViewById(R.id.cannotSelectLabels);
        cannotgrid = (TextView) findViewById(R.id.cannotgrid);
        wglabels = (LabelsViewFullName) findViewById(R.id.wglabels);
        submitTv = (TextView) findViewById(R.id.submitTv);
        mNogrid = (TextView) findViewById(R.id.nogrid);
        showProgressDialog("正在加载");
        // The two label lists are filled only when this response arrives, while the select and
        // submit listeners below are attached right away.
        ServerApi.getGridForNoRisk(NothingActivity.this).subscribe(new BaseSubscriber<NoRiskGridBean>() {
            @Override
            public void onNext(NoRiskGridBean noRiskGridBean) {
                dismissProgressDialog();
                if (noRiskGridBean != null && noRiskGridBean.isResult() && noRiskGridBean.getData() != null && noRiskGridBean.getData().size() > 0) {

                    // Status -1 marks a grid with no MAC (no device to look for) and 0 a grid
                    // whose device has not been seen; onEventBusSubscribe later raises matches to
                    // 1, and this status is what submit sends.
                    for (int i = 0; i < noRiskGridBean.getData().size(); i++) {
                        if (noRiskGridBean.getData().get(i).getBluetoothMac() == null || noRiskGridBean.getData().get(i).getBluetoothMac().equals("")) {
                            noRiskGridBean.getData().get(i).setBluetoothStatus(-1);
                        } else {
                            noRiskGridBean.getData().get(i).setBluetoothStatus(0);
                        }
                    }
                    List<NoRiskGridBean.DataBean> data = new ArrayList(noRiskGridBean.getData());
                    for (int i = 0; i < data.size(); i++) {
                        NoRiskGridBean.DataBean dataBean = data.get(i);
                        if (data.get(i).getBluetoothMac() == null || data.get(i).getBluetoothMac().equals("")) {
                            dataBean.setBluetoothStatus(-1);//不用去搜索蓝牙设备
                        } else {
                            dataBean.setBluetoothStatus(0);//表示未连接
                        }
                        // Example: grid A with value 0 and grid B with value 1 gives areaList [A]
                        // and cannotAreaList [B].
                        if (data.get(i).getHasRiskControl() == 0) {
                            areaList.add(dataBean);
                        } else {
                            cannotAreaList.add(dataBean);
                        }
                    }

                    cannotSelectLabels.setLabels(cannotAreaList, new LabelsViewFullName.LabelTextProvider<NoRiskGridBean.DataBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, NoRiskGridBean.DataBean data) {
                            return data.getGridName();
                        }
                    });

                    wglabels.setLabels(areaList, new LabelsViewFullName.LabelTextProvider<NoRiskGridBean.DataBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, NoRiskGridBean.DataBean data) {
                            return data.getGridName();
                        }
                    });
                    /********回显时，选择对应的网格*****************/
                    for (int i = 0; i < areaList.size(); i++) {
                        if (areaList.get(i).getUuid().equals(griduuid)) {
                            wglabels.setSelects(i);//跳到对应的网格
                        }
                    }
                    // With no read-only grids, the label view is swapped for the placeholder text
                    // view.
                    if (cannotAreaList != null && cannotAreaList.size() == 0) {
                        cannotSelectLabels.setVisibility(View.GONE);
                        cannotgrid.setVisibility(View.VISIBLE);
                    } else {
                        cannotSelectLabels.setVisibility(View.VISIBLE);
                        cannotgrid.setVisibility(View.GONE);
                    }
                    // The return at the first selectable grid with a MAC means the receiver is
                    // registered and the Bluetooth start path runs at most once per load, even
                    // when several grids carry MACs.
                    if (areaList != null && areaList.size() > 0) {
                        for (int i = 0; i < areaList.size(); i++) {
                            if (areaList.get(i).getBluetoothMac() != null && !areaList.get(i).getBluetoothMac().equals("")) {
                                //有蓝牙设备才搜索蓝牙
                                receiver = new BluetoothListenerReceiver();
                                mContext.registerReceiver(receiver, makeFilter());
                                // When Bluetooth is off, the dialog asks to turn it on; the
                                // receiver then sees STATE_ON and calls openBluetoothAndConnect.
                                if (AppTools.isBluetoothOn(NothingActivity.this)) {
                                    openBluetoothAndConnect();//只考虑了一个蓝牙的情况
                                } else {
                                    //提示打开蓝牙
                                    openBLUETOOTHDialog();
                                }
                                return;
                            }

                        }
                    }

                } else {
                    // A false server result and an empty or missing grid list both hide the two
                    // label views and show their placeholders; only the false result also toasts
                    // the server's message.
                    if (noRiskGridBean != null && !noRiskGridBean.isResult()) {
                        Toast.makeText(NothingActivity.this, noRiskGridBean.getMsg(), Toast.LENGTH_SHORT).show();
                        wglabels.setVisibility(View.GONE);
                        mNogrid.setVisibility(View.VISIBLE);
                        cannotSelectLabels.setVisibility(View.GONE);
                        cannotgrid.setVisibility(View.VISIBLE);
                    } else {
                        wglabels.setVisibility(View.GONE);
                        mNogrid.setVisibility(View.VISIBLE);
                        cannotSelectLabels.setVisibility(View.GONE);
                        cannotgrid.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
        wglabels.setOnLabelSelectChangeListener(new LabelsViewFullName.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView view, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    selecareaList.add((NoRiskGridBean.DataBean) data);
                } else {
                    selecareaList.remove((NoRiskGridBean.DataBean) data);
                }
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing selected: a hint toast is shown and no request is made.
                if (selecareaList.size() == 0) {
                    ToastHelper.showShortToast(mContext, "选择网格");
                    return;
                } else {
                    String summarys = "";
                    String uuids = "";
                    String riskPointName = "";
                    // Example: picking A (status 1, uuid u1, name N1) then B (status -1, u2, N2)
                    // gives summarys "1,-1", uuids "u1,u2" and riskPointName "N1,N2".
                    for (int i = 0; i < selecareaList.size(); i++) {
                        if (i == 0) {
                            summarys = selecareaList.get(i).getBluetoothStatus() + "";
                            uuids = selecareaList.get(i).getUuid();
                            riskPointName = selecareaList.get(i).getGridName();
                        } else {
                            summarys = summarys + "," + selecareaList.get(i).getBluetoothStatus() + "";
                            uuids = uuids + "," + selecareaList.get(i).getUuid();
                            riskPointName = riskPointName + "," + selecareaList.get(i).getGridName();
                        }
                    }
                    // Disabled while the save runs and re-enabled in both onNext and onError, so a
                    // second tap cannot send a duplicate report.
                    submitTv.setClickable(false);
                    dialog.show();
                    ServerApi.save(uuids, riskPointName, "1", "", "", "", "", "", "", "", "", "", summarys, NothingActivity.this).subscribe(new BaseSubscriber<PatrolSave>() {
                        @Override
                        public void onNext(PatrolSave patrolSave) {
                            dialog.dismiss();
                            submitTv.setClickable(true);
                            ToastHelper.showShortToast(mContext, patrolSave.isResult() ? "上报成功!" : patrolSave.getMsg());
                            // On success, REFRESH_GRIDTASK is posted so subscribers reload their
                            // grid tasks, result code 100 goes back to the caller, and the screen
                            // closes; on failure it stays open with the server's message.
                            if (patrolSave.isResult()) {
                                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_GRIDTASK, ""));
                                setResult(100);
                                finish();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            submitTv.setClickable(true);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 动态加入的蓝牙广播监听
     */
    private IntentFilter makeFilter() {
        // Only adapter on/off changes are listened for; BluetoothListenerReceiver acts on STATE_ON
        // alone.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//监听蓝牙开关状态的改变
        return filter;
    }

    public void openBluetoothAndConnect() {
        // Fine location is requested at runtime; BlueToothService starts only when it is granted,
        // and a denial or error leaves isAllowBluePermission false.
        new RxPermissions(NothingActivity.this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            isAllowBluePermission = true;
                            BlueToothService.startBlueToothService(NothingActivity.this);//启动蓝牙服务去连接设备
                        } else {
                            isAllowBluePermission = false;
                            Toast.makeText(NothingActivity.this, "请您允许相关权限，否则无法连接设备", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isAllowBluePermission = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void openBLUETOOTHDialog() {
        new AlertDialog.Builder(this).setTitle("蓝牙连接")
                .setMessage("蓝牙功能尚未打开，是否打开蓝牙连接?")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog1, which) -> {
                            // The result only picks the toast; connecting happens later, when the
                            // receiver sees STATE_ON.
                            if (AppTools.turnOnBluetooth()) {
                                Toast.makeText(NothingActivity.this, "打开蓝牙成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NothingActivity.this, "打开蓝牙失败！！", Toast.LENGTH_SHORT).show();
                            }
                        }
                ).setNegativeButton("取消", (dialog12, which) -> {

                }
        ).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSubscribe(EventBus_Event event) {
        // Each scanned device's MAC is lowercased and compared exactly with each selectable grid's
        // stored MAC, so a stored MAC must be lowercase to match. Example: device "AA:BB:CC"
        // becomes "aa:bb:cc", which matches a grid storing "aa:bb:cc" and sets its status to 1.
        // Nothing resets a status back, and events with other codes are ignored.
        if (event.getWhat() == EventBus_Event.REQUEST_BLUETOOTH_LIST_DATA) {
            List<BleDevice> bleDevice = (List<BleDevice>) event.getmObj();
            if (bleDevice.size() > 0) {
                for (int i = 0; i < bleDevice.size(); i++) {
                    for (int j = 0; j < areaList.size(); j++) {
                        if (bleDevice.get(i).getMac().toLowerCase().equals(areaList.get(j).getBluetoothMac())) {
                            areaList.get(j).setBluetoothStatus(1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The service is started only after a granted permission, so it is stopped only in that
        // case.
        if (isAllowBluePermission) {
            BlueToothService.stopBlueToothService(this);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 监听蓝牙状态
     */
    public class BluetoothListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only STATE_ON does anything: turning Bluetooth on, from the dialog or elsewhere,
            // triggers the permission request and the service start. The 0 default for a missing
            // extra matches no case.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            openBluetoothAndConnect();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            break;
                    }
                    break;
            }
        }
    }
}
