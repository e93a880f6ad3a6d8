package com.taldano.android.starfast.base.greendao.entity;

public class BillPhoto {

    public Long id;
    public String userId = FieldDao.userId();
    public String siteCode = FieldDao.siteCode();
    public String billCode;
    public String expressCode;
    public String expressName;
    public long inboundTime;
    public long outboundTime;
    public int status;
    public String errorMsg;
    public String path;
    public String uploadUrl;
    public long createTime = System.currentTimeMillis();
    public int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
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

    public long getInboundTime() {
        return inboundTime;
    }

    public void setInboundTime(long inboundTime) {
        this.inboundTime = inboundTime;
    }

    public long getOutboundTime() {
        return outboundTime;
    }

    public void setOutboundTime(long outboundTime) {
        this.outboundTime = outboundTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
