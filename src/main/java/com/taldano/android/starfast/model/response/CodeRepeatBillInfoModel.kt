/*
 * Mutable holder for a bill's code, company name, status code and days in storage.
 */
package com.taldano.android.starfast.model.response

class CodeRepeatBillInfoModel {
    var instorageDays: Int = 0
    var billCode = ""
    var expressCompanyName: String = ""
    var statusCode = ""
}
