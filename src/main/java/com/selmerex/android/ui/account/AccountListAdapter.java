package com.selmerex.android.ui.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;

/**
 * One row per print account: carrier, user name, and the edit and delete buttons.
 */
public class AccountListAdapter extends BaseQuickAdapter<PrintAccount, BaseViewHolder> {

    public AccountListAdapter() {
        super(AppResources.LayoutRes.item_print_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintAccount item) {
        helper.setText(AppResources.IdRes.account_type, item.getCarrierName() != null ? item.getCarrierName() : item.getCarrierCode());
        helper.setText(AppResources.IdRes.account_name, item.getUserName());
        helper.addOnClickListener(AppResources.IdRes.btn_edit, AppResources.IdRes.btn_delete);
    }
}
