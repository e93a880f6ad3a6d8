/*
 * Defines a fixed catalog of label print templates and the rules for deciding which template kinds
 * apply to a given source and label mode. Each catalog group is a private factory that builds new
 * template objects on every call. getTemplatesForSource merges the groups for a source string and
 * a barcode-or-tag flag. findById searches the full catalog. The instance predicates classify a
 * template only by its type constant. Instances can be passed through a Parcel field by field.
 */
package com.weltavex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One printable layout, described by an id, a size label with matching width and height, a layout
 * type from the constants below, an emphasis flag and an HTML description.
 */
public class LaiQuMaTemplate implements Parcelable{
    /* 只打印编号 */
    public static final int TYPE_LAIQUMA_ONLY = 0;
    /* 打印编号+自定义信息 */
    public static final int TYPE_LAIQUMA_INFO = 1;
    /* 打印编号跟收件标签 */
    public static final int TYPE_LAIQUMA_TAG = 2;
    /* 打印编号+快递单号 */
    public static final int TYPE_LAIQUMA_BILL_BARCODE = 3;
    /* 打印货架编号+自定义信息 */
    public static final int TYPE_LAIQUMA_SHELF_BARCODE_INFO = 4;
    /* 货架条码广告 */
    public static final int TYPE_LAIQUMA_SHELF_CODE_ADS = 5;
    /* 货架条码 + 快递条码广告 */
    public static final int TYPE_LAIQUMA_BILL_BARCODE_ADS = 6;
    /* 货架编号 + 订单标签 */
    public static final int TYPE_LAIQUMA_ORDER_TAG = 7;
    /* 货架条码 + 广告 + 订单标签 */
    public static final int TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS = 8;
    /* 货架编号条码+自定义信息+快递条码 */
    public static final int TYPE_LAIQUMA_BILL_BARCODE_INFO = 9;
    /* 货架编号+订单标签+自定义信息 */
    public static final int TYPE_LAIQUMA_ORDER_TAG_INFO = 10;

    /**
     * Ids 1 to 22 each appear exactly once across the five groups, so findById's match is
     * unambiguous.
     */
    public long id;
    /**
     * This mirrors the numeric dimensions as text, for example "40*30" goes with width 40 and
     * height 30.
     */
    public String size;
    public int width;
    public int height;
    public int type;
    /**
     * This distinguishes otherwise identical entries; for example ids 1 and 7 share size and type
     * and differ only here.
     */
    public boolean outstanding;
    /**
     * This holds HTML markup with bold, colored spans and <br/> breaks, so it must be rendered as
     * formatted text rather than shown raw.
     */
    public String desc;
    /**
     * These are compared with equals in getTemplatesForSource, so any other value, including null,
     * gets neither source's extra templates.
     */
    public final static String SOURCE_LAIQU = "laiqu";
    public final static String SOURCE_XINGXING = "xingxing";

    public LaiQuMaTemplate() {
    }

    public LaiQuMaTemplate(long id, String size, int width, int height, int type, boolean outstanding, String desc) {
        this.id = id;
        this.size = size;
        this.width = width;
        this.height = height;
        this.type = type;
        this.outstanding = outstanding;
        this.desc = desc;
    }


