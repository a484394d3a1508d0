/*
 * Builds a teacher's home screen: a banner carousel, an embedded web page, a grid of hot modules,
 * a grid of user-chosen home modules, a class spinner, an attendance summary, a duty-student list
 * and a leave-request list. Results arrive through presenter callbacks (ImpHomeSchool, ImpAds) and
 * through direct ServerApi subscriptions. Each result is written into a list field that a
 * RecyclerView adapter also holds, and a notify call follows. The selected class drives most
 * per-class requests; it is first set when a CLASS_DATA_LOADED EventBus event arrives, and its
 * position, id and name are mirrored into SharedHelper. Swipe-to-refresh and EventBus events rerun
 * the same loader methods.
 */
package com.alreto.school.teacherClient.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionOwner;
import com.gyf.barlibrary.ImmersionProxy;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.base.BaseFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HomeModuleAdapter;
import com.alreto.school.teacherClient.adapter.HomeSchoolAsk4LeaveRecordAdapter;
import com.alreto.school.teacherClient.adapter.HotModuleAdapter;
import com.alreto.school.teacherClient.adapter.JXYQ_DutysAdapter;
import com.alreto.school.teacherClient.adapter.StudentBean;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.HomeSchoolUnRead;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.ReadCount;
import com.alreto.school.teacherClient.bean.RollCallIndexBean;
import com.alreto.school.teacherClient.bean.WorkAttendaceBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpAds;
import com.alreto.school.teacherClient.presenter.ImpCMS;
import com.alreto.school.teacherClient.presenter.ImpHomeSchool;
import com.alreto.school.teacherClient.ui.Bside.H5.InitWebViewAndCallBack;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.contral.SpinnerContraller;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.LabelsView;
import com.alreto.school.teacherClient.views.WebView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for both presenters (IAPI.HomeSchool for attendance and leave data,
 * IAPI.Ads for the banner), as the label-click listener for an area grid, and as an ImmersionOwner
 * so that the forwarded lifecycle calls below drive the status bar.
 */
