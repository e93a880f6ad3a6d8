package com.taldano.android.starfast.ui.certificate.camera

import com.taldano.android.starfast.base.permission.ToastUtils

import io.reactivex.functions.Consumer

/**
 * 拍照失败
 *
 * Any crop failure shows one fixed retry toast, and the throwable is never inspected.
 */
internal object CaptureErrorHandler : Consumer<Throwable> {

  /**
   * Every throwable gets the same generic toast.
   */
  @Throws(Exception::class)
  override fun accept(t: Throwable?) {
    showError(t)
  }

  fun showError(e: Throwable?) {
    ToastUtils.show("照片拍摄失败，请重试")
  }

  /**
   * The error itself is not shown.
   */
  private fun showCaptureError(error: Throwable) {
    ToastUtils.show("拍照失败")
  }
}
