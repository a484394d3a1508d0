package com.alreto.school.teacherClient.adapter;

import android.app.Activity;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgBean;

import java.util.ArrayList;

/**
 * Safety messages on the home page: type, title and time of each.
 */
public class MainMsgAdapter extends MsgActAdapter {

    public MainMsgAdapter(Activity activity, ArrayList<MsgBean.DataBean> list) {
        super(activity, list, R.layout.item_main_msg);
    }
}
