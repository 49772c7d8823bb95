/*
 * Holds one picked media item (its source path, crop, compress and original output paths,
 * dimensions, MIME type, duration, size and selection state) as a mutable bean, and moves it
 * between components as a Parcelable. writeToParcel and the Parcel constructor must list the
 * fields in the same order. CREATOR rebuilds items from that stream, and LocalMediaFolder also
 * uses it when it reads its image list. The three convenience constructors each fill a different
 * subset of fields and leave the rest at Java defaults.
 */
package com.ixriza.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Every field is public, so a direct write counts the same as a setter call. Getters return fields
 * as stored, except getMimeType.
 */
public class LocalMedia implements Parcelable {
    public long id;
    public String path;
    /**
     * 是否裁剪
     */
    public boolean cut;
    /**
     * 是否被压缩
     */
    public boolean compressed;
    /**
     * 压缩路径
     */
    public String compressPath;
    /**
     * 裁剪路径
     */
    public String cutPath;
    public int width;
    public int height;
    public String mimeType;
    public boolean checked;
    public int position;
    public int num;
    public int chooseModel;
    public long size;
    public String realPath;
    public boolean original;
    public String originalPath;
    public long duration;
    public String fileName;
    public boolean selected;

    public String androidQPath;

    /**
     * Leaves every field at its Java default (null strings, 0, false) until setters or direct
     * writes fill it in.
     */
    public LocalMedia() {
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAndroidQPath() {
        return androidQPath;
    }

    public int getPosition() {
        return position;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Falls back to "image/jpeg" when mimeType is null or zero-length. For example, an item built
     * by the six-argument constructor, which never sets mimeType, reports "image/jpeg".
     * writeToParcel stores the raw field, not this default, so a null mimeType stays null after a
     * round trip and this getter supplies the default again.
     */
    public String getMimeType() {
        return TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
    }

    public int getHeight() {
        return height;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public String getRealPath() {
        return realPath;
    }

    public long getSize() {
        return size;
    }

    public int getNum() {
        return num;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setAndroidQPath(String androidQPath) {
        this.androidQPath = androidQPath;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.realPath);
        dest.writeString(this.originalPath);
        dest.writeString(this.compressPath);
        dest.writeString(this.cutPath);
        dest.writeString(this.androidQPath);
        dest.writeLong(this.duration);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compressed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeInt(this.position);
        dest.writeByte(this.cut ? (byte) 1 : (byte) 0);
        dest.writeInt(this.num);
        dest.writeInt(this.chooseModel);
        dest.writeLong(this.size);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileName);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    /**
     * Sets only path, duration, position and mimeType; id, size, dimensions, the other paths and
     * all flags stay at defaults.
     */
    public LocalMedia(String path, long duration, int position, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.position = position;
        this.mimeType = mimeType;
    }

    /**
     * Fills id, path, fileName, duration, position, mimeType, num, chooseModel and size. Width,
     * height, the flags and every path besides path stay unset.
     */
    public LocalMedia(long id, String path, String fileName, long duration, int position, String mimeType,
                      int num, int chooseModel, long size) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.duration = duration;
        this.position = position;
        this.mimeType = mimeType;
        this.num = num;
        this.chooseModel = chooseModel;
        this.size = size;
    }

    /**
     * Never sets mimeType, so getMimeType returns "image/jpeg" for items built here unless
     * setMimeType is called afterward.
     */
    public LocalMedia(String path, long duration, boolean checked, int width, int height, int position) {
        this.path = path;
        this.duration = duration;
        this.checked = checked;
        this.width = width;
        this.height = height;
        this.position = position;
    }

    /**
     * Reads in exactly the writeToParcel order. Any non-zero byte becomes true, so the written 1
     * restores true and 0 restores false.
     */
    public LocalMedia(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.realPath = in.readString();
        this.originalPath = in.readString();
        this.compressPath = in.readString();
        this.cutPath = in.readString();
        this.androidQPath = in.readString();
        this.duration = in.readLong();
        this.checked = in.readByte() != 0;
        this.compressed = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.position = in.readInt();
        this.cut = in.readByte() != 0;
        this.num = in.readInt();
        this.chooseModel = in.readInt();
        this.size = in.readLong();
        this.original = in.readByte() != 0;
        this.fileName = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR. LocalMediaFolder passes it to
     * createTypedArrayList to rebuild its images.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
