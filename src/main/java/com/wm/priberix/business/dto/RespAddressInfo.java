package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;

public class RespAddressInfo extends BasePo {
    public GoogleMapPoi addressInfo;
}
