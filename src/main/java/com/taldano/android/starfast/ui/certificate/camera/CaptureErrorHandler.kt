package com.taldano.android.starfast.ui.certificate.camera

import com.taldano.android.starfast.base.permission.ToastUtils
import io.reactivex.functions.Consumer

/**
 * Any crop failure shows one fixed retry toast, and the throwable is never inspected.
 */
internal object CaptureErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        showError(t)
    }

    fun showError(e: Throwable?) {
        ToastUtils.show("照片拍摄失败，请重试")
    }
}
