/*
 * One vote option: background image, text, ballot count and ratio as ready-made strings, and its
 * code.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class VoteOptionInfo implements INoConfuse {
    public String bgUrl;
    public String content;
    public String formatBallots;
    public String code;
    public String ratio;
}
