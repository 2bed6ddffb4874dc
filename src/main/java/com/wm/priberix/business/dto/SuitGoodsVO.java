/*
 * A suit's name and code with its RewardSku list; DisplaySuitGroupVO holds a list of these.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class SuitGoodsVO implements INoConfuse {
    public List<RewardSku> suitSkus;
    public String suitName;
    public String suitCode;
}
