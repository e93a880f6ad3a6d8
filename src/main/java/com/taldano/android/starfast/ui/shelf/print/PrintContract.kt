/*
 * The print view reuses the Bluetooth view unchanged. The presenter extends the Bluetooth
 * presenter with one call that prints a sized shelf label.
 */
package com.taldano.android.starfast.ui.shelf.print

import com.taldano.android.starfast.ui.bluetooth.BluetoothContract.BluetoothPresenter
import com.taldano.android.starfast.ui.bluetooth.BluetoothContract.BluetoothView

interface PrintContract {
    interface PrintView : BluetoothView

    interface PrintPresenterContract : BluetoothPresenter {
        fun printShelfLabel(shelfNumber: String, width: Int, length: Int, sdk: String)
    }
}
