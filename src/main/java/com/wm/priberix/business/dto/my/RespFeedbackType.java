/*
 * Feedback page data: a feedback URL and image plus the list of FeedbackTypeInfo categories.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespFeedbackType implements INoConfuse {

    public String appFeedbackUrl;
    public String appFeedbackImg;
    public List<FeedbackTypeInfo> feedBackType;

}
