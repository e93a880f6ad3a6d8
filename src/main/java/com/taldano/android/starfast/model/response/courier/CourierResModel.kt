/*
 * Holds one courier, either read from JSON by Jackson or rebuilt from stored Courier rows, and
 * turns it into display text: a name-and-phone line followed by one line per express fee.
 * transDBModel fills the express list, and both getCourierSelectedFormat overloads read it.
 */
package com.taldano.android.starfast.model.response.courier

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.taldano.android.starfast.base.greendao.entity.Courier

/**
 * 代收员Response model
 */
class CourierResModel {

    @field:JsonProperty("neighborUserId")
    var id = ""

    @field:JsonProperty("bexrunnerCode")
    var code: String? = ""

    @field:JsonProperty("userName")
    var name: String? = ""

    @field:JsonProperty("expressReceiveFeeList")
    var express: MutableList<Express> = mutableListOf()

    @field:JsonProperty("phone")
    var phone: String? = ""

    @field:JsonProperty("walletBalance")
    var money: Double? = 0.0

    @field:JsonProperty("bindTime")
    var startDate = ""

    @field:JsonIgnore
    var isExpand: Boolean = false

    /**
     * Each row overwrites id, code, name, phone and startDate, so the last row's values remain,
     * while every row appends one Express. An empty list leaves the object unchanged. Returns
     * this.
     */
    fun transDBModel(list: List<Courier>): CourierResModel{
        for (courier in list){
            id = courier.serverId
            code = courier.code
            name = courier.name
            phone = courier.phone
            startDate = courier.startDate

            val express = Express()
            express.expressCode = courier.expressCode
            express.expressName = courier.expressName
            // A newPiece of exactly 0.0 counts as unset and falls back to piece; for example,
            // newPiece 0.0 with piece 1.5 gives 1.5.
            express.receiveFee = if(courier.newPiece == 0.0) courier.piece else courier.newPiece
            this.express.add(express)
        }
        return this
    }

    fun getCourierSelectedFormat(number: Int):String{
        val builder = StringBuilder()
        builder.append("$name $phone")
        // Adds at most number fee lines in list order, without formatting the fee; with number 2
        // and one Express, only one line is added, and a number of 0 or less adds none.
        for(i in 1..number){
            if(i > this.express.size){
                break
            }
            builder.append("\n")
            builder.append("${this.express[i-1].expressName} ${this.express[i-1].receiveFee}元/件")
        }
        return builder.toString()
    }

    fun getCourierSelectedFormat(expressCode: String): String{
        // "mix" or an empty code falls back to the first two fees.
        if(expressCode == "mix" || TextUtils.isEmpty(expressCode)){
            return getCourierSelectedFormat(2)
        }
        val builder = StringBuilder()
        builder.append("$name $phone")
        var flag = false
        for(item in this.express){
            if(item.expressCode != expressCode){
                continue
            }
            builder.append("\n")
            // Shows the fee with two decimals, so 3.5 becomes 3.50; only the first matching entry
            // is used.
            builder.append("${item.expressName} ${String.format("%.2f", item.receiveFee)}元/件")
            flag = true
            break
        }
        // 未匹配到快递类型时显示第一个
        if(!flag && this.express.isNotEmpty()){
            builder.append("\n")
            builder.append("${this.express[0].expressName} ${String.format("%.2f", this.express[0].receiveFee)}元/件")
        }
        return builder.toString()
    }

    companion object{
        class Express {
            @field:JsonProperty(value = "expressCode")
            var expressCode: String  = ""

            @field:JsonProperty(value = "expressName")
            var expressName: String = ""

            @field:JsonProperty(value = "receiveFee")
            var receiveFee: Double = 0.0
        }
    }
}
