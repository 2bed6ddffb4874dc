/*
 * Response wrapping the list of card types that can be bound.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class BindCardTypeBean extends BasePo {
    public List<BindTypeBean> data;
}
