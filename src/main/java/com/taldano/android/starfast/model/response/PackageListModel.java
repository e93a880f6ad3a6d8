package com.taldano.android.starfast.model.response;

public class PackageListModel {

    public int voiceCount;
    public int smsNumber;
    public String price;
    public String rechargeType;
    public int packageType;
    public String extras;
    public String priority;
    public String packageId;
    public String packageName;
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
