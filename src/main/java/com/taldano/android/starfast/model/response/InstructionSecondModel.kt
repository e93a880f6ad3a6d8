/*
 * Second-level instruction entry that extends InstructionsModel, holding a nullable title name and
 * URL.
 */
package com.taldano.android.starfast.model.response

import com.taldano.android.starfast.model.view.InstructionsModel

class InstructionSecondModel : InstructionsModel() {
    var secondTitleName: String? = null
    var secondTitleUrl: String? = null
}
