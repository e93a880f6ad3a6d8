/*
 * Binds ShippingRequest items to the same row layout and fields as the HPRT adapter, but shows the
 * money as a double with a 元 unit.
 */
package com.selmerex.android.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.ExpressConverter;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

public class PrintSpecialAdapter extends BaseQuickAdapter<ShippingRequest,BaseViewHolder> {
    public PrintSpecialAdapter() {
        super(AppResources.LayoutRes.item_print_special);
    }
    @Override
    protected void convert(BaseViewHolder helper, final ShippingRequest item) {

        // Money goes through doubleValue, so null shows as 0.0 and 12.5 as 12.5, giving a row like
        // name(0.0元).
        helper.setText(AppResources.IdRes.expressText,ExpressConverter.getExpressName(item.getExpressType())+"("+(item.getSpecialMoney()==null?0.0:item.getSpecialMoney().doubleValue())+"元)");
        helper.setText(AppResources.IdRes.senderText,item.getSenderMan()+"  "+item.getSenderManPhone());
        helper.setText(AppResources.IdRes.senderAddressText,item.getSenderManAddress());
        // Registers the print button so its taps reach the adapter's child click listener with the
        // row position.
        helper.addOnClickListener(AppResources.IdRes.printButton);
    }
}
