/*
 * Carries one page of records: paging numbers (pageSize, pageNum, totalRow), status fields
 * (result, msg), path strings, and a list of DataBean rows holding per-class counts and time
 * strings. The outer class and the nested DataBean both implement Serializable, so the whole
 * object, list included, can go through Java serialization as long as the List held at runtime is
 * serializable too. No method computes anything; for example, totals is stored next to the
 * separate counts and is never checked against their sum.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class CheckReoderBean implements Serializable {

    /**
     * Paging values are taken as given; nothing here relates pageNum and pageSize to totalRow or
     * to the size of data.
     */
    private int pageSize;
    private int pageNum;
    private int totalRow;
    private String msg;
    /**
     * BASE_FILE_URL and baseFilePath are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String BASE_FILE_URL;
    private boolean result;
    private String baseFilePath;
    private String basePath;
    private String title;

    /**
     * Inside this file, DataBean means the nested CheckReoderBean.DataBean below, which hides the
     * top-level DataBean class of the same package; code elsewhere must write
     * CheckReoderBean.DataBean to use this row type.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBaseFilePath() {
        return baseFilePath;
    }

    public void setBaseFilePath(String baseFilePath) {
        this.baseFilePath = baseFilePath;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Serializable is needed here as well, because serializing the outer object walks into every
     * element of data, and a row type without it would throw NotSerializableException.
     */
    public static class DataBean implements Serializable{
        private int totals;
        private String createTime;
        private int absencesum;
        /**
         * currentClassName and currentClass are held independently, and no code here keeps them in
         * step.
         */
        private String currentClassName;
        private String currentClass;
        /**
         * times, createTime and dayTime are stored as strings with no parsing, so their format is
         * whatever was set.
         */
        private String times;
        private int lateHomeNum;
        private int latesum;
        private int leavesum;
        private int normalHomeNum;
        private int excsum;
        /**
         * hasMorning and hasNoon are ints, not booleans, so callers compare them to numbers; type
         * is likewise a plain int with no range check.
         */
        private int hasMorning;
        private int normalsum;
        private int type;
        private int hasNoon;
        private String dayTime;

        public String getCurrentClassName() {
            return currentClassName;
        }

        public void setCurrentClassName(String currentClassName) {
            this.currentClassName = currentClassName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCurrentClass() {
            return currentClass;
        }

        public void setCurrentClass(String currentClass) {
            this.currentClass = currentClass;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public int getAbsencesum() {
            return absencesum;
        }

        public void setAbsencesum(int absencesum) {
            this.absencesum = absencesum;
        }

        public int getLateHomeNum() {
            return lateHomeNum;
        }

        public void setLateHomeNum(int lateHomeNum) {
            this.lateHomeNum = lateHomeNum;
        }

        public int getHasMorning() {
            return hasMorning;
        }

        public void setHasMorning(int hasMorning) {
            this.hasMorning = hasMorning;
        }

        public int getNormalHomeNum() {
            return normalHomeNum;
        }

        public void setNormalHomeNum(int normalHomeNum) {
            this.normalHomeNum = normalHomeNum;
        }

        public int getExcsum() {
            return excsum;
        }

        public void setExcsum(int excsum) {
            this.excsum = excsum;
        }

        public int getTotals() {
            return totals;
        }

        public void setTotals(int totals) {
            this.totals = totals;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLatesum() {
            return latesum;
        }

        public void setLatesum(int latesum) {
            this.latesum = latesum;
        }

        public int getLeavesum() {
            return leavesum;
        }

        public void setLeavesum(int leavesum) {
            this.leavesum = leavesum;
        }


        public int getHasNoon() {
            return hasNoon;
        }

        public void setHasNoon(int hasNoon) {
            this.hasNoon = hasNoon;
        }

        public int getNormalsum() {
            return normalsum;
        }

        public void setNormalsum(int normalsum) {
            this.normalsum = normalsum;
        }

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }
    }
}
