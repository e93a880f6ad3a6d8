/*
 * Request carrying the shelf code repeat switch as a string, "0" by default.
 */
package com.taldano.android.starfast.model.request

class ShelfCodeRepeatSwitchReq(var openStatus: String = "0")
