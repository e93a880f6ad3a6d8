package com.taldano.android.starfast.ui.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * What BluetoothSppTool reports: the connection status, the paired devices, the codes a Bluetooth
 * scanner gun sends and its messages. The screens name the same callbacks differently (a code is
 * onDataReceived, onRead or onBarcode; a device list onDevicesFound or onDevices; a command list
 * onCommandsReceived, onListReceived or onData; a failure onError): each name hands on to the next,
 * so whichever one a screen overrides receives it.
 */
public interface BluetoothSppListener {

    void onStatusChanged(BluetoothSppTool.Status status);

    default void onDataReceived(String data) {
        onRead(data);
    }

    default void onRead(String data) {
        onBarcode(data);
    }

    default void onBarcode(String data) {
    }

    default void onDevicesFound(List<BluetoothDevice> devices) {
        onDevices(devices);
    }

    default void onDevices(List<BluetoothDevice> devices) {
    }

    default void onCommandsReceived(String[] commands) {
        onListReceived(commands);
    }

    default void onListReceived(String[] commands) {
        onData(commands);
    }

    default void onData(String[] commands) {
    }

    default void onError(String error) {
        onMessage(error);
    }

    default void onMessage(String message) {
    }
}
