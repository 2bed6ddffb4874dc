package com.wm.priberix.event.card;

import com.priberix.framework.module.event.BaseEvent;

/**
 * Posted when a card has been bound, so the cashier reloads its pay list.
 */
public class BindCardSuccessEvent extends BaseEvent {
}
