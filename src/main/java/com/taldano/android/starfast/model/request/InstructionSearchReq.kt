/*
 * Search request with one optional second-title text, null by default.
 */
package com.taldano.android.starfast.model.request

class InstructionSearchReq(var secondTitleContent: String? = null)
