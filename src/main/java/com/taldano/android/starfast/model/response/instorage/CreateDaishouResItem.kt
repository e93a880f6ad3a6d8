package com.taldano.android.starfast.model.response.instorage

/**
 * 创建代收订单结果
 */
class CreateDaishouResItem {
    //运单号
    var billCode = ""
    //快递类型
    var expressCode = ""
    //站长ID
    var neighborUserId = ""
    //错误代码
    var errorCode = 0
    //错误信息
    var errorMsg = ""
    //新的代收费用
    var newReceiveFee: Double = 0.0
}
