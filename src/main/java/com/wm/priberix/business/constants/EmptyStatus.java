/*
 * Names four load states: loading, failed, succeeded and empty.
 */
package com.wm.priberix.business.constants;

public enum EmptyStatus {
    LOADING,
    LOAD_FAILED,
    LOAD_SUCCESS,
    EMPTY
}
