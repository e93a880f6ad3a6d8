/*
 * One bill entry in a CreateDaishouReqModel batch; fields default to zero or empty.
 */
package com.taldano.android.starfast.model.request.instorage

class CreateDaishouReqItem {
    var receiveFee: Double = 0.0
    var expressCode = ""
    var billCode = ""
    var neighborUserId = ""
}
