package com.taldano.android.starfast.ui.certificate.camera

import com.taldano.android.starfast.base.permission.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 拍照失败
 *
 */
object CaptureErrorHandler : Consumer<Throwable> {

  /**
   * Every throwable gets the same generic toast.
   */
  @Throws(Exception::class)
  override fun accept(throwable: Throwable) {
    showCaptureError(throwable)
  }

  /**
   * The error itself is not shown.
   */
  private fun showCaptureError(error: Throwable) {
    ToastUtils.show("拍照失败")
  }
}
