/*
 * An alert's title and message with a list of button labels as strings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class UserPrivacyAlertPo implements INoConfuse {
    public String title;
    public String message;
    public List<String> buttons;
}
