/*
 * Empty class with no fields or methods; it adds no behavior.
 */
package com.wm.priberix.common.misc;

public class ReservedPlaceholder {
}
