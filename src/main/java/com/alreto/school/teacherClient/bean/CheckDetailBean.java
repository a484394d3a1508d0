/*
 * Maps a reply of per-student entries, each holding a name, an image path and an int status,
 * alongside a result flag, a message and reqPath.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class CheckDetailBean {
    private boolean result;
    private String msg;
    private String reqPath;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqPath() {
        return reqPath;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String studentName;
        private String img;
        private int status;

        public String getStudentName() {
            return studentName;
        }

        public String getImg() {
            return img;
        }

        /**
         * img has the class's only setter, so a caller can replace the parsed path in place, e.g.
         * with reqPath + img.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }
    }
}
