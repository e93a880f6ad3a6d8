package com.taldano.android.starfast.model.response.instorage

/**
 * 创建代收订单response结果
 */
class CreateDaishouResModel {
    //成功订单列表
    var orderCreateSuccessList: MutableList<CreateDaishouResItem> = mutableListOf()

    //失败订单列表
    var orderCreateFailList: MutableList<CreateDaishouResItem> = mutableListOf()
}
