/*
 * Shows one upload button. Each tap logs an analytics event and then calls
 * OcrUploader.uploadDatabases(true). The lazy loading and refresh hooks write debug lines and
 * nothing else. The title string is the tag for those log lines and the first argument of the
 * analytics event.
 */
package com.taldano.android.starfast.ui.my.suggestion

import android.os.Bundle
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.log.Logger
import com.taldano.android.starfast.base.log.OcrUploader
import com.taldano.android.starfast.databinding.FragmentExceptionUploadBinding
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment

class ExceptionUploadFragment : LazyLoadFragment<FragmentExceptionUploadBinding>() {

    private val title = "异常上报"

    override fun getLayoutId(): Int = R.layout.fragment_exception_upload

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(binding: FragmentExceptionUploadBinding?, savedInstanceState: Bundle?) {
        super.initView(binding, savedInstanceState)

        // binding!! requires the base class to pass a non-null binding here; a null one throws a
        // NullPointerException.
        binding!!.btnUpload.setOnClickListener {
            FirebaseTracker.logStringEvent(title, "异常上报")

            OcrUploader.uploadDatabases(true)
        }
    }

    override fun lazyInit(binding: FragmentExceptionUploadBinding?, savedInstanceState: Bundle?) {
        Logger.debug(title, "===lazyInit===")
    }

    override fun refreshData() {
        Logger.debug(title, "===refreshData===")
    }
}
