/*
 * Any image load failure shows one fixed retry toast; the throwable passed to accept is never
 * inspected.
 */
package com.taldano.android.starfast.ui.certificate.camera

import com.taldano.android.starfast.base.permission.ToastUtils
import io.reactivex.functions.Consumer

internal object LoadErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        showError(t)
    }

    fun showError(e: Throwable?) {
        ToastUtils.show("图片获取失败，请重试")
    }
}