    /**
     * This joins all five groups, giving 22 templates, regardless of source or mode; only findById
     * uses it.
     */
    private static List<LaiQuMaTemplate> getAllTemplates(){
        List<LaiQuMaTemplate> list = new ArrayList<>();
        list.addAll(getLaiQuTemplates());
        list.addAll(getXingXingTemplates());
        list.addAll(getBarcodeTemplates());
        list.addAll(getTagTemplates());
        list.addAll(getExtraTemplates());
        return list;
    }
    /**
     * The result depends on source and mode: laiqu with barcode gives an empty list; laiqu without
     * barcode gives 8 base plus 5 tag templates, 13 in all; xingxing with barcode gives 8+1+6=15;
     * xingxing without barcode gives 8+1+5+2=16; any other source gives 8+6=14 with barcode or
     * 8+5=13 without.
     */
    public static List<LaiQuMaTemplate> getTemplatesForSource(String source, boolean isBarcode){
        List<LaiQuMaTemplate> list = new ArrayList<>();
        // This check runs before anything is added, so the laiqu source never gets barcode
        // templates, not even the base group.
        if(SOURCE_LAIQU.equals(source) && isBarcode){
            return  list;
        }
        list.addAll(getLaiQuTemplates());
        if(SOURCE_XINGXING.equals(source)){
            list.addAll(getXingXingTemplates());
        }
        if(isBarcode){
            list.addAll(getBarcodeTemplates());
        }else{
            list.addAll(getTagTemplates());
            // The extra group is nested under the non-barcode branch, so xingxing gets those two
            // templates only in tag mode.
            if(SOURCE_XINGXING.equals(source)){
                list.addAll(getExtraTemplates());
            }
        }
        return  list;
    }
    /**
     * Each group builder returns a fresh list of new objects, so a caller that mutates a returned
     * template does not change later results.
     */
    private static List<LaiQuMaTemplate> getLaiQuTemplates(){
        List<LaiQuMaTemplate> list = new ArrayList<>();
        list.add(new LaiQuMaTemplate(1, "40*30", 40, 30, TYPE_LAIQUMA_ONLY, false, "打印 <b><font color='#333333'>货架-编号</font></b>"));
        list.add(new LaiQuMaTemplate(2, "30*20", 30, 20, TYPE_LAIQUMA_ONLY, false, "打印 <b><font color='#333333'>货架-编号</font></b>"));

        list.add(new LaiQuMaTemplate(7, "40*30", 40, 30, TYPE_LAIQUMA_ONLY, true, "打印 <b><font color='#333333'>货架-编号</font></b>,突出 <b><font color='#333333'>编号</font></b>"));
        list.add(new LaiQuMaTemplate(8, "30*20", 30, 20, TYPE_LAIQUMA_ONLY, true, "打印 <b><font color='#333333'>货架-编号</font></b>,突出 <b><font color='#333333'>编号</font></b>"));

        list.add(new LaiQuMaTemplate(3, "40*30", 40, 30, TYPE_LAIQUMA_INFO, false, "打印 <b><font color='#333333'>货架编号+自定义信息</font></b>"));
        list.add(new LaiQuMaTemplate(4, "30*20", 30, 20, TYPE_LAIQUMA_INFO, false, "打印 <b><font color='#333333'>货架编号+自定义信息</font></b>"));

        list.add(new LaiQuMaTemplate(9, "40*30", 40, 30, TYPE_LAIQUMA_INFO, true, "打印 <b><font color='#333333'>货架编号+自定义信息</font></b><br/>突出 <b><font color='#333333'>编号</font></b>"));
        list.add(new LaiQuMaTemplate(10, "30*20", 30, 20, TYPE_LAIQUMA_INFO, true, "打印 <b><font color='#333333'>货架编号+自定义信息</b><br/>突出 <b><font color='#333333'>编号</font></b>"));
        return list;
    }
    private static List<LaiQuMaTemplate> getXingXingTemplates(){
        List<LaiQuMaTemplate> list = new ArrayList<>();
        //仅 SOURCE_XINGXING 才有的模板
        list.add(new LaiQuMaTemplate(21, "60*40", 60, 40, TYPE_LAIQUMA_INFO, false, "打印 <b><font color='#333333'>货架编号+自定义信</font></b><br/>\u3000\u3000 <b><font color='#333333'>息</font></b><br/>突出 <b><font color='#333333'>货架编号</font></b>"));
        return list;
    }
    private static List<LaiQuMaTemplate> getBarcodeTemplates(){
        List<LaiQuMaTemplate> list = new ArrayList<>();
        list.add(new LaiQuMaTemplate(14, "40*30", 40, 30, TYPE_LAIQUMA_SHELF_BARCODE_INFO, false, "打印 <b><font color='#333333'>货架编号+货架编号</b><br/>\u3000\u3000 <b><font color='#333333'>条码+自定义信息</font></b>"));
        list.add(new LaiQuMaTemplate(15, "60*40", 60, 40, TYPE_LAIQUMA_SHELF_CODE_ADS, false, "打印 <b><font color='#333333'>货架编号+货架编号</b><br/>\u3000\u3000 <b><font color='#333333'>条码+广告信息</font></b><br/>支持 <b><font color='#333333'>自定义二维码、小程</b><br/>\u3000\u3000 <b><font color='#333333'>序码、自定义广告语</font></b>"));

        list.add(new LaiQuMaTemplate(17, "40*30", 40, 30, TYPE_LAIQUMA_ORDER_TAG, true, "打印 <b><font color='#333333'>货架编号+订单标签</font></b><br/>突出 <b><font color='#333333'>编号</font></b>"));
        list.add(new LaiQuMaTemplate(18, "30*20", 30, 20, TYPE_LAIQUMA_ORDER_TAG, true, "打印 <b><font color='#333333'>货架编号+订单标签</font></b><br/>突出 <b><font color='#333333'>编号</font></b>"));

        list.add(new LaiQuMaTemplate(19, "60*40", 60, 40, TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS, false, "打印 <b><font color='#333333'>货架编号条码+广告</b><br/>\u3000\u3000 <b><font color='#333333'>信息+订单标签</font></b><br/>支持 <b><font color='#333333'>自定义二维码、小程</b><br/>\u3000\u3000 <b><font color='#333333'>序码、自定义广告语</font></b>"));

        list.add(new LaiQuMaTemplate(22, "60*40", 60, 40, TYPE_LAIQUMA_ORDER_TAG_INFO, false, "打印 <b><font color='#333333'>货架编号+自定义信</font></b><br/>\u3000\u3000 <b><font color='#333333'>息</font></b><br/>突出 <b><font color='#333333'>货架编号</font></b>"));
        return list;
    }
    private static List<LaiQuMaTemplate> getTagTemplates(){
        List<LaiQuMaTemplate> list = new ArrayList<>();
        list.add(new LaiQuMaTemplate(5, "40*30", 40, 30, TYPE_LAIQUMA_TAG, false, "打印 <b><font color='#333333'>货架编号+收件人标签</font></b>"));
        list.add(new LaiQuMaTemplate(6, "30*20", 30, 20, TYPE_LAIQUMA_TAG, false, "打印 <b><font color='#333333'>货架编号+收件人标签</font></b>"));

        list.add(new LaiQuMaTemplate(11, "40*30", 40, 30, TYPE_LAIQUMA_TAG, true, "打印 <b><font color='#333333'>货架编号+收件人标签</font></b><br/>突出 <b><font color='#333333'>编号</font></b>"));
        list.add(new LaiQuMaTemplate(12, "30*20", 30, 20, TYPE_LAIQUMA_TAG, true, "打印 <b><font color='#333333'>货架编号+收件人标签</font></b><br/>突出 <b><font color='#333333'>编号</font></b>"));

        list.add(new LaiQuMaTemplate(13, "40*30", 40, 30, TYPE_LAIQUMA_BILL_BARCODE, true, "打印 <b><font color='#333333'>货架编号+快递单号</font></b><br/>突出 <b><font color='#333333'>编号</font></b>"));
        return list;
    }
    /**
     * findById also reaches these two templates through getAllTemplates, whatever the source.
     */
    private static List<LaiQuMaTemplate> getExtraTemplates(){ //仅 SOURCE_XINGXING 可用
        List<LaiQuMaTemplate> list = new ArrayList<>();
        list.add(new LaiQuMaTemplate(16, "60*40", 60, 40, TYPE_LAIQUMA_BILL_BARCODE_ADS, false, "打印 <b><font color='#333333'>货架编号+快递单号</b><br/>\u3000\u3000 <b><font color='#333333'>条码+广告信息</font></b><br/>支持 <b><font color='#333333'>自定义广告语</font></b>"));
        list.add(new LaiQuMaTemplate(20, "60*40", 60, 40, TYPE_LAIQUMA_BILL_BARCODE_INFO, false, "打印 <b><font color='#333333'>货架编号+快递单号</b><br/>\u3000\u3000 <b><font color='#333333'>条码+自定义信息</font></b><br/>突出 <b><font color='#333333'>货架编号</font></b>"));

        return  list;
    }

