/*
 * Binds each class-space post into a list row and runs the post's like, delete, share and comment
 * actions. convert picks one of five media layouts from how many comma-separated paths the post
 * has, plus a short preview of up to three replies and a pop-up comment window opened from the
 * row. The pop-up's views, the reply list and the reply target are stored in instance fields that
 * every row shares, so the window opened most recently is the one that getCommitData, the send
 * handler and onDeleteData act on. Server calls go through ServerApi as observables, and after a
 * delete, comment or reply delete succeeds an EventBus refresh event is posted so another part of
 * the app can reload the space.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.ClassSpaceReplyList;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpCMS;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.ShortVideoActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.CommonUtils;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ShareUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for class-space posts. It also serves as the refresh and delete callback for the reply
 * adapter built inside the comment pop-up, which passes itself back through the
 * OnDataRefreshListener interface.
 */
public class ClassSpaceNewAdapter extends BaseQuickAdapter<ClassSpaceList.DataBean, BaseViewHolder> implements ClassSpaceReplyItemAdapter.OnDataRefreshListener {
    /**
     * The same list handed to the base adapter through super, kept here as its own reference.
     */
    private List<ClassSpaceList.DataBean> data;
    Activity activity;
    /**
     * Not read in this class apart from being passed on to every ClassSpaceReplyNewAdapter built
     * in convert.
     */
    private int flag;
    /**
     * Told after a like succeeds, and also passed to each preview reply adapter.
     */
    private OnClassSpaceListener listener;

    /**
     * The row layout holds every media variant at once, and convert shows only one of them for
     * each post.
     */
    public ClassSpaceNewAdapter(List<ClassSpaceList.DataBean> data, Activity activity, OnClassSpaceListener listener, int flag) {
        super(R.layout.list_item_class_item, data);
        this.listener = listener;
        this.activity = activity;
        this.flag = flag;
        this.data = data;
    }


