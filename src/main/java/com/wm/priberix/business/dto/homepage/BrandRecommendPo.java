package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * <p>文件描述: 品牌精选类</p>
 */
public class BrandRecommendPo implements INoConfuse {

    /**
     * 品牌精选列表
     */
    public List<BrandInfoSku> brandInfoList;

    /**
     * 品牌精选URL
     */
    public String urlToBrandSinks;
}
