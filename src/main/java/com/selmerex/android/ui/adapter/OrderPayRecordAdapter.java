/*
 * Binds each PaymentRecord into an item_order_pay_record row. BaseQuickAdapter holds the data and
 * calls convert once per row with the payer's nickname, payment time and fee.
 */
package com.selmerex.android.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.StringUtils;
import com.ziniu.logistics.mobile.protocol.entity.PaymentRecord;

public class OrderPayRecordAdapter extends BaseQuickAdapter<PaymentRecord, BaseViewHolder> {
    public OrderPayRecordAdapter() {
        super(AppResources.LayoutRes.item_order_pay_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentRecord item) {
        helper.setText(AppResources.IdRes.tv_pay_nick_name, item.getNickName());
        helper.setText(AppResources.IdRes.tv_pay_time, DateUtils.formatDateTime(item.getPaymentTime()));
        // The text reads "Paid X yuan". A null fee becomes an empty string, which gives "支付元".
        helper.setText(AppResources.IdRes.tv_pay_fee, "支付" + StringUtils.nullToEmpty(item.getFee()) + "元");
    }
}
