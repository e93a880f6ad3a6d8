/*
 * Checks whether a shelf code is already used by other waybills, and loads the shelf list for the
 * view. checkRepeatBills first scans locally stored waybills, then asks the server, and merges
 * both into one list before telling the view whether any conflict exists. If the server call
 * fails, the local matches are still reported. loadShelves fetches shelf names, sorts them, stores
 * them in SpConfig and passes them to the view with a placeholder entry in front. Both methods
 * show LoadingDialog at the start, and every callback path dismisses it.
 */
package com.taldano.android.starfast.ui.scan.codemodify

import android.text.TextUtils
import com.taldano.android.starfast.api.ApiService.ApiCallback
import com.taldano.android.starfast.base.greendao.helper.WayBillDao
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.prefs.SpConfig
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.CheckGoodsNumberRepeatReq
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoResp
import com.taldano.android.starfast.ui.base.BasePresenter
import com.taldano.android.starfast.ui.scan.codemodify.CodeModifyContract.CodeModifyPresenterContract
import com.taldano.android.starfast.ui.scan.codemodify.CodeModifyContract.CodeModifyView
import com.taldano.android.starfast.util.ShelfUtils
import java.util.Collections

class CodeModifyPresenter(view: CodeModifyView) :
    BasePresenter<CodeModifyView>(view), CodeModifyPresenterContract {

    override fun checkRepeatBills(
        billCode: String, shelf: String,
        shelfNum: String) {
        LoadingDialog.show(view.viewContext, "正在校验取件码...")
        // Holds both local WayBillDao entries and server items from the response, hence the
        // element type Any.
        val billList = ArrayList<Any>()
        try {
            // Local waybills on the same shelf code, other than this bill
            val wayBillList = WayBillDao.queryAll()
            if (!CollectionUtils.isEmpty(wayBillList)) {
                for (billItem in wayBillList) {
                    // Builds the comparison key: shelf "A" with number "12" gives "A-12", while an
                    // empty shelf gives just "12". The stored bill's key is built the same way, so
                    // the two keys compare alike.
                    val ss = if (TextUtils.isEmpty(shelf)) shelfNum else "$shelf-$shelfNum"
                    val ssDB = if (TextUtils.isEmpty(billItem.shelfName)) {
                        billItem.shelfNum
                    } else {
                        "${billItem.shelfName}-${billItem.shelfNum}"
                    }
                    // The bill being edited is skipped so it never matches itself. Whether two
                    // keys match is decided by ShelfUtils.isSameCode.
                    if (billItem.billCode != billCode) {
                        if (ShelfUtils.isSameCode(ss, ssDB)) {
                            billList.add(billItem)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // A failure while reading local waybills is only logged. The server check below still
            // runs with whatever matches were collected before the failure.
            e.printStackTrace()
        }

        val shelfStr = if (TextUtils.isEmpty(shelf)) shelfNum else "$shelf-$shelfNum"
        requestExecutor.checkGoodsNumberRepeat(CheckGoodsNumberRepeatReq(shelfStr),
                                               object : ApiCallback<CodeRepeatBillInfoResp> {
                                                   override fun onSuccess(e: CodeRepeatBillInfoResp?) {
                                                       // Server matches are appended after the local ones,
                                                       // so the view receives local bills first.
                                                       if (e?.dos != null && !e.dos!!.isEmpty()) {
                                                           billList.addAll(e.dos!!)
                                                       }
                                                       if (!billList.isEmpty()) {
                                                           view.showRepeatBills(shelfStr, billList)
                                                       } else {
                                                           view.showNoRepeatBills()
                                                       }
                                                       LoadingDialog.dismiss()
                                                   }

                                                   // On a network error the check falls back to local
                                                   // results alone and does not surface the error.
                                                   override fun onError(ex: NetException) {
                                                       if (!billList.isEmpty()) {
                                                           view.showRepeatBills(shelfStr, billList)
                                                       } else {
                                                           view.showNoRepeatBills()
                                                       }
                                                       LoadingDialog.dismiss()
                                                   }
                                               })

    }

    override fun loadShelves() {
        LoadingDialog.show(view.viewContext, "正在获取货架信息...")
        requestExecutor.loadShelves(object : ApiCallback<MutableList<String>> {
            override fun onSuccess(e: MutableList<String>?) {
                LoadingDialog.dismiss()
                // A null response is treated as an empty shelf list, so the view still receives
                // the placeholder entry.
                val shelfs = if (e == null) ArrayList<String>() else e
                Collections.sort(shelfs, ShelfUtils.NameComparator())
                // The sorted list goes to SpConfig before the placeholder is inserted at index 0,
                // so the placeholder always leads the list the view receives.
                SpConfig.getInstance().setShelfList(shelfs)
                shelfs.add(0, "无")
                view.showShelves(shelfs)
            }

            override fun onError(ex: NetException) {
                LoadingDialog.dismiss()
                ToastUtils.show(ex.toString())
            }

        })
    }
}
