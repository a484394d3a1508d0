/*
 * Holds one organisation record of four strings (name, id, parent id, internal code) so Android
 * can pass it between components as a Parcelable: writeToParcel flattens the fields, and CREATOR
 * rebuilds an object through the protected Parcel constructor.
 */
package com.alreto.school.teacherClient.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaStreet implements Parcelable {
    private String orgname;
    private String id;
    private String parentid;
    private String orginternalcode;

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getOrginternalcode() {
        return orginternalcode;
    }

    public void setOrginternalcode(String orginternalcode) {
        this.orginternalcode = orginternalcode;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, since a Parcel
        // stores values by position and not by name; swapping two lines on one side only would,
        // for example, put id into orgname.
        dest.writeString(this.orgname);
        dest.writeString(this.id);
        dest.writeString(this.parentid);
        dest.writeString(this.orginternalcode);
    }

    public AreaStreet() {
    }

    protected AreaStreet(Parcel in) {
        this.orgname = in.readString();
        this.id = in.readString();
        this.parentid = in.readString();
        this.orginternalcode = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to recreate instances; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<AreaStreet> CREATOR = new Parcelable.Creator<AreaStreet>() {
        @Override
        public AreaStreet createFromParcel(Parcel source) {
            return new AreaStreet(source);
        }

        @Override
        public AreaStreet[] newArray(int size) {
            return new AreaStreet[size];
        }
    };
}
