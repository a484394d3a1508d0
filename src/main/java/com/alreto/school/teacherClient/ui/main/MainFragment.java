/*
 * Builds the teacher home screen: role-dependent shortcut tiles, task count badges, an image
 * banner, a message list and label chips for the user's grids. onCreateView reads the stored user,
 * wires every view in initView, then starts asynchronous server requests whose callbacks fill the
 * banner, labels and message list. onResume refreshes the task badges and scroll position each
 * time the screen returns. All clicks route through onClick or onLabelClick, and most open another
 * activity. A one-time guide overlay points at views in this layout and at two views looked up
 * from the host MainActivity in onAttach.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.MainMsgAdapter;
import com.alreto.school.teacherClient.bean.BannerInfo;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.TaskNum;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.server.ServerApi;
import com.alreto.school.teacherClient.server.Urls;
import com.alreto.school.teacherClient.server.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.WebViewActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerList;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.rank.DataCountActivity;
import com.alreto.school.teacherClient.ui.rank.PatrolRankActivity;
import com.alreto.school.teacherClient.ui.schoolwork.MsgActivity;
import com.alreto.school.teacherClient.ui.task.GridTaskActivity;
import com.alreto.school.teacherClient.ui.task.OnlyCheckTaskActivity;
import com.alreto.school.teacherClient.ui.task.SafeTrainTaskActivity;
import com.alreto.school.teacherClient.ui.vedio.VedioListActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.LabelsView;
import com.alreto.school.teacherClient.views.MyListView;
import com.alreto.school.teacherClient.views.guide.GuideHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so this one object handles every tile click and every
 * grid-label click.
 */
public class MainFragment extends Fragment implements View.OnClickListener, LabelsView.OnLabelClickListener {

    /**
     * Intent extra key under which onLabelClick passes the chosen grid to PatrolManagerActivity.
     */
    public static String SELECTEDGRID = "selectGrid";
    private LinearLayout mRank, mPatrolmanager, task_layout,
            grid_task_layout, safe_task_layout,
            specify_task_layout, mYhBtn, mSjtjLL,
            spjk, data_count, data_look;
    private View duty_view, task_view, new_view, photo, myll, wg_view;
    private TextView grid_num, specify_num, safe_num, mZzwg;
    private TextView mSchoolName;
    private MyListView mMsgList;
    private GridBean.AreaListBean selectGrid;
    private LabelsView mLabels;
    private UserBean.User user;
    /**
     * Backing list handed to MainMsgAdapter in initView; getMsgList appends to this same instance,
     * so the adapter only needs notifyDataSetChanged.
     */
    private ArrayList<MsgBean.DataBean> arrayList = new ArrayList<>();
    private MainMsgAdapter mainMsgAdapter;
    private SharedHelper sharedHelper;
    private ScrollView mScrollview;
    private Banner youthBanner;
    /**
     * imagesList, remarkList and titleList are filled in parallel by showBanner, so index i in
     * each refers to the same banner slide.
     */
    private List imagesList;
    private List<String> remarkList;
    private List<String> titleList;
    /**
     * Grid list from getGridList, cut down to at most 12 entries; it stays null until that
     * response arrives.
     */
    private List<GridBean.AreaListBean> areaList;
    private View myView;
    private View gridTask_layout;
    private View msg_layout;

    @Override
    public void onResume() {
        super.onResume();
        // Returns to the top every time the page becomes visible again.
        mScrollview.scrollTo(0, 0);
        // Task counts are fetched again on each resume; on first display this runs after the
        // request already made from initView.
        getTastNum();
        // Page statistics: this start call is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("MainFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_work, container, false);
        // sharedHelper and user must be set before initView, which reads the user's roles and
        // organisation name.
        sharedHelper = new SharedHelper(getActivity());
        user = sharedHelper.getUser();
        initView(view);
        // Both requests start only after initView, because their callbacks use the adapter and
        // views created there.
        getGridList();
        getMsgList();
        return view;
    }