    /**
     * This is a linear scan over a freshly built catalog; it never returns null.
     */
    public static LaiQuMaTemplate findById(long templateId){
        List<LaiQuMaTemplate> all = getAllTemplates();
        for (LaiQuMaTemplate laiQuMaTemplate: all) {
            if(laiQuMaTemplate.id == templateId){
                return laiQuMaTemplate;
            }
        }
        // An unknown id falls back to the first catalog entry, id 1 (40*30, number only, not
        // emphasized); the catalog is rebuilt for this lookup.
        return getAllTemplates().get(0);
    }

    /* 是否包含自定义内容 */
    public boolean hasCustomInfo() {
        // This is true for types 1, 4, 9 and 10, the layouts whose layout includes user-entered
        // text.
        int type = this.type;
        return type == TYPE_LAIQUMA_INFO || type == TYPE_LAIQUMA_BILL_BARCODE_INFO
                || type == TYPE_LAIQUMA_ORDER_TAG_INFO || type == LaiQuMaTemplate.TYPE_LAIQUMA_SHELF_BARCODE_INFO;
    }

    /* 是否包含广告信息 */
    public boolean hasAdInfo() {
        // This is true for types 5, 6 and 8.
        int type = this.type;
        return type == TYPE_LAIQUMA_SHELF_CODE_ADS || type == TYPE_LAIQUMA_BILL_BARCODE_ADS || type == TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS;
    }


