package com.taldano.android.starfast.model.response;

public class PackageListModel implements java.io.Serializable {

    public int voiceCount;
    public int smsNumber;
    public double price;
    public int rechargeType;
    public int packageType;
    public String extras;
    public int priority;
    public String packageId;
    public String packageName;
    public String tag;
    public String description;
    public String description2;
    public String discount;
    public String itemPrice;
    public String originalPrice;

    public String getDiscount() {
        return discount;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
