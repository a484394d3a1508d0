/*
 * Models a module-list response as a serializable tree. The outer object carries status fields
 * (result, msg, title), path strings and two separate lists of ModuleListBean. Each entry holds a
 * module's descriptive fields, counters and client-side flags, and may point to one ImageListBean
 * of image variants. All members are plain get/set pairs except two getters in ModuleListBean:
 * getLink_url rewrites one host prefix on the way out, and getIsValid ignores its field. Every
 * class in the tree implements Serializable, so a whole response, nested entries and images
 * included, can go through Java object serialization as long as the lists and Object values put
 * into it are serializable too.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class MoudleBean implements Serializable {


    /**
     * BASE_FILE_URL keeps its upper-case name; renaming the field changes the name under which
     * Java serialization stores it, so previously serialized data would no longer fill it.
     */
    private String BASE_FILE_URL;
    /**
     * moduleList and mainModuleList (declared further down) are independent fields with their own
     * accessors; setting one never fills the other, and either stays null if its setter is never
     * called.
     */
    private List<ModuleListBean> moduleList;
    private String reqPath;
    private String basePath;
    private boolean result;
    private String title;
    private String msg;

    public List<ModuleListBean> getMainModuleList() {
        return mainModuleList;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public void setMainModuleList(List<ModuleListBean> mainModuleList) {
        this.mainModuleList = mainModuleList;
    }

    private List<ModuleListBean> mainModuleList;

    public String getReqPath() {
        return reqPath;
    }

    public void setReqPath(String reqPath) {
        this.reqPath = reqPath;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * One module entry. hasClassLoad, index, undelNumber, read, readNum and safetyNotRead change
     * only through their setters; nothing in the class computes or resets them.
     */
    public static class ModuleListBean implements Serializable {
        private int id;
        private boolean is_base;
        private String goods_uuid;
        private String update_time;
        private String tag;
        private ImageListBean image_list;
        /**
         * Typed as Object, so it holds whatever value was put in, string or not; getLink_url
         * rewrites it only when it is a String.
         */
        private Object link_url;
        private int is_h5;
        private int isValid;
        /**
         * Object rather than String, so a caller must check the runtime type before formatting it.
         */
        private Object create_time;
        private String levelcode;
        private int leaves;
        private String module_name;
        private String module_description;
        private String baseUrl;
        private int customer_type;
        private int exceptionCnt;
        private boolean read;
        private int readNum;
        private String detail_url;
        private int safetyNotRead;
        private boolean hasClassLoad;  //是否已加载数据
        private int index;  //位置  第多少个

        public int getUndelNumber() {  //未批阅数量
            return undelNumber;
        }

        public void setUndelNumber(int undelNumber) {
            this.undelNumber = undelNumber;
        }

        private int undelNumber;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isHasClassLoad() {
            return hasClassLoad;
        }

        public void setHasClassLoad(boolean hasClassLoad) {
            this.hasClassLoad = hasClassLoad;
        }

        public int getSafetyNotRead() {
            return safetyNotRead;
        }

        public void setSafetyNotRead(int safetyNotRead) {
            this.safetyNotRead = safetyNotRead;
        }

        public int getLeaves() {
            return leaves;
        }

        public void setLeaves(int leaves) {
            this.leaves = leaves;
        }

        public int getExceptionCnt() {
            return exceptionCnt;
        }

        public void setExceptionCnt(int exceptionCnt) {
            this.exceptionCnt = exceptionCnt;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIs_base() {
            return is_base;
        }

        public void setIs_base(boolean is_base) {
            this.is_base = is_base;
        }

        public String getGoods_uuid() {
            return goods_uuid;
        }

        public void setGoods_uuid(String goods_uuid) {
            this.goods_uuid = goods_uuid;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public ImageListBean getImage_list() {
            return image_list;
        }

        public void setImage_list(ImageListBean image_list) {
            this.image_list = image_list;
        }

        /**
         * When the stored value is a String containing the fixed host prefix, returns a new string
         * in which every occurrence of that prefix is replaced by the second base address, keeping
         * the rest of the link (path and query) as it was. The field itself is not changed, so
         * toString and anything reading the field directly still see the raw value. Non-String
         * values, including null, fail the instanceof test and come back unchanged.
         */
        public Object getLink_url() {
            if (link_url instanceof String) {
                String stringLink = (String) link_url;
                if (stringLink.contains("http://203.0.113.10:8080")) {
                    return ((String) link_url).replace("http://203.0.113.10:8080", "https://local.school-portal.example");
                }
            }
            return link_url;
        }

        public void setLink_url(Object link_url) {
            this.link_url = link_url;
        }

        public int getIs_h5() {
            return is_h5;
        }

        public void setIs_h5(int is_h5) {
            this.is_h5 = is_h5;
        }

        public Object getCreate_time() {
            return create_time;
        }

        public void setCreate_time(Object create_time) {
            this.create_time = create_time;
        }

        public String getLevelcode() {
            return levelcode;
        }

        public void setLevelcode(String levelcode) {
            this.levelcode = levelcode;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getModule_description() {
            return module_description;
        }

        public void setModule_description(String module_description) {
            this.module_description = module_description;
        }

        public int getCustomer_type() {
            return customer_type;
        }

        public void setCustomer_type(int customer_type) {
            this.customer_type = customer_type;
        }

        /**
         * Prints only part of the state: leaves, exceptionCnt, read, readNum, safetyNotRead,
         * hasClassLoad, index and undelNumber are left out. link_url appears raw, without the
         * rewrite that getLink_url applies.
         */
        @Override
        public String toString() {
            return "ModuleListBean{" +
                    "id=" + id +
                    ", is_base=" + is_base +
                    ", goods_uuid='" + goods_uuid + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", tag='" + tag + '\'' +
                    ", image_list=" + image_list +
                    ", link_url=" + link_url +
                    ", is_h5=" + is_h5 +
                    ", isValid=" + isValid +
                    ", create_time=" + create_time +
                    ", levelcode='" + levelcode + '\'' +
                    ", module_name='" + module_name + '\'' +
                    ", module_description='" + module_description + '\'' +
                    ", baseUrl='" + baseUrl + '\'' +
                    ", detail_url='" + detail_url + '\'' +
                    ", customer_type=" + customer_type +
                    '}';
        }

        /**
         * Always returns 1, whatever setIsValid stored; the stored value is visible only in
         * toString's output.
         */
        public int getIsValid() {
            return 1;
        }

        /**
         * Image variants for one entry, held as plain strings. It has no toString, so
         * ModuleListBean.toString prints it as the class name and identity hash.
         */
        public static class ImageListBean implements Serializable {
            private String bigImage;
            /**
             * A String here, unlike the int id of ModuleListBean, so the two ids cannot be
             * compared without conversion.
             */
            private String id;
            private String smallImage;
            private String sourceImage;
            private String thumbnail;

            public String getBigImage() {
                return bigImage;
            }

            public void setBigImage(String bigImage) {
                this.bigImage = bigImage;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSmallImage() {
                return smallImage;
            }

            public void setSmallImage(String smallImage) {
                this.smallImage = smallImage;
            }

            public String getSourceImage() {
                return sourceImage;
            }

            public void setSourceImage(String sourceImage) {
                this.sourceImage = sourceImage;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }


        }
    }
}
