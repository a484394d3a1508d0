/*
 * Loads a page of class-space posts and hands them to the IAPI.ClassSpace listener; type chooses
 * between honor entries and ordinary entries. Both branches send the same request map: the token,
 * the class id, the page number and a fixed page size of 15. Each returned item is then stamped
 * with the reply's base file path before the list is passed on. Results arrive through
 * BaseSubscriber, which here overrides only onNext and onError.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpClassSpace {
    /**
     * Public listener. The callbacks read this field when results arrive, so replacing it
     * redirects the results of requests still in flight.
     */
    public IAPI.ClassSpace sp;

    public ImpClassSpace(IAPI.ClassSpace sp) {
        this.sp = sp;
    }

    public void getSpaceHonorInfo(Activity mContext, int page, String currentClassId, int type) {
        Map<String, Object> map = new HashMap<>();
        // A new SharedHelper is created on every call to read the token from mContext.
        SharedHelper sharedHelper = new SharedHelper(mContext);

        map.put("token", sharedHelper.getToken());
        map.put("classId", currentClassId);
        map.put("pageNum", page);
        // pageSize is sent as the string "15" while pageNum is an int. The map holds Object
        // values, so both types are accepted as they are.
        map.put("pageSize", "15");
        // type 1 selects the honor list. Every other value, including 0 or a negative, selects the
        // general space list.
        if (type == 1) {
            ServerApi.getClassHonorList(map, mContext).subscribe(new BaseSubscriber<ClassSpaceList>() {
                @Override
                public void onNext(ClassSpaceList value) {
                    if (value != null && value.isResult() && value.getData() != null && value.getData().size() > 0) {
                        List<ClassSpaceList.DataBean> list = value.getData();
                        List<ClassSpaceList.DataBean> list2 = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ClassSpaceList.DataBean temp = list.get(i);
                            // Each item is changed in place to carry the reply's base path, so
                            // list2 holds the same objects as the reply in the same order. For
                            // example, three items all receive the one base path.
                            temp.setBaseUrl(value.getBaseFilePath());
                            list2.add(temp);
                        }
                        sp.onSuccessInfo(list2);
                    } else if (value != null && !value.isResult()) {
                        sp.onFailedInfo(value.getMsg());
                    } else {
                        // A null or empty list in an accepted reply, a null reply and a stream
                        // error all produce the same no-data message. Only a rejection passes on
                        // the server's text.
                        sp.onFailedInfo("暂无数据");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    sp.onFailedInfo("暂无数据");
                }
            });
        } else {
            ServerApi.getClassSpaceList(map, mContext).subscribe(new BaseSubscriber<ClassSpaceList>() {
                @Override
                public void onNext(ClassSpaceList value) {
                    if (value != null && value.isResult() && value.getData() != null && value.getData().size() > 0) {
                        List<ClassSpaceList.DataBean> list = value.getData();
                        List<ClassSpaceList.DataBean> list2 = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ClassSpaceList.DataBean temp = list.get(i);
                            temp.setBaseUrl(value.getBaseFilePath());
                            list2.add(temp);
                        }
                        sp.onSuccessInfo(list2);
                    } else if (value != null && !value.isResult()) {
                        sp.onFailedInfo(value.getMsg());
                    } else {
                        sp.onFailedInfo("暂无数据");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    sp.onFailedInfo("暂无数据");
                }
            });
        }
    }
}
