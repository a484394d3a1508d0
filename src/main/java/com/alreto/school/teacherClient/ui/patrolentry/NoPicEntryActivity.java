/*
 * Shows a patrol-entry screen. It loads the user's grids from the server, shows them as labels and
 * preselects the grid whose uuid came in the launching intent. It lets the user pick a thing or
 * people entry type and passes type, file list and chosen grid on to PatrolPropertyEntry. When any
 * grid carries a Bluetooth MAC, it listens for adapter state changes, asks for fine location and
 * starts BlueToothService; scan results then come back over EventBus and mark the selected grid as
 * connected. onDestroy undoes the EventBus registration, the service start and the receiver
 * registration.
 */
package com.alreto.school.teacherClient.ui.patrolentry;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.TaskGridAdapter;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.service.BlueToothService;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.NothingActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.LabelsViewFullName;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡查入口
 */
public class NoPicEntryActivity extends BaseUiActivity implements View.OnClickListener, LabelsViewFullName.OnLabelSelectChangeListener {
    /**
     * Values for entryType; PEOPLETYPE is also compared against the intent's "type" extra to
     * decide whether the label list is narrowed to a single grid.
     */
    public static final int PEOPLETYPE = 1;
    public static final int THINGTYPE = 2;
    /**
     * Extra keys under which the start button hands the chosen type, the file paths and the
     * selected grid bean to PatrolPropertyEntry.
     */
    public static final String SELECTEDGRID = "selectgrid";
    public static final String FILELIST = "flielist";
    public static final String TYPE = "entrytype";
    /**
     * -1 means no type button has been pressed yet; the start button refuses to continue while it
     * stays -1.
     */
    private int entryType = -1;
    /**
     * Grid uuid from the launching intent, used to preselect a label and forwarded to
     * NothingActivity; getStringExtra yields null when the extra is absent, which the right-text
     * click checks.
     */
    private String griduuid = "";
    private TextView mWpsafe, mRysafe, mBtnStart, mShuxing, mWeizhi, mShuoming;
    private LabelsViewFullName mLabels;
    private LinearLayout mGridLL;
    private ImageView mUpInage;
    private ArrayList<String> filesListPath;
    private List<GridBean.AreaListBean> areaList;
    /**
     * Read from the "type" extra with default 0; only a value equal to PEOPLETYPE restricts the
     * labels to the grid matching griduuid.
     */
    private int type = 0;
    /**
     * Set true only after location permission is granted, which is also when the service is
     * started, so onDestroy knows whether there is a service to stop.
     */
    private boolean isAllowBluePermission = false;

    /**
     * Created lazily at the first grid with a MAC; the null checks keep it from being registered
     * twice.
     */
    private BluetoothListenerReceiver receiver;

