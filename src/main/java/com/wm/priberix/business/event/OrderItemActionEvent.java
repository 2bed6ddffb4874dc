package com.wm.priberix.business.event;

import com.priberix.framework.other.INoConfuse;

public class OrderItemActionEvent implements INoConfuse {

}
