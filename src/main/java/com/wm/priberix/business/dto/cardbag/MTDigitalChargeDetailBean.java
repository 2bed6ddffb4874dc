/*
 * Wraps a list of charge history entries returned together.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class MTDigitalChargeDetailBean extends BasePo {
    public List<CardChargeRecordItem> data;
}
