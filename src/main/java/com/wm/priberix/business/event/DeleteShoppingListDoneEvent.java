/*
 * Event with no fields; only its type is meaningful.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 删除采购单组操作完成
 */

public class DeleteShoppingListDoneEvent extends BaseEvent {

    public DeleteShoppingListDoneEvent() {
    }
}
