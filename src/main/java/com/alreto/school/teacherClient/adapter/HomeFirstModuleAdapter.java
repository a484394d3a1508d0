/*
 * Shows home-screen modules as icon-and-name cells and turns a tap into navigation. Icons load
 * through Glide from the module's base URL plus its image path, with placeholders when either is
 * missing. A click is routed in this order: the "更多" (more) cell opens MoreFirstActivity; a module
 * with isValid 0 opens its detail URL in WebViewActivity; a native module (is_h5 0) launches an
 * app activity named by link_url. Anything else builds a web URL from the module name and the
 * user's roles. Session values such as token, user, organisation and current class id are read
 * from SharedHelper when the user clicks, not when the row is bound.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoreFirstActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.io.Serializable;
import java.util.List;

public class HomeFirstModuleAdapter extends BaseQuickAdapter<MoudleBean.ModuleListBean, BaseViewHolder> {

    /**
     * Used only as Glide's lifecycle owner. The click handlers start activities through the
     * adapter's own mContext.
     */
    private Activity activity;

    public HomeFirstModuleAdapter(Activity activity, List<MoudleBean.ModuleListBean> data) {
        super(R.layout.list_item_activity_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoudleBean.ModuleListBean item) {
        ImageView icon = helper.getView(R.id.icon);
        TextView text = helper.getView(R.id.text);
        FrameLayout read_layout = helper.getView(R.id.read_layout);
        FrameLayout unread_layout = helper.getView(R.id.unread_layout);
        TextView read_tv = helper.getView(R.id.read_tv);
        LinearLayout moudle_layout = helper.getView(R.id.moudle_layout);

        // The read badge is hidden on every bind, so a recycled cell never shows it.
        read_layout.setVisibility(View.GONE);
        // Base URL and image path are joined with no separator added, so one of them has to supply
        // the slash. On load failure the empty-image drawable is shown.
        if (item.getImage_list() != null) {
            Glide.with(activity)
                    .load(item.getBaseUrl() + item.getImage_list().getSourceImage())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.empty)).into(icon);

        } else {
            // With no image data the cell shows the morea_img drawable, which is also set as the
            // error image.
            Glide.with(activity).load(R.mipmap.morea_img)
                    .apply(new RequestOptions().error(R.mipmap.morea_img))
                    .into(icon);
        }
        text.setText(item.getModule_name());


        moudle_layout.setOnClickListener(v -> {
            // The "更多" cell is matched by exact name before any other check. The full function
            // list with its states is cast to Serializable so it can travel as an intent extra.
            if (item.getModule_name().equals("更多")) {
                Intent intent = new Intent(mContext, MoreFirstActivity.class);
                //传递所有功能
                intent.putExtra("allMoule", (Serializable) new SharedHelper(mContext).getFirstAllFunctionWithState());
                mContext.startActivity(intent);
                return;
            }
            // isValid 0 opens the module's detail_url in the web view. Nothing after this branch
            // runs for it.
            if (item.getIsValid() == 0) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Appends token, userId, userName, unitId, unitName, levelCode, roles and
                // userRole, where userRole repeats roles. Each value is concatenated as it is,
                // with no URL encoding.
                intent.putExtra("url", item.getDetail_url() + "?token=" + new SharedHelper(mContext).getToken() + "&userId=" + new SharedHelper(mContext).getUserId()
                        + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                        + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());
                intent.putExtra("top", "none");
                intent.putExtra("title", item.getModule_name());
                mContext.startActivity(intent);
                return;
            } else {
                // A native module's link_url is taken as a class name inside this app's package
                // and launched with the MAIN action in a new task. A nonzero is_h5 falls through
                // to the web-view branch below.
                if (item.getIs_h5() == 0) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(mContext.getPackageName(), item.getLink_url().toString());
                    intent.setAction("android.intent.action.MAIN");
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return;
                }
            }
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The user is fetched once for the role checks. The query strings still call getUser
            // again for each field.
            UserBean.User user = new SharedHelper(mContext).getUser();

            // "视频巡检" (video inspection) switches on role: privileged users get the selectSchool
            // page under the prefix getSthInfo returns for the current account, while others get
            // the module's own link_url. Both carry the current class id.
            if (item.getModule_name().equals("视频巡检")) {
                // Roles are matched with substring contains on the roles string, so "12" counts as
                // containing "2", and "13" is also caught by the "13" test. The same three-role
                // test picks the page in the next two branches.
                if (user != null && user.getRoles() != null && (user.getRoles().contains("2") || user.getRoles().contains("6") || user.getRoles().contains("13"))) {
                    intent.putExtra("url",  new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/selectSchool.html?classId=" + new SharedHelper(mContext).getString("currentClassId","")
                            + "&token=" + new SharedHelper(mContext).getToken() + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());
                }
                else intent.putExtra("url", item.getLink_url().toString() + "?classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&token="
                        + new SharedHelper(mContext).getToken() + "&userId=" + new SharedHelper(mContext).getUserId()
                        + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                        + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());

            } else if (item.getModule_name().equals("风险防控")) {
                // "风险防控" (risk control) sends privileged roles to riskControlIndex.html and
                // everyone else to riskControlMain.html, both under the account-based prefix.
                if (user != null && user.getRoles() != null && (user.getRoles().contains("2") || user.getRoles().contains("6") || user.getRoles().contains("13"))) {
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/riskControl/riskControlIndex.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());
                } else {
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/riskControl/riskControlMain.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());
                }

            } else if (item.getModule_name().equals("工作排名")) {
                // "工作排名" (work ranking) sends privileged roles to rankEdu.html and everyone else
                // to rank.html.
                if (user != null && user.getRoles() != null && (user.getRoles().contains("2") || user.getRoles().contains("6") || user.getRoles().contains("13"))) {
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/rankEdu.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());
                } else {
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/rank.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());

                }
            } else if (item.getModule_name().equals("安全分析")) {
                // "安全分析" (safety analysis) sets its own title and top extras, and the URL comes
                // from two separate checks. If both match, the second overwrites the first: roles
                // "2,8" end on datas-school. If neither matches, no url extra is set.
                intent.putExtra("title", "大数据");
                intent.putExtra("top", "none");
                if (user.getRoles().contains("2")  || user.getRoles().contains("13")|| user.getRoles().contains("6")) {

                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/datas-edu.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());

                }
                // "3" is accepted only without "13" because "13" also contains "3". Roles "13"
                // therefore keep the datas-edu URL, while roles "3" get datas-school.
                if ((user.getRoles().contains("3") && !user.getRoles().contains("13")) || user.getRoles().contains("8")) {
                    intent.putExtra("url", new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/datas-school.html?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                            + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                            + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());
                }
            } else {
                // Any other web module opens its own link_url with the session query string.
                intent.putExtra("url", item.getLink_url().toString() + "?token=" + new SharedHelper(mContext).getToken() + "&classId=" + new SharedHelper(mContext).getString("currentClassId","") + "&userId=" + new SharedHelper(mContext).getUserId()
                        + "&userName=" + new SharedHelper(mContext).getUser().getRealname() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() + "&unitName=" + new SharedHelper(mContext).getUser().getOrgName()
                        + "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() + "&roles=" + new SharedHelper(mContext).getUser().getRoles() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles());

            }
            // Every web branch hides the web view's top bar. The "安全分析" branch has already set
            // this value, and setting it again leaves it the same.
            intent.putExtra("top", "none");
            mContext.startActivity(intent);

        });


    }


}
