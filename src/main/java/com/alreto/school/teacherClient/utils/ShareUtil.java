/*
 * Builds share content with the UMeng social SDK and sends it to QQ, QZone, WeChat or WeChat
 * Moments, either through a chooser panel or straight to one platform. Web links are wrapped as a
 * UMWeb with a title, description and thumbnail, while images are wrapped as a UMImage that serves
 * as its own thumbnail. The overloads without a listener pass a null callback to the fuller
 * variants. The platform-string variants map a code such as "qq" or "qq,weixin" to a fixed set of
 * targets. share4Duiba also fixes scheme-less addresses, and after a share result it calls the
 * server, then opens WebViewActivity and closes the caller.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.VirtualCardBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Package com.alreto.school.teacherClient.utils
 * @ClassName: ShareUtil
 * @Description: 分享工具类
 */
public class ShareUtil {

    /**
     * Passes a null listener, so the caller gets no start, result, error or cancel callbacks for
     * this share.
     */
    public static void share(Activity activity, String url, String title, String desc, String imgUrl) {
        share(activity, url, title, desc, imgUrl, null);
    }

    /**
     * Same as the String variant, but the thumbnail comes from an int, which goes to the int
     * constructor of UMImage instead of being loaded from an address.
     */
    public static void share(Activity activity, String url, String title, String desc, int imgUrl) {
        share(activity, url, title, desc, imgUrl, null);
    }

    public static void share4Duiba(final Activity activity, String url, String title, String desc, String imgUrl) {
        if (url == null) {
            Toast.makeText(activity, "获取补签卡失败，请您重新尝试", Toast.LENGTH_SHORT).show();
            return;
        } else if (!url.contains("http") && !url.contains("https")) {
            // protocol-relative address, add a scheme
            url = "http:" + url;
        }
        if (imgUrl != null && (!imgUrl.contains("http") && !imgUrl.contains("https"))) {
            imgUrl = "http:" + imgUrl;
        }
        // Only the result callback does any work here; start and error are just logged, and cancel
        // does nothing.
        share(activity, url, title, desc, imgUrl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("xx", "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                // onResult is the only path to the server call, so an error or a cancelled share
                // never reaches it.
                LogUtils.e("xx", "onResult");

                // a successful share earns a make-up sign-in card
                String accountId = new SharedHelper(activity).getUserId();
                // Reads the stored user id and calls virtualCard with the fixed arguments "add"
                // and "1". The observer below handles the reply, and nothing keeps the
                // subscription.
                ServerApi.virtualCard(activity, accountId, "add", "1")
                        .subscribe(new Observer<VirtualCardBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(VirtualCardBean bean) {
                                // Only a non-null bean whose isSuccess() is true leads to the
                                // image toast and the web page; every other reply takes the else
                                // branch.
                                if (null != bean && bean.isSuccess()) {
                                    ToastHelper.showImgToast(activity, "", R.mipmap.success_buqian);
                                    // The page address joins the value getSthInfo stores under the
                                    // current account with a fixed path. The query string below
                                    // then adds the stored user id, type=2 and a fixed redirect
                                    // address.
                                    String urlregister = new SharedHelper(activity).getSthInfo(new SharedHelper(activity).getAccount()) + "/schoolEcology_c/android/shopping/autologin";
                                    Intent intent = new Intent(activity, WebViewActivity.class);
                                    intent.putExtra("url", urlregister + "?userId=" + new SharedHelper(activity).getUserId() + "&type=2&redirect=https://activity.m.duiba.com.cn/signactivity/index?id=484&signOptId=8579");
                                    // WebViewActivity reads these extras: the page address,
                                    // whether to show the back bar, and the caller tag
                                    // "MineFragment".
                                    intent.putExtra("showBackBar", true);
                                    intent.putExtra("from", "MineFragment");
                                    activity.startActivity(intent);

                                    // Closes the sharing screen after the web page starts, so
                                    // going back from the page skips it.
                                    activity.finish();
                                } else {
                                    // Shows the server's error text as a short toast, and the user
                                    // stays on the current screen.
                                    Toast.makeText(activity, bean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request gives the same message as a null url at the
                                // start, and nothing is opened.
                                Toast.makeText(activity, "获取补签卡失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Share failures are only logged under the tag "xx"; the user sees no toast.
                LogUtils.e("xx", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });

    }

    /**
     * Core web-link share. Whatever listener is given, possibly null, is attached, and open()
     * shows a panel with all four platforms. The image address goes straight to UMImage.
     */
    public static void share(Activity activity, String url, String title, String desc, String imgUrl, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(activity, imgUrl));
        umWeb.setDescription(desc);

        new ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    /**
     * Same as the String variant except that the thumbnail comes from an int.
     */
    public static void share(Activity activity, String url, String title, String desc, int imgUrl, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(activity, imgUrl));
        umWeb.setDescription(desc);

        new ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    /**
     * Shares a bare image rather than a link. setThumb gets the same UMImage, so the preview and
     * the full image come from one source.
     */
    public static void shareImg(Activity activity, String imgUrl, UMShareListener listener) {
        UMImage umImage = new UMImage(activity, imgUrl);
        umImage.setThumb(umImage);

        new ShareAction(activity)
                .withMedia(umImage)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    /**
     * Same content as share(), but platform limits where it goes. A null imgUrl returns at once,
     * and the listener is never called.
     */
    public static void shareURL(Activity activity, String url, String title, String desc, String imgUrl, UMShareListener listener, String platform) {
        if (imgUrl==null){
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(activity, imgUrl));
        umWeb.setDescription(desc);

        // A null or empty platform gives the full four-platform panel, the same as share().
        if (platform == null || platform.equals("")) {
            new ShareAction(activity)
                    .withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(listener)
                    .open();
        } else if (platform.contains(",")) {
            if (platform.equals("qq,weixin")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("qzone,weixin_circle")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("qq,qzone")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("weixin,weixin_circle")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            }

        } else {
            // One name uses setPlatform, so open() goes straight to that platform with no panel.
            // An unknown name, such as "sina", falls back to the full panel.
            if (platform.equals("qq")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("qzone")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("weixin")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("weixin_circle")) {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            } else {
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            }

        }
    }

    /**
     * Uses the same platform rules as shareURL, but for an image, and with no null check on imgUrl
     * before the UMImage is built.
     */
    public static void shareImg(Activity activity, String imgUrl, UMShareListener listener, String platform) {
        UMImage umImage = new UMImage(activity, imgUrl);
        umImage.setThumb(umImage);

        if (platform == null || platform.equals("")) {
            new ShareAction(activity)
                    .withMedia(umImage)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(listener)
                    .open();
        } else if (platform.contains(",")) {
            if (platform.equals("qq,weixin")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("qzone,weixin_circle")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("qq,qzone")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("weixin,weixin_circle")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            }

        } else {
            // A single known name shares the image directly to that platform. The last else shows
            // all four platforms, so a misspelled name still produces a panel.
            if (platform.equals("qq")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("qzone")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("weixin")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .open();
            } else if (platform.equals("weixin_circle")) {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            } else {
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            }

        }
    }
}
