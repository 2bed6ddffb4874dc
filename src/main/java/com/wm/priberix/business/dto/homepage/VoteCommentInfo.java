/*
 * One vote comment: the commenter's user name and the comment text.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class VoteCommentInfo implements INoConfuse {
    public String userName;
    public String comment;
}
