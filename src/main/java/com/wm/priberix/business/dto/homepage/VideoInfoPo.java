/*
 * Empty type with no fields; it only implements INoConfuse.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class VideoInfoPo implements INoConfuse {
}
