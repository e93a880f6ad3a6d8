/*
 * Prints a shelf label by inflating a label layout, filling it with a barcode and the text it
 * encodes, and rendering that view into a bitmap sized for the label. The bitmap is then sent on
 * an IO thread through the CPCL or TSPL helper, chosen by the command type string. Outcomes are
 * shown to the user as toasts.
 */
package com.taldano.android.starfast.ui.shelf.print

import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.ixvoro.android.bsprinter.common.BTError
import com.ixvoro.android.bsprinter.listener.OnResultListener
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.Logger
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ViewTemplateShelfBarcodeBinding
import com.taldano.android.starfast.ui.bluetooth.BluetoothBasePresenter
import com.taldano.android.starfast.ui.laiquma.CpclPrintUtil
import com.taldano.android.starfast.ui.laiquma.LaiQuMaPrintUtil
import com.taldano.android.starfast.ui.laiquma.TsplPrintUtil
import com.taldano.android.starfast.ui.shelf.print.PrintContract.PrintPresenterContract
import com.taldano.android.starfast.ui.shelf.print.PrintContract.PrintView
import com.taldano.android.starfast.util.ShelfUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShelfPrintPresenter(view: PrintView) :
    BluetoothBasePresenter<PrintView>(view), PrintPresenterContract {

    /**
     * Renders the shelf label layout to a bitmap and sends it to the printer off the main thread.
     * The loading dialog closes on the listener's result, when printSize throws, or when rendering fails.
     */
    override fun printShelfLabel(content: String, width: Int, length: Int,
                                 commandType: String) {
        LoadingDialog.show(view.viewContext, "正在打印...")
        // The layout is not attached to any window here; it exists only to be rendered into a
        // bitmap.
        val templateBinding: ViewTemplateShelfBarcodeBinding =
            DataBindingUtil.inflate(LayoutInflater.from(view.viewContext),
                                    R.layout.view_template_shelf_barcode, null, false)
        val barcodeBitmap = ShelfUtils.createBarcode(content, 1, 1)
        // If barcode creation returns null, the label is still printed with the text but without a
        // barcode image.
        if (barcodeBitmap != null) {
            templateBinding.ivBarcode.setImageBitmap(barcodeBitmap)
        }
        templateBinding.tvGoodsNumberLine1.text = content
        val listener: OnResultListener = object : OnResultListener {
            override fun onSuccess() {
                LoadingDialog.dismiss()
                ToastUtils.show("打印成功")
            }

            override fun onError(btError: BTError) {
                LoadingDialog.dismiss()
                ToastUtils.show("打印失败，请重试")
            }

        }
        // Bitmap size is width and length each multiplied by 8, with CPCL reduced by 8 and 20. For
        // example, a 40 by 30 label gives 312 by 220 for CPCL and 320 by 240 otherwise.
        val bitmap: Bitmap? = LaiQuMaPrintUtil.viewToBitmap(templateBinding.root,
                                                            width * 8 -
                                                                (if (commandType == "CPCL") 8 else 0),
                                                            length * 8 -
                                                                (if (commandType == "CPCL") 20 else 0))
        if (bitmap != null) {
            // Any command type other than exactly "CPCL" falls through to TSPL. The print call
            // runs on Schedulers.io so it does not block the main thread, while errors are
            // delivered on the main thread.
            Observable.fromCallable<Int> {
                if (commandType == "CPCL") {
                    CpclPrintUtil.printSize(bitmap, width, length, listener)
                } else {
                    TsplPrintUtil.printSize(bitmap, width, length, listener)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Int) {

                    }

                    // Only thrown exceptions arrive here. A failure reported by the printer goes
                    // through listener.onError instead, and each path dismisses the dialog itself.
                    override fun onError(e: Throwable) {
                        Logger.error("LaiQuMaPrintUtil", e.toString())
                        LoadingDialog.dismiss()
                        ToastUtils.show("打印失败，请重试")
                    }

                    override fun onComplete() {

                    }
                })
        } else {
            // A failed render never reaches the printer, and no listener will be called, so the
            // dialog is closed here.
            LoadingDialog.dismiss()
            ToastUtils.show("打印失败，请重试")
        }
    }

}
