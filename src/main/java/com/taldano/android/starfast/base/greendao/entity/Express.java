package com.taldano.android.starfast.base.greendao.entity;

public class Express {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String userId = FieldDao.userId();
    public String expressCode;
    public String expressName;
    public boolean cooperate;
    public int sortingNum;
    public long updateTime;

    public Express() {
    }

    public Express(String expressCode, String expressName) {
        this.expressCode = expressCode;
        this.expressName = expressName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public boolean getCooperate() {
        return cooperate;
    }

    public void setCooperate(boolean cooperate) {
        this.cooperate = cooperate;
    }

    public int getSortingNum() {
        return sortingNum;
    }

    public void setSortingNum(int sortingNum) {
        this.sortingNum = sortingNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
