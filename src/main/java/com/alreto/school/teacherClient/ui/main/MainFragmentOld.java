/*
 * Builds the teacher home screen: a banner, a news list, the latest received notification, a
 * function grid, a horizontal task strip, an unread badge, a role-dependent web panel, a daily
 * sign-in float and a pop-up ad dialog. onCreateView binds the views, creates the adapters through
 * initView, and then starts every network load. Results come back through the IAPI callbacks
 * (onSuccessAds, onSuccessArticle, onSuccessSignImg, onSuccessMyTask, onSuccessMyTaskNum) or
 * through inline subscribers, which refill field lists in place and notify their adapters.
 * SharedHelper is the shared store for the user, the token, the saved module selection and the
 * per-day date strings that decide whether the sign-in float and the full ad list appear.
 * Pull-to-refresh and EventBus events re-run chosen loads, and each lifecycle callback is also
 * forwarded to an ImmersionProxy that drives the status bar setup.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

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
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.calnovo.baselibrary.base.BaseFragment;
import com.calnovo.baselibrary.weiget.MyListView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HomeFirstModuleAdapter;
import com.alreto.school.teacherClient.adapter.MainMsgAdapter;
import com.alreto.school.teacherClient.adapter.MyTaskAdapter;
import com.alreto.school.teacherClient.adapter.NewsAdapter;
import com.alreto.school.teacherClient.adapter.NotifyHomeAdapter;
import com.alreto.school.teacherClient.bean.AdListBean;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.ReadCount;
import com.alreto.school.teacherClient.bean.TaskNumBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpAds;
import com.alreto.school.teacherClient.presenter.ImpCMS;
import com.alreto.school.teacherClient.presenter.ImpMainFragment;
import com.alreto.school.teacherClient.ui.Bside.H5.InitWebViewAndCallBack;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.LeaveMessageDetailsActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotificationManager;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotifyDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallAttendRateActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallReplyAffirmActivity;
import com.alreto.school.teacherClient.ui.Bside.home.schoolnear.SchoolNearListActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerDetilesActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerList;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.rank.DataCountActivity;
import com.alreto.school.teacherClient.ui.schoolwork.MsgActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.RecyclerViewSpacesItemDecoration;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.views.FloatDragLayout;
import com.alreto.school.teacherClient.views.WebView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IAPI.Ads and IAPI.MainFragment so the ImpAds and ImpMainFragment presenters created
 * in getBannerAndArticle can deliver results here, and ImmersionOwner so the proxy can ask
 * immersionBarEnabled and call initImmersionBar.
 */
