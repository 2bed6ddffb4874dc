package com.wm.priberix.business.event;

/**
 * Empty event type carrying no data; only its class can signal anything.
 */
public class OrderItemUpdateEvent {
}
