package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareDetailExtendBean implements INoConfuse {
    public Object couponInfoVO;
    public List<WareSellPackageVO> wareSellPackageList;
    public String packageTitle;
    public List<RelatedWareVO> relatedWareList;
    public WareBizDisplayVO wareBizDisplayVO;
    public List<MoreSurprise> moreSurpriseList;
}
