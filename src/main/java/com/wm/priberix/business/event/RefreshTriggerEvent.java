/*
 * Empty event class; instances carry no data, only their type.
 */
package com.wm.priberix.business.event;

public class RefreshTriggerEvent {
}
