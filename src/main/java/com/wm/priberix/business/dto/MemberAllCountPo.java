/*
 * Wraps a list of keyed counter entries, each a MemberSingleCountPo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class MemberAllCountPo extends BasePo {
    public List<MemberSingleCountPo> index;
}
