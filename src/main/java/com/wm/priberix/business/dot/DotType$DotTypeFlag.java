package com.wm.priberix.business.dot;

/**
 * Marker annotation for the dot type constants; it declares no members.
 */
public @interface DotType$DotTypeFlag {}
