/*
 * Holds one goods query response: a message, a flag, a base path, a title and a list of nested
 * GoodsListBean records. Each field is plain storage behind a getter and setter that pass the
 * value through unchanged, with no checks, so null and any other value are kept as given. The
 * outer class is Serializable. The field marked with @SerializedName takes its value from the JSON
 * key "cors.isCorsRequest". That key contains a dot, so it cannot be spelled as a Java field name.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    /**
     * Gson binds this field to the dotted key "cors.isCorsRequest" through the annotation. The
     * Java field name can change without affecting parsing. If the annotation is removed, Gson's
     * default naming would look for the key "corsIsCorsRequest" instead.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean corsIsCorsRequest;
    private String msg;
    /**
     * A primitive boolean cannot be null, so when the JSON omits flag it stays false, its initial
     * value.
     */
    private boolean flag;
    private String basePath;
    private String title;
    /**
     * Stays null when the response has no goodsList key, so code that iterates it needs a null
     * check first. An empty JSON array gives an empty list instead.
     */
    private List<GoodsListBean> goodsList;

    /**
     * Gson reads and writes the field directly and ignores accessor names, so the _$ prefix and
     * the 325 suffix only matter to callers, who must use these exact names.
     */
    public boolean is_$CorsIsCorsRequest325() {
        return corsIsCorsRequest;
    }

    public void set_$CorsIsCorsRequest325(boolean corsIsCorsRequest) {
        this.corsIsCorsRequest = corsIsCorsRequest;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * One goods record. It is static so it can be created without an enclosing GoodsBean instance.
     */
    public static class GoodsListBean {

        /**
         * Fields typed Object (ext01 to ext04, wide, high, longness and unitType) take whatever
         * JSON type arrives. With Gson a number becomes a Double, text a String, an object a map,
         * and JSON null stays null, so callers must check the runtime type before casting.
         */
        private Object ext04;
        private Object ext03;
        private Object wide;
        private Object ext02;
        private Object ext01;
        private String goodsTypeName;
        private String uuid;
        private String goodsType;
        private Object unitType;
        private Object high;
        private Object longness;
        private String unitTypeName;
        private String unitId;
        /**
         * standardType, id and status are primitive ints, so an absent key reads as 0 and cannot
         * be told apart from a real 0.
         */
        private int standardType;
        private String createUser;
        private int id;
        private String goodsName;
        private int status;
        /**
         * createDate is kept as the raw string from the response; no date parsing happens here.
         */
        private String createDate;

        public Object getExt04() {
            return ext04;
        }

        public void setExt04(Object ext04) {
            this.ext04 = ext04;
        }

        public Object getExt03() {
            return ext03;
        }

        public void setExt03(Object ext03) {
            this.ext03 = ext03;
        }

        public Object getWide() {
            return wide;
        }

        public void setWide(Object wide) {
            this.wide = wide;
        }

        public Object getExt02() {
            return ext02;
        }

        public void setExt02(Object ext02) {
            this.ext02 = ext02;
        }

        public Object getExt01() {
            return ext01;
        }

        public void setExt01(Object ext01) {
            this.ext01 = ext01;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public Object getUnitType() {
            return unitType;
        }

        public void setUnitType(Object unitType) {
            this.unitType = unitType;
        }

        public Object getHigh() {
            return high;
        }

        public void setHigh(Object high) {
            this.high = high;
        }

        public Object getLongness() {
            return longness;
        }

        public void setLongness(Object longness) {
            this.longness = longness;
        }

        public String getUnitTypeName() {
            return unitTypeName;
        }

        public void setUnitTypeName(String unitTypeName) {
            this.unitTypeName = unitTypeName;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public int getStandardType() {
            return standardType;
        }

        public void setStandardType(int standardType) {
            this.standardType = standardType;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
