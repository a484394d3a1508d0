/*
 * Runs caller-supplied work on an AsyncTask: execute stores the ITaskManage, whose onTask runs on
 * a background thread and whose onResult receives that return value on the main thread.
 */
package com.alreto.school.teacherClient.ui.wifi;

import android.os.AsyncTask;

public class BaseTask<Params,Progress,Result>{
    public interface ITaskManage<Params,Progress,Result>{
        Result onTask(Params... params);
        void onResult(Result result);
    }
    public static final String TAG = "BaseTask";
    ITaskManage<Params,Progress,Result> iTaskManage;

    public BaseTask() {
    }

    public void execute(ITaskManage<Params,Progress,Result> iTaskManage,Params... params){
        this.iTaskManage = iTaskManage;
        new BaseAsyncTask().execute(params);
    }

    /**
     * A new inner task is created for each execute call, since an AsyncTask instance can run only
     * once.
     */
    class BaseAsyncTask extends AsyncTask<Params,Progress,Result>{

        @Override
        protected Result doInBackground(Params... params) {
            // Without a manager the result is null.
            return iTaskManage != null ? iTaskManage.onTask(params) : null;
        }

        @Override
        protected void onPostExecute(Result result) {
            LogHelper.i(TAG,">>>>>>>>result:"+result.toString());
            if(iTaskManage != null){
                iTaskManage.onResult(result);
            }
            super.onPostExecute(result);
        }
    }
}
