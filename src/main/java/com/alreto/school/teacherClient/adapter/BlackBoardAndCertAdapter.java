/*
 * Binds each class-space post to a list row: author and class name, time, text, like count,
 * avatar, and a media area whose layout depends on how many comma-separated paths the post
 * carries. One or two paths that include ".mp4" show a video thumbnail that opens
 * ShortVideoActivity. Otherwise one, two or four images fill fixed image views, three or five-plus
 * go into a nested three-column grid, and tapping a fixed image opens GalleryActivity with the
 * whole path list. Row buttons like the post through setLikeOrReply, delete the current user's own
 * post after a confirm dialog, and share a link. A successful like or delete posts a
 * REFRESH_BLCAKCOARD_CERT EventBus event so a subscriber can reload the list.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.ShortVideoActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.ShareUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows use list_item_blackboard_cert_item, and every child view is looked up by id again on each
 * bind.
 */
public class BlackBoardAndCertAdapter extends BaseQuickAdapter<ClassSpaceList.DataBean, BaseViewHolder> {

    Activity activity;
    /**
     * Appended after the class name in the share title, so class name "A" and type "B" give the
     * title "A的B".
     */
    private String type;
    //数据源
    private List<ClassSpaceList.DataBean> data;
    /**
     * Notified through onLikeClickListener after a like succeeds; onRefresh is not called from
     * this class.
     */
    private OnClassSpaceListener listener;

    public BlackBoardAndCertAdapter(List<ClassSpaceList.DataBean> data, Activity activity, String type, OnClassSpaceListener listener) {
        super(R.layout.list_item_blackboard_cert_item, data);
        this.listener = listener;
        this.activity = activity;
        this.data = data;
        this.type = type;

    }

