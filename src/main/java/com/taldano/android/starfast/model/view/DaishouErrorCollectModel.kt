/*
 * Groups an error code and message with affected WayBill entries and detail strings, defaulting to
 * empty.
 */
package com.taldano.android.starfast.model.view

import com.taldano.android.starfast.base.greendao.entity.WayBill

class DaishouErrorCollectModel(
    var errorCode: Int,
    var message: String,
    var waybillList: MutableList<WayBill>,
    var detailInfo: MutableList<String>
) {
    constructor() : this(0, "",ArrayList(),ArrayList())
}
