/*
 * Empty type with no fields; it only implements INoConfuse.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class MineActivityInfo implements INoConfuse {
}
