// Stand-in for the ad-dialog library's ad item (the app's customised version with uuid/title/share/title-bar flags).
package com.uuch.adlibrary.bean;

public class AdInfo {

    private String activityImg;
    private String url;
    private int index;
    private String uuid;
    private String title;
    private int showShare;
    private int showTitleBar;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    /**
     * This stub has no getUrl(), unlike the library's AdInfo, so the link set here cannot be read
     * back.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int isShowShare() {
        return showShare;
    }

    public void setShowShare(int showShare) {
        this.showShare = showShare;
    }

    public int isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(int showTitleBar) {
        this.showTitleBar = showTitleBar;
    }
}
