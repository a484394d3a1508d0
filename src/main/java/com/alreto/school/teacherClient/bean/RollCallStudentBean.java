/*
 * Parcelable student record, so one student can be passed between Android components.
 * writeToParcel writes five strings, two ints, then two strings, and the Parcel constructor reads
 * them back in exactly that order. The platform rebuilds instances through CREATOR, and only memo,
 * status and delay can change after construction.
 */
package com.alreto.school.teacherClient.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One student of a roll call. status is the roll-call state (1 normal, 5 unhandled, 7 leaving
 * later ...); delay (minutes) and memo are filled in when leaving school is postponed.
 */
public class RollCallStudentBean implements Parcelable {
    private String studentId;
    private String studentName;
    private String faceUrl;
    private String faceTime;
    private String memo;
    private int status;
    private int delay;
    private String uuid;
    private String parentPhone;

    public RollCallStudentBean() {
    }

    /**
     * The reads must mirror writeToParcel field by field; swapping or adding one shifts every
     * later value. For example, reading delay before status would put the status code into delay.
     */
    protected RollCallStudentBean(Parcel in) {
        studentId = in.readString();
        studentName = in.readString();
        faceUrl = in.readString();
        faceTime = in.readString();
        memo = in.readString();
        status = in.readInt();
        delay = in.readInt();
        uuid = in.readString();
        parentPhone = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class; newArray supplies a
     * typed array for parcelled lists.
     */
    public static final Creator<RollCallStudentBean> CREATOR = new Creator<RollCallStudentBean>() {
        @Override
        public RollCallStudentBean createFromParcel(Parcel in) {
            return new RollCallStudentBean(in);
        }

        @Override
        public RollCallStudentBean[] newArray(int size) {
            return new RollCallStudentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(faceUrl);
        dest.writeString(faceTime);
        dest.writeString(memo);
        dest.writeInt(status);
        dest.writeInt(delay);
        dest.writeString(uuid);
        dest.writeString(parentPhone);
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getFaceTime() {
        return faceTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Stored as an int, whereas RollCallApplyDetailBean carries delay as text, so convert it when
     * copying from there.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getUuid() {
        return uuid;
    }

    public String getParentPhone() {
        return parentPhone;
    }
}