    /**
     * Runs for each row bound, including recycled rows, so each branch below sets the visibility
     * of every media view it uses to avoid leftovers from the post the row showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceList.DataBean item) {
        //两幅图片
        LinearLayout linear_two = helper.getView(R.id.linear_two);
        ImageView picsTwo1 = helper.getView(R.id.picsTwo1);
        ImageView picsTwo2 = helper.getView(R.id.picsTwo2);
        //单张图片
        ImageView picsONE = helper.getView(R.id.picsONE);
        //点赞图标
        ImageView heart = helper.getView(R.id.heart);
        //多图列表
        RecyclerView pics = helper.getView(R.id.pics);
        //删除按钮
        TextView delete = helper.getView(R.id.delete);
        LinearLayout linear_heart = helper.getView(R.id.linear_heart);
        LinearLayout commitll = helper.getView(R.id.linear_commit);
        final LinearLayout shareLayout = helper.getView(R.id.share);
        //四幅图片
        LinearLayout linear_four = helper.getView(R.id.linear_four);
        ImageView p1 = helper.getView(R.id.p1);
        ImageView p2 = helper.getView(R.id.p2);
        ImageView p3 = helper.getView(R.id.p3);
        ImageView p4 = helper.getView(R.id.p4);
        TextView commitNum = helper.getView(R.id.commit_num);
        //单个视频播放
        ImageView videoImg=helper.getView(R.id.video_img);
        FrameLayout videoPlayLayout=helper.getView(R.id.video_play_layout);

        /*
         设置布局上数据
         */
        delete.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the comment icon's row keeps the same width when the
        // count is zero.
        if (item.getReplayNum() != 0) {
            commitNum.setText(item.getReplayNum() + "");
            commitNum.setVisibility(View.VISIBLE);
        } else {
            commitNum.setVisibility(View.INVISIBLE);
        }
        // Only the string "1" means the current user has already liked the post; any other value
        // shows the unliked heart.
        if (item.getIsLike().equals("1")) {
            Glide.with(activity).load(R.drawable.like_press).into(heart);
        } else {
            Glide.with(activity).load(R.drawable.like_normal).into(heart);
        }
        //逻辑，判断图片多少，对应的展示位置和图片数量，数据初始集合
        final ArrayList<String> iamgelist = new ArrayList<String>();
        iamgelist.clear();
        // Image and video paths come as one comma-separated string of relative paths, and each one
        // is prefixed with the post's base URL.
        if (item.getImgPaths() != null && !item.getImgPaths().equals("")) {    //判断图片集合是否为空
            String[] arraystring = item.getImgPaths().split(",");           //初始化数组，数据集合
            for (int i = 0; i < arraystring.length; i++) {
                // Example: with the paths "a.jpg,b.jpg", this list holds baseUrl+"a.jpg" and
                // baseUrl+"b.jpg", and the size of 2 picks the two-image layout.
                iamgelist.add(item.getBaseUrl() + arraystring[i]);        //给数组添加数据源
            }
            // The branch is chosen by entry count: 1 is a single image or a video, 2 is a
            // two-image pair or a video with its cover, 4 is a 2x2 block, and 3 or 5 and up is a
            // three-column grid.
            if (iamgelist.size() == 1) {                   //一张图
                /*
                 包含视频，该播放视频
                 */
                if(item.getImgPaths().contains(".mp4")){
                    // The ".mp4" test looks at the whole raw path string and not at each entry, so
                    // a post whose only entry is a video lands here.
                    picsONE.setVisibility(View.GONE);
                    videoPlayLayout.setVisibility(View.VISIBLE);
                    linear_two.setVisibility(View.GONE);
                    linear_four.setVisibility(View.GONE);
                    pics.setVisibility(View.GONE);
                    //点击播放
                    String imageUrl="";
                    String vUrl="";
                    // Each entry containing ".jpg" or ".png" counts as the cover and any other
                    // entry counts as the video. With a single video entry, imageUrl stays "" and
                    // the default cover is loaded.
                    for(int i=0;i<iamgelist.size();i++){
                        String urlImg= iamgelist.get(i);
                        if(urlImg.toLowerCase().contains(".jpg")
                                || urlImg.toLowerCase().contains(".png")){
                            imageUrl= iamgelist.get(i);
                        }else{  //视频
                            vUrl= iamgelist.get(i);
                        }
                    }
                    // Copied to a final local so that the click lambda can capture it.
                    final String finalvUrl = vUrl;//最终视频播放链接
                    //加载视频封面
                    RequestOptions options1 = new RequestOptions().fitCenter().
                            skipMemoryCache(true).error(R.drawable.video_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // A cover is loaded only when it is non-null, not empty and not the text
                    // "null"; any other value falls back to the built-in video placeholder.
                    if(imageUrl!=null && !imageUrl.equals("") &&!imageUrl.equals("null")){
                        Glide.with(activity).load(imageUrl).apply(options1).into(videoImg);
                    }else{
                        Glide.with(activity).load(R.drawable.video_default).into(videoImg);
                    }
                    // The tap is ignored when no entry counted as video, so the player screen
                    // never opens with an empty URL.
                    videoPlayLayout.setOnClickListener(v -> {
                        if(finalvUrl!=null && !finalvUrl.equals("")){
                            Intent intent = new Intent(activity, ShortVideoActivity.class);
                            intent.putExtra("VideoURL", finalvUrl);
                            activity.startActivity(intent);
                        }
                    });
                }else{
                    // One plain image: only picsONE is shown and all four other media views are
                    // hidden.
                    videoPlayLayout.setVisibility(View.GONE);
                    picsONE.setVisibility(View.VISIBLE);
                    linear_four.setVisibility(View.GONE);
                    linear_two.setVisibility(View.GONE);
                    pics.setVisibility(View.GONE);
                    APPUtil.showImage(activity, iamgelist.get(0), picsONE);
                    // Opens the gallery on the tapped URL ("ID") with the whole list in
                    // "imgPaths". The same extras are sent by every image tap in this method, and
                    // only "ID" changes.
                    picsONE.setOnClickListener(v -> {
                        Intent intent1 = new Intent(mContext, GalleryActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //传当前图片地址
                        intent1.putExtra("ID", iamgelist.get(0));
                        intent1.putExtra("isDo", false);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("titleName", "图片");
                        intent1.putExtra("imgPaths", iamgelist);
                        mContext.startActivity(intent1);
                    });
                }

            } else if (iamgelist.size() == 2) {      //两张图
                //单个视频播放
                if(item.getImgPaths().contains(".mp4")){
                    // A two-entry post with a video is shown as one video tile: the ".jpg"/".png"
                    // entry is the cover and the other entry is the video.
                    picsONE.setVisibility(View.GONE);
                    videoPlayLayout.setVisibility(View.VISIBLE);
                    linear_two.setVisibility(View.GONE);
                    linear_four.setVisibility(View.GONE);
                    pics.setVisibility(View.GONE);
                    //点击播放
                    String imageUrl="";
                    final String videoUrl;
                    String vUrl="";
                    // Same sort as in the one-entry video case. If both entries are images, vUrl
                    // stays "", and tapping the tile does nothing.
                    for(int i=0;i<iamgelist.size();i++){
                        String urlImg= iamgelist.get(i);
                        if(urlImg.toLowerCase().contains(".jpg")
                                || urlImg.toLowerCase().contains(".png")){
                            imageUrl= iamgelist.get(i);
                        }else{  //视频
                            vUrl= iamgelist.get(i);
                        }
                    }
                    //图片url
                    APPUtil.showImage(activity,imageUrl,videoImg);
                    videoUrl = vUrl;
                    videoPlayLayout.setOnClickListener(v -> {
                        if(videoUrl!=null && !videoUrl.equals("")){
                            Intent intent = new Intent(activity, ShortVideoActivity.class);
                            intent.putExtra("VideoURL", videoUrl);
                            activity.startActivity(intent);
                        }
                    });
                }else{
                    // Two plain images are shown side by side in linear_two.
                    videoPlayLayout.setVisibility(View.GONE);
                    picsONE.setVisibility(View.GONE);
                    linear_two.setVisibility(View.VISIBLE);
                    linear_four.setVisibility(View.GONE);
                    pics.setVisibility(View.GONE);
                    APPUtil.showImage(activity, iamgelist.get(0), picsTwo1);
                    APPUtil.showImage(activity, iamgelist.get(1), picsTwo2);
                    // Each of the two images opens the gallery at its own index, so tapping the
                    // second one starts the gallery on iamgelist.get(1).
                    picsTwo1.setOnClickListener(v -> {
                        if (iamgelist.size() >= 1) {
                            if (iamgelist.get(0) != null) {
                                Intent intent12 = new Intent(mContext, GalleryActivity.class);
                                intent12.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //传当前图片地址
                                intent12.putExtra("ID", iamgelist.get(0));
                                intent12.putExtra("isDo", false);
                                intent12.putExtra("type", 1);
                                intent12.putExtra("titleName", "图片");
                                intent12.putExtra("imgPaths", iamgelist);
                                mContext.startActivity(intent12);
                            }
                        }
                    });
                    picsTwo2.setOnClickListener(v -> {
                        if (iamgelist.size() == 2) {
                            if (iamgelist.get(1) != null) {
                                Intent intent13 = new Intent(mContext, GalleryActivity.class);
                                intent13.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //传当前图片地址
                                intent13.putExtra("ID", iamgelist.get(1));
                                intent13.putExtra("isDo", false);
                                intent13.putExtra("type", 1);
                                intent13.putExtra("titleName", "图片");
                                intent13.putExtra("imgPaths", iamgelist);
                                mContext.startActivity(intent13);
                            }
                        }
                    });
                }
            } else if (iamgelist.size() >= 3) {

                // Exactly four entries use the fixed 2x2 block, which sits inside the ">= 3"
                // branch.
                if (iamgelist.size() == 4) { //4张图
                    picsONE.setVisibility(View.GONE);
                    videoPlayLayout.setVisibility(View.GONE);
                    pics.setVisibility(View.GONE);
                    linear_two.setVisibility(View.GONE);
                    linear_four.setVisibility(View.VISIBLE);
                    APPUtil.showImage(activity, iamgelist.get(0), p1);
                    APPUtil.showImage(activity, iamgelist.get(1), p2);
                    APPUtil.showImage(activity, iamgelist.get(2), p3);
                    APPUtil.showImage(activity, iamgelist.get(3), p4);
                    // The four listeners differ only in the index sent as "ID": 0, 1, 2 or 3 for
                    // p1 to p4.
                    p1.setOnClickListener(v -> {
                        if (iamgelist.size() == 4) {
                            if (iamgelist.get(0) != null) {
                                Intent intent14 = new Intent(mContext, GalleryActivity.class);
                                intent14.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //传当前图片地址
                                intent14.putExtra("ID", iamgelist.get(0));
                                intent14.putExtra("isDo", false);
                                intent14.putExtra("type", 1);
                                intent14.putExtra("titleName", "图片");
                                intent14.putExtra("imgPaths", iamgelist);
                                mContext.startActivity(intent14);
                            }
                        }
                    });
                    p2.setOnClickListener(v -> {
                        if (iamgelist.size() == 4) {
                            if (iamgelist.get(1) != null) {
                                Intent intent15 = new Intent(mContext, GalleryActivity.class);
                                intent15.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //传当前图片地址
                                intent15.putExtra("ID", iamgelist.get(1));
                                intent15.putExtra("isDo", false);
                                intent15.putExtra("type", 1);
                                intent15.putExtra("titleName", "图片");
                                intent15.putExtra("imgPaths", iamgelist);
                                mContext.startActivity(intent15);
                            }
                        }
                    });
                    p3.setOnClickListener(v -> {
                        if (iamgelist.size() == 4) {
                            if (iamgelist.get(2) != null) {
                                Intent intent16 = new Intent(mContext, GalleryActivity.class);
                                intent16.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //传当前图片地址
                                intent16.putExtra("ID", iamgelist.get(2));
                                intent16.putExtra("isDo", false);
                                intent16.putExtra("type", 1);
                                intent16.putExtra("titleName", "图片");
                                intent16.putExtra("imgPaths", iamgelist);
                                mContext.startActivity(intent16);
                            }
                        }
                    });
                    p4.setOnClickListener(v -> {
                        if (iamgelist.size() == 4) {
                            if (iamgelist.get(3) != null) {
                                Intent intent17 = new Intent(mContext, GalleryActivity.class);
                                intent17.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //传当前图片地址
                                intent17.putExtra("ID", iamgelist.get(3));
                                intent17.putExtra("isDo", false);
                                intent17.putExtra("type", 1);
                                intent17.putExtra("titleName", "图片");
                                intent17.putExtra("imgPaths", iamgelist);
                                mContext.startActivity(intent17);
                            }
                        }
                    });

                } else {         //三张或超过四张
                    // Reached for 3 entries and for 5 or more, for example 6 paths giving a 3x2
                    // grid.
                    videoPlayLayout.setVisibility(View.GONE);
                    picsONE.setVisibility(View.GONE);
                    linear_two.setVisibility(View.GONE);
                    linear_four.setVisibility(View.GONE);
                    // 设置多图列表
                    pics.setVisibility(View.VISIBLE);
                    pics.setFocusable(false);
                    // A new image adapter and grid manager are built on every bind, so a recycled
                    // row never keeps the previous post's grid.
                    ClassSpacePicAdapter picAdapter = new ClassSpacePicAdapter(iamgelist, activity);
                    pics.setLayoutManager(new GridLayoutManager(activity, 3));
                    pics.setAdapter(picAdapter);
                }
            } else {   //解析异常
                // Reached when the path string holds only separators: ",".split(",") returns an
                // empty array, so the list ends up with 0 entries even though the string was not
                // empty.
                pics.setVisibility(View.GONE);

            }

        } else {    //没带有图片
            // A post with a null or empty path string shows no media at all.
            picsONE.setVisibility(View.GONE);
            linear_two.setVisibility(View.GONE);
            pics.setVisibility(View.GONE);
            linear_four.setVisibility(View.GONE);
            videoPlayLayout.setVisibility(View.GONE);
        }
        /*
         评论回复列表数据和适配器调用
         */
        final LinearLayout commitBox = helper.getView(R.id.commit);
        // The preview list is built from scratch on every bind, and it is filled only after the
        // adapter is set, which is why notifyDataSetChanged is called further down.
        RecyclerView replys = helper.getView(R.id.replys);
        List<ClassSpaceList.RepListBean> replyList = new ArrayList<>();
        replys.setFocusable(false);
        // Receives the row's flag and listener, so reply actions inside the preview can report
        // back to the same owner.
        ClassSpaceReplyNewAdapter replyAdapter = new ClassSpaceReplyNewAdapter(replyList, activity,flag,listener);
        replys.setLayoutManager(new LinearLayoutManager(activity));
        replys.setAdapter(replyAdapter);
        List<ClassSpaceList.RepListBean> replyBeanList = item.getRepList();
        // Only replies of type 1 are shown, and never more than three of them.
        if (replyBeanList != null && replyBeanList.size() > 0) {
            //只取了三条
            if (replyBeanList.size() >= 3) {
                // Collection stops at the third type-1 reply. Example: five replies of types
                // 1,2,1,1,1 give the first, third and fourth, and the "more" link is shown.
                for (int i = 0; i < replyBeanList.size(); i++) {
                    if (replyBeanList.get(i).getType() == 1) {
                        replyList.add(replyBeanList.get(i));
                    }
                    if (replyList.size() >= 3) {
                        break;
                    }
                }
                // The "more" link appears only when three type-1 replies were found. With three or
                // more raw replies but fewer than three of type 1, it stays hidden.
                if (replyList.size() > 2) {
                    helper.getView(R.id.more).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.more).setVisibility(View.GONE);
                }
            } else {
                // With fewer than three raw replies, every one of type 1 is copied in, and "more"
                // is never shown because there cannot be three.
                for (int i = 0; i < replyBeanList.size(); i++) {
                    if (replyBeanList.get(i).getType() == 1) {
                        replyList.add(replyBeanList.get(i));
                    }
                }
                helper.getView(R.id.more).setVisibility(View.GONE);
            }
            // Refreshes the preview adapter, since replyList was filled after it was attached.
            replyAdapter.notifyDataSetChanged();
        } else {
            // No replies, or a null list: "more" is hidden, and the reply box is hidden further
            // down because replyList stays empty.
            helper.getView(R.id.more).setVisibility(View.GONE);
        }
        /*
        设置布局上数据
         */
        helper.setText(R.id.name, item.getCreaterName());
        helper.setText(R.id.time, DateTimeUtil.timeRead4Man2(item.getCreatetime()));
        TextView context = helper.getView(R.id.context);
        context.setText(item.getContent());
        helper.setText(R.id.num, item.getLikeNum() + "");
        ImageView icon = helper.getView(R.id.icon);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.user_icon_teacher)
                .error(R.drawable.user_icon_teacher)
                .circleCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The avatar path is relative like the media paths. Null, empty or the text "null" fall
        // back to the default teacher icon; anything else is joined to the base URL and cropped to
        // a circle.
        if (item.getCreaterAvatarUrl() == null || item.getCreaterAvatarUrl().equals("") || item.getCreaterAvatarUrl().equals("null")) {
            Glide.with(activity).load(R.drawable.user_icon_teacher).into(icon);
        } else {
            Glide.with(activity)
                    .load(item.getBaseUrl() + item.getCreaterAvatarUrl())
                    .apply(options).into(icon);
        }

