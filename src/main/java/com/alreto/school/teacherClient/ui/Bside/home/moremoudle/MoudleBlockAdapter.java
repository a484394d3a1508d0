/*
 * Shows the selected modules as a grid of icon, name and delete button, and carries out drag
 * reordering for the item touch helper. Its data list is the caller's list instance, so both sides
 * see the same contents. A delete is handed to the remove listener, which changes the owning
 * activity's map and rebuilds the list. A move reorders the list directly, then rebuilds the
 * owning activity's selModulesMap so the map keeps the new order.
 */
package com.alreto.school.teacherClient.ui.Bside.home.moremoudle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.SquareLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoudleBlockAdapter extends RecyclerView.Adapter<MoudleBlockAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<MoudleBean.ModuleListBean> data = new ArrayList<>();
    private OnItemRemoveListener listener;
    private SharedHelper sharedHelper;

    public MoudleBlockAdapter(Activity context, List<MoudleBean.ModuleListBean> data) {
        this.context = context;
        // Fields set here are not read elsewhere in this class.
        sharedHelper = new SharedHelper(context);
        this.inflater = LayoutInflater.from(context);
        // A null list leaves the adapter on its own empty list, cut off from the caller's.
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_grid_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MoudleBean.ModuleListBean fi = data.get(position);
        // Image paths that are null, empty, the text "null", or one of the listed fixed host
        // addresses load without caching options. All other paths skip the memory cache and use
        // full disk caching. Both branches fall back to R.mipmap.empty on error.
        if(fi.getImage_list().getSourceImage() == null || fi.getImage_list().getSourceImage().equals("")
                || fi.getImage_list().getSourceImage().equals("null")
                || fi.getImage_list().getSourceImage().equals("http://file.school.example/")
                || fi.getImage_list().getSourceImage().equals("http://file.school.example/null")
                || fi.getImage_list().getSourceImage().equals("http://filecdn.school.example/")
                || fi.getImage_list().getSourceImage().equals("http://filecdn.school.example/null")) {
            Glide.with(context)
                    .load(fi.getBaseUrl() + fi.getImage_list().getSourceImage())
                    .apply(new RequestOptions().error(R.mipmap.empty))
                    .into(holder.iv);
        } else {
            Glide.with(context)
                    .load(fi.getBaseUrl() + fi.getImage_list().getSourceImage())
                    .apply(new RequestOptions()
                            .error(R.mipmap.empty)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.iv);
        }
        holder.text.setText(fi.getModule_name());
        holder.btn.setImageResource(R.drawable.ic_block_delete);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one module must stay selected, so with a single item the delete shows a
                // toast and does nothing.
                if (data.size() <= 1) {
                    ToastHelper.showShortToast(context, "至少留存一个模块");
                    return;
                }
                if (listener != null) {
                    listener.remove(fi);
                }
                // Refreshes this grid after the listener has updated the shared list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int targetPosition) {
        // A position beyond the list is ignored, so a stale drag index cannot break the swap loop.
        if (fromPosition >= data.size() || targetPosition >= data.size()) {
            return;
        }
        // Adjacent swaps shift every item in between by one place. For example, moving 0 to 2 on
        // [A,B,C] swaps (0,1) and then (1,2), giving [B,C,A].
        if (fromPosition < targetPosition) {
            for (int i = fromPosition; i < targetPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > targetPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // The map is cleared and refilled because putting an existing key into a LinkedHashMap
        // keeps its old position. Only a rebuild makes the map's order match the reordered list,
        // which later rebuilds and saves read from.
        if (context instanceof MoreActivity) {
            ((MoreActivity) context).selModulesMap.clear();
            for (int i = 0; i < data.size(); i++) {
                ((MoreActivity) context).selModulesMap.put(data.get(i).getGoods_uuid(), data.get(i));
            }
        } else if (context instanceof MoreFirstActivity) {
            ((MoreFirstActivity) context).selModulesMap.clear();
            for (int i = 0; i < data.size(); i++) {
                ((MoreFirstActivity) context).selModulesMap.put(data.get(i).getGoods_uuid(), data.get(i));
            }
        }
        notifyItemMoved(fromPosition, targetPosition);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // Shrinks the picked-up item to 80% while it is dragged. onItemClear restores full size.
        viewHolder.itemView.setScaleX(0.8f);
        viewHolder.itemView.setScaleY(0.8f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView iv;
        private TextView text;
        private ImageView btn;
        private SquareLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            text = (TextView) itemView.findViewById(R.id.text);
            btn = (ImageView) itemView.findViewById(R.id.btn);
            item = (SquareLayout) itemView.findViewById(R.id.item);
        }
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnItemRemoveListener {
        void remove(MoudleBean.ModuleListBean moudle);
    }
}
