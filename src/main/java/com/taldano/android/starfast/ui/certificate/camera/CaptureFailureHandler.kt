/*
 * Shows a failed camera capture's error text, from toString, in a toast and nothing else.
 */
package com.taldano.android.starfast.ui.certificate.camera

import com.ixvoro.android.zview.camera.ZCameraView
import com.taldano.android.starfast.base.permission.ToastUtils
internal object CaptureFailureHandler : ZCameraView.CaptureFailureListener {

  override fun onCaptureFailure(error: Throwable) {
    ToastUtils.show(error.toString())
  }
}
