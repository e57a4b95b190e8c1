/*
 * Holds one announcement, parsed by Gson through its SerializedName keys and carried between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * seven fields in the same order. A field added to one must be added at the same position in the
 * other, or every later read shifts.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementInfo implements Parcelable {

    @SerializedName("id")
    private long announcementId;
    @SerializedName("title")
    private String title;
    /**
     * This field has no SerializedName, so Gson maps it to the JSON key "summary".
     */
    private String summary;//摘要
    @SerializedName("inserttime")
    private long insertTime;//插入时间
    @SerializedName("istop")
    private int isTop;//是否置顶
    @SerializedName("new")
    private int isNew;//是否最新
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getTop() {
        return isTop;
    }

    public int getNew() {
        return isNew;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.announcementId);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeLong(this.insertTime);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isNew);
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public AnnouncementInfo() {
    }

    protected AnnouncementInfo(Parcel in) {
        this.announcementId = in.readLong();
        this.title = in.readString();
        this.summary = in.readString();
        this.insertTime = in.readLong();
        this.isTop = in.readInt();
        this.isNew = in.readInt();
        // The nested JumpInfo is read with its own class loader. A null written by writeParcelable
        // reads back as null, so getJumpInfo may return null.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnnouncementInfo> CREATOR = new Parcelable.Creator<AnnouncementInfo>() {
        @Override
        public AnnouncementInfo createFromParcel(Parcel source) {
            return new AnnouncementInfo(source);
        }

        @Override
        public AnnouncementInfo[] newArray(int size) {
            return new AnnouncementInfo[size];
        }
    };
}
