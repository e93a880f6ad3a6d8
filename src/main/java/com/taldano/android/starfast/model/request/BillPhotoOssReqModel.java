/*
 * Request body naming one waybill's photo by express code, bill code and a type string.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BillPhotoOssReqModel {

    private static final String TYPE_PICKUP = "pickup";
    private static final String TYPE_INSTORAGE = "instorage";

    public BillPhotoOssReqModel(String expressCode, String billCode, int photoType) {
        this.expressCode = expressCode;
        this.billCode = billCode;
        // photoType 1 maps to the in-storage type. Any other value, such as 0 or 2, maps to the
        // pickup type.
        this.type = photoType == 1 ? TYPE_INSTORAGE : TYPE_PICKUP;
    }



    public String expressCode;
    public String billCode;
    public String type;
}
