/*
 * Mutable holder for a waybill's nullable bill code, express code, company name and goods number.
 */
package com.taldano.android.starfast.model.response

class WaybillInfoModel(
    var billCode: String?, var expressCode: String?, var expressCompanyName: String?,
    var goodsNumber: String?
)
