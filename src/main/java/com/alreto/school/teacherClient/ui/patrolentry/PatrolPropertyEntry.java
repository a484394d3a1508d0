/*
 * Lets a patrol user record a finding for one grid, either about people or about goods, and submit
 * it. The user picks a label, its events, a level, a description and photos, and can open an
 * optional handling section with its own text, handling way, cost and photos. On submit,
 * judgeParams and fillSaveParams build the save fields, photo lists are uploaded first, and the
 * resulting picture strings go into ServerApi.save or ServerApi.saveAndDeal. Photos live in the
 * static AlbumHelper lists that the picker activities also change. When the grid has a Bluetooth
 * MAC, a receiver, a permission request, BlueToothService and EventBus device lists drive
 * bluetoothStatus.
 */
package com.alreto.school.teacherClient.ui.patrolentry;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.fragment.HomeSchoolFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgForZXCLGVAdapter;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.adapter.PatrolSpnnerAdapter;
import com.alreto.school.teacherClient.adapter.RiskShowItemAdapter;
import com.alreto.school.teacherClient.bean.CLFSBean;
import com.alreto.school.teacherClient.bean.EventBean;
import com.alreto.school.teacherClient.bean.GoodsBean;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.PatrolSave;
import com.alreto.school.teacherClient.bean.PersonLable;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpPatrolPropertyEntry;
import com.alreto.school.teacherClient.service.BlueToothService;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.CLFSActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.CashierInputFilter;
import com.alreto.school.teacherClient.utils.CommonUtils;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.XunFeiVoice;
import com.alreto.school.teacherClient.views.LabelsView;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerForZXCLActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolPropertyEntry extends BaseUiActivity implements IAPI.IPatrolPropertyEntry {
    /**
     * Request code for PhotoPickerActivity; onActivityResult refreshes both photo adapters
     * whatever code comes back.
     */
    private static final int IMAGE = 1;
    private LabelsView mEnventlabels;
    private EditText mEdittext;
    private TextView mBtn;
    private TextView nothing;
    private TextView voiceTv;
    private TextView mTopName;
    private TextView bluetooth;
    private RecyclerView risk_view;
    private LinearLayout mTopLL;
    private TextView back;
    private TextView mWenzi;
    private TextView mClfs; //处理方式
    private TextView mComon;
    private TextView mSeriou;
    private TextView mDanger;
    private TextView mWgName;
    private Spinner mTypeslecte;
    private LinearLayout mTypeslecteLL;
    private NestedScrollView mScrollView;
    private LinearLayout mShowDeal;
    private ImageView mUpInage;
    private MyGridView mPhotoGridView; //上报web的图片
    private LabelsView mGridlabels;
    /**
     * Comes from the "entrytype" extra; initData takes the people branch only for PEOPLETYPE (1),
     * and goods for every other value.
     */
    private int entryType = -1;
    PatrolSpnnerAdapter adapter1;
    private ImgGVAdapter imgGVAdapter;
    private ImpPatrolPropertyEntry p;

    private List<String> goodsTypeList = new ArrayList<>();

    /**
     * Five buckets, one per goods category: index 0 to 4 matches the spinner position and the slot
     * in stringlist, and items are sorted in by a goodsType containing "wp1" to "wp5".
     */
    private List<GoodsBean.GoodsListBean> goodsList1 = new ArrayList<>();
    private List<GoodsBean.GoodsListBean> goodsList2 = new ArrayList<>();
    private List<GoodsBean.GoodsListBean> goodsList3 = new ArrayList<>();
    private List<GoodsBean.GoodsListBean> goodsList4 = new ArrayList<>();
    private List<GoodsBean.GoodsListBean> goodsList5 = new ArrayList<>();

    /**
     * Points at whichever bucket the spinner last picked; selectTagId is an index into this list
     * in goods mode.
     */
    private List<GoodsBean.GoodsListBean> goodsList;
    /**
     * Paths passed in through the "flielist" extra; initData appends them to
     * AlbumHelper.tempSelectBitmap so they show as already-chosen photos.
     */
    private ArrayList<String> filesListPath;
    private List<PersonLable.DataBean> peopleList = new ArrayList<>();


    /**
     * -1 means no person or goods label is selected; fillSaveParams then leaves finalLables and
     * finalEmarkLable empty.
     */
    private int selectTagId = -1;
    public static final int PEOPLETYPE = 1;
    public static final int THINGTYPE = 2;
    private List<EventBean.EventListBean> enventList = new ArrayList<>();
    /**
     * Read from the "selectgrid" extra; supplies the uuid, name, grid type, risk flags and
     * Bluetooth MAC used throughout.
     */
    public GridBean.AreaListBean selectGrid;
    public String levelName = "";
    public String remarkText = "";
    public String finalEmarkLable = "";
    public String finalLables = "";
    public String gridid = "";
    public String gridname = "";
    public String events = "";
    /**
     * -1 when the grid has no MAC, 0 when it has one but no matching device has been reported yet,
     * and 1 once onEventBusSubscribe sees a match; sent to the server as a string.
     */
    public int bluetoothStatus = -1; //蓝牙连接结果
    /**
     * Rebuilt from tempSelectBitmap by fillSaveParams on each submit, so it always mirrors the
     * photo grid at that moment.
     */
    public ArrayList<String> pathList = new ArrayList<>();

    private BluetoothListenerReceiver receiver;

    private List<RiskShowItemBean.DataBean> riskList = new ArrayList<>();
    private RiskShowItemAdapter riskShowItemAdapter;


    private LinearLayout lienar_dealwith;// 可处理请求
    /**
     * Which submit path mBtn takes: MODE_I_CAN_DEAL sends the handling fields through SaveICanDo,
     * otherwise SaveICannotDo reports only.
     */
    public static int MODE_I_CAN_DEAL = 1;//可处理模式
    public static int MODE_I_CANNOT_DEAL = 0;//不可以处理模式
    private int currentMode = MODE_I_CANNOT_DEAL;// 初始默认为不可处理模式
    private EditText deal_content;
    private MyGridView deal_photoGridView;
    private ImgForZXCLGVAdapter deal_imgGVAdapter;

    private List<BleDevice> bleDeviceList = new ArrayList<>();

    /**
     * Spinner titles; in goods mode initData seeds five defaults so onSuccessGoodsListByIds can
     * call set(0..4) without an IndexOutOfBoundsException.
     */
    ArrayList stringlist = new ArrayList();

    /**
     * Static handle to the running screen; onDestroy clears it only if it still points at this
     * instance, so a newer instance is not wiped.
     */
    public static PatrolPropertyEntry instance;
    /**
     * Type whose events were last requested; the label listener skips a reload when the new label
     * has the same type.
     */
    String goodsType = "";

    private boolean isAllowBluePermission = false;// 是否允许蓝牙权限

    /**
     * Request code for CLFSActivity; onActivityResult reads the chosen handling way only for this
     * code.
     */
    public int CLFS = 503;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes before initData because initData may start BlueToothService,
        // whose device lists arrive as events; views must exist before initData binds adapters to
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_property_entry);
        initBackToolBar();
        setTitle("巡查录入");
        setCenterText("巡查录入");
        instance = this;
        EventBus.getDefault().register(this);
        mToolbar.setVisibility(View.GONE);
        entryType = getIntent().getIntExtra("entrytype", -1);
        filesListPath = getIntent().getStringArrayListExtra("flielist");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        bluetooth = (TextView) findViewById(R.id.bluetooth);
        lienar_dealwith = (LinearLayout) findViewById(R.id.lienar_dealwith);
        back = (TextView) findViewById(R.id.back);
        risk_view = (RecyclerView) findViewById(R.id.risk_view);
        mWgName = (TextView) findViewById(R.id.wgName);
        mTopLL = (LinearLayout) findViewById(R.id.topLL);
        mTopName = (TextView) findViewById(R.id.topName);
        nothing = (TextView) findViewById(R.id.nothing);
        mComon = (TextView) findViewById(R.id.comon);
        mSeriou = (TextView) findViewById(R.id.seriou);
        voiceTv = (TextView) findViewById(R.id.voiceTv);
        mDanger = (TextView) findViewById(R.id.danger);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mBtn = (TextView) findViewById(R.id.btn);
        mTypeslecte = (Spinner) findViewById(R.id.mTypeslecte);
        mTypeslecteLL = (LinearLayout) findViewById(R.id.typeslecteLL);
        mWenzi = (TextView) findViewById(R.id.wenzi);
        mShowDeal = (LinearLayout) findViewById(R.id.showDeal);
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mUpInage = (ImageView) findViewById(R.id.upInage);
        mPhotoGridView = (MyGridView) findViewById(R.id.photoGridView);
        mGridlabels = (LabelsView) findViewById(R.id.gridlabels);
        mEnventlabels = (LabelsView) findViewById(R.id.enventlabels);
        mCsfy = (EditText) findViewById(R.id.csfy);
        mClfs = (TextView) findViewById(R.id.clfs);
        deal_content = (EditText) findViewById(R.id.edittext_content);
        deal_photoGridView = (MyGridView) findViewById(R.id.deal_photoGridView);

    }

    private IntentFilter makeFilter() {
        IntentFilter l_filter = new IntentFilter();
        l_filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        return l_filter;
    }

    public void initData() {
        p = new ImpPatrolPropertyEntry(this);
        /*一行4个*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the screen into four photo columns after a 10dp margin and five 2dp gaps. If
        // AppTools.dip2px returns 30 and 6 on a 1080-pixel-wide screen, the result is (1080 - 30 -
        // 6 * 5) / 4 = 255 pixels.
        int columnWidth = (dm.widthPixels - AppTools.dip2px(this, 10) - AppTools.dip2px(this, 2) * (5)) / 4;
        riskShowItemAdapter = new RiskShowItemAdapter(riskList, PatrolPropertyEntry.this);
        risk_view.setLayoutManager(new LinearLayoutManager(PatrolPropertyEntry.this));
        risk_view.setAdapter(riskShowItemAdapter);
        adapter1 = new PatrolSpnnerAdapter(mContext, stringlist);
        mTypeslecte.setAdapter(adapter1);
        // The adapter reads the static AlbumHelper.tempSelectBitmap list directly, so adding
        // intent paths to that list right after is enough for them to appear once
        // notifyDataSetChanged runs.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, columnWidth);
        if (filesListPath != null && filesListPath.size() > 0) {
            for (String str : filesListPath) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(str);
                AlbumHelper.tempSelectBitmap.add(imageItem);
            }
        }
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {

            @Override
            public void onImageClick(ImageItem item, int position) {
                // GalleryActivity gets only the position, so it only opens when the shared list
                // actually holds images.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent openPhoto = new Intent(PatrolPropertyEntry.this, GalleryActivity.class);
                    openPhoto.putExtra("ID", position);
                    startActivity(openPhoto);
                }
            }

            @Override
            public void onDeleteClick(ImageItem item, int position) {
                // Removing from the shared list also drops the photo from pathList on the next
                // fillSaveParams.
                AlbumHelper.tempSelectBitmap.remove(item);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(PatrolPropertyEntry.this, PhotoPickerActivity.class);
                startActivityForResult(intent, IMAGE);
            }
        });
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
        // The extra must be present: selectGrid is dereferenced on the next line, before any null
        // check.
        selectGrid = (GridBean.AreaListBean) getIntent().getSerializableExtra("selectgrid");
        if (selectGrid.getBluetoothMac() != null && !selectGrid.getBluetoothMac().equals("")) {
            bluetoothStatus = 0;
        } else {
            bluetoothStatus = -1;
        }
        mWgName.setText(selectGrid.getGridName());
        // People mode hides the category spinner; the person labels arrive later in
        // onSuccessPersonLable.
        if (entryType == PEOPLETYPE) {
            mTopName.setText("人员标签");
            problemName = "人员问题";
            problemType = "1";
            p.getPeopleList(PatrolPropertyEntry.this);
            mWenzi.setVisibility(View.INVISIBLE);
            mTypeslecteLL.setVisibility(View.INVISIBLE);
        } else {
            mTopName.setText("物品标签");
            problemType = "2";
            problemName = "物品问题";
            stringlist.add("一般物品");
            stringlist.add("耗能物品");
            stringlist.add("管类物品");
            stringlist.add("线类物品");
            stringlist.add("建筑物品");
            p.getWPData(selectGrid.getGridType(), this);
        }

        /**如果此网格有风险点而且未处理完成则显示 否则不显示*/
        if (selectGrid.getHasRiskControl() > 0) {
            if (selectGrid.getIsdone() == 0) {
                nothing.setVisibility(View.VISIBLE);
            } else {
                nothing.setVisibility(View.GONE);
            }
        } else {
            nothing.setVisibility(View.GONE);
        }

        if (selectGrid != null) {
            // Bluetooth handling is set up only for grids with a MAC. This is also what makes
            // receiver non-null, which the back button and onBackPressed use to decide whether to
            // stop the service.
            if (selectGrid.getBluetoothMac() != null && !selectGrid.getBluetoothMac().equals("")) {
                bluetooth.setVisibility(View.VISIBLE);
                receiver = new BluetoothListenerReceiver();
                mContext.registerReceiver(receiver, makeFilter());
                // If Bluetooth is already on, the permission request starts the service; otherwise
                // the dialog asks to turn it on, and the receiver reacts once the adapter reports
                // it is on.
                if (AppTools.isBluetoothOn(this)) {
                    openBluetoothAndConnect();
                } else {
                    openBLUETOOTHDialog();
                }
                // The service is started here as well as in the permission callback, so it can
                // receive two start calls.
                BlueToothService.startBlueToothService(PatrolPropertyEntry.this);
            }
        }
        // The second photo grid, for handling photos, works like the first but on
        // AlbumHelper.tempForZXCLSelectBitmap with PhotoPickerForZXCLActivity and request code
        // 101.
        deal_imgGVAdapter = new ImgForZXCLGVAdapter(this, AlbumHelper.tempForZXCLSelectBitmap, true, true, columnWidth);
        deal_imgGVAdapter.setOnItemClickListener(new ImgForZXCLGVAdapter.onItemClickListener() {

            @Override
            public void onImageClick(ImageItem item, int position) {
                if (AlbumHelper.tempForZXCLSelectBitmap.size() > 0) {
                    Intent openPhoto = new Intent(mContext, GalleryActivity.class);
                    openPhoto.putExtra("ID", position);
                    startActivity(openPhoto);
                }
            }

            @Override
            public void onDeleteClick(ImageItem item, int position) {
                AlbumHelper.tempForZXCLSelectBitmap.remove(item);
                deal_imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(mContext, PhotoPickerForZXCLActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        deal_photoGridView.setVerticalSpacing(3);
        deal_photoGridView.setAdapter(deal_imgGVAdapter);
        /*产生费用的输入过滤*/
        InputFilter[] filters = {new CashierInputFilter()};
        // The cost field accepts only what CashierInputFilter lets through; judgeZGParams still
        // rejects it when empty.
        mCsfy.setFilters(filters);
        // Risk points for this grid uuid fill riskList, which the risk-point button later passes
        // on to the selection screen.
        p.getRiskControlList(PatrolPropertyEntry.this, selectGrid.getUuid());
    }

    /**
     * 此处判定权限是否已经获得，然后决定是否打开蓝牙扫描
     */
    public void openBluetoothAndConnect() {
        // isAllowBluePermission records the location-permission result. The back button and
        // onBackPressed stop BlueToothService when it is true or the grid started it.
        new RxPermissions(PatrolPropertyEntry.this)
                .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions emits a single boolean for this request; only true records
                        // the grant and starts the scanning service.
                        if (aBoolean) {
                            isAllowBluePermission = true;
                            BlueToothService.startBlueToothService(PatrolPropertyEntry.this);
                        } else {
                            isAllowBluePermission = false;
                            Toast.makeText(PatrolPropertyEntry.this, "请您允许相关权限，否则无法连接设备", Toast.LENGTH_SHORT).show();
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


    /*..........................................打开蓝牙功能.......................................*/

    private void openBLUETOOTHDialog() {
        // The dialog cannot be dismissed without a choice, so the Bluetooth label always ends up
        // set to either a success toast or the "please enable" text.
        new AlertDialog.Builder(PatrolPropertyEntry.this)
                .setTitle("蓝牙连接")
                .setMessage("蓝牙功能尚未打开，是否打开蓝牙连接?")
                .setCancelable(false)
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    // On success, nothing more happens here; the adapter's later STATE_ON
                    // broadcast reaches BluetoothListenerReceiver, which runs
                    // openBluetoothAndConnect.
                    if (AppTools.turnOnBluetooth()) {
                        Toast.makeText(PatrolPropertyEntry.this, "打开蓝牙成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PatrolPropertyEntry.this, "打开蓝牙失败！！", Toast.LENGTH_SHORT).show();
                        bluetooth.setText("请开启蓝牙");
                    }
                })
                .setNegativeButton("取消", (dialogInterface, i) -> {
                    bluetooth.setText("请开启蓝牙");
                })
                .show();
    }

    public void initListener() {
        mClfs.setOnClickListener(v -> {
            // The chosen handling way comes back through onActivityResult under request code CLFS.
            startActivityForResult(new Intent(mContext, CLFSActivity.class), CLFS);
        });
        mTypeslecte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching category swaps goodsList and relabels mGridlabels, so selectTagId must
                // be read against the newly shown list.
                showPop(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGridlabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            if (isSelect) {
                // selectTagId indexes goodsList for goods and peopleList for people. fillSaveParams
                // reads it with the same index.
                selectTagId = position;
                mEnventlabels.setVisibility(View.VISIBLE);

                String tempType = "";

                if (entryType == THINGTYPE) {
                    // The event list depends on a type key: the goods type in goods mode, the
                    // person label id otherwise.
                    tempType = goodsList.get(position).getGoodsType();
                } else {
                    tempType = peopleList.get(position).getId();
                }

                // For example, picking two goods that share a goodsType loads events once; a
                // different type shows the progress dialog and fetches again, ending in
                // onSuccessEventData or onFailedEventData.
                if (!goodsType.equals(tempType)) {
                    goodsType = tempType;
                    showProgressDialog("正在加载");
                    p.getEventData(goodsType, this);
                }
            } else {
                // Deselecting hides the event labels and empties selectEnventList, so events
                // chosen under the old label cannot reach the save.
                selectTagId = -1;
                mEnventlabels.setVisibility(View.GONE);
                mEnventlabels.setSelects();
                selectEnventList.clear();
            }
        });
        mEnventlabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            if (isSelect) {
                // selectEnventList keeps the order in which events were ticked, and
                // getEnventSelecte and getSelecteString join them in that order.
                selectEnventList.add((EventBean.EventListBean) data);
            } else {
                selectEnventList.remove(data);
            }
        });
        back.setOnClickListener(v -> {
            // Stopping the service depends on the same condition as onBackPressed, so both exits
            // behave alike.
            if (isAllowBluePermission || receiver != null) {
                BlueToothService.stopBlueToothService(PatrolPropertyEntry.this);
            }
            finish();
        });
        nothing.setOnClickListener(v -> {
            // The selection screen needs the loaded risk points; if the list is empty, a toast is
            // shown instead of opening it.
            if (riskList != null && riskList.size() != 0) {
                Intent intent = new Intent(PatrolPropertyEntry.this, PatrolPropertySelectRiskPointActivity.class);
                intent.putExtra("riskList", (Serializable) riskList);
                intent.putExtra("gridBean", selectGrid);
                // A result code of 100 from that screen makes onActivityResult finish this screen
                // with 100 as well.
                startActivityForResult(intent, 100);
            } else {
                Toast.makeText(this, "未加载到风险点", Toast.LENGTH_SHORT).show();
            }
        });
        mShowDeal.setOnClickListener(v -> {
            // Toggling the handling section also flips the arrow, the button text and currentMode,
            // so the visible section always matches the submit path taken.
            if (lienar_dealwith.getVisibility() == View.VISIBLE) {
                lienar_dealwith.setVisibility(View.GONE);
                mUpInage.setPivotX(mUpInage.getWidth() / 2);
                mUpInage.setPivotY(mUpInage.getHeight() / 2);
                mUpInage.setRotation(0);
                mBtn.setText("直接上报");
                currentMode = MODE_I_CANNOT_DEAL;
            } else {
                lienar_dealwith.setVisibility(View.VISIBLE);
                mUpInage.setPivotX(mUpInage.getWidth() / 2);
                mUpInage.setPivotY(mUpInage.getHeight() / 2);
                mUpInage.setRotation(180);
                // The scroll is posted so it runs after the newly shown section has been laid out;
                // scrolling at once would stop short of the new bottom.
                Handler handler = new Handler();
                handler.post(() -> {
                    mScrollView.fullScroll(View.FOCUS_DOWN);//滚动到底
                });
                mBtn.setText("上报");
                currentMode = MODE_I_CAN_DEAL;
            }
        });
        voiceTv.setOnClickListener(v -> {
            if (mEdittext != null) {
                // Voice input needs storage and microphone permissions together; the single
                // emitted boolean gates opening XunFeiVoice on mEdittext.
                new RxPermissions(PatrolPropertyEntry.this).request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        new XunFeiVoice(PatrolPropertyEntry.this, mEdittext).openVoice();
                    } else {
                        ToastHelper.showShortToast(PatrolPropertyEntry.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    }
                });
            }
        });
        // Each level button marks itself selected through setStateTV and stores its level text;
        // judgeParams falls back to "一般" when none was tapped.
        mComon.setOnClickListener(v -> {
            setStateTV(mComon);
            levelName = "一般";
        });
        mSeriou.setOnClickListener(v -> {
            setStateTV(mSeriou);
            levelName = "较大";
        });
        mDanger.setOnClickListener(v -> {
            setStateTV(mDanger);
            levelName = "重大";
        });
        // Emoji checks cover the description in both modes, and the handling text only in handling
        // mode, before either save path runs.
        mBtn.setOnClickListener(v -> {
            if (currentMode == MODE_I_CANNOT_DEAL) {
                if (CommonUtils.containsEmoji(mEdittext.getText().toString())) {
                    Toast.makeText(PatrolPropertyEntry.this, "输入的问题描述中不能包含表情", Toast.LENGTH_SHORT).show();
                } else {
                    SaveICannotDo();
                }
            } else {
                if (CommonUtils.containsEmoji(mEdittext.getText().toString())) {
                    Toast.makeText(PatrolPropertyEntry.this, "输入的问题描述中不能包含表情", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsEmoji(deal_content.getText().toString())) {
                    Toast.makeText(PatrolPropertyEntry.this, "输入的处置说明中不能包含表情", Toast.LENGTH_SHORT).show();
                } else SaveICanDo();
            }
        });
    }

    /**
     * Clears all three level buttons first so exactly one shows as selected.
     */
    private void setStateTV(TextView view) {
        mComon.setSelected(false);
        mSeriou.setSelected(false);
        mDanger.setSelected(false);
        view.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning 100 ends this screen with 100 as well, whatever the request code.
        if (resultCode == 100) {
            setResult(100, new Intent());
            finish();
        }
        // The handling way comes back in the "date" extra and is kept in clfsBean, which
        // judgeZGParams requires and getZXCLParams reads.
        if (requestCode == CLFS && PeopleListActivity.ResultOk == resultCode) {
            clfsBean = (CLFSBean.DataBean) data.getSerializableExtra("date");
            mClfs.setText(clfsBean.getKeyname());
        }
        // Both adapters are refreshed on every result because the picker and gallery screens
        // change the shared static photo lists.
        imgGVAdapter.notifyDataSetChanged();
        deal_imgGVAdapter.notifyDataSetChanged();
    }


    /**
     * Stays null until a handling way is chosen; judgeZGParams blocks the handling save while it
     * is null.
     */
    CLFSBean.DataBean clfsBean;
    /**
     * Set by the first upload in SaveICanDo and read inside SaveAndDealObsever, rather than passed
     * as an argument.
     */
    PicBean partolPicBean;  //巡查照片的picurl组合
    PicBean ZGPicBean;  //整改照片的picurl组合
    String dealPic;    //整改
    String dealContent; //整改
    String dealWayId;   //整改
    String dealWayName; //整改
    String dealMoney;   //整改
    private EditText mCsfy;//产生费用

    public String problemType;
    public String problemName;

    public ArrayList<String> ZGpathList = new ArrayList<>();

    private void SaveICanDo() {
        // Handling photo paths are rebuilt from the shared handling list on every attempt.
        ZGpathList.clear();
        for (ImageItem imageItem : AlbumHelper.tempForZXCLSelectBitmap) {
            ZGpathList.add(imageItem.getImagePath());
        }
        // Both validators run before any field is filled, so getZXCLParams never sees a null
        // clfsBean.
        if (!judgeParams()) {
            return;
        }

        if (!judgeZGParams()) {
            return;
        }
        fillSaveParams();
        getZXCLParams();
        showProgressDialog("正在加载");
        // Cleared so that a failed or earlier attempt's patrol pictures are not sent when pathList
        // is now empty.
        partolPicBean = null;
        // The button stays disabled until the chain ends; doOnError and the subscriber's onError
        // or onNext turn it back on.
        mBtn.setEnabled(false);
        mBtn.setClickable(false);
        // Four cases by which photo lists are non-empty: patrol photos always upload first into
        // partolPicBean, then handling photos upload and their result is passed to
        // SaveAndDealObsever; a list with nothing in it is skipped, and with neither list the save
        // runs directly.
        if (ZGpathList.size() > 0 && pathList.size() > 0) {
            ServerApi.uploadFilesPath(PatrolPropertyEntry.this, pathList)
                    .doOnError(throwable -> {
                        mBtn.setEnabled(true);
                        mBtn.setClickable(true);
                    }).flatMap(picBean -> {
                partolPicBean = picBean;
                return ServerApi.uploadFilesPath(PatrolPropertyEntry.this, ZGpathList);
            })
                    .flatMap(picBean -> {
                        return SaveAndDealObsever(picBean);
                    })
                    .subscribe(getSavaAndDealSub());
        } else if (ZGpathList.size() <= 0 && pathList.size() > 0) {
            ServerApi.uploadFilesPath(PatrolPropertyEntry.this, pathList)
                    .doOnError(throwable -> {
                        mBtn.setEnabled(true);
                        mBtn.setClickable(true);
                    }).flatMap(picBean -> {
                partolPicBean = picBean;
                return SaveAndDealObsever(null);
            })
                    .subscribe(getSavaAndDealSub());
        } else if (ZGpathList.size() > 0 && pathList.size() <= 0) {
            ServerApi.uploadFilesPath(PatrolPropertyEntry.this, ZGpathList)
                    .doOnError(throwable -> {
                        mBtn.setEnabled(true);
                        mBtn.setClickable(true);
                    }).flatMap(picBean -> {
                return SaveAndDealObsever(picBean);
            }).subscribe(getSavaAndDealSub());
        } else {
            SaveAndDealObsever(null).subscribe(getSavaAndDealSub());
        }
    }

    /**
     * 判断整改数据合法性
     *
     * @return
     */
    public boolean judgeZGParams() {
        // Both checks always run, so a user missing both fields sees two toasts.
        boolean isCanDO = true;
        if (clfsBean == null) {
            ToastHelper.showShortToast(mContext, "选择处理方式");
            isCanDO = false;
        }
        if (mCsfy.getText().toString().equals("")) {
            ToastHelper.showShortToast(mContext, "填写产生费用");
            isCanDO = false;
        }
        return isCanDO;
    }

    /**
     * On a true result: toast, report 100 to the caller, finish, open PatrolManagerActivity for
     * the same grid, post REFRESH_GRIDTASK and log "dealReport". On a false result, it only shows
     * the server message; either way the button comes back.
     */
    private BaseSubscriber getSavaAndDealSub() {
        return new BaseSubscriber<PatrolSave>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                mBtn.setEnabled(true);
                mBtn.setClickable(true);
            }

            @Override
            public void onNext(PatrolSave value) {
                dismissProgressDialog();
                if (value.isResult()) {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                    Intent intent = new Intent(mContext, PatrolManagerActivity.class);
                    intent.putExtra(HomeSchoolFragment.SELECTEDGRID, selectGrid);
                    setResult(100, new Intent());
                    finish();
                    startActivity(intent);
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_GRIDTASK, ""));
                    /** 统计 上报web */
                    MobclickAgent.onEvent(mContext, "dealReport");
                } else {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                }
                mBtn.setEnabled(true);
                mBtn.setClickable(true);
            }
        };
    }

    private Observable<PatrolSave> SaveAndDealObsever(PicBean picBean) {
        // Patrol pictures come from the partolPicBean field and handling pictures from the
        // argument, so callers pass null when no handling photos were uploaded.
        return ServerApi.saveAndDeal(gridid, gridname, "0", finalLables, events, problemType,
                problemName, levelName, FormatePicList.getPicString(partolPicBean), remarkText, finalEmarkLable,
                dealContent, FormatePicList.getPicString(picBean), dealWayId, dealWayName, dealMoney, bluetoothStatus + "", PatrolPropertyEntry.this);
    }

    private void getZXCLParams() {
        // Copies the handling text, way and cost into the fields SaveAndDealObsever sends; it
        // needs a non-null clfsBean.
        dealContent = deal_content.getText().toString();
        dealWayId = clfsBean.getKeyId();
        dealWayName = clfsBean.getKeyname();
        dealMoney = mCsfy.getText().toString();
    }

    /**
     * 不能处理的保存
     */
    private void SaveICannotDo() {
        if (!judgeParams()) {
            return;
        }
        fillSaveParams();
        showProgressDialog("正在提交，请您耐心稍等...");
        mBtn.setClickable(false);
        mBtn.setEnabled(false);
        // With photos, the upload result becomes the picture string for the save; without photos,
        // an empty string is sent.
        if (pathList.size() > 0) {
            ServerApi.uploadFilesPath(PatrolPropertyEntry.this, pathList)
                    .doOnError(throwable -> {
                        mBtn.setClickable(true);
                        mBtn.setEnabled(true);
                    })
                    .flatMap(picBean -> {
                        return SaveICannotDoUpload(FormatePicList.getPicString(picBean));
                    }).subscribe(SaveResultICannotDo());
        } else {
            SaveICannotDoUpload("").subscribe(SaveResultICannotDo());
        }
    }

    /**
     * Same outcome handling as getSavaAndDealSub, but it logs "directReport" and starts
     * PatrolManagerActivity before calling finish.
     */
    private Observer<PatrolSave> SaveResultICannotDo() {
        return new BaseSubscriber<PatrolSave>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                mBtn.setClickable(true);
                mBtn.setEnabled(true);
            }

            @Override
            public void onNext(PatrolSave value) {
                dismissProgressDialog();
                if (value.isResult()) {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                    Intent intent = new Intent(mContext, PatrolManagerActivity.class);
                    intent.putExtra(HomeSchoolFragment.SELECTEDGRID, selectGrid);
                    setResult(100, new Intent());
                    startActivity(intent);
                    finish();
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_GRIDTASK, ""));
                    MobclickAgent.onEvent(getApplicationContext(), "directReport");
                } else {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                }
                mBtn.setClickable(true);
                mBtn.setEnabled(true);
            }
        };
    }

    private Observable<PatrolSave> SaveICannotDoUpload(String pics) {
        return ServerApi.save(gridid, gridname, "0", finalLables, events, problemType, problemName,
                levelName, pics, remarkText, finalEmarkLable, "", bluetoothStatus + "", PatrolPropertyEntry.this);
    }

    public void fillSaveParams() {
        // Grid id and name are read at save time from selectGrid.
        gridid = selectGrid.getUuid();
        gridname = selectGrid.getGridName();
        String goodsChooseId = "";       //物品或人员类型Id_名称  人员/子wp1/子wp2/子wp3/子wp4/子wp5
        String selecteLablesString = "";   //事件文字连接  晾晒/未佩戴安全帽

        // Example: goods id 7 named "X" with events "A" then "B" gives finalLables "7_X" and
        // finalEmarkLable "X A B". People mode uses the label id and text the same way.
        if (selectTagId != -1) {
            if (entryType == THINGTYPE) {      //物品
                GoodsBean.GoodsListBean temBean = goodsList.get(selectTagId);
                goodsChooseId = temBean.getId() + "_" + temBean.getGoodsName();
                selecteLablesString = temBean.getGoodsName() + " " + getEnventSelecte();
            } else {         //人员
                PersonLable.DataBean temBean = peopleList.get(selectTagId);
                goodsChooseId = temBean.getId() + "_" + temBean.getText();
                selecteLablesString = temBean.getText() + " " + getEnventSelecte();
            }
        }

        events = getSelecteString();
        finalLables = goodsChooseId;
        finalEmarkLable = selecteLablesString;
        // pathList is refilled with every path currently in tempSelectBitmap.
        pathList.clear();
        for (ImageItem tempBitmap : AlbumHelper.tempSelectBitmap) {
            pathList.add(tempBitmap.getImagePath());
        }
    }

    /**
     * Events currently ticked under the selected label; emptied whenever that label is deselected.
     */
    private List<EventBean.EventListBean> selectEnventList = new ArrayList<>();

    /**
     * 判断是否可以值得保存
     *
     * @return
     */
    public boolean judgeParams() {
        boolean isCanSave = true;
        // The default level is written back into levelName, so it persists for later submits.
        if (levelName.equals("")) {
            levelName = "一般";
        }
        remarkText = mEdittext.getText().toString();
        // A save needs either typed text or at least one ticked event; typed text alone passes
        // even with no label chosen.
        if (remarkText.equals("") && selectEnventList.size() == 0) {
            ToastHelper.showShortToast(mContext, "请手动添加问题描述，或者选择事件标签");
            isCanSave = false;
        }
        return isCanSave;
    }

    /**
     * 获取选择的所有事件字符串(显示)
     *
     * @return
     */
    public String getEnventSelecte() {
        // Joins event names with single spaces for display: events "A" and "B" give "A B", and
        // none gives "".
        String selecteLablesString = "";
        for (int i = 0; i < selectEnventList.size(); i++) {
            EventBean.EventListBean item = selectEnventList.get(i);
            if (i == 0) {
                selecteLablesString = item.getEventName();
            } else {
                selecteLablesString = selecteLablesString + " " + item.getEventName();
            }
        }
        return selecteLablesString;
    }

    /**
     * 获取选择的所有事件字符串(保存)
     *
     * @return
     */
    public String getSelecteString() {
        // Joins uuid_name pairs with commas for the server: uuids u1 and u2 named A and B give
        // "u1_A,u2_B".
        String selecteLablesString = "";

        for (int i = 0; i < selectEnventList.size(); i++) {
            EventBean.EventListBean item = selectEnventList.get(i);
            if (i == 0) {
                selecteLablesString = item.getUuid() + "_" + item.getEventName();
            } else {
                selecteLablesString = selecteLablesString + "," + item.getUuid() + "_" + item.getEventName();
            }
        }
        return selecteLablesString;
    }

    /**
     * 展示所选物品类型的物品标签
     **/
    private void showPop(int position) {
        // Spinner positions 0 to 4 map to the five buckets; any other position keeps the previous
        // goodsList.
        if (position == 0) {
            goodsList = goodsList1;
        }
        if (position == 1) {
            goodsList = goodsList2;
        }
        if (position == 2) {
            goodsList = goodsList3;
        }
        if (position == 3) {
            goodsList = goodsList4;
        }
        if (position == 4) {
            goodsList = goodsList5;
        }
        mGridlabels.setLabels(goodsList, (label, position1, data) -> data.getGoodsName());
    }

    @Override
    public void onSuccessRiskList(List<RiskShowItemBean.DataBean> tempList) {
        if (tempList != null && tempList.size() > 0) {
            // Results are appended, not replaced, so a second delivery would add duplicates to the
            // list.
            riskList.addAll(tempList);
            riskShowItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessPersonLable(List<PersonLable.DataBean> tagList) {
        if (tagList != null && tagList.size() > 0) {
            peopleList.addAll(tagList);
            riskShowItemAdapter.notifyDataSetChanged();
        }
        // Labels are set even when no tags arrive, which leaves the person label view empty.
        mGridlabels.setLabels(peopleList, (label, position, data) -> data.getText());
    }

    @Override
    public void onSuccessGoodsListByIds(GoodsBean value) {
        // An empty or missing response leaves the default category names and empty buckets in
        // place.
        if (value == null || value.getGoodsList() == null || value.getGoodsList().size() <= 0)
            return;
        for (GoodsBean.GoodsListBean item : value.getGoodsList()) {
            if (item.getGoodsType().contains("wp1")) {
                String goodsTypeName = item.getGoodsTypeName();
                // The category title is the part of goodsTypeName before the first "-":
                // "Pipes-Water" gives "Pipes". A name without "-" makes indexOf return -1, and
                // substring then throws.
                int indexOfWp1 = goodsTypeName.indexOf("-");
                String goodsTypeName1 = goodsTypeName.substring(0, indexOfWp1);
                stringlist.set(0, goodsTypeName1);
                goodsList1.add(item);
            }
            if (item.getGoodsType().contains("wp2")) {
                String goodsTypeName = item.getGoodsTypeName();
                int indexOfWp2 = goodsTypeName.indexOf("-");
                String goodsTypeName2 = goodsTypeName.substring(0, indexOfWp2);
                stringlist.set(1, goodsTypeName2);
                goodsList2.add(item);
            }
            if (item.getGoodsType().contains("wp3")) {
                String goodsTypeName = item.getGoodsTypeName();
                int indexOfWp3 = goodsTypeName.indexOf("-");
                String goodsTypeName3 = goodsTypeName.substring(0, indexOfWp3);
                stringlist.set(2, goodsTypeName3);
                goodsList3.add(item);
            }
            if (item.getGoodsType().contains("wp4")) {
                String goodsTypeName = item.getGoodsTypeName();
                int indexOfWp4 = goodsTypeName.indexOf("-");
                String goodsTypeName4 = goodsTypeName.substring(0, indexOfWp4);
                stringlist.set(3, goodsTypeName4);
                goodsList4.add(item);
            }
            if (item.getGoodsType().contains("wp5")) {
                String goodsTypeName = item.getGoodsTypeName();
                int indexOfWp5 = goodsTypeName.indexOf("-");
                String goodsTypeName5 = goodsTypeName.substring(0, indexOfWp5);
                stringlist.set(4, goodsTypeName5);
                goodsList5.add(item);
            }
        }
        // After sorting, the spinner is reset to the first category and its labels are shown, so
        // the first bucket is what the user sees first.
        adapter1.notifyDataSetChanged();
        mTypeslecte.setSelection(0);
        goodsList = goodsList1;
        mGridlabels.setLabels(goodsList, (label, position, data) -> data.getGoodsName());
    }

    @Override
    public void onFailedEventData() {
        // Only the loading dialog is closed; the previous event labels stay as they were.
        dismissProgressDialog();
    }

    @Override
    public void onSuccessEventData(EventBean value) {
        dismissProgressDialog();
        // Replaces the list so events of the previously selected type do not linger.
        enventList.clear();
        enventList.addAll(value.getEventList());
        mEnventlabels.setLabels(enventList, (label, position, data) -> data.getEventName());
    }

    @Override
    public void onBackPressed() {
        // The activity is finished by super before the service is stopped, mirroring the back
        // button.
        super.onBackPressed();
        // The service is stopped when location permission was granted or the grid started it,
        // matching the back button.
        if (isAllowBluePermission || receiver != null) {
            BlueToothService.stopBlueToothService(PatrolPropertyEntry.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so device-list events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        // The receiver exists only for grids with a MAC, which is why it is unregistered only when
        // non-null.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSubscribe(EventBus_Event e) {
        // Each device list from the service is scanned for the grid's MAC. Only the reported MAC
        // is lowercased, so "AA:BB" matches a stored "aa:bb" but not a stored "AA:BB".
        if (e.getWhat() == EventBus_Event.REQUEST_BLUETOOTH_LIST_DATA) {
            List<BleDevice> data = (List<BleDevice>) e.getmObj();
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getMac().toLowerCase().equals(selectGrid.getBluetoothMac())) {
                        // Once a match is found, status becomes 1 and later events cannot lower it
                        // again.
                        bluetoothStatus = 1;
                        bluetooth.setText("已连接");
                        return;
                    }
                }
            }
        }
    }


    public class BluetoothListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only adapter state changes reach here, because makeFilter registers that single
            // action.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int l_c_ope_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    //准确的监听蓝牙开关 必须是被打开12 被关闭10
                    if (l_c_ope_state == 12) {
                        bluetooth.setText("搜索中...");
                        openBluetoothAndConnect();
                    }
                    break;
            }
        }
    }
}
