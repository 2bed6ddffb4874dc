package com.wm.priberix.business.constants;

/**
 * Marker annotation type with no members.
 */
public @interface PayWayConstants$PayWayState {
}
