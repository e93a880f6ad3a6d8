package com.taldano.android.starfast.base.greendao.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import java.util.List;

public class WayBill {

    public Long id;
    public String userId = FieldDao.userId();
    public String siteCode = FieldDao.siteCode();
    public String billCode;
    public String expressCode;
    public String expressName;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNum;
    public int status;
    public int errorCode;
    public String errorMsg;
    public long createTime = System.currentTimeMillis();
    public String codeRule;
    public boolean isNewCustomer;
    public boolean wxBind;
    public String beforeCallTime;
    public int beforeCallStatus;
    public int virtualBill;
    public String virtualNumber;
    public String virtualCallTime;
    public int virtualCallStatus;
    public boolean hasFullPhone;
    public String customerId;
    public String courierId;
    public String photoPath;
    public boolean phoneFromServer;
    public boolean isDraft;
    public int shelfStartNum;
    public long batchTime;
    public boolean isEdit;

    /** Care groups of the receiver, looked up for the pending list (not stored). */
    @JsonIgnore
    public List<Tag> tags;

    /** Interceptions found for the bill (not stored). */
    @JsonIgnore
    public List<BillIntercept> interceptInfo;

    /** The bill's collection fee goes to its courier (not stored). */
    @JsonIgnore
    public boolean shouldDivide;

    /** The bill was already sent in a submit (not stored). */
    @JsonIgnore
    public boolean submitClicked;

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

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public String getShelfNum() {
        return shelfNum;
    }

    public void setShelfNum(String shelfNum) {
        this.shelfNum = shelfNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCodeRule() {
        return codeRule;
    }

    public void setCodeRule(String codeRule) {
        this.codeRule = codeRule;
    }

    public boolean getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(boolean isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public boolean getWxBind() {
        return wxBind;
    }

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    public String getBeforeCallTime() {
        return beforeCallTime;
    }

    public void setBeforeCallTime(String beforeCallTime) {
        this.beforeCallTime = beforeCallTime;
    }

    public int getBeforeCallStatus() {
        return beforeCallStatus;
    }

    public void setBeforeCallStatus(int beforeCallStatus) {
        this.beforeCallStatus = beforeCallStatus;
    }

    public int getVirtualBill() {
        return virtualBill;
    }

    public void setVirtualBill(int virtualBill) {
        this.virtualBill = virtualBill;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    public String getVirtualCallTime() {
        return virtualCallTime;
    }

    public void setVirtualCallTime(String virtualCallTime) {
        this.virtualCallTime = virtualCallTime;
    }

    public int getVirtualCallStatus() {
        return virtualCallStatus;
    }

    public void setVirtualCallStatus(int virtualCallStatus) {
        this.virtualCallStatus = virtualCallStatus;
    }

    public boolean getHasFullPhone() {
        return hasFullPhone;
    }

    public void setHasFullPhone(boolean hasFullPhone) {
        this.hasFullPhone = hasFullPhone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCourierId() {
        return courierId;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean getPhoneFromServer() {
        return phoneFromServer;
    }

    public void setPhoneFromServer(boolean phoneFromServer) {
        this.phoneFromServer = phoneFromServer;
    }

    public boolean getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public int getShelfStartNum() {
        return shelfStartNum;
    }

    public void setShelfStartNum(int shelfStartNum) {
        this.shelfStartNum = shelfStartNum;
    }

    public long getBatchTime() {
        return batchTime;
    }

    public void setBatchTime(long batchTime) {
        this.batchTime = batchTime;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