    /**
     * This accepts the same three types as hasAdInfo: 5, 6 and 8.
     */
    public boolean hasAdContent(){
        int type = this.type;
        return  type == TYPE_LAIQUMA_SHELF_CODE_ADS || type == TYPE_LAIQUMA_BILL_BARCODE_ADS || type == TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS;
    }

    /**
     * This accepts the same set, 5, 6 and 8, listed in a different order.
     */
    public boolean hasAdBanner(){
        int type = this.type;
        return type == TYPE_LAIQUMA_SHELF_CODE_ADS || type == TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS || type == TYPE_LAIQUMA_BILL_BARCODE_ADS;
    }

    /**
     * This is the shelf-barcode subset of the ad types, 5 and 8; it excludes 6, the express-bill
     * ad layout.
     */
    public boolean hasShelfAd(){
        int type = this.type;
        return  type == TYPE_LAIQUMA_SHELF_CODE_ADS || type == TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS;
    }
    /**
     * This is true only for type 6, the one ad type that hasShelfAd rejects.
     */
    public boolean isExpressAd(){
        return type == TYPE_LAIQUMA_BILL_BARCODE_ADS;
    }
    /**
     * This covers types 0, 1, 2, 3, 7, 9 and 10. With hasShelfInfo's 4, 5 and 8, every type from 0
     * to 10 except 6 falls in exactly one of the two.
     */
    public boolean isSimpleType(){
        int type = this.type;
        return type == TYPE_LAIQUMA_ONLY || type == TYPE_LAIQUMA_INFO || type == TYPE_LAIQUMA_TAG
                || type == TYPE_LAIQUMA_BILL_BARCODE || type == TYPE_LAIQUMA_ORDER_TAG ||
                type == TYPE_LAIQUMA_BILL_BARCODE_INFO ||   type == TYPE_LAIQUMA_ORDER_TAG_INFO;
    }

    /**
     * This is true for types 4, 5 and 8, the shelf-barcode layouts; none of them is in
     * isSimpleType.
     */
    public boolean hasShelfInfo() {
        int type = this.type;
        return type == TYPE_LAIQUMA_SHELF_BARCODE_INFO ||type == TYPE_LAIQUMA_SHELF_CODE_ADS || type == TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS;
    }
    public boolean isExpressBarcodeAd(){

        return type == TYPE_LAIQUMA_BILL_BARCODE_ADS;
    }
    public boolean hasAdSlogan(){
        int type = this.type;
        return  type == TYPE_LAIQUMA_SHELF_CODE_ADS || type == TYPE_LAIQUMA_BILL_BARCODE_ADS  || type == TYPE_LAIQUMA_SHELF_BARCODE_ORDER_TAG_ADS;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; reordering either
        // side silently shifts every later value.
        dest.writeLong(this.id);
        dest.writeString(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.type);
        // Parcel has no boolean writer here, so the flag is stored as byte 1 or 0 and read back as
        // not-zero.
        dest.writeByte(this.outstanding ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
    }

    /**
     * This reads in exactly the order writeToParcel writes: long, string, three ints, byte,
     * string.
     */
    protected LaiQuMaTemplate(Parcel in) {
        this.id = in.readLong();
        this.size = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.type = in.readInt();
        this.outstanding = in.readByte() != 0;
        this.desc = in.readString();
    }

    /**
     * This static CREATOR is required by Parcelable; Android looks it up by name to rebuild
     * instances and typed arrays.
     */
    public static final Creator<LaiQuMaTemplate> CREATOR = new Creator<LaiQuMaTemplate>() {
        @Override
        public LaiQuMaTemplate createFromParcel(Parcel source) {
            return new LaiQuMaTemplate(source);
        }

        @Override
        public LaiQuMaTemplate[] newArray(int size) {
            return new LaiQuMaTemplate[size];
        }
    };
}
