package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoreActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.io.Serializable;
import java.util.List;

public class HomeModuleAdapter extends BaseQuickAdapter<MoudleBean.ModuleListBean, BaseViewHolder> {
    private Activity activity;
    private boolean hasClass;

    public HomeModuleAdapter(Activity activity, List<MoudleBean.ModuleListBean> list, boolean hasClass) {
        super(R.layout.list_item_activity_item_home_school, list);
        this.activity = activity;
        this.hasClass = hasClass;
    }

    public void setHasClass(boolean hasClass) {
        this.hasClass = hasClass;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoudleBean.ModuleListBean item) {
        ImageView icon = (ImageView) helper.getView(R.id.icon);
        TextView text = (TextView) helper.getView(R.id.text);
        FrameLayout read_layout = (FrameLayout) helper.getView(R.id.read_layout);//红点
        FrameLayout unread_layout = (FrameLayout) helper.getView(R.id.unread_layout);//红点
        TextView read_tv = (TextView) helper.getView(R.id.read_tv);//未读数
        LinearLayout moudle_layout = (LinearLayout) helper.getView(R.id.moudle_layout);

        if (item.isRead() && item.getModule_name().contains("通知")) {
            if (item.getReadNum() == 0) {
                read_layout.setVisibility(View.GONE);
            } else {
                read_layout.setVisibility(View.VISIBLE);
            }
            if (item.getReadNum() > 99) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) read_tv.getLayoutParams();
                params.width = AppTools.dip2px(activity, 22);
                params.height = AppTools.dip2px(activity, 14);
                read_tv.setLayoutParams(params);
                read_tv.setText(99 + "+");
            } else if (item.getReadNum() > 9) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) read_tv.getLayoutParams();
                params.width = AppTools.dip2px(activity, 16);
                params.height = AppTools.dip2px(activity, 14);
                read_tv.setLayoutParams(params);
                read_tv.setText(item.getReadNum() + "");
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) read_tv.getLayoutParams();
                params.width = AppTools.dip2px(activity, 14);
                params.height = AppTools.dip2px(activity, 14);
                read_tv.setLayoutParams(params);
                read_tv.setText(item.getReadNum() + "");
            }
        } else {
            read_layout.setVisibility(View.GONE);
        }

        // 考勤异常、待审批请假、安全档案/每日一报未读时显示红点
        if (item.getModule_name().contains("考勤") && item.getExceptionCnt() > 0
                || item.getModule_name().contains("请假审批") && item.getLeaves() > 0
                || (item.getModule_name().contains("安全档案") || item.getModule_name().contains("每日一报")) && item.getSafetyNotRead() > 0) {
            unread_layout.setVisibility(View.VISIBLE);
        } else {
            unread_layout.setVisibility(View.GONE);
        }

        if (item.getImage_list() != null) {
            if (item.getImage_list().getSourceImage() == null || item.getImage_list().getSourceImage().equals("") || item.getImage_list().getSourceImage().equals("null") || item.getImage_list().getSourceImage().equals("http://file.teacher-app.example/") || item.getImage_list().getSourceImage().equals("http://file.teacher-app.example/null") || item.getImage_list().getSourceImage().equals("http://filecdn.teacher-app.example/") || item.getImage_list().getSourceImage().equals("http://filecdn.teacher-app.example/null")) {
                icon.setImageResource(R.mipmap.more_home_school);
            } else {
                Glide.with(activity).load(item.getBaseUrl() + item.getImage_list().getSourceImage())
                        .apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.mipmap.more_home_school))
                        .into(icon);
            }
        } else {
            icon.setImageResource(R.mipmap.more_home_school);
        }

        text.setText(item.getModule_name());

        moudle_layout.setOnClickListener(v -> {
                    if (!hasClass && !item.getModule_name().equals("通知")) {
                        ToastHelper.showShortToast(activity, "您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
                        return;
                    }
                    if (item.getModule_name().equals("更多")) {
                        Intent intent = new Intent(mContext, MoreActivity.class);
                        intent.putExtra("allMoule", (Serializable) new SharedHelper(mContext).getAllFunctionWithState());
                        mContext.startActivity(intent);
                    } else {
                        if (judgeRoleModuleCanUse(item.getGoods_uuid())) {
                            if (item.getIsValid() == 0) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("url", item.getDetail_url() + "?token=" + new SharedHelper(mContext).getToken() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles() + "&userId=" + new SharedHelper(mContext).getUser().getUserid() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&schoolCode=" + new SharedHelper(mContext).getUser().getOrgid() + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles() + "&className=" + new SharedHelper(mContext).getString("currentName", "") + "&classId=" + new SharedHelper(mContext).getString("currentClassId", ""));
                                intent.putExtra("top", "none");
                                intent.putExtra("title", item.getModule_name());
                                mContext.startActivity(intent);
                            } else {
                                if (item.getIs_h5() == 0) {
                                    Intent mIntent = new Intent();
                                    ComponentName comp = new ComponentName(mContext.getPackageName(), item.getLink_url().toString());
                                    mIntent.setAction("android.intent.action.MAIN");
                                    mIntent.setComponent(comp);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(mIntent);
                                } else {
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("url", item.getLink_url().toString() + "?token=" + new SharedHelper(mContext).getToken() + "&userId=" + new SharedHelper(mContext).getUser().getUserid() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&schoolCode=" + new SharedHelper(mContext).getUser().getOrgid() + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles() + "&className=" + new SharedHelper(mContext).getString("currentName", "") + "&classId=" + new SharedHelper(mContext).getString("currentClassId", ""));
                                    intent.putExtra("top", "none");
                                    mContext.startActivity(intent);
                                }


                            }


                        } else {
                            Toast.makeText(activity, "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    public boolean judgeRoleModuleCanUse(String moduleUuid) {
        String[] myRoles = new SharedHelper(activity).getUser().getRoles().split(",");
        if (moduleUuid.equals("11c97daa94dc47da8314965a9dec8889") || moduleUuid.equals("11c97daa94dc47da8314965a9dec8888")) {
            for (int i = 0; i < myRoles.length; i++) {
                if (myRoles[i].equals("3") && moduleUuid.equals("11c97daa94dc47da8314965a9dec8889")) {
                    return true;
                }
                if (myRoles[i].equals("8") && moduleUuid.equals("11c97daa94dc47da8314965a9dec8889")) {
                    return true;
                }
                if (myRoles[i].equals("11") && moduleUuid.equals("11c97daa94dc47da8314965a9dec8889")) {
                    return true;
                }
                if (myRoles[i].equals("10") && moduleUuid.equals("11c97daa94dc47da8314965a9dec8889")) {
                    return true;
                }
                if (myRoles[i].equals("11") && moduleUuid.equals("11c97daa94dc47da8314965a9dec8888")) {
                    return true;
                }
                if (myRoles[i].equals("10") && moduleUuid.equals("11c97daa94dc47da8314965a9dec8888")) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
