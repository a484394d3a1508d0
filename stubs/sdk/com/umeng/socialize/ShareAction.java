// Stand-in for the Umeng share SDK's share action (the share service can't be had here): open() hands the link, title and text
// (or the image's address) to the system's share sheet, then reports the share to the callback as the real one does once the user has shared.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA[] displayList;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    // The chosen platform is the one set, else the first one on the board; the callbacks come after open() returns.
    public void open() {
        final SHARE_MEDIA target = platform != null ? platform
                : (displayList != null && displayList.length > 0 ? displayList[0] : null);
        final UMShareListener listener = callback;
        if (target == null) {
            return;
        }
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain");
        if (media instanceof UMWeb) {
            send.putExtra(android.content.Intent.EXTRA_SUBJECT, ((UMWeb) media).getTitle());
            send.putExtra(android.content.Intent.EXTRA_TEXT, ((UMWeb) media).toShareText());
        } else if (media instanceof UMImage) {
            send.putExtra(android.content.Intent.EXTRA_TEXT, ((UMImage) media).getImageUrl());
        }
        activity.startActivity(android.content.Intent.createChooser(send, "分享到"));
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onResult(target);
        });
    }
}
