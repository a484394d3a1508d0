/*
 * Carries one student's fields and lets them cross Android component boundaries as a Parcelable.
 * writeToParcel writes the ten strings and then the ext list, and the Parcel constructor reads
 * them back in that same order, so the two must change together. CREATOR is what the platform uses
 * to rebuild single instances and arrays. The nested ExtBean follows the same pattern for its one
 * propName.
 */
package com.alreto.school.teacherClient.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// A student row of the student-management / selector lists (Gson item of DataListResult); ext holds the interest labels.
public class StudentBean implements Parcelable {
    private String uuid;
    private String studentId;
    private String studentName;
    private String img;
    private String cardId;
    private String idShop;
    private String phStatus;
    private String phUuid;
    private String parentPhone;
    private String isbind;
    private List<ExtBean> ext;

    public StudentBean() {
    }

    /**
     * Reads must mirror writeToParcel field by field. A Parcel stores no names, so inserting or
     * swapping one read shifts every later value into the wrong field.
     */
    protected StudentBean(Parcel in) {
        uuid = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        img = in.readString();
        cardId = in.readString();
        idShop = in.readString();
        phStatus = in.readString();
        phUuid = in.readString();
        parentPhone = in.readString();
        isbind = in.readString();
        // The entries are rebuilt with ExtBean.CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        ext = in.createTypedArrayList(ExtBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(img);
        dest.writeString(cardId);
        dest.writeString(idShop);
        dest.writeString(phStatus);
        dest.writeString(phUuid);
        dest.writeString(parentPhone);
        dest.writeString(isbind);
        dest.writeTypedList(ext);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Must stay a public static field named CREATOR; the platform finds it by that name when
     * unparcelling.
     */
    public static final Creator<StudentBean> CREATOR = new Creator<StudentBean>() {
        @Override
        public StudentBean createFromParcel(Parcel in) {
            return new StudentBean(in);
        }

        @Override
        public StudentBean[] newArray(int size) {
            return new StudentBean[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    /**
     * This is the class's only setter; the remaining fields are filled by the Parcel constructor
     * or by a reflective JSON parser.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getImg() {
        return img;
    }

    public String getCardId() {
        return cardId;
    }

    public String getIdShop() {
        return idShop;
    }

    public String getPhStatus() {
        return phStatus;
    }

    public String getPhUuid() {
        return phUuid;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getIsbind() {
        return isbind;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    /**
     * One interest label, parcelled as its single string in the same write and read order.
     */
    public static class ExtBean implements Parcelable {
        private String propName;

        public ExtBean() {
        }

        protected ExtBean(Parcel in) {
            propName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(propName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExtBean> CREATOR = new Creator<ExtBean>() {
            @Override
            public ExtBean createFromParcel(Parcel in) {
                return new ExtBean(in);
            }

            @Override
            public ExtBean[] newArray(int size) {
                return new ExtBean[size];
            }
        };

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }
    }
}
