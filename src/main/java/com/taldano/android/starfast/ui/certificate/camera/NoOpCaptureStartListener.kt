/*
 * Capture start listener that does nothing, for calls that must supply one.
 */
package com.taldano.android.starfast.ui.certificate.camera

import com.ixvoro.android.zview.camera.ZCameraView

object NoOpCaptureStartListener : ZCameraView.CaptureStartListener {

  override fun onCaptureStart() {
    // no-op
  }
}
