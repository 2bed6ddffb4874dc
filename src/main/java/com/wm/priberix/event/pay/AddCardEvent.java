package com.wm.priberix.event.pay;

import com.priberix.framework.module.event.BaseEvent;

/**
 * Posted by the cashier's card row when the user asks to add a card; the cashier page then opens
 * the bind-and-pay flow.
 */
public class AddCardEvent extends BaseEvent {
}
