/*
 * Binds each PriceGroup to an item_pay_price row showing its 1-based position, area names and
 * shared first-weight and additional-weight prices. It registers the delete and edit views as
 * child clicks, which PayPriceActivity's OnItemChildClickListener handles.
 */
package com.selmerex.android.ui.payset;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.model.PriceGroup;

// 报价单列表适配器
public class PayPriceAdapter extends BaseQuickAdapter<PriceGroup, BaseViewHolder> {
 
    public PayPriceAdapter() {
        super(AppResources.LayoutRes.item_pay_price);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, PriceGroup item) {
        helper.setText(AppResources.IdRes.item_index, (helper.getAdapterPosition()+1) + "、");
        helper.setText(AppResources.IdRes.item_area_names, item.getAreaNames());
        helper.setText(AppResources.IdRes.item_price, "首重" + item.getFirstWeight() + "元，续重" + item.getAdditionalWeight() + "元");
        helper.addOnClickListener(AppResources.IdRes.item_delete, AppResources.IdRes.item_edit);
    }
}
