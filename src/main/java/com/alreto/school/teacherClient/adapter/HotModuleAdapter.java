/*
 * Turns each home-screen module entry into a grid cell with its icon, its name and an unread
 * badge, and sends a tap to the right screen. convert fills the cell from the bean and installs a
 * click listener. The listener first blocks users who have no assigned class, then opens
 * MoreActivity for the more entry, then asks judgeRoleModuleCanUse whether the stored user's roles
 * allow the module. An allowed module opens WebViewActivity with a query string built from
 * SharedHelper's token, user and current class, or it starts a native activity named by the link
 * URL. Both the tap path and the role check read the login user from SharedHelper, so that user
 * must be stored before a cell is tapped.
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
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 此适配器的职责：读取模块进行相应的跳转
 */

public class HotModuleAdapter extends BaseQuickAdapter<MoudleBean.ModuleListBean, BaseViewHolder> {


    /**
     * The activity is the Glide lifecycle owner, shows the denial toasts and is the context
     * SharedHelper uses in judgeRoleModuleCanUse; navigation goes through the base adapter's
     * mContext.
     */
    private Activity activity;

    public HotModuleAdapter(Activity activity, List<MoudleBean.ModuleListBean> list) {
        // The base adapter inflates hot_module_item for each row and takes its items from list.
        super(R.layout.hot_module_item, list);
        this.activity = activity;
    }

    /**
     * The base adapter calls this for each visible row and reuses rows, so the badge visibility
     * and the click listener are set again on every bind. A reused row therefore never keeps the
     * previous module's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MoudleBean.ModuleListBean item) {
        final ImageView iconView = helper.getView(R.id.icon);
        TextView textView = helper.getView(R.id.text);
        final LinearLayout moudleLayout = helper.getView(R.id.moudle_layout);
        // The read marker stays hidden for every module in this grid.
        helper.setVisible(R.id.read_tv, false);


        FrameLayout unreadLayout = helper.getView(R.id.unread_layout);

        //当有考勤异常、未读请假信息或未读安全信息时显示未读标记
        if ((item.getModule_name().contains("考勤") && item.getExceptionCnt() > 0) ||
                (item.getModule_name().contains("请假审批") && item.getLeaves() > 0) ||
                ((item.getModule_name().contains("安全档案") || item.getModule_name().contains("每日一报")) && item.getSafetyNotRead() > 0)) {
            // Matching uses contains, so any module name that holds the keyword counts. For
            // example, a name containing 考勤 with exceptionCnt 2 shows the badge, and with a count
            // of 0 it falls to GONE.
            unreadLayout.setVisibility(View.VISIBLE);
        } else {
            unreadLayout.setVisibility(View.GONE);
        }


        // The icon URL is baseUrl joined directly to the source image path, with no separator
        // added. If the load fails, morea_img is shown instead.
        Glide.with(activity)
                .load(item.getBaseUrl() + item.getImage_list().getSourceImage()).apply(new RequestOptions().skipMemoryCache(false).
                        diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.mipmap.morea_img)).into(iconView);
        textView.setText(item.getModule_name());
        moudleLayout.setOnClickListener(v -> {
            /**
             * 逻辑如下：
             * 1、点击后先判断是否班级未分配，如果未分配则不让使用此模块
             * 2、如果班级已经分配，则判断当前选择的角色是否有权限使用此模块
             * 3、如果有权限使用此模块，则再判断此模块是原生页面还是H5页面，如果是原生，则进行跳转，如果是H5则先配置相关参数然后进行页面跳转
             *
             */

            //说明该老师没有分配班级
            if (!item.isHasClassLoad()&&!item.getModule_name().equals("通知")) {
                // Only the 通知 module is exempt from this check. Every other module stops here when
                // hasClassLoad is false, including 更多, because the 更多 check comes after this one.
                ToastHelper.showShortToast(activity, "您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限");
                return;
            }

            //判断是否点击了更多功能

            if (item.getModule_name().equals("更多")) {
                Intent intent = new Intent(mContext, MoreActivity.class);
                // This passes SharedHelper's full module list with states under the key allMoule.
                // The cast needs the returned list to be Serializable, or it throws at run time.
                intent.putExtra("allMoule", (Serializable) new SharedHelper(mContext).getAllFunctionWithState());
                mContext.startActivity(intent);
                return;
            }

