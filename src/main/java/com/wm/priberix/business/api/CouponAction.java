package com.wm.priberix.business.api;

import com.priberix.framework.other.INoConfuse;

public class CouponAction implements INoConfuse {

}
