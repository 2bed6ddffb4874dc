/*
 * Web pages drive the manager in two steps: connect, then writeData or sendCommand, each with a
 * BleCallback that hears the outcome later from the shared gattCallback on the binder thread. The
 * public methods are synchronized and only start GATT requests. gattCallback finishes them by
 * taking the pending connectCallback or writeCallback, so each callback is cleared as it is used
 * and fires at most once. Writes always go to currentGatt, whichever device that is. A write that
 * turns on notifications completes in steps: descriptor write, then the data write, then the
 * device's notification.
 */
package com.wm.priberix.business.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import com.priberix.framework.utils.DMLog;
import com.wm.priberix.PriberixApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth LE client for the web pages (BleJsBridge): connects to devices by MAC address and
 * writes data to a characteristic of the device connected last. One operation waits for its
 * answer at a time; a new one replaces the callback of the one before.
 */
public class BluetoothManager {
    private static final String TAG = "BluetoothManager";
    /** Standard Client Characteristic Configuration descriptor. */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BluetoothManager instance;

    /**
     * Open GATT handles by MAC address; connect closes and replaces an existing entry for the same
     * address.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    /**
     * Connection state by MAC address, false from connect until onConnectionStateChange reports
     * STATE_CONNECTED.
     */
    private final Map<String, Boolean> connected = new HashMap<>();
    /**
     * Target of every write and of close; set by each successful connect.
     */
    private BluetoothGatt currentGatt;
    /**
     * Pending connect callback, taken either by onServicesDiscovered or by a failure path in
     * onConnectionStateChange.
     */
    private BleCallbacks.BleCallback connectCallback;
    /**
     * Pending write callback, shared by the descriptor write, the data write and the device's
     * answer.
     */
    private BleCallbacks.BleCallback writeCallback;
    /** The last data given to writeData and where it went, sent again by sendCommand. */
    private byte[] lastData;
    private String lastServiceUuid;
    private String lastWriteUuid;
    /** True when the device answers writes through the notified characteristic. */
    private boolean awaitAnswer;

    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    private Context context() {
        return PriberixApplication.getContext();
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Needs both a default adapter and the LE system feature; a device with classic Bluetooth only
     * gives false.
     */
    public boolean isSupported() {
        return adapter() != null
                && context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void disableBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            try {
                adapter.disable();
            } catch (SecurityException e) {
                DMLog.e(TAG, "disable: " + e.getMessage());
            }
        }
    }

    /**
     * An address never connected has no entry, and Boolean.TRUE.equals turns that missing value
     * into false.
     */
    public synchronized boolean isConnected(String mac) {
        return Boolean.TRUE.equals(connected.get(mac));
    }

