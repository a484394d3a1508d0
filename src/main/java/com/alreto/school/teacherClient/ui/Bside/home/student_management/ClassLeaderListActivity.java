/*
 * Lists the class-leader roles of one class through the BaseListActivity hooks for loading,
 * adapting and observing pages. Tapping a role opens StudentsSelectorActivity with the role's
 * current students preselected. The comma-separated ids it returns are sent with the role's uuid
 * and name, and the list refreshes on success. classLeaderBeanDealing carries the tapped role from
 * the click to the result handler.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ClassLeaderListAdapter;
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

public class ClassLeaderListActivity extends BaseListActivity {

    /**
     * Request code that links the selector launch to onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE = 1;
    /**
     * classID comes from the "classID" extra and is sent in the update. classBean comes from a
     * separate "ClassBean" extra, and onPageSubscribe and the item click dereference it, so both
     * extras must be supplied.
     */
    String classID="";
    ClassListInfo.ClassListBean classBean;
    ClassLeaderBean classLeaderBeanDealing;

    @Override
    protected void initView() {
        setTitle("班干部管理");
        classID=getIntent().getStringExtra("classID");
        classBean = (ClassListInfo.ClassListBean)getIntent().getSerializableExtra("ClassBean");
        // The extras are read before super.initView, so they are already set during the base
        // setup.
        super.initView();
    }

    @Override
    public Observable onPageSubscribe() {
        return ServerApi.getAdministrationAndUserList((Activity) mContext, classBean.getUuid(), 1);
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> datas) {
        return new ClassLeaderListAdapter(mContext, datas);
    }

    @Override
    public BaseObserver onPageObserve() {
        return new DataListResultObserver<ClassLeaderBean>();
    }

    @Override
    public void onRecyclerViewItemClick(View view, Object object, int position) {
        classLeaderBeanDealing = (ClassLeaderBean)object;
        // Joins the role's student ids with commas and no trailing separator. For example, ids 7,
        // 9 and 12 give "7,9,12", and a role with no data gives "".
        StringBuffer studentIds = new StringBuffer();
        if(classLeaderBeanDealing.getData() != null){
            for (int i = 0; i <classLeaderBeanDealing.getData().size(); i++) {
                if(i != 0){
                    studentIds.append(",");
                }
                ClassLeaderBean.DataBean dataBean = classLeaderBeanDealing.getData().get(i);
                studentIds.append(dataBean.getStudentId());
            }
        }

        Intent intent = new Intent(mContext, StudentsSelectorActivity.class);
        intent.putExtra("titleName", "选择" + classBean.getNickName() + "学生");//标题
        intent.putExtra("classId", classBean.getUuid());//班级
        intent.putExtra("studentIdsSelected", studentIds.toString());
        startActivityForResult(intent, REQUEST_CODE_UPDATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request code triggers the update.
        if(requestCode == REQUEST_CODE_UPDATE){
            if(resultCode == RESULT_OK){
                String studentIdsSelected = data.getStringExtra("studentIdsSelected");
                onUpdateStudents(studentIdsSelected);
            }
        }
    }

    /**
     * Depends on classLeaderBeanDealing having been set by the item click that opened the
     * selector.
     */
    public void onUpdateStudents(String studentIds){
        showProgressDialog(getString(R.string.progress_dialog_submit_message));

        Map<String, Object> params = new HashMap<>();
        params.put("students", studentIds);//学生id(逗号隔开查询)
        params.put("adminUuid", classLeaderBeanDealing.getUuid());
        params.put("adminName", classLeaderBeanDealing.getTagName());
        params.put("classId", classID);
        ServerApi.updateStudentListByAdmin(params, this)
                .subscribe(new BaseObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult info) {
                        // The list reloads only on success, and the server message is shown either
                        // way.
                        if(info.result){
                            onRefresh();
                        }
                        ToastHelper.showShortToast(info.msg);
                        dismissProgressDialog();
                    }
                });
    }
}
