/*
 * BaseEvent subclass with no fields, so its type is its only content.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

// 个人中心锚点
public class MineAnchorEvent extends BaseEvent {


    public MineAnchorEvent() {
        super();
    }
}
