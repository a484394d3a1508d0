/*
 * Two-level tree: each top-level type has an id, a text and a child list of id and text pairs.
 * Both levels are Serializable, so a chosen type can be serialized together with its children.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

/** Hidden-danger types, each with its sub types. */
public class RiskList {
    private boolean result;
    private List<DataListBean> dataList;

    public boolean isResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean implements Serializable {
        private String id;
        private String text;
        /**
         * May be null or empty for a type that has no sub types; check it before iterating.
         */
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Serializable {
            private String id;
            private String text;

            public String getId() {
                return id;
            }

            public String getText() {
                return text;
            }
        }
    }
}