public class MainFragmentOld extends BaseFragment implements View.OnClickListener,
        IAPI.Ads, IAPI.MainFragment, ImmersionOwner {
    private Banner youthBanner;
    /**
     * Built with this fragment as its owner; each lifecycle override below calls super first and
     * then forwards the same event to it.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);
    private LinearLayout data_count, mSjtjLL, mYhBtn;
    private LinearLayout mRank, mPatrolmanager;


    private ImpAds ads;
    /**
     * Banner captions from onSuccessAds, cleared and refilled in the same call as bannerlist.
     */
    private List<String> remarkList = new ArrayList<>();
    /**
     * Banner items in the same order as the image URLs handed to the Banner, so a tap on page n
     * opens bannerlist.get(n).
     */
    private List<CmsBean.ArticlePageBean.ListBean> bannerlist = new ArrayList<>();
    private MyListView mMsgList;
    private ArrayList<MsgBean.DataBean> arrayList = new ArrayList<>();
    private MainMsgAdapter mainMsgAdapter;
    private NotifyHomeAdapter notifyAdapter;
    /**
     * Latest received notifications, given to notifyAdapter in initView; getMsgList clears and
     * refills this list in place and then notifies the adapter, and the item click handler reads
     * entries from it by position.
     */
    private List<HomeMsgList.MsgListBean.ListBean> data = new ArrayList<>();
    @BindView(R.id.schoolNear_layout)
    LinearLayout schoolNear_layout;
    @BindView(R.id.moudle_view)
    RecyclerView moudle_view;
    @BindView(R.id.msg_root)
    FrameLayout msg_root;
    private HomeFirstModuleAdapter homeModuleAdapter;
    /**
     * homeModuleAllList holds every module the server returned for the group, after deduplication;
     * homeModuleList is what the grid shows: the saved selection plus an optional 更多 item.
     */
    private List<MoudleBean.ModuleListBean> homeModuleList = new ArrayList<>(),
            homeModuleAllList = new ArrayList<>();

    private boolean isShowTips = true;
    private String classBeanSelected = "";
    private String className = "";

    private GridBean.AreaListBean selectGrid;

    @BindView(R.id.recycler_msg)
    RecyclerView recycler_msg;
    /**
     * Assigned in onCreateView before initView runs, because initView and the loads started there
     * read the token and the user from it.
     */
    private SharedHelper sharedHelper;
    /**
     * Snapshot of the stored user taken in onCreateView; the 大数据 click reads roles from this copy,
     * while other code reads sharedHelper.getUser() again.
     */
    private UserBean.User user;
    @BindView(R.id.msg)
    LinearLayout msg;
    @BindView(R.id.title)
    TextView title;//头部主标题

    @BindView(R.id.sign_layout)
    FloatDragLayout sign_layout;
    @BindView(R.id.sign_img)
    ImageView sign_img;


    private View photo;
    private View myll;

    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.read_tv)
    TextView msg_count;

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Pads the toolbar view below the status bar and keeps light status bar text; called by
        // the proxy when it decides the bar should be set up.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }



    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
        // Re-fetches task counts each time the screen returns; mainPresenter was created by
        // getBannerAndArticle during onCreateView, which runs before the first onResume.
        mainPresenter.getMyTaskNumAppNew(getActivity());
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("MainFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
        MobclickAgent.onPageEnd("MainFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
        // Matches the register in onCreateView; tying it to onDestroy keeps events arriving while
        // the fragment is only paused or hidden.
        EventBus.getDefault().unregister(this);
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

    // fragment 内的控件
    private View gridTask_layout;//我负责部分
    private View new_view;
    private View msg_layout;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.recycle_myTask)
    RecyclerView recycle_myTask;

    @BindView(R.id.news_recycle)
    RecyclerView news_recycle;

    @BindView(R.id.news_lookall)
    TextView news_lookall;

    @BindView(R.id.safe_msg_enter)
    ImageView safe_msg_enter;

    private NewsAdapter newsAdapter;


    /**
     * Static, so the last selected banner page is shared by every instance and outlives the view;
     * only onPageSelected writes it.
     */
    public static int currentIndex = 0;

    /**
     * Articles shown by newsAdapter; onSuccessArticle replaces its contents only when a reply has
     * items.
     */
    private List<CmsBean.ArticlePageBean.ListBean> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_school_work_old, container, false);
        // Must come first, because initView and the loads below use the bound views.
        ButterKnife.bind(this, root);
        sharedHelper = new SharedHelper(mActivity);
        user = sharedHelper.getUser();

        // Creates notifyAdapter, taskAdapter and newsAdapter, so it has to run before the click
        // listener set on notifyAdapter below and before any load result can arrive.
        initView(root);
        // Also creates the ads and mainPresenter fields; the next line and onResume depend on
        // them, so moving this call later would leave ads null here.
        getBannerAndArticle();
        // The sign-in image reply arrives in onSuccessSignImg, which fills signCmsBean for the
        // sign_layout click.
        ads.getSignIMG(getActivity(), "60", "1");
        getMsgList();

        InitWebViewAndCallBack.initWebView(webView, pb, getActivity(), (width, height) -> {
            // The resize is posted with runOnUiThread so the layout params are changed on the main
            // thread whichever thread the callback runs on.
            getActivity().runOnUiThread(() -> {
                // A zero width would divide by zero below, so such a report is ignored and the
                // height stays as laid out.
                if (width != 0) {
                    // Scales the page's aspect ratio to the screen width; for a 360 by 200 page on
                    // a 1080 pixel wide screen, h = 200 * 1080 / 360 = 600, and multiplying first
                    // keeps integer division from dropping the fraction early.
                    int h = height * getResources().getDisplayMetrics().widthPixels / width;
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    layoutParams.height = h;// 根据内容宽高比动态设置webview的高度
                    webView.setLayoutParams(layoutParams);
                }
            });
        });

        // Hides the panel or loads the ads page depending on the user's roles.
        loadWebView();


        // Guarded because onCreateView can run again for the same fragment when its view is
        // rebuilt, and EventBus throws if one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Uses the organisation name when the stored user has a non-empty one; otherwise a fixed
        // default title is shown.
        if (sharedHelper.getUser() != null && sharedHelper.getUser()
                .getOrgName() != null && !sharedHelper.getUser()
                .getOrgName()
                .equals("")) {
            title.setText(sharedHelper.getUser().getOrgName() + "");
        } else {
            title.setText("象牙塔智慧平安校园");
        }
        title.getPaint().setFakeBoldText(true); // 设置加粗
        // Loads the modules for the 安全 group; the reply stores the full list and selection and
        // then rebuilds the grid.
        getJiaowu("安全");

        // Day-level string compared with the value the sign_layout click saves under the
        // account-prefixed key, so the sign-in float reappears once per account on each new day
        // until it is tapped.
        String currentDate = DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd");
        String lastDate = sharedHelper.getString(sharedHelper.getAccount() + "currentDate", "");
        if (!currentDate.equals(lastDate)) {
            sign_layout.setVisibility(View.VISIBLE);
        }

        // When the hot dialog date saved by getHotDialog equals today, showType 1 is used and
        // entries whose rate is "12" are left out; with no saved date or a different day, showType
        // 0 shows every active entry.
        if (sharedHelper.getString("currentDate4HotDialog", "") != null && !sharedHelper.getString("currentDate4HotDialog", "").equals("")) {
            if (currentDate.equals(sharedHelper.getString("currentDate4HotDialog", ""))) {
                getHotDialog(1);
            } else {
                getHotDialog(0);
            }
        } else {
            getHotDialog(0);
        }


        notifyAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {

            // Only the local bean is set to read; the notifyDataSetChanged at the end of this
            // handler redraws the row after routing.
            if (data.get(position).getIsread() == 0) {
                data.get(position).setIsread(1);
            }
            // Routes by msgType, each listed type opening its own screen; any type not matched
            // falls to the final branch, which hands the bean to NotificationManager.jump with the
            // 收到 label.
            if (data.get(position).getMsgType() == 47) {
                LeaveMessageDetailsActivity.startActivity(getActivity(), data.get(position).getExtra());
            } else if (data.get(position).getMsgType() == 23) {
                startActivity(new Intent(getActivity(), Ask4LeaveListActivity.class));
            } else if (data.get(position).getMsgType() == 13) {
                startActivity(new Intent(getActivity(), HomeWorkMainActivity.class));
            } else if (data.get(position).getMsgType() == 28) {
                // Type 28 opens the hazard detail with the extra as riskId only when the extra is
                // non-empty; without it the generic jump is used.
                if (data != null && data.size() > 0 && data.get(position) != null &&
                        data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")) {
                    Intent i = new Intent(getActivity(), HideDangerDetilesActivity.class);
                    i.putExtra("riskId", data.get(position).getExtra());
                    startActivity(i);
                } else {
                    new NotificationManager().jump(getActivity(), data.get(position), data.get(position).getMsgType() + "", data.get(position).getTitle(), "收到");
                }
            } else if (data.get(position).getMsgType() == 42) {
                // Types 42 and 43 take the same path: the whole bean is passed as a Serializable
                // under notifyInfo, with a fixed title.
                Intent intent = new Intent(getActivity(), RollCallReplyAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(bundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (data.get(position).getMsgType() == 43) {
                Intent intent = new Intent(getActivity(), RollCallReplyAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(bundle);
                intent.putExtra("titleName", "通知详情");
                startActivity(intent);
            } else if (data.get(position).getMsgType() == 44) {
                Intent intent = new Intent(getActivity(), RollCallAttendRateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notifyInfo", data.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (data.get(position).getMsgType() == 45) {
                // Opens the check screen for the class last saved under currentClassId and
                // currentName, not for a class named in the message.
                Intent intent = new Intent(getActivity(), CheckMainActivity.class);
                intent.putExtra("classID", sharedHelper.getString("currentClassId", ""));
                intent.putExtra("type", "go_home");
                intent.putExtra("className", sharedHelper.getString("currentName", ""));
                startActivity(intent);
            } else if (data.get(position).getMsgType() == 30 || data.get(position).getMsgType() == 31)//风险管控的整改上报
            {
                // With a non-empty extra the item opens a web page whose query carries the token,
                // the extra as uuid, and the user's organisation name and roles; otherwise only
                // canReply "0" opens NotifyDetailActivity, and any other value opens nothing
                // although the item is still marked read.
                if (data != null && data.get(position) != null && data.get(position).getExtra() != null && !data.get(position).getExtra().equals("")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", new SharedHelper(getActivity()).getSthInfo(new SharedHelper(getActivity()).getAccount()) + "/bweb/riskControl/riskControlDetail.html?" +
                            "token=" + new SharedHelper(getActivity()).getToken() +
                            "&uuid=" + data.get(position).getExtra() +
                            "&unitName=" + new SharedHelper(getActivity()).getUser().getOrgName() +
                            "&roles=" + new SharedHelper(getActivity()).getUser().getRoles());
                    intent.putExtra("top", "none");
                    startActivity(intent);
                } else if (data.get(position).getCanReply().equals("0")) {
                    Intent intent = new Intent(getActivity(), NotifyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notifyInfo", data.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("type", data.get(position).getMsgType() + "");
                    startActivity(intent);

                }

            } else {
                new NotificationManager().jump(getActivity(), data.get(position), data.get(position).getMsgType() + "", data.get(position).getTitle(), "收到");
            }
            // Redraws the list so the read state set above shows after returning.
            notifyAdapter.notifyDataSetChanged();

        });

        // 设置刷新进度颜色
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
        // 进入界面,显示激活下拉刷新动画效果
        mSwipeLayout.setRefreshing(true);
        // 下拉刷新回调
        mSwipeLayout.setOnRefreshListener(() -> {
            // getBannerAndArticle also recreates both presenters and requests the task list; the
            // module grid is rebuilt from the saved selection without a new server fetch.
            getBannerAndArticle();
            getMsgList();
            refreshHomeModules();
            msgNotReadCount();
            loadWebView();
            mainPresenter.getMyTask(getActivity());
        });

        // Opens the same notification list as safe_msg_enter does.
        msg_root.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NotifyNewActivity.class));
        });
        return root;
    }

    /**
     * Shows the panel only when the roles string is non-empty and contains none of "2", "6" or
     * "13"; contains is a substring test, so roles "12" also hide it because that string contains
     * "2".
     */
    private void loadWebView() {
        String roles = sharedHelper.getUser().getRoles();
        if (TextUtils.isEmpty(roles) || roles.contains("2") || roles.contains("6") || roles.contains("13")) {
            webView.setVisibility(View.GONE);
            return;
        }

        webView.setVisibility(View.VISIBLE);
        // The query is built from the account's host plus the token, the unit id sent as both
        // unitId and schoolCode, user fields, and the class saved under currentClassId and
        // currentName; studentUuid and studentName are sent empty.
        webView.loadUrl(sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/ads/safeAds.html?token=" + sharedHelper.getToken() +
                "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() +
                "&userId=" + sharedHelper.getUser().getUserid() + "&userName=" + sharedHelper.getUser().getUsername() +
                "&userRole=" + sharedHelper.getUser().getRoles() + "&roles=" + sharedHelper.getUser().getRoles() +
                "&levelCode=" + sharedHelper.getUser().getLevelCode() + "&studentUuid=" +
                "&studentName=" + "&unitName=" + sharedHelper.getUser().getOrgName() +
                "&classId=" + sharedHelper.getString("currentClassId", "") +
                "&className=" + sharedHelper.getString("currentName", ""));

    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    private void initView(View view) {

        // newsAdapter is built over newsList, which onSuccessArticle refills in place before
        // notifying it.
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        news_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        news_recycle.setAdapter(newsAdapter);
        news_lookall.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        });

        safe_msg_enter.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NotifyNewActivity.class));
        });
        // The sign-in float is handled by the sign_layout case in onClick.
        sign_layout.setOnClickListener(this);
        // header
        youthBanner = view.findViewById(R.id.banner);//轮播图
        mRank = view.findViewById(R.id.rank);//工作排名
        mRank.setOnClickListener(this);
        mPatrolmanager = view.findViewById(R.id.patrolmanager);
        mPatrolmanager.setOnClickListener(this);

        schoolNear_layout.setOnClickListener(this);
        new_view = view.findViewById(R.id.new_view);
        gridTask_layout = view.findViewById(R.id.gridTask_layout);
        msg_layout = view.findViewById(R.id.msg_layout);

        // First unread-count request; it runs again on pull-to-refresh and on REFRESH_MSG_NOTIFY
        // events.
        msgNotReadCount();


        // Writes the mainFist flag the first time the screen is built; later builds find it
        // already set and skip the write.
        if (!sharedHelper.getString("mainFist", "").equals("first")) {
            sharedHelper.putString("mainFist", "first");
        }
        mYhBtn = view.findViewById(R.id.yhBtn);//隐患排查
        mYhBtn.setOnClickListener(this);

        mMsgList = view.findViewById(R.id.msgList);//消息动态
        mainMsgAdapter = new MainMsgAdapter(getActivity(), arrayList);
        mMsgList.setAdapter(mainMsgAdapter);
        // Any row opens MsgActivity; the tapped position is not used.
        mMsgList.setOnItemClickListener((parent, view2, position, id) -> {
            startActivity(new Intent(getActivity(), MsgActivity.class));
        });


        mSjtjLL = view.findViewById(R.id.sjtjLL);//数据统计
        data_count = view.findViewById(R.id.data_count);//统计
        mSjtjLL.setOnClickListener(this);
        data_count.setOnClickListener(this);
        // notifyAdapter is built over the data field, which getMsgList fills.
        notifyAdapter = new NotifyHomeAdapter(getActivity(), data, 0, "收到");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recycler_msg.setLayoutManager(layoutManager);
        recycler_msg.setAdapter(notifyAdapter);

        // mytaskList is a field initialised at its declaration, so it already exists here even
        // though it is declared further down; the strip scrolls horizontally.
        taskAdapter = new MyTaskAdapter(mytaskList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recycle_myTask.setLayoutManager(manager);
        recycle_myTask.setAdapter(taskAdapter);

    }


    /**
     * Fetches the modules of the given group, saves the full deduplicated list and the user's
     * selection to SharedHelper, then rebuilds the grid. The selection keeps its saved order but
     * holds only modules the server still returns, each swapped for the fresh server bean so it
     * carries the current base URL. On a network error the grid is not rebuilt.
     */
    private void getJiaowu(final String module) {

        ServerApi.getModuleForSafe(getActivity(), module).subscribe(new BaseSubscriber<MoudleBean>() {

            @Override
            public void onNext(final MoudleBean value) {
                // Cleared before the result check, so a reply with a false result leaves the full
                // list empty, and refreshHomeModules then shows the saved selection without the 更多
                // item.
                homeModuleAllList.clear();
                if (value.isResult()) {
                    List<MoudleBean.ModuleListBean> newList = new ArrayList<>();
                    List<MoudleBean.ModuleListBean> selectList = new ArrayList<>();

                    List<MoudleBean.ModuleListBean> contentList = value.getModuleList();

                    // Selection saved on an earlier visit; selectList stays empty when nothing is
                    // saved.
                    if (sharedHelper.getFirstSelectFunctionItem() != null) {
                        selectList = sharedHelper.getFirstSelectFunctionItem();
                    }

                    // Keyed by goods_uuid, so a later module with the same uuid replaces an
                    // earlier one in this map while homeModuleAllList keeps both until the set
                    // below.
                    Map<String, MoudleBean.ModuleListBean> contentListMap = new LinkedHashMap<>();

                    for (int i = 0; i < contentList.size(); i++) {
                        MoudleBean.ModuleListBean bean = contentList.get(i);
                        // Each bean carries the reply's request path as its base URL.
                        bean.setBaseUrl(value.getReqPath());
                        contentListMap.put(bean.getGoods_uuid(), bean);
                        homeModuleAllList.add(bean);
                    }

                    // The set drops entries that the bean's equals treats as the same, keeping the
                    // server order for the saved full list and the first-nine fallback.
                    Set<MoudleBean.ModuleListBean> set = new LinkedHashSet<>();
                    //去重
                    for (int index = 0; index < homeModuleAllList.size(); index++) {
                        set.add(homeModuleAllList.get(index));
                    }
                    homeModuleAllList.clear();
                    homeModuleAllList.addAll(set);

                    // The saved full list is the deduplicated one, in server order.
                    sharedHelper.saveFirstAllFunctionWithState(homeModuleAllList);

                    // Walks the saved selection in its own order and drops modules the server no
                    // longer offers; saved B, X, A against server A, B, C gives B, A.
                    for (int i = 0; i < selectList.size(); i++) {
                        MoudleBean.ModuleListBean bean = selectList.get(i);
                        if (contentListMap.containsKey(bean.getGoods_uuid())) {
                            newList.add(contentListMap.get(bean.getGoods_uuid()));
                        }
                    }

                    // With no saved match, 12 modules give the first 9 and 5 modules give all 5;
                    // subList is a view of homeModuleAllList, but addAll copies its elements into
                    // newList.
                    if (newList.size() == 0) {
                        // 没有已选功能时 默认取前9个
                        newList.addAll(homeModuleAllList.size() < 9 ? homeModuleAllList : homeModuleAllList.subList(0, 9));

                    }

                    // Writes the filtered or defaulted selection back, replacing what was saved.
                    sharedHelper.saveFirstSelectFunctionItem(newList);
                }

                // 刷新功能列表
                refreshHomeModules();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * Rebuilds the grid from what SharedHelper holds; called after getJiaowu, on pull-to-refresh
     * and on REFRESH_MENU events.
     */
    private void refreshHomeModules() {
        // Cleared first so the grid always equals the saved selection plus at most one extra item,
        // with no leftovers from a previous build.
        homeModuleList.clear();
        if (sharedHelper.getFirstSelectFunctionItem() != null) {
            homeModuleList.addAll(sharedHelper.getFirstSelectFunctionItem());
        }

        // 若全部有权限项大于 9个 显示全部功能栏
        if (homeModuleAllList.size() > 9) {
            // The extra bean carries only a name; for example, 12 modules with 9 selected gives 10
            // items, two full rows in the five-column grid, while 9 or fewer modules add nothing.
            MoudleBean.ModuleListBean allMoudle = new MoudleBean.ModuleListBean();
            allMoudle.setModule_name("更多");
            homeModuleList.add(allMoudle);
        }
        // Adapter, spacing and layout manager are set up only on the first call; running
        // addItemDecoration on every call would add the spacing again each time.
        if (homeModuleAdapter == null) {

            homeModuleAdapter = new HomeFirstModuleAdapter(getActivity(), homeModuleList);
            HashMap<String, Integer> spaceMap = new HashMap<>();
            // Without an attached activity the map stays empty and the decoration gets no spacing
            // values.
            if (getActivity() != null) {
                spaceMap.put("top_decoration", AppTools.pxToDp(getActivity(), 6));
                spaceMap.put("bottom_decoration", AppTools.pxToDp(getActivity(), 6));
            }
            moudle_view.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
            moudle_view.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            moudle_view.setAdapter(homeModuleAdapter);
        }
        homeModuleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The photo and myll views are looked up only when the host is a MainActivity; with any
        // other host both stay null.
        if (context instanceof MainActivity) {
            MainActivity mAty = (MainActivity) context;
            photo = (View) mAty.findViewById(R.id.photo);
            myll = (View) mAty.findViewById(R.id.myll);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case except sign_layout first calls AppTools.isFastClick and returns when it
        // reports a repeated tap.
        switch (v.getId()) {
            case R.id.rank://工作排名
                if (AppTools.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "工作排名");
                intent.putExtra("top", "none");
                // Roles containing "2", "6" or "13" get the rankEdu page; all other roles,
                // including null, get rank.html.
                String roles = sharedHelper.getUser().getRoles();
                if (roles != null && (roles.contains("2") || roles.contains("6") || roles.contains("13"))) {
                    intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) +
                            "/bweb/rankEdu.html?token=" + sharedHelper.getToken());
                } else {
                    intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) +
                            "/bweb/rank.html?token=" + sharedHelper.getToken());
                }
                startActivity(intent);
                break;
            case R.id.patrolmanager:
                if (AppTools.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), PatrolManagerActivity.class));
                break;
            case R.id.data_count://统计
                if (AppTools.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), DataCountActivity.class));
                break;
            case R.id.yhBtn://隐患排查
                if (AppTools.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), HideDangerList.class));
                break;


            case R.id.sjtjLL://数据统计
                if (AppTools.isFastClick()) {
                    return;
                }
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("title", "大数据");
                intent2.putExtra("top", "none");
                // The two checks run in turn and the second overrides the first: roles "3" give
                // datas-school, "13" are kept out of the first check because that string contains
                // "3" and take datas-edu, "2,8" match both and end on datas-edu, and roles
                // matching neither, or null, open the page with no url extra.
                if (user.getRoles() != null && ((user.getRoles().contains("3") && !user.getRoles().contains("13")) || user.getRoles().contains("8"))) {
                    intent2.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/datas-school.html?token=" + sharedHelper.getToken());
                }
                if (user.getRoles() != null && (user.getRoles().contains("2") || user.getRoles().contains("13"))) {
                    intent2.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/datas-edu.html?token=" + sharedHelper.getToken());
                }
                startActivity(intent2);
                break;
            case R.id.schoolNear_layout://校园周边

                if (AppTools.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), SchoolNearListActivity.class));

                break;

            case R.id.sign_layout:
                // When the sign-in CMS item has a link containing "http", it opens through ImpCMS,
                // with the title bar and share options off when htmlHead or isShard is 0;
                // otherwise the fixed sign-in page below is opened.
                if (signCmsBean != null) {
                    if (signCmsBean.getLink() != null && !signCmsBean.getLink().equals("")) {
                        if (signCmsBean.getLink().contains("http") || signCmsBean.getLink().contains("https")) {//外链
                            boolean showTitleBar = signCmsBean.getHtmlHead() == 0 ? false : true;
                            boolean showShare = signCmsBean.getIsShard() == 0 ? false : true;

                            new ImpCMS().redirectUrl(getActivity(), signCmsBean.getUuid(), "60", showTitleBar, showShare, sharedHelper, signCmsBean);
                            // Both paths hide the float and save today's date under the account
                            // key, so onCreateView leaves it hidden until the date changes.
                            sign_layout.setVisibility(View.INVISIBLE);
                            String currentDate = DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd");
                            sharedHelper.putString(sharedHelper.getAccount() + "currentDate", currentDate);
                            return;
                        }
                    }
                }

                Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                // Auto-login address built from the account's host and user id, with its redirect
                // fixed in the string.
                intent3.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount())
                        + "/schoolEcology_c/android/shopping/autologin?userId=" + sharedHelper.getUserId() + "&type=2&redirect=https://activity.m.duiba.com.cn/signactivity/index?id=484&signOptId=8579");
                intent3.putExtra("showBackBar", true);
                intent3.putExtra("from", "MineFragment");
                startActivity(intent3);

                sign_layout.setVisibility(View.INVISIBLE);
                String currentDate = DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd");
                sharedHelper.putString(sharedHelper.getAccount() + "currentDate", currentDate);


                break;
        }
    }

    /**
     * 获取数据
     */
    private void getBannerAndArticle() {
        // Both presenters are recreated on each call, so they are null until the first call in
        // onCreateView.
        ads = new ImpAds(this);
        mainPresenter = new ImpMainFragment(this);
        // 轮播图
        ads.getBanner(getActivity(), new SharedHelper(getActivity()).getUnitId(), "01");
        //咨询
        ads.getArticleListByFolderKey(getActivity(), "04", "6");

        // The task list reply arrives in onSuccessMyTask, which then asks for the task counts.
        mainPresenter.getMyTask(getActivity());
    }


    private ImpMainFragment mainPresenter;

    /**
     * 设置轮播图，记录当前页
     */
    private void getAdvBanner(List<String> bannerImglist) {
        // Each call replaces the images, loader and listeners and restarts the banner with a 5000
        // ms page delay.
        youthBanner.setImages(bannerImglist)
                .setImageLoader(new ImageLoaderInterface() {
                    @Override
                    public void displayImage(Context context, Object path, View view) {
                        // 加载图片到view中
                        ImageView imageView = (ImageView) view;
                        // Rounded corners of 20 pixels, the empty drawable as placeholder and
                        // error image, and the memory cache skipped so each bind reloads from the
                        // disk cache or the network.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))
                                .placeholder(R.drawable.empty).error(R.drawable.empty).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);

                        // Loading is skipped once the fragment has no activity, since Glide.with
                        // needs a non-null activity.
                        if (getActivity() != null) {
                            Glide.with(getActivity()).load(path).apply(options).into(imageView);
                        }
                    }

                    @Override
                    public View createImageView(Context context) {
                        return null;
                    }
                })
                .setDelayTime(5000)
                .setOnBannerListener(position -> {
                    // Page n maps to bannerlist.get(n); onSuccessAds fills bannerlist right after
                    // start() on the same main-thread call, so the list is complete before any tap
                    // can be handled.
                    new ImpCMS().redirectUrl(getActivity(), bannerlist.get(position).getUuid(), "01", bannerlist.get(position));
                }).start();
        youthBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the selected page is recorded; the scroll callbacks are left empty.
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Asks for page 1 with pageSize 1 and no type filter, so at most the latest received message
     * is shown, and the section is hidden when the reply has no items or the call fails.
     */
    public void getMsgList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("page", 1);
        params.put("msgType", "");
        params.put("pageSize", "1");
        ServerApi.getReceiveMsgList(params, mActivity)
                .subscribe(new BaseSubscriber<HomeMsgList>() {
                    @Override
                    public void onNext(HomeMsgList homeMsgList) {

                        // Stops the pull-to-refresh spinner whatever the reply holds.
                        mSwipeLayout.setRefreshing(false);
                        if (homeMsgList.getMsgList() != null && homeMsgList.getMsgList().getList() != null && homeMsgList.getMsgList().getList().size() > 0) {
                            msg.setVisibility(View.VISIBLE);

                            // data is cleared only when new items arrived; on an empty reply the
                            // old items stay and only the section is hidden.
                            data.clear();
                            for (int i = 0; i < homeMsgList.getMsgList().getList().size(); i++) {
                                HomeMsgList.MsgListBean.ListBean bean = homeMsgList.getMsgList().getList().get(i);
                                // Each bean is given the reply's BASE_FILE_URL before being added.
                                bean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                                data.add(bean);

                            }

                            notifyAdapter.notifyDataSetChanged();
                        } else {
                            msg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mSwipeLayout.setRefreshing(false);

                        // On failure the spinner stops and the section is hidden, then the base
                        // subscriber handles the error.
                        msg.setVisibility(View.GONE);
                        super.onError(t);
                    }
                });
    }

    /**
     * First item from onSuccessSignImg; it stays null until that reply arrives or when the reply
     * is empty, and a tap then opens the fixed sign-in page.
     */
    private CmsBean.ArticlePageBean.ListBean signCmsBean;

    @Override
    public void onSuccessAds(List<CmsBean.ArticlePageBean.ListBean> list, List<String> bannerImgList, List<String> remarksList) {
        // A null or empty reply returns before anything is cleared, so the previous banner stays.
        if (list == null || list.size() <= 0) {
            return;
        }

        remarkList.clear();
        bannerlist.clear();
        // The banner is restarted before bannerlist is refilled; both steps run in one main-thread
        // call, so taps still see the full list.
        getAdvBanner(bannerImgList);
        remarkList.addAll(remarksList);
        bannerlist.addAll(list);
    }

    @Override
    public void onSuccessArticle(List<CmsBean.ArticlePageBean.ListBean> list, String BASE_FILE_URL) {
        // An empty or null reply leaves the previous articles in place.
        if (list != null && list.size() > 0) {
            newsList.clear();
            for (int i = 0; i < list.size(); i++) {
                CmsBean.ArticlePageBean.ListBean bean = list.get(i);
                bean.setBaseFilePath(BASE_FILE_URL);
                newsList.add(bean);
                newsAdapter.notifyDataSetChanged();
            }
        }


    }


    @Override
    public void onSuccessSignImg(List<CmsBean.ArticlePageBean.ListBean> list, String base_file_url) {

        if (list != null && list.size() > 0) {
            // The first item becomes the sign-in target used by onClick, and its image URL is the
            // base file URL followed by the item's image path, falling back to the local sign
            // picture on error.
            signCmsBean = list.get(0);
            String signImg = base_file_url + list.get(0).getImage_url();
            Glide.with(getActivity()).load(signImg).error(R.drawable.sign_pic).into(sign_img);

            // After one second sign_layout.setNearScreenEdge(true) is called through a Handler
            // bound to the calling thread's looper.
            new Handler().postDelayed(() -> {
                sign_layout.setNearScreenEdge(true);
            }, 1000);
        } else {
            // With no sign-in item the local sign picture is shown, and the same delayed
            // setNearScreenEdge call follows.
            Glide.with(getActivity()).load(R.drawable.sign_pic).into(sign_img);
            new Handler().postDelayed(() -> {
                sign_layout.setNearScreenEdge(true);
            }, 1000);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event receive) {
        switch (receive.getWhat()) {
            case EventBus_Event.REFRESH_NEWS_COUNT:
                // Reloads banner, articles and tasks, and recreates both presenters.
                getBannerAndArticle();
                break;
            case EventBus_Event.REFRESH_MENU://常用功能
                // Rebuilds the grid from the saved selection only; nothing is fetched from the
                // server.
                refreshHomeModules();
                break;
            case EventBus_Event.REFRESH_RECEIVE_MSG:
                getMsgList();
                break;
            case EventBus_Event.REFRESH_MSG_NOTIFY:
                msgNotReadCount();
                break;
        }
    }

    /**
     * 获取未读消息数
     */
    private void msgNotReadCount() {
        // Fetches the unread count and updates both the on-screen label and the launcher badge.
        Map<String, Object> paramContent = new HashMap<>();
        paramContent.put("token", sharedHelper.getToken());
        ServerApi.msgNotReadCount(paramContent, mActivity)
                .subscribe(new BaseSubscriber<ReadCount>() {
                    @Override
                    public void onNext(ReadCount readCount) {
                        if (readCount.isResult()) {
                            int msgCount = readCount.getMsgNotReadCount();
                            // A count of 150 shows "99+" and sets the badge to 99, 42 shows "42"
                            // and sets 42, and 0 or less hides the label and sets the badge to 0.
                            if (msgCount > 0) {
                                if (msgCount > 99) {
                                    msg_count.setText("99+");
                                    BadgeNumberManager.from(getActivity()).setBadgeNumber(99);
                                } else {
                                    msg_count.setText(msgCount + "");
                                    BadgeNumberManager.from(getActivity()).setBadgeNumber(msgCount);
                                }

                                msg_count.setVisibility(View.VISIBLE);
                            } else {
                                BadgeNumberManager.from(getActivity()).setBadgeNumber(0);

                                msg_count.setVisibility(View.GONE);
                            }

                            // Posts the uncapped count, for example 150 rather than 99, and only
                            // when the result flag is true.
                            EventBus.getDefault()
                                    .post(new EventBus_Event(EventBus_Event.REFRESH_NOTIFY_COUNT, msgCount));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * 获取热点弹窗广告
     */
    private void getHotDialog(int showType) {
        // Requests page 1 of 15 ads from folder "03"; errors are ignored, so no dialog appears and
        // no date is saved.
        ServerApi.getAdListByFolderKey(getActivity(), 1, 15, "03").subscribe(new Observer<AdListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdListBean value) {
                if (value.isResult()) {
                    String BASE_IMG_URL = value.getBASE_FILE_URL();
                    if (value != null && value.getArticlePage() != null && value.getArticlePage().getList() != null && value.getArticlePage().getList().size() > 0) {
                        ArrayList<AdInfo> infoList = new ArrayList<>();

                        for (int i = 0; i < value.getArticlePage().getList().size(); i++) {
                            AdListBean.ArticlePageBean.ListBean bean = value.getArticlePage().getList().get(i);
                            // Only entries with status 1 are used.
                            if (bean.getStatus() == 1) {
                                // showType 0 takes every active entry; showType 1 keeps those
                                // whose rate is null or anything other than "12".
                                if (showType == 0) {

                                    AdInfo info = new AdInfo();
                                    info.setActivityImg(BASE_IMG_URL + bean.getImage_url());
                                    info.setUrl(bean.getLink());
                                    // The index is the entry's position in the server list, not in
                                    // infoList; if entry 0 is inactive, the first AdInfo gets
                                    // index 1.
                                    info.setIndex(i);//图片的下表
                                    info.setUuid(bean.getUuid());
                                    info.setTitle(bean.getName());
                                    info.setShowShare(bean.getIsShard());
                                    info.setShowTitleBar(bean.getHtmlHead());

                                    infoList.add(info);
                                } else {
                                    if (bean.getRate() == null || (bean.getRate() != null && !bean.getRate().equals("12"))) {
                                        AdInfo info = new AdInfo();
                                        info.setActivityImg(BASE_IMG_URL + bean.getImage_url());
                                        info.setUrl(bean.getLink());
                                        info.setIndex(i);//图片的下表
                                        info.setUuid(bean.getUuid());
                                        info.setTitle(bean.getName());
                                        info.setShowShare(bean.getIsShard());
                                        info.setShowTitleBar(bean.getHtmlHead());

                                        infoList.add(info);
                                    }
                                }
                            }
                        }



                        // The dialog opens only when at least one entry qualified.
                        if (infoList.size() > 0) {
                            new AdManager(getActivity(), infoList).setOnImageClickListener((view, advInfo) -> {

                                // 0 in either flag means off; any other value means on.
                                boolean showTitleBar = advInfo.isShowTitleBar() == 0 ? false : true;
                                boolean showShare = advInfo.isShowShare() == 0 ? false : true;

                                new ImpCMS().redirectUrl4PopWindow(getActivity(), advInfo.getUuid(), "03", showTitleBar, showShare, sharedHelper, advInfo);

                            })
                                    .setPadding(100)
                                    .setWidthPerHeight(0.5f)
                                    .showAdDialog(-11);
                        }
                        // Today's date is saved whenever the reply listed any entries, even if
                        // none qualified, so a later launch on the same day calls this with
                        // showType 1; the general currentDate key is written as well.
                        String currentDate = DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd");
                        sharedHelper.putString("currentDate", currentDate);
                        sharedHelper.putString("currentDate4HotDialog", currentDate);//控制hotDialog

                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Built in initView over mytaskList, which onSuccessMyTask replaces in place.
     */
    private MyTaskAdapter taskAdapter;
    private List<MoudleBean.ModuleListBean> mytaskList = new ArrayList<>();

    /**
     * Replaces the task list, stamps each bean with the base file URL and then asks for counts so
     * onSuccessMyTaskNum can merge them; an empty or null reply clears the list and hides the
     * section.
     */
    @Override
    public void onSuccessMyTask(List<MoudleBean.ModuleListBean> list, String BASE_FILE_URL) {

        if (list != null && list.size() > 0) {
            mytaskList.clear();
            for (int i = 0; i < list.size(); i++) {
                MoudleBean.ModuleListBean bean = list.get(i);
                bean.setBaseUrl(BASE_FILE_URL);
                mytaskList.add(bean);
            }


            taskAdapter.notifyDataSetChanged();
            // The count request needs an activity, so it is skipped once the fragment is detached;
            // onResume requests it again.
            if (getActivity() != null) {
                mainPresenter.getMyTaskNumAppNew(getActivity());
            }
            gridTask_layout.setVisibility(View.VISIBLE);
        } else {
            mytaskList.clear();
            gridTask_layout.setVisibility(View.GONE);
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessMyTaskNum(List<TaskNumBean.DataBean> list) {
        if (list != null && list.size() > 0 && mytaskList.size() > 0) {
            // Matches each task's goods_uuid against each count's key; task "a" with counts a=3
            // and b=1 gets 3, a task with no match keeps its previous number, and when several
            // counts share a key the last one wins.
            for (int i = 0; i < mytaskList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (mytaskList.get(i).getGoods_uuid().equals(list.get(j).getKey())) {
                        mytaskList.get(i).setUndelNumber(list.get(j).getNum());
                    }
                }
            }
            taskAdapter.notifyDataSetChanged();
        }
    }
}
