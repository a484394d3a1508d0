/*
 * Shows a paged list of admin entries for one class, each with its assigned students, and lets the
 * teacher change who is in an entry. The base list activity drives loading through onPageSubscribe
 * and onPageObserve, using the class passed in the launching intent. Tapping an entry remembers it
 * and opens StudentsSelectorActivity with that entry's current student ids. When the selector
 * returns OK, onUpdateStudents posts the new selection for the remembered entry and reloads the
 * list on success.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.DutyListAdapter;
import com.alreto.school.teacherClient.bean.ClassLeaderBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseListActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DutyListActivity
 * @Description: 值日管理列表
 */
public class DutyListActivity extends BaseListActivity {

    public static final int REQUEST_CODE_UPDATE = 1;
    /**
     * Class from the "ClassBean" intent extra; its uuid goes into the list request, the selector
     * intent and the update request.
     */
    ClassListInfo.ClassListBean classBean;
    /**
     * Entry tapped most recently, kept so onUpdateStudents can send its uuid and tag name after
     * the selector returns.
     */
    ClassLeaderBean classLeaderBeanDealing;

    @Override
    protected void initView() {
        setTitle("值日管理");

        // Read before super.initView() so classBean is already set when the base class setup runs.
        classBean = (ClassListInfo.ClassListBean) getIntent().getSerializableExtra("ClassBean");
        super.initView();
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList) {
        return new DutyListAdapter(mContext, dataList);
    }

    @Override
    public Observable onPageSubscribe() {
        return ServerApi.getAdministrationAndUserList((Activity) mContext, classBean.getUuid(), 2);
    }

    @Override
    public BaseObserver onPageObserve() {
        return new DataListResultObserver<>();
    }

    @Override
    public void onRecyclerViewItemClick(View view, Object item, int position) {
        classLeaderBeanDealing = (ClassLeaderBean) item;
        // Joins the entry's student ids with commas, e.g. ids 5, 8, 13 give "5,8,13"; an entry
        // with null data gives an empty string.
        StringBuffer buffer = new StringBuffer();
        if (classLeaderBeanDealing.getData() != null) {
            for (int i = 0; i < classLeaderBeanDealing.getData().size(); i++) {
                if (i != 0) {
                    buffer.append(",");
                }
                buffer.append(classLeaderBeanDealing.getData().get(i).getStudentId());
            }
        }
        Intent intent = new Intent(mContext, StudentsSelectorActivity.class);
        intent.putExtra("titleName", "选择" + classBean.getNickName() + "学生");
        intent.putExtra("classId", classBean.getUuid());
        intent.putExtra("studentIdsSelected", buffer.toString());
        DutyListActivity.this.startActivityForResult(intent, REQUEST_CODE_UPDATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this request triggers an update; a cancelled selection leaves the
        // list unchanged.
        if (requestCode == REQUEST_CODE_UPDATE && resultCode == RESULT_OK) {
            onUpdateStudents(data.getStringExtra("studentIdsSelected"));
        }
    }

    /**
     * Relies on classLeaderBeanDealing set by an earlier item click, which identifies the entry
     * being updated.
     */
    public void onUpdateStudents(String studentIdsSelected) {

        showProgressDialog(getString(R.string.progress_dialog_submit_message));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("students", studentIdsSelected);
        map.put("adminUuid", classLeaderBeanDealing.getUuid());
        map.put("adminName", classLeaderBeanDealing.getTagName());
        map.put("classId", classBean.getUuid());

        ServerApi.updateStudentListByAdmin(map, this).subscribe(new BaseObserver<BaseDataResult>() {
            @Override
            public void onNext(BaseDataResult baseDataResult) {
                // The list is refreshed only when the server reports success, but its message is
                // toasted and the dialog dismissed in every onNext.
                if (baseDataResult.result) {
                    DutyListActivity.this.onRefresh();
                }
                ToastHelper.showShortToast(baseDataResult.msg);
                DutyListActivity.this.dismissProgressDialog();
            }
        });
    }
}
