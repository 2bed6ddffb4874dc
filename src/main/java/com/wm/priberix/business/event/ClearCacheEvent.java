/*
 * Empty marker event class, with no fields and no constructor of its own.
 */
package com.wm.priberix.business.event;

public class ClearCacheEvent {
}
