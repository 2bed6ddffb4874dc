package com.wm.priberix.business.dot;

/**
 * The dot types DotVisibilityManager shows: one bit each, from bit 24 to bit 31.
 */
public class DotType {

    /**
     * Marker annotation for the dot type constants; it declares no members.
     */
    public @interface DotTypeFlag {}
}
