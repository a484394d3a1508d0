/*
 * Opens the screen for a tapped message row by checking the row's fields in a fixed order. A row
 * whose canReply is "1" always goes to NotifyDetailActivity. Otherwise a non-empty utype picks a
 * screen inside this app or a web page, and a row without a utype falls back to the detail screen.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.CommonUtils;

public class NotificationManager {

  public void jump(Activity activity, HomeMsgList.MsgListBean.ListBean data, String type, String title,String sendType){
    // The row travels as a Serializable extra under "notifyInfo", together with the sendType and
    // type strings.
    if (data.getCanReply().equals("1")) {
      Intent intent = new Intent(activity, NotifyDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("notifyInfo", data);
      intent.putExtras(bundle);
      intent.putExtra("sendType", sendType);
      intent.putExtra("type", type);
      activity.startActivity(intent);
    } else if (data.getUtype() != null && !data.getUtype().equals("")) {
      if (data.getUtype().equals("0")) {
        //跳原生
        String extra = data.getExtra();
        // Only the part before the first comma is used, as a class name inside this app's package;
        // for example "A,B" starts component A. An extra without a comma opens nothing.
        if (extra.contains(",")) {
          String[] arr = extra.split(",");
          String className = arr[0];
          Intent intent2 = new Intent();
          ComponentName cn = new ComponentName(activity.getPackageName(), className);
          intent2.setAction("android.intent.action.MAIN");
          intent2.setComponent(cn);
          intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivity(intent2);
        }
      }

      // utype "1" opens the web view with the URL built by CommonUtils.addParams; any utype other
      // than "0" or "1", or "1" without a url, opens nothing.
      if (data.getUtype().equals("1") && !TextUtils.isEmpty(data.getUrl())) {
        //跳h5
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", CommonUtils.addParams(activity, data));
        intent.putExtra("title", "");
        intent.putExtra("top", "none");
        activity.startActivity(intent);
      }
    } else {
      // Rows with no utype get the same detail screen and extras as the reply case.
      Intent intent = new Intent(activity, NotifyDetailActivity.class);
      Bundle bundle = new Bundle();
      intent.putExtra("sendType", sendType);
      bundle.putSerializable("notifyInfo", data);
      intent.putExtras(bundle);
      intent.putExtra("type", type);
      activity.startActivity(intent);
    }
  }

}
