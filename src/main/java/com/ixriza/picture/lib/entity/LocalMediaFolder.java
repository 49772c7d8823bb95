/*
 * Groups LocalMedia items under one album with its name, cover path, counts and two UI flags, and
 * carries the whole group across a Parcel. writeToParcel and the Parcel constructor share one
 * field order. The image list comes last, so each item is written by LocalMedia.writeToParcel and
 * rebuilt through LocalMedia.CREATOR.
 */
package com.ixriza.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Parcelable {

    public String name;
    public String firstImagePath;
    public int imageNum;
    public int checkedNum;
    public boolean checked;
    public List<LocalMedia> images = new ArrayList<>();
    /**
     * -1 means no index has been assigned. It survives parceling because it is written and read as
     * a plain int.
     */
    public int index = -1;
    public boolean opened;


    public int getCheckedNum() {
        return checkedNum;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getImageNum() {
        return imageNum;
    }

    /**
     * A null list yields a fresh empty ArrayList that is not stored, so items added to that
     * returned list are lost. Call setImages first when the list must be mutated.
     */
    public List<LocalMedia> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    /**
     * Stores the caller's list reference as is, so later changes on either side are shared. Null
     * is accepted, and getImages masks it.
     */
    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public LocalMediaFolder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.firstImagePath);
        dest.writeInt(this.imageNum);
        dest.writeInt(this.checkedNum);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        dest.writeByte(this.opened ? (byte) 1 : (byte) 0);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null. So images can come back null even though the field starts as an empty list.
        dest.writeTypedList(this.images);
    }

    public LocalMediaFolder(Parcel in) {
        this.name = in.readString();
        this.firstImagePath = in.readString();
        this.imageNum = in.readInt();
        this.checkedNum = in.readInt();
        this.checked = in.readByte() != 0;
        this.index = in.readInt();
        this.opened = in.readByte() != 0;
        this.images = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Creator<LocalMediaFolder> CREATOR = new Creator<LocalMediaFolder>() {
        @Override
        public LocalMediaFolder createFromParcel(Parcel source) {
            return new LocalMediaFolder(source);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return new LocalMediaFolder[size];
        }
    };
}
