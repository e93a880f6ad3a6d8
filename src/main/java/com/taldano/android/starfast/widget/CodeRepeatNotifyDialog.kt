package com.taldano.android.starfast.widget

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.greendao.entity.WayBill
import com.taldano.android.starfast.base.permission.DensityUtils
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.databinding.DialogCodeRepeatNotifyBinding
import com.taldano.android.starfast.databinding.ViewCodeRepeatItemBinding
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoModel
import com.taldano.android.starfast.widget.recycler.BindingAdapter

/**
 * Warns that a pickup code is shared with other bills. The setters only store values and return
 * this for chaining. Views are filled in show(), and setRepeatData must run first because items is
 * read with !!.
 */
class CodeRepeatNotifyDialog(mContext: Activity) : AlertDialog(mContext) {
    private val activity: Activity
    private val binding: DialogCodeRepeatNotifyBinding
    private val adapter: BindingAdapter<ViewCodeRepeatItemBinding>
    private var content: String? = null
    private var failed = false
    private var items: List<String>? = null
    private var titleText: String? = null
    private var cancelText: String? = null
    private var cancelCallback: CancelCallback? = null
    private var sureText: String? = null
    private var sureCallback: SureCallback? = null

    init {
        activity = mContext
        // Inflated against the activity's decor view without attaching, so root layout params
        // resolve. The root is attached in onCreate.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_code_repeat_notify, activity.window.decorView as ViewGroup, false)
        adapter = object : BindingAdapter<ViewCodeRepeatItemBinding>(R.layout.view_code_repeat_item) {
            override fun onBindView(binding: ViewCodeRepeatItemBinding?, position: Int) {
                if (items!!.isNotEmpty()) {
                    binding!!.tvBillInfo.text = items!![position]
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }

    @JvmOverloads
    fun setRepeatData(goodsNumber: String, list: List<Any>, failed: Boolean = false): CodeRepeatNotifyDialog {
        this.failed = failed
        // In the failed variant the "continue using this code?" question is dropped, and show()
        // reveals tvFail instead.
        content = if (failed) {
            String.format("取件码<b><font color='#d13d38'>%s</font></b>与以下快递重复。", "【$goodsNumber】")
        } else {
            String.format("取件码<b><font color='#d13d38'>%s</font></b>与以下快递重复，是否继续使用当前取件码？", "【$goodsNumber】")
        }
        // Entries of any other type are skipped
        items = list.mapNotNull {
            if (it is WayBill) {
                "${it.expressName} ${it.billCode} 待提交入库"
            } else if (it is CodeRepeatBillInfoModel) {
                val model = it
                "${model.expressCompanyName} ${model.getBillCode()} 入库${model.getInstorageDays()}日待取"
            } else {
                null
            }
        }
        return this
    }

    fun setDialogTitle(title: String) :CodeRepeatNotifyDialog{
        this.titleText = title
        return this
    }

    fun setCancelAction(cancel: String, callback: CancelCallback?): CodeRepeatNotifyDialog {
        this.cancelText = cancel
        this.cancelCallback = callback
        return this
    }

    fun setSureAction(sure: String, callback: SureCallback?): CodeRepeatNotifyDialog {
        this.sureText = sure
        this.sureCallback = callback
        return this
    }

    override fun show() {
        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(titleText)) {
            binding.tvTitle.text = titleText
        }
        // The cancel button is only made visible when text is given. Otherwise it keeps the
        // layout's visibility.
        if (!TextUtils.isEmpty(cancelText)) {
            binding.tvCancel.visibility = View.VISIBLE
            binding.tvCancel.text = cancelText
        }
        // The cancel callback runs before the dismiss.
        binding.tvCancel.setOnClickListener {
            cancelCallback?.onCancel()
            dismiss()
        }
        binding.tvSure.text = sureText
        binding.tvSure.setOnClickListener {
            // onSure() returns a non-null Unit, so dismiss() only runs when no callback is set. A
            // callback must close the dialog itself.
            sureCallback?.onSure() ?: dismiss()
        }
        if (failed) {
            binding.tvFail.visibility = View.VISIBLE
        } else {
            binding.tvFail.visibility = View.GONE
        }
        binding.tvContent.text = StringUtils.fromHtml(content)
        adapter.items = items!!.toList()
        // More than 10 entries caps the list at 280dp so it scrolls. Fewer entries wrap to their
        // content.
        val params: LinearLayout.LayoutParams = if (items!!.size > 10) {
            LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(activity, 280f))
        } else {
            LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
        }
        params.setMargins(DensityUtils.dp2px(activity, 21f), DensityUtils.dp2px(activity, 16f), DensityUtils.dp2px(activity, 21f), 0)
        binding.recyclerView.layoutParams = params

        // The views are refreshed before this check, so calling show() on a visible dialog updates
        // its contents without showing it again.
        if (isShowing) return
        super.show()
    }

    abstract class CancelCallback {
        abstract fun onCancel()
    }

    abstract class SureCallback {
        abstract fun onSure()
    }
}
