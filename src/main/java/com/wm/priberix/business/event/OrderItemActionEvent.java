/*
 * Empty event type carrying no data; only its class can signal anything.
 */
package com.wm.priberix.business.event;

public class OrderItemActionEvent {
}
