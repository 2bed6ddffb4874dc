/*
 * A voiceSearchText string and a voiceSearchShow flag; SearchableBusinessBean embeds one.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class SearchVoiceSwitch implements INoConfuse {
    public String voiceSearchText;
    public boolean voiceSearchShow;
}
