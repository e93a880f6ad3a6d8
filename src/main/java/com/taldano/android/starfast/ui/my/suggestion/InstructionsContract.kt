/*
 * Pairs an instructions view, which shows fetched instruction groups or an empty state, with a
 * presenter that searches them by key.
 */
package com.taldano.android.starfast.ui.my.suggestion

import com.taldano.android.starfast.model.response.InstructionFirstModel
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

class InstructionsContract {
  interface InstructionsView : BaseView {
    fun showInstructions(list: MutableList<InstructionFirstModel>?)
    fun showEmpty()
  }

  interface InstructionsPresenter : BasePresenter2 {
    fun search(key: String)
  }
}
