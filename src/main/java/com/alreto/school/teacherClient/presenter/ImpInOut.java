/*
 * Loads in/out-of-school records for a class and hands them to an IAPI.InOutSchool view. getData
 * fetches by class, date, status and page, while search fetches by student name, date, class and
 * page. Both send the page number as text, rewrite each record's image to a prefixed path, tag it
 * with the class id and pass the list to onSuccess. Failures reach the view through onFailed,
 * whose second argument is true only for a server-reported failure on page 1 in getData.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.observer.JsonList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpInOut {

    /**
     * View callback target supplied at construction; every outcome of both requests is reported
     * here.
     */
    private IAPI.InOutSchool p ;

    public ImpInOut(IAPI.InOutSchool inOutSchoolp){
        this.p = inOutSchoolp;
    }

    public void getData(final String classUuid, String theDate, String status, final int page, Activity c){
        // The int page is turned into text by concatenation, so page 2 is sent as "2".
        ServerApi.getInOutStatus(classUuid , theDate , status , page + "" , c )
            .subscribe(new Observer<JsonList<InOutSchoolBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonList<InOutSchoolBean> bean) {
                    // Success needs a non-null bean, a true result flag and at least one record. A
                    // true result with zero records falls through to the final else and reports
                    // the fixed load-failed message with false.
                    if(bean != null && bean.isResult() && bean.getData().size() > 0){

                        List<InOutSchoolBean> list = new ArrayList<>() ;
                        for(int i = 0 ; i < bean.getData().size() ; i ++){
                            InOutSchoolBean  b = bean.getData().get(i);
                            String img = b.getImg();
                            // Each record is tagged with the requested class, as in search().
                            b.setCurrentClass(classUuid);
                            // Prepends the response's BASE_FILE_URL by plain string concatenation,
                            // so a base of "B/" and an image of "a.jpg" become "B/a.jpg"; the bean
                            // is changed in place before being added to the new list.
                            b.setImg(bean.getBASE_FILE_URL() + img);
                            list.add(b);
                        }

                        p.onSuccess(list);
                    }else  if(bean != null && !bean.isResult()){

                        // The flag marks a failure on the first page: page 1 gives true, and page
                        // 2 or later gives false.
                        if(page == 1) {
                            p.onFailed(bean.getMsg() ,true);
                        }else {
                            p.onFailed(bean.getMsg() ,false);
                        }
                    }
                    else {
                        p.onFailed("加载失败请，您重新尝试" , false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors from the request stream carry no server message, so the fixed
                    // load-failed text is shown with false.
                    p.onFailed("加载失败请，您重新尝试" , false);
                }

                @Override
                public void onComplete() {

                }
            });

    }

    /**
     *  查询对应学生的出入校状态信息
     * @param stuName
     * @param page
     * @param theDate
     * @param classId
     * @param c
     */
    public void search(String stuName, int page, String theDate, String classId, Activity c) {
        ServerApi.getInOutList4Cls(stuName , theDate  , classId , page + "" , c)
                .subscribe(new Observer<JsonList<InOutSchoolBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonList<InOutSchoolBean> bean) {

                        // Unlike getData, an empty successful result gets its own no-records
                        // message, and every failure here passes false whatever the page.
                        if(bean != null && bean.isResult() && bean.getData().size() > 0){

                            List<InOutSchoolBean> list = new ArrayList<>() ;
                            for(int i = 0 ; i < bean.getData().size() ; i ++){
                                InOutSchoolBean b = bean.getData().get(i);
                                String img = b.getImg();
                                b.setCurrentClass(classId);
                                // search builds image paths from getBaseFilePath, not the
                                // BASE_FILE_URL getter that getData uses.
                                b.setImg(bean.getBaseFilePath() + img);
                                list.add(b);
                            }
                            p.onSuccess(list);
                        }else if(bean != null && bean.isResult() && bean.getData().size() == 0){
                             p.onFailed("暂无记录" , false);
                        }
                        else if(bean != null && !bean.isResult()){
                             p.onFailed(bean.getMsg() , false);
                        }
                        else {
                            p.onFailed("加载失败请，您重新尝试" , false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        p.onFailed("加载失败请，您重新尝试" , false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