    private void getMsgList() {
        // Requests messages for the current user id; each item in the result is appended to
        // arrayList.
        ServerApi.list(user.getUserid(), "", "1")
                .subscribe(new BaseSubscriber<MsgBean>(){

                    @Override
                    public void onNext(MsgBean value) {
                        // Nothing is added when the server returns an empty list, but the adapter
                        // is still notified and the page is scrolled to the top.
                        if (value.getData().size() != 0) {
                            arrayList.addAll(value.getData());
                        }
                        mainMsgAdapter.notifyDataSetChanged();
                        mScrollview.scrollTo(0, 0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * 获取当前登录用户的工作任务数量
     */
    private void getTastNum() {
        // Uses a plain DefaultObserver whose onError and onComplete are empty, so a failed request
        // leaves the badges as they were.
        ServerApi.taskNum().subscribe(new DefaultObserver<TaskNum>() {
            @Override
            public void onNext(TaskNum value) {
                // Badges are touched only when the response reports success.
                if (value.isResult()){
                    // Each badge is shown only for a positive count, e.g. gridNum 3 shows "3" and
                    // gridNum 0 hides it.
                    if (value.getData().getGridNum() > 0){
                      grid_num.setVisibility(View.VISIBLE);
                    } else {
                        grid_num.setVisibility(View.GONE);
                    }
                    if (value.getData().getTranNum() > 0){
                        safe_num.setVisibility(View.VISIBLE);
                    } else {
                        safe_num.setVisibility(View.GONE);
                    }
                    if (value.getData().getTeamNum() > 0){
                        specify_num.setVisibility(View.VISIBLE);
                    } else {
                        specify_num.setVisibility(View.GONE);
                    }
                    // The text is set even when the count is 0; the badge is simply hidden then.
                    grid_num.setText(value.getData().getGridNum()+"");

                    safe_num.setText(value.getData().getTranNum()+"");

                    specify_num.setText(value.getData().getTeamNum()+"");

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
     * 初始化布局
     */
    private void initView(View view) {

        // The banner lists are created here, before showBanner runs, so its callbacks always have
        // lists to clear and fill.
        imagesList = new ArrayList();
        remarkList = new ArrayList();
        titleList = new ArrayList();
        myView = view.findViewById(R.id.myView);
        mRank = view.findViewById(R.id.rank);
        youthBanner = view.findViewById(R.id.banner);
        mRank.setOnClickListener(this);
        mPatrolmanager = view.findViewById(R.id.patrolmanager);
        mPatrolmanager.setOnClickListener(this);
        grid_task_layout = view.findViewById(R.id.grid_task_layout);
        task_layout = view.findViewById(R.id.task_layout);
        grid_task_layout.setOnClickListener(this);
        specify_task_layout = view.findViewById(R.id.specify_task_layout);
        specify_task_layout.setOnClickListener(this);
        safe_task_layout = view.findViewById(R.id.safe_task_layout);
        safe_task_layout.setOnClickListener(this);
        // Users whose roles contain "5" do not see the safety-training tile or myView.
        if (user.getRoles().contains("5")) {
            safe_task_layout.setVisibility(View.GONE);
            myView.setVisibility(View.GONE);
        }
        // 获取界面view
        duty_view = view.findViewById(R.id.duty_view);
        new_view = view.findViewById(R.id.new_view);
        gridTask_layout = view.findViewById(R.id.gridTask_layout);
        msg_layout = view.findViewById(R.id.msg_layout);
        wg_view = view.findViewById(R.id.wg_view);
        task_view = view.findViewById(R.id.task_view);
        // Starts the first task-count request; the badge views are looked up later in this method,
        // before the response is handled.
        getTastNum();
        showBanner();
        // The guide runs only while the stored "mainFist" value is not "first"; after it is shown
        // that value is written, so it appears once per stored preferences.
        if (!sharedHelper.getString("mainFist", "").equals("first")) {
            showGuide();
            sharedHelper.putString("mainFist", "first");
        }
        mYhBtn = view.findViewById(R.id.yhBtn);
        spjk = view.findViewById(R.id.spjk);
        spjk.setOnClickListener(this);
        mYhBtn.setOnClickListener(this);
        mLabels = view.findViewById(R.id.labels);
        mLabels.setOnLabelClickListener(this);
        mSchoolName = view.findViewById(R.id.schoolName);
        mSchoolName.setText(sharedHelper.getUser().getOrgName());
        mMsgList = view.findViewById(R.id.msgList);
        // The adapter shares arrayList, so the rows follow whatever getMsgList appends.
        mainMsgAdapter = new MainMsgAdapter(getActivity(), arrayList);
        mMsgList.setAdapter(mainMsgAdapter);
        mMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any message row opens the same MsgActivity; the clicked position is not passed
                // on.
                startActivity(new Intent(getActivity(), MsgActivity.class));
            }


        });
        mZzwg = view.findViewById(R.id.zzwg);

        grid_num = view.findViewById(R.id.grid_num);// 网格任务数量
        specify_num = view.findViewById(R.id.specify_num);// 指定任务数量
        safe_num = view.findViewById(R.id.safe_num);// 安全培训任务数量
        mSjtjLL = view.findViewById(R.id.sjtjLL);
        data_count = view.findViewById(R.id.data_count);
        data_look = view.findViewById(R.id.data_look);
        // Role "5" also hides the big-data, hidden-danger and video tiles.
        if (user.getRoles().contains("5")) {
            mSjtjLL.setVisibility(View.GONE);
            mYhBtn.setVisibility(View.GONE);  // 隐患按钮
            spjk.setVisibility(View.GONE);
        }
        // Users with role 2, 6, 7 or 8 lose the grid, task, ranking and label sections and get the
        // data-count and platform-data tiles shown instead. This block runs after the role "5"
        // block, so a user matching both gets both sets of changes.
        if (user.getRoles().contains("2") || user.getRoles().contains("6") || user.getRoles().contains("7") || user.getRoles().contains("8")) {
            mSjtjLL.setVisibility(View.GONE);
            mYhBtn.setVisibility(View.GONE);
            spjk.setVisibility(View.GONE);
            mRank.setVisibility(View.GONE);
            spjk.setVisibility(View.GONE);
            mPatrolmanager.setVisibility(View.GONE);
            duty_view.setVisibility(View.GONE);
            mLabels.setVisibility(View.GONE);
            mZzwg.setVisibility(View.GONE);
            gridTask_layout.setVisibility(View.GONE);
            task_layout.setVisibility(View.GONE);
            wg_view.setVisibility(View.GONE);
            task_view.setVisibility(View.GONE);
            data_count.setVisibility(View.VISIBLE);
            data_look.setVisibility(View.VISIBLE);
        }
        // Listeners are attached whatever the visibility, but a tile set to GONE cannot be tapped.
        mSjtjLL.setOnClickListener(this);
        data_count.setOnClickListener(this);
        data_look.setOnClickListener(this);
        // Looked up last, but only used later in lifecycle and network callbacks.
        mScrollview = view.findViewById(R.id.scrollview);
    }
    /**
     * Adds one guide page: inflates the tip layout, sets its text and anchors it at the top,
     * horizontally centred, on the target view. When cf is true the tip gets a white background.
     */
    private void guide(GuideHelper guideHelper, View view, String str, boolean cf) {
        View views = guideHelper.inflate(R.layout.guide_view_show);
        TextView textview = views.findViewById(R.id.guide_textView);
        textview.setText(str);
        GuideHelper.TipData data = new GuideHelper.TipData(views, Gravity.TOP | Gravity.CENTER_HORIZONTAL, new View[]{view});
        if (cf) {
            data.setViewBg(getResources().getDrawable(R.color.white));
        }
        guideHelper.addPage(new GuideHelper.TipData[]{data});
    }

    /**
     * Adds six pages in this order: four views in this fragment, then the two host views found in
     * onAttach, and shows them one after another.
     */
    private void showGuide() {
        GuideHelper guideHelper = new GuideHelper(getActivity());
        guide(guideHelper, new_view, "强大功能全新上线！", true);
        guide(guideHelper, duty_view, "此处可查看\n所负责的网格！", true);
        guide(guideHelper, gridTask_layout, "每天都有任务哦！完成\n可获得宝贵的贡献值哦", true);
        guide(guideHelper, msg_layout, "消息通知都在这里哦！", true);
        guide(guideHelper, photo, "巡查录入在这里哦！", false);
        guide(guideHelper, myll, "我的信息都在这里哦！", false);
        guideHelper.show(false);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so photo and myll are already set when initView calls
        // showGuide, as long as the host is a MainActivity.
        if (context instanceof MainActivity){
            MainActivity mainActivity = (MainActivity) context;
            photo = mainActivity.findViewById(R.id.photo);
            myll = mainActivity.findViewById(R.id.myll);
        }
    }

    /**
     * 获取标题图片跳转地址
     */
    private void showBanner() {
        // Rebuilds the three banner lists from the response and then starts the banner.
        ServerApi.bannerList().subscribe(new BaseSubscriber<BannerInfo>(){
            @Override
            public void onNext(BannerInfo value) {
                // The lists are cleared first, so a repeated response replaces the slides instead
                // of adding to them.
                imagesList.clear();
                remarkList.clear();
                titleList.clear();
                for (int i = 0; i < value.getList().size(); i++) {
                    BannerInfo.ListBean bean = (BannerInfo.ListBean) value.getList().get(i);
                    // Image path is BASE_PATH, a slash, then the item's image_url.
                    imagesList.add(value.getBASE_PATH()+"/"+bean.getImage_url());
                    // A null remark is stored as "" so that remarkList keeps the same length and
                    // order as imagesList and titleList.
                    if (bean.getRemark() != null) {
                        remarkList.add(bean.getRemark().toString());
                        titleList.add(bean.getName());
                    } else {
                        remarkList.add("");
                        titleList.add(bean.getName());
                    }
                }
                getBanner();
            }

            @Override
            public void onError(Throwable e) {
                // The banner is still started after an error, using whatever the lists hold, which
                // is empty on a first failure.
                getBanner();
            }
        });

    }

    /**
     * Returns the grid count after the 12-item cap, or 0 before the grid response has arrived.
     */
    public int getGirdListSize(){
        return areaList != null ? areaList.size() : 0;
    }

    /**
     * 控件监听事件
     */
    @Override
    public void onClick(View v) {
        Intent mIntent;
        // Every case first checks AppTools.isFastClick() and does nothing when it returns true.
        switch (v.getId()) {
            case R.id.patrolmanager:// 网格信息
                if (!AppTools.isFastClick()) {
                    startActivity(new Intent(getActivity(), PatrolManagerActivity.class));
                }
                break;
            case R.id.sjtjLL:// 大数据
                if (!AppTools.isFastClick()) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The web page URL is built from the upload server base, a fixed path and the
                    // user's stored token as a query parameter.
                    intent.putExtra("url", Urls.UPLOAD_SERVER_URL + "safety/android/appDatas?token=" + sharedHelper.getToken());
                    intent.putExtra("title", "大数据");
                    startActivity(intent);
                }
                break;
            case R.id.spjk:
                if (!AppTools.isFastClick()) {
                    startActivity(new Intent(getActivity(), VedioListActivity.class));
                }
                break;
            case R.id.yhBtn:// 隐患排查
                if (!AppTools.isFastClick()) {
                    startActivity(new Intent(getActivity(),
                            HideDangerList.class));
                }
                break;
            case R.id.rank:// 巡查排名
                if (!AppTools.isFastClick()) {
                    startActivity(new Intent(getActivity(),
                            PatrolRankActivity.class));
                }
                break;
            case R.id.data_count:// 数据统计
                if (!AppTools.isFastClick()) {
                    Intent dataIntent = new Intent(getActivity(),
                            DataCountActivity.class);
                    startActivity(dataIntent);
                }
                break;
            case R.id.data_look:// 平台数据
                if (!AppTools.isFastClick()) {
                    // The platform-data tile opens nothing and only shows a short toast.
                    ToastHelper.showShortToast(getActivity(), "开发中，敬请期待！");
                }
                break;
            case R.id.grid_task_layout:// 每日网格
                if (!AppTools.isFastClick()) {
                    startActivity(new Intent(getActivity(),
                            GridTaskActivity.class));
                }
                break;
            case R.id.specify_task_layout:// 指定任务
                if (!AppTools.isFastClick()) {
                    mIntent = new Intent(getActivity(),
                            OnlyCheckTaskActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.safe_task_layout:
                if (!AppTools.isFastClick()) {
                    mIntent = new Intent(getActivity(),
                            SafeTrainTaskActivity.class);
                    startActivity(mIntent);
                }
                break;
            // Video list screen opened for a click whose view id is msgList.
            case R.id.msgList:
                if (!AppTools.isFastClick()) {
                    startActivity(new Intent(getActivity(), VedioListActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示轮播图
     */
    private void getBanner() {
        // Glide loads each slide as a bitmap stretched with FIT_XY; a failed load shows the
        // zybanner drawable instead.
        youthBanner.setImages(imagesList).setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                ImageView view1 = (ImageView) imageView;
                view1.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .asBitmap()
                        .error(R.drawable.zybanner)
                        .into(view1);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        }).setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // A tap opens a web page only when that slide's remark starts with "http": the
                // remark is the URL and the matching title is the page title. Other slides,
                // including those whose remark was null and stored as "", do nothing.
                if (remarkList.get(i).startsWith("http")) { //跳转到地址
                    if (!AppTools.isFastClick()) {
                        Intent intent = new Intent(getActivity(),WebViewActivity.class);
                        intent.putExtra("url",remarkList.get(i));
                        intent.putExtra("title",titleList.get(i));
                        startActivity(intent);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取当前用户负责的网格
     */
    private void getGridList() {
        // Fetches the current user's grids and shows them as label chips.
        ServerApi.getGridListByUserId("").subscribe(new BaseSubscriber<GridBean>(){
            @Override
            public void onNext(GridBean value) {
                areaList = value.getAreaList();
                // With no grids the label row is hidden, and the zzwg view is shown unless the
                // user has role 2, 6, 7 or 8.
                if (areaList.size() == 0) {
                    if (!user.getRoles().contains("2") && !user.getRoles().contains("6") && !user.getRoles().contains("7") && !user.getRoles().contains("8")) {
                        mZzwg.setVisibility(View.VISIBLE);
                    } else {
                        mZzwg.setVisibility(View.GONE);
                    }
                    mLabels.setVisibility(View.GONE);
                }
                // At most 12 grids are kept; subList gives a view of the first 12 items of the
                // returned list.
                if (areaList.size() > 12) {
                    areaList = areaList.subList(0, 12);
                }
                mLabels.setLabels(areaList, new LabelsView.LabelTextProvider<GridBean.AreaListBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, GridBean.AreaListBean data) {
                        // Positions 0 to 10 show grid names and position 11 shows "...". With 20
                        // grids, labels 0 to 10 are named and label 11 is "..."; with exactly 12
                        // grids the twelfth name is also replaced by "...".
                        return position < 11 ? data.getGridName() : "...";
                    }
                });
                mScrollview.scrollTo(0, 0);
            }
        });
    }

    /**
     * 标签Item点击事件
     */
    @Override
    public void onLabelClick(TextView label, Object data, int position) {

        // Matches the label text: positions below 11 are real grids, passed under SELECTEDGRID;
        // position 11 is the "..." label, which opens the same screen with no grid selected.
        if (position < 11) {
            selectGrid = areaList.get(position);
            Intent intent = new Intent(getActivity(), PatrolManagerActivity.class);
            intent.putExtra(SELECTEDGRID, selectGrid);
            startActivity(intent);
        } else {   // ... 点击事件
            Intent intent = new Intent(getActivity(), PatrolManagerActivity.class);
            startActivity(intent);
        }
    }

}
