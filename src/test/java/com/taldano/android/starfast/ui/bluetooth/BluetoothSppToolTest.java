package com.taldano.android.starfast.ui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The scanner gun's serial link as the scan screens use it: connect to a paired device, read its state, close it.
 * Robolectric's Bluetooth hands out one socket until reset; a closed socket does not end its reads, so a test ends
 * them as the closed link would.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSppToolTest {

    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothSppTool tool = BluetoothSppTool.getInstance();

    @Before
    public void allowBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        tool.setListener(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void closedScannerIsNoLongerConnected() throws Exception {
        BluetoothDevice gun = tool.getAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothSocket socket = gun.createRfcommSocketToServiceRecord(SPP);
        tool.connect(gun);
        waitFor(tool::isConnected);

        tool.close();
        shadowOf(socket).getInputStreamFeeder().close();
        Thread.sleep(300); // the reader thread's end
        assertFalse(tool.isConnected());
        assertNull(tool.getConnectedDevice());
    }

    @Test
    public void secondConnectWhileTheFirstIsUnderwayKeepsTheSecondAlone() throws Exception {
        BluetoothDevice first = tool.getAdapter().getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice second = tool.getAdapter().getRemoteDevice("00:11:22:33:44:02");
        BluetoothSocket firstSocket = first.createRfcommSocketToServiceRecord(SPP);
        shadowOf(firstSocket).blockConnect();
        tool.connect(first);
        waitFor(firstSocket::isConnected); // the first attempt waits in its connect
        ShadowBluetoothDevice.reset();
        BluetoothSocket secondSocket = second.createRfcommSocketToServiceRecord(SPP);
        tool.connect(second);
        waitFor(tool::isConnected);

        shadowOf(firstSocket).unblockConnect();
        waitFor(() -> !firstSocket.isConnected());
        assertEquals(second, tool.getConnectedDevice());
        assertTrue(tool.write(new byte[]{7}));
        InputStream sent = shadowOf(secondSocket).getOutputStreamSink();
        assertEquals(7, sent.read());
        tool.close();
        shadowOf(secondSocket).getInputStreamFeeder().close();
    }
}
