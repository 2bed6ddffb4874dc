/*
 * Three strings, text, type and color, with no logic around them.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class UserPrivacyPo implements INoConfuse {
    public String text;
    public String type;
    public String color;
}
