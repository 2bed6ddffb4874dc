package com.wm.priberix.business.util;

/**
 * dp to pixels under the name the image viewer uses; the conversions are DensityUtil2's.
 */
public class DisplayUtil extends DensityUtil2 {
}
