/*
 * Holds a reply listing methods as code and name pairs, alongside a success flag and a message.
 * Each entry also has a checked flag that the parse leaves false.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class HiddenDangerDealMethodsBean {
    private boolean result;
    private String msg;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;
        private boolean checked; // not in the JSON: selection state

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this entry. Several entries can be checked at once, because nothing here
         * clears the others.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
