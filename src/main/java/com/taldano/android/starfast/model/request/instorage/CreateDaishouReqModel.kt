/*
 * Groups CreateDaishouReqItem entries into one batch tagged with a random UUID.
 */
package com.taldano.android.starfast.model.request.instorage

import java.util.UUID

class CreateDaishouReqModel {
    /**
     * Set per instance, so each new model carries its own freshly generated batch number.
     */
    var batchNo = UUID.randomUUID().toString()
    var instorageBillList: MutableList<CreateDaishouReqItem> = mutableListOf()
}
