/*
 * Pairs a list of SuitGoodsVO entries with one DisplayInfoVO holding the group's display strings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class DisplaySuitGroupVO implements INoConfuse {
    public List<SuitGoodsVO> suitPros;
    public DisplayInfoVO suitGroupDisplayInfo;
}