    private TextView bluetooth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pic_entry);
        griduuid = getIntent().getStringExtra(TaskGridAdapter.gridUuid);
        EventBus.getDefault().register(this);
        filesListPath = getIntent().getStringArrayListExtra("filielist");
        type = getIntent().getIntExtra("type", 0);
        // Views must be bound before getGridList, because its callback writes to mLabels,
        // bluetooth and mUpInage.
        initView();
        initBackToolBar();
        setTitle("巡查录入");
        setCenterText("巡查录入");
        getGridList();
    }

    //获取网格列表
    private void getGridList() {
        showProgressDialog("正在加载");
        // Requests the grid list with an empty user id argument. On error only the dialog is
        // dismissed, so areaList stays null and no labels or Bluetooth setup happen.
        ServerApi.getGridListByUserId("", this)
                .subscribe(new BaseSubscriber<GridBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(GridBean value) {
                        dismissProgressDialog();
                        areaList = value.getAreaList();
                        if (areaList != null) {
                            for (int i = 0; i < areaList.size(); i++) {
                                // Grids with a non-empty MAC get status 0, the rest -1;
                                // setLabelsAndSeleted is reached only when the list is non-null.
                                if (areaList.get(i).getBluetoothMac() != null && !areaList.get(i).getBluetoothMac().equals("")) {
                                    areaList.get(i).setBlueToothStatus(0);
                                } else {
                                    areaList.get(i).setBlueToothStatus(-1);
                                }
                            }
                            setLabelsAndSeleted(type);
                        }

                        // Centres the pivot so later rotations of the arrow turn it in place, then
                        // hides the arrow.
                        mUpInage.setPivotX(mUpInage.getWidth() / 2);
                        mUpInage.setPivotY(mUpInage.getHeight() / 2);
                        mUpInage.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Fills the label view from areaList, selects the label for griduuid, sets the Bluetooth
     * status text, and then starts the Bluetooth flow for the first grid that has a MAC. It runs
     * after the grid list loads and again on each arrow click.
     */
    public void setLabelsAndSeleted(int type) {
        if (type == PEOPLETYPE) {
            // In people mode the labels are made non-clickable, so the preselected grid is the
            // only choice.
            mLabels.setClickable(false);
            List<GridBean.AreaListBean> safeList = new ArrayList<>();
            GridBean.AreaListBean bean = null;
            // Takes the first grid whose uuid equals griduuid. For example, with five grids where
            // the third matches, areaList becomes just that third bean and label 0 is selected. If
            // none matches, the labels are empty and areaList keeps all grids.
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getUuid().equals(griduuid)) {
                    safeList.add(areaList.get(i));
                    bean = areaList.get(i);
                    break;
                }
            }
            mLabels.setLabels(safeList
                    , (label, position, data) -> data.getGridName());
            if (safeList.size() > 0) {
                // areaList is rebuilt to match the single shown label, so positions reported by
                // onLabelSelectChange index the same bean.
                areaList.clear();
                areaList.add(bean);
                mLabels.setSelects(0);
                if (areaList.get(0).getBluetoothMac() != null && !areaList.get(0).getBluetoothMac().equals("")) {
                    bluetooth.setText("搜索中...");
                } else {
                    bluetooth.setText("");
                }
            }
        } else {
            mLabels.setLabels(areaList
                    , (label, position, data) -> data.getGridName());

            // The loop does not break, so every grid whose uuid matches griduuid gets selected.
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getUuid().equals(griduuid)) {
                    mLabels.setSelects(i);
                    if (areaList.get(i).getBluetoothMac() != null && !areaList.get(i).getBluetoothMac().equals("")) {
                        bluetooth.setText("搜索中...");
                    } else {
                        bluetooth.setText("");
                    }
                }
            }
        }

        // The break makes one Bluetooth start attempt per call, no matter how many grids have a
        // MAC; the adapter is checked first so the user is asked to turn it on when it is off.
        if (areaList != null && areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getBluetoothMac() != null && !areaList.get(i).getBluetoothMac().equals("")) {
                    if (receiver == null) {
                        receiver = new BluetoothListenerReceiver();
                        mContext.registerReceiver(receiver, makeFilter());
                    }
                    if (AppTools.isBluetoothOn(NoPicEntryActivity.this)) {
                        openBluetoothAndConnect();
                    } else {
                        openBLUETOOTHDialog();
                    }


                    break;
                }
            }

        }
    }

    private void initView() {
        bluetooth = (TextView) findViewById(R.id.bluetooth);
        mWpsafe = (TextView) findViewById(R.id.wpsafe);
        mWpsafe.setOnClickListener(this);
        mRysafe = (TextView) findViewById(R.id.rysafe);
        mRysafe.setOnClickListener(this);
        mBtnStart = (TextView) findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(this);
        mLabels = (LabelsViewFullName) findViewById(R.id.labels);
        mLabels.setOnLabelSelectChangeListener(this);
        mLabels.setShowLess(false);
        mShuxing = (TextView) findViewById(R.id.shuxing);
        mWeizhi = (TextView) findViewById(R.id.weizhi);
        mShuoming = (TextView) findViewById(R.id.shuoming);
        mGridLL = (LinearLayout) findViewById(R.id.gridLL);
        mUpInage = (ImageView) findViewById(R.id.upInage);
        mUpInage.setOnClickListener(this);

        // The right toolbar text opens NothingActivity for the current grid, and shows a toast
        // instead when no grid uuid arrived.
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("今日无情况");
        mRightText.setOnClickListener(v -> {
            if (griduuid == null) {
                Toast.makeText(NoPicEntryActivity.this, "加载页面失败，请您重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent nothingIntent = new Intent(NoPicEntryActivity.this, NothingActivity.class);
            nothingIntent.putExtra(TaskGridAdapter.gridUuid, griduuid);
            startActivity(nothingIntent);
        });

    }

    /**
     * Covers only adapter state changes, which BluetoothListenerReceiver uses to resume once
     * Bluetooth reaches STATE_ON.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * 申请定位权限并启动蓝牙连接服务
     */
    public void openBluetoothAndConnect() {
        // RxPermissions emits a Boolean for the request. True starts BlueToothService; a refusal
        // or an error clears isAllowBluePermission, so onDestroy will not stop the service.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            isAllowBluePermission = true;
                            BlueToothService.startBlueToothService(NoPicEntryActivity.this);
                        } else {
                            isAllowBluePermission = false;
                            Toast.makeText(NoPicEntryActivity.this, "请您允许相关权限，否则无法连接设备", Toast.LENGTH_SHORT).show();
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

    /**
     * A dialog that can't be dismissed asks to enable Bluetooth. If the adapter then reaches
     * STATE_ON, the already registered receiver calls openBluetoothAndConnect; failure or cancel
     * leaves a prompt in the status text.
     */
    private void openBLUETOOTHDialog() {
        new AlertDialog.Builder(NoPicEntryActivity.this).setTitle("蓝牙连接")
                .setMessage("蓝牙功能尚未打开，是否打开蓝牙连接?").setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (AppTools.turnOnBluetooth()) {
                        Toast.makeText(NoPicEntryActivity.this, "打开蓝牙成功", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(NoPicEntryActivity.this, "打开蓝牙失败！！", Toast.LENGTH_SHORT).show();
                        bluetooth.setText("打开蓝牙并连接");
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    bluetooth.setText("打开蓝牙并连接");
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wpsafe:
                setTVSelecte(mWpsafe);
                // THINGTYPE for 物品安全 and PEOPLETYPE for 人员安全. The value is sent to
                // PatrolPropertyEntry under TYPE.
                entryType = THINGTYPE;
                break;
            case R.id.rysafe:
                setTVSelecte(mRysafe);
                entryType = PEOPLETYPE;
                break;
            case R.id.btn_start:
                // The intent is built up front but only launched after both a type and a grid are
                // chosen, checked in that order.
                Intent intent = new Intent(mContext, PatrolPropertyEntry.class);
                if (entryType == -1) {
                    ToastHelper.showShortToast(mContext, "请选择录入类型");
                    return;
                }
                if (selectGrid == null) {
                    ToastHelper.showShortToast(mContext, "请选择网格");
                    return;
                }
                intent.putExtra(TYPE, entryType);
                intent.putStringArrayListExtra(FILELIST, filesListPath);
                intent.putExtra(SELECTEDGRID, selectGrid);
                // Request code 1204 makes onActivityResult rerun the Bluetooth setup when this
                // screen regains focus.
                startActivityForResult(intent, 1204);
                break;
            case R.id.upInage:
                //展开或者隐藏
                if (!showMore) {
                    mUpInage.setPivotX(mUpInage.getWidth() / 2);
                    mUpInage.setPivotY(mUpInage.getHeight() / 2);
                    mUpInage.setRotation(0);
                    mLabels.setShowLess(true);
                } else {
                    mUpInage.setPivotX(mUpInage.getWidth() / 2);
                    mUpInage.setPivotY(mUpInage.getHeight() / 2);
                    mUpInage.setRotation(180);
                    mLabels.setShowLess(false);
                }
                showMore = !showMore;
                setLabelsAndSeleted(type);
                break;
        }
    }

    /**
     * Keeps exactly one of the two type buttons in the selected state.
     */
    private void setTVSelecte(TextView tv) {
        mWpsafe.setSelected(false);
        mRysafe.setSelected(false);
        tv.setSelected(true);
    }

    /**
     * Set by label selection and cleared on deselection; while null, the start button stops with a
     * toast and scan results are ignored.
     */
    private GridBean.AreaListBean selectGrid;

    @Override
    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
        if (isSelect) {
            // position refers to areaList, which matches the list given to setLabels in both modes
            // of setLabelsAndSeleted.
            selectGrid = areaList.get(position);
            mGridLL.setVisibility(View.VISIBLE);
            // The detail block is shown and filled with the grid's demand and type name; its
            // status text depends on whether this grid has a MAC.
            mShuoming.setText(selectGrid.getDemand());
            mShuxing.setText(selectGrid.getTypeName());
            if (areaList.get(position).getBluetoothMac() != null && !areaList.get(position).getBluetoothMac().equals("")) {
                bluetooth.setText("搜索中...");
            } else {
                bluetooth.setText("");
            }
        } else {
            selectGrid = null;
            mGridLL.setVisibility(View.GONE);
        }
    }

    private Boolean showMore = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 is handled whatever the request code: it is passed up to this activity's
        // caller and this screen finishes.
        if (resultCode == 100) {
            //隐患录入成功返回结束当前界面
            setResult(100, new Intent());
            finish();
        }

        // Each return from PatrolPropertyEntry repeats the receiver registration check and the
        // Bluetooth start for the first grid with a MAC.
        if (requestCode == 1204) {
            if (areaList != null && areaList.size() > 0) {
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).getBluetoothMac() != null && !areaList.get(i).getBluetoothMac().equals("")) {
                        if (receiver == null) {
                            receiver = new BluetoothListenerReceiver();
                            mContext.registerReceiver(receiver, makeFilter());
                        }
                        if (AppTools.isBluetoothOn(NoPicEntryActivity.this)) {
                            openBluetoothAndConnect();
                        } else {
                            openBLUETOOTHDialog();
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Delivered on the main thread, because the handler writes to a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSubscribe(EventBus_Event event) {
        int eventWhat = event.getWhat();
        switch (eventWhat) {
            case EventBus_Event.REQUEST_BLUETOOTH_LIST_DATA:

                // The scanned MAC is lowercased but the grid's stored MAC is compared as is. A
                // scanned "AA:BB" matches a stored "aa:bb", while a stored "AA:BB" never matches.
                // Once it matches, the text stays "已连接" until another status update.
                List<BleDevice> devices = (List<BleDevice>) event.getmObj();
                if (devices.size() > 0 && selectGrid != null) {
                    for (int i = 0; i < devices.size(); i++) {
                        LogUtils.e("X", devices.get(i).getMac() + "  " + selectGrid.getBluetoothMac());
                        if (devices.get(i).getMac().toLowerCase().equals(selectGrid.getBluetoothMac())) {
                            bluetooth.setText("已连接");
                            break;
                        }
                    }
                }
                break;

        }
    }

    /***************************
     * 蓝牙广播接收者
     **************************/
    public class BluetoothListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:

                    // Defaults to 0 when the state extra is missing; only STATE_ON resets the
                    // status text and restarts the permission and service flow, and other states
                    // are ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_ON) {
                        bluetooth.setText("搜索中...");
                        openBluetoothAndConnect();
                    }
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The service is stopped only when the permission grant has started it.
        if (isAllowBluePermission) {
            BlueToothService.stopBlueToothService(NoPicEntryActivity.this);
        }
        // The receiver exists only if some grid had a MAC, so it is unregistered only then.
        if (receiver != null)
            unregisterReceiver(receiver);
    }


}
