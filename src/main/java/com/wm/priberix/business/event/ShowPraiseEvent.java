/*
 * BaseEvent carrying a praise flag plus a topic id and a content id, all set once by the
 * constructor and exposed as public fields.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 描述：刷点赞情况
 */

public class ShowPraiseEvent extends BaseEvent {
    public boolean isPraise;
    public String topicId;
    public String contentId;

    public ShowPraiseEvent(boolean isPraise, String topicId, String contentId) {
        super();
        this.isPraise = isPraise;
        this.topicId = topicId;
        this.contentId = contentId;
    }

}
