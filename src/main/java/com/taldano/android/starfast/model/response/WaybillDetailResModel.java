/*
 * Detail of one waybill as Jackson reads it. Several JSON keys differ from the field names:
 * goodsStatus maps to statusName, c1 to customerId, and fieldB to hasFullPhone. agencySign starts
 * true, so it stays true when the key is missing. Photos arrive as nested UploadPhoto entries,
 * each of which also holds a Glide target and a PhotoView that JSON skips. Call details come in
 * two BeforeCallInfoModel objects.
 */
package com.taldano.android.starfast.model.response;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.github.chrisbanes.photoview.PhotoView;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;

import java.util.List;

public class WaybillDetailResModel {
    /**
     * 物流单号
     */
    public String billCode;

    /**
     * 快递公司编码
     */
    public String expressCode;

    /**
     * 快递公司名称
     */
    public String expressName;

    /**
     * 运单logo
     */
    public String expressLogo;

    /**
     * 物流状态 编码
     */
    public String statusCode;

    /**
     * 物流状态 名称
     */
    @JsonProperty(value = "goodsStatus")
    public String statusName;

    /**
     * 客户id / 第三方管控ID
     */
    @JsonProperty(value = "c1")
    public String customerId;

    /**
     * 收件人姓名
     */
    public String receiverName;

    /**
     * 收件人电话
     */
    public String receiverPhone;

    /**
     * 快递公司问题件编码
     */
    public String problemCode;

    /**
     * 快递公司问题件原因
     */
    public String problem;

    /**
     * 上次更新时间
     */
    public long lastUpdateTime;

    /**
     * 货架名称
     */
    public String shelfName;

    /**
     * 老快递柜 货架名称
     */
    public String shelfNameOld;

    /**
     * 货架号
     */
    public String shelfNum;

    /**
     * 老快递柜 货架号
     */
    public String shelfNumOld;

    /**
     * 备注
     */
    public String remark;

    /**
     * 运单更新时间
     */
    public long instorageTime;

    /**
     * 已入库时间天数
     */
    public int instorageDays;

    /**
     * 货物数量
     */
    public String goodsNumber;

    /**
     * 通知类型
     */
    public String messageType;

    /**
     * 取件类型 (上楼  下楼  同城取件)
     */
    public String  pickupType;

    /**
     * 拒收原因
     */
    public String rejectReason;

    /**
     * 物流状态
     */
    public int signNotPickup;

    /**
     * 代取件标记
     */
    @JsonProperty(value = "fieldB")
    public boolean hasFullPhone;

    /**
     * 内部模板ID
     */
    public Long templateId;

    /**
     * 模板名称
     */
    public String templateName;

    /**
     * 消息发送状态
     */
    public int messageResult;

    /**
     * 代收件标记
     */
    public boolean agencySign = true;

    /**
     * 拒收件标记
     */
    public Boolean cancelSign;

    /**
     * 取件照片
     */
    public String pickupPhoto;

    /**
     * 原始取件照片
     */
    public String oriPickupPhoto;

    /**
     * This is a plain int, so it reads as 0 when the key is absent.
     */
    public int oriPhotoSize;

    /**
     * 留影连拍照片
     */
    public List<UploadPhoto> photos;

    /**
     * This list is null when the response lacks the key.
     */
    public List<MsgStatusModel> messageList;

    /**
     * 拨打时长结构体
     */
    public BeforeCallInfoModel beforeCallInfo;

    /**
     * 3d虚拟小号结构体
     */
    public BeforeCallInfoModel virtualCallInfo;

    /**
     * O端小号，在线取件
     */
    public int virtualBill;

    /**
     * 0 无需号码保护功能
     * 1 完成号码保护功能，并开通3dcall拨打
     */
    public int contactStatus;

    /**
     * Kept as text, separately from virtualBill, which is an int.
     */
    public String virtualNumber;

    /**
     * Static, so Jackson can build each photo without an outer WaybillDetailResModel instance.
     */
    public static class UploadPhoto {

        /**
         * 照片路径
         */
        public String photo;
        public String oriPhoto;
        /**
         * Kept as a String, unlike the long time fields of the outer class.
         */
        public String uploadTime;

        /**
         * 水印路径
         */
        public String source;

        /**
         * Glide Target for this photo's image. JsonIgnore keeps it out of parsing and writing, so
         * the object is never expected in input.
         */
        @JsonIgnore
        public Target<BitmapDrawable> target;
        /**
         * PhotoView for this photo, ignored by JSON in the same way as target.
         */
        @JsonIgnore
        public PhotoView photoView;
        /**
         * Has the same name as the outer oriPhotoSize but is read per photo, and it is 0 when
         * absent.
         */
        public int oriPhotoSize;
    }
}
