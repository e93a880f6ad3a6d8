/*
 * Request body for updating receivers in bulk: a list of waybill entries plus an int guessReceiver
 * flag.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/**
 *  批量更新收件人信息
 * */
@Data
public class BatchBillReceiverReqModel {

    /**
     * Defaults to 1 unless it is set before sending.
     */
    public int guessReceiver = 1;
    public List<Waybills> waybills;

    /**
     * Constructor chain: Waybills(code) uses the fixed default express code, then an empty
     * receiverPhone, then a null goodsNumber. So Waybills("X") gives billCode "X", that express
     * code, phone "" and goodsNumber null.
     */
    public static class Waybills {
        public String billCode;
        public String expressCode;
        public String receiverPhone;
        /**
         * 可选
         * */
        public String goodsNumber;

        public Waybills(String billCode) {
            this(billCode, "BESTEXP");
        }

        public Waybills(String billCode, String expressCode) {
            this(billCode, expressCode, "");
        }

        public Waybills(String billCode, String expressCode, String receiverPhone) {
            this(billCode, expressCode, receiverPhone, null);
        }

        public Waybills(String billCode, String expressCode, String receiverPhone, String goodsNumber) {
            this.billCode = billCode;
            this.expressCode = expressCode;
            this.receiverPhone = receiverPhone;
            this.goodsNumber = goodsNumber;
        }
    }
}
