/*
 * Binds each price result in the province picker as one row: a checked or unchecked icon chosen
 * from the result's flag, and the province name taken from its price entry. PayProvinceActivity
 * flips the flag on a tap and refreshes the row through this binding.
 */
package com.selmerex.android.ui.payset;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.model.PriceResult;

/**
 * 省份列表（选框）
 */
public class PayProvinceAdapter extends BaseQuickAdapter<PriceResult, BaseViewHolder> {

    public PayProvinceAdapter() {
        super(AppResources.LayoutRes.item_pay_province);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceResult item) {
        // 图标
        int boxRes = item.isSuccess() ? AppResources.DrawableRes.ic_checked :
                AppResources.DrawableRes.ic_unchecked;
        helper.setImageResource(AppResources.IdRes.item_province_check,boxRes);
        // 省份名称
        helper.setText(AppResources.IdRes.item_province_name,item.getPriceInfo().getProvinceName());
    }
}