    /**
     * Connects to the device with address mac and finds its services; callback hears the result.
     */
    public synchronized void connect(String mac, BleCallbacks.BleCallback callback) {
        BluetoothAdapter adapter = adapter();
        // checkBluetoothAddress wants the upper-case colon form, such as "00:11:22:AA:BB:CC";
        // anything else fails at once, before any state changes.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onFailure();
            return;
        }
        // Closing the earlier handle stops two GATT clients for one device from both calling
        // gattCallback.
        BluetoothGatt old = gatts.remove(mac);
        if (old != null) {
            old.close();
        }
        connectCallback = callback;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            // autoConnect false asks for a direct connection now, not a background reconnect when
            // the device appears.
            BluetoothGatt gatt = device.connectGatt(context(), false, gattCallback);
            if (gatt == null) {
                connectCallback = null;
                callback.onFailure();
                return;
            }
            gatts.put(mac, gatt);
            // The entry exists from here, so isConnected reads false until the connection callback
            // flips it.
            connected.put(mac, false);
            currentGatt = gatt;
        } catch (SecurityException | IllegalArgumentException e) {
            DMLog.e(TAG, "connect: " + e.getMessage());
            connectCallback = null;
            callback.onFailure();
        }
    }

    /**
     * Turns on notifications of characteristicUuid (the device's answers) and writes data to
     * writeUuid of serviceUuid on the device connected last; callback hears the answer, or the
     * write itself when the device sends none.
     */
    public synchronized void writeData(byte[] data, String serviceUuid, String characteristicUuid, String writeUuid,
                                       BleCallbacks.BleCallback callback) {
        // Stored before the service lookup, so sendCommand and onDescriptorWrite use this data
        // even when the lookup below fails.
        lastData = data;
        lastServiceUuid = serviceUuid;
        lastWriteUuid = writeUuid;
        BluetoothGattService service = service(serviceUuid);
        if (service == null) {
            callback.onFailure();
            return;
        }
        // Reset so that a write without working notifications reports success on the write itself.
        awaitAnswer = false;
        try {
            if (characteristicUuid != null) {
                BluetoothGattCharacteristic notify = service.getCharacteristic(UUID.fromString(characteristicUuid));
                // Returns only when the descriptor write has started; onDescriptorWrite then sends
                // the data. Any failure on the way falls through to a plain write.
                if (notify != null && currentGatt.setCharacteristicNotification(notify, true)
                        && enableOnDevice(notify, callback)) {
                    return;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            DMLog.e(TAG, "notify: " + e.getMessage());
        }
        // A write with response; awaitAnswer is false here, so onCharacteristicWrite reports
        // success with the written bytes.
        write(service, writeUuid, data, true, callback);
    }

    /**
     * Sends the data last given to writeData again, waiting for the device's confirmation when
     * withResponse is true.
     */
    public synchronized void sendCommand(boolean withResponse, BleCallbacks.BleCallback callback) {
        BluetoothGattService service = service(lastServiceUuid);
        if (service == null || lastData == null) {
            callback.onFailure();
            return;
        }
        // awaitAnswer keeps the value the last writeData left, so after notifications were enabled
        // the success waits for onCharacteristicChanged.
        write(service, lastWriteUuid, lastData, withResponse, callback);
    }

    private BluetoothGattService service(String serviceUuid) {
        if (currentGatt == null || serviceUuid == null) {
            return null;
        }
        try {
            return currentGatt.getService(UUID.fromString(serviceUuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Writes the device's configuration descriptor so the device starts pushing values; without
     * this descriptor setCharacteristicNotification alone does not make the device send anything.
     */
    private boolean enableOnDevice(BluetoothGattCharacteristic notify, BleCallbacks.BleCallback callback) {
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            return false;
        }
        // A characteristic with the NOTIFY property gets notifications; any other gets
        // indications.
        descriptor.setValue((notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        // Set before the request starts so onDescriptorWrite finds it; cleared again when the
        // request cannot start.
        writeCallback = callback;
        if (currentGatt.writeDescriptor(descriptor)) {
            return true;
        }
        writeCallback = null;
        return false;
    }

    private void write(BluetoothGattService service, String writeUuid, byte[] data, boolean withResponse,
                       BleCallbacks.BleCallback callback) {
        try {
            // A null writeUuid or an unknown characteristic ends in onFailure; a malformed UUID
            // string throws IllegalArgumentException, which is caught below.
            BluetoothGattCharacteristic characteristic = writeUuid == null ? null
                    : service.getCharacteristic(UUID.fromString(writeUuid));
            if (characteristic == null) {
                callback.onFailure();
                return;
            }
            // WRITE_TYPE_NO_RESPONSE still gets an onCharacteristicWrite from the stack, which is
            // where the callback hears success.
            characteristic.setWriteType(withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(data);
            writeCallback = callback;
            if (!currentGatt.writeCharacteristic(characteristic)) {
                writeCallback = null;
                callback.onFailure();
            }
        } catch (SecurityException | IllegalArgumentException e) {
            DMLog.e(TAG, "write: " + e.getMessage());
            writeCallback = null;
            callback.onFailure();
        }
    }

    /**
     * Disconnects every device; the connections can be used again with connect.
     */
    public synchronized void disconnectAll() {
        // The handles stay in gatts; the disconnect arrives in onConnectionStateChange, which
        // marks each device false and fails pending callbacks.
        for (BluetoothGatt gatt : gatts.values()) {
            try {
                gatt.disconnect();
            } catch (SecurityException e) {
                DMLog.e(TAG, "disconnect: " + e.getMessage());
            }
        }
    }

    /**
     * Closes the connection to the device connected last.
     */
    public synchronized void close() {
        if (currentGatt == null) {
            return;
        }
        // The address is read before closing so both maps can drop the entry.
        String mac = currentGatt.getDevice().getAddress();
        closeGatt(currentGatt);
        gatts.remove(mac);
        connected.remove(mac);
        currentGatt = null;
    }

    /**
     * Closes every connection and forgets the pending callbacks; called when the web page goes.
     */
    public synchronized void release() {
        for (BluetoothGatt gatt : gatts.values()) {
            closeGatt(gatt);
        }
        gatts.clear();
        connected.clear();
        currentGatt = null;
        connectCallback = null;
        writeCallback = null;
        lastData = null;
    }

    private void closeGatt(BluetoothGatt gatt) {
        try {
            gatt.disconnect();
            gatt.close();
        } catch (SecurityException e) {
            DMLog.e(TAG, "close: " + e.getMessage());
        }
    }

    /**
     * Read and clear under the lock, so a binder callback and a new request never both use one
     * callback.
     */
    private synchronized BleCallbacks.BleCallback takeConnectCallback() {
        BleCallbacks.BleCallback callback = connectCallback;
        connectCallback = null;
        return callback;
    }

    private synchronized BleCallbacks.BleCallback takeWriteCallback() {
        BleCallbacks.BleCallback callback = writeCallback;
        writeCallback = null;
        return callback;
    }

    /**
     * One callback object serves every device, so events from any connection act on the single
     * pending connect or write callback.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String mac = gatt.getDevice().getAddress();
            // Success reaches the connect callback only after service discovery, in
            // onServicesDiscovered.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (BluetoothManager.this) {
                    connected.put(mac, true);
                }
                try {
                    if (!gatt.discoverServices()) {
                        failConnect();
                    }
                } catch (SecurityException e) {
                    failConnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                synchronized (BluetoothManager.this) {
                    connected.put(mac, false);
                }
                failConnect();
                BleCallbacks.BleCallback write = takeWriteCallback();
                if (write != null) {
                    write.onFailure();
                }
            }
        }

        private void failConnect() {
            BleCallbacks.BleCallback callback = takeConnectCallback();
            if (callback != null) {
                callback.onFailure();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleCallbacks.BleCallback callback = takeConnectCallback();
            if (callback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onSuccess(null);
            } else {
                callback.onFailure();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // With awaitAnswer true, a successful write keeps the callback for the notification
            // that follows.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                BleCallbacks.BleCallback callback = takeWriteCallback();
                if (callback != null) {
                    callback.onFailure();
                }
            } else if (!awaitAnswer) {
                BleCallbacks.BleCallback callback = takeWriteCallback();
                if (callback != null) {
                    callback.onSuccess(characteristic.getValue());
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Held across the steps because service and write read and change shared state outside
            // the public synchronized methods.
            synchronized (BluetoothManager.this) {
                BleCallbacks.BleCallback callback = takeWriteCallback();
                if (callback == null) {
                    return;
                }
                BluetoothGattService service = service(lastServiceUuid);
                if (service == null || lastData == null) {
                    callback.onFailure();
                    return;
                }
                // A failed descriptor write still sends the data, but then success comes from the
                // write confirmation rather than from an answer.
                awaitAnswer = status == BluetoothGatt.GATT_SUCCESS;
                write(service, lastWriteUuid, lastData, true, callback);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Any notification completes the pending write, with the bytes the device sent.
            BleCallbacks.BleCallback callback = takeWriteCallback();
            if (callback != null) {
                callback.onSuccess(characteristic.getValue());
            }
        }
    };
}
