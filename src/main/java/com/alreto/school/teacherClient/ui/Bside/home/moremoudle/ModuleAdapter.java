/*
 * Grid adapter that shows each module's icon and name with a side button, and opens the module
 * when its cell is tapped. The button icon comes from the hosting activity's selModulesMap, keyed
 * by goods uuid, which is read when the host is MoreActivity or MoreFirstActivity. Tapping the
 * button hands the module to an OnItemAddListener so the host can update that map and refresh.
 * Tapping a cell runs a role check and then starts WebViewActivity, or a native activity named by
 * the module's link_url, passing the token, user and current class stored in SharedHelper.
 * Subclasses override onBindViewHolderBtn to change only the button's look and action.
 */
package com.alreto.school.teacherClient.ui.Bside.home.moremoudle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.List;

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {
    /**
     * A non-null list from the constructor replaces this one by reference, so the host can change
     * the same list and then call a notify method.
     */
    public List<MoudleBean.ModuleListBean> data = new ArrayList<>();
    private OnItemAddListener listener;
    /**
     * Kept as an Activity so the adapter can start activities and check which host screen it
     * belongs to.
     */
    public Activity context;
    public SharedHelper sharedHelper;

    public ModuleAdapter(Activity context, List<MoudleBean.ModuleListBean> data) {
        this.context = context;
        sharedHelper = new SharedHelper(context);
        // A null list keeps the empty default, so getItemCount returns 0 instead of failing.
        if (data != null) {
            this.data = data;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;
        ImageView btn;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            text = (TextView) itemView.findViewById(R.id.text);
            btn = (ImageView) itemView.findViewById(R.id.btn);
        }
    }

    @Override
    public ModuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_module, parent, false));
    }

    /**
     * Shows the selected icon when the host's map already holds this module's uuid. Any other kind
     * of host always gets the add icon.
     */
    public void onBindViewHolderBtn(ViewHolder viewHolder, final int index, final MoudleBean.ModuleListBean module) {

        boolean isSel = false;
        if (context instanceof MoreActivity) {
            isSel = ((MoreActivity) context).selModulesMap.containsKey(module.getGoods_uuid());
        } else if (context instanceof MoreFirstActivity) {
            isSel = ((MoreFirstActivity) context).selModulesMap.containsKey(module.getGoods_uuid());
        }
        viewHolder.btn.setImageResource(isSel ? R.drawable.ic_block_selected : R.drawable.ic_block_add);

        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoudleBean.ModuleListBean item = data.get(index);

                // Selection is checked again at click time because the map may have changed since
                // the cell was bound. An already selected module produces no add call.
                boolean isSel = false;
                if (context instanceof MoreActivity) {
                    isSel = ((MoreActivity) context).selModulesMap.containsKey(module.getGoods_uuid());
                } else if (context instanceof MoreFirstActivity) {
                    isSel = ((MoreFirstActivity) context).selModulesMap.containsKey(module.getGoods_uuid());
                }
                if (!isSel) {
                    // The listener's boolean result is not used here, because the host refreshes
                    // the lists itself.
                    if (listener != null) listener.add(item);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final MoudleBean.ModuleListBean module = data.get(position);
        onBindViewHolderBtn(viewHolder, position, module);
        // The image is loaded only when the source path is non-null and is not one of the listed
        // empty or placeholder strings. For example, the literal "null" falls through to the empty
        // image.
        if (module.getImage_list().getSourceImage() != null
                && !module.getImage_list().getSourceImage().equals("")
                && !module.getImage_list().getSourceImage().equals("null")
                && !module.getImage_list().getSourceImage().equals("http://files.example/")
                && !module.getImage_list().getSourceImage().equals("http://files.example/null")
                && !module.getImage_list().getSourceImage().equals("http://cdn.example/")
                && !module.getImage_list().getSourceImage().equals("http://cdn.example/null")) {
            // The full address is the module's base URL followed by the source path. Memory
            // caching is skipped and disk caching is kept, and the empty image is shown if loading
            // fails.
            Glide.with(context).load(module.getBaseUrl() + module.getImage_list().getSourceImage()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.empty)).into(viewHolder.icon);
        } else {
            Glide.with(context).load(R.mipmap.empty).into(viewHolder.icon);
        }
        viewHolder.text.setText(module.getModule_name());
        viewHolder.itemView.setOnClickListener(v -> {
                    // isValid 0 opens detail_url in the web view. Any other value uses link_url,
                    // either as a native screen or as a web page depending on is_h5. Both paths
                    // first pass judgeRoleModuleCanUse.
                    if (data.get(position).getIsValid() == 0) {
                        if (judgeRoleModuleCanUse(data.get(position).getGoods_uuid())) {
                            Intent intent = new Intent(context,
                                    WebViewActivity.class);
                            // The query carries the token, user id, roles, org id and the saved
                            // current class id. The class id is an empty string when none has been
                            // stored.
                            intent.putExtra("url",
                                    data.get(position).getDetail_url()
                                            + "?token=" + sharedHelper.getToken()
                                            + "&userId=" + sharedHelper.getUserId()
                                            + "&userRole=" + sharedHelper.getUser().getRoles()
                                            + "&unitId=" + sharedHelper.getUser().getOrgid()
                                            + "&classId=" + sharedHelper.getString("currentClassId", ""));
                            intent.putExtra("top", "none");
                            intent.putExtra("title", data.get(position).getModule_name());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (judgeRoleModuleCanUse(data.get(position).getGoods_uuid())) {
                            MoudleBean.ModuleListBean item = data.get(position);
                            // When is_h5 is 0, link_url is treated as a class name inside this
                            // app's package. That class is started with ACTION_MAIN in a new task.
                            if (item.getIs_h5() == 0) {
                                Intent intent = new Intent();
                                ComponentName componentName = new ComponentName(context.getPackageName(), item.getLink_url().toString());
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.setComponent(componentName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                // examId and studentUuid are sent with empty values. The other
                                // parameters come from SharedHelper, as in the detail_url branch.
                                intent.putExtra("url", item.getLink_url().toString()
                                        + "?token=" + sharedHelper.getToken()
                                        + "&examId="
                                        + "&classId=" + sharedHelper.getString("currentClassId", "")
                                        + "&studentUuid=&userId="
                                        + sharedHelper.getUser().getUserid()
                                        + "&unitId="
                                        + sharedHelper.getUser().getOrgid()
                                        + "&userRole="
                                        + sharedHelper.getUser().getRoles());
                                intent.putExtra("top", "none");
                                context.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }

    public interface OnItemAddListener {
        /**
         * Returns true when the host accepted and stored the module.
         */
        boolean add(MoudleBean.ModuleListBean item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the two uuids below are limited by role, and any other module returns true. Roles are
     * read as a comma-separated string. For example, roles "3" allows the first module but not the
     * second. Roles "2,10" allows both.
     */
    public boolean judgeRoleModuleCanUse(String curModuleApks) {
        String roleVisible = sharedHelper.getUser().getRoles();

        String module_455_Apks = "11c97daa94dc47da8314965a9dec8889";
        String module_578_Apks = "11c97daa94dc47da8314965a9dec8888";

        String[] split = roleVisible.split(",");
        // only these two modules are restricted by role
        if (curModuleApks.equals(module_455_Apks)
                ||
                curModuleApks.equals(module_578_Apks)) {

            // Returns on the first role entry that grants the requested module. If no entry
            // matches, the loop ends and the method returns false.
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals("3") && curModuleApks.equals(module_455_Apks)) {
                    return true;
                }
                if (split[i].equals("8") && curModuleApks.equals(module_455_Apks)) {
                    return true;
                }
                if (split[i].equals("11") && curModuleApks.equals(module_455_Apks)) {
                    return true;
                }
                if (split[i].equals("10") && curModuleApks.equals(module_455_Apks)) {
                    return true;
                }
                if (split[i].equals("11") && curModuleApks.equals(module_578_Apks)) {
                    return true;
                }
                if (split[i].equals("10") && curModuleApks.equals(module_578_Apks)) {
                    return true;
                }
            }
            return false;

        } else {
            return true;
        }
    }
}
