/*
 * Collects a new student's name, sex, birthday and class, and submits them to the server. initView
 * reads an optional preselected class from the intent, binds the views with ButterKnife and adds a
 * save menu item, while loadData fetches the class list that feeds the class picker. Saving runs
 * onValidateParameters, then a confirm dialog, then addStudent, which sets RESULT_OK and finishes
 * when the server reports success. classBeanSelected is shared state: it is set from the intent or
 * the picker, used to mark the checked class, and sent as classId.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.exception.SubmitException;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DateUtils;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStudentActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.classname)
    TextView classname;

    /**
     * Picker values. The chosen string is shown in the sex view, and addStudent sends that view's
     * text.
     */
    String[] sexArr = {"男", "女"};
    String sexStr;
    /**
     * Stays null unless the intent carries a class or the user picks one. In that case the class
     * label stays empty, and validation stops addStudent from reading its uuid.
     */
    ClassListInfo.ClassListBean classBeanSelected;
    /**
     * Replaced only when the server returns a non-empty list, so an empty or failed response keeps
     * the previous entries.
     */
    List<ClassListInfo.ClassListBean> classBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
    }

    @Override
    protected void initView() {
        classBeanSelected = (ClassListInfo.ClassListBean)getIntent().getSerializableExtra("classBeanSelected");

        setTitle("添加学生");
        ButterKnife.bind(this);
        // The listener returns false in both paths. A validation failure shows the exception
        // message as a toast and opens no confirm dialog.
        addMenuItem("保存", new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    onValidateParameters();
                } catch (SubmitException e) {
                    e.printStackTrace();
                    ToastHelper.showShortToast(mContext, e.getMessage());
                    return false;
                }

                DialogUtil.showConfirmDialog(mContext, "确认添加学生吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only after the user confirms.
                        addStudent();
                    }
                });
                return false;
            }
        });

        if(classBeanSelected != null){
            classname.setText(classBeanSelected.getNickName());
        }
    }

    @Override
    protected void loadData() {
        getClassListData();
    }
    public void getClassListData(){
        showProgressDialog(getString(R.string.progress_dialog_loading_message));
        ServerApi.getClassList(this)
                .subscribe(new Observer<ClassListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ClassListInfo info) {
                        // A null or empty class list leaves classBeanList unchanged, but the
                        // progress dialog is still dismissed.
                        if(info != null && info.getClassList() != null && info.getClassList().size() > 0){
                            classBeanList.clear();
                            classBeanList.addAll(info.getClassList());
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        ToastHelper.showShortToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.classname, R.id.sex, R.id.birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classname:
                // Each entry is labelled with getNickName, and the entry whose uuid equals
                // classBeanSelected's is marked as checked. An empty classBeanList gives a dialog
                // with no choices.
                DialogUtil.showSingleChoiceDialog(mContext, "所属班级", classBeanList, new DialogUtil.OnGenerateTextsListener() {
                    @Override
                    public void onGenerateTexts(Object object, String[] texts, int i) {
                        ClassListInfo.ClassListBean bean = (ClassListInfo.ClassListBean)object;
                        texts[i] = bean.getNickName();
                    }

                    @Override
                    public boolean isCheckedItem(Object object) {
                        ClassListInfo.ClassListBean bean = (ClassListInfo.ClassListBean)object;
                        if(classBeanSelected != null && bean != null && bean.getUuid().equals(classBeanSelected.getUuid())){
                            return true;
                        } else {
                            return false;
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes classBeanList, because the dialog was built from that
                        // list.
                        classBeanSelected = classBeanList.get(which);
                        classname.setText(classBeanSelected.getNickName());
                        dialog.dismiss();
                    }
                }, null);

                break;
            case R.id.sex:
                DialogUtil.showSingleChoiceDialog(mContext, "性别", sexArr, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexStr = sexArr[which];
                        sex.setText(sexStr);
                        dialog.dismiss();
                    }
                }, null);
                break;
            case R.id.birthday:
                AppTools.hideKeyboard(this);
                // The picker's range runs from 120 years ago to today. It opens on the date parsed
                // as yyyy-MM-dd from the birthday field, or on ten years before today when the
                // field is empty or fails to parse.
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -120);

                Calendar maxDate = Calendar.getInstance();

                Calendar selectDate = Calendar.getInstance();
                if(TextUtils.isEmpty(birthday.getText().toString())){
                    selectDate.add(Calendar.YEAR, -10);
                } else {
                    try {
                        Date date = DateUtils.parseDate(birthday.getText().toString(), "yyyy-MM-dd");
                        selectDate.setTime(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectDate.add(Calendar.YEAR, -10);
                    }
                }

                com.alreto.school.teacherClient.utils.DateUtils.showDatePickerDialog(this, birthday, selectDate, minDate, maxDate);
                break;
        }
    }

    /**
     * Checks run in the order name, sex, birthday, class, and the first empty one throws.
     * TextUtils.isEmpty only tests for zero length, so a name made of spaces passes.
     */
    public void onValidateParameters() throws SubmitException{
        if (TextUtils.isEmpty(name.getText().toString())) {
            throw new SubmitException("姓名不能为空！");
        }
        if (TextUtils.isEmpty(sex.getText().toString())) {
            throw new SubmitException("性别不能为空！");
        }
        if (TextUtils.isEmpty(birthday.getText().toString())) {
            throw new SubmitException("出生年月不能为空！");
        }
        if (TextUtils.isEmpty(classname.getText().toString())) {
            throw new SubmitException("所属班级不能为空！");
        }
    }

    public void addStudent(){
        showProgressDialog(getString(R.string.progress_dialog_submit_message));

        Map<String, Object> params = new HashMap<>();
        // classBeanSelected is non-null here, because the class label only gets text when it is
        // assigned and validation rejects an empty label.
        params.put("classId", classBeanSelected.getUuid());
        params.put("studentName", name.getText().toString());
        params.put("sex", sex.getText().toString());
        params.put("birthday", birthday.getText().toString());
        ServerApi.addStudent(params, this).subscribe(new BaseObserver<BaseDataResult>() {
            @Override
            public void onNext(BaseDataResult info) {
                // On a false result the activity stays open with the form intact. The server
                // message is shown either way.
                if(info.result){
                    setResult(RESULT_OK);
                    finish();
                }
                ToastHelper.showShortToast(mContext, info.msg);
                dismissProgressDialog();
            }
        });
    }
}
