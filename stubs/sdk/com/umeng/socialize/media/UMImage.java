// Stand-in for the Umeng share SDK's image media: holds the image (url/path or resource id) and its thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String imageUrl;
    private int imageRes;
    private UMImage thumb;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UMImage(Context context, int imageRes) {
        this.imageRes = imageRes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** the image's address (url or path), or null for a resource image */
    public String getImageUrl() {
        return imageUrl;
    }
}
