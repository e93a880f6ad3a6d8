/*
 * Maps each BluetoothSppTool.Status constant to a fixed branch number from 1 to 5, so code can
 * switch on a plain int instead of on the status itself.
 */
package com.taldano.android.starfast.ui.shelf.print;

import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool;

/**
 * 蓝牙连接状态到分支序号的映射
 *
 */
public final class PrintStatusMap {

    /**
     * Sized to the number of Status constants and indexed by ordinal, so the numbers hold whatever
     * order the enum declares; any slot not set below keeps Java's default 0.
     */
    public static final int[] $SwitchMap$com$taldano$android$starfast$ui$bluetooth$BluetoothSppTool$Status = new int[BluetoothSppTool.Status.values().length];

    static {
        $SwitchMap$com$taldano$android$starfast$ui$bluetooth$BluetoothSppTool$Status[BluetoothSppTool.Status.CONNECTING.ordinal()] = 1;
        $SwitchMap$com$taldano$android$starfast$ui$bluetooth$BluetoothSppTool$Status[BluetoothSppTool.Status.CONNECTED.ordinal()] = 2;
        $SwitchMap$com$taldano$android$starfast$ui$bluetooth$BluetoothSppTool$Status[BluetoothSppTool.Status.DISCONNECTED.ordinal()] = 3;
        $SwitchMap$com$taldano$android$starfast$ui$bluetooth$BluetoothSppTool$Status[BluetoothSppTool.Status.CONNECT_FAILED.ordinal()] = 4;
        $SwitchMap$com$taldano$android$starfast$ui$bluetooth$BluetoothSppTool$Status[BluetoothSppTool.Status.NONE.ordinal()] = 5;
    }
}
