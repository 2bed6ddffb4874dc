/*
 * Keeps one shared favorites object in a static field for other code to set and read.
 */
package com.wm.priberix.business.util;

import com.wm.priberix.business.dto.my.FavVO;

/**
 * 收藏缓存
 */

public class FavCache {

    public static FavVO favorite;
}
