package com.wm.priberix.googlemap.event;

import com.priberix.framework.module.event.BaseEvent;

/**
 * 地图销毁通知事件
 */

public class MapDestoryEvent extends BaseEvent {
}
