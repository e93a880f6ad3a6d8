/*
 * Holds one problem-parcel report: waybill and carrier, receiver contact, shelf, problem type and
 * description, photo, and a status with an error code and message. Each new instance takes the
 * current account's user id and service site code, plus the current time, as defaults, so
 * construction reads account state. Fields are public and are also exposed through getters and
 * setters. The Jackson annotations keep screen-only state (selection, tags, submit click) out of
 * JSON and rename one flag.
 */
package com.taldano.android.starfast.base.greendao.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Field initializers run before either constructor body. As a result, userId, siteCode and
 * createTime are filled in even when the convenience constructor is used, and each object records
 * the account and time at which it was created.
 */
public class BillProblem {

  /**
   * ID
   */
  public Long id;
  /**
   * 用户ID
   */
  public String userId = AccountUtil.getInstance().getUserInfo().userId;

  /**
   * 站点编码
   */
  public String siteCode = AccountUtil.getInstance().getUserInfo().serviceSiteCode;

  /**
   * 运单号
   */
  public String billCode;

  /**
   * 快递公司编号
   */
  public String expressCode;

  /**
   * 快递公司名称
   */
  public String expressName;
  /**
   * 联系人
   */
  public String receiverName;
  /**
   * 联系电话
   */
  public String receiverPhone;
  /**
   * 货架名称
   */
  public String shelfName;
  /**
   * 货架编号
   */
  public String shelfNum;

  /**
   * 状态
   */
  public int status = 0;

  /**
   * 错误码
   */
  public int errorCode;

  /**
   * 错误信息
   */
  public String errorMsg;

  /**
   * 创建时间
   */
  public long createTime = DateTime.now().getMillis();

  /**
   * 系统编码规则
   */
  public String codeRule;

  /**
   * 问题件类型
   */
  public String problemType;

  /**
   * 问题件类型Id
   */
  public String problemTypeId;

  /**
   * 问题件图片路径
   */
  public String photoPath = "";

  public int cId;

  public String imgName;

  /**
   * Leaves every field at its initializer default. Jackson needs a no-argument constructor to
   * build instances from JSON.
   */
  public BillProblem() {
  }

  /**
   * The photoPath argument replaces the empty-string default, so passing null makes getPhotoPath
   * return null. userId, siteCode, status and createTime keep their defaults, and the shelf fields
   * and codeRule stay null.
   */
  public BillProblem(String billCode, String problemType, String problemTypeId,
      String photoPath, String expressCode,String receiverName,String receiverPhone,String expressName,String problemDescription,String customerId,boolean hasFullPhone) {
    this.billCode = billCode;
    this.problemType = problemType;
    this.problemTypeId = problemTypeId;
    this.photoPath = photoPath;
    this.expressCode = expressCode;
    this.receiverName = receiverName;
    this.receiverPhone = receiverPhone;
    this.expressName = expressName;
    this.problemDescription = problemDescription;
    this.customerId = customerId;
    this.hasFullPhone = hasFullPhone;
  }


  /**
   * 问题件描述
   */
  public  String problemDescription ;

  /**
   * 是否选中
   */
  @JsonIgnore
  public  boolean isSelected = false;

  /**
   * Excluded from JSON along with isSelected and submitClicked. These values never appear in
   * serialized output, and after deserialization they hold false or null.
   */
  @JsonIgnore
  public  List<Tag> tags ;

  /**
   * 提交按钮是否已点击
   */
  @JsonIgnore
  public  boolean submitClicked = false;

  public  String expressLogo;

  public  String customerId; //客户id

  /**
   * This flag is written and read under the JSON name fieldB rather than hasFullPhone, so changing
   * the string changes the data format.
   */
  @JsonProperty("fieldB")
  public  boolean hasFullPhone = false; //是否有完整手机号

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

  public String getProblemType() {
    return problemType;
  }

  public void setProblemType(String problemType) {
    this.problemType = problemType;
  }

  public String getProblemTypeId() {
    return problemTypeId;
  }

  public void setProblemTypeId(String problemTypeId) {
    this.problemTypeId = problemTypeId;
  }

  public String getPhotoPath() {
    return photoPath;
  }

  /**
   * Stores null as given; only the field initializer supplies the empty-string default.
   */
  public void setPhotoPath(String photoPath) {
    this.photoPath = photoPath;
  }

  public int getCId() {
    return cId;
  }

  public void setCId(int cId) {
    this.cId = cId;
  }

  public String getImgName() {
    return imgName;
  }

  public void setImgName(String imgName) {
    this.imgName = imgName;
  }

  /**
   * Returns an empty string when the description is null, so callers can display or concatenate it
   * without a check. Code reading the public field directly can still see null.
   */
  public String getProblemDescription() {
    return problemDescription == null ? "" : problemDescription;
  }

  public void setProblemDescription(String problemDescription) {
    this.problemDescription = problemDescription;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public boolean getHasFullPhone() {
    return hasFullPhone;
  }

  public void setHasFullPhone(boolean hasFullPhone) {
    this.hasFullPhone = hasFullPhone;
  }
}
