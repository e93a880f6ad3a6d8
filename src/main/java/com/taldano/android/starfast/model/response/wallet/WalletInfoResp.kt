/*
 * Serializable mutable holder of wallet account details. Every field is nullable and starts as
 * null, so readers must handle values that were never set.
 */
package com.taldano.android.starfast.model.response.wallet

import java.io.Serializable

class WalletInfoResp : Serializable {
    var appid // 电子钱包code
            : String? = null
    /**
     * The amounts here are Double, so arithmetic on them carries floating-point rounding.
     */
    var balance // 余额
            : Double? = null
    var businessuserid // 商家用户id
            : String? = null
    var frozenbalance // 冻结金额
            : Double? = null
    var usablebalance // 可用余额
            : Double? = null
    var userid // 电子钱包用户id
            : String? = null
    var username // 用户名
            : String? = null
    var phonenumber // 电话号
            : String? = null
    var rewardenabled // 是否开启邀请
            : Boolean? = null
    var haspaymentcode // 是否开通支付码
            : Boolean? = null
    /**
     * Stored as text, unlike the Double amounts, so it needs parsing before arithmetic.
     */
    var reward // 当前金额的奖励金
            : String? = null
    var province // 省级code
            : String? = null
    /**
     * Held as a String rather than a Boolean, unlike rewardenabled, so callers test its text.
     */
    var weixinbindaccount // 是否绑定微信账号
            : String? = null
    var weixinusername //微信提现用户名
            : String? = null
    var alipaybindaccount // 是否绑定支付宝账号
            : String? = null
    var alipaybindaccountname //支付宝提现用户名
            : String? = null
    var weixinbindaccountstatus //微信绑定状态
            : Int? = null
    var weixinbindaccountstatusdescription //微信绑定状态描述
            : String? = null
    var alipaybindaccountstatus //支付宝绑定状态
            : Int? = null
    var alipaybindaccountstatusdescription //支付宝记录描述
            : String? = null
}
