/*
 * Shows the class-space posts of a teacher's classes, one class at a time. The class list is
 * requested first; its success callback fills the spinner, picks a class and requests page 1 of
 * that class's posts. The posts come back through onSuccessInfo or onFailedInfo and go into the
 * data list the adapter also holds. The page field is set before each request and read by the
 * response handlers to decide whether to replace or append. isClassLoadOk stays false until a
 * non-empty class list has arrived, and until then it blocks adding a post and pull-to-refresh.
 */
package com.alreto.school.teacherClient.ui.Bside.home.classspace;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ClassSpaceNewAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.presenter.ImpClassSpace;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.views.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：班级空间的页面
 */
public class ClassSpaceActivity extends BaseUiActivity implements Init, ClassSpaceNewAdapter.OnClassSpaceListener,
        IAPI.ClassList, IAPI.ClassSpace, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Static, so it is shared by every instance; showProgressDialog overwrites it on each call.
     */
    private static Dialog dialog;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycle;
    private ImageView back, imageviewBg;
    private TextView add;
    private ClassSpaceNewAdapter adapter;
    private Spinner title;
    /**
     * One-based page of the last request. The response handlers read it, so it must be set before
     * getData is called.
     */
    private int page = 1;
    private ImpClassList classListPresenter;
    private ImpClassSpace classSpacePresenter;
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private List<String> classListName = new ArrayList<>();
    private boolean isScolling = false;
    private Handler handler = new Handler();
    private String currentClass = "";
    private String currentClassName = "";
    private boolean isClassLoadOk = false;
    int currentPosition = 0;//这个变量是当前选中的班级的序号（初始为传过来的序号）
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by a notify call.
     */
    private List<ClassSpaceList.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_space_new);
        setTitle("班级空间");
        mToolbar.setVisibility(View.GONE);
        initView();
        // Falls back to the field's value of 0 when the extra is absent. It must be set before the
        // class-list callback, which uses it when the saved position is out of range.
        currentPosition = this.getIntent().getIntExtra("currentPosition", currentPosition);
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Registration lets refresh() receive posted EventBus_Event messages on the main thread.
        EventBus.getDefault().register(this);
        imageviewBg = findViewById(R.id.imageview);
        add = findViewById(R.id.add);
        appBarLayout = findViewById(R.id.appbar_layout);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.swipe);
        recycle = findViewById(R.id.recycle);
    }

    @Override
    public void initData() {
        classListPresenter = new ImpClassList(this);
        classSpacePresenter = new ImpClassSpace(this);

        // The class-list and post-list callbacks close this dialog, not this method.
        showProgressDialog("加载中...");

        imageviewBg.setImageResource(R.drawable.classspace_bg);

        refreshLayout.setProgressViewOffset(true, -20, 100);

        adapter = new ClassSpaceNewAdapter(data, this, this, 2);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // When the list nears its end, the adapter calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycle);

        getClassInfo();
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
        add.setOnClickListener(v -> {
            if (isClassLoadOk) {
                Intent intent = new Intent(ClassSpaceActivity.this, AddClassSpaceActivity.class);
                intent.putExtra("classId", currentClass);
                intent.putExtra("className", currentClassName);
                startActivity(intent);
            } else {
                Toast.makeText(this, "未加载到班级信息，请您重新进入该页面进行尝试或者查看平台班级设置",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // The offset is 0 when the app bar is fully expanded and negative once it collapses.
        // Refresh is allowed only at 0, so pulling down on a collapsed bar scrolls it back instead
        // of reloading.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }

        });

        refreshLayout.setOnRefreshListener(() -> {
            if (isClassLoadOk) {
                page = 1;
                // Load-more is switched off while page 1 reloads, so a paging request can't append
                // to the old list. onSuccessInfo switches it back on when page 1 returns rows.
                adapter.setEnableLoadMore(false);
                getData(page, currentClass);
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setRefreshing(false);
            }
        });

        title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the row that is already current does nothing. Any other row updates
                // the class id and name and reloads from page 1.
                if (currentPosition != position) {
                    currentPosition = position;
                    // With an empty class list the previous currentClass is kept and still used
                    // for the request.
                    if (classList.size() > 0) {
                        classList.get(position);
                        currentClass = classList.get(position).getUuid();
                        currentClassName = classList.get(position).getClassName();
                    }
                    page = 1;
                    getData(page, currentClass);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onRefresh() {
        // Starts the current class again at its first page.
        page = 1;
        getData(1, currentClass);

    }

    @Override
    public void onLikeClickListener(ClassSpaceList.DataBean item) {
        // 点赞后更新对应条目的点赞状态和点赞数
        for (int i = 0; i < data.size(); i++) {
            // Only the first item with a matching uuid is updated. Its like flag becomes "1" and
            // its count is raised locally, for example 4 to 5, and only that row is redrawn.
            if (!item.getUuid().equals(data.get(i).getUuid())) {
                continue;
            }
            data.get(i).setIsLike("1");
            int likeNum = data.get(i).getLikeNum() + 1;
            data.get(i).setLikeNum(likeNum);

            adapter.notifyItemChanged(i);
            break;

        }
    }

    /**
     * Asynchronous; the result arrives in onSuccessInfo or onFailedInfo, which read the page field
     * rather than this parameter.
     */
    public void getData(int page, String classId) {
        classSpacePresenter.getSpaceHonorInfo(this, page, classId, 2);
    }

    /**
     * 获取班级的信息
     * getClassList
     */
    private void getClassInfo() {
        classListPresenter.getClassList(this);
    }

    @Override
    public void onSuccess(ClassListInfo bean) {
        // A null or empty list counts as a failure. The retry button requests the class list
        // again, which comes back into this method or onFailer; exit closes the page.
        if (bean == null || bean.getClassList() == null || bean.getClassList().size() <= 0) {
            isClassLoadOk = false;
            DialogUtil.showConfirmDialog(this, "未加载到班级信息，请您重新加载或者联系管理员查看您的班级设置", "重新加载",
                    "退出", (dialog, which) -> {
                        dialog.dismiss();
                        classListPresenter.getClassList(this);
                    }, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });

            return;
        }
        classList.clear();
        classList.addAll(bean.getClassList());
        for (int i = 0; i < classList.size(); i++) {
            // The spinner shows each class's nick name, while currentClassName keeps the class
            // name for the add screen.
            classListName.add(classList.get(i).getNickName());
        }
        String[] classNameArray = classListName.toArray(new String[classListName.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, classNameArray);
        title.setAdapter(adapter);
        // A position saved in shared preferences wins over the one from the intent when it is in
        // range. For example, with 3 classes a saved 2 is used, but a saved 5 falls back to
        // currentPosition.
        int i = sharedHelper.getInt("currentClassPosition", 0);

        if (classList.size() > i) {
            title.setSelection(i);
            currentClass = bean.getClassList().get(i).getUuid();
            currentClassName = bean.getClassList().get(i).getClassName();
            getData(1, currentClass);
        } else {
            title.setSelection(currentPosition);
            currentClass = bean.getClassList().get(currentPosition).getUuid();
            currentClassName = bean.getClassList().get(currentPosition).getClassName();
            getData(1, currentClass);
        }
        // Set only after the first post request has been sent, so the add and refresh handlers
        // work from here on.
        isClassLoadOk = true;
    }

    @Override
    public void onFailer(String tips) {
        dismissProgressDialog();
        isClassLoadOk = false;
        DialogUtil.showConfirmDialog(this, "未加载到班级信息，请您重新加载或者联系管理员查看您的班级设置", "重新加载",
                "退出", (dialog, which) -> {
                    dialog.dismiss();
                    classListPresenter.getClassList(this);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    /**
     * 接收班级空间数据的接口回调的成功
     *
     * @param bean 接收班级空间数据的实体对象
     */
    @Override
    public void onSuccessInfo(List<ClassSpaceList.DataBean> bean) {
        dismissProgressDialog();
        // An empty page means there is nothing more to load. Only page 1 also swaps in the
        // full-screen empty view, so earlier pages stay visible.
        if (bean == null || bean.size() <= 0) {
            if (page == 1) {
                adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
            }
            adapter.loadMoreEnd();
        } else {
            // Page 1 replaces the list and later pages append to it. For example, page 3 with 10
            // rows puts them after the 20 already shown.
            if (page == 1) {
                data.clear();
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            }
            data.addAll(bean);
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onFailedInfo(String tips) {
        // A failure also ends load-more, and page is not rolled back. A later load-more therefore
        // asks for the next page number.
        if (page == 1) {
            adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        }
        dismissProgressDialog();
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onLoadMoreRequested() {
        // Increased before the request so onSuccessInfo sees page > 1 and appends.
        page++;
        getData(page, currentClass);
    }

    /**
     * 全局接收广播的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event event) {
        // Events 6 and 45 (a post published or deleted, a reply changed) reload the current class,
        // starting again at page 1.
        if (event.getWhat() == 6 || event.getWhat() == EventBus_Event.REFRESH_CLASSSPACE) {
            page = 1;
            getData(1, currentClass);
        }
    }


    @Override
    public void showProgressDialog(String msg) {
        // A new dialog is built on each call and replaces whatever the static field held before.
        dialog = new Dialog(this, R.style.Custom_Progress);
        View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        LoadingImageView progress = view.findViewById(R.id.loadingView);
        progress.setLoadingText(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so a second dismiss call does nothing.
        dialog = null;
    }

}
