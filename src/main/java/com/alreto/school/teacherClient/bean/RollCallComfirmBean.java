/*
 * Reply with two name lists, confirmed and not confirmed, plus a status flag. The two item types
 * have the same shape but are distinct classes, so they cannot share one list. Bean4Adapter
 * carries a name and a type code, so client code can merge both lists into a single grid.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Parents who did / did not confirm; status tells whether the action button is offered. */
public class RollCallComfirmBean {
    private boolean result;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;
        /**
         * Either list may be null if the reply omits it; check each one before merging.
         */
        private List<ComfirmListBean> comfirmList;
        private List<NotComfirmListBean> notComfirmList;

        public boolean isStatus() {
            return status;
        }

        public List<ComfirmListBean> getComfirmList() {
            return comfirmList;
        }

        public List<NotComfirmListBean> getNotComfirmList() {
            return notComfirmList;
        }

        public static class ComfirmListBean {
            private String studentName;

            public String getStudentName() {
                return studentName;
            }
        }

        public static class NotComfirmListBean {
            private String studentName;

            public String getStudentName() {
                return studentName;
            }
        }

        /** Grid cell: type 1 confirmed, 0 not confirmed. */
        public static class Bean4Adapter {
            private String studentName;
            /**
             * Defaults to 0, the not-confirmed code, until setType is called, so confirmed cells
             * must set 1 explicitly.
             */
            private int type;

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
