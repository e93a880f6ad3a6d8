/*
 * Singleton that opens an RFCOMM connection to one Bluetooth device using the serial-port UUID and
 * splits the incoming bytes into text tokens for a ResultListener. connect2 cancels any earlier
 * ConnectThread, sets the state to connecting and starts a new thread. That thread connects, sets
 * the state to connected, and then reads until a read fails. State changes reach the listener as
 * ints through onIntResult, failures as messages through onStringResult, and each non-blank token
 * through onStringArrayResult. stop cancels the thread and resets the state to none.
 */
package com.selmerex.android.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;
import android.util.Log;

import com.selmerex.android.listener.ResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class BluetoothConnector {

    private static final String TAG = "c";
    /**
     * Created lazily by getInstance.
     */
    private static BluetoothConnector instance;

    //SPP蓝牙串口服务 UUID
    UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private BluetoothDevice device;
    private ConnectThread connectThread;

    /**
     * Set, together with deviceName, when a ConnectThread is constructed, so both hold the last
     * requested device even if the connection then fails.
     */
    public String address;
    public String deviceName;
    private ResultListener listener = null;
    public void setListener(ResultListener listener){
        this.listener = listener;
    }

    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    // Constants that indicate the current connection state
    private static final int STATE_NONE = 0;       // we're doing nothing
    private static final int STATE_CONNECTING = 1; // now initiating an outgoing connection
    private static final int STATE_CONNECTED = 2;  // now connected to a remote device

    private int state = STATE_NONE;
    /**
     * The previous state, used only in the log lines of notifyStateChanged.
     */
    private int lastState = state;

    private BluetoothConnector() {
    }

    /**
     * Return the current connection state.
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * Called after each change to state. It logs the change and forwards the new value to the
     * listener. It is also reached from the worker thread, so the listener can be called off the
     * main thread.
     */
    private synchronized void notifyStateChanged() {
        state = getState();
        Log.d(TAG, "updateUserInterfaceTitle() " + lastState + " -> " + state);
        lastState = state;

        if (listener != null) {
            listener.onIntResult(state);
            Log.d(TAG, "onBluetoothStateChange() " + lastState + " -> " + state);
        }
    }

    /**
     * Returns null while connecting, after a failure and after stop; the device is exposed only
     * while connected.
     */
    public BluetoothDevice getConnectedDevice() {
        int state = getState();
        if(state == STATE_CONNECTED) {
            return device;
        }
        return null;
    }

    /**
     * The static synchronized method locks on the class, so concurrent first calls still create a
     * single instance.
     */
    public synchronized static BluetoothConnector getInstance() {
        if (instance == null) {
            instance = new BluetoothConnector();
        }
        return instance;
    }

    /**
     * 连接设备
     *
     * @param device The BluetoothDevice to connect
     */
    public synchronized void connect2(BluetoothDevice device) {
        Log.d(TAG, "connect to: " + device);
        // Cancel any thread attempting to make a connection
        if (connectThread != null) {
            // Closing the old thread's stream and socket ends its blocking read, so only one
            // connection is active at a time.
            connectThread.cancel();
            connectThread = null;
        }
        // The state is set before the thread starts, so the listener sees connecting before any
        // connected or failure report.
        state = STATE_CONNECTING;
        notifyStateChanged();
        // Start the thread to connect with the given device
        connectThread = new ConnectThread(device);
        connectThread.start();
    }

    /**
     * Stop all threads
     */
    public synchronized void stop() {
        Log.d(TAG, "stop");
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        state = STATE_NONE;
        notifyStateChanged();
    }


    /**
     * Sends the failure message first and then reports the reset to none.
     */
    private void connectionFailed() {
        if (listener != null) {
            listener.onStringResult("无法连接设备");
        }
        state = STATE_NONE;
        notifyStateChanged();
    }

    /**
     * Indicate that the connection was lost and notify the listener.
     */
    private void connectionLost() {
        // Send a failure message back to the listener
        if (listener != null) {
            listener .onStringResult("设备连接丢失");
        }
        state = STATE_NONE;
        notifyStateChanged();

    }

    /**
     * Connects to the remote device and then reads incoming lines
     * for as long as the connection lasts.
     */
    private class ConnectThread extends Thread {
        private BluetoothSocket socket;
        private  InputStream inputStream;

        /**
         * Runs on the caller's thread and writes the device into the outer instance, which
         * getConnectedDevice later returns.
         */
        public ConnectThread(BluetoothDevice device) {
            BluetoothConnector.this.device = device;
            address = BluetoothConnector.this.device.getAddress();
            deviceName = BluetoothConnector.this.device.getName();
        }

        @Override
        public void run() {
            try {
                // If creation throws, socket stays null, and the check below reports it as a
                // connection failure.
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (Exception e) {
                Log.e(TAG, "Socket create() failed", e);
            }
            Log.i(TAG, "BEGIN mConnectThread ");
            setName("ConnectThread");
            // 停止扫描设备
            bluetoothAdapter.cancelDiscovery();

            if (socket == null) {
                connectionFailed();
                return;
            } else {
                try {
                    // connect() blocks until the link is up or an IOException is thrown.
                    if (!socket.isConnected()) {
                        // Socket连接
                        socket.connect();
                    }
                } catch (IOException e) {
                    // 连接失败, 关闭Socket
                    Log.e(TAG, "unable to connect() socket", e);
                    try {
                        socket.close();
                    } catch (IOException e2) {
                        Log.e(TAG, "unable to close() socket during connection failure", e2);
                    }
                    // 服务器连接失败
                    connectionFailed();
                    return;
                }
                Log.d(TAG, "socket connected ");
                // From here the read loop runs until a read throws.
                state = STATE_CONNECTED;
                notifyStateChanged();

                try {
                    inputStream = socket.getInputStream();
                } catch (IOException e) {
                    Log.e(TAG, "mmInStream not created", e);
                }
                Log.i(TAG, "BEGIN mConnectedThread");

                int length = 0;
                // Bytes are read in chunks of at most 1024; a token may span several chunks
                // because sb carries over between reads.
                byte[] buffer = new byte[1024];
                StringBuilder sb = new StringBuilder();

                while (state == STATE_CONNECTED) {
                    try {
                        length = inputStream.read(buffer);
                        if (length > 0) {
                            // Each chunk is decoded separately with the platform default charset.
                            String s = new String(buffer, 0, length);
                            for(int i=0;i<s.length();i++) {
                                char c = s.charAt(i);
                                // CR, LF and tab each end a token. For example, "AB12\r\nCD" emits
                                // "AB12", skips the second terminator because sb is empty, and
                                // keeps "CD" until the next terminator arrives.
                                if(c == '\r' || c == '\n'  || c == '\t'){

                                    if(sb.length() != 0){
                                        // Trimming and the emptiness check drop tokens made only
                                        // of spaces.
                                        String sz = sb.toString().trim();
                                        if(listener != null && ! TextUtils.isEmpty(sz)) {
                                            listener.onStringArrayResult(new String[]{sz});
                                        }
                                        // The builder is cleared whether or not a token was sent.
                                        sb.setLength(0);
                                    }

                                }else{
                                    sb.append(c);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // This also runs when cancel closes the stream, so stopping or
                        // reconnecting also sends the "connection lost" message and resets the
                        // state.
                        Log.e(TAG, "disconnected", e);
                        connectionLost();
                        break;
                    }
                }
            }

        }

        /**
         * Closes the input stream and the socket and interrupts the thread.
         */
        public void cancel() {
            // The stream and socket are closed before interrupt because interrupt alone does not
            // unblock a socket read. If a close throws, interrupt is skipped.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
                interrupt(); //中断线程
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

}
