/*
 * Holds a reply with a success flag, a message, a base file address and a list of entries that
 * each hold only an image path.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class GuideBean {
    private boolean result;
    private String msg;
    private String BASE_FILE_URL;
    private List<DataListBean> dataList;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        /**
         * Null if an entry omits image_url.
         */
        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
