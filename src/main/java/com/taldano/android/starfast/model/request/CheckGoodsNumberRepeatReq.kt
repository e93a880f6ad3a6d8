/*
 * Request holding the goods number to check for repeats.
 */
package com.taldano.android.starfast.model.request

class CheckGoodsNumberRepeatReq(goodsNumber: String) {
   var goodsNumber:String = goodsNumber
}
