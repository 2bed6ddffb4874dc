/*
 * Declares no fields or methods; it only implements INoConfuse.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class ShipmentOptionTime implements INoConfuse {
}
