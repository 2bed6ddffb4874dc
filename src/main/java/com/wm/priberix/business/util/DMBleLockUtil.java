/*
 * Holds only the nested DCBD_EVT enum, whose nine constants name connection, lock state, reset,
 * reboot, key and send-failure events; the class itself has no logic.
 */
package com.wm.priberix.business.util;

/**
 * The Bluetooth lock's helpers.
 */
public class DMBleLockUtil {

    /**
     * Ordinals follow the order of declaration, so inserting a constant shifts the ordinals of
     * every constant after it.
     */
    public enum DCBD_EVT {
        DE_CONNECTION_SUCC,
        DE_CONNECTION_FAIL,
        DE_DISCONNECTION,

        DE_LOCK_STATE,

        DE_RESET_SYS_DEF_CFG,

        DE_SYS_REBOOT,

        DE_SET_NEW_AES_KEY_L8B,
        DE_SET_NEW_AES_KEY_H8B,

        DE_SEND_BLE_DATA_FAIL
    }
}
