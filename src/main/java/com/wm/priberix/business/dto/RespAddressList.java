/*
 * Extends BasePo with an ArrayList of RespAddress entries named addressList.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.ArrayList;

public class RespAddressList extends BasePo {
    public ArrayList<RespAddress> addressList;
}
