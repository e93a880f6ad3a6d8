/*
 * Open base holding expand flag, position and view type, each skipped by Jackson serialization.
 */
package com.taldano.android.starfast.model.view

import com.fasterxml.jackson.annotation.JsonIgnore

open class InstructionsModel {
    @JsonIgnore
    var isExpand: Boolean = false
    @JsonIgnore
    var position: Int? = null
    @JsonIgnore
    var viewType: Int = 0
}
