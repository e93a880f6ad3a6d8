/*
 * A dialog that cannot be cancelled, showing a message template whose placeholders are filled from
 * the given waybill, with cancel, send and explanation controls. The binding is inflated in the
 * constructor. onCreate, which runs on the first show(), sets the binding as content and wires the
 * buttons. show() does nothing for an empty message or while the dialog is already showing. A
 * caller registers an OnSendListener before showing it to act on send.
 */
package com.taldano.android.starfast.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.ixvoro.android.route.Router
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.databinding.DialogSignNotOutboundBinding
import com.taldano.android.starfast.model.response.WaybillInfoModel
import com.taldano.android.starfast.util.MessageTemplateUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * 签收不出库弹窗
 */
class SignNotOutboundDialog(context: Context, msg: String, waybillInfoModel: WaybillInfoModel) : AlertDialog(context) {

    private lateinit var binding: DialogSignNotOutboundBinding
    private lateinit var title: String
    private var listener: OnSendListener? = null
    private val disposables: CompositeDisposable
    private var message = msg
    private var waybillInfo = waybillInfoModel

    init {
        // Used as the event name when the explanation tap is logged.
        title = "签收不出库"
        val layoutInflater = LayoutInflater.from(context)
        // The context must be an Activity for this cast; its decor view only supplies layout
        // params, since the binding root is not attached.
        val decorView = (context as Activity).window.decorView as ViewGroup
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_sign_not_outbound, decorView, false)
        disposables = CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With back-cancel and outside-touch dismissal both off, the buttons are the only way to
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (!TextUtils.isEmpty(message)) {
            binding.tvTemplateContent.setText(MessageTemplateUtils.fillWaybillPlaceholders(message, waybillInfo))
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnSend.setOnClickListener {
            // The listener is optional; the dialog closes after send whether or not one is set.
            listener?.onSend()
            dismiss()
        }
        binding.tvExplain.setOnClickListener {
            // Logs the tap under the dialog title, then opens the web route with a bar title and
            // the URL from the sign_not_outbound string resource.
            FirebaseTracker.logStringEvent(title, "说明")
            Router.build("/web/BestWebActivity")
                    .withString("bartitle", "说明")
                    .withString("url", context.resources.getString(R.string.sign_not_outbound))
                    .navigation()
        }
    }

    /**
     * Returns this so it can be chained between construction and show().
     */
    fun setOnSendListener(listener: OnSendListener): SignNotOutboundDialog {
        this.listener = listener
        return this
    }

    override fun show() {
        if (TextUtils.isEmpty(message)) {
            return
        }
        if (isShowing) {
            return
        }
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
        // Once disposed, a CompositeDisposable also disposes anything added to it later, and that
        // still holds if the dialog is shown again.
        disposables.dispose()
    }

    abstract class OnSendListener {
        abstract fun onSend()
    }
}
