/*
 * Holds one leave request and moves it between screens as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same fifteen fields in the same order, with status as the one int
 * among strings. CREATOR rebuilds instances and arrays from a Parcel. basefilepath is the only
 * field with a setter, so it alone can change after the object is built.
 */
package com.alreto.school.teacherClient.bean;

import android.os.Parcel;
import android.os.Parcelable;

// One leave request; basefilepath is not in the JSON, the presenters set it from the reply's reqPath.
public class Ask4LeaveRecordBean implements Parcelable {
    private String uuid;
    private String studentName;
    private String className;
    private String userName;
    private String leaveType;
    private String reason;
    private String createTime;
    private String startTime;
    private String endTime;
    /**
     * Parcelled as an int, unlike its neighbours. Any mismatch in its read or write misaligns
     * every field that follows.
     */
    private int status;
    private String opinion;
    private String img;
    private String pictures;
    private String voicePath;
    private String basefilepath;

    public Ask4LeaveRecordBean() {
    }

    /**
     * Field order here must match writeToParcel exactly, since a Parcel is read back as an unnamed
     * sequence.
     */
    protected Ask4LeaveRecordBean(Parcel in) {
        uuid = in.readString();
        studentName = in.readString();
        className = in.readString();
        userName = in.readString();
        leaveType = in.readString();
        reason = in.readString();
        createTime = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // readInt sits exactly where writeToParcel calls writeInt; reading a string at this point
        // would corrupt this and all later fields.
        status = in.readInt();
        opinion = in.readString();
        img = in.readString();
        pictures = in.readString();
        voicePath = in.readString();
        basefilepath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(userName);
        dest.writeString(leaveType);
        dest.writeString(reason);
        dest.writeString(createTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(status);
        dest.writeString(opinion);
        dest.writeString(img);
        dest.writeString(pictures);
        dest.writeString(voicePath);
        dest.writeString(basefilepath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ask4LeaveRecordBean> CREATOR = new Creator<Ask4LeaveRecordBean>() {
        @Override
        public Ask4LeaveRecordBean createFromParcel(Parcel in) {
            return new Ask4LeaveRecordBean(in);
        }

        @Override
        public Ask4LeaveRecordBean[] newArray(int size) {
            return new Ask4LeaveRecordBean[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getUserName() {
        return userName;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getReason() {
        return reason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getImg() {
        return img;
    }

    public String getPictures() {
        return pictures;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getBasefilepath() {
        return basefilepath;
    }

    /**
     * Because basefilepath is parcelled last, a value set before the record is passed on travels
     * with it.
     */
    public void setBasefilepath(String basefilepath) {
        this.basefilepath = basefilepath;
    }

    @Override
    public String toString() {
        // Omits userName, reason, createTime, opinion, img, pictures and voicePath, so two records
        // that differ only in those print alike.
        return "Ask4LeaveRecordBean{uuid='" + uuid + "', studentName='" + studentName + "', className='" + className
                + "', leaveType='" + leaveType + "', startTime='" + startTime + "', endTime='" + endTime
                + "', status=" + status + ", basefilepath='" + basefilepath + "'}";
    }
}
