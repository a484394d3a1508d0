/*
 * Holds a paged list response of messages: status fields (code, result, msg), a total and a
 * filtered record count, a draw value and the page's rows as DataBean entries. Every member is a
 * plain get/set pair except DataBean.getCreatetime, which shortens the stored timestamp when it is
 * read. Both classes implement Serializable, so a response can go through Java object
 * serialization as long as the list and the Object-typed values in it are serializable.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable {


    private String BASE_FILE_URL;
    private int code;
    /**
     * Object-typed so it holds whatever value was supplied, number or string; code comparing it
     * must check the runtime type first.
     */
    private Object draw;
    /**
     * recordsFiltered and recordsTotal are stored independently; nothing here checks that the
     * filtered count does not exceed the total, or that either matches the size of data.
     */
    private int recordsFiltered;
    private int recordsTotal;
    /**
     * Null until setData is called, so callers must check before iterating.
     */
    private List<DataBean> data;
    private boolean result;
    private String msg;

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getDraw() {
        return draw;
    }

    public void setDraw(Object draw) {
        this.draw = draw;
    }

    public int getRecordsFiltered() {
        return recordsFiltered;
    }

    public void setRecordsFiltered(int recordsFiltered) {
        this.recordsFiltered = recordsFiltered;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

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

    /**
     * One message row. The counters likescount, readcount, receivecount and sharecount are plain
     * ints that stay 0 when never set, so a real 0 cannot be told apart from a missing value.
     */
    public static class DataBean implements Serializable {
        private String senderid;
        /**
         * imgs and url are Object-typed; their runtime type depends on what was set and must be
         * checked before use.
         */
        private Object imgs;
        private String sendername;
        private String scope;
        private String updatetime;
        private int status;
        private String msgTypeName;
        private Object url;
        /**
         * receivers and receiverids are separate strings; nothing here splits them or pairs a name
         * with an id.
         */
        private String receivers;
        private String receiverids;
        private String createtime;
        private int likescount;
        private int id;
        private String content;
        private String title;
        private int receivecount;
        private String orgid;
        private int msgtype;
        private String uuid;
        private int readcount;
        private int sharecount;

        public String getSenderid() {
            return senderid;
        }

        public void setSenderid(String senderid) {
            this.senderid = senderid;
        }

        public Object getImgs() {
            return imgs;
        }

        public void setImgs(Object imgs) {
            this.imgs = imgs;
        }

        public String getSendername() {
            return sendername;
        }

        public void setSendername(String sendername) {
            this.sendername = sendername;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsgTypeName() {
            return msgTypeName;
        }

        public void setMsgTypeName(String msgTypeName) {
            this.msgTypeName = msgTypeName;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public String getReceivers() {
            return receivers;
        }

        public void setReceivers(String receivers) {
            this.receivers = receivers;
        }

        public String getReceiverids() {
            return receiverids;
        }

        public void setReceiverids(String receiverids) {
            this.receiverids = receiverids;
        }

        /**
         * For a value longer than 16 characters, keeps characters 5 to 15, so a "yyyy-MM-dd
         * HH:mm:ss" string becomes "MM-dd HH:mm". The shortened text is written back into the
         * field, which makes repeated calls stable: the 11-character result is not longer than 16
         * and is returned as it is. Strings of 16 characters or fewer, and null, are returned
         * unchanged.
         */
        public String getCreatetime() {
            if (createtime != null && createtime.length() > 16) {
                createtime = createtime.substring(5, 16);
            }
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getLikescount() {
            return likescount;
        }

        public void setLikescount(int likescount) {
            this.likescount = likescount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReceivecount() {
            return receivecount;
        }

        public void setReceivecount(int receivecount) {
            this.receivecount = receivecount;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public int getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(int msgtype) {
            this.msgtype = msgtype;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getReadcount() {
            return readcount;
        }

        public void setReadcount(int readcount) {
            this.readcount = readcount;
        }

        public int getSharecount() {
            return sharecount;
        }

        public void setSharecount(int sharecount) {
            this.sharecount = sharecount;
        }
    }
}