        // The whole reply box hides when the filtered preview is empty, which also covers posts
        // that have replies but none of type 1.
        if (replyList.size() <= 0) { //评论为空
            commitBox.setVisibility(View.GONE);
        } else { //不空显示布局
            commitBox.setVisibility(View.VISIBLE);
        }

        /*
         快捷点赞
         */
        linear_heart.setOnClickListener(v -> {
            // A like is sent only when isLike is "0". Both the row and the heart stop taking
            // clicks until setLikeOrReply's response or error turns them back on, which blocks
            // duplicate likes sent while a request is in flight.
            if (item.getIsLike().equals("0")) {
                linear_heart.setClickable(false);
               heart.setClickable(false);
                setLikeOrReply(item, "2", "", 2, linear_heart, heart);
            } else {
                Toast.makeText(activity, "您已点过赞啦", Toast.LENGTH_SHORT).show();
            }
        });

        /*
        删除 + 删除提交接口
         */
        delete.setOnClickListener(v -> {
            // 创建AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("删除");
            builder.setMessage("您确认要删除已发布的班级空间信息吗?");
            builder.setNegativeButton("再想想", null);
            // The delete request runs only after the user confirms. Dismissing or pressing the
            // negative button sends nothing.
            builder.setPositiveButton("确认删除", (dialog, which) -> ServerApi.deleClassSpace(activity,
                    item.getUuid()).subscribe(new Observer<DataBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DataBean dataBean) {

                    // On success the server message is shown and the same refresh event used after
                    // replying is posted. A false result shows the server message, and a null
                    // response shows a generic message. Errors show the same generic message.
                    if (dataBean != null && dataBean.isResult()) {
                        Toast.makeText(activity,
                                dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASSSPACE, ""));  //刷新班级空间
                    } else if (dataBean != null && !dataBean.isResult()) {
                        Toast.makeText(activity,
                                dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity,
                                "删除失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(activity,
                            "删除失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                }
            }));
            builder.show();

        });

