package com.taldano.android.starfast.ui.transfer.transferlist;

import android.text.TextUtils;

import com.taldano.android.starfast.base.greendao.entity.BillTransfer;

/** How a transfer shows its shelves: "A-1 → B-1". */
public final class TransferRecordText {

    private TransferRecordText() {
    }

    public static String shelves(BillTransfer bill) {
        return code(bill.shelfName, bill.shelfNum) + " → " + code(bill.newShelfName, bill.newShelfNum);
    }

    private static String code(String shelfName, String shelfNum) {
        String shelf = TextUtils.isEmpty(shelfName) ? "无" : shelfName;
        return TextUtils.isEmpty(shelfNum) ? shelf : shelf + "-" + shelfNum;
    }
}
