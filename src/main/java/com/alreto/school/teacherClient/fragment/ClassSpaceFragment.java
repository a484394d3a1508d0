/*
 * Shows the class space for the teacher's selected class: a banner with the class name and head
 * teacher, a class picker spinner, shortcut buttons that open other screens for that class, and a
 * paged, pull-to-refresh list of posts. Class data arrives through EventBus events in onRefresh,
 * which set classBeanSelected, the banner and the spinner, and then reload the feed through
 * getSpaceInfo. The fields page, CURRENT_DATA_MODE and classBeanSelected are shared by the click
 * listeners, the refresh callbacks and the network callbacks. The chosen class is also written to
 * SharedHelper keys. Changing the banner runs a permission request, then a camera or gallery pick,
 * then an upload and a server update once the image path comes back as a GET_IMGPATH event.
 */
package com.alreto.school.teacherClient.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionOwner;
import com.gyf.barlibrary.ImmersionProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.base.BaseFragment;
import com.calnovo.baselibrary.base.InitFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ClassSpaceNewAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.AddClassSpaceActivity;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.BlackBoardAndCertificateActivity;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.ClassAlbumActivity;
import com.alreto.school.teacherClient.ui.h_base.contral.SpinnerContraller;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.FloatDragLayout;
import com.alreto.school.teacherClient.views.RecycleViewDivider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级空间
 */
