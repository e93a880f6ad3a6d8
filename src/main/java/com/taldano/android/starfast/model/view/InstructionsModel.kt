package com.taldano.android.starfast.model.view

import com.fasterxml.jackson.annotation.l

open class InstructionsModel {
    @l
    var isExpand: Boolean = false
    /**
     * position stays null until set, which differs from index 0.
     */
    @l
    var position: Int? = null
    @l
    var viewType: Int = 0
}
