/*
 * A list adapter that shows one HPRTBlueTooth record per row in the item_print_special layout:
 * express name with special money, sender name and phone, and sender address, plus a print button
 * whose taps reach the adapter's child click listener.
 */
package com.selmerex.android.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.model.HPRTBlueTooth;

public class PrintHPRTAdapter extends BaseQuickAdapter<HPRTBlueTooth,BaseViewHolder> {
    public PrintHPRTAdapter() {
        super(AppResources.LayoutRes.item_print_special);
    }
    @Override
    protected void convert(BaseViewHolder helper, final HPRTBlueTooth item) {

        // Null special money shows as 0; the cast to Object lets the ternary mix the int 0 with
        // the getter's type, so a row reads like name(0).
        helper.setText(AppResources.IdRes.expressText,ExpressConverter.getExpressName(item.getExpressType())+"("+(item.getSpecialMoney()==null?(Object)0:item.getSpecialMoney())+")");
        helper.setText(AppResources.IdRes.senderText,item.getSenderMan()+"  "+item.getSenderManPhone());
        helper.setText(AppResources.IdRes.senderAddressText,item.getSenderManAddress());
        helper.addOnClickListener(AppResources.IdRes.printButton);
    }
}
