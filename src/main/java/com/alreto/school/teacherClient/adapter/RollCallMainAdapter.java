/*
 * Fills a RecyclerView with a day's roll-call rows for a teacher, split into arrival and departure
 * entries per class, each drawn by its own layout. Each DataBean's type code, 1 to 8, picks both
 * the view type in getItemViewType and the binding method in onBindViewHolder. The two mappings
 * must stay in step, because onBindViewHolder casts the holder to the class that
 * onCreateViewHolder built for that code. The simple rows only open a roll-call screen. The
 * expandable rows start collapsed with zero counters and, when first expanded, fetch attendance
 * counts through ServerApi.getAttendInfo while a shared progress dialog blocks input. Tapping a
 * counter opens the record screen with a status code, or with code 0 when that counter reads "0".
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallFolderBean;
import com.alreto.school.teacherClient.bean.RollCallMainBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.presenter.ImpRollCallMainAdapter;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.AbnormalStudentHandingActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallGoSchollActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallLeaveSchollActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallRecorderActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RollCallMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAPI.RollCallMainAdapter {
    /**
     * Holds the caller's list itself, not a copy, so getItemCount and every bind read its current
     * contents; each element's getType() value decides which layout and binder its row gets.
     */
    private List<RollCallMainBean.DataBean> list;
    /**
     * Serves as the context for Glide, the progress dialog, the dp conversion and every screen
     * launched from a row.
     */
    private Activity activity;
    /**
     * Each holder field of this kind is overwritten with the holder being bound, so it only ever
     * refers to the most recently bound row of that type; the binding work itself uses the holder
     * passed as a parameter.
     */
    private EmptyViewHolder emptyViewHolder;
    private GoSchoolViewHolder goSchoolViewHolder;
    private GoSchoolLineViewHolder goSchoolLineViewHolder;
    private GoSchoolDataViewHolder goSchoolDataViewHolder;
    private GoSchoolDataLineViewHolder goSchoolDataLineViewHolder;
    private GoHomeViewHolder goHomeViewHolder;
    private GoHomeLineViewHolder goHomeLineViewHolder;
    private GoHomeDataViewHolder goHomeDataViewHolder;
    private GoHomeDataLineViewHolder goHomeDataLineViewHolder;
    /**
     * One dialog serves every row: expanding any row whose arrived text still reads "0/0" shows
     * it, and that request's onNext or onError dismisses it.
     */
    ProgressDialog dialog;
    /**
     * Presenter built around this adapter as its callback target; the only callback shown,
     * onSuccess, does nothing.
     */
    private ImpRollCallMainAdapter p;
    /**
     * Each constant equals the DataBean type code it serves, so getItemViewType passes codes 1 to
     * 8 through unchanged and onBindViewHolder can switch on the raw type against these same
     * names.
     */
    public static final int VIEW_GO_TO_SCHOOL_TOP = 1;//到校第一个班级
    public static final int VIEW_GO_TO_SCHOOL_LINE = 2;//到校中间和结尾班级
    public static final int VIEW_GO_TO_SCHOOL_DATA_TOP = 3;//到校展开详情第一个班级
    public static final int VIEW_GO_TO_SCHOOL_DATA_LINE = 4;//到校展开详情else班级
    public static final int VIEW_GO_HOME_TOP = 5;//离校第一个班级
    public static final int VIEW_GO_HOME_LINE = 6;//离校中间和结尾班级
    public static final int VIEW_GO_HOME_DATA = 7;//离校展开详情第一个班级
    public static final int VIEW_GO_HOME_DATA_LINE = 8;//离校展开详情else班级
    /**
     * Returned by getItemViewType for an empty list and for any type code outside 1 to 8; such
     * rows get the empty layout and no binding.
     */
    public static final int VIEW_EMPTY = -1;//暂无数据

    /**
     * Creates the presenter and the shared dialog once per adapter, so the Activity passed in must
     * already exist when the adapter is constructed.
     */
    public RollCallMainAdapter(List<RollCallMainBean.DataBean> list, Activity activity) {
        this.activity = activity;
        this.list = list;
        p = new ImpRollCallMainAdapter(this);
        dialog = new ProgressDialog(activity);
        // Non-cancelable, so Back or an outside tap cannot hide it while a request runs; only the
        // observer's onNext or onError closes it.
        dialog.setCancelable(false);
        dialog.setMessage("数据请求中...");
    }

    /**
     * Inflates one layout per view type against the parent without attaching it, as RecyclerView
     * expects; each branch pairs a layout with the holder class whose lookups match that layout's
     * view ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_EMPTY) {
            View view = inflater.inflate(R.layout.layout_empty_view, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VIEW_GO_TO_SCHOOL_TOP) {
            View view = inflater.inflate(R.layout.layout_go_to_school, parent, false);
            return new GoSchoolViewHolder(view);
        } else if (viewType == VIEW_GO_TO_SCHOOL_LINE) {
            View view = inflater.inflate(R.layout.layout_go_to_school_line, parent, false);
            return new GoSchoolLineViewHolder(view);
        } else if (viewType == VIEW_GO_TO_SCHOOL_DATA_TOP) {
            View view = inflater.inflate(R.layout.layout_go_to_school_data, parent, false);
            return new GoSchoolDataViewHolder(view);
        } else if (viewType == VIEW_GO_TO_SCHOOL_DATA_LINE) {
            View view = inflater.inflate(R.layout.layout_go_to_school_data_line, parent, false);
            return new GoSchoolDataLineViewHolder(view);
        } else if (viewType == VIEW_GO_HOME_TOP) {
            View view = inflater.inflate(R.layout.layout_go_home, parent, false);
            return new GoHomeViewHolder(view);
        } else if (viewType == VIEW_GO_HOME_LINE) {
            View view = inflater.inflate(R.layout.layout_go_home_line, parent, false);
            return new GoHomeLineViewHolder(view);
        } else if (viewType == VIEW_GO_HOME_DATA) {
            View view = inflater.inflate(R.layout.layout_go_home_data, parent, false);
            return new GoHomeDataViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_go_home_data_line, parent, false);
            return new GoHomeDataLineViewHolder(view);
        }
    }

    /**
     * Switches on the bean's raw type rather than on the holder's view type; each cast holds only
     * because getItemViewType returned that same number for this position and so produced the
     * matching holder class. A type code outside -1 and 1 to 8 matches no case, and its empty
     * holder is left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.e("x", list.get(position).getType() + "---");
        switch (list.get(position).getType()) {
            // The empty row has no views to fill, so only the field is updated.
            case -1: {
                emptyViewHolder = (EmptyViewHolder) holder;
                break;
            }
            case VIEW_GO_TO_SCHOOL_TOP: {
                goSchoolViewHolder = (GoSchoolViewHolder) holder;
                initGotoSchool(list.get(position), goSchoolViewHolder);
                break;
            }
            case VIEW_GO_TO_SCHOOL_LINE: {
                goSchoolLineViewHolder = (GoSchoolLineViewHolder) holder;
                initGotoSchool2(list.get(position), goSchoolLineViewHolder);
                break;
            }
            case VIEW_GO_TO_SCHOOL_DATA_TOP: {
                goSchoolDataViewHolder = (GoSchoolDataViewHolder) holder;
                initGotoSchoolData(list.get(position), goSchoolDataViewHolder);
                break;
            }
            case VIEW_GO_TO_SCHOOL_DATA_LINE: {
                goSchoolDataLineViewHolder = (GoSchoolDataLineViewHolder) holder;
                initGotoSchoolData2(list.get(position), goSchoolDataLineViewHolder);
                break;
            }
            case VIEW_GO_HOME_TOP: {
                goHomeViewHolder = (GoHomeViewHolder) holder;
                initGoHome(list.get(position), goHomeViewHolder);
                break;
            }
            case VIEW_GO_HOME_LINE: {
                goHomeLineViewHolder = (GoHomeLineViewHolder) holder;
                initGoHome2(list.get(position), goHomeLineViewHolder);
                break;
            }
            case VIEW_GO_HOME_DATA: {
                goHomeDataViewHolder = (GoHomeDataViewHolder) holder;
                initGoHomeData(list.get(position), goHomeDataViewHolder);
                break;
            }
            case VIEW_GO_HOME_DATA_LINE: {
                goHomeDataLineViewHolder = (GoHomeDataLineViewHolder) holder;
                initGoHomeData2(list.get(position), goHomeDataLineViewHolder);
                break;
            }
        }
    }

    /**
     * Maps the bean's type code to a view type; for example a bean of type 4 yields
     * VIEW_GO_TO_SCHOOL_DATA_LINE, which onCreateViewHolder turns into a
     * GoSchoolDataLineViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        LogUtils.e("X->position", position + "====");
        // Checked before list.get, so an empty list can never cause an out-of-range read in this
        // method.
        if (list.size() == 0) {
            return VIEW_EMPTY;
        } else {
            switch (list.get(position).getType()) {
                case 1:
                    return VIEW_GO_TO_SCHOOL_TOP;
                case 2:
                    return VIEW_GO_TO_SCHOOL_LINE;
                case 3:
                    return VIEW_GO_TO_SCHOOL_DATA_TOP;
                case 4:
                    return VIEW_GO_TO_SCHOOL_DATA_LINE;
                case 5:
                    return VIEW_GO_HOME_TOP;
                case 6:
                    return VIEW_GO_HOME_LINE;
                case 7:
                    return VIEW_GO_HOME_DATA;
                case 8:
                    return VIEW_GO_HOME_DATA_LINE;
            }
        }
        // Reached for any type code that the switch does not list.
        return VIEW_EMPTY;
    }

    @Override
    public int getItemCount() {
        // Counts only the list's elements; no extra row is added for the empty state.
        return list.size();
    }

    /**
     * Empty body: a success reported by the presenter changes nothing in the list or the rows.
     */
    @Override
    public void onSuccess() {
    }


    /**
     * Holder for the layout_empty_view row; it caches no child views.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 到校第一个班级
     */
    public class GoSchoolViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's tappable area; initGotoSchool attaches the listener that opens the arrival
         * roll-call screen for this class.
         */
        private LinearLayout jump;

        public GoSchoolViewHolder(View itemView) {
            super(itemView);
            jump = (LinearLayout) itemView.findViewById(R.id.jump);
        }
    }

    /**
     * 到校中间和结尾班级
     */
    public class GoSchoolLineViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout jump;

        public GoSchoolLineViewHolder(View itemView) {
            super(itemView);
            jump = (LinearLayout) itemView.findViewById(R.id.jump);
        }
    }

    /**
     * 到校展开详情
     */
    public class GoSchoolDataViewHolder extends RecyclerView.ViewHolder {
        /**
         * show_data toggles the panel, layout_data is the collapsible panel, show displays the
         * image swapped between the hide_ and show_ drawables, and the five counter TextViews are
         * filled by initGotoSchoolData from the attendance response.
         */
        LinearLayout show_data;
        LinearLayout layout_data;
        ImageView show;
        TextView yd;
        TextView kk;
        TextView cd;
        TextView qj;
        TextView yc;
        TextView jump;
        /**
         * Vertical line whose height the binder changes; the binder casts its layout params to
         * FrameLayout.LayoutParams, so the line must sit in a FrameLayout in this layout or
         * binding throws ClassCastException.
         */
        View line;

        public GoSchoolDataViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            show_data = (LinearLayout) itemView.findViewById(R.id.show_data);
            layout_data = (LinearLayout) itemView.findViewById(R.id.layout_data);
            show = (ImageView) itemView.findViewById(R.id.show);
            yd = (TextView) itemView.findViewById(R.id.yd);
            kk = (TextView) itemView.findViewById(R.id.kk);
            cd = (TextView) itemView.findViewById(R.id.cd);
            qj = (TextView) itemView.findViewById(R.id.qj);
            yc = (TextView) itemView.findViewById(R.id.yc);
            jump = (TextView) itemView.findViewById(R.id.jump);
        }
    }

    /**
     * 到校展开详情else
     */
    public class GoSchoolDataLineViewHolder extends RecyclerView.ViewHolder {
        LinearLayout show_data;
        LinearLayout layout_data;
        ImageView show;
        TextView yd;
        TextView kk;
        TextView cd;
        TextView qj;
        TextView yc;
        TextView jump;
        View line;
        /**
         * Indicator image that gets the green_point background when the bean is clickable and
         * gray_point otherwise.
         */
        ImageView greenball;

        public GoSchoolDataLineViewHolder(View itemView) {
            super(itemView);
            jump = (TextView) itemView.findViewById(R.id.jump);
            greenball = (ImageView) itemView.findViewById(R.id.greenball);
            show_data = (LinearLayout) itemView.findViewById(R.id.show_data);
            layout_data = (LinearLayout) itemView.findViewById(R.id.layout_data);
            show = (ImageView) itemView.findViewById(R.id.show);
            yd = (TextView) itemView.findViewById(R.id.yd);
            kk = (TextView) itemView.findViewById(R.id.kk);
            line = itemView.findViewById(R.id.line);
            cd = (TextView) itemView.findViewById(R.id.cd);
            qj = (TextView) itemView.findViewById(R.id.qj);
            yc = (TextView) itemView.findViewById(R.id.yc);
        }
    }

    /**
     * 离校第一个班级
     */
    public class GoHomeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout jump;
        /**
         * Indicator turned green or gray by initGoHome according to the bean's canClick flag.
         */
        private ImageView greenball;

        public GoHomeViewHolder(View itemView) {
            super(itemView);
            greenball = (ImageView) itemView.findViewById(R.id.greenball);
            jump = (LinearLayout) itemView.findViewById(R.id.jump);
        }
    }

    /**
     * 离校中间和最后一个班级
     */
    public class GoHomeLineViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout jump;
        private ImageView greenball;

        public GoHomeLineViewHolder(View itemView) {
            super(itemView);
            jump = (LinearLayout) itemView.findViewById(R.id.jump);
            greenball = (ImageView) itemView.findViewById(R.id.greenball);
        }
    }

    /**
     * 离校展开详情
     */
    public class GoHomeDataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout show_linear;
        LinearLayout layout_data;
        ImageView show;
        TextView yd;
        TextView kk;
        TextView cd;
        TextView jump;
        TextView qj;
        TextView yc;
        private ImageView greenball;

        public GoHomeDataViewHolder(View itemView) {
            super(itemView);
            greenball = (ImageView) itemView.findViewById(R.id.greenball);
            show_linear = (LinearLayout) itemView.findViewById(R.id.show_linear);
            // The collapsible panel is found by the linear_data id here, not by layout_data as in
            // the arrival holders.
            layout_data = (LinearLayout) itemView.findViewById(R.id.linear_data);
            show = (ImageView) itemView.findViewById(R.id.show);
            yd = (TextView) itemView.findViewById(R.id.yd);
            kk = (TextView) itemView.findViewById(R.id.kk);
            cd = (TextView) itemView.findViewById(R.id.cd);
            jump = (TextView) itemView.findViewById(R.id.jump);
            qj = (TextView) itemView.findViewById(R.id.qj);
            // yc is bound to the view with id tc in this layout.
            yc = (TextView) itemView.findViewById(R.id.tc);
        }
    }

    /**
     * 离校展开详情else
     */
    public class GoHomeDataLineViewHolder extends RecyclerView.ViewHolder {
        View line;
        /**
         * In this layout the toggle area is a FrameLayout rather than a LinearLayout, so its cast
         * must stay FrameLayout.
         */
        FrameLayout show_data;
        LinearLayout layout_data;
        TextView jump;
        ImageView show;
        TextView yd;
        TextView kk;
        TextView cd;
        TextView qj;
        TextView yc;
        private ImageView greenball;

        public GoHomeDataLineViewHolder(View itemView) {
            super(itemView);
            greenball = (ImageView) itemView.findViewById(R.id.greenball);
            line = itemView.findViewById(R.id.line);
            show_data = (FrameLayout) itemView.findViewById(R.id.show_data);
            layout_data = (LinearLayout) itemView.findViewById(R.id.linear_data);
            jump = (TextView) itemView.findViewById(R.id.jump);
            show = (ImageView) itemView.findViewById(R.id.show);
            yd = (TextView) itemView.findViewById(R.id.yd);
            kk = (TextView) itemView.findViewById(R.id.kk);
            cd = (TextView) itemView.findViewById(R.id.cd);
            qj = (TextView) itemView.findViewById(R.id.qj);
            yc = (TextView) itemView.findViewById(R.id.tc);
        }
    }

    /**
     * 学生到校第一个班级
     *
     * @param bean
     * @param holder
     */
    private void initGotoSchool(RollCallMainBean.DataBean bean, GoSchoolViewHolder holder) {
        // The listener captures the bean given at bind time; when the holder is rebound, a new
        // listener replaces it with the new row's class ID, name and index.
        holder.jump.setOnClickListener((view) -> {
            RollCallGoSchollActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex());
        });
    }

    /**
     * 学生到校中间和最后一个班级
     *
     * @param bean
     * @param holder
     */
    private void initGotoSchool2(RollCallMainBean.DataBean bean, GoSchoolLineViewHolder holder) {
        // Same action as initGotoSchool; the two differ only in the holder type and layout they
        // serve.
        holder.jump.setOnClickListener((view) -> {
            RollCallGoSchollActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex());
        });
    }

    /**
     * 学生到校展开的东西（第一个班级）
     *
     * @param bean
     * @param holder
     */
    private void initGotoSchoolData(RollCallMainBean.DataBean bean, GoSchoolDataViewHolder holder) {
        // Each bind resets the row to collapsed, with the hide_ image and zeroed counters, because
        // a recycled holder may still show another class's expanded state or counts.
        holder.layout_data.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.hide_)
                .into(holder.show);
        // This one LayoutParams object is captured by the click listener below and changed on each
        // toggle, then reapplied with setLayoutParams so the new height takes effect.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.line.getLayoutParams();
        //修改高度
        layoutParams.height = AppTools.dip2px(activity, 47);
        // Applies the collapsed height, converted from 47 by AppTools.dip2px, at bind time,
        // replacing any expanded height a recycled holder carried.
        holder.line.setLayoutParams(layoutParams);
        // "0/0" also serves as the not-yet-loaded marker: the expand handler only sends a request
        // while yd still reads exactly "0/0".
        holder.yd.setText("0/0");
        holder.cd.setText("0");
        holder.qj.setText("0");
        holder.kk.setText("0");
        holder.yc.setText("0");
        // The toggle reads the panel's current visibility, so expanded state lives in the views,
        // not in the bean; collapsing keeps the loaded counters, so expanding the same bound row
        // again sends no second request.
        holder.show_data.setOnClickListener((view) -> {
            if (holder.layout_data.getVisibility() == View.GONE) {//不显示展开的东西
                holder.layout_data.setVisibility(View.VISIBLE);
                Glide.with(activity).load(R.drawable.show_)
                        .into(holder.show);
                //修改下面竖线高度
                layoutParams.height = AppTools.dip2px(activity, 100);
                // The expanded height, from 100, goes onto the same params object, so collapsing
                // only has to set the height back.
                holder.line.setLayoutParams(layoutParams);
                //展开的东西的逻辑
                if (holder.yd.getText().equals("0/0")) {
                    dialog.show();
                    // The index is sent as a string; for example index 2 becomes "2". If the
                    // server reports 28 arrived out of 30, yd shows "28/30" and later expansions
                    // skip the request. If it reports 0 of 0, or the response fails the check, yd
                    // stays "0/0" and the next expansion asks again.
                    ServerApi.getAttendInfo(bean.getClassID(), bean.getIndex() + "", activity).subscribe(new Observer<RollCallFolderBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(RollCallFolderBean rollCallFolderBean) {
                            // Dismissed before the result check, so the dialog closes even when
                            // the response is rejected.
                            dialog.dismiss();
                            // A null body, a false result flag or missing data leaves every
                            // counter at its zero text.
                            if (rollCallFolderBean != null && rollCallFolderBean.isResult() && rollCallFolderBean.getData() != null) {
                                holder.yd.setText(rollCallFolderBean.getData().getArrivedcount() + "/" + rollCallFolderBean.getData().getAllcount());
                                holder.cd.setText(rollCallFolderBean.getData().getStatus3() + "");
                                holder.qj.setText(rollCallFolderBean.getData().getStatus2() + "");
                                holder.kk.setText(rollCallFolderBean.getData().getStatus4() + "");
                                holder.yc.setText(rollCallFolderBean.getData().getStatus5() + "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the counters stay zeroed, so the next expansion sends the
                            // request again.
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                // These counter listeners are attached only inside the expand branch, so on this
                // first arrival row they first appear when the panel opens; each later expansion
                // attaches them again, replacing the earlier ones.
                holder.jump.setOnClickListener((v) -> {
                    // With "gotoSchool", code 0 and today's date from DateTimeUtil.getDate(), this
                    // opens the arrival record screen with no status filter, the same target each
                    // counter falls back to when it reads "0".
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                });
                //异常学生处理
                holder.yc.setOnClickListener((v) -> {
                    // A non-zero yc count opens the abnormal-student screen rather than the record
                    // list; the test compares the displayed text, so it depends on onNext having
                    // written the count.
                    if (!holder.yc.getText().equals("0")) {
                        AbnormalStudentHandingActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex());
                    } else {
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                    }
                });
                //迟到跳转
                holder.cd.setOnClickListener((v) -> {
                    if (!holder.cd.getText().equals("0")) {
                        // The cd counter is filled from getStatus3 but opens the record screen
                        // with status code 2; the response field and the screen code are separate
                        // numbers and each must be kept when editing.
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 2, DateTimeUtil.getDate());
                    } else {
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                    }
                });
                //请假跳转
                holder.qj.setOnClickListener((v) -> {
                    if (!holder.qj.getText().equals("0")) {
                        // The qj counter comes from getStatus2 and opens the record screen with
                        // status code 3.
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 3, DateTimeUtil.getDate());
                    } else {
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                    }
                });
                //旷课跳转
                holder.kk.setOnClickListener((v) -> {
                    if (!holder.kk.getText().equals("0")) {
                        // The kk counter comes from getStatus4 and opens the record screen with
                        // status code 6.
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 6, DateTimeUtil.getDate());
                    } else {
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                    }
                });
            } else {
                // Collapsing restores the 47 height and the hide_ image but keeps the panel's
                // texts, so they serve as a cache while the row stays bound.
                holder.layout_data.setVisibility(View.GONE);
                Glide.with(activity).load(R.drawable.hide_)
                        .into(holder.show);
                //修改下面竖线高度
                layoutParams.height = AppTools.dip2px(activity, 47);
                holder.line.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Works like initGotoSchoolData for the later arrival rows, with line heights of 67 collapsed
     * and 120 expanded, plus a canClick gate: only clickable beans get the green indicator, the
     * expand handler and the counter listeners.
     */
    private void initGotoSchoolData2(RollCallMainBean.DataBean bean, GoSchoolDataLineViewHolder holder) {
        holder.layout_data.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.hide_)
                .into(holder.show);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.line.getLayoutParams();
        //修改高度
        layoutParams.height = AppTools.dip2px(activity, 67);
        holder.line.setLayoutParams(layoutParams);
        holder.yd.setText("0/0");
        holder.cd.setText("0");
        holder.qj.setText("0");
        holder.kk.setText("0");
        holder.yc.setText("0");
        // For clickable beans every counter listener is attached at bind time, unlike the first
        // arrival row, where they wait for the first expansion.
        if (bean.isCanClick()) {
            // setClickable(true) undoes a false left by an earlier bind of a non-clickable bean in
            // this recycled holder.
            holder.show_data.setClickable(true);
            holder.yc.setClickable(true);
            holder.jump.setOnClickListener((v -> {
                RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
            }));
            //异常学生处理
            holder.yc.setOnClickListener((v) -> {
                if (!holder.yc.getText().equals("0")) {
                    AbnormalStudentHandingActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex());
                } else {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                }
            });
            //迟到跳转
            holder.cd.setOnClickListener((v) -> {
                if (!holder.cd.getText().equals("0")) {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 2, DateTimeUtil.getDate());
                } else {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                }
            });
            //请假跳转
            holder.qj.setOnClickListener((v) -> {
                if (!holder.qj.getText().equals("0")) {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 3, DateTimeUtil.getDate());
                } else {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                }
            });
            //旷课跳转
            holder.kk.setOnClickListener((v) -> {
                if (!holder.kk.getText().equals("0")) {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 6, DateTimeUtil.getDate());
                } else {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "gotoSchool", 0, DateTimeUtil.getDate());
                }
            });
            holder.greenball.setBackgroundResource(R.drawable.green_point);
            holder.show_data.setOnClickListener((view) -> {
                if (holder.layout_data.getVisibility() == View.GONE) {//不显示展开的东西
                    holder.layout_data.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(R.drawable.show_)
                            .into(holder.show);
                    //修改下面竖线高度
                    layoutParams.height = AppTools.dip2px(activity, 120);
                    // While expanded, the line grows to the height converted from 120.
                    holder.line.setLayoutParams(layoutParams);
                    //展开的东西的逻辑
                    if (holder.yd.getText().equals("0/0")) {
                        dialog.show();
                        // Same request and result handling as initGotoSchoolData; a 0/0 or
                        // rejected result keeps the marker that triggers another request.
                        ServerApi.getAttendInfo(bean.getClassID(), bean.getIndex() + "", activity).subscribe(new Observer<RollCallFolderBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(RollCallFolderBean rollCallFolderBean) {
                                dialog.dismiss();
                                if (rollCallFolderBean != null && rollCallFolderBean.isResult() && rollCallFolderBean.getData() != null) {
                                    holder.yd.setText(rollCallFolderBean.getData().getArrivedcount() + "/" + rollCallFolderBean.getData().getAllcount());
                                    holder.cd.setText(rollCallFolderBean.getData().getStatus3() + "");
                                    holder.qj.setText(rollCallFolderBean.getData().getStatus2() + "");
                                    holder.kk.setText(rollCallFolderBean.getData().getStatus4() + "");
                                    holder.yc.setText(rollCallFolderBean.getData().getStatus5() + "");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else {
                    // Collapsing restores the 67 height; the loaded counts remain in the panel.
                    holder.layout_data.setVisibility(View.GONE);
                    Glide.with(activity).load(R.drawable.hide_)
                            .into(holder.show);
                    //修改下面竖线高度
                    layoutParams.height = AppTools.dip2px(activity, 67);
                    holder.line.setLayoutParams(layoutParams);
                }
            });
        } else {
            // A non-clickable bean gets no listener in this bind and a gray indicator; only
            // show_data and yc are made non-clickable, and the other counters are left as they
            // were.
            holder.show_data.setClickable(false);
            holder.yc.setClickable(false);
            holder.greenball.setBackgroundResource(R.drawable.gray_point);
        }
    }

    /**
     * 离校
     *
     * @param bean
     * @param holder
     */
    private void initGoHome(RollCallMainBean.DataBean bean, GoHomeViewHolder holder) {
        // Only clickable beans get a working tap target; otherwise the listener is set to null, so
        // a recycled holder cannot keep a launcher from a previous row.
        if (bean.isCanClick()) {
            holder.greenball.setBackgroundResource(R.drawable.green_point);
            holder.jump.setOnClickListener((v) -> {
                RollCallLeaveSchollActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex());
            });
        } else {
            holder.greenball.setBackgroundResource(R.drawable.gray_point);
            holder.jump.setOnClickListener(null);
        }
    }

    /**
     * Same as initGoHome, for the GoHomeLineViewHolder layout.
     */
    private void initGoHome2(RollCallMainBean.DataBean bean, GoHomeLineViewHolder holder) {
        if (bean.isCanClick()) {
            holder.greenball.setBackgroundResource(R.drawable.green_point);
            holder.jump.setOnClickListener((v) -> {
                RollCallLeaveSchollActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex());
            });
        } else {
            holder.greenball.setBackgroundResource(R.drawable.gray_point);
            holder.jump.setOnClickListener(null);
        }
    }

    /**
     * 离校展开
     */
    private void initGoHomeData(RollCallMainBean.DataBean bean, GoHomeDataViewHolder holder) {
        // Unlike the arrival binders, this one sets no line height, since this holder has no line
        // view.
        LogUtils.e("x", "initGoHomeData--->" + bean.toString());
        holder.layout_data.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.hide_)
                .into(holder.show);
        // Departure rows show only the yd and yc counters, and "0/0" again marks the counts as not
        // loaded.
        holder.yd.setText("0/0");
        holder.yc.setText("0");
        if (bean.isCanClick()) {
            holder.yc.setClickable(true);
            holder.show_linear.setClickable(true);
            // yc is wired here at bind time and again on every expansion, each assignment
            // replacing the last; a non-zero count opens the "goHome" record screen with code 5.
            holder.yc.setOnClickListener((v) -> {
                if (!holder.yc.getText().equals("0")) {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 5, DateTimeUtil.getDate());
                } else {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 0, DateTimeUtil.getDate());
                }
            });
            holder.greenball.setBackgroundResource(R.drawable.green_point);
            holder.show_linear.setOnClickListener((view) -> {
                LogUtils.e("x", "initGoHomeData--->" + bean.isCanClick());
                if (holder.layout_data.getVisibility() == View.GONE) {//不显示展开的东西
                    holder.layout_data.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(R.drawable.show_)
                            .into(holder.show);
                    holder.yc.setOnClickListener((v) -> {
                        if (!holder.yc.getText().toString().equals("0")) {
                            RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 5, DateTimeUtil.getDate());
                        } else {
                            RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 0, DateTimeUtil.getDate());
                        }
                    });
                    // In this first departure row the jump link is attached only once the panel
                    // expands.
                    holder.jump.setOnClickListener((v) -> {
                        RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 0, DateTimeUtil.getDate());
                    });
                    //展开的东西的逻辑
                    if (holder.yd.getText().equals("0/0")) {
                        dialog.show();
                        ServerApi.getAttendInfo(bean.getClassID(), bean.getIndex() + "", activity).subscribe(new Observer<RollCallFolderBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(RollCallFolderBean rollCallFolderBean) {
                                dialog.dismiss();
                                if (rollCallFolderBean != null && rollCallFolderBean.isResult() && rollCallFolderBean.getData() != null) {
                                    // Departure counts use status1 over allcount, so 25 of 30
                                    // shows "25/30", and the yc text comes from getStatus7.
                                    holder.yd.setText(rollCallFolderBean.getData().getStatus1() + "/" + rollCallFolderBean.getData().getAllcount());
                                    holder.yc.setText(rollCallFolderBean.getData().getStatus7() + "");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else {
                    holder.layout_data.setVisibility(View.GONE);
                    Glide.with(activity).load(R.drawable.hide_)
                            .into(holder.show);
                }
            });
        } else {
            // Non-clickable beans get no expand handler; setClickable(false) also stops touch taps
            // from reaching listeners a recycled holder may still hold.
            holder.greenball.setBackgroundResource(R.drawable.gray_point);
            holder.yc.setClickable(false);
            holder.show_linear.setClickable(false);
        }
    }

    /**
     * Binds the later departure rows like initGoHomeData, but with a line view whose height goes
     * from 57 collapsed to 120 expanded, and with the jump link attached at bind time rather than
     * on expansion.
     */
    private void initGoHomeData2(RollCallMainBean.DataBean bean, GoHomeDataLineViewHolder holder) {
        LogUtils.e("x", "initGoHomeData2--->" + bean.toString());
        holder.layout_data.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.hide_)
                .into(holder.show);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.line.getLayoutParams();
        //修改下面竖线高度
        layoutParams.height = AppTools.dip2px(activity, 57);
        holder.line.setLayoutParams(layoutParams);
        holder.yd.setText("0/0");
        holder.yc.setText("0");
        if (bean.isCanClick()) {
            holder.yc.setClickable(true);
            holder.show_data.setClickable(true);
            holder.yc.setOnClickListener((v) -> {
                if (!holder.yc.getText().toString().equals("0")) {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 5, DateTimeUtil.getDate());
                } else {
                    RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 0, DateTimeUtil.getDate());
                }
            });
            holder.jump.setOnClickListener((v) -> {
                RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 0, DateTimeUtil.getDate());
            });
            holder.greenball.setBackgroundResource(R.drawable.green_point);
            // The toggle sits on show_data, which is a FrameLayout in this layout.
            holder.show_data.setOnClickListener((view) -> {
                LogUtils.e("x", "initGoHomeData2--->" + bean.isCanClick());
                if (holder.layout_data.getVisibility() == View.GONE) {//不显示展开的东西
                    holder.layout_data.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(R.drawable.show_)
                            .into(holder.show);
                    //修改下面竖线高度
                    layoutParams.height = AppTools.dip2px(activity, 120);
                    holder.line.setLayoutParams(layoutParams);
                    // Reattaches the yc listener on expansion with the same logic as the one set
                    // at bind time, replacing it.
                    holder.yc.setOnClickListener((v) -> {
                        if (!holder.yc.getText().equals("0")) {
                            RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 5, DateTimeUtil.getDate());
                        } else {
                            RollCallRecorderActivity.startActivity(activity, bean.getClassID(), bean.getClassName(), bean.getIndex(), "goHome", 0, DateTimeUtil.getDate());
                        }
                    });
                    //展开的东西的逻辑
                    if (holder.yd.getText().equals("0/0")) {
                        dialog.show();
                        ServerApi.getAttendInfo(bean.getClassID(), bean.getIndex() + "", activity).subscribe(new Observer<RollCallFolderBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(RollCallFolderBean rollCallFolderBean) {
                                dialog.dismiss();
                                if (rollCallFolderBean != null && rollCallFolderBean.isResult() && rollCallFolderBean.getData() != null) {
                                    // Same mapping as initGoHomeData: status1 over allcount for
                                    // yd, and status7 for yc.
                                    holder.yd.setText(rollCallFolderBean.getData().getStatus1() + "/" + rollCallFolderBean.getData().getAllcount());
                                    holder.yc.setText(rollCallFolderBean.getData().getStatus7() + "");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else {
                    holder.layout_data.setVisibility(View.GONE);
                    Glide.with(activity).load(R.drawable.hide_)
                            .into(holder.show);
                    //修改下面竖线高度
                    layoutParams.height = AppTools.dip2px(activity, 57);
                    holder.line.setLayoutParams(layoutParams);
                }
            });
        } else {
            // Beans that cannot be clicked get taps disabled on yc and show_data and a gray
            // indicator, with no listeners attached in this bind.
            holder.yc.setClickable(false);
            holder.show_data.setClickable(false);
            holder.greenball.setBackgroundResource(R.drawable.gray_point);
        }
    }
}
