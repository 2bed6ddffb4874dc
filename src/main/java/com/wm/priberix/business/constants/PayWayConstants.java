/*
 * Declares PayWayState, an annotation with no elements, nested in an otherwise empty class.
 */
package com.wm.priberix.business.constants;

public class PayWayConstants {

public @interface PayWayState {
}
}
