/*
 * Plain holder for a tag's code, name and business type.
 */
package com.wm.priberix.business.user;

import com.priberix.framework.other.INoConfuse;

public class TagVO implements INoConfuse
{
    public String tagCode;

    public String tagName;

    public String businessType;
}
