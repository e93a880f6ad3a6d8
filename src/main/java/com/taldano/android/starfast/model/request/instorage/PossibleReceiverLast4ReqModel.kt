/*
 * Request body carrying phoneLast4, which defaults to an empty string.
 */
package com.taldano.android.starfast.model.request.instorage

class PossibleReceiverLast4ReqModel(
    val phoneLast4: String = ""

)
