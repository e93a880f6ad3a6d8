/*
 * Shows a cancellable dialog where the user enters a transaction password, and the input view's
 * finish event passes non-empty text to the registered TextFinishListener. A forgot-password link
 * opens SendSmsActivity and closes the dialog. The link's click subscription is added in onStart
 * and cleared in dismiss.
 */
package com.taldano.android.starfast.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.databinding.DialogTransactionPwdBinding
import com.taldano.android.starfast.ui.wallet.sendsms.SendSmsActivity
import io.reactivex.disposables.CompositeDisposable

class EnterTransactionPwdDialog(mContext: Activity) : AlertDialog(mContext) {
    val activity: Activity
    private val binding: DialogTransactionPwdBinding
    private val disposables = CompositeDisposable()
    private var listener: TextFinishListener? = null

    init {
        activity = mContext
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_transaction_pwd, activity.window.decorView as ViewGroup, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.smsEditText.showSoftInput(true)
        // Allow the soft keyboard to appear inside the dialog
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        binding.smsEditText.setOnTextFinishListener { content ->
            if (!TextUtils.isEmpty(content) && null != listener) {
                listener!!.onTextFinish(content)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The subscription is made here rather than in onCreate, because dismiss clears the
        // disposables and onCreate does not run again for the same dialog.
        disposables.add(binding.tvForgetPwd.clicks().subscribe {
            val intent = Intent()
            intent.setClass(activity, SendSmsActivity::class.java)
            activity.startActivity(intent)
            dismiss()
        })
    }

    override fun show() {
        // This guard keeps a second show call from re-showing an open dialog.
        if (isShowing) return
        super.show()
    }

    /**
     * Clearing releases the forgot-password click subscription along with the dialog; it is
     * subscribed again when the dialog starts.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.clear()
    }

    /**
     * Passing null stops further reports from the input.
     */
    fun setListener(listener: TextFinishListener?) {
        this.listener = listener
    }

    interface TextFinishListener {
        fun onTextFinish(content: String)
    }
}
