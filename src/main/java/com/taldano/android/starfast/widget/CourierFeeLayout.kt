/*
 * Adds a row showing a courier company name and its receive fee. The fee is formatted by
 * StringUtils.formatNumber into the courier_fee string resource and rendered as HTML.
 */
package com.taldano.android.starfast.widget

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.databinding.ViewCourierFeeLayoutBinding
import com.taldano.android.starfast.model.response.courier.CourierResModel

class CourierFeeLayout(context: Context) : LinearLayout(context) {
    private var binding: ViewCourierFeeLayoutBinding? = null
    private val mContext: Context = context

    fun bindExpress(model: CourierResModel.Companion.Express): LinearLayout {
        // attachToRoot is true, so each call inflates another copy of the row and appends it to
        // this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_courier_fee_layout, this, true)
        binding!!.tvExpCompany.text = model.expressName
        binding!!.tvFee.text = Html.fromHtml(String.format(context.resources.getString(R.string.courier_fee), StringUtils.formatNumber(model.receiveFee)))
        return this
    }
}
