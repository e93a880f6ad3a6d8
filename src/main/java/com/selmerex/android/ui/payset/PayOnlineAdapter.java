/*
 * Binds each price group to one list row showing its 1-based position, its description and its
 * first-weight and additional-weight prices.
 */
package com.selmerex.android.ui.payset;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.model.PriceGroup;

public class PayOnlineAdapter extends BaseQuickAdapter<PriceGroup, BaseViewHolder> {

    public PayOnlineAdapter() {
        super(AppResources.LayoutRes.item_pay_online_price);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceGroup item) {
        // The adapter position is zero-based, so the first row is labelled "1、".
        helper.setText(AppResources.IdRes.price_index, (helper.getAdapterPosition()+1)+"、");
        helper.setText(AppResources.IdRes.price_content, item.getDescription());
        helper.setText(AppResources.IdRes.price_detail, "首重"+item.getFirstWeightPrice()+"元，续重" + item.getAdditionalWeightPrice() + "元");
    }

}
