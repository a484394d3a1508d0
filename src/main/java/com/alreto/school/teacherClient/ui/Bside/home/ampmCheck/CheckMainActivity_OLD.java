/*
 * Shows a paged, swipe-refreshable list of roll-call records for one class picked from a spinner,
 * and offers a popup to start a new roll call. The class list is fetched first; its callback fills
 * the spinner, restores the saved position, asks the presenter to check for attendance devices and
 * requests page 1 of records. Pages arrive in onSuccessInfo, which replaces the list on page 1 and
 * appends otherwise, while onLoadMoreRequested raises the shared page counter. The loadingMore and
 * pendingClassLoad flags make a class switch wait for an in-flight load-more reply, which is then
 * discarded instead of appended under the new class.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ampmCheck;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.CheckReoderAdapter;
import com.alreto.school.teacherClient.bean.CheckItemBean;
import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpCheckReoder;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckMainActivity_OLD extends BaseUiActivity implements Init, IAPI.CheckReoder, IAPI.ClassList, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Backing list of the adapter; every row is stamped with the current class before it is added.
     */
    private List<CheckReoderBean.DataBean> list = new ArrayList<>();
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private List<String> classListName = new ArrayList<>();
    private List<CheckItemBean> typeList = new ArrayList<>();
    private RecyclerView recyclerView;
    private CheckReoderAdapter adapter;
    private SwipeRefreshLayout swipe;
    private ImpCheckReoder reoderPresenter;
    /**
     * One-based page number shared by refresh, class switch and load more; onSuccessInfo reads it
     * to choose between replacing and appending, so it must be set before each request goes out.
     */
    private int page = 1;
    private Spinner title;
    /**
     * Uuid of the selected class, sent with every record request and handed to the roll-call
     * screen.
     */
    private String currentClass = "";
    private String currentClassName = "";
    private ImpClassList classListPresenter;
    private ImageView back;
    private LinearLayout add;
    /**
     * Spinner index of the current class; it starts at 0, so a selection event for item 0 is
     * ignored until another item has been chosen.
     */
    private int currentPosition;
    /**
     * True from onLoadMoreRequested until the next record reply, success or failure, passes
     * through finishStaleLoadMore.
     */
    private boolean loadingMore;
    /**
     * Set when the class changes while a load-more reply is still outstanding; consumed by
     * finishStaleLoadMore.
     */
    private boolean pendingClassLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_reoder);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        mToolbar.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.swpie);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        add = findViewById(R.id.add);
    }

    @Override
    public void initData() {
        // Registration lets onRefresh receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        classListPresenter = new ImpClassList(this);
        // Record loading waits for this reply, because currentClass stays empty until onSuccess
        // fills it.
        classListPresenter.getClassList(this);
        reoderPresenter = new ImpCheckReoder(this);
        adapter = new CheckReoderAdapter(list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Binding before setEmptyView with a layout id gives the adapter the RecyclerView to
        // inflate the empty layout into.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        adapter.setOnLoadMoreListener(this, recyclerView);
        typeList.add(new CheckItemBean("点名", true, 0));
        typeList.add(new CheckItemBean("放学点名", false, 1));
    }

    @Override
    public void initListener() {
        // Refresh resets to page 1 and turns load more off so scrolling cannot ask for page 2
        // before page 1 returns; the spinner is stopped at once rather than on the reply.
        swipe.setOnRefreshListener(() -> {
            if (currentClass == null) {
                swipe.setRefreshing(false);
                adapter.setEnableLoadMore(false);
            } else {
                page = 1;
                adapter.setEnableLoadMore(false);
                reoderPresenter.getCheckReoder(this, currentClass, page);
                swipe.setRefreshing(false);
            }
        });
        back.setOnClickListener(view -> finish());
        title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips events that arrive before the class list is loaded and re-selection of the
                // index already shown.
                if (classList.size() > 0 && currentPosition != i) {
                    currentClass = classList.get(i).getUuid();
                    currentClassName = classList.get(i).getClassName();
                    currentPosition = i;
                    page = 1;
                    // Load more stays off until onSuccessInfo receives the new class's first page
                    // and enables it again.
                    adapter.setEnableLoadMore(false);
                    // A page still loading for the previous class is waited for; its rows are
                    // dropped and the new class's first page is requested then.
                    if (loadingMore) {
                        pendingClassLoad = true;
                    } else {
                        reoderPresenter.getCheckReoder(CheckMainActivity_OLD.this, currentClass, page);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        add.setOnClickListener(view -> {
            popwindow();
        });
    }

    @Override
    public void onSuccessInfo(List<CheckReoderBean.DataBean> bean) {
        // A true result means this reply belongs to a load more that was abandoned by a class
        // switch; the new class's page 1 has just been requested, so these rows are dropped.
        if (finishStaleLoadMore()) {
            return;
        }
        if (bean != null && bean.size() > 0) {
            // Page 1 replaces the rows, e.g. after a refresh the old rows are cleared before the
            // new ones are added; page 3 is appended after pages 1 and 2.
            if (page == 1) {
                list.clear();
            }
            for (int i = 0; i < bean.size(); i++) {
                CheckReoderBean.DataBean dataBean = bean.get(i);
                dataBean.setCurrentClass(currentClass);
                dataBean.setCurrentClassName(currentClassName);
                list.add(dataBean);
            }
            adapter.notifyDataSetChanged();
            // Any non-empty page re-enables load more, so a further page is requested on the next
            // scroll to the end.
            adapter.setEnableLoadMore(true);
            swipe.setRefreshing(false);
        } else {
            // An empty page 1 clears the list so the empty view shows; an empty later page, e.g.
            // page 3, marks the end with loadMoreEnd while page stays at 3.
            if (page == 1) {
                list.clear();
                adapter.setEnableLoadMore(true);
                swipe.setRefreshing(false);
                adapter.notifyDataSetChanged();
            } else {
                adapter.loadMoreEnd();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(ClassListInfo bean) {
        // A null or empty class list changes nothing: the spinner stays empty and no record
        // request is made.
        if (bean != null && bean.getClassList() != null && bean.getClassList().size() > 0) {
            classList.clear();
            classList.addAll(bean.getClassList());
            for (int i = 0; i < classList.size(); i++) {
                classListName.add(classList.get(i).getNickName() + "");
            }
            String[] cities = classListName.toArray(new String[classListName.size()]);
            ArrayAdapter<String> vAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, cities);
            title.setAdapter(vAdapter);
            // The saved index is used only when it is in range; e.g. a saved 3 with two classes
            // falls back to currentPosition, which is 0 on first load.
            int currentClassPosition = sharedHelper.getInt("currentClassPosition", 0);
            if (classList.size() > currentClassPosition) {
                title.setSelection(currentClassPosition);
                currentClass = bean.getClassList().get(currentClassPosition).getUuid();
                currentClassName = bean.getClassList().get(currentClassPosition).getClassName();
            } else {
                currentClass = bean.getClassList().get(currentPosition).getUuid();
                currentClassName = bean.getClassList().get(currentPosition).getClassName();
                title.setSelection(currentPosition);
            }
            // The device check reports through onSuccessCheck or onFailedCheck, independent of the
            // record request that follows.
            reoderPresenter.checkDevice(this, currentClass, DateTimeUtil.getDateTime());
            reoderPresenter.getCheckReoder(this, currentClass, page);
        }
    }

    @Override
    public void onFailedInfo(String tips) {
        if (finishStaleLoadMore()) {
            return;
        }
        // A failed reply ends load more for the current list, also when the failed request was
        // page 1.
        adapter.loadMoreEnd();
    }

    /**
     * Every record reply ends load more here; if a class switch was deferred, the new class is
     * requested with the page already reset to 1 and true tells the caller to discard its reply.
     */
    private boolean finishStaleLoadMore() {
        loadingMore = false;
        if (!pendingClassLoad) {
            return false;
        }
        pendingClassLoad = false;
        reoderPresenter.getCheckReoder(this, currentClass, page);
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request so onSuccessInfo sees this page number and
        // appends.
        loadingMore = true;
        page++;
        reoderPresenter.getCheckReoder(this, currentClass, page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        // Only the REFRESH_CHECKMAIN kind reloads page 1 of the current class; other events are
        // ignored here.
        if (event.getWhat() == EventBus_Event.REFRESH_CHECKMAIN) {
            page = 1;
            reoderPresenter.getCheckReoder(this, currentClass, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventBus_Event(19, ""));
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds a popup with two entries, each opening CheckMainOperatingActivity with action "add",
     * today's date, the current class and a type string matching the entry, then dismissing
     * itself.
     */
    private void popwindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_for_checkman_old, null);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout order = view.findViewById(R.id.order);
        LinearLayout outSchool = view.findViewById(R.id.outschool);
        order.setOnClickListener(view1 -> {
            Intent intent = new Intent(CheckMainActivity_OLD.this, CheckMainOperatingActivity.class);
            intent.putExtra("type", "点名");
            intent.putExtra("currentClass", currentClass);
            intent.putExtra("currentClassName", currentClassName);
            intent.putExtra("time", DateTimeUtil.getDate());
            intent.putExtra("action", "add");
            startActivity(intent);
            window.dismiss();
        });
        outSchool.setOnClickListener(view12 -> {
            Intent intent = new Intent(CheckMainActivity_OLD.this, CheckMainOperatingActivity.class);
            intent.putExtra("type", "放学点名");
            intent.putExtra("currentClass", currentClass);
            intent.putExtra("currentClassName", currentClassName);
            intent.putExtra("time", DateTimeUtil.getDate());
            intent.putExtra("action", "add");
            startActivity(intent);
            window.dismiss();

        });
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.popwin_anim_style);
        // The activity window is dimmed to 0.7 while the popup shows; the dismiss listener
        // restores full opacity.
        darkenBackground(0.7f);
        window.showAtLocation(add, Gravity.TOP, 0, 0);
        window.setOnDismissListener(() -> {//弹出框消失的时候背景恢复1f
            darkenBackground(1f);
        });
    }

    /**
     * 调节屏幕透明度
     *
     * @param bgAlpha 窗口透明度
     */
    private void darkenBackground(Float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The alpha in the window attributes is applied to the whole activity window when the
        // attributes are set back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    @Override
    public void onSuccessCheck(String tips) {
        // Only a reply of "1" opens the dialog; any other value leaves the screen as it is. The
        // dialog cannot be cancelled, so the user must either go to WorkAttendanceActivity or
        // leave; both buttons finish this screen.
        if (tips.equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("检测到当前学校安装有考勤设备，请您使用考勤模块");
            builder.setIcon(R.mipmap.icon);
            builder.setCancelable(false);
            builder.setPositiveButton("跳转使用", (dialogInterface, i) -> {
                startActivity(new Intent(CheckMainActivity_OLD.this, WorkAttendanceActivity.class));
                finish();
            });
            builder.setNegativeButton("退出", (dialogInterface, i) -> {
                finish();
            });
            builder.create().show();
        }
    }

    /**
     * The retry button repeats only the device check; the record list is not reloaded by it.
     */
    @Override
    public void onFailedCheck(String tips) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("加载信息失败，请您重新尝试或退出尝试");
        builder.setIcon(R.mipmap.icon);
        builder.setPositiveButton("重新加载", (dialogInterface, i) -> {
            reoderPresenter.checkDevice(CheckMainActivity_OLD.this, currentClass, DateTimeUtil.getDateTime());
        });
        builder.setNegativeButton("退出", (dialogInterface, i) -> {
            finish();
        });
        builder.create().show();
    }

    /**
     * Failures reported through this callback produce no visible change on this screen.
     */
    @Override
    public void onFailer(String tips) {

    }
}
