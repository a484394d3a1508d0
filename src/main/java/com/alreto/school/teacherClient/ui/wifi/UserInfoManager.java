package com.alreto.school.teacherClient.ui.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.utils.SharedHelper;

/**
 * Login check based on the stored user record.
 */
public class UserInfoManager {
    final static String TAG = "UserInfoManager";

    /**
     * 判断用户是否登录，并选择学校角色
     */
    public static int getUserLoginAndRoleStatus(Context context) {
        // Returns 0 when both realname and roles are non-empty, 2 when only the school role is
        // missing, and 1 when not logged in.
        SharedHelper sharedHelper = new SharedHelper(context);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        String roles = user.getRoles();
        //判断是否登录，判断角色是否存在
        if (!TextUtils.isEmpty(realname) && !TextUtils.isEmpty(roles)) {
            LogHelper.i(TAG,">>>>>>>>已登录，并已认证学校");
            return 0;
        }else if (!TextUtils.isEmpty(realname)) {
            return 2;
        }else{
            LogHelper.i(TAG,">>>>>>>>未登录  ");
            return 1;
        }
    }

}
