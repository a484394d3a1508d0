/*
 * Shows a paged list of records for one class chosen from a spinner. loadData asks ImpClassList
 * for the classes, with this activity as the callback. onSuccess picks the class saved under
 * "currentClassPosition" or else the first one, fills the spinner and calls onRefresh; an empty or
 * failed answer shows a reload-or-quit dialog instead. onPageSubscribe builds the request for the
 * selected class and page and keeps the file base URL from each response. Item clicks attach that
 * URL to the record passed to SafeFileDetailActivity, and picking another class in the spinner
 * refreshes the list.
 */
package com.alreto.school.teacherClient.ui.Bside.home.safefile;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SafeFileAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.SafeFileList;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.contral.SpinnerContraller;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BasePageListActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 体质档案 类型列表
 */
public class SafeFileTypeListActivity extends BasePageListActivity implements IAPI.ClassList {

    /**
     * Stays null until a class list arrives; while it is null, onPageSubscribe returns null
     * instead of a request.
     */
    ClassListInfo.ClassListBean classBeanSelected;

    List<ClassListInfo.ClassListBean> classBeanList = new ArrayList<>();
    @BindView(R.id.classnameSP)
    Spinner classnameSP;
    @BindView(R.id.add)
    TextView add;

    ImpClassList impClassList;
    SpinnerContraller spinnerContraller;
    /**
     * Each page response overwrites this, so item clicks use the value from the most recently
     * loaded page.
     */
    public String BASE_FILE_URL;

    @Override
    protected void initView() {
        super.initView();

        // A plain view 10 dp tall in a fixed colour, placed in the banner container, gives a gap
        // above the list.
        View view = new View(mContext);
        view.setBackgroundColor(Color.parseColor("#F6F6F6"));
        mBannerContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.dip2px(mContext, 10)));

        mContentContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        emptyText.setText("暂无数据");
        emptyImg.setImageResource(R.drawable.quesheng);
        emptyImg.setLayoutParams(new LinearLayout.LayoutParams(AppTools.dip2px(mContext, 180), AppTools.dip2px(mContext, 180)));

        setTitle("");
        setCenterTitle("");
        View innerTopBarView = LayoutInflater.from(mContext).inflate(R.layout.top_innner_student_manager, null);
        addTopBarInnerView(innerTopBarView, false);
        // Binding runs after the inner top bar is added, so the views it brings in are already in
        // the hierarchy when they are looked up.
        ButterKnife.bind(this);
        add.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void loadData() {
        super.loadData();
        impClassList = new ImpClassList(this);
        impClassList.getClassList(this);
        // The dialog is dismissed at the start of onSuccess, which onFailer also reaches.
        showProgressDialog(getString(R.string.progress_dialog_loading_message));
    }


    @Override
    public Observable onPageSubscribe(int pageNo) {
        if (classBeanSelected != null) {
            // The flatMap only copies BASE_FILE_URL from the result and emits the same result
            // again.
            return ServerApi.getSafeFileList(this, classBeanSelected.getUuid(), "", pageNo).flatMap(new Function<DataListResult<SafeFileList.DataBean>, ObservableSource<DataListResult<SafeFileList.DataBean>>>() {
                @Override
                public ObservableSource<DataListResult<SafeFileList.DataBean>> apply(DataListResult<SafeFileList.DataBean> dataListResult) throws Exception {
                    BASE_FILE_URL = dataListResult.BASE_FILE_URL;
                    return Observable.just(dataListResult);

                }
            });
        }
        return null;
    }


    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> data) {
        return new SafeFileAdapter(mContext, data, getTitle() + "");
    }

    @Override
    public BaseObserver onPageObserve() {
        return new DataListResultObserver<>();
    }

    @Override
    public void onRecyclerViewItemClick(View view, Object model, int pos) {
        Intent intent = new Intent(mContext, SafeFileDetailActivity.class);
        SafeFileList.DataBean sb = (SafeFileList.DataBean) model;
        // The detail screen builds image URLs from this base, so it is set on the bean before the
        // bean is serialized into the Intent.
        sb.setBaseUrl(BASE_FILE_URL);
        intent.putExtra("safeListData", sb);
        startActivity(intent);
    }

    @Override
    public void onSuccess(ClassListInfo info) {
        dismissProgressDialog();
        // Null info, a false result flag, or a null or empty class list all lead to the dialog;
        // reload calls getClassList again and quit finishes the activity.
        if (info == null || !info.isResult() || info.getClassList() == null || info.getClassList().size() <= 0) {

            DialogUtil.showConfirmDialog(this, "未加载到班级信息，请您重新加载或者联系管理员查看您的班级设置", "重新加载", "退出", (dialog, which) -> {
                dialog.dismiss();
                impClassList.getClassList(this);

            }, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });

            return;
        }
        classBeanList = info.getClassList();
        initClasses(info.getClassList());
        // The saved index is used only if it fits the list. With a saved 3 and five classes, index
        // 3 is chosen and also selected in the spinner. With two classes, the first class is
        // chosen and setSelection is not called.
        int currentClassPosition = new SharedHelper(getApplicationContext()).getInt("currentClassPosition", 0);
        if (classBeanList.size() > currentClassPosition) {

            classBeanSelected = info.getClassList().get(currentClassPosition);
            classnameSP.setSelection(currentClassPosition);

        } else {

            classBeanSelected = info.getClassList().get(0);
        }
        // Loads the first page for the class just chosen.
        onRefresh();
    }

    public void initClasses(List<ClassListInfo.ClassListBean> list) {
        spinnerContraller = new SpinnerContraller(mContext, classnameSP, list, (object, valueTexts, position) -> {

            ClassListInfo.ClassListBean classBean = (ClassListInfo.ClassListBean) object;
            // Each spinner entry shows the class nickname.
            valueTexts[position] = classBean.getNickName();

        });
        spinnerContraller.init();
        spinnerContraller.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Compared by reference, so a selection event for the class already chosen, such
                // as one that follows setSelection, is ignored and the list is not reloaded twice.
                if (classBeanSelected != classBeanList.get(position)) {
                    classBeanSelected = classBeanList.get(position);
                    onRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean isFirstLoad() {
        return false;
    }

    @Override
    public void onFailer(String msg) {
        // A failure takes the same path as an empty answer and shows the reload-or-quit dialog;
        // msg is not used.
        onSuccess(null);
    }
}
