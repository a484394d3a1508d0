/*
 * Describes one album entry and supplies the year, month and day labels that IAlbumBean declares,
 * each built from createtime through DateUtils with a unit character (年, 月 or 日) appended. The
 * remaining members just store entry details such as image path, creator and status.
 */
package com.alreto.school.teacherClient.bean;

import com.alreto.school.teacherClient.ui.h_base.utils.DateUtils;
import com.alreto.school.teacherClient.ui.h_base.widget.album_timeline.IAlbumBean;

import java.util.Date;

public class ClassAlbumBean extends IAlbumBean {

    private String classId;
    private Date createtime;
    private String imgPath;
    private String createrAvatarUrl;
    private Object unitId;
    private int id;
    private String createrId;
    private String uuid;
    private String createrName;
    private int status;

    /**
     * Any exception from DateUtils is caught and printed, and the label falls back to an empty
     * string so the caller still gets text; the same pattern is used in getMonth and getDay.
     */
    @Override
    public String getYear() {
        try{
            return DateUtils.getYear(createtime)+"年";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getMonth() {
        // The DateUtils result is joined to the unit character by string concatenation, so a value
        // of 3 gives the label "3月".
        try{
            return DateUtils.getMonth(createtime)+"月";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getDay() {
        try{
            return DateUtils.getDay(createtime)+"日";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes the labels
     * the three getters produce, because those are recomputed on each call.
     */
    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCreaterAvatarUrl() {
        return createrAvatarUrl;
    }

    public void setCreaterAvatarUrl(String createrAvatarUrl) {
        this.createrAvatarUrl = createrAvatarUrl;
    }

    public Object getUnitId() {
        return unitId;
    }

    public void setUnitId(Object unitId) {
        this.unitId = unitId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
