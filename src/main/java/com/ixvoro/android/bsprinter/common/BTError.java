package com.ixvoro.android.bsprinter.common;

/**
 * Why a printer call failed.
 */
public enum BTError {
    ERROR_COMMAND("打印指令生成失败"),
    ERROR_BLUETOOTH_DISABLED("蓝牙未开启"),
    ERROR_NOT_CONNECTED("打印机未连接"),
    ERROR_CONNECT("打印机连接失败"),
    ERROR_WRITE("打印数据发送失败");

    private final String message;

    BTError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