    /**
     * Rows are recycled, so every visibility and click listener is set again on each bind; a
     * branch that left one out would keep the state from the item previously shown in this holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceList.DataBean item) {

        LinearLayout linearTwo = helper.getView(R.id.linear_two);
        ImageView picsTwo1 = helper.getView(R.id.picsTwo1);
        ImageView picsTwo2 = helper.getView(R.id.picsTwo2);
        ImageView picsONE = helper.getView(R.id.picsONE);
        ImageView heart = helper.getView(R.id.heart);
        RecyclerView picsLayout = helper.getView(R.id.pics);
        TextView delete_text = helper.getView(R.id.delete);
        LinearLayout linear_heart = helper.getView(R.id.linear_heart);
        LinearLayout linear_commit = helper.getView(R.id.linear_commit);
        // The comment row is hidden for every item.
        linear_commit.setVisibility(View.GONE);
        LinearLayout share = helper.getView(R.id.share);
        LinearLayout linear_four = helper.getView(R.id.linear_four);
        ImageView p1 = helper.getView(R.id.p1);
        ImageView p2 = helper.getView(R.id.p2);
        ImageView p3 = helper.getView(R.id.p3);
        ImageView p4 = helper.getView(R.id.p4);
        //视频
        ImageView video_img = helper.getView(R.id.video_img);
        FrameLayout video_play_layout = helper.getView(R.id.video_play_layout);
        // The delete button appears only when the post's creator id equals the user id stored by
        // SharedHelper.
        if (item.getCreaterId().equals(new SharedHelper(activity).getUserId())) {
            delete_text.setVisibility(View.VISIBLE);
        } else {
            delete_text.setVisibility(View.GONE);
        }

        // Only "1" shows the pressed heart; any other value shows the normal one, while the like
        // handler below acts only on "0".
        if (item.getIsLike().equals("1")) {
            //点赞了
            Glide.with(activity).load(R.drawable.like_press).into(heart);
        } else {
            //没点赞
            Glide.with(activity).load(R.drawable.like_normal).into(heart);
        }
        //图片地址
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        // The list is created on each bind and captured by this row's click lambdas, so each row's
        // listeners see only its own paths.
        if (item.getImgPaths() != null && !item.getImgPaths().equals("")) {

            // Each comma-separated path is prefixed with getBaseUrl(), e.g. base B with paths
            // "a.jpg,b.mp4" gives the two entries "Ba.jpg" and "Bb.mp4".
            String[] imgPaths = item.getImgPaths().split(",");
            for (int i = 0; i < imgPaths.length; i++) {
                list.add(item.getBaseUrl() + imgPaths[i]);
            }

        } else {
            // No paths at all, so every media container is hidden.
            picsONE.setVisibility(View.GONE);
            linearTwo.setVisibility(View.GONE);
            picsLayout.setVisibility(View.GONE);
            linear_four.setVisibility(View.GONE);
            video_play_layout.setVisibility(View.GONE);
        }

        // The entry count picks the layout: 1 gives one image or a video, 2 gives two images or a
        // video, 4 gives the 2x2 block, 3 or 5 and more give the grid, and 0 leaves only the grid
        // hidden.
        if (list.size() == 1) {
            // The video test runs on the raw joined path string rather than on each entry, so any
            // ".mp4" in it selects the video layout.
            if (item.getImgPaths().contains(".mp4")) {
                picsONE.setVisibility(View.GONE);
                video_play_layout.setVisibility(View.VISIBLE);
                linearTwo.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                picsLayout.setVisibility(View.GONE);
                String imgUrl = "";
                String videoUrl = "";
                // An entry containing ".jpg" or ".png", in any letter case, becomes the thumbnail
                // and any other entry becomes the video URL, with later entries overwriting
                // earlier ones. With a single entry, which is the mp4 here, imgUrl stays "" and
                // the default video drawable is shown.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).toLowerCase().contains(".jpg") || list.get(i).toLowerCase().contains(".png")) {
                        imgUrl = list.get(i);
                    } else {
                        videoUrl = list.get(i);
                    }
                }
                // Thumbnail load skips the memory cache but keeps both original and transformed
                // data on disk, and falls back to video_default on error.
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .skipMemoryCache(true)
                        .error(R.drawable.video_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The literal text "null" is treated the same as an empty URL.
                if (imgUrl != null && !imgUrl.equals("") && !imgUrl.equals("null")) {
                    Glide.with(activity).load(imgUrl).apply(options).into(video_img);
                } else {
                    Glide.with(activity).load(R.drawable.video_default).into(video_img);

                }

                // A final copy is needed because the lambda can only capture effectively final
                // locals.
                String finalVideoUrl = videoUrl;
                video_play_layout.setOnClickListener(v -> {
                    // With no video URL the tap does nothing.
                    if (finalVideoUrl != null && !finalVideoUrl.equals("")) {
                        Intent intent1 = new Intent(activity, ShortVideoActivity.class);
                        intent1.putExtra("VideoURL", finalVideoUrl);
                        activity.startActivity(intent1);
                    }
                });
            } else {
                video_play_layout.setVisibility(View.GONE);
                picsONE.setVisibility(View.VISIBLE);
                linearTwo.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                picsLayout.setVisibility(View.GONE);
                // The single image is shown in picsONE, and a tap opens the gallery at that image.
                APPUtil.showImage(activity, list.get(0), picsONE);
                picsONE.setOnClickListener(v -> {
                    Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                    // mContext is the base adapter's context; FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity run even when that context is not an Activity.
                    intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The gallery gets the tapped URL as "ID", the full list as "imgPaths", "isDo"
                    // false and "type" 1, the same extras used by every image tap in this class.
                    intentOLd.putExtra("ID", list.get(0));
                    intentOLd.putExtra("isDo", false);
                    intentOLd.putExtra("type", 1);
                    intentOLd.putExtra("titleName", "图片");
                    intentOLd.putExtra("imgPaths", (Serializable) list);
                    mContext.startActivity(intentOLd);

                });
            }


        } else if (list.size() == 2) {
            // Two entries with a video, e.g. "c.jpg,v.mp4", give the cover Bc.jpg and the video
            // Bv.mp4; here the cover goes through APPUtil.showImage instead of the Glide options
            // above.
            if (item.getImgPaths().contains(".mp4")) {
                picsONE.setVisibility(View.GONE);
                video_play_layout.setVisibility(View.VISIBLE);
                linearTwo.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                picsLayout.setVisibility(View.GONE);
                String imgUrl = "";
                String videoUrl = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).toLowerCase().contains(".jpg") || list.get(i).toLowerCase().contains(".png")) {
                        imgUrl = list.get(i);
                    } else {
                        videoUrl = list.get(i);
                    }
                }
                APPUtil.showImage(activity, imgUrl, video_img);
                String finalVideoUrl1 = videoUrl;
                video_play_layout.setOnClickListener(v -> {
                    if (finalVideoUrl1 != null && !finalVideoUrl1.equals("")) {
                        Intent intent1 = new Intent(activity, ShortVideoActivity.class);
                        intent1.putExtra("VideoURL", finalVideoUrl1);
                        activity.startActivity(intent1);
                    }
                });
            } else {
                video_play_layout.setVisibility(View.GONE);
                picsONE.setVisibility(View.GONE);
                linearTwo.setVisibility(View.VISIBLE);
                linear_four.setVisibility(View.GONE);
                picsLayout.setVisibility(View.GONE);
                APPUtil.showImage(activity, list.get(0), picsTwo1);
                APPUtil.showImage(activity, list.get(1), picsTwo2);
                // Each of the two image views opens the gallery positioned at its own entry.
                picsTwo1.setOnClickListener(v -> {
                    if (list.size() >= 1 && list.get(0) != null) {
                        Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                        intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOLd.putExtra("ID", list.get(0));
                        intentOLd.putExtra("isDo", false);
                        intentOLd.putExtra("type", 1);
                        intentOLd.putExtra("titleName", "图片");
                        intentOLd.putExtra("imgPaths", (Serializable) list);
                        mContext.startActivity(intentOLd);
                    }
                });
                picsTwo2.setOnClickListener(v -> {
                    if (list.size() == 2 && list.get(1) != null) {
                        Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                        intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOLd.putExtra("ID", list.get(1));
                        intentOLd.putExtra("isDo", false);
                        intentOLd.putExtra("type", 1);
                        intentOLd.putExtra("titleName", "图片");
                        intentOLd.putExtra("imgPaths", (Serializable) list);
                        mContext.startActivity(intentOLd);
                    }
                });

            }

        } else if (list.size() >= 3) {
            // Exactly four entries use the 2x2 views p1 to p4; no ".mp4" test runs for three or
            // more entries, so every entry is loaded as an image.
            if (list.size() == 4) {
                picsONE.setVisibility(View.GONE);
                video_play_layout.setVisibility(View.GONE);
                picsLayout.setVisibility(View.GONE);
                linearTwo.setVisibility(View.GONE);
                linear_four.setVisibility(View.VISIBLE);
                APPUtil.showImage(activity, list.get(0), p1);
                APPUtil.showImage(activity, list.get(1), p2);
                APPUtil.showImage(activity, list.get(2), p3);
                APPUtil.showImage(activity, list.get(3), p4);

                // Each tap opens the gallery at its own index; the size check repeats the branch
                // condition.
                p1.setOnClickListener(v -> {
                    if (list.size() == 4 && list.get(0) != null) {
                        Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                        intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOLd.putExtra("ID", list.get(0));
                        intentOLd.putExtra("isDo", false);
                        intentOLd.putExtra("type", 1);
                        intentOLd.putExtra("titleName", "图片");
                        intentOLd.putExtra("imgPaths", (Serializable) list);
                        mContext.startActivity(intentOLd);
                    }
                });
                p2.setOnClickListener(v -> {
                    if (list.size() == 4 && list.get(1) != null) {
                        Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                        intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOLd.putExtra("ID", list.get(1));
                        intentOLd.putExtra("isDo", false);
                        intentOLd.putExtra("type", 1);
                        intentOLd.putExtra("titleName", "图片");
                        intentOLd.putExtra("imgPaths", (Serializable) list);
                        mContext.startActivity(intentOLd);
                    }
                });
                p3.setOnClickListener(v -> {
                    if (list.size() == 4 && list.get(2) != null) {
                        Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                        intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOLd.putExtra("ID", list.get(2));
                        intentOLd.putExtra("isDo", false);
                        intentOLd.putExtra("type", 1);
                        intentOLd.putExtra("titleName", "图片");
                        intentOLd.putExtra("imgPaths", (Serializable) list);
                        mContext.startActivity(intentOLd);
                    }
                });
                p4.setOnClickListener(v -> {
                    if (list.size() == 4 && list.get(3) != null) {
                        Intent intentOLd = new Intent(mContext, GalleryActivity.class);
                        intentOLd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOLd.putExtra("ID", list.get(3));
                        intentOLd.putExtra("isDo", false);
                        intentOLd.putExtra("type", 1);
                        intentOLd.putExtra("titleName", "图片");
                        intentOLd.putExtra("imgPaths", (Serializable) list);
                        mContext.startActivity(intentOLd);
                    }
                });

            } else {
                // Three or five-plus entries: a new ClassSpacePicAdapter and a GridLayoutManager
                // with span 3 are created on every bind.
                video_play_layout.setVisibility(View.GONE);
                picsONE.setVisibility(View.GONE);
                linearTwo.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                picsLayout.setVisibility(View.VISIBLE);
                //大于等于3
                picsLayout.setFocusable(false);
                ClassSpacePicAdapter picadapter = new ClassSpacePicAdapter(list, activity);
                picsLayout.setLayoutManager(new GridLayoutManager(activity, 3));
                picsLayout.setAdapter(picadapter);

            }


        } else {
            picsLayout.setVisibility(View.GONE);
        }

        // The name reads "Creator(Class)" when a class name is present, else just the creator's
        // name.
        if (!TextUtils.isEmpty(item.getClassName())) {
            helper.setText(R.id.name, item.getCreaterName() + "(" + item.getClassName() + ")");
        } else {
            helper.setText(R.id.name, item.getCreaterName());
        }

        helper.setText(R.id.time, DateTimeUtil.timeRead4Man2(item.getCreatetime()));
        TextView textView = helper.getView(R.id.context);
        textView.setText(item.getContent());

        // Appending "" turns the like count into text so the String overload of setText is used.
        helper.setText(R.id.num, item.getLikeNum() + "");
        ImageView icon = helper.getView(R.id.icon);

        // The avatar is circle-cropped, with the teacher icon as placeholder and as error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.user_icon_teacher)
                .error(R.drawable.user_icon_teacher)
                .circleCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Like the images, the avatar path is prefixed with getBaseUrl(); an empty or "null" path
        // loads the default icon.
        if (item.getCreaterAvatarUrl() != null && !item.getCreaterAvatarUrl().equals("") && !item.getCreaterAvatarUrl().equals("null")) {
            Glide.with(activity).load(item.getBaseUrl() + item.getCreaterAvatarUrl()).apply(options).into(icon);
        } else {
            Glide.with(activity).load(R.drawable.user_icon_teacher).into(icon);

        }

        // A like is sent only when isLike is "0"; both views stay unclickable until the request
        // ends, and setLikeOrReply turns them back on in onNext and onError.
        linear_heart.setOnClickListener(v -> {
            //点赞
            if (item.getIsLike().equals("0")) {
                //未点赞
                linear_heart.setClickable(false);//设置不能点击
                heart.setClickable(false);//设置不能点击
                // Type "2" marks a like, so no content text is sent.
                setLikeOrReply(item, "2", "", 2, linear_heart, heart);
            } else {
                Toast.makeText(activity, "您已点过赞啦", Toast.LENGTH_SHORT).show();
            }
        });

        // The negative button has no listener and only closes the dialog; the positive one sends
        // the post uuid to deleClassSpace.
        delete_text.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("删除");
            builder.setMessage("您确认要删除已发布的信息吗?");
            builder.setNegativeButton("再想想", null);
            builder.setPositiveButton("确认删除", (dialog, which) -> {
                ServerApi.deleClassSpace(activity, item.getUuid()).subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean dataBean) {
                        // A true result shows the server message and posts the refresh event, a
                        // false result shows the server message only, and a null body shows the
                        // generic failure text.
                        if (dataBean != null && dataBean.isResult()) {
                            Toast.makeText(activity, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_BLCAKCOARD_CERT, ""));
                        } else if (dataBean != null && !dataBean.isResult()) {
                            Toast.makeText(activity, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "删除失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, "删除失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            });
            builder.show();
        });
        share.setOnClickListener(v -> {
            // The share URL appends the share page path and the post uuid to a value SharedHelper
            // stores under the current account.
            String url = new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/cweb/share.html?fromUrl=bweb&uuid=" + item.getUuid();
            String title = item.getClassName() + "的" + type;
            String description = title;
            // The first media URL becomes the share picture; with no entries, the icon_share
            // mipmap is used instead.
            if (list != null && list.size() > 0) {
                String picUrl = list.get(0);//获取第一张照片
                ShareUtil.share(activity, url, title, description, picUrl);
            } else {
                ShareUtil.share(activity, url, title, description, R.mipmap.icon_share);
            }
        });
    }

    /**
     * 点赞   或者评论
     */
    private void setLikeOrReply(ClassSpaceList.DataBean content, String type, String contentText, int num, LinearLayout linear_heart, ImageView heart) {
        // Sends classSpaceId, the stored token, the content text and the type to
        // getClassSpacereply.
        Map<String, String> map = new HashMap<>();
        map.put("classSpaceId", content.getUuid());
        map.put("token", new SharedHelper(activity).getToken());
        map.put("content", contentText);
        map.put("type", type);
        ServerApi.getClassSpacereply(map, this.activity).subscribe(new BaseSubscriber<DataBean>() {
            @Override
            public void onNext(DataBean classInfo) {
                // On success only type "1" shows "发布成功", and a like (type "2") shows no toast; the
                // listener and the EventBus refresh are triggered for any successful type.
                if (classInfo.isResult()) {
                    if (!type.equals("2")) {
                        if (type.equals("1")) {
                            ToastHelper.showShortToast(activity, "发布成功");
                        }
                    }
                    //刷新list 数据
                    listener.onLikeClickListener(content);//点赞

                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_BLCAKCOARD_CERT, ""));//刷新数据

                }
                // Runs after every response, success or not, so the like button never stays
                // disabled once the server answers.
                linear_heart.setClickable(true);//设置可以点击
                heart.setClickable(true);//设置可以点击
            }

            @Override
            public void onError(Throwable e) {
                linear_heart.setClickable(true);//设置可以点击
                heart.setClickable(true);//设置可以点击
            }
        });
    }

    /**
     * Implemented by the host screen; only onLikeClickListener is called from this adapter.
     */
    public interface OnClassSpaceListener {
        void onRefresh();

        void onLikeClickListener(ClassSpaceList.DataBean def);
    }
}
