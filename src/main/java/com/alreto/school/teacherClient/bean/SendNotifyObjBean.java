/*
 * Lists the units a notice can go to, each with an id and a name from the answer. Each unit also
 * carries index and checked, which only setters change, so a selection screen can record a list
 * position and a tick mark in the same object.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Units a notice can be sent to; index and checked are set on the client. */
public class SendNotifyObjBean {
    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * index defaults to 0 and checked to false, so every unit starts unticked at position 0
         * until a setter runs.
         */
        private int index;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
