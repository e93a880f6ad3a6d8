/*
 * First-level instruction entry that extends InstructionsModel, with a title and a nullable list
 * of second-level entries.
 */
package com.taldano.android.starfast.model.response

import com.taldano.android.starfast.model.view.InstructionsModel

class InstructionFirstModel : InstructionsModel() {
    var firstTitleName: String? = null
    var secondTitleInfo: List<InstructionSecondModel>? = null
}
