/*
 * Callback invoked with a single store, as RespSingleStore, when one is selected.
 */
package com.df.module.freego.store;

import com.df.module.freego.dto.scan.RespSingleStore;

/**
 * 自由购门店选择监听
 */

public interface StoreSelectListener {
    void onStoreSelected(RespSingleStore items);
}
