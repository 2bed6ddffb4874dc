/*
 * Pairs a message category code and name with its message count.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class MessageCategoryAndSum implements INoConfuse {
    public int category;
    public String categoryName;
    public int sum;
}