        /*
         友盟连接分享
         */
        shareLayout.setOnClickListener(v -> {
            // The share link is built from a value SharedHelper stores under the current account,
            // followed by the share page path and the post's uuid.
            String shareUrL = new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount())+"/cweb/share.html?fromUrl=bweb&uuid=" + item.getUuid();
            String shareTitle = item.getClassName() + "的班级空间";
            // The first media entry serves as the share thumbnail when there is one; otherwise the
            // app's share icon is used.
            if (iamgelist != null && iamgelist.size() > 0) {
                String shareImgLogo = iamgelist.get(0);
                ShareUtil.share(activity
                        , shareUrL, shareTitle, shareTitle, shareImgLogo, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                LogUtils.e("X", "------->>>onStart");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                LogUtils.e("X", "------->>>onResult");
                                // The share count is reported to the server only when the share
                                // result callback fires, not on start, error or cancel.
                                new ImpCMS().shardClick(activity, item.getUuid());
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                LogUtils.e("X", "------->>>onError");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                LogUtils.e("X", "------->>>onError");
                            }
                        });
            } else {
                // Same flow as the branch above but with a drawable resource as the thumbnail,
                // because the post has no media entries.
                ShareUtil.share(activity, shareUrL, shareTitle, shareTitle, R.mipmap.icon_share, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.e("X", "------->>>onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.e("X", "------->>>onResult");
                        new ImpCMS().shardClick(activity, item.getUuid());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.e("X", "------->>>onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.e("X", "------->>>onCancel");
                    }
                });
            }
        });

        /*
         点亮评论按钮，弹出评论窗口
         */
        commitll.setOnClickListener(v -> {
            // The comment pop-up is anchored to this row's comment button, and it reloads its
            // reply list from the server for this post.
            commitWindow(activity, commitll, item);
        });

    }
    /**
     * Holds the full type-1 reply list for the pop-up that is currently open. getCommitData clears
     * and refills it, and the item-click handler reads it by position.
     */
    List<ClassSpaceReplyList.DataBean> replyData = new ArrayList<>();
    /**
     * The pop-up views below are reassigned each time commitWindow runs, so they always point at
     * the window opened most recently.
     */
    View popupView;
    EditText content;
    RecyclerView commit_recycle;
    ImageView close;
    TextView title;
    TextView send;
    /**
     * Created on the thread that builds the adapter and used only to post keyboard actions for the
     * next pass of that thread's loop.
     */
    Handler handler = new Handler();
    ClassSpaceReplyItemAdapter replyAdapter;
    /**
     * User id of the comment being replied to, set when a comment in the pop-up is tapped and sent
     * as toReplyUserid in reply mode.
     */
    private String currentReplyid;
    /**
     * Reply type of the tapped comment (1 shows a teacher name in the hint), sent as toReplyType
     * in reply mode.
     */
    private int toReplyType;
    /**
     * Student uuid of the tapped comment, sent as toStudentUuid when the hint shows reply mode.
     */
    private String studentUuid;
    private String toStudentUuid;
    /*
    弹出评论窗口
     */
    private void commitWindow(final Activity context, LinearLayout commit, ClassSpaceList.DataBean item) {
        // A new pop-up layout is inflated for each open, and the shared fields are pointed at its
        // views.
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_item_popwindow_class_more_input, null);
        title = popupView.findViewById(R.id.title);
        content = popupView.findViewById(R.id.editText);
        send = popupView.findViewById(R.id.send);
        close = popupView.findViewById(R.id.close);
        commit_recycle = popupView.findViewById(R.id.commit_recycle);
        // The pop-up's reply adapter gets this adapter as its callback, so onDeleteData below
        // handles deletes coming from inside the pop-up.
        replyAdapter = new ClassSpaceReplyItemAdapter(context, replyData, context, 2, this, item);
        commit_recycle.setLayoutManager(new LinearLayoutManager(context));
        commit_recycle.setAdapter(replyAdapter);
        replyAdapter.setOnItemClickListener((adapter, view, position) -> {
              //判断非自身点击回复隐藏回复
            ClassSpaceReplyList.DataBean mBean=replyData.get(position);
            // Tapping your own comment does nothing. The user ids are compared, and a comment with
            // a null user id counts as someone else's.
            if(!(mBean.getUserId()!=null && mBean.getUserId().equals((new SharedHelper(mContext)).getUserId()))) {
                showInput(content);
                // A teacher reply (type 1) is named with "(老师)". Any other reply is named by
                // student name plus relationship, or "家长" when the relationship is empty.
                if (replyData.get(position).getReplayType() == 1) {
                    content.setHint("回复" + replyData.get(position).getName() + "(老师)");
                } else {
                    content.setHint("回复" + replyData.get(position).getStudentName() + (replyData.get(position).getRelationship().equals("")?"家长":replyData.get(position).getRelationship()));
                }
                // These three fields hold the reply target until a later tap changes them. Only
                // the hint decides whether they are sent.
                currentReplyid = replyData.get(position).getUserId();
                toReplyType = replyData.get(position).getReplayType();
                studentUuid = replyData.get(position).getStudentUuid();
            }
        });
        // The list fills in once the request returns, and it may arrive after the pop-up has
        // appeared.
        getCommitData(title, item, replyAdapter);
        // 创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置内容
        popupWindow.setContentView(popupView);
        // 可获取焦点
        popupWindow.setFocusable(true);
        //输入框
        content.setFocusable(true);
        //可触摸
        popupWindow.setTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 点击外面消失
        popupWindow.setOutsideTouchable(true);
        // 执行刷新
        popupWindow.update();
        //获取对应的popuWindow坐标位置
        int[] location = calculatePopWindowPos(commit, popupView);
        // Only the calculated x position is used, moved 20 px to the left; y is replaced by a
        // fixed -30 offset from the bottom. Example: screen width 1080 and content width 1000 give
        // x = 80, then 60.
        location[0] -= 20;  //向左边坐标偏移
        location[1] = -30;
        // 显示PopupWindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The pop-up is placed relative to the bottom edge of the anchor's window, using the
        // offsets above.
        popupWindow.showAtLocation(commit, Gravity.BOTTOM, location[0], location[1]);
        send.setOnClickListener(l -> {
            // Input is checked in order: empty text, more than 300 characters, then two separate
            // emoji checks. Each failure shows its own toast and sends nothing.
            if (TextUtils.isEmpty(content.getText().toString())) {
                Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (content.getText().toString().length() > 300) {
                Toast.makeText(context, "最大字符不能超过300个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            if (CommonUtils.containsEmoji(content.getText().toString())) {
                Toast.makeText(context, "输入内容中不能包含表情", Toast.LENGTH_SHORT).show();
                return;
            }
            if (APPUtil.containsEmoji(content.getText().toString())) {
                Toast.makeText(mContext, "您所输入的内容中不能包含表情", Toast.LENGTH_SHORT).show();
                return;
            }
            // Send stays disabled while the request is running and comes back on success, on a
            // false result and on error, so one tap sends one comment.
            send.setClickable(false);
            Map<String, Object> map = new HashMap<>();
            map.put("token", new SharedHelper(mContext).getToken());
            map.put("classSpaceId", item.getUuid());
            map.put("content", content.getText().toString()); //内容
            map.put("type", "1");
            if (studentUuid != null && content.getHint().toString().contains("回复")) {
                map.put("toStudentUuid", studentUuid);
            } else {
                map.put("toStudentUuid", "");
            }
            // The hint is the only flag for reply mode. It starts with "回复" after a comment is
            // tapped, and goes back to "请输入" after a successful send, so later sends go out as
            // plain comments. toStudentUuid is sent only in reply mode with a non-null
            // studentUuid.
            if (content.getHint().toString().contains("回复")) {
                map.put("toReplyUserid", currentReplyid);
                map.put("toReplyType", toReplyType);
            } else {
                map.put("toReplyUserid", "");
                map.put("toReplyType", "");
            }

            // Type "1" marks a comment, while setLikeOrReply sends type "2" for a like on the same
            // endpoint.
            ServerApi.getClassSpacereply(map, context).subscribe(new BaseSubscriber<DataBean>() {
                @Override
                public void onNext(DataBean classInfo) {
                    // On success the text is cleared and the hint is reset, which leaves reply
                    // mode. The list is then reloaded and the feed is told to refresh.
                    if (classInfo.isResult()) {
                        hideInput(content);
                        content.setText("");
                        content.setHint("请输入");
                        send.setClickable(true);
                        ToastHelper.showShortToast(mContext, "回复成功");
                        getCommitData(title, item, replyAdapter);
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASSSPACE, ""));  //刷新班级空间
                    } else {
                        // On a false result the typed text and the reply mode stay as they were,
                        // so the user can press send again.
                        send.setClickable(true);
                        ToastHelper.showShortToast(context, "发布失败,请您重新尝试");
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Network or parse errors turn send back on with no message.
                    send.setClickable(true);
                }
            });
        });
        // Dismissing the pop-up, whether by close, by an outside touch or by back, hides the
        // keyboard and clears the input.
        popupWindow.setOnDismissListener(() -> hideInput(content));
        close.setOnClickListener(v -> popupWindow.dismiss());
    }

    /*
    获取评论列表数据
     */
    final void getCommitData(TextView title, ClassSpaceList.DataBean item,
                             ClassSpaceReplyItemAdapter replyAdapter) {
        // Fetches every reply of the post and keeps only those of type 1, the same filter the row
        // preview uses.
        Map<String, Object> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classSpaceId", item.getUuid());
        ServerApi.getClassSpacereplyList(map, activity).subscribe(new BaseSubscriber<ClassSpaceReplyList>() {
            @Override
            public void onNext(ClassSpaceReplyList bean) {
                // The result, an empty list, a false result and an error each end with replyData
                // replaced and the title and adapter updated, so the pop-up never shows stale
                // replies from another post.
                if (bean != null && bean.isResult()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        replyData.clear();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Example: a response with 5 entries where 2 are type 1 gives the
                            // title "2条评论". If none are type 1, replyData is left empty while the
                            // title still shows "0条评论".
                            if (bean.getData().get(i).getType() == 1) {
                                replyData.add(bean.getData().get(i));
                            }

                        }
                        replyAdapter.notifyDataSetChanged();
                        title.setText(replyData.size() + "条评论");
                    } else {
                        replyData.clear();
                        title.setText("暂无评论");
                        replyAdapter.notifyDataSetChanged();
                    }
                } else {
                    replyData.clear();
                    title.setText("暂无评论");
                    replyAdapter.notifyDataSetChanged();

                }


            }

            @Override
            public void onError(Throwable e) {
                replyData.clear();
                title.setText("暂无评论");
                replyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @param item
     * @param type 1发布，2点赞
     */
    private void setLikeOrReply(final ClassSpaceList.DataBean item, String type, String content, int flag
            , LinearLayout linear_heart, ImageView heart) {
        // Posts to the same endpoint as comments; type "2" is a like and "1" a published comment.
        Map<String, Object> map = new HashMap<>();
        map.put("classSpaceId", item.getUuid());
        map.put("token", new SharedHelper(activity).getToken());
        map.put("content", content);
        map.put("type", type);
        ServerApi.getClassSpacereply(map, activity).subscribe(new BaseSubscriber<DataBean>() {
            @Override
            public void onNext(DataBean classInfo) {
                // The toast is shown only for type "1". The listener is told on any successful
                // result, so for a like it can update the post.
                if (classInfo.isResult()) {
                    if (!type.equals("2") && type.equals("1")) {
                        ToastHelper.showShortToast(activity, "发布成功");
                    }
                    listener.onLikeClickListener(item);
                }
                // Runs whatever the result is, undoing the click lock set by the like handler in
                // convert.
                linear_heart.setClickable(true);
                heart.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                linear_heart.setClickable(true);
                heart.setClickable(true);
            }

        });
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput(final EditText edit) {
        // Clears the text and then hides the keyboard on the next loop pass, once the focus change
        // has been applied.
        edit.setText("");
        edit.requestFocus();
        // The zero delay still queues the work after the current message, so it runs after the
        // view updates made in the same pass.
        handler.postDelayed(() -> {
            InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }, 0);
    }


    /**
     * 显示键盘
     */
    private void showInput(final EditText edit) {
        // Clears any draft before opening the keyboard for a new reply target.
        edit.setText("");
        edit.requestFocus();
        handler.postDelayed(() -> {
            InputMethodManager m = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard instead of showing it directly, so calling this while the
            // keyboard is already open closes it.
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 0);

    }

    /**
     * 设置popuwindow显示位置
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns screen x and y for a pop-up placed under the anchor, or above it when there is
        // not enough room below.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高和宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED gives the content's natural size, since it has not been laid
        // out yet.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // Both branches put the window's right edge on the screen's right edge.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Full display size in pixels from the context's resources.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width from the same display metrics, used for right-aligning the pop-up.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Required by the reply adapter's refresh callback; nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Called by the pop-up's reply adapter when a reply is deleted. It reuses the title and
     * replyAdapter fields, so it refers to the pop-up commitWindow opened most recently.
     */
    @Override
    public void onDeleteData(ClassSpaceReplyList.DataBean item, ClassSpaceList.DataBean classDataBean) {
        DialogUtil.showMyDialog(mContext, "提示", "确定要删除此条信息吗？", v -> {
            // The reply id is sent as text. On success the pop-up list is reloaded and the feed
            // refresh event is posted; on a false result the server's message is shown.
            ServerApi.deleReplay(activity, item.getId() + "")
                    .subscribe(new Observer<DataBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(DataBean dataBean) {
                            if (dataBean != null && dataBean.isResult()) {
                                getCommitData(title, classDataBean, replyAdapter);
                                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASSSPACE, ""));
                            } else if (dataBean != null && !dataBean.isResult()) {
                                Toast.makeText
                                        (activity, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText
                                        (activity, "请求失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText
                                    (mContext, "请求失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            // The dialog closes as soon as the request is started, without waiting for the result.
            DialogUtil.dismiss();
        });
    }


    /**
     * Callbacks for the screen that owns the adapter.
     */
    public interface OnClassSpaceListener {
        /**
         * Called with the post after the server accepts a like or comment sent by setLikeOrReply.
         */
        void onLikeClickListener(ClassSpaceList.DataBean dataBean);

        /**
         * Not called anywhere in this class.
         */
        void onRefresh();
    }

}