public class ClassSpaceFragment extends BaseFragment implements InitFragment, ClassSpaceNewAdapter.OnClassSpaceListener ,ImmersionOwner {
    /**
     * Request code passed to the host activity's startActivityForResult for a camera capture; the
     * gallery pick uses request code 1 instead.
     */
    public static final int TOKEIMAGE = 11;
    /**
     * Host activity captured in onCreateView; used as the Context for intents, Glide loads and
     * toasts, including inside network callbacks that may run after the view is gone.
     */
    private Activity mContext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner_bg)
    ImageView banner_bg;
    @BindView(R.id.className)
    TextView className_tv;
    @BindView(R.id.classMaster)
    TextView classMaster;
    @BindView(R.id.changeBG)
    ImageView changeBG;
    @BindView(R.id.classnameSP)
    Spinner classnameSP;
    @BindView(R.id.msg_root)
    FrameLayout msg_root;
    @BindView(R.id.read_tv)
    TextView msg_count;
    @BindView(R.id.album)
    TextView album;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.blackboard)
    TextView blackboard;
    @BindView(R.id.cert)
    TextView cert;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerViewSpace;
    @BindView(R.id.type_class)
    TextView type_class;
    @BindView(R.id.type_mine)
    TextView type_mine;
    @BindView(R.id.write_layout)
    FloatDragLayout write_layout;
    @BindView(R.id.sp_arrow)
    ImageView spArrow;
    @BindView(R.id.swipe)
    SmartRefreshLayout refreshLayout;
    /**
     * Forwards this fragment's lifecycle and visibility callbacks to ImmersionBar so that
     * initImmersionBar is applied at the right moments; the lifecycle overrides at the end of the
     * class pass their calls on to it.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);
    public SharedHelper sharedHelper;
    private ClassSpaceNewAdapter adapterSapce;
    /**
     * Backing list handed to the adapter in initData. getSpaceInfo and onLikeClickListener change
     * it in place and then notify the adapter, so it must not be reassigned or the adapter would
     * keep showing the old list.
     */
    private List<ClassSpaceList.DataBean> dataSpace = new ArrayList<>();
    /**
     * Classes from the last CLASS_DATA_LOADED event, in spinner order, so a spinner position
     * indexes straight into this list. The event's list replaces this reference rather than being
     * copied into it.
     */
    List<ClassListInfo.ClassListBean> classBeanList = new ArrayList<>();
    /**
     * Class whose feed is shown. It is null until classes load, or again after an empty class list
     * arrives, and the buttons, tabs and reloads check it for null before using it.
     */
    ClassListInfo.ClassListBean classBeanSelected;
    /**
     * 当前班级id
     */
    private String classSelected = "";
    /**
     * 当前班级名字
     */
    private String className = "";
    /**
     * 当前加载的页码
     */
    int page = 1;

    /**
     * Values for CURRENT_DATA_MODE; getSpaceInfo turns mode 0 into scope 1 (the whole class) and
     * any other mode into scope 2 (the teacher's own posts).
     */
    private int TYPE_DATA_CLASS = 0;
    private int TYPE_DATA_MINE = 1;

    /**
     * Takes no arguments; all state is filled in later from saved preferences and events.
     */
    public static ClassSpaceFragment newInstance() {
        return new ClassSpaceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_classspace, container, false);
        // Binding must come before initView, initData and initListener, because all three use the
        // bound views.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View v) {
        // Guarded because EventBus throws if the same subscriber registers twice; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        // Created here, before getSpaceInfo reads the token from it below.
        sharedHelper = new SharedHelper(getActivity());
        adapterSapce = new ClassSpaceNewAdapter(dataSpace, getActivity(), this, 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerViewSpace.setLayoutManager(linearLayoutManager);
        mRecyclerViewSpace.setAdapter(adapterSapce);
        adapterSapce.bindToRecyclerView(mRecyclerViewSpace);
        //设置空页面
        adapterSapce.setEmptyView(R.layout.layout_empty_fullscreen_view_space_and_honor);
        // One-pixel light grey divider between feed rows.
        mRecyclerViewSpace.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, Color.parseColor("#FFE7E7E7")));
        // Loads page 1 for the class id saved earlier, before the class list event arrives.
        // classBeanSelected is still null at this point, so the buttons keep showing their toast
        // until CLASS_DATA_LOADED selects a class. CURRENT_DATA_MODE, though declared below, is
        // already 0 here because field initializers run before this method.
        classSelected = sharedHelper.getString("currentClassId", "");
        if(classSelected != null && !classSelected.equals("")){
            page = 1;
            getSpaceInfo(page, classSelected, CURRENT_DATA_MODE);
        }
    }

    /**
     * Which feed the list shows. The two tab labels switch it, and every reload passes it on, so
     * refresh, paging and class changes keep the chosen tab.
     */
    private int CURRENT_DATA_MODE = TYPE_DATA_CLASS;
    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        if(classBeanSelected != null && classBeanSelected.getUuid() != null) {
            page = 1;
            getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
        }
    }

    @Override
    public void initListener() {
        // The shortcut listeners share one rule: with no class selected they show a toast saying
        // no class has been assigned, instead of opening a screen.
        content.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The URL is the stored base for the current account plus "/bweb/parent.html", the
                // token and the class uuid, e.g. base + "/bweb/parent.html?token=T&classId=C".
                intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/parent.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + classBeanSelected.getUuid());
                intent.putExtra("top", "none");
                startActivity(intent);
            }else{
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
            }
        });
        album.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                ClassAlbumActivity.startActivity(getActivity(), "班级相册", classBeanSelected);
            }else{
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
            }
        });
        changeBG.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                // These checks only decide whether to show the hint dialog. All three show the
                // same message, so at most one show call is made, for the first permission found
                // missing.
                if (!new RxPermissions(getActivity()).isGranted(Manifest.permission.CAMERA)) {
                    showHintDialog("获取相机和媒体权限，用于拍摄照片或者选择相册照片");
                } else if (!new RxPermissions(getActivity()).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showHintDialog("获取相机和媒体权限，用于拍摄照片或者选择相册照片");
                } else if (!new RxPermissions(getActivity()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showHintDialog("获取相机和媒体权限，用于拍摄照片或者选择相册照片");
                }
                // The request always runs, whether or not the hint was shown. RxPermissions emits
                // one boolean that is true only when all three permissions are granted. The hint
                // dialog is dismissed on either result.
                new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            dismissHintDialog();
                            if (aBoolean) {
                                takePhotoOrSelectPic();
                            } else {
                                ToastHelper.showShortToast(getActivity(), "权限被拒绝，请您允许相关权限，否则将无法使用相关功能");
                            }
                        });
            }else{
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
            }
        });
        blackboard.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                Intent it = new Intent(getActivity(), BlackBoardAndCertificateActivity.class);
                it.putExtra("classId", classBeanSelected.getUuid());
                it.putExtra("className", classBeanSelected.getClassName());
                it.putExtra("type", "blackboard");
                startActivity(it);
            }else{
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
            }
        });
        cert.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                Intent it = new Intent(getActivity(), BlackBoardAndCertificateActivity.class);
                it.putExtra("classId", classBeanSelected.getUuid());
                it.putExtra("className", classBeanSelected.getClassName());
                it.putExtra("type", "cert");
                startActivity(it);
            }else{
                ToastHelper.showShortToast(getActivity(),"您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
            }
        });
        // Switching tab resets to page 1 and reloads before restyling. The chosen tab gets 15sp
        // bold dark text, and the other gets 13sp normal grey.
        type_class.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                page = 1;
                CURRENT_DATA_MODE = TYPE_DATA_CLASS;
                getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
                type_class.setTextSize(15f);
                type_mine.setTextSize(13f);
                type_mine.setTextColor(Color.parseColor("#666666"));
                type_class.setTextColor(Color.parseColor("#333333"));
                type_class.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                type_mine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
        // Mirror of the class tab: selects the teacher's own posts and swaps the two tab styles.
        type_mine.setOnClickListener(v -> {
            if(classBeanSelected != null) {
                page = 1;
                CURRENT_DATA_MODE = TYPE_DATA_MINE;
                getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
                type_class.setTextSize(13f);
                type_mine.setTextSize(15f);
                type_class.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                type_mine.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                type_class.setTextColor(Color.parseColor("#666666"));
                type_mine.setTextColor(Color.parseColor("#333333"));
            }
        });
        // Unlike the other shortcuts, this one does nothing at all when no class is selected.
        write_layout.setOnClickListener(v -> {
            if (classBeanSelected != null) {
                Intent intent = new Intent(getActivity(), AddClassSpaceActivity.class);
                intent.putExtra("classId", classBeanSelected.getUuid());
                intent.putExtra("className", classBeanSelected.getClassName());
                startActivity(intent);
            }
        });
        // Pull-to-refresh resets page to 1. Without a class the spinner is stopped at once, since
        // no request will come back to stop it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            if(classBeanSelected != null) {
                getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
            }else{
                refreshLayout.finishRefresh();
            }
        });
        // Load-more raises page before the request. getSpaceInfo lowers it again on a network
        // error, e.g. a failed page 3 sets page back to 2, so the next pull asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            if(classBeanSelected != null) {
                getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
            }else{
                refreshLayout.finishLoadMore();
            }
        });
        msg_root.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NotifyNewActivity.class));
        });
    }

    /**
     * One instance reused across calls; it is created on first use and given fresh arguments each
     * time it is shown.
     */
    PermissionHintDialog permissionHintDialog;

    /***
     * 显示请求权限的提示dialog
     */
    public void showHintDialog(String msg) {
        if (permissionHintDialog == null)
            permissionHintDialog = new PermissionHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        permissionHintDialog.setArguments(bundle);
        // Shown through the activity's framework FragmentManager under a fixed tag.
        permissionHintDialog.show(getActivity().getFragmentManager(), "PermissionHintDialog");

    }

    /***
     * 取消请求权限的提示dialog
     */
    public void dismissHintDialog() {
        // Any exception from dismiss is printed and swallowed, so the permission callback still
        // goes on to its granted or denied branch.
        if (permissionHintDialog != null) {
            try {
                permissionHintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Dialog bottomDialog;

    /**
     * Builds a bottom dialog with three choices: pick from the gallery, take a photo, or cancel. A
     * new dialog is built each time and stored in bottomDialog, which the click handlers dismiss.
     */
    private void takePhotoOrSelectPic() {
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_normal, null);
        bottomDialog.setContentView(contentView);
        // The params exist only once setContentView has attached the view, which is why this step
        // follows it; the width is then set to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        TextView xzPic = (TextView) contentView.findViewById(R.id.xzPic);
        TextView tokePic = (TextView) contentView.findViewById(R.id.tokePic);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);

        cancel.setOnClickListener(view -> bottomDialog.dismiss());
        xzPic.setOnClickListener(view -> {
            // 从相册选择图片
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Started on the host activity, not on the fragment, so the result goes to the
            // activity with request code 1. The chosen path is read back in the GET_IMGPATH branch
            // of onRefresh.
            getActivity().startActivityForResult(intent, 1);
            bottomDialog.dismiss();
        });
        tokePic.setOnClickListener(view -> {
            String dir = "";
            // dir stays empty when external storage is not mounted, and the capture then stops
            // with only a console message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断是否挂载了SD卡
                String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/";//SD卡路径
                File file = new File(sdCardDir);
                if (!file.exists()) {//判断文件夹是否存在
                    file.mkdirs();//如果不存在则创建
                }
                dir = sdCardDir;
            }

            if (dir == null || "".equals(dir)) {
                System.out.println("无法保存照片，请检查SD卡是否挂载");
                return;
            }

            // 用当前时间给取得的图片命名，会将命名后的文件返回给文件

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // Named from the current time down to the second, e.g. a capture at 14:05:09 ends in
            // "140509.jpg". Two captures in the same second would get the same name.
            String fileName = dateFormat.format(new Date()) + ".jpg";
            File realFile = new File(dir, fileName);
            Uri filUri = Uri.fromFile(realFile);
            // Kept in a field, and saved in onSaveInstanceState, because the camera app only
            // writes the file; the take_photo branch reads this path once the camera returns,
            // possibly after the fragment was recreated.
            imagePath = dir + fileName;
            Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= 24) {
                it.putExtra(MediaStore.EXTRA_OUTPUT,
                        MyFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", realFile));
            } else {
                it.putExtra(MediaStore.EXTRA_OUTPUT, filUri);
            }

            getActivity().startActivityForResult(it, TOKEIMAGE);

            bottomDialog.dismiss();
        });
    }

    /**
     * Path of the last camera output file; read by the take_photo branch and kept across
     * recreation through the saved state.
     */
    private String imagePath;
    private ArrayList<String> filesListPath = new ArrayList<>();
    /**
     * Picture string from the last upload. It is set inside the flatMap and read in onNext, to
     * update the cached class entry.
     */
    private String temp = "";

    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        switch (event.getWhat()) {
            case EventBus_Event.REFRESH_NOTIFY_COUNT://通知班级红点消息
                // Badge text is capped: 150 shows "99+", 7 shows "7", and zero or a negative count
                // hides the badge.
                int size = event.getMsgInt();
                if(size > 0) {
                    if(size > 99){
                        msg_count.setText("99+");
                    }else {
                        msg_count.setText(size + "");
                    }
                    msg_count.setVisibility(View.VISIBLE);
                }else {
                    msg_count.setVisibility(View.GONE);
                }
                break;
            case EventBus_Event.REFRESH_CLASS_SWITCH: {//更改选择的班级
                // Only refreshes the header from the class already held in classBeanSelected; the
                // spinner listener sets that field before it posts this event.
                classSelected = sharedHelper.getString("currentClassId", "");
                if ((classBeanSelected != null) && (!classBeanSelected.equals("") )) {
                    className = sharedHelper.getString("currentClassName", "");
                    if (classBeanSelected.getClassMasterName() != null && !classBeanSelected.getClassMasterName().equals("")) {
                        className_tv.setText(classBeanSelected.getClassName());
                        classMaster.setText("班主任:" + classBeanSelected.getClassMasterName());
                    } else {
                        className_tv.setText("");
                        classMaster.setText("");
                    }
                }
                // A saved position out of range falls back to 0, e.g. a stored 5 with 3 classes
                // gives 0. The isEmpty check below still guards get(p) when the list is empty.
                int p = sharedHelper.getInt("currentClassPosition", 0);
                if (p < 0 || p >= classBeanList.size()) {
                    p = 0;
                }
                if (classBeanList != null && classBeanList.size() > 0) {
                    classnameSP.setSelection(p);
                }
                // 300 ms cross-fade, with the default banner as a placeholder while loading.
                DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                RequestOptions mRequestOptions = new RequestOptions()
                        .placeholder(R.drawable.banner_bg);//可选,请求未完成时的占位图
                // An image value of null, empty or the text "null" counts as no image, and the
                // default banner is shown instead.
                if (!classBeanList.isEmpty() && classBeanList.get(p).getClassSpaceImage() != null && !classBeanList.get(p).getClassSpaceImage().equals("") && !classBeanList.get(p).getClassSpaceImage().equals("null")) {
                    Glide.with(getActivity()).load(classBeanList.get(p).getBaseURL() + classBeanList.get(p).getClassSpaceImage())
                            .transition(DrawableTransitionOptions.with(fadeFactory))
                            .apply(mRequestOptions).into(banner_bg);
                } else {
                    Glide.with(getActivity()).load(R.drawable.banner_bg)
                            .transition(DrawableTransitionOptions.with(fadeFactory))
                            .apply(mRequestOptions).into(banner_bg);
                }
                // Reloads the first page for the newly selected class in the current tab.
                page = 1;
                if(classBeanSelected != null) {
                    getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
                }
                break;
            }
            case EventBus_Event.CLASS_DATA_LOADED://通知班级信息
                // The event's object must be a List of ClassListBean; any other type fails this
                // cast with a ClassCastException.
                List<ClassListInfo.ClassListBean> classList = ((List<ClassListInfo.ClassListBean>) (event.getObj()));
                if (classList != null && classList.size() > 0) {
                    // Keeps the event's list and rebuilds the spinner from it before the saved
                    // position is applied.
                    classBeanList = classList;
                    initClasses(classList);
                    if (classBeanList != null && classBeanList.size() > 0) {
                        int position = sharedHelper.getInt("currentClassPosition", 0);
                        // Uses the saved position when it is in range. Otherwise the first class
                        // is selected, e.g. a stored 4 with 2 classes selects index 0.
                        if (classBeanList.size() > position) {
                            sharedHelper.putInt("currentClassPosition", position);
                            sharedHelper.putString("currentClassId", classBeanList.get(position).getUuid());
                            sharedHelper.putString("currentName", classBeanList.get(position).getClassName());
                            classnameSP.setSelection(position);
                            classBeanSelected = classBeanList.get(position);
                            // Here the default banner is used only as the error image, not as a
                            // placeholder while loading.
                            RequestOptions mRequestOptions = new RequestOptions()
                                    .error(R.drawable.banner_bg);
                            if (classBeanList.get(position).getClassSpaceImage() != null && !classBeanList.get(position).getClassSpaceImage().equals("") && !classBeanList.get(position).getClassSpaceImage().equals("null")) {
                                Glide.with(getActivity()).load(classBeanList.get(position).getBaseURL() + classBeanList.get(position).getClassSpaceImage())
                                        .apply(mRequestOptions).into(banner_bg);
                            } else {
                                Glide.with(getActivity()).load(R.drawable.banner_bg).into(banner_bg);
                            }
                            if (classBeanList.get(position).getClassMasterName() != null && !classBeanList.get(position).getClassMasterName().equals("")) {
                                className_tv.setText(classBeanList.get(position).getClassName());
                                classMaster.setText("班主任:" + classBeanList.get(position).getClassMasterName());
                            } else {
                                className_tv.setText("");
                                classMaster.setText("");
                            }
                        } else {
                            // Fallback selection of the first class. Only the id and name are
                            // stored here; the saved position and the spinner selection are not
                            // changed.
                            classBeanSelected = classBeanList.get(0);
                            sharedHelper.putString("currentClassId", classBeanSelected.getUuid());
                            sharedHelper.putString("currentName", classBeanList.get(0).getClassName());
                            RequestOptions mRequestOptions = new RequestOptions()
                                    .error(R.drawable.banner_bg);
                            if (classBeanList.get(0).getClassSpaceImage() != null && !classBeanList.get(0).getClassSpaceImage().equals("") && !classBeanList.get(0).getClassSpaceImage().equals("null")) {
                                Glide.with(getActivity()).load(classBeanList.get(0).getBaseURL() + classBeanList.get(0).getClassSpaceImage())
                                        .apply(mRequestOptions).into(banner_bg);
                            } else {
                                Glide.with(getActivity()).load(R.drawable.banner_bg).into(banner_bg);
                            }
                            if (classBeanList.get(0).getClassMasterName() != null && !classBeanList.get(0).getClassMasterName().equals("")) {
                                className_tv.setText(classBeanList.get(0).getClassName());
                                classMaster.setText("班主任:" + classBeanList.get(0).getClassMasterName());
                            } else {
                                className_tv.setText("");
                                classMaster.setText("");
                            }
                        }
                    }
                }else{
                    // An empty or null list clears the spinner, header and feed, and sets
                    // classBeanSelected to null, so every button falls back to its toast.
                    classBeanList.clear();
                    initClasses(classBeanList);
                    classMaster.setText("");
                    className_tv.setText("");
                    dataSpace.clear();
                    adapterSapce.notifyDataSetChanged();
                    classBeanSelected = null;
                }
                break;
            case EventBus_Event.GET_IMGPATH://更换班级空间背景图
                // "select_picture" carries the file path in mMsg2. "take_photo" uses imagePath
                // saved when the camera was launched, and goes on only if that file exists. Either
                // way, the local image is shown at once, before the upload finishes.
                String type = event.getMsg();
                if (type != null && !type.equals("")) {
                    if (type.equals("select_picture")) {
                        String path = event.getmMsg2();
                        if (path != null) {
                            Glide.with(mContext).load(path).into(banner_bg);
                            uploadImg(path);
                        }
                    }
                }
                if (type != null && !type.equals("")) {
                    if (type.equals("take_photo") && imagePath != null) {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            Glide.with(mContext).load(imagePath).into(banner_bg);
                            uploadImg(file.getPath());
                        }
                    }
                }
                break;
            case EventBus_Event.REFRESH_CLASSSPACE://刷新班级空间

                // Reloads from page 1, so the list is replaced rather than appended to.
                if(classBeanSelected != null) {
                    page = 1;
                    getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
                }
                break;
        }
    }

    /**
     * Chains two requests: upload the file, then send the resulting picture string for the
     * selected class. classBeanSelected is read when the upload emits, not when this method is
     * called.
     */
    private void uploadImg(String path) {
        temp = "";
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        ServerApi.uploadFilesPath(getActivity(), files)
                .flatMap(picBean -> {
                    //删除落地文件
                    AppTools.deleteFile(Urls.FilePath + "/up");
                    temp = FormatePicList.getPicString(picBean);
                    return ServerApi.updateClassSpaceImage(classBeanSelected.getUuid(), FormatePicList.getPicString(picBean), getActivity());
                })
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean bean) {
                        // On success the new picture string is written into every cached class
                        // with the same uuid, so a later class switch shows the uploaded banner;
                        // the server's message is shown as a toast.
                        if (bean != null && bean.isResult()) {
                            for (int i = 0; i < classBeanList.size(); i++) {
                                if (classBeanList.get(i).getUuid().equals(classBeanSelected.getUuid())) {
                                    classBeanList.get(i).setClassSpaceImage(temp);
                                }
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "上传失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                            // A failed result puts the default banner back, replacing the local
                            // preview shown before the upload.
                            Glide.with(mContext).load(R.drawable.banner_bg).into(banner_bg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is handled the same way as a failed result: a toast, and
                        // the default banner back.
                        Toast.makeText(mContext, "上传失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        Glide.with(mContext).load(R.drawable.banner_bg).into(banner_bg);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /***
     *
     * @param page
     * @param MODE 0 当前班级数据   1 我的数据
     */
    public void getSpaceInfo(int page, String currentClass, int MODE) {
        Map<String, String> map = new HashMap<>();
        if (MODE == TYPE_DATA_CLASS){
            map.put("scope","1");
        }else {
            map.put("scope","2");
        }
        map.put("token", sharedHelper.getToken());
        map.put("classId", currentClass);
        map.put("pageNum", page + "");
        map.put("pageSize", "" + 10);
        map.put("type", "1");
        ServerApi.getClassSpaceList(map, mContext)
                .subscribe(new BaseSubscriber<ClassSpaceList>() {
                    @Override
                    public void onNext(ClassSpaceList dataBean) {
                        if (dataBean != null && dataBean.isResult()) {
                            if (dataBean.getData() != null && dataBean.getData().size() > 0) {
                                // Page 1 replaces the list and later pages append to it; each item
                                // is given the response's base file path before it is added.
                                if (page == 1) {
                                    dataSpace.clear();
                                    for (int i = 0; i < dataBean.getData().size(); i++) {
                                        ClassSpaceList.DataBean spaceItem = dataBean.getData().get(i);
                                        spaceItem.setBaseUrl(dataBean.getBaseFilePath());
                                        dataSpace.add(spaceItem);
                                    }
                                    refreshLayout.finishRefresh();
                                } else {
                                    for (int i = 0; i < dataBean.getData().size(); i++) {
                                        ClassSpaceList.DataBean spaceItem = dataBean.getData().get(i);
                                        spaceItem.setBaseUrl(dataBean.getBaseFilePath());
                                        dataSpace.add(spaceItem);
                                    }
                                    refreshLayout.finishLoadMore();
                                }
                                adapterSapce.notifyDataSetChanged();
                            } else {
                                // An empty page 1 clears the list, so a class with no posts shows
                                // the empty view; an empty later page only stops the load-more
                                // spinner.
                                if (page == 1) {
                                    dataSpace.clear();
                                    refreshLayout.finishRefresh();
                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                                adapterSapce.notifyDataSetChanged();
                            }
                        } else {
                            // With a false result the list is left unchanged and only the spinner
                            // stops; page is not lowered here as it is in onError.
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        }else {
                            // Rolls the shared field back to the page before the one that failed,
                            // so the next load-more asks for the same page again.
                            ClassSpaceFragment.this.page = page - 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onLikeClickListener(ClassSpaceList.DataBean item) {
        for(int i = 0; i < dataSpace.size(); i++){
            if(item.getUuid().equals(dataSpace.get(i).getUuid())){
                dataSpace.get(i).setIsLike("1");
                int likeNum = dataSpace.get(i).getLikeNum();
                likeNum++;
                dataSpace.get(i).setLikeNum(likeNum);
                adapterSapce.notifyItemChanged(i);
                break;
            }
        }
    }

    SpinnerContraller spinnerContraller;

    /***
     * 设置班级 信息
     */
    public void initClasses(List<ClassListInfo.ClassListBean> classBeans) {
        /*
        初始化所有班级信息
         */
        spinnerContraller = new SpinnerContraller(getActivity(), classnameSP, classBeans, (object, valueTexts, position) -> {
            // The spinner label for each class is its nickName, not its className.
            valueTexts[position] = ((ClassListInfo.ClassListBean) object).getNickName();
        });
        spinnerContraller.init(R.layout.simple_spinner_item_main_classspace, R.layout.simple_spinner_dropdown_item_black);
        spinnerContraller.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compared by reference, so a setSelection call made by the event handlers with
                // the current class causes no reload.
                if (classBeanSelected != classBeanList.get(position)) {
                    classBeanSelected = classBeanList.get(position);
                    page = 1;
                    getSpaceInfo(page, classBeanSelected.getUuid(), CURRENT_DATA_MODE);
                    sharedHelper.putInt("currentClassPosition", position);
                    sharedHelper.putString("currentClassId", classBeanSelected.getUuid());
                    sharedHelper.putString("currentName", classBeanSelected.getClassName());
                    // This fragment also receives this event, so its REFRESH_CLASS_SWITCH branch
                    // then updates the header and banner and issues another page-1 request.
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASS_SWITCH, ""));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // With zero or one class the spinner cannot be opened, and its arrow is hidden.
        if (classBeans.size() <= 1) {
            classnameSP.setClickable(false);
            spArrow.setVisibility(View.GONE);
        } else {
            classnameSP.setClickable(true);
            spArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
        // Balances the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
        // Restores the camera output path after recreation, so the take_photo branch can still
        // find the file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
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

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Pads the toolbar for the status bar, with light status bar text.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(false,0.2f).init();
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASSSPACE, ""));
    }
}
