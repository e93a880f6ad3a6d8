/*
 * One waybill row in a list response. JSON keys expressCompanyCode, expressCompanyName,
 * goodsStatusCode, c1 and fieldB map to expressCode, expressName, statusCode, customerId and
 * hasFullPhone. tags, isSelect, isFail and isModified are local state that JSON ignores; isSelect
 * starts true and the other two flags start false. Identity rests only on billCode and
 * expressCode, and equals and hashCode both use these two fields, so collections treat rows with
 * the same pair as one item.
 */
package com.taldano.android.starfast.model.response;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;

import java.util.List;

/**
 * Describe:订单查询
 */
public class WaybillListItemResModel {
    /**
     * 物流单号
     */
    public String billCode;

    /**
     * 快递公司编码
     */
    @JsonProperty(value = "expressCompanyCode")
    public String expressCode;

    /**
     * 快递公司名称
     */
    @JsonProperty(value = "expressCompanyName")
    public String expressName;

    /**
     * 快件公司问题件编码
     */
    public String problemType;

    /**
     * 问题件原因
     */
    public String problemDescription = "";

    /**
     * 问题件原因id
     */
    public String problemTypeId;

    /**
     * 客户id / 第三方管控ID
     */
    @JsonProperty(value = "c1")
    public String customerId;

    /**
     * 顾客姓名
     */
    public String receiverName;

    /**
     * 物流状态 编码
     */
    @JsonProperty(value = "goodsStatusCode")
    public String statusCode;

    /**
     * 物流状态 名称
     */
    public String statusName;

    /**
     * 是否拒收
     */
    public Boolean cancelSign;

    /**
     * 包裹收件人手机号
     */
    public String receiverPhone;

    /**
     * 运单上传拍照照片路径 本地路径
     */
    public String photoPath;

    /**
     * 取件照片
     */
    public String pickupPhoto;

    /**
     * 原始取件照片
     */
    public String oriPickupPhoto;

    /**
     * 快递柜编号
     */
    public String shelfNumber;

    /**
     * 快递柜名称
     */
    public String shelfName;

    public int precost;

    public String expressLogo;

    /**
     * 最后更新时间, 入库时间
     */
    public long lastUpdateTime;

    /**
     * 入库时间
     */
    public long instorageTime;

    /**
     * 滞留天数
     */
    public int instorageDays;

    /**
     * 标签
     */
    @JsonIgnore
    public List<Tag> tags;

    /**
     * 取件类型(1,上楼，-1下楼，0同城取件)
     */
    public String  pickupType;

    /**
     * 错误信息
     */
    public String errorMessage;

    public int signNotPickup;

    /**
     * Starts true, so a response without this key reads as true.
     */
    public boolean agencySign = true;

    /**
     * 是否代取件
     */
    @JsonProperty(value = "fieldB")
    public boolean hasFullPhone;

    /**
     * 是否选中
     */
    @JsonIgnore
    public boolean isSelect = true;

    /**
     * 判断当前单子是否提交失败
     */
    @JsonIgnore
    public boolean isFail = false;

    /**
     * 是否 可修改
     * 本地值,判断当前运单号是否修改
     */
    @JsonIgnore
    public boolean isModified = false;

    public String remark;

    /**
     * 运单打印id
     */
    public String goodsNumber;

    /**
     * 拒收原因
     */
    public String rejectReason;

    /**
     * B端小号，在线取件
     */
    public int virtualBill;

    /**
     * 消息发送状态
     */
    public int messageResult;

    /**
     * 消息模板
     */
    public String messageType;

    /** 原始照片数量 */
    public int oriPhotoSize;

    /**
     * O端小号，在线取件
     */
    public String virtualNumber;

    /**
     * This list is null when the response lacks the key.
     */
    public List<MsgStatusModel> messageList;

    /** 号码信息 O端使用 **/
    public BeforeCallInfoModel beforeCallInfo;
    /**
     * Same type as beforeCallInfo but read from its own key.
     */
    public BeforeCallInfoModel virtualCallInfo;


    /** 多件标识 - 揽件多件判断 */
    public int subPickup;

    /** 留影相拍照片 */
    public List<WaybillDetailResModel.UploadPhoto> photos;

    /**
     * Two items are equal when billCode and expressCode match. Status, photos and the local flags
     * are not compared, so a changed copy of a row still equals the original.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(obj instanceof WaybillListItemResModel)) {
            return false;
        }
        WaybillListItemResModel objModel = (WaybillListItemResModel) obj;

        // TextUtils.equals treats two nulls as equal, so items that both lack a billCode match if
        // their expressCode values agree.
        return TextUtils.equals(this.billCode, objModel.billCode)
            && TextUtils.equals(this.expressCode, objModel.expressCode) ;
    }

    /**
     * Uses the same two fields as equals, which keeps equal items in the same hash bucket.
     */
    @Override
    public int hashCode() {
        // A null field counts as 0. For example, billCode "A" gives 65, and a null expressCode
        // then gives 31 * 65 + 0 = 2015.
        int result = billCode != null ? billCode.hashCode() : 0;
        result = 31 * result + (expressCode != null ? expressCode.hashCode() : 0);
        return result;
    }
}
