/*
 * Holds only one ware image string, wareImg, and nothing else.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class ProductDetailBean2 implements INoConfuse{

    public String wareImg;

}
