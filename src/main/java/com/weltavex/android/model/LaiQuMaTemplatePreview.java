/*
 * Bundles a chosen template with the values that fill its layout: custom text, shelf and bill
 * identifiers, QR settings and print options. This lets a preview travel between components as a
 * Parcelable. The template is nested as its own Parcelable, and every other field is written in a
 * fixed order that the Parcel constructor reads back.
 */
package com.weltavex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LaiQuMaTemplatePreview implements Parcelable {
    /**
     * This may be null; writeParcelable records a null marker, and readParcelable then returns
     * null.
     */
    public LaiQuMaTemplate template;
    public String customInfo;
    public String shelfName; //货架名称
    public String shelfNum; //货架编号
    public String billCode; //快递单号
    public int contentLine;
    public boolean needSeparate;
    public boolean printTime;
    public String printNumber;
    public String qrPath;
    public boolean customQR;
    public LaiQuMaTemplatePreview() {
    }

    protected LaiQuMaTemplatePreview(Parcel in) {
        // The template's class loader is passed so the nested object's CREATOR can be found when
        // the parcel is unpacked.
        this.template = in.readParcelable(LaiQuMaTemplate.class.getClassLoader());
        this.customInfo = in.readString();
        this.shelfName = in.readString();
        this.shelfNum = in.readString();
        this.billCode = in.readString();
        this.contentLine = in.readInt();
        // Each of the three boolean flags uses the 1-or-0 byte encoding, in the same position as
        // on the write side.
        this.needSeparate = in.readByte() != 0;
        this.printTime = in.readByte() != 0;
        this.printNumber = in.readString();
        this.qrPath = in.readString();
        this.customQR = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This writes the nested template's class name followed by its own fields, so it must stay
        // first to match the read order.
        dest.writeParcelable(this.template, flags);
        dest.writeString(this.customInfo);
        dest.writeString(this.shelfName);
        dest.writeString(this.shelfNum);
        dest.writeString(this.billCode);
        dest.writeInt(this.contentLine);
        dest.writeByte(this.needSeparate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.printTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.printNumber);
        dest.writeString(this.qrPath);
        dest.writeByte(this.customQR ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this by name to rebuild previews and arrays of previews from a parcel.
     */
    public static final Creator<LaiQuMaTemplatePreview> CREATOR = new Creator<LaiQuMaTemplatePreview>() {
        @Override
        public LaiQuMaTemplatePreview createFromParcel(Parcel source) {
            return new LaiQuMaTemplatePreview(source);
        }

        @Override
        public LaiQuMaTemplatePreview[] newArray(int size) {
            return new LaiQuMaTemplatePreview[size];
        }
    };
}
