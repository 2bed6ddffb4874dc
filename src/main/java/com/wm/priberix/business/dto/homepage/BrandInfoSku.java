package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.BrandInfo;

import java.util.List;

/**
 * <p>文件描述: 品牌精选与品牌信息类</p>
 */
public class BrandInfoSku implements INoConfuse {

    /**
     * 品牌信息
     */
    public BrandInfo brandInfoResponseVo;

    /**
     * 品牌下的sku
     */
    public List<IndexConfigPo> topSkus;

    /**
     * 跳转连接
     */
    public String toGoUrl;

}
