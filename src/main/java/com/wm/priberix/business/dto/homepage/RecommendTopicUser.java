/*
 * Avatar and nickname of one user listed under a recommended topic.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class RecommendTopicUser implements INoConfuse {
    public String avatar;
    public String nickname;
}