public class HomeSchoolFragment extends BaseFragment implements LabelsView.OnLabelClickListener, IAPI.HomeSchool, IAPI.Ads, ImmersionOwner {
    @BindView(R.id.pb)
    ProgressBar pb;
    private HotModuleAdapter hotModuleAdapter;
    @BindView(R.id.hot_module)
    RecyclerView hot_module;
    /**
     * Holds the host Activity captured in onCreateView; the requests and adapters below use it as
     * their Context.
     */
    private Activity mContext;
    private JXYQ_DutysAdapter dutysAdapter;
    /**
     * Intent extra key under which onLabelClick passes the chosen area to PatrolManagerActivity.
     */
    public static String SELECTEDGRID = "selectGrid";
    private List<GridBean.AreaListBean> areaList;
    private GridBean.AreaListBean selectGrid;
    @BindView(R.id.webview)
    WebView webView;
    private ImpAds ads;
    @BindView(R.id.banner)
    Banner banner;
    private ImpHomeSchool p;
    /**
     * onSuccessAds appends each response's URL list here.
     */
    private List<String> remarkList = new ArrayList<>();
    private List<String> remarkListCard = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    @BindView(R.id.duty_RecyclerView)
    RecyclerView duty_RecyclerView;
    private SharedHelper sharedHelper;
    @BindView(R.id.kq)
    TextView duty;
    private HomeModuleAdapter homeModuleAdapter;
    @BindView(R.id.moudle_view)
    RecyclerView moudle_view;
    private LinearLayout linear_yc;
    private TextView msg_count;
    @BindView(R.id.msg_root)
    FrameLayout msg_root;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Backs the home-module grid: the saved module selection plus an optional trailing "more"
     * tile, rebuilt in place by refreshHomeModules so the adapter keeps the same list reference.
     */
    private List<MoudleBean.ModuleListBean> homeModuleList = new ArrayList<>();
    /**
     * Every module from the last getJiaowu response, in server order; its size decides whether a
     * "more" tile is added.
     */
    private List<MoudleBean.ModuleListBean> homeModuleAllList = new ArrayList<>();
    @BindView(R.id.askleave_layout)
    LinearLayout askleave_layout;
    private TextView mSchoolName;
    private TextView yc_num;
    /**
     * Shared with dutysAdapter; getDutyList clears and refills it in place rather than replacing
     * it, so the adapter sees the new rows.
     */
    private List<StudentBean> dutysList = new ArrayList<>();
    @BindView(R.id.qjsp)
    RecyclerView ask4LeaveRecycle;
    private HomeSchoolAsk4LeaveRecordAdapter ask4LeaveRecordAdapter;
    /**
     * Shared with hotModuleAdapter and filled from the response's main module list in getJiaowu.
     */
    private List<MoudleBean.ModuleListBean> hotModuleList = new ArrayList<>();
    /**
     * Leave records shown in ask4LeaveRecycle; it is shared with ask4LeaveRecordAdapter, and
     * onSuccess's parameter shadows it, which is why that method writes this.list.
     */
    private List<Ask4LeaveRecordBean> list = new ArrayList<>();
    @BindView(R.id.dutyListLabel)
    TextView dutyListLabel;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.dutyll)
    RelativeLayout dutyll;
    @BindView(R.id.ask4leave)
    TextView ask4leave;
    /**
     * Rebuilt on every initClasses call, so spinner items and the listener always match the
     * current classBeanList.
     */
    SpinnerContraller spinnerContraller;
    @BindView(R.id.classnameSP)
    Spinner classnameSP;
    /**
     * Replaced as a whole by the CLASS_DATA_LOADED handler; spinner positions and the saved
     * "currentClassPosition" index into it.
     */
    List<ClassListInfo.ClassListBean> classBeanList = new ArrayList<>();
    /**
     * Mirrors the "currentClassPosition" value that is written to SharedHelper whenever the
     * selection changes.
     */
    private int currentPosition = 0;
    ClassListInfo.ClassListBean classBeanSelected;
    /**
     * Stays false until a non-empty class list is loaded; the attendance, anomaly and leave clicks
     * show a toast and stop while it is false.
     */
    private boolean hasClass;
    @BindView(R.id.sp_arrow)
    ImageView spArrow;
    /**
     * Set by onSuccessCount; it chooses WorkAttendanceActivity over CheckMainActivity on click and
     * adds early-leave and truancy counts to the summary.
     */
    boolean isWithDevices = false;

    /**
     * Forwards to the immersion proxy and opens an analytics page session, which onPause closes
     * under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
        MobclickAgent.onPageStart("HomeSchoolFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
        MobclickAgent.onPageEnd("HomeSchoolFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returning true makes the proxy call initImmersionBar when it decides the bar must be
     * applied.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Treats R.id.toolbar as the title bar so the bar content sits below the status bar, and keeps
     * light status-bar text.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar( R.id.toolbar).statusBarDarkFont(false, 0.2f).init();

    }

    /**
     * Created in the field initializer so it exists before onCreate, the first lifecycle method
     * that forwards to it; every forwarding override above must keep calling it for the bar to
     * follow visibility changes.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order here matters: ButterKnife binding comes first because initView uses the bound
        // views; sharedHelper is created before initView, which reads the school name from it; the
        // presenters exist before any refresh can call them.
        View view = inflater.inflate(R.layout.fragment_homeschool_work, container, false);
        ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // again for the same fragment instance, so registration is guarded.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = getActivity();
        sharedHelper=new SharedHelper(mContext);
        p = new ImpHomeSchool(this);
        ads = new ImpAds(this);
        initView(view);
        init();
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
        // A pull reruns the module, leave, unread-count, banner and duty loaders and reloads the
        // web page; it does not call getJiaowu, so the server module list is not fetched again
        // here.
        mSwipeLayout.setOnRefreshListener(() -> {
                    refreshHomeModules();
                    getAsk4Leave();
                msgNotReadCount();
                getBanner();
                    getDuty();
                    // Rebuilds the same URL as init(): the stored server base for the account, a
                    // fixed page path, then the token, the unit id twice (as unitId and
                    // schoolCode), the user fields, the roles twice, empty student fields, and the
                    // class id and name last saved to SharedHelper. Both copies must be changed
                    // together.
                    webView.loadUrl(sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/ads/schoolAds.html?" + "token=" + sharedHelper.getToken() + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" +
                            sharedHelper.getUser().getUserid() + "&userName=" +
                            sharedHelper.getUser().getUsername() + "&userRole=" +
                            sharedHelper.getUser().getRoles() + "&roles=" +
                            sharedHelper.getUser().getRoles() + "&levelCode=" +
                            new SharedHelper(mContext).getUser().getLevelCode() + "&studentUuid=" +
                            "&studentName=" + "&unitName=" + sharedHelper.getUser().getOrgName() +
                            "&classId="+ sharedHelper.getString("currentClassId","") +"&className=" + sharedHelper.getString("currentName",""));

                    // Refreshing is switched off right after the requests start, not when they
                    // finish, so the spinner disappears before any result lands.
                    mSwipeLayout.setRefreshing(false);

            }


        );

        return view;
    }

    /**
     * First data load, triggered lazily by BaseFragment; it covers the data that needs no selected
     * class, because per-class loads wait for the CLASS_DATA_LOADED event.
     */
    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        getBanner();
        getAsk4Leave();
        // Requests the module lists for the category "教务", and getJiaowu fills both module grids
        // from the answer.
        getJiaowu("教务");
    }

    private void getBanner() {
        // Passes the unit id and a fixed "12" argument; the banner data comes back through
        // onSuccessAds.
        ads.getBanner(mContext,new SharedHelper(getActivity()).getUnitId(),"12");
    }

    private void getDuty() {
        // Skips the request until a class with a uuid is selected; the date sent is today in
        // yyyy-MM-dd form, and the presenter answers through this fragment's IAPI.HomeSchool
        // callbacks.
        if(classBeanSelected!=null&&classBeanSelected.getUuid()!=null){
            p.getDutyNumOfClass(getActivity(),classBeanSelected.getUuid(),DateTimeUtil.getDateTime("yyyy-MM-dd"));
        }
    }

    private void getAsk4Leave() {
        // Uses 0 as the first argument, while the REFRESH_ASK4LEAVE event path passes 1; the
        // records come back through onSuccess or onFailed.
        p.getAsk4LeaveData(0, sharedHelper.getUserId(), getActivity());
    }

    /**
     * Looks up the views that are not bound by ButterKnife, attaches each list to its adapter and
     * layout manager, and installs the click routing for the attendance, leave and message areas.
     */
    private void initView(View view) {
        msg_count = view.findViewById(R.id.read_tv);
        linear_yc = view.findViewById(R.id.linear_yc);
      yc_num=  view.findViewById(R.id.yc_num);
        mSchoolName = view.findViewById(R.id.schoolName);
        mSchoolName.setText(sharedHelper.getUser().getOrgName());
        dutysAdapter = new JXYQ_DutysAdapter(getActivity(), dutysList);
        duty_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        duty_RecyclerView.setAdapter(dutysAdapter);
        hotModuleAdapter = new HotModuleAdapter(mActivity, hotModuleList);
        // Hot modules are laid out four per row.
        hot_module.setLayoutManager(new GridLayoutManager(mContext, 4));
        hot_module.setAdapter(hotModuleAdapter);
        ask4LeaveRecordAdapter = new HomeSchoolAsk4LeaveRecordAdapter(list, mContext, 1);
        ask4LeaveRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        ask4LeaveRecycle.setAdapter(ask4LeaveRecordAdapter);
        // The leave adapter is bound to its RecyclerView before setEmptyView, which receives only
        // a layout id.
        ask4LeaveRecordAdapter.bindToRecyclerView(ask4LeaveRecycle);
        ask4LeaveRecordAdapter.setEmptyView(R.layout.layout_empty_view);
        // The attendance card routes in three ways: no class gives a toast; a device-backed school
        // opens WorkAttendanceActivity with the class nickname; any other opens CheckMainActivity
        // with the class uuid and nickname. Extras are added only when a class is selected and its
        // nickname is non-null.
        dutyll.setOnClickListener(v -> {
            if(!hasClass){
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
                return;
            }
            if(isWithDevices){
                Intent intent = new Intent(getActivity(), WorkAttendanceActivity.class);

                if (classBeanSelected!=null&&classBeanSelected.getNickName() != null) {
                    intent.putExtra("className", classBeanSelected.getNickName());
                }
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), CheckMainActivity.class);

                if (classBeanSelected!=null&&classBeanSelected.getNickName() != null) {
                    intent.putExtra("currentClass", classBeanSelected.getUuid());
                    intent.putExtra("currentClassName", classBeanSelected.getNickName());
                }
                startActivity(intent);
            }
        });
        ask4leave.setOnClickListener(view1 -> {
            if(!hasClass){
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
                return;
            }
            startActivity(new Intent(getActivity(),Ask4LeaveListActivity.class));

        });

        // The anomaly banner routes like the attendance card, but its extras carry getClassName
        // instead of the nickname.
        linear_yc.setOnClickListener(v -> {
            if(!hasClass){
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
                return;
            }
            if(isWithDevices){
                Intent intent = new Intent(getActivity(), WorkAttendanceActivity.class);

                if (classBeanSelected!=null&&classBeanSelected.getClassName() != null) {
                    intent.putExtra("className", classBeanSelected.getClassName());
                }
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), CheckMainActivity.class);

                if (classBeanSelected!=null&&classBeanSelected.getClassName() != null) {
                    intent.putExtra("currentClass", classBeanSelected.getUuid());
                    intent.putExtra("currentClassName", classBeanSelected.getClassName());
                }
                startActivity(intent);
            }
        });

        // The message icon opens the notification list without any class check.
        msg_root.setOnClickListener(v->{
            startActivity(new Intent(getActivity(), NotifyNewActivity.class));
        });

    }

    private void init() {
       // The web view is set up with its progress bar before the first loadUrl so that loading
       // progress is reported.
       InitWebViewAndCallBack.initWebView(webView,pb,getActivity());
        webView.loadUrl(sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/ads/schoolAds.html?" + "token=" + sharedHelper.getToken() + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" +
                sharedHelper.getUser().getUserid() + "&userName=" +
                sharedHelper.getUser().getUsername() + "&userRole=" +
                sharedHelper.getUser().getRoles() + "&roles=" +
                sharedHelper.getUser().getRoles() + "&levelCode=" +
                new SharedHelper(mContext).getUser().getLevelCode() + "&studentUuid=" +
                "&studentName=" + "&unitName=" + sharedHelper.getUser().getOrgName()+"&classId="+ sharedHelper.getString("currentClassId","") +"&className=" + sharedHelper.getString("currentName",""));

    }

    /**
     * Rebuilds the class spinner from classBeans, labelling each entry with its nickname. The
     * listener reacts only when the chosen bean is a different object from classBeanSelected, so a
     * callback for the class already selected starts no reload.
     */
    public void initClasses(List<ClassListInfo.ClassListBean> classBeans) {
        spinnerContraller = new SpinnerContraller(getActivity(), classnameSP, classBeans,
                (object, valueTexts, position) -> valueTexts[position] = ((ClassListInfo.ClassListBean) object).getNickName());
        spinnerContraller.init(R.layout.simple_spinner_item_main_school, R.layout.simple_spinner_dropdown_item_black);
        spinnerContraller.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Per-class data is reloaded first from the new classBeanSelected; then position,
                // id and name are saved. The saving must come before the event is posted, because
                // the REFRESH_CLASS_SWITCH handler, this fragment's included, reads
                // "currentClassPosition" back.
                if (classBeanSelected != classBeanList.get(position)) {
                    classBeanSelected = classBeanList.get(position);
                    onClassSelectedRefresh();
                    currentPosition = position;
                    sharedHelper.putInt("currentClassPosition", currentPosition);
                    sharedHelper.putString("currentClassId", classBeanSelected.getUuid());
                    sharedHelper.putString("currentName", classBeanSelected.getClassName());

                    // Tells other subscribers about the switch; this fragment's own handler then
                    // finds the same bean selected and only resyncs the spinner.
                    EventBus.getDefault(). post(new EventBus_Event(EventBus_Event.REFRESH_CLASS_SWITCH,""));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // With zero or one class there is nothing to choose, so the spinner stops taking taps and
        // its arrow is hidden.
        if(classBeans.size()<=1){
            classnameSP.setClickable(false);
            spArrow.setVisibility(View.GONE);
        }else {
            classnameSP.setClickable(true);
            spArrow.setVisibility(View.VISIBLE);
        }

    }



    /**
     * 选择班级后刷新
     */
    public void onClassSelectedRefresh() {
        // Reloads everything that depends on the selected class: the leave list, the home-school
        // unread counts, the attendance summary and the duty students.
        p.getAsk4LeaveData(0, sharedHelper.getUserId(), getActivity());
        homeschooleNotReadCount();
        getDuty();
        getDutyList();


    }


    public void getDutyList() {
        // Without a selected class there is no uuid to query, so nothing is requested and the old
        // rows stay.
        if (classBeanSelected == null) {
            return;
        }
        // Asks for the duty students of the selected class with an empty second argument.
        ServerApi.getZRSStudentLists(classBeanSelected.getUuid(),"",getActivity()).subscribe(new DataListResultObserver<StudentBean>() {
            @Override
            protected void onResults(String msg, List<StudentBean> data) {
                super.onResults(msg, data);
                // Success replaces the rows in place, and the "duty list" label is visible only
                // when at least one student came back.
                dutysList.clear();
                dutysList.addAll(data);
                dutyListLabel.setVisibility(dutysList.size() > 0 ? View.VISIBLE : View.GONE);
                dutysAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(DataListResult<StudentBean> studentBeanDataListResult) {
                super.onNext(studentBeanDataListResult);
                // The request path from the result wrapper goes to the adapter only when
                // non-empty, so an empty value keeps the one already set.
                if(!TextUtils.isEmpty(studentBeanDataListResult.reqPath)){
                    dutysAdapter.setReqPath(studentBeanDataListResult.reqPath);
                }
            }

            @Override
            protected void onErrorResult(String errorMsg) {
                super.onErrorResult(errorMsg);
                // On error the rows and the label are cleared, so a stale class's students are not
                // left on screen.
                dutysList.clear();
                dutysAdapter.notifyDataSetChanged();
                dutyListLabel.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        // Label positions 0 to 10 open the patrol screen with the matching area as an extra; for
        // example, position 3 passes areaList.get(3). Position 11 and above open it with no area.
        if (position < 11) {
            selectGrid = areaList.get(position);
            Intent i = new Intent(getActivity(), PatrolManagerActivity.class);
            i.putExtra(SELECTEDGRID, selectGrid);
            startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), PatrolManagerActivity.class);
            startActivity(i);
        }

    }


    private void getJiaowu(String type) {
        // Fetches the module lists and rebuilds hotModuleList, homeModuleAllList and the saved
        // home selection from the response, then refreshes the home grid and, if any modules
        // exist, the unread badges.
        ServerApi.getMoudle(mContext,type).subscribe(new BaseSubscriber<MoudleBean>() {
            @Override
            public void onNext(MoudleBean value) {
                // Both lists are cleared on every response, including one whose result flag is
                // false; in that case they stay empty and refreshHomeModules still runs at the
                // end.
                homeModuleAllList.clear();
                hotModuleList.clear();
                if (value.isResult()) {
                    if (value.getMainModuleList() != null && value.getMainModuleList().size() > 0) {
                        // Each main module gets the file base URL, its index in the response and
                        // the current hasClass value before it goes into the hot grid.
                        for (int i = 0; i < value.getMainModuleList().size(); i++) {
                            MoudleBean.ModuleListBean moudleListBean = value.getMainModuleList().get(i);
                            moudleListBean.setBaseUrl(value.getBASE_FILE_URL());
                            moudleListBean.setIndex(i);
                            // Takes hasClass as it is when the response arrives; the
                            // CLASS_DATA_LOADED handler later sets the flag false on every hot
                            // module when the class list is empty.
                            if(hasClass){
                                moudleListBean.setHasClassLoad(true);
                            }else {
                                moudleListBean.setHasClassLoad(false);
                            }
                            hotModuleList.add(moudleListBean);
                        }
                        hotModuleAdapter.notifyDataSetChanged();
                    }
                    List<MoudleBean.ModuleListBean> temp=new ArrayList<>();
                    List<MoudleBean.ModuleListBean> selectModuleList=new ArrayList<>();
                    List<MoudleBean.ModuleListBean> allData=value.getModuleList();
                    // The saved selection starts empty and is used only when SharedHelper returns
                    // one.
                    if(sharedHelper.getSelectFunctionItem()!=null){
                        selectModuleList= sharedHelper.getSelectFunctionItem();
                    }

                    // Maps goods_uuid to module in server order; a repeated goods_uuid keeps only
                    // the later module in the map, while homeModuleAllList still receives both.
                    Map<String,MoudleBean.ModuleListBean> map=new LinkedHashMap<>();
                    for(int i=0;i<allData.size();i++){
                        MoudleBean.ModuleListBean oneMoudle=  allData.get(i);
                        MoudleBean.ModuleListBean MoudleBase=  value.getModuleList().get(i);
                        // Each module offered gets the response's reqPath as its base URL before
                        // it is stored.
                        MoudleBase.setBaseUrl(value.getReqPath());
                        map.put(oneMoudle.getGoods_uuid(),oneMoudle);
                        homeModuleAllList.add(MoudleBase);
                    }
                    // 班主任下面接口返回的所有功能
                    sharedHelper.saveAllFunctionWithState(homeModuleAllList);
                    LogUtils.e("=====>>",map.toString());
                    LogUtils.e("=====>>",homeModuleAllList.toString());
                    List<MoudleBean.ModuleListBean> save=new ArrayList<>();
                    // Keeps the saved modules still offered, in saved order, using the fresh
                    // server objects instead of the stored ones. Example: saved [A, X, C] and
                    // server [A, B, C, D, E] give [A, C], since X is no longer offered.
                    for(int i=0;i<selectModuleList.size();i++){
                        MoudleBean.ModuleListBean selectFuction= selectModuleList.get(i);
                        if(map.containsKey(selectFuction.getGoods_uuid())){
                            LogUtils.e("==>>",selectFuction.getModule_name());
                            save.add(map.get(selectFuction.getGoods_uuid()));
                        }
                    }
                    // If nothing saved survives, the first four modules offered become the
                    // selection; with 6 modules that is modules 0 to 3, and with 3 modules it is
                    // all three. addAll copies the subList view into save.
                    if( save.size()==0){
                        save.addAll(homeModuleAllList.size()< 4 ? homeModuleAllList: homeModuleAllList.subList(0, 4));
                    }
                    for(int i=0;i<save.size();i++){
                        LogUtils.e("-->",""+save.get(i).toString());
                    }
                    // The list saved here is what refreshHomeModules reads back to build the
                    // visible grid.
                    sharedHelper.saveSelectFunctionItem(save);
                }
                refreshHomeModules();
                // The unread pass marks entries of homeModuleList, so it runs after
                // refreshHomeModules has filled that list, and only when there are modules at all.
                if (homeModuleAllList.size() > 0)
                    msgNotReadCount();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }


        });


    }

    @Override
    public void onSuccessCount(List<WorkAttendaceBean.WorkAttendaceNumBean> list, List<CheckReoderBean.DataBean> ampmCheckReoderData, boolean isWithDevice, int type) {
        isWithDevices=isWithDevice;
        if (type == 0) {
            int num = 0;
            if (list!=null&&list.size() > 0) {
                // Example without devices: rows 全部 40, 迟到 2, 异常 3 produce "应到:40 迟到:2 异常:3 " and
                // the anomaly banner with 3. Early-leave (早退) and truancy (旷课) rows are added only
                // when isWithDevices is true.
                StringBuffer msg = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDutyType().equals("全部")) {
                        msg.append("应到:" + list.get(i).getCnt() + " ");
                    }
                    if (list.get(i).getDutyType().equals("迟到")) {
                        msg.append("迟到:" + list.get(i).getCnt() + " ");
                    }
                    if (list.get(i).getDutyType().equals("请假")) {
                        msg.append("请假:" + list.get(i).getCnt() + " ");
                    }
                    if (isWithDevices) {
                        if (list.get(i).getDutyType().equals("早退")) {
                            msg.append("早退:" + list.get(i).getCnt() + " ");
                        }
                        if (list.get(i).getDutyType().equals("旷课")) {
                            msg.append("旷课:" + list.get(i).getCnt() + " ");
                        }
                    }
                    if (list.get(i).getDutyType().equals("异常")) {
                        msg.append("异常:" + list.get(i).getCnt() + " ");
                        num = list.get(i).getCnt();
                    }
                }
                // The text is replaced only when rows exist; a null or empty list leaves the
                // previous summary in place.
                duty.setText(msg.toString());

            }
            dutyll.setVisibility(View.VISIBLE);

            // The anomaly banner appears only when the 异常 row has a non-zero count; with no such
            // row num stays 0 and the banner is hidden.
            if(num!=0){
                yc_num.setText("有"+num+"个学生考勤存在异常情况，请您及时处理");
                linear_yc.setVisibility(View.VISIBLE);
            }else {
                linear_yc.setVisibility(View.GONE);
            }
        }else {
            if(ampmCheckReoderData!=null&&ampmCheckReoderData.size()>0){
                // Only the first record is used. Type 1 shows the normal and delayed home-going
                // counts; any other type shows the normal, late, leave, absence and exception
                // counts.
                CheckReoderBean.DataBean bean = ampmCheckReoderData.get(0);
                    if(bean.getType()==1){
                        duty.setText("正常放学" + bean.getNormalHomeNum() + "人 " +
                                "推迟放学"+bean.getLateHomeNum()+"人 " +
                                "请假" + bean.getLeavesum() + "人 " +
                                "异常"+bean.getExcsum()+"人");
                    }else {
                        duty.setText("正常" + bean.getNormalsum() + "人 " +
                                "迟到"+bean.getLatesum()+"人 " +
                                "请假" + bean.getLeavesum() + "人 " +
                                "旷课"+bean.getAbsencesum()+"人 " +
                                "异常"+bean.getExcsum()+"人");
                    }

            }
            dutyll.setVisibility(View.VISIBLE);
            linear_yc.setVisibility(View.GONE);
        }
        // The device flag is saved whatever the type, so other screens can read it.
        sharedHelper.saveDevice(isWithDevices);

    }

    @Override
    public void onSuccessRollCall(RollCallIndexBean.DataBean dataBeans) {
        // Shows the roll-call message when present; the card is shown and the anomaly banner
        // hidden even when the data is null.
        if (dataBeans!= null) {
            duty.setText(dataBeans.getMsg());
            int num=dataBeans.getType();
        }
        dutyll.setVisibility(View.VISIBLE);
        linear_yc.setVisibility(View.GONE);
    }

    /**
     * The article and sign-image callbacks are part of the presenter interface, and this screen
     * does nothing with them.
     */
    @Override
    public void onSuccessArticle(List<CmsBean.ArticlePageBean.ListBean> listBeans, String baseUrl) {
    }

    @Override
    public void onSuccessSignImg(List<CmsBean.ArticlePageBean.ListBean> listBeans, String baseUrl) {
    }

    @Override
    public void onFailedListCount(String mgs, boolean isWithDevice) {
        // A failed count request hides the whole attendance card, whatever the device flag.
        dutyll.setVisibility(View.GONE);
    }


    @Override
    public void onSuccess(List<Ask4LeaveRecordBean> list) {
        // Shows only the records whose class name equals the selected class's nickname. Example:
        // nickname "2班" with records for "2班", "3班" and "" leaves one record. If no class is
        // selected or its master name is null, the list is cleared and hidden.
        if (list != null && list.size() > 0) {
            this.list.clear();
            if (classBeanSelected != null && classBeanSelected.getClassMasterName() != null) {
                String className = classBeanSelected.getNickName();
                List<Ask4LeaveRecordBean> subList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getClassName() != null && !list.get(i).getClassName().equals("") && className.equals(list.get(i).getClassName())) {
                        subList.add(list.get(i));
                    }
                }
                if (subList.size() > 0) {
                    this.list.addAll(subList);
                    askleave_layout.setVisibility(View.VISIBLE);
                    ask4LeaveRecycle.setVisibility(View.VISIBLE);
                } else {
                    this.list.clear();
                    askleave_layout.setVisibility(View.GONE);
                    ask4LeaveRecycle.setVisibility(View.GONE);

                }
                ask4LeaveRecordAdapter.notifyDataSetChanged();

            } else {
                // This branch hides the recycler but leaves askleave_layout's visibility as it
                // was.
                this.list.clear();
                ask4LeaveRecordAdapter.notifyDataSetChanged();
                ask4LeaveRecycle.setVisibility(View.GONE);
            }
        } else {
            this.list.clear();
            ask4LeaveRecordAdapter.notifyDataSetChanged();
            ask4LeaveRecycle.setVisibility(View.GONE);
            askleave_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String msg) {
        // On failure both views are hidden, but the adapter's rows are not cleared.
        askleave_layout.setVisibility(View.GONE);
        ask4LeaveRecycle.setVisibility(View.GONE);
    }


    @Override
    public void onSuccessAds(List<CmsBean.ArticlePageBean.ListBean> listBeans, List<String> titleList, List<String> listUrl) {
        // An empty or null result leaves the existing banner untouched. The second list
        // (titleList) is what getAdvBanner gives to setImages, and the CMS records serve the click
        // handling.
        if (listBeans != null && listBeans.size() > 0) {
            getAdvBanner(listBeans, titleList);
            remarkList.addAll(listUrl);
        }
    }

    /**
     * Queries the user's unread message count with the token only, and marks every home-module
     * tile with it.
     */
    private void msgNotReadCount() {
        Map<String, String> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());
        ServerApi.msgNotReadCount(map,mContext).subscribe(new BaseSubscriber<ReadCount>() {
            @Override
            public void onNext(ReadCount readCount) {
                if (readCount.isResult()) {
                    int count = readCount.getMsgNotReadCount();

                    // Example: count 7 with tiles present sets the app icon badge to 7, and each
                    // tile gets read=true and readNum 7. A count of 0, or no tiles, clears every
                    // tile's read flag and resets the badge to 0.
                    if (count > 0 && homeModuleList.size() > 0) {
                        BadgeNumberManager.from(getActivity()).setBadgeNumber(count);
                        for (int i = 0; i < homeModuleList.size(); i++) {
                            homeModuleList.get(i).setRead(true);
                            homeModuleList.get(i).setReadNum(count);
                        }
                    } else {
                        for (int i = 0; i < homeModuleList.size(); i++) {
                            homeModuleList.get(i).setRead(false);
                        }
                        BadgeNumberManager.from(getActivity()).setBadgeNumber(0);

                    }
                    // The home adapter is created lazily by refreshHomeModules, so it may not
                    // exist yet.
                    if (homeModuleAdapter != null) {
                        homeModuleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * Queries the selected class's counts for today (exceptions, leaves and unread safety items)
     * and copies them onto every tile in both module grids.
     */
    private void homeschooleNotReadCount() {
        if (classBeanSelected == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());
        map.put("userId", sharedHelper.getUserId());
        map.put("classId", classBeanSelected.getUuid());
        map.put("token", sharedHelper.getToken());
        String currentDate=DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd");
        map.put("theDate",currentDate);

        ServerApi.HsNotReadCount(map,mContext).subscribe(new BaseSubscriber<HomeSchoolUnRead>() {
            @Override
            public void onNext(HomeSchoolUnRead readCount) {

                if (readCount.isResult()) {
                    int HSCount = readCount.getExceptionCnt();
                    int LeaveCount = readCount.getLeaves();
                    int SafeCard = readCount.getSafetyNotRead();
                    // Each count is applied only when it is zero or more, and applying any one
                    // sets read=true, so a zero count still marks the tiles. Example: exceptionCnt
                    // 2, leaves 0 and safetyNotRead -1 set exception 2 and leaves 0 and leave the
                    // safety value as it was.
                    if (HSCount >= 0 && homeModuleList.size() > 0) {
                        for (int i = 0; i < homeModuleList.size(); i++) {
                            homeModuleList.get(i).setRead(true);
                            homeModuleList.get(i).setExceptionCnt(HSCount);
                        }
                    }
                    if (LeaveCount >= 0 && homeModuleList.size() > 0) {
                        for (int i = 0; i < homeModuleList.size(); i++) {
                            homeModuleList.get(i).setRead(true);
                            homeModuleList.get(i).setLeaves(LeaveCount);
                        }
                    }
                    if (SafeCard >= 0 && homeModuleList.size() > 0) {
                        for (int i = 0; i < homeModuleList.size(); i++) {
                            homeModuleList.get(i).setRead(true);
                            homeModuleList.get(i).setSafetyNotRead(SafeCard);
                        }
                    }
                    if (homeModuleAdapter != null) {
                        homeModuleAdapter.notifyDataSetChanged();
                    }
                    // The same three counts go onto the hot modules, which are refreshed
                    // separately through hotModuleAdapter.
                    if (HSCount >= 0 && hotModuleList.size() > 0) {
                        for (int i = 0; i < hotModuleList.size(); i++) {
                            hotModuleList.get(i).setRead(true);
                            hotModuleList.get(i).setExceptionCnt(HSCount);
                        }
                    }
                    if (LeaveCount >= 0 && hotModuleList.size() > 0) {
                        for (int i = 0; i < hotModuleList.size(); i++) {
                            hotModuleList.get(i).setRead(true);
                            hotModuleList.get(i).setLeaves(LeaveCount);
                        }
                    }
                    if (SafeCard >= 0 && hotModuleList.size() > 0) {
                        for (int i = 0; i < hotModuleList.size(); i++) {
                            hotModuleList.get(i).setRead(true);
                            hotModuleList.get(i).setSafetyNotRead(SafeCard);
                        }
                    }
                    if (hotModuleAdapter != null) {
                        hotModuleAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Starts the banner carousel: images come from the second list, and a click at a position
     * opens the CMS record at the same index in the first list, so both lists must be in the same
     * order.
     */
    private void getAdvBanner(List<CmsBean.ArticlePageBean.ListBean> list, List<String> listBeans) {

        banner.setImages(listBeans)
                .setImageLoader(new ImageLoaderInterface() {

                    @Override
                    public void displayImage(Context context, Object path, View imageView) {
                        ImageView imageView1 = (ImageView) imageView;
                        // Images get 20-pixel rounded corners and the same drawable as placeholder
                        // and error image; they bypass Glide's memory cache but are kept in its
                        // disk cache.
                        RequestOptions options = RequestOptions
                                .bitmapTransform(new RoundedCorners(20))
                                .placeholder(R.drawable.empty)
                                .error(R.drawable.empty)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);

                        Glide.with(getActivity())
                                .load(path)
                                .apply(options)
                                .into(imageView1);
                    }

                    @Override
                    public View createImageView( Context context) {
                        return null;
                    }


                }).setDelayTime(5000)
                .setOnBannerListener(
                        position -> {
                            // A non-zero htmlHead shows the title bar and a non-zero isShard
                            // allows sharing; both flags, the record's uuid and the fixed "01" are
                            // passed to ImpCMS.redirectUrl.
                            boolean showTitle = list.get(position).getHtmlHead() == 0 ? false : true;
                            boolean share = list.get(position).getIsShard() == 0 ? false : true;
                            new ImpCMS().redirectUrl(getActivity(), list.get(position).getUuid(),
                                    "01", showTitle, share, sharedHelper, list.get(position));
                        }
                ).start();
    }

    /**
     * EventBus delivers these events on the main thread, so the handler may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event messageEvent) {
        switch (messageEvent.getWhat()) {
            // Events with code 5 refresh both unread counts.
            case 5: {
                msgNotReadCount();
                 homeschooleNotReadCount();
            }
            break;
            case EventBus_Event.REFRESH_ASK4LEAVE: {
                // Reloads the leave list with 1 as the first argument, where the other loads use
                // 0.
                p.getAsk4LeaveData(1, sharedHelper.getUserId(), getActivity());
            }
            break;
            case EventBus_Event.REFRESH_MENU: {
                // Rebuilding the grid replaces its entries with the saved selection read back
                // fresh, which drops the class counts set earlier, so they are fetched again.
                refreshHomeModules();
                homeschooleNotReadCount();
                break;
            }
            case EventBus_Event.REFRESH_NOTIFY_COUNT: {
                int val = messageEvent.getMsgInt();
                // Example: 150 shows "99+", 42 shows "42", and 0 or a negative count hides the
                // badge.
                if (val > 0) {
                    if (val > 99) {
                        msg_count.setText("99+");
                    } else {
                        msg_count.setText("" + val);
                    }
                    msg_count.setVisibility(View.VISIBLE);

                } else {
                    msg_count.setVisibility(View.GONE);
                }
            }
            break;
            case EventBus_Event.REFRESH_CLASS_SWITCH: {
                // Follows a switch saved by any screen: it moves the spinner to the saved position
                // and reloads only when that bean differs from classBeanSelected, then writes the
                // position, id and name back.
                int currentPo = sharedHelper.getInt("currentClassPosition", 0);
                if (classBeanList != null && classBeanList.size() > 0) {
                    classnameSP.setSelection(currentPo);
                    if (classBeanSelected != classBeanList.get(currentPo)) {
                        classBeanSelected = classBeanList.get(currentPo);
                        onClassSelectedRefresh();
                        currentPosition = currentPo;
                        sharedHelper.putInt("currentClassPosition", currentPosition);
                        sharedHelper.putString("currentClassId", classBeanSelected.getUuid());
                        sharedHelper.putString("currentName", classBeanSelected.getClassName());
                    }

                }
            }
            break;

            case EventBus_Event.CLASS_DATA_LOADED:{
                    // The event carries the class list as a raw List.
                    List<ClassListInfo.ClassListBean> beans=(List)messageEvent.getObj();
                      // A non-empty list turns class features on, rebuilds the spinner and selects
                      // the saved position if it is in range, otherwise class 0. Example: saved
                      // position 3 with two classes selects class 0 and rewrites the id and name,
                      // while the saved position stays 3.
                      if(beans!=null&&beans.size()>0){
                          hasClass=true;
                          if (homeModuleAdapter != null) {
                              homeModuleAdapter.setHasClass(hasClass);
                              homeModuleAdapter.notifyDataSetChanged();
                          }

                          classBeanList=beans;
                          initClasses(classBeanList);
                          if (classBeanList != null && classBeanList.size() > 0) {
                              int currentPo = sharedHelper.getInt("currentClassPosition", 0);
                              if(classBeanList.size()>currentPo){
                                  sharedHelper.putInt("currentClassPosition", currentPo);
                                  sharedHelper.putString("currentClassId", classBeanList.get(currentPo).getUuid());
                                  sharedHelper.putString("currentName", classBeanList.get(currentPo).getClassName());
                                  classnameSP.setSelection(currentPo);
                                  classBeanSelected=classBeanList.get(currentPo);
                              }else {
                                  classBeanSelected=classBeanList.get(0);
                                  sharedHelper.putString("currentClassId", classBeanSelected.getUuid());
                                  sharedHelper.putString("currentName", classBeanSelected.getClassName());
                              }


                              // This is the first duty, duty-student and class-count load, since
                              // all need a selected class.
                              getDuty();
                              getDutyList();
                              homeschooleNotReadCount();
                          }
                      }else {
                          // An empty list gives an empty spinner (not clickable and without arrow,
                          // since the size is 1 or less), turns hasClass off and marks every hot
                          // module as having no class loaded.
                          classBeanList.clear();
                          initClasses(classBeanList);
                          hasClass=false;
                          if (homeModuleAdapter != null) {
                              homeModuleAdapter.setHasClass(hasClass);
                              homeModuleAdapter.notifyDataSetChanged();
                          }
                          for(int i=0;i<hotModuleList.size();i++){
                              MoudleBean.ModuleListBean moudleListBean=  hotModuleList.get(i);
                              moudleListBean.setHasClassLoad(false);
                              hotModuleList.set(i,moudleListBean);
                          }
                          hotModuleAdapter.notifyDataSetChanged();
                      }

            }

        }
    }

    /**
     * Rebuilds the home grid from the saved selection and adds a name-only "更多" tile when more
     * than four modules are offered; for example, 7 offered with 4 saved gives 5 tiles.
     */
    private void refreshHomeModules() {
        homeModuleList.clear();
        if (sharedHelper.getSelectFunctionItem() != null) {
            homeModuleList.addAll(sharedHelper.getSelectFunctionItem());

        }
        if(homeModuleAllList.size()>4){
            MoudleBean.ModuleListBean moudleListBean = new MoudleBean.ModuleListBean();
            moudleListBean.setModule_name("更多");
            homeModuleList.add(moudleListBean);
        }
        // The adapter is created on the first call only, with a five-column grid and the hasClass
        // value of that moment; later changes reach it through setHasClass.
        if (homeModuleAdapter == null) {
            homeModuleAdapter = new HomeModuleAdapter(getActivity(), homeModuleList,hasClass);
            moudle_view.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            moudle_view.setAdapter(homeModuleAdapter);
        }
        homeModuleAdapter.notifyDataSetChanged();
    }
}
