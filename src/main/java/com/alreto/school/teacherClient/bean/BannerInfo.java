/*
 * Holds a reply made of page-level string values and a list of ListBean entries, each with a name,
 * an image_url, an ext string and an untyped remark. Everything is stored as received: getters and
 * setters only read and write fields, with no checks and no derived values.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class BannerInfo {

    private String HEAD_TITLE;
    private String CURRENT_PATH_PARAM;
    private String CONTEXT_PATH;
    private String HEAD_KEYWORDS;
    private String BASE_PATH;
    private String ctx;
    private String HEAD_DESCRIPTION;
    private String CURRENT_PATH;
    private String WEBSITE_TITLE;
    /**
     * Null if the list is never set; the getter hands back the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public String getHEAD_TITLE() {
        return HEAD_TITLE;
    }

    public void setHEAD_TITLE(String HEAD_TITLE) {
        this.HEAD_TITLE = HEAD_TITLE;
    }

    public String getCURRENT_PATH_PARAM() {
        return CURRENT_PATH_PARAM;
    }

    public void setCURRENT_PATH_PARAM(String CURRENT_PATH_PARAM) {
        this.CURRENT_PATH_PARAM = CURRENT_PATH_PARAM;
    }

    public String getCONTEXT_PATH() {
        return CONTEXT_PATH;
    }

    public void setCONTEXT_PATH(String CONTEXT_PATH) {
        this.CONTEXT_PATH = CONTEXT_PATH;
    }

    public String getHEAD_KEYWORDS() {
        return HEAD_KEYWORDS;
    }

    public void setHEAD_KEYWORDS(String HEAD_KEYWORDS) {
        this.HEAD_KEYWORDS = HEAD_KEYWORDS;
    }

    public String getBASE_PATH() {
        return BASE_PATH;
    }

    public void setBASE_PATH(String BASE_PATH) {
        this.BASE_PATH = BASE_PATH;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public String getHEAD_DESCRIPTION() {
        return HEAD_DESCRIPTION;
    }

    public void setHEAD_DESCRIPTION(String HEAD_DESCRIPTION) {
        this.HEAD_DESCRIPTION = HEAD_DESCRIPTION;
    }

    public String getCURRENT_PATH() {
        return CURRENT_PATH;
    }

    public void setCURRENT_PATH(String CURRENT_PATH) {
        this.CURRENT_PATH = CURRENT_PATH;
    }

    public String getWEBSITE_TITLE() {
        return WEBSITE_TITLE;
    }

    public void setWEBSITE_TITLE(String WEBSITE_TITLE) {
        this.WEBSITE_TITLE = WEBSITE_TITLE;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        /**
         * Declared as Object, so whatever value is stored keeps its own runtime type; code that
         * reads it must check that type before casting, and must allow for null.
         */
        private Object remark;
        private String image_url;
        private String ext;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        /**
         * Returned exactly as stored, whether relative or absolute; nothing here joins it with
         * BASE_PATH or CONTEXT_PATH.
         */
        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }
}
