package com.wm.priberix.business.bluetooth;

/**
 * Callbacks of BluetoothManager's operations. They are called on the Bluetooth binder thread.
 */
public class BleCallbacks {

    public interface BleCallback {
        /**
         * @param result the bytes the device answered or that were written; null for a connection
         */
        void onSuccess(byte[] result);

        void onFailure();
    }
}
