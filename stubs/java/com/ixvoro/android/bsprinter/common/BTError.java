// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served): why a print or connect failed.
package com.ixvoro.android.bsprinter.common;

public enum BTError {
    ERROR_DISABLED("蓝牙未开启"), ERROR_CONNECT("蓝牙打印机连接失败"), ERROR_NOT_CONNECTED("蓝牙打印机未连接"), ERROR_COMMAND("打印指令错误");

    private final String message;

    BTError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
