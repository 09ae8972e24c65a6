/*
 * Keeps at most one RFCOMM client link to a printer. connect cancels any previous threads and
 * starts a ConnectThread that blocks in the socket connect. On success, connected hands the socket
 * to a ConnectedThread that only reads until the link ends, while write sends bytes on the
 * caller's thread. The thread fields and mState are guarded by this service's monitor. Each thread
 * reports back with itself as the argument, so a report from a thread that stop or a newer connect
 * already replaced is dropped.
 */
package com.torbedex.OtoRoutemss.genel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torbedex.OtoRoutemss.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial port (SPP) client connection to a Bluetooth printer. connect opens the socket on its own
 * thread; the result goes to the handler: 4 with "device_name" when connected, 5 with "toast" when
 * the connection fails or is lost. write sends bytes only while connected.
 */
public class BluetoothChatService {

    /**
     * Id of the serial port service record that the socket is opened against, in both secure and
     * insecure mode.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Handler mesaj kodlari (Act_BlueToothSecimi ve Act_Print_Page 4 ve 5'i dinler)
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = STATE_NONE;

    public BluetoothChatService(Handler handler) {
        mHandler = handler;
    }

    private synchronized void setState(int state) {
        mState = state;
    }

    /**
     * setState after start is still in order: the new thread's success and failure paths all
     * synchronize on this service, so they wait until connect returns.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelThreads();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Entered from ConnectThread.run while that thread holds the monitor and has checked it is
     * still current. The state only turns connected after the name message is sent, but under the
     * same lock, so write never sees a half-finished handover.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        mConnectThread = null;
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
        }
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Not synchronized itself; its only callers, connect and stop, already hold the monitor.
     * Closing a socket makes a blocked connect or read throw, which is how each thread ends.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * Writes to the connected socket on the calling thread. Does nothing when not connected.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        // The thread is picked under the lock but written to outside it, so a slow write does not
        // hold up connect, stop or the callbacks. If the link is cancelled in between, the write
        // meets a closed socket and ConnectedThread.write swallows the error.
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    private void sendToast(int stringId) {
        Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        // Resolves the text through the application context, so GlobalClass.onCreate must have run
        // first.
        bundle.putString("toast", GlobalClass.ApplicationContext.getString(stringId));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private synchronized void connectionFailed(ConnectThread thread) {
        if (mConnectThread != thread) return; // stop() veya yeni connect() ile iptal edildi
        mConnectThread = null;
        setState(STATE_NONE);
        sendToast(R.string.baglanti_basarisiz);
    }

    private synchronized void connectionLost(ConnectedThread thread) {
        if (mConnectedThread != thread) return; // stop() veya yeni connect() ile iptal edildi
        mConnectedThread = null;
        setState(STATE_NONE);
        sendToast(R.string.bluetooth_kapatidi);
    }

    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            BluetoothSocket tmp = null;
            // If creating the socket throws, mmSocket stays null and run reports failure at once
            // instead of trying to connect.
            try {
                if (secure)
                    tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
                else
                    tmp = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
            }
            mmSocket = tmp;
        }

        public void run() {
            if (mmSocket == null) {
                connectionFailed(this);
                return;
            }
            try {
                mmSocket.connect();
            } catch (IOException e) {
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                }
                connectionFailed(this);
                return;
            }
            // The lock makes the still-current check and the handover to connected one step, so
            // stop or a new connect cannot slip in between. A thread replaced while it was blocked
            // in connect closes its own socket and reports nothing.
            synchronized (BluetoothChatService.this) {
                if (mConnectThread != this) { // baglanirken iptal edildi
                    try {
                        mmSocket.close();
                    } catch (IOException e) {
                    }
                    return;
                }
                connected(mmSocket, mmDevice);
            }
        }

        void cancel() {
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            // Yazicidan gelen veri kullanilmiyor; okuma sadece baglantinin koptugunu anlamak icin
            byte[] buffer = new byte[1024];
            try {
                // The loop ends on end of stream (-1) or on any exception, including the one that
                // cancel's socket close causes. A null stream left by a failed getInputStream also
                // throws here, so such a link is reported lost at once.
                while (mmInStream.read(buffer) != -1) {
                }
            } catch (Exception e) {
            }
            connectionLost(this);
        }

        void write(byte[] buffer) {
            try {
                // Errors are swallowed here; a broken link surfaces through the read loop and
                // connectionLost instead.
                mmOutStream.write(buffer);
                mmOutStream.flush();
            } catch (IOException e) {
            }
        }

        void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }
}
