package com.taldano.android.starfast.model.view;

public class ShareModel {

    public android.graphics.Bitmap bitmap;
    public String des;
    public String imgLink;
    public String title;
    public String webUrl;

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public String getDes() {
        return des;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
