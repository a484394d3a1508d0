/*
 * Keeps a local greenDAO table of point tasks in step with the server and awards points from it.
 * updatePointRule fetches two task lists, merges them and writes them to the table.
 * checkPointRuleForDialog reads that table for a called API url, decrements the matching task's
 * remaining count, then shows a toast and posts a REFRESH_SCORE event on the main thread. The
 * check finds nothing until a sync has stored rows.
 */
package com.alreto.school.teacherClient.control;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.UserPointTask;
import com.alreto.school.teacherClient.db.DBHelper;
import com.alreto.school.teacherClient.db.UserPointTaskDao;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserPointTaskController {
    /**
     * getInstance creates this lazily on the first call, and later calls return the same object.
     * The class holds no other state.
     */
    static UserPointTaskController instance;

    public static UserPointTaskController getInstance() {
        if (instance == null) {
            instance = new UserPointTaskController();
        }
        return instance;
    }

    /**
     * 更新用户积分规则表
     */
    public void updatePointRule(Activity activity) {
        updatePointRule(activity, "");
    }

    public void updatePointRule(Activity activity, String serverApiUrl) {
        // zip waits for both requests and combines them pairwise: entries from the first list come
        // first, then those from the second. A null response, result false or null data adds
        // nothing; for example, if the first gives [A, B] and the second has result false, [A, B]
        // is stored.
        Observable.zip(ServerApi.getUserPointTaskList(activity),
                ServerApi.getNewUserUserPointTask(activity),
                new BiFunction<DataListResult<UserPointTask>, DataListResult<UserPointTask>, List<UserPointTask>>() {
                    @Override
                    public List<UserPointTask> apply(DataListResult<UserPointTask> userPointTaskDataListResult, DataListResult<UserPointTask> userPointTaskDataListResult2) throws Exception {
                        List<UserPointTask> listUserPointTask = new ArrayList<UserPointTask>();
                        if (userPointTaskDataListResult != null) {
                            if (userPointTaskDataListResult.result) {
                                if (userPointTaskDataListResult.data != null) {
                                    listUserPointTask.addAll(userPointTaskDataListResult.data);
                                }
                            }
                        }

                        if (userPointTaskDataListResult2 != null) {
                            if (userPointTaskDataListResult2.result) {
                                if (userPointTaskDataListResult2.data != null) {
                                    listUserPointTask.addAll(userPointTaskDataListResult2.data);
                                }
                            }
                        }


                        return listUserPointTask;
                    }
                }).onErrorReturn(new Function<Throwable, List<UserPointTask>>() {
            @Override
            public List<UserPointTask> apply(Throwable throwable) throws Exception {
                return new ArrayList<UserPointTask>();
            }
        }).subscribe(new Consumer<List<UserPointTask>>() {
            @Override
            public void accept(List<UserPointTask> listUserPointTask) throws Exception {
                try {
                    // insertOrReplaceInTx writes all rows in one transaction and replaces rows
                    // with the same key, so a task present in both lists ends with the second
                    // list's values. Rows the server no longer returns are not removed, and
                    // database errors are printed and dropped.
                    DBHelper.getDaoMaster(activity).newSession().getUserPointTaskDao().insertOrReplaceInTx(listUserPointTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public void checkPointRuleForDialog(Activity activity, String serverApiUrl) {

        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                UserPointTaskDao dao = DBHelper.getDaoMaster(activity).newSession().getUserPointTaskDao();
                String strMsg = "";
                // With an empty url nothing is read and the message stays empty, so no toast
                // appears.
                if (!TextUtils.isEmpty(serverApiUrl)) {
                    List<UserPointTask> listUserPointTask = dao.queryBuilder().list();
                    if (listUserPointTask != null) {
                        for (int i = 0; i < listUserPointTask.size(); i++) {
                            UserPointTask userPointTask = listUserPointTask.get(i);
                            // A task matches when the url contains a hyphen and also contains the
                            // task url anywhere, or when the url ends with the task url. Because
                            // of the break, the first match in query order decides the result even
                            // if it awards nothing. An empty task url matches every url, and a
                            // null one throws, which turns the whole result into an empty string.
                            if ((serverApiUrl.indexOf("-") != -1 && serverApiUrl.indexOf(userPointTask.getUrl()) != -1) ||
                                    serverApiUrl.endsWith(userPointTask.getUrl())) {
                                if (userPointTask.getFinishFlag() != 2) {//未完成
                                    // num counts the remaining awards: with num 3 the message is
                                    // functionName, then " +", point and pointUnit, and num is
                                    // saved as 2. At 0 the task still matches but gives no
                                    // message.
                                    if (userPointTask.getNum() > 0) {
                                        strMsg = userPointTask.getFunctionName() + " +" + userPointTask.getPoint() + userPointTask.getPointUnit();
                                        userPointTask.setNum(userPointTask.getNum() - 1);
                                        dao.update(userPointTask);
                                    }
                                }
                                break;
                            }
                        }


                    }
                }
                // The result is emitted one second after the lookup, on the io scheduler.
                Thread.sleep(1000);
                e.onSuccess(strMsg);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String strMsg) throws Exception {
                // Runs on the main thread, and the toast uses the application context rather than
                // the activity.
                if (!TextUtils.isEmpty(strMsg)) {
                    Toast.makeText(MyApplication.getInstance(), strMsg, Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_SCORE, ""));
                }
            }
        });
    }
}