            // The role gate runs before the page type is read, so a denied module reaches neither
            // launch path.
            if(judgeRoleModuleCanUse(item.getGoods_uuid())){

                // An isValid of 0 opens the web page at detail_url. Any other value goes on to
                // is_h5, which chooses between a native screen and a web page at link_url.
                if (item.getIsValid() == 0) {
                    //说明是H5页面
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The query is built by plain concatenation, with values appended as they are.
                    // The class name and class id come from the current selection and are empty
                    // strings when unset. The ? is appended directly after detail_url.
                    intent.putExtra("url", item.getDetail_url() + "?token=" + new SharedHelper(mContext).getToken()
                                    + "&userRole=" + new SharedHelper(mContext).getUser().getRoles() +
                                    "&userId=" + new SharedHelper(mContext).getUser().getUserid() +
                                    "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() +
                                    "&schoolCode=" + new SharedHelper(mContext).getUser().getOrgid() +
                                    "&userName=" + new SharedHelper(mContext).getUser().getRealname() +
                                    "&unitName=" + new SharedHelper(mContext).getUser().getOrgName() +
                                    "&roles=" + new SharedHelper(mContext).getUser().getRoles() +
                                    "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() +
                                    "&userRole=" + new SharedHelper(mContext).getUser().getRoles() +
                                    "&className=" + new SharedHelper(mContext).getString("currentName", "") +
                                    "&classId=" + new SharedHelper(mContext).getString("currentClassId", "")
                    );

                    //传入标题
                    intent.putExtra("top", "none");
                    // Only this web path passes a title; the link_url web path below sends just
                    // top.
                    intent.putExtra("title", item.getModule_name());
                    mContext.startActivity(intent);
                    //跳到H5界面
                } else {
                    if (item.getIs_h5() == 0) {
                        //通过组件名启动原生页面
                        Intent intent = new Intent();
                        // The text of link_url is used as a class name inside this app's package.
                        // If no such activity is declared in the manifest, startActivity throws
                        // ActivityNotFoundException.
                        ComponentName componentName = new ComponentName(mContext.getPackageName(), item.getLink_url().toString());
                        //设置Action属性，和清单文件中设置的action属性相同
                        intent.setAction("android.intent.action.MAIN");
                        intent.setComponent(componentName);
                        // NEW_TASK lets the start succeed even if mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        //说明是H5页面
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // These are the same parameters as the detail_url path, but appended to
                        // link_url.
                        intent.putExtra("url", item.getLink_url().toString() + "?token=" + new SharedHelper(mContext).getToken()
                                        + "&userRole=" + new SharedHelper(mContext).getUser().getRoles() +
                                        "&userId=" + new SharedHelper(mContext).getUser().getUserid() +
                                        "&unitId=" + new SharedHelper(mContext).getUser().getOrgid() +
                                        "&schoolCode=" + new SharedHelper(mContext).getUser().getOrgid()   +
                                        "&userName=" + new SharedHelper(mContext).getUser().getRealname() +
                                        "&unitName=" + new SharedHelper(mContext).getUser().getOrgName() +
                                        "&roles=" + new SharedHelper(mContext).getUser().getRoles() +
                                        "&levelCode=" + new SharedHelper(mContext).getUser().getLevelCode() +
                                        "&userRole=" + new SharedHelper(mContext).getUser().getRoles() +
                                        "&className=" + new SharedHelper(mContext).getString("currentName", "") +
                                        "&classId=" + new SharedHelper(mContext).getString("currentClassId", "")
                        );
                        intent.putExtra("top", "none");
                        mContext.startActivity(intent);
                        //跳到H5界面
                    }
                }

            }else{
                Toast.makeText(activity, "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                return;
            }
        });
    }

    //根据角色，判断当前角色是否可以使用正在使用的模块
    public boolean judgeRoleModuleCanUse(String uuid){
        /**先利用uuid判断是否为受角色限制的模块
         * 1、若是，则判断当前角色中是否包含可使用该模块的角色
         * 2、若不是，直接返回true
         */

        String roles=new SharedHelper(activity).getUser().getRoles();

        // Roles are stored as one comma-separated string. For example, "3,10" splits into
        // ["3","10"]. A null roles value throws here.
        String rolesList[]=roles.split(",");

        // Only these two uuids are role-restricted; any other uuid returns true at once.
        if(uuid.equals("11c97daa94dc47da8314965a9dec8889")||uuid.equals("11c97daa94dc47da8314965a9dec8888")){
            // Roles 3 or 8 unlock the ...8889 module, and roles 11 or 10 unlock the ...8888
            // module. For example, roles "3,10" with ...8889 return true at the first element.
            // Roles "10" with ...8889 match nothing and fall through to false.
            for(int i=0;i<rolesList.length;i++){
                if(rolesList[i].equals("3")&&uuid.equals("11c97daa94dc47da8314965a9dec8889")){
                    return true;
                }
                if(rolesList[i].equals("8")&&uuid.equals("11c97daa94dc47da8314965a9dec8889")){
                    return true;
                }
                if(rolesList[i].equals("11")&&uuid.equals("11c97daa94dc47da8314965a9dec8888")){
                    return true;
                }
                if(rolesList[i].equals("10")&&uuid.equals("11c97daa94dc47da8314965a9dec8888")){
                    return true;
                }
            }
        }else{
            return true;
        }

        // This is reached only for a restricted uuid when none of the user's roles matched.
        return false;
    }
}
